/*
 * Hosts ClockInFragment alone in a bare FragmentActivity after StandInRule has started the app
 * once. The tests then drive its prize picker (selectView) and the run's detail view (detailView).
 * Clicks are followed by draining the main looper, and server effects are read from the rule's
 * request log. A rewarded video counts as shown when a policy-log request names its ad key.
 * Opening a second fragment checks that state comes back from the server, and ClockInRoutes moves
 * the server's day forward to fail a run.
 */
package cn.mirelin.boxfun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.GlobalInfoStore;
import app.dialog.ClockInDialog;
import app.dialog.TipDialog;
import cn.mirelin.boxfun.R;
import standin.ClockInRoutes;
import standin.StandInRule;

/** The clock-in tab (hosted alone until MainActivity is in the build): pick, clock in, receive, change. */
@RunWith(RobolectricTestRunner.class)
public class ClockInFragmentTest {

    /**
     * Supplies the server whose request log count and videoShown read.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    /** The app started once from the launcher and agreed to, so the device has its account. */
    @Before
    public void startedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from an account that already exists, so the fragment loads that account's
        // clock-in state.
        standIn.startApp();
    }

    ClockInFragment open() throws Exception {
        // A new host on each call, so a second open loads the tab afresh.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockInFragment tab = new ClockInFragment();
        // commitNow attaches the fragment synchronously, so its views exist when the await checks
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Which view appears depends on whether the loaded state has a run in progress.
        StandInRule.await(() -> tab.selectView.getVisibility() == View.VISIBLE || tab.detailView.getVisibility() == View.VISIBLE);
        return tab;
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a prize tile of the picker and confirms it. */
    static void choose(ClockInFragment tab, int tile) throws Exception {
        // tile is a zero-based index into itemViews. Its image is tapped, then the picker's
        // receive button confirms the choice.
        tap(tab.selectView.itemViews.get(tile).imageView);
        tap(tab.selectView.findViewById(R.id.tv_receive));
        StandInRule.await(() -> tab.detailView.getVisibility() == View.VISIBLE);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String infoToast() {
        // Expects the latest toast to carry a custom view holding tv_content.
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content));
    }

    long count(String path) {
        // Counts the requests to exactly this path over the whole test.
        return standIn.server.received.stream().filter(e -> e.path.equals(path)).count();
    }

    /** Whether the ad stand-in logged a rewarded video shown for the slot. */
    boolean videoShown(String key) {
        // For example, key sp005 matches a policy-log body containing "adKey":"sp005".
        return standIn.server.received.stream().anyMatch(e -> e.path.equals("api/operate_policy_log") && e.body.contains("\"adKey\":\"" + key + "\""));
    }

    /** Pick a three-day prize, watch the video: today counts, on the screen and when the tab opens again. */
    @Test
    public void clockingInAfterTheVideoCountsTheDay() throws Exception {
        ClockInFragment tab = open();
        // Tile index 1 is the second prize, and choosing it sends id 2 to the server.
        assertEquals("萌宠皮肤·小猫", text(tab.selectView.itemViews.get(1).nameView));
        choose(tab, 1);
        assertTrue(standIn.server.received.stream().anyMatch(e -> e.path.equals("mapi/clock_in/choose_clock_in_reward") && e.body.contains("\"id\":2")));
        assertEquals("萌宠皮肤·小猫", text(tab.detailView.rewardNameView));
        assertEquals("打卡进度：0/3天", text(tab.detailView.dayProgressText));
        // Selected while today's clock-in is still to do; cleared once the video has counted the
        // day.
        assertTrue(tab.detailView.operationIcon.isSelected());

        // Plays the sp005 video and then counts the day, moving progress from 0/3 to 1/3.
        tap(tab.detailView.operationIcon);
        StandInRule.await(() -> text(tab.detailView.dayProgressText).equals("打卡进度：1/3天"));
        StandInRule.await(() -> videoShown("sp005"));
        assertEquals("成功领取一次", infoToast());
        assertFalse(tab.detailView.operationIcon.isSelected());

        // A fresh instance must read the same progress and the done-for-today text back from the
        // server.
        ClockInFragment again = open();
        assertEquals("打卡进度：1/3天", text(again.detailView.dayProgressText));
        assertEquals("今日打卡已完成，明天再来吧", text(again.detailView.taskDescView));
    }

    /** A one-day gold prize: after the video it can be received; the gold is added and the ticker tells of it. */
    @Test
    public void completedRunReceivesThePrize() throws Exception {
        ClockInFragment tab = open();
        // Tile 0 is the one-day gold prize, so a single clock-in completes the run and the button
        // turns to receiving.
        choose(tab, 0);
        tap(tab.detailView.operationIcon);
        StandInRule.await(() -> text(tab.detailView.operationText).equals("领取奖励"));
        assertEquals("打卡完成，快来领取奖励吧", text(tab.detailView.taskDescView));

        tap(tab.detailView.operationIcon);
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals("恭喜获得100金币", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        // The account starts with 100 gold, and the 100-gold prize brings it to 200.
        assertEquals(200, GlobalInfoStore.getInstance().getUserDto().getMoneyNum());
        // Receiving ends the run, so the picker comes back.
        StandInRule.await(() -> tab.selectView.getVisibility() == View.VISIBLE);

        ClockInFragment again = open();
        // The ticker's current entry names this account's nickname with the finished run's days
        // and gold.
        StandInRule.await(() -> again.bannerView.currentView != null);
        String nickname = standIn.server.accountsByDevice.values().iterator().next().nickname;
        assertEquals(nickname + "完成1天打卡，获得100金币", text(again.bannerView.currentView.findViewById(R.id.tv_name)));
    }

    /** Nothing picked; a second clock-in the same day; a day left out fails the run and the picker returns. */
    @Test
    public void pickerAndDayErrors() throws Exception {
        ClockInFragment tab = open();
        // With no tile picked, receiving only shows a toast and no choose request is sent.
        tap(tab.selectView.findViewById(R.id.tv_receive));
        assertTrue(ShadowToast.showedToast("请先选择奖品"));
        assertFalse(standIn.called("mapi/clock_in/choose_clock_in_reward"));

        choose(tab, 1);
        tap(tab.detailView.operationIcon);
        // Waits on the fragment's own detail state, so the second tap meets a day already
        // completed.
        StandInRule.await(() -> tab.clockInDetail.isTodayTaskComplete());
        tap(tab.detailView.operationIcon);
        assertEquals("今日任务已完成，请明日再来", infoToast());
        // The repeated tap is refused on the device, leaving exactly one video request.
        assertEquals(1, count("mapi/clock_in/watch_clock_in_video"));

        // Moves the server's day two ahead, so a day is missed and the run fails when the tab
        // loads.
        ClockInRoutes.of(standIn.server).daysAhead = 2;
        ClockInFragment later = open();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof ClockInDialog);
        ClockInDialog failure = (ClockInDialog) ShadowDialog.getLatestDialog();
        assertEquals(later.getString(R.string.clock_in_failure_confirm_content), text(failure.contentText));
        // Confirming the failure dialog returns to the picker and hides the detail view.
        tap(failure.operationButton);
        StandInRule.await(() -> later.selectView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, later.detailView.getVisibility());
    }

    /** Changing the prize asks first, plays a video and ends the run; refresh plays one and offers other prizes. */
    @Test
    public void changingThePrizeEndsTheRunAndRefreshOffersOthers() throws Exception {
        ClockInFragment tab = open();
        choose(tab, 1);
        // Changing first asks in a ClockInDialog; nothing ends until changeButton is tapped.
        tap(tab.detailView.changeRewardView);
        ClockInDialog confirm = (ClockInDialog) ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.clock_in_change_confirm_content), text(confirm.contentText));
        tap(confirm.changeButton);
        // The end request, the picker and the sp011 video may arrive in any order, so each is
        // awaited.
        StandInRule.await(() -> standIn.called("mapi/clock_in/end_clock_in") && tab.selectView.getVisibility() == View.VISIBLE);
        StandInRule.await(() -> videoShown("sp011"));
        assertEquals(View.GONE, tab.detailView.getVisibility());
        assertEquals("萌宠皮肤·柴犬", text(tab.selectView.itemViews.get(0).nameView));

        // Refresh plays the sp012 video and replaces the offered prizes, so the first tile's name
        // changes.
        tap(tab.selectView.findViewById(R.id.iv_refresh));
        StandInRule.await(() -> text(tab.selectView.itemViews.get(0).nameView).equals("星空皮肤·土星"));
        StandInRule.await(() -> videoShown("sp012"));
    }
}
