package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.dialog.RuleDialog;
import cn.mirelin.boxfun.R;
import standin.ShowOrderRoutes;
import standin.StandInRule;

/** The winners' show orders: the list with its pages, the rule, the interstitial cp004. */
@RunWith(RobolectricTestRunner.class)
public class ShowOrderActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Starts the app once and agrees (the device gets its account), then opens the screen by its start
     * and waits for the interstitial it shows on opening.
     */
    ShowOrderActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = standIn.startApp();
        ShowOrderActivity.start(welcome);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!ShowOrderActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        ShowOrderActivity screen = Robolectric.buildActivity(ShowOrderActivity.class, intent).setup().get();
        StandInRule.await(() -> standIn.adActions().contains(3));
        return screen;
    }

    /** The page numbers the screen has asked the server for, in order. */
    List<Integer> pagesAsked() {
        synchronized (standIn.server.received) {
            return standIn.server.received.stream().filter(e -> e.path.equals("mapi/prize/sun/single/page"))
                    .map(e -> JsonParser.parseString(e.body).getAsJsonObject().getAsJsonObject("pageQueryReq").get("page").getAsInt())
                    .collect(Collectors.toList());
        }
    }

    String rowText(ShowOrderActivity screen, int position, int id) {
        screen.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = screen.recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Pulls the list down from its top as a finger does. The host draws no frames, so the spinner's
     * animation is ended as its last frame ends it, which tells the layout's refresh listener.
     */
    void pull(ShowOrderActivity screen) throws Exception {
        screen.recyclerView.scrollBy(0, -100000);
        SwipeRefreshLayout layout = screen.refreshLayout;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(layout.isRefreshing());
        View spinner = layout.getChildAt(layout.indexOfChild(screen.recyclerView) == 0 ? 1 : 0);
        Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /** 31 winners: scrolling to the end loads the next page until the latest 30 are shown; an empty page ends it. */
    @Test
    public void scrollingLoadsPagesUpToTheLatestThirty() throws Exception {
        for (int i = 1; i <= 31; i++) {
            ShowOrderRoutes.of(standIn.server).addShowOrder("中奖者" + i, "皮肤" + i, "上海市", "晒单" + i);
        }
        ShowOrderActivity screen = open();
        StandInRule.await(() -> screen.items.size() == 10);
        assertEquals("中奖者31", rowText(screen, 0, R.id.tv_nick_name));
        for (int i = 0; i < 2; i++) {
            screen.recyclerView.scrollBy(0, 100000);
            StandInRule.await(() -> !screen.recyclerView.loading);
        }
        assertEquals(30, screen.items.size());
        assertEquals("奖品：皮肤2", rowText(screen, 29, R.id.tv_name));
        assertEquals("仅展示近期30条获奖数据", ShadowToast.getTextOfLatestToast());

        screen.recyclerView.scrollBy(0, 100000);
        StandInRule.await(() -> !screen.recyclerView.canLoadable);
        screen.recyclerView.scrollBy(0, -100);
        screen.recyclerView.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, 2, 3, 4), pagesAsked());
        assertEquals(30, screen.items.size());
    }

    /** The seeded posts fit one page (no more asked); a pull asks page 1 again and shows the newest winner first. */
    @Test
    public void pullToRefreshShowsTheNewestWinnerFirst() throws Exception {
        ShowOrderActivity screen = open();
        StandInRule.await(() -> screen.items.size() == 3);
        screen.recyclerView.scrollBy(0, 100000);
        ShowOrderRoutes.of(standIn.server).addShowOrder("新晋欧皇", "星空盲盒皮肤", "四川省成都市", "刚中的");
        pull(screen);

        StandInRule.await(() -> screen.items.size() == 4);
        assertEquals(Arrays.asList(1, 1), pagesAsked());
        assertEquals("新晋欧皇", rowText(screen, 0, R.id.tv_nick_name));
        assertFalse(screen.refreshLayout.isRefreshing());
    }

    /**
     * The interstitial shown on opening is cp004's, an interstitial by policy; the title's rule names
     * the version; publishing tells who may publish.
     */
    @Test
    public void openingShowsTheInterstitialAndTheRuleNamesTheVersion() throws Exception {
        ShowOrderActivity screen = open();
        assertTrue(standIn.server.received.stream().anyMatch(e -> "api/policy_advert_detail_v1".equals(e.path)
                && e.query.contains("adKey=cp004") && e.query.contains("adType=6")));

        screen.findViewById(R.id.tv_right).performClick();
        RuleDialog rule = (RuleDialog) ShadowDialog.getLatestDialog();
        assertTrue(rule.contentText.getText().toString().endsWith("当前版本：1.8.2"));
        screen.findViewById(R.id.iv_publish).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(tip.getText().toString().startsWith("只有在本APP通过皮肤兑换"));
    }

    /** A refresh the server refuses (the session ended) keeps the list and stops the spinner. */
    @Test
    public void refusedRefreshKeepsTheList() throws Exception {
        ShowOrderActivity screen = open();
        StandInRule.await(() -> screen.items.size() == 3);
        standIn.server.accountsByDevice.values().iterator().next().loggedOut = true;
        pull(screen);

        StandInRule.await(() -> pagesAsked().size() == 2 && !screen.refreshLayout.isRefreshing());
        assertEquals("您未登录或登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("盒友小林", rowText(screen, 2, R.id.tv_nick_name));
    }
}
