package cn.mirelin.boxfun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ad.fullscreen.AppState;
import ad.fullscreen.PreloadedVideoAd;
import app.dialog.RuleDialog;
import app.ui.dialog2.LoadingDialog;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.TreasureDetailV2Activity;
import cn.mirelin.boxfun.ui.activity.TreasureDetailsActivity;
import standin.StandInRule;
import standin.TreasureRoutes;

/** The treasure tab (hosted in a plain FragmentActivity until MainActivity is built) and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TreasureV2FragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;
    ActivityController<FragmentActivity> hostController;
    FragmentActivity host;

    /** A new process: starts the app once and agrees, so that the device has its account. */
    @Before
    public void startedOnce() throws Exception {
        AppState.instance = null;
        PreloadedVideoAd.instance = null;
        app = RuntimeEnvironment.getApplication();
        standIn.startApp();
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
    }

    @After
    public void hostClosed() {
        hostController.destroy();
    }

    static View row(RecyclerView list, int position) throws Exception {
        StandInRule.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int imageOf(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the app showed its own toast (a view with the text) with this text. */
    boolean toasted(String text) {
        return shadowOf(app).getShownToasts().stream().anyMatch(toast -> toast.getView() != null
                && toast.getView().findViewById(R.id.tv_content) != null && text.equals(text(toast.getView(), R.id.tv_content)));
    }

    /** Whether the app logged the ad of this slot as shown (action 3) to the ad policy server. */
    boolean adShown(String adKey) {
        return new ArrayList<>(standIn.server.received).stream().anyMatch(e -> e.path.equals("api/operate_policy_log")
                && e.body.contains("\"adKey\":\"" + adKey + "\"") && e.body.contains("\"action\":\"3\""));
    }

    /** The treasure tab as MainActivity shows it, with its first page. */
    TreasureV2Fragment treasureTab() throws Exception {
        TreasureV2Fragment tab = new TreasureV2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StandInRule.await(() -> tab.dataList.size() == 10);
        return tab;
    }

    TreasureDetailV2Activity openRow(TreasureV2Fragment tab, int position) throws Exception {
        row(tab.recyclerView, position).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        TreasureDetailV2Activity detail = Robolectric.buildActivity(TreasureDetailV2Activity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        StandInRule.await(() -> !text(screen, R.id.tv_name).isEmpty() && !text(screen, R.id.tv_coupon_num).isEmpty());
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /** The list comes page by page: scrolling to its end asks page 2, whose short page ends the loading. */
    @Test
    public void listLoadsPageByPage() throws Exception {
        TreasureV2Fragment tab = treasureTab();
        View first = row(tab.recyclerView, 0);
        assertEquals("萌宠盲盒皮肤夺宝", text(first, R.id.tv_activity_name));
        assertEquals("本期奖品：萌宠盲盒皮肤", text(first, R.id.tv_prize_name));
        assertEquals(R.mipmap.duobao_bj_kuan_jxz, imageOf(first, R.id.iv_bg));

        tab.recyclerView.scrollToPosition(9);
        StandInRule.await(() -> tab.dataList.size() == 12);
        assertEquals("钥匙扣夺宝", tab.dataList.get(11).getName());
        assertEquals(2, tab.dataList.get(11).getStatus());
        assertEquals(3, tab.dataList.get(10).getStatus());
        tab.recyclerView.scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        assertEquals(2, new ArrayList<>(standIn.server.received).stream().filter(e -> e.path.equals("mapi/new_treasure/get_treasure_list")).count());
    }

    /**
     * A row opens its detail (interstitial cp003, rules); the free coupon takes a code without a
     * video, the next one after the video sp006; that last code holds the draw, and the result
     * reaches the row it was opened from. Opened again, the detail shows the winning code.
     */
    @Test
    public void seizeWithoutAndWithVideoAndTheDrawReachesTheList() throws Exception {
        TreasureV2Fragment tab = treasureTab();
        TreasureDetailV2Activity detail = openRow(tab, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("我的抽奖券：0张", text(screen, R.id.tv_coupon_num));
        assertEquals("已有4人参与", text(screen, R.id.tv_join_num));
        StandInRule.await(() -> adShown("cp003"));
        screen.findViewById(R.id.tv_rule).performClick();
        RuleDialog rules = (RuleDialog) ShadowDialog.getLatestDialog();
        assertEquals("参与夺宝，开奖后公布结果", rules.contentText.getText().toString());
        rules.dismiss();

        RecyclerView coupons = detail.findViewById(R.id.rv_coupon);
        coupons.getChildAt(0).performClick();
        StandInRule.await(() -> "00100019".equals(text(coupons.getChildAt(0), R.id.tv_tickets_num)));
        assertTrue(toasted("恭喜获得抽奖码，等待开奖吧"));
        assertTrue(standIn.called("mapi/new_treasure/no_watch_video_seize_treasure"));
        assertFalse(standIn.called("mapi/new_treasure/watch_video_seize_treasure"));
        assertFalse(adShown("sp006"));

        coupons.getChildAt(1).performClick();
        StandInRule.await(() -> screen.findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        StandInRule.await(() -> adShown("sp006") && standIn.called("mapi/new_treasure/watch_video_seize_treasure"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("我的抽奖券：2张", text(screen, R.id.tv_coupon_num));
        assertEquals(R.mipmap.duobao_icon_yijis_2, imageOf(screen, R.id.iv_status));

        detail.finish();
        StandInRule.await(() -> imageOf(row(tab.recyclerView, 0), R.id.iv_bg) == R.mipmap.duobao_bj_kaijiang);
        String winner = TreasureRoutes.of(standIn.server).treasures.get(0).winners.get(0);
        RecyclerView result = openRow(tab, 0).findViewById(R.id.rv_result);
        StandInRule.await(() -> result.getChildCount() == 1);
        assertEquals("中奖号码：" + winner, text(result.getChildAt(0), R.id.tv_winner_number));
    }

    /**
     * A video that does not play sends no seize; a seize after the treasure has ended meanwhile is
     * refused with the server's message. Either way the coupon stays empty and the list unchanged.
     */
    @Test
    public void seizeWithoutVideoOrAfterTheEndTakesNoCode() throws Exception {
        TreasureV2Fragment tab = treasureTab();
        TreasureDetailV2Activity detail = openRow(tab, 1);
        RecyclerView coupons = detail.findViewById(R.id.rv_coupon);
        coupons.getChildAt(0).performClick();
        StandInRule.await(() -> !text(coupons.getChildAt(0), R.id.tv_tickets_num).isEmpty());

        standIn.server.adLeagues.put(5, 3);
        coupons.getChildAt(1).performClick();
        StandInRule.await(() -> ShadowToast.showedToast("网络异常，请重试") && LoadingDialog.current == null);
        assertFalse(standIn.called("mapi/new_treasure/watch_video_seize_treasure"));

        standIn.server.adLeagues.remove(5);
        TreasureRoutes.of(standIn.server).treasures.get(1).end = System.currentTimeMillis() - 1000;
        coupons.getChildAt(1).performClick();
        StandInRule.await(() -> ShadowToast.showedToast("本期夺宝已结束"));
        assertEquals("", text(coupons.getChildAt(1), R.id.tv_tickets_num));
        assertEquals(R.mipmap.duobao_bj_kuan_jxz, imageOf(row(tab.recyclerView, 1), R.id.iv_bg));
    }

    /**
     * The older list and detail (nothing in the app opens them): a row opens its detail, the free
     * ticket and then the video ticket take the last codes, and the draw reaches the list.
     */
    @Test
    public void olderScreensSeizeAndTheDrawReachesTheirList() throws Exception {
        TreasureFragment tab = new TreasureFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StandInRule.await(() -> tab.dataList.size() == 10);
        row(tab.recyclerView, 0).findViewById(R.id.iv_bg).performClick();
        TreasureDetailsActivity detail = Robolectric.buildActivity(TreasureDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        StandInRule.await(() -> !text(screen, R.id.tv_hd_name).isEmpty() && !text(screen, R.id.tv_tickets_num).isEmpty());
        assertEquals("18(90%)", text(screen, R.id.tv_draw_percentage));
        StandInRule.await(() -> adShown("cp003"));

        RecyclerView tickets = detail.findViewById(R.id.rv_tickets);
        tickets.getChildAt(0).findViewById(R.id.iv_tickets_bg).performClick();
        StandInRule.await(() -> "1".equals(text(screen, R.id.tv_tickets_num)));
        assertEquals("00100019", text(tickets.getChildAt(0), R.id.tv_tickets_num));
        assertTrue(standIn.called("mapi/treasure/no_watch_video_seize_treasure") && !adShown("sp006"));

        tickets.getChildAt(1).findViewById(R.id.iv_tickets_bg).performClick();
        StandInRule.await(() -> "开奖结果".equals(text(screen, R.id.tv_choujiang)));
        StandInRule.await(() -> adShown("sp006") && standIn.called("mapi/treasure/watch_video_seize_treasure"));
        assertEquals("20(100%)", text(screen, R.id.tv_draw_percentage));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_winner_list).getVisibility());
        assertEquals(View.GONE, tickets.getVisibility());
        StandInRule.await(() -> imageOf(row(tab.recyclerView, 0), R.id.iv_bg) == R.mipmap.duobao_bj_kaijiang);
    }
}
