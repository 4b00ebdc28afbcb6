/*
 * Exercises CollectCardActivity end to end under Robolectric against the server in standIn.
 * DebrisRoutes holds the collections, joins and synthesis ticker records that the screen reads.
 * open is the shared setup: a test may first replace joinState to shape the join on the server,
 * then calls open with a collection id, or with null to land on the pick list. The helpers tap and
 * then settle the main looper, read text from views and dialogs, detect toasts and ad-log
 * requests, and convert the countdown digits into seconds. Tests then assert on both the screen
 * and the server's join fields.
 */
package cn.lanlelin.collect.cards.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.collect.card.dialog.ConfirmCollectCardDialog;
import app.collect.card.dialog.ReceiveDebrisDialog;
import app.collect.card.dialog.SelectCollectCardDialog;
import app.dialog.ShareDialog;
import cn.brivirix.verticalbannerview.VerticalBannerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.WelcomeActivity;
import f.k.c.d_2;
import standin.DebrisRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The card collection as the user works it: pick and join, charge, draw, tasks, compose, close, the countdown. */
@RunWith(RobolectricTestRunner.class)
public class CollectCardActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;
    DebrisRoutes debris;
    DebrisRoutes.Join join;
    /** The server state of the join before the screen opens. */
    Consumer<DebrisRoutes.Join> joinState = j -> { };
    CollectCardActivity screen;
    /**
     * This is a field because the share test assigns it inside an await lambda, and a lambda
     * cannot assign a local variable.
     */
    Intent toQq;

    /**
     * Starts the app once and agrees (the device's account logs in), has the account join the
     * collection (none: not joined), and opens the screen by its start method.
     */
    CollectCardActivity open(String collectionId) throws Exception {
        app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = standIn.startApp();
        debris = DebrisRoutes.of(standIn.server);
        StandInServer.Account account = standIn.server.accountsByDevice.values().iterator().next();
        // This adds one synthesis record for the ticker before the screen loads. Its time of 1500
        // shows in the ticker as 25 minutes (1500 / 60), as the first test checks.
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("accountName", "138****0001");
        other.put("activityName", "蓝牙耳机");
        other.put("time", 1500);
        debris.syntheses.add(other);
        if (collectionId != null) {
            // Collection ids are 1-based, so "1" picks collections.get(0). A non-numeric id makes
            // Integer.parseInt throw.
            join = debris.join(account, debris.collections.get(Integer.parseInt(collectionId) - 1));
            joinState.accept(join);
        }

        CollectCardActivity.start(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        // start may open other activities first, so intents are skipped until one targets
        // CollectCardActivity. If none does, getNextStartedActivity returns null and
        // getComponent() throws.
        while (!CollectCardActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(welcome).getNextStartedActivity();
        }
        screen = Robolectric.buildActivity(CollectCardActivity.class, intent).setup().get();
        // With no join the pick layout is expected, otherwise the detail layout. The wait ends
        // only once the screen's own loading has made that layout visible.
        View shown = screen.findViewById(collectionId == null ? R.id.layout_select : R.id.layout_detail);
        StandInRule.await(() -> shown.getVisibility() == View.VISIBLE);
        // This flushes any remaining posts so the assertions that follow see settled views.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    void tap(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    String text(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a toast (plain, or the app's with its icon) showed the text. */
    boolean toasted(String text) {
        // Toasts are checked in two ways. showedToast covers text set on the toast itself. The
        // stream looks for tv_content inside each shown toast's view, skipping toasts with no view
        // or with a non-TextView in that slot.
        return ShadowToast.showedToast(text) || shadowOf(app).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && t.getView().findViewById(R.id.tv_content) instanceof TextView && text.equals(text(t.getView(), R.id.tv_content)));
    }

    /** Whether the app logged to the ad policy server a video shown for the slot. */
    boolean played(String adKey) {
        // This matches the raw JSON body text, so it depends on the body containing
        // "adKey":"value" written with no spaces.
        return standIn.server.received.stream().anyMatch(e -> e.path.equals("api/operate_policy_log")
                && e.body.contains("\"adKey\":\"" + adKey + "\""));
    }

    /** The time left that the countdown shows, in seconds. */
    long countdown() {
        int[] ids = {R.id.tv_timer_day_1, R.id.tv_timer_day_2, R.id.tv_timer_hour_1, R.id.tv_timer_hour_2,
                R.id.tv_timer_minute_1, R.id.tv_timer_minute_2, R.id.tv_timer_second_1, R.id.tv_timer_second_2};
        long[] units = {86400, 3600, 60, 1};
        long seconds = 0;
        // Each unit joins two single-digit views into one number. For example, day views showing 0
        // and 7 give "07", so 7 × 86400 = 604800 seconds; hours, minutes and seconds are added the
        // same way.
        for (int i = 0; i < 4; i++) {
            seconds += Long.parseLong(text(ids[2 * i]) + text(ids[2 * i + 1])) * units[i];
        }
        return seconds;
    }

    /** Waits for the card dialog the reward window opens and reads its text. */
    String receivedCard() throws Exception {
        // Both the type and isShowing are required, so a reward dialog that was never shown or has
        // already closed does not end the wait.
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof ReceiveDebrisDialog && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content);
    }

    @Test
    public void picksACollectionJoinsAndSeesItsCountdownAndTicker() throws Exception {
        open(null);
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // The server offers three collections. Tapping the image at position 1 marks both the next
        // button and that row's border as selected.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.tv_next).isSelected());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_border).isSelected());
        tap(R.id.tv_next);

        assertEquals("恭喜获得「蓝牙耳机」1号卡片碎片，集齐4片点亮一张", receivedCard());
        StandInRule.await(() -> screen.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        DebrisRoutes.Join joined = debris.joins.values().iterator().next();
        assertEquals("蓝牙耳机", joined.collection.title);
        // slots[0] is 1: after the join, slot one holds one piece.
        assertEquals(1, joined.slots[0]);
        StandInRule.await(() -> "1/4".equals(text(R.id.tv_process_1)));
        // A fresh join counts down seven days. The 2-second delta absorbs the time that passes
        // between the server setting the end and the view reading it.
        assertEquals(7 * 86400, countdown(), 2);
        VerticalBannerView ticker = screen.findViewById(R.id.view_vertical_banner);
        StandInRule.await(() -> ticker.currentView != null);
        // The 1500 from the record added in open appears here as 25 minutes.
        assertEquals("138****0001 使用25分钟合成 蓝牙耳机", text(ticker.currentView, R.id.tv_content));
    }

    @Test
    public void chargesTheUniversalCardAfterAVideo() throws Exception {
        open("1");
        tap(R.id.tv_charge);

        StandInRule.await(() -> toasted("恭喜您充电成功，已有20.00%电量"));
        // join is the server's own record, so it is read directly right after the toast.
        assertEquals(20, join.chargeRate);
        StandInRule.await(() -> ((ProgressBar) screen.findViewById(R.id.view_rating)).getProgress() == 20);
        assertEquals("2", text(R.id.tv_universal_2));
        // The video log for the charge is awaited on its own, under the slot key sp010.
        StandInRule.await(() -> played("sp010"));
    }

    @Test
    public void opensTheBoxAfterAVideoAndDrawsACard() throws Exception {
        open("1");
        tap(R.id.layout_operation);

        assertEquals("恭喜获得「华为手机」1号卡片碎片，集齐2片点亮一张", receivedCard());
        // miningTimes counts the box openings recorded on the server.
        assertEquals(1, join.miningTimes);
        StandInRule.await(() -> played("sp008"));
        StandInRule.await(() -> "1/2".equals(text(R.id.tv_process_1)));
    }

    @Test
    public void videoTaskThenItsRewardAndTheShareTaskThroughQq() throws Exception {
        open("1");
        View video = screen.findViewById(R.id.task_video).findViewById(R.id.iv_task_operation);
        video.performClick();
        StandInRule.await(video::isSelected);
        // In taskDone, index 2 is the video task and index 1, checked below, is the share task.
        assertEquals(1, join.taskDone[2]);
        StandInRule.await(() -> played("sp009"));
        // The second tap on the now-selected task claims its reward instead of playing another
        // video.
        video.performClick();
        assertEquals("恭喜获得「华为手机」1号卡片碎片，集齐2片点亮一张", receivedCard());
        StandInRule.await(() -> !video.isSelected() && text(screen.findViewById(R.id.task_video), R.id.tv_task_title).equals("观看视频（1/5）"));

        // This registers a package named d_2.QQ_PACKAGE with the shadow package manager before the
        // share tap, so the app sees it as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = d_2.QQ_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(qq);
        View share = screen.findViewById(R.id.task_share).findViewById(R.id.iv_task_operation);
        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        tap(dialog, R.id.view_wechat_circle);
        // This loops through the started intents until one targets that package.
        StandInRule.await(() -> (toQq = shadowOf(app).getNextStartedActivity()) != null && d_2.QQ_PACKAGE.equals(toQq.getPackage()));
        // Returning RESULT_OK to the screen acts as the share's result, and the share task is then
        // marked done.
        shadowOf(screen).receiveResult(toQq, Activity.RESULT_OK, new Intent());
        StandInRule.await(share::isSelected);
        assertEquals(1, join.taskDone[1]);
    }

    @Test
    public void composesTheChargedCardIntoThePickedSlot() throws Exception {
        // A full charge with exchange status 1 makes the charge button read as compose and show as
        // selected.
        joinState = j -> {
            j.chargeRate = 100;
            j.universalCardExchangeStatus = 1;
        };
        open("1");
        assertEquals("合成", text(R.id.tv_charge));
        assertTrue(screen.findViewById(R.id.tv_charge).isSelected());
        tap(R.id.tv_charge);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick instanceof SelectCollectCardDialog);
        // This picks slot three in the dialog, then confirms with tv_yellow.
        tap(pick, R.id.iv_patchwork_3);
        tap(pick, R.id.tv_yellow);

        assertEquals("恭喜获得「华为手机」3号卡片碎片，集齐2片点亮一张", receivedCard());
        // Only index 2, slot three, got the piece. Composing used up the charge, so chargeRate is
        // back to 0.
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0, 0, 0, 0}, join.slots);
        assertEquals(0, join.chargeRate);
        StandInRule.await(() -> "充电".equals(text(R.id.tv_charge)) && "1/2".equals(text(R.id.tv_process_3)));
    }

    @Test
    public void finishesEarlyAndChoosesAgain() throws Exception {
        open("1");
        tap(R.id.tv_early_finish);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("重新选择福利，进度条将清零", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        tap(confirm, R.id.tv_confirm);

        StandInRule.await(() -> screen.findViewById(R.id.layout_select).getVisibility() == View.VISIBLE);
        // Confirming removes the join on the server and returns the screen to the pick layout.
        assertTrue(debris.joins.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_detail).getVisibility());
    }

    @Test
    public void theEndOfTheCountdownShowsOneFailureThenTheList() throws Exception {
        // The join ends two seconds after setup. The countdown is then checked as 2.5 ± 1.5, that
        // is 1 to 4 seconds, to allow for rounding and elapsed time.
        joinState = j -> j.endTime = System.currentTimeMillis() + 2000;
        open("1");
        assertEquals(2.5, countdown(), 1.5);
        // This advances the main looper five seconds, past the end time, so the timer reaches zero
        // with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Exactly one failure dialog still showing proves that the countdown's end does not open
        // duplicates.
        long failures = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmCollectCardDialog && d.isShowing()).count();
        assertEquals(1, failures);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("很遗憾！未在规定时间内完成，下期加油", text(failed.getWindow().getDecorView(), R.id.tv_content));
        tap(failed, R.id.tv_confirm);
        StandInRule.await(() -> screen.findViewById(R.id.layout_select).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nextWithNothingPickedAsksForAPrize() throws Exception {
        open(null);
        tap(R.id.tv_next);

        StandInRule.await(() -> toasted("请选择奖品"));
        // No join request reaches the server when nothing is picked.
        assertFalse(standIn.called("debris/join"));
        assertTrue(debris.joins.isEmpty());
    }
}
