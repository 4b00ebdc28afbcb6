/*
 * Tests LuckyDrawActivity and its LuckyDrawFragment under Robolectric against the server in
 * standIn. open starts the app and launches the draw. It then finds the fragment in
 * fragment_container and waits for the prize list, the show-order list and the first clock-in
 * view, so every test starts from that loaded state. Slot machine tests go through spin and stop,
 * which tap the one operation button to start the three columns and then to halt them. Other tests
 * tap clock-in days, prizes and the debris-record button, then check dialogs, toasts, the server's
 * account and the count of requests per path.
 */
package cn.lanlelin.draw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.GlobalInfoStore;
import app.dialog.TipDialog;
import app.dialog.reward.ClockInRewardDialog;
import app.dialog.reward.CompositeProgressDialog;
import app.dialog.reward.LuckyDrawDialog;
import app.dialog.reward.SlotMachineRewardDialog;
import app.dialog.reward.TomorrowRewardDialog;
import cn.lanlelin.draw.fragment.LuckyDrawFragment;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.WelcomeActivity;
import standin.StandInRule;
import standin.StandInServer;

/** The lucky draw as the user opens it: prizes, the slot machine, spins for videos, clock-in, compose, debris records. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app = RuntimeEnvironment.getApplication();
    LuckyDrawFragment draw;

    /** Starts the app once and agrees (the device gets its account), then opens the lucky draw. */
    void open() throws Exception {
        WelcomeActivity welcome = standIn.startApp();
        LuckyDrawActivity.start(welcome);
        LuckyDrawActivity activity = (LuckyDrawActivity) started(LuckyDrawActivity.class);
        draw = (LuckyDrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The wait needs rows in both lists and a tag on clockInView1 before the tests' view
        // assertions can hold.
        StandInRule.await(() -> draw.views.prizeList.getChildCount() > 0 && draw.views.showOrderList.getChildCount() > 0
                && draw.views.clockInView1.getTag() != null);
    }

    /** The next Activity of the class the app started. */
    Activity started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents for other classes are skipped. If none match, getNextStartedActivity returns
        // null and getComponent() throws.
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    StandInServer.Account account() {
        return standIn.server.accountsByDevice.values().iterator().next();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the app showed the toast (its own view, or the plain fallback). */
    boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast without its own view, or whose view lacks tv_content, is skipped here and
            // left to the ShadowToast check below.
            TextView content = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    void tap(View view) {
        view.performClick();
        // This idles the main looper up to 600 ms ahead, so delayed posts within that window run
        // before the next step.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Starts the three columns and stops them. */
    SlotMachineRewardDialog spin() throws Exception {
        tap(draw.views.operationButton);
        return stop();
    }

    /** Stops the spinning columns one by one; the number drawn goes to yoyo/join. */
    SlotMachineRewardDialog stop() throws Exception {
        // Remembering the latest dialog means the wait below needs a new reward dialog, not one
        // left over from an earlier spin.
        Dialog before = ShadowDialog.getLatestDialog();
        // There are three taps, one per column, after the tap that started the columns.
        for (int i = 0; i < 3; i++) {
            tap(draw.views.operationButton);
        }
        StandInRule.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof SlotMachineRewardDialog);
        return (SlotMachineRewardDialog) ShadowDialog.getLatestDialog();
    }

    long calls(String path) {
        return standIn.server.received.stream().filter(e -> e.path.equals(path)).count();
    }

    /** The prizes with the debris held, the 7 clock-in days and the latest show order. */
    @Test
    public void showsPrizesClockInAndShowOrder() throws Exception {
        open();
        // There are four prizes and two indicator pages. The first prize can be composed, and the
        // second holds 0 of its 20 debris.
        assertEquals(4, draw.getDebrisAdapter().getItemCount());
        assertEquals("蓝牙耳机", text(row(draw.views.prizeList, 0), R.id.tv_good_name));
        assertEquals("可合成", text(row(draw.views.prizeList, 0), R.id.tv_num));
        assertEquals("0/20", text(row(draw.views.prizeList, 1), R.id.tv_num));
        assertEquals(2, draw.getIndicatorAdapter().getItemCount());
        assertEquals("第1天", text(draw.views.clockInView1, R.id.tv_day));
        assertEquals(View.VISIBLE, draw.views.clockInView1.receiveText.getVisibility());
        assertEquals(View.INVISIBLE, draw.views.clockInView2.receiveText.getVisibility());
        // A fresh account shows 0 days in a row. Day 1 offers its reward and day 2 does not.
        assertEquals("已连续打卡0天", draw.views.clockInDayText.getText().toString());
        assertEquals("盒友8", text(row(draw.views.showOrderList, 0), R.id.tv_nick_name));
    }

    /** With the day's coin the columns spin and stop; the number drawn decides the reward shown. */
    @Test
    public void spinWithACoinShowsTheReward() throws Exception {
        open();
        SlotMachineRewardDialog dialog = spin();

        String drawn = dialog.holder.countTime.getText().toString();
        assertTrue(standIn.server.received.stream().anyMatch(e -> e.path.equals("mapi/yoyo/join")
                && e.body.contains("\"val\":\"" + drawn + "\"")));
        // A drawn 777, 888, 666 or 999 counts as a win: the reward reads x1 and the failure layout
        // is hidden. Any other number shows x10 with the failure layout.
        boolean won = Arrays.asList("777", "888", "666", "999").contains(drawn);
        assertEquals(won ? "x1" : "x10", dialog.holder.numText.getText().toString());
        assertEquals(won ? View.GONE : View.VISIBLE, dialog.holder.failedLayout.getVisibility());
        // After the stop, none of the three columns' c() returns true, and the day's only coin is
        // spent.
        assertFalse(draw.views.firstColumn.c() || draw.views.secondColumn.c() || draw.views.thirdColumn.c());
        assertEquals(0, GlobalInfoStore.getInstance().getUserDto().getYoyoNum());
        assertFalse(draw.spinning);
    }

    /** Out of coins: a video (sp034, videoType 17) gets one and the machine spins; then no video is left. */
    @Test
    public void outOfCoinsAVideoGetsOneUntilNoneIsLeft() throws Exception {
        open();
        // The first spin uses the day's coin. Its dialog is closed before the next tap on the
        // button.
        spin().holder.closeButton.performClick();
        tap(draw.views.operationButton);
        StandInRule.await(() -> draw.spinning);
        assertTrue(toasted("成功获得抽奖次数"));
        // The account records video type 17 as the one watched for the extra coin.
        assertEquals(Arrays.asList(17), account().videosWatched);

        stop().holder.closeButton.performClick();
        tap(draw.views.operationButton);
        assertTrue(toasted("今日获取抽奖次数已用完，明天再来吧"));
        assertFalse(draw.spinning);
        // The second out-of-coin tap only shows the limit toast, so receive_join_num was requested
        // just once in total.
        assertEquals(1, calls("mapi/yoyo/receive_join_num"));
    }

    /** Day 1 after a video (sp035, videoType 15): its reward, the day ticked; day 2 waits for tomorrow. */
    @Test
    public void clockInAfterAVideoThenTomorrow() throws Exception {
        open();
        tap(draw.views.clockInView1);
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof ClockInRewardDialog
                && draw.views.clockInView1.checkedImage.getVisibility() == View.VISIBLE);
        assertEquals("打卡成功，获得金币 x10", ((ClockInRewardDialog) ShadowDialog.getLatestDialog()).descText.getText().toString());
        assertEquals(Arrays.asList(15), account().videosWatched);
        // The day-1 reward of 10 gold brings moneyNum to 110, which means the account started at
        // 100.
        assertEquals(110, account().moneyNum);
        assertEquals("已连续打卡1天", draw.views.clockInDayText.getText().toString());

        tap(draw.views.clockInView2);
        // Tapping day 2 shows TomorrowRewardDialog at once, with nothing awaited.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TomorrowRewardDialog);
    }

    /** A prize with enough debris composes after a video (sp036, videoType 16); a second one today is refused. */
    @Test
    public void composeAfterAVideoThenTheDailyLimit() throws Exception {
        open();
        tap(row(draw.views.prizeList, 0));
        LuckyDrawDialog prize = (LuckyDrawDialog) ShadowDialog.getLatestDialog();
        // The dialog's operation button is tapped only after prizeProgress is set.
        StandInRule.await(() -> prize.prizeProgress != null);
        tap(prize.findViewById(R.id.iv_operation));
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof CompositeProgressDialog);
        CompositeProgressDialog composed = (CompositeProgressDialog) ShadowDialog.getLatestDialog();
        // One compose adds 20%, taking the progress from 0 to 20%.
        assertEquals("+20.0%", composed.increaseText.getText().toString());
        assertEquals("20%", composed.progressText.getText().toString());
        assertEquals(Arrays.asList(16), account().videosWatched);

        tap(row(draw.views.prizeList, 0));
        LuckyDrawDialog again = (LuckyDrawDialog) ShadowDialog.getLatestDialog();
        StandInRule.await(() -> again.prizeProgress != null);
        tap(again.findViewById(R.id.iv_operation));
        TipDialog limit = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日合成次数已用完，明天再来吧", ((TextView) limit.findViewById(R.id.tv_content)).getText().toString());
        // The limit dialog appears without a second compound request, so only one was sent.
        assertEquals(1, calls("mapi/yoyo/progress/compound"));
    }

    /** The debris records page from the lucky draw: the newcomer's 20 debris of the first prize. */
    @Test
    public void debrisRecordsListTheDebrisGained() throws Exception {
        open();
        tap(draw.views.debrisDetailButton);
        DebrisRecordActivity records = (DebrisRecordActivity) started(DebrisRecordActivity.class);
        StandInRule.await(() -> records.recyclerView.getChildCount() > 0);

        View first = row(records.recyclerView, 0);
        assertEquals("蓝牙耳机碎片", text(first, R.id.tv_reward_name));
        // The newcomer's debris shows as +20 of the first prize, with the coupon name in tv_name.
        assertEquals("+20", text(first, R.id.tv_num));
        assertEquals("777券", text(first, R.id.tv_name));
    }

    /** A gold record shows its own name, not a coupon's; a refresh the server refuses stops the spinner. */
    @Test
    public void goldRecordsAndAFailedRefresh() throws Exception {
        Map<String, Object> gold = new HashMap<String, Object>();
        gold.put("name", "88金币");
        gold.put("rewardType", 2);
        // Replacing the route before open makes the record page return one gold record. With
        // rewardType 2, the row shows the record's own name.
        standIn.server.routes.put("mapi/yoyo/debris_page", (account, data, exchange) ->
                StandInServer.ok(Collections.singletonMap("list", Collections.singletonList(gold))));
        open();
        tap(draw.views.debrisDetailButton);
        DebrisRecordActivity records = (DebrisRecordActivity) started(DebrisRecordActivity.class);
        StandInRule.await(() -> records.recyclerView.getChildCount() > 0);
        assertEquals("88金币", text(row(records.recyclerView, 0), R.id.tv_name));

        // The same route now answers with error 1001.
        standIn.server.routes.put("mapi/yoyo/debris_page", (account, data, exchange) -> StandInServer.error(1001, "服务繁忙"));
        // Setting the spinner on before calling onRefresh lets the test check that the error path
        // turns it back off.
        records.refreshLayout.setRefreshing(true);
        records.onRefresh();
        StandInRule.await(() -> !records.refreshLayout.isRefreshing());
    }
}
