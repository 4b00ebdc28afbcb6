/*
 * Checks that MyRecyclerView calls its loading listener only once it is scrolled to the end, and
 * holds back further calls until setLoading(false). The list gets 50 rows and is laid out by hand
 * at 480 by 400 pixels, so scrollBy moves real content under Robolectric.
 */
package cn.lanlelin.quicklibrary.custom.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.mirelin.boxfun.ui.adapter.DataAdapter;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewTest {

    @Test
    public void asksForMoreOnlyAtTheEndAndNotWhileLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRecyclerView list = new MyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) rows.add("row" + i);
        list.setAdapter(new DataAdapter(rows));
        activity.setContentView(list);
        int[] asked = {0};
        list.setOnLoadingListener(() -> asked[0]++);
        // Measuring and laying out by hand gives the list a size. Without it, scrollBy would have
        // no visible area to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);

        list.scrollBy(0, 100);
        assertEquals(0, asked[0]);
        // A 100000-pixel scroll stops at the bottom, reaching the end and triggering one request.
        list.scrollBy(0, 100000);
        assertEquals(1, asked[0]);
        // Still loading: no second request until the page came in.
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        assertEquals(1, asked[0]);
        list.setLoading(false);
        list.scrollBy(0, -10);
        // Once loading is cleared, the next scroll at the end asks again; here a 10-pixel scroll
        // up is enough.
        assertEquals(2, asked[0]);
    }
}
