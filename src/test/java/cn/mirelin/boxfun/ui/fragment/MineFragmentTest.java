/*
 * Drives the Mine tab end to end: each test launches the app through standIn, follows the welcome
 * and splash screens into MainActivity and switches to the fourth tab, then taps views or changes
 * the server's account to check what the page shows and which screens, dialogs and calls follow.
 * The shared fields hold the running controller, activity, fragment and device account; mineTab
 * sets them and closeMain releases them after each test. Results arrive asynchronously, so most
 * checks poll with StandInRule.await instead of asserting at once. Task rows are addressed by
 * adapter position; the tests use positions 0 (sign-in) through 7 (WeChat binding).
 */
package cn.mirelin.boxfun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

import com.youth.banner.Banner;

import app.common.GlobalInfoStore;
import app.dialog.TipDialog;
import app.signin.dialog.SignInDialog;
import cn.brivirix.web.WebViewActivity;
import cn.lanlelin.collect.cards.ui.activity.CollectCardActivity;
import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.AboutActivity;
import cn.mirelin.boxfun.ui.activity.ExchangeRecordActivity;
import cn.mirelin.boxfun.ui.activity.FeedbackActivity;
import cn.mirelin.boxfun.ui.activity.IllustratedBookAllActivity;
import cn.mirelin.boxfun.ui.activity.InviteFriendActivity;
import cn.mirelin.boxfun.ui.activity.MainActivity;
import cn.mirelin.boxfun.ui.activity.PersonalDataActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;
import cn.mirelin.boxfun.ui.activity.WechatBindActivity;
import cn.mirelin.boxfun.ui.activity.WelcomeActivityTest;
import f.k.c.d_2;
import standin.InviteRoutes;
import standin.MineRoutes;
import standin.StandInRule;
import standin.StandInServer;
import standin.TurntableRoutes;

/** The Mine tab of MainActivity: the user's header and balance, the red dots, its entries and the task list's actions. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Null until mineTab has run, which is why closeMain checks it before tearing down.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    MineFragment mine;
    /**
     * The server-side record for this device; tests edit it directly so that the next refresh or
     * task call reflects the change.
     */
    StandInServer.Account account;

    @After
    public void closeMain() {
        if (controller != null) {
            // Walks the activity back through its lifecycle in order, so its fragments and
            // listeners are released before the next test.
            controller.pause().stop().destroy();
        }
        // Sticky events outlive the activity, so they are cleared here or a later test's
        // subscribers would receive them on registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The app started from its launcher (consent, silent login, splash) into Main, then the user opens the Mine tab. */
    View mineTab() throws Exception {
        Activity welcome = standIn.startApp();
        // startApp logs the device in silently, so the server holds exactly the account this test
        // works with; the first entry is taken.
        account = standIn.server.accountsByDevice.values().iterator().next();
        // peek does not consume the started intent, so the next line can still take it with
        // getNextStartedActivity.
        StandInRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity splash = Robolectric.buildActivity(WelcomeAdActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        StandInRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // setup runs create, start and resume, and the controller is kept so that closeMain can
        // finish the lifecycle.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        main.findViewById(R.id.view_tab4).performClick();
        // Runs the posted fragment transaction so that currentFragment is the Mine fragment when
        // it is read.
        ShadowLooper.idleMainLooper();
        mine = (MineFragment) main.currentFragment;
        return mine.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The user pulls the page down and lets go; the spinner's move ends (the host draws no view animation, so its end is told). */
    void pullDown() throws Exception {
        // The refresh layout rather than the page root receives the gesture, because it is the
        // layout that detects the pull.
        ViewGroup page = mine.mineViews.refreshLayout;
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Twenty move events from y 40 to 800 in steps of 40, one per 40 ms, drag well past the
        // refresh threshold before the release at t+900.
        for (int y = 40; y <= 800; y += 40) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // onAnimationEnd is not public, so it is found on View.class and opened with
        // setAccessible; calling it on every child reaches the spinner whatever its subclass.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < page.getChildCount(); i++) {
            animationEnd.invoke(page.getChildAt(i));
        }
    }

    /** The header from the store; pulling down brings the server's balance and red dots; the service page clears the feedback dot. */
    @Test
    public void headerAndPullToRefreshWithRedDots() throws Exception {
        View page = mineTab();
        View tab = main.findViewById(R.id.view_tab4);
        View boxes = main.fragments[0].getView();
        assertEquals("盒友1", text(page, R.id.tv_username));
        assertEquals("100", text(page, R.id.tv_gold));
        StandInRule.await(() -> standIn.called("images/avatar.png"));
        // Before any refresh, only the turntable dot on the first tab is lit.
        assertTrue(!shown(page, R.id.cs_red) && !shown(tab, R.id.iv_red_tip) && shown(boxes, R.id.iv_turntable_red));

        // Each change below is made on the server side only, so the page still shows 100 gold
        // until the pull-down fetches again.
        account.moneyNum = 300;
        MineRoutes.reply(account, "您的反馈已处理");
        InviteRoutes.invite(account, "好友1");
        TurntableRoutes.today(account).free = TurntableRoutes.FREE_SPINS;
        pullDown();
        StandInRule.await(() -> "300".equals(text(page, R.id.tv_gold)) && shown(page, R.id.cs_red));
        assertTrue(shown(tab, R.id.iv_red_tip) && !shown(boxes, R.id.iv_turntable_red));
        // The invite made above marks task row 5 as selected (done) once the refreshed list loads,
        // and the spinner must also have stopped.
        StandInRule.await(() -> operation(5).isSelected() && !mine.mineViews.refreshLayout.isRefreshing());

        page.findViewById(R.id.view_kefu).performClick();
        assertEquals(standIn.server.url("h5/customer_service.html"), StandInRule.opened(WebViewActivity.class).getIntent().getStringExtra("weburl"));
        // Opening customer service clears only the feedback dot; the tab's tip stays lit because
        // the invite task still waits to be claimed.
        assertTrue(!shown(page, R.id.cs_red) && shown(tab, R.id.iv_red_tip));
    }

    /** Taps the view (the root itself for id 0) and takes the screen it opens. */
    void opens(View root, int id, Class<? extends Activity> screen) {
        (id == 0 ? root : root.findViewById(id)).performClick();
        // The opened screen is checked but not kept; callers need only know that the tap launched
        // it.
        StandInRule.opened(screen);
    }

    /** Each entry opens its screen: sign-in, WeChat binding (not bound) or personal data (bound), invite, exchange record, feedback, about, all machines' books, the banner's site. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        View page = mineTab();
        page.findViewById(R.id.tv_sign_in).performClick();
        // The sign-in entry shows its dialog directly, without starting a new screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignInDialog);
        page.findViewById(R.id.iv_head).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The account is not yet bound to WeChat, so tapping the avatar shows a tip dialog first
        // and only its confirm button leads to the bind screen.
        assertEquals("您尚未登陆，请先登陆哦", text(tip.getWindow().getDecorView(), R.id.tv_content));
        tip.findViewById(R.id.tv_confirm).performClick();
        StandInRule.opened(WechatBindActivity.class);
        opens(page, R.id.view_yaoqing, InviteFriendActivity.class);
        opens(page, R.id.view_duihuan, ExchangeRecordActivity.class);
        opens(page, R.id.view_fankui, FeedbackActivity.class);
        opens(page, R.id.view_shezhi, AboutActivity.class);
        opens(page, R.id.view_skin, IllustratedBookAllActivity.class);

        Banner<?, ?> banner = mine.mineViews.bannerView;
        // The server returns one banner item, and its click goes to the invite screen and logs the
        // visit.
        assertTrue(shown(page, R.id.view_banner) && banner.getRealCount() == 1);
        ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        StandInRule.opened(InviteFriendActivity.class);
        StandInRule.await(() -> standIn.called("api/collect_visit_log"));

        // Giving the account a WeChat code on the server makes the next refresh report it as
        // bound, after which the username opens personal data instead of the bind screen.
        account.wechatCode = "wx-code";
        pullDown();
        StandInRule.await(() -> GlobalInfoStore.getInstance().isWeChatBound());
        opens(page, R.id.tv_username, PersonalDataActivity.class);
    }

    View row(int position) {
        // Rows are taken from the laid-out holders, so this works only for positions the list has
        // already bound.
        return mine.mineViews.taskView.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    View operation(int position) {
        return row(position).findViewById(R.id.tv_task_operation);
    }

    String latestTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is of another type, which keeps an await comparing
        // against it false until the tip appears.
        return dialog instanceof TipDialog ? text(dialog.getWindow().getDecorView(), R.id.tv_content) : null;
    }

    /** The video task: video, task done, "恭喜获得20金币" and the gold; then a task done elsewhere (a friend invited) gives its gold on a tap. */
    @Test
    public void videoTaskAndADoneTaskGiveTheirGold() throws Exception {
        View page = mineTab();
        // The invite is made before any tap so that row 5 can later be claimed without opening the
        // invite screen.
        InviteRoutes.invite(account, "好友1");
        row(1).performClick();
        StandInRule.await(() -> "恭喜获得20金币".equals(latestTip()));
        StandInRule.await(() -> "120".equals(text(page, R.id.tv_gold)));
        // 100 starting gold plus the 20 for the video gives 120, checked on both the page and the
        // server.
        assertEquals(120, account.moneyNum);
        // The server records video 3 as watched, and at least one ad action must have been logged.
        StandInRule.await(() -> account.videosWatched.contains(3) && standIn.adActions().size() > 0);

        // 120 plus the 50 claimed for the invited friend gives the 170 checked below, after which
        // the row's button is disabled.
        StandInRule.await(() -> operation(5).isSelected());
        row(5).performClick();
        StandInRule.await(() -> "恭喜获得50金币".equals(latestTip()));
        StandInRule.await(() -> "170".equals(text(page, R.id.tv_gold)) && !operation(5).isEnabled());
        assertEquals(170, account.moneyNum);
    }

    /** The user's answer to the calendar permission request the tap made. */
    void calendarPermission(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The same answer fills both result slots, and the requested permissions are passed back
        // exactly as asked.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result, result});
        // Lets the fragment's permission callback run before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    /** Rows acting elsewhere: sign-in dialog; share through QQ, done once QQ returns; seven days of calendar reminders, then done; turntable, invite and card screens. */
    @Test
    public void taskRowsRunTheirActions() throws Exception {
        View page = mineTab();
        row(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignInDialog);

        PackageInfo qq = new PackageInfo();
        qq.packageName = d_2.QQ_PACKAGE;
        // Registers a package under the QQ name so that the share can target it; without it that
        // path does not start.
        shadowOf(main.getPackageManager()).installPackage(qq);
        row(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_wechat_circle).performClick();
        // A one-element array lets the lambda store the intent it matched so it can be answered
        // afterwards.
        Intent[] toQq = new Intent[1];
        StandInRule.await(() -> (toQq[0] = shadowOf(main).getNextStartedActivity()) != null && d_2.QQ_PACKAGE.equals(toQq[0].getPackage()));
        // Returning RESULT_OK for the QQ intent is what completes the share task.
        shadowOf(main).receiveResult(toQq[0], Activity.RESULT_OK, new Intent());
        StandInRule.await(() -> operation(2).isSelected());

        // One calendar row with id 1 gives the reminder task a calendar to write its events into.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1}});
        shadowOf(main.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        row(3).performClick();
        calendarPermission(PackageManager.PERMISSION_GRANTED);
        StandInRule.await(() -> operation(3).isSelected());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.task_sign_in_remind_calendar_event_add_success)));
        // One reminder per day for seven days is expected as seven inserts into the events URI;
        // inserts to other URIs are not counted.
        assertEquals(7, shadowOf(main.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().toString().equals("content://com.android.calendar/events")).count());

        // Passing 0 taps the row itself instead of a child view.
        opens(row(4), 0, TurntableActivity.class);
        opens(row(5), 0, InviteFriendActivity.class);
        opens(row(6), 0, CollectCardActivity.class);
    }

    /** The WeChat task opens the bind screen; WeChat's answer binds the account, and the reloaded list shows the task done. */
    @Test
    public void weChatTaskBindsTheAccount() throws Exception {
        mineTab();
        row(7).performClick();
        WechatBindActivity bind = StandInRule.opened(WechatBindActivity.class);
        // Reuses the welcome test's helpers to grant the permissions and play WeChat's reply
        // carrying this code.
        WelcomeActivityTest weChat = new WelcomeActivityTest();
        weChat.hostGrantsPermissions();
        weChat.weChatAnswers("wx-code-9");
        // The bind screen closes itself once the server has accepted the code.
        StandInRule.await(bind::isFinishing);
        assertEquals("wx-code-9", account.wechatCode);
        // The task list keeps its old state until it is fetched again, hence the pull-down.
        pullDown();
        StandInRule.await(() -> operation(7).isSelected());
    }

    /** Without WeChat the bind task says so; calendar access refused offers the settings and says why, and the task stays undone. */
    @Test
    public void tasksThatCannotRunSayWhy() throws Exception {
        mineTab();
        // No WeChat package is installed in this test, so the bind screen opens but reports it.
        row(7).performClick();
        StandInRule.opened(WechatBindActivity.class);
        StandInRule.await(() -> ShadowToast.showedToast(main.getString(R.string.no_weixin)));

        row(3).performClick();
        // With access denied, the dialog title explains why, and no task call reaches the server.
        calendarPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.permission_calendar_define), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        assertFalse(standIn.called("mapi/task/do_task"));
    }
}
