/*
 * Checks list adapters and their selection rules under Robolectric. A prize-indicator adapter
 * keeps one dot selected. A collect adapter is switched from its starting single mode to
 * MULTIPLE_MUST_ONE. A standalone SelectionManager reports a clear to its callback. A marquee
 * adapter, hosted in a real RecyclerView, passes row clicks to its click helper and rebinds its
 * rows after the data is replaced.
 */
package com.misano.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.callback.SelectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.ui.adapter.CollectActivityAdapter;
import cn.lanlelin.draw.adapter.PrizeIndicatorAdapter;
import cn.lanlelin.draw.model.PrizeIndicatorModel;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RoundListVo;
import cn.mirelin.boxfun.ui.adapter.MarqueeAdapter;
import f.n.a.adapter.data.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Builds n indicator models, each given its own index, from 0 to n - 1.
     */
    private static List<PrizeIndicatorModel> dots(int n) {
        List<PrizeIndicatorModel> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new PrizeIndicatorModel(i));
        return list;
    }

    /**
     * Attaches the adapter to a RecyclerView in a set-up Activity, then measures and lays it out
     * once at 480 by 800 pixels. This makes getChildAt return bound rows without waiting for a
     * frame.
     */
    private static RecyclerView host(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void singleMustOneKeepsExactlyOneDotSelected() {
        PrizeIndicatorAdapter adapter = new PrizeIndicatorAdapter();
        SelectManager<PrizeIndicatorModel> select = adapter.getSelectManager();
        adapter.getDataSource().replaceItems(dots(3));
        // The selection lands on position 0 as soon as items arrive, with no click.
        assertEquals(0, select.getSelectedPosition());

        // Deselecting the only selected dot is ignored. Selecting dot 2 then moves the selection
        // off dot 0.
        select.setSelected(0, false);
        assertTrue(select.isSelected(0));
        select.setSelected(2, true);
        assertFalse(select.isSelected(0));
        assertEquals(2, select.getSelectedPosition());
    }

    @Test
    public void singleAndMultipleModes() {
        CollectActivityAdapter adapter = new CollectActivityAdapter();
        SelectManager<DebrisCollectionDto> select = adapter.getSelectManager();
        adapter.getDataSource().replaceItems(Arrays.asList(new DebrisCollectionDto(), new DebrisCollectionDto()));
        // In the adapter's starting mode, selecting position 1 drops position 0. Deselecting 1
        // then leaves nothing selected, shown as -1.
        select.setSelected(0, true);
        select.setSelected(1, true);
        assertFalse(select.isSelected(0));
        select.setSelected(1, false);
        assertEquals(-1, select.getSelectedPosition());

        // With several allowed, both rows get selected. Clearing row 0 works because row 1 is
        // still selected. Clearing row 1 is refused because it is the last one.
        select.setSelectMode(SelectManager.SelectMode.MULTIPLE_MUST_ONE);
        select.setSelected(0, true);
        select.setSelected(1, true);
        select.setSelected(0, false);
        select.setSelected(1, false);
        assertFalse(select.isSelected(0));
        assertTrue(select.isSelected(1));
    }

    @Test
    public void clearingTellsTheListeners() {
        SelectionManager<String> select = new SelectionManager<>();
        select.setSelectMode(SelectManager.SelectMode.SINGLE);
        List<String> deselected = new ArrayList<>();
        // Records only deselections, so the list shows what clear() reported.
        select.setCallback((item, selected) -> {
            if (!selected) deselected.add(item);
        });
        select.updateItems(Arrays.asList("a", "b"));
        select.select("b", true);
        select.clear();
        // Only "b" was selected, so clear reports it once; "a" is not reported.
        assertEquals(Arrays.asList("b"), deselected);
        assertNull(select.getSelected());
    }

    @Test
    public void rowClickReachesTheListenerAndNewDataRedraws() {
        MarqueeAdapter adapter = new MarqueeAdapter();
        RoundListVo first = new RoundListVo();
        first.setRoundData("one");
        RoundListVo second = new RoundListVo();
        second.setRoundData("two");
        adapter.getDataSource().replaceItems(Arrays.asList(first, second));
        RecyclerView list = host(adapter);
        List<Object> clicks = new ArrayList<>();
        adapter.getClickHelper().addClickListener((v, item, position) -> {
            clicks.add(item);
            clicks.add(position);
        });

        // Child 1 is the second laid-out row, so the listener should get the second item at
        // position 1.
        list.getChildAt(1).performClick();
        assertSame(second, clicks.get(0));
        assertEquals(1, clicks.get(1));

        RoundListVo third = new RoundListVo();
        third.setRoundData("three");
        // Replacing the items alone does not redraw the rows. The measure and layout that follow
        // rebind the list before its children are checked.
        adapter.getDataSource().replaceItems(Arrays.asList(third));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // One item is left, so one row remains, and it shows the new item's text.
        assertEquals(1, list.getChildCount());
        TextView text = list.getChildAt(0).findViewById(R.id.tv_text);
        assertEquals("three", text.getText().toString());
    }
}
