/*
 * Checks that a VerticalBannerView given an empty adapter, and then three rounds through setItems,
 * shows the rounds in turn and wraps around. The text of the current view's tv_name is read once,
 * then again after each of three banner intervals run on the main looper.
 */
package app.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.brivirix.verticalbannerview.VerticalBannerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RoundListVo;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapter2Test {

    @Test
    public void theBannerCyclesItsRounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalBannerView banner = new VerticalBannerView(activity);
        activity.setContentView(banner);
        BannerAdapter2 adapter = new BannerAdapter2(new ArrayList<>());
        banner.setAdapter(adapter);
        List<RoundListVo> rounds = new ArrayList<>();
        for (String text : new String[]{"a", "b", "c"}) {
            RoundListVo round = new RoundListVo();
            round.setRoundData(text);
            rounds.add(round);
        }
        // As ClockInFragment does once its rounds came.
        adapter.setItems(rounds);
        banner.m();
        banner.l();

        // Reads the first item before any interval has passed.
        StringBuilder shown = new StringBuilder(shownText(banner));
        for (int i = 0; i < 3; i++) {
            // Moves the main looper's clock on by one banner interval, which should bring the next
            // item into view.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(VerticalBannerView.INTERVAL_MS, TimeUnit.MILLISECONDS);
            shown.append(shownText(banner));
        }
        // a is shown first, then b and c, then a again after the last item. Four reads of three
        // items show the wrap.
        assertEquals("abca", shown.toString());
    }

    private static String shownText(VerticalBannerView banner) {
        return ((TextView) banner.currentView.findViewById(R.id.tv_name)).getText().toString();
    }
}
