/*
 * Tests the blind-box tab through the running main screen. A MainActivityTest instance serves as
 * helper: this class hands it its own rule before each test, so its permission grant, reachMain
 * and closeMain act on the same server. Each test reaches the main screen, waits for a machine
 * page through machine, clicks its controls, then checks both the views and the server's records
 * (BoxRoutes state, the account's gold, received requests, the round log). opened, toasted and
 * videoShown are read-only probes, mostly polled through StandInRule.await.
 */
package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.common.GlobalInfoStore;
import app.dialog.BlindBoxOpenDialog;
import app.dialog.RookieWelfareDialog;
import app.dialog.TaskDialog;
import app.dialog.TipDialog;
import cn.brivirix.web.WebViewActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.service.RookieGuideBgmService;
import cn.mirelin.boxfun.ui.fragment.BlindBoxFragment;
import cn.mirelin.boxfun.ui.widget.BlindBoxView;
import standin.BoxRoutes;
import standin.IllustrateRoutes;
import standin.StandInRule;
import standin.StandInServer;
import standin.WebRoutes;

/** The blind-box tab: a machine's free and gold opens, its reset, the machine pages and the lucky-cat float. */
@RunWith(RobolectricTestRunner.class)
public class BlindBoxTabTest {

    /**
     * The server this rule holds is the one every test here checks; the helper below is pointed at
     * it.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * JUnit runs the annotations of this class only, so the helper's setup and teardown are called
     * by hand below.
     */
    final MainActivityTest tabs = new MainActivityTest();

    @Before
    public void hostGrantsPermissions() {
        // Must come before hostGrantsPermissions so the helper works against this test's server,
        // not its own field's rule, which JUnit never applies.
        tabs.standIn = standIn;
        tabs.hostGrantsPermissions();
    }

    @After
    public void closeMain() {
        // Closes the main screen that reachMain opened on the helper.
        tabs.closeMain();
    }

    StandInServer.Account account() {
        // The first account in the server's device map; on an empty map next throws
        // NoSuchElementException, so call it only after the app has started.
        return standIn.server.accountsByDevice.values().iterator().next();
    }

    BlindBoxFragment boxes() {
        // Index 0 of the main screen's fragments is the blind-box tab.
        return (BlindBoxFragment) tabs.main.fragments[0];
    }

    /** The machine page at position (the pager's own fragment), once its boxes and price have loaded. */
    View machine(int position) throws Exception {
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, here the
        // position, so machine(1) waits on f1. The wait needs the fragment, its view, and the gold
        // price reading 30, the sign that the page's data has arrived.
        StandInRule.await(() -> boxes().getChildFragmentManager().findFragmentByTag("f" + position) != null
                && boxes().getChildFragmentManager().findFragmentByTag("f" + position).getView() != null
                && "30".equals(MainActivityTest.text(boxes().getChildFragmentManager().findFragmentByTag("f" + position).getView(), R.id.tv_open_gold_cost)));
        // Looked up again because the wait's lambda returns only a boolean.
        return boxes().getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    static boolean opened(View machine, int box) {
        // A box counts as opened when its inner box view is selected.
        return ((BlindBoxView) machine.findViewById(box)).boxView.isSelected();
    }

    /** Whether the app has shown its own toast (text in the custom view) with that text. */
    static boolean toasted(String text) {
        // The main looper is idled first so a toast posted to it has been shown; only toasts with
        // a custom view count, their text read from tv_content.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> toast.getView() != null
                && text.equals(((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString()));
    }

    boolean videoShown(String adKey) {
        // A video counts as shown when a policy-log request carries that adKey together with
        // action 3.
        return new ArrayList<>(standIn.server.received).stream().anyMatch(e -> e.path.equals("api/operate_policy_log")
                && e.body.contains("\"adKey\":\"" + adKey + "\"") && e.body.contains("\"action\":\"3\""));
    }

    /** After its video the free open shows the skin the server drew in the first box, then cools down. */
    @Test
    public void freeOpenShowsTheDrawnSkinThenCoolsDown() throws Exception {
        tabs.reachMain();
        View machine = machine(0);
        // The free button is selected while a free open is available.
        assertTrue(machine.findViewById(R.id.iv_open_free).isSelected());
        machine.findViewById(R.id.iv_open_free).performClick();

        // The open dialog comes first, then the video's log entry with sp003; both are awaited.
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog);
        StandInRule.await(() -> videoShown("sp003"));
        assertTrue(opened(machine, R.id.view_box_1) && !opened(machine, R.id.view_box_2));
        // The server logs one round, naming the account and the skin drawn.
        assertEquals(Collections.singletonList("盒友1开出了萌宠盲盒机·第1季·1号"), standIn.server.roundLog);
        assertEquals(1, BoxRoutes.state(account()).freeOpens);
        // Idled so the cooldown's update reaches the views before they are read.
        ShadowLooper.idleMainLooper();
        assertFalse(machine.findViewById(R.id.iv_open_free).isSelected());
        // The countdown may read anywhere from 09:50 to 10:09, which leaves room for the seconds
        // since the open, e.g. 10:00 right after it.
        assertTrue(MainActivityTest.text(machine, R.id.tv_open_free_cooling_time).matches("(10:0\\d|09:5\\d)后免费"));

        // A second free open during the cooldown only shows the tip; the server's count stays at
        // 1.
        machine.findViewById(R.id.iv_open_free).performClick();
        assertTrue(toasted(tabs.main.getString(R.string.blind_box_free_open_tip)));
        assertEquals(1, BoxRoutes.state(account()).freeOpens);
    }

    /** Each gold open is confirmed and costs its price; with too little gold left, the task dialog is offered. */
    @Test
    public void goldOpensCostGoldUntilTooLittleIsLeft() throws Exception {
        tabs.reachMain();
        View machine = machine(0);
        // Expected balances after each open: from 100 gold at 30 an open, 100−30=70, then 40, then
        // 10.
        for (int balance : new int[] {70, 40, 10}) {
            machine.findViewById(R.id.iv_open_gold).performClick();
            // The confirm dialog is the latest one right after the click and must be read before
            // any other dialog opens.
            TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定花费30金币开一个盲盒吗？", MainActivityTest.text(confirm.getWindow().getDecorView(), R.id.tv_content));
            confirm.findViewById(R.id.tv_confirm).performClick();
            StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog);
            assertEquals("金币：" + balance, MainActivityTest.text(boxes().getView(), R.id.tv_balance));
        }
        // After three opens the third box is open, and with 10 left, under the price of 30, the
        // gold button is no longer selected.
        assertEquals(10, account().moneyNum);
        assertTrue(opened(machine, R.id.view_box_3));
        assertFalse(machine.findViewById(R.id.iv_open_gold).isSelected());

        // With too little gold the same click shows a different tip; its confirm leads to the task
        // dialog once the looper has run.
        machine.findViewById(R.id.iv_open_gold).performClick();
        TipDialog notEnough = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(tabs.main.getString(R.string.blind_box_gold_not_enough),
                MainActivityTest.text(notEnough.getWindow().getDecorView(), R.id.tv_content));
        notEnough.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskDialog);
        // Declining to open charged nothing: the account still holds 10.
        assertEquals(10, account().moneyNum);
    }

    /** The reset, after its video, closes the opened boxes and asks the preview again; an empty pool is said. */
    @Test
    public void resetClosesTheBoxesAndAnEmptyPoolIsSaid() throws Exception {
        tabs.reachMain();
        View machine = machine(0);
        // A free open first, so the reset has an opened box to close.
        machine.findViewById(R.id.iv_open_free).performClick();
        StandInRule.await(() -> opened(machine, R.id.view_box_1));

        machine.findViewById(R.id.layout_reset).performClick();
        // The reset's confirm dialog is the latest dialog after the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The reset counts once the server saw refresh_v2 and box 1 has closed again.
        StandInRule.await(() -> standIn.called("mapi/blindbox/refresh_v2") && !opened(machine, R.id.view_box_1));
        // The reset's video is logged with adKey sp002.
        StandInRule.await(() -> videoShown("sp002"));
        // Exactly two preview requests for machine id 1: the page's load and the one after the
        // reset.
        StandInRule.await(() -> new ArrayList<>(standIn.server.received).stream()
                .filter(e -> e.path.equals("mapi/blindbox/get_may_reward_list_v2") && e.body.contains("\"id\":1")).count() == 2);

        // The account holds every skin that machine 1's boxes give: its pool is empty.
        for (int skin = 10101; skin <= 10209; skin++) {
            // Grants every id from 10101 through 10209 to the account, so no box of machine 1 has
            // a skin left to give.
            IllustrateRoutes.grant(account(), skin);
        }
        // A gold open on the empty pool: the toast says so, the gold stays at 100 and no open
        // dialog appears.
        machine.findViewById(R.id.iv_open_gold).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        StandInRule.await(() -> toasted(tabs.main.getString(R.string.blind_box_reward_pool_empty)));
        assertEquals(100, account().moneyNum);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog);
    }

    /** The newcomer's guide: the welfare taken, the guide leads to a box, opens it for gold, then the book, where a tap on its overlay ends it. */
    @Test
    public void theNewcomerGuideOpensABoxThenShowsTheBook() throws Exception {
        tabs.reachMain();
        // After reachMain the newcomer's welfare dialog is the latest dialog.
        RookieWelfareDialog welfare = (RookieWelfareDialog) ShadowDialog.getLatestDialog();
        // A non-empty second title means the welfare data has loaded, so the clicks below act on
        // real choices.
        StandInRule.await(() -> !welfare.views.title2.getText().toString().isEmpty());
        welfare.views.image2.performClick();
        welfare.views.operationText.performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog);
        // Kept so the wait below can tell the guide's own open dialog apart from this one.
        android.app.Dialog skinReceived = ShadowDialog.getLatestDialog();
        // Moves the main looper's clock five seconds ahead so the guide's delayed steps run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        View machine = machine(0);
        // The guide first shows its box layer, then after a tap its button layer, whose border
        // starts the open.
        assertEquals(View.VISIBLE, machine.findViewById(R.id.layout_guide_box).getVisibility());
        machine.findViewById(R.id.layout_guide_box).performClick();
        assertEquals(View.VISIBLE, machine.findViewById(R.id.layout_guide_button).getVisibility());
        machine.findViewById(R.id.view_guide_open_border).performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog && ShadowDialog.getLatestDialog() != skinReceived
                && opened(machine, R.id.view_box_1));
        // The guide's open paid for with gold: 100−30=70.
        assertEquals("金币：70", MainActivityTest.text(boxes().getView(), R.id.tv_balance));

        // Another five seconds end the guide's box step, hide its button layer and open the book
        // for machine 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, machine.findViewById(R.id.layout_guide_button).getVisibility());
        IllustratedBookActivity book = StandInRule.opened(IllustratedBookActivity.class);
        assertEquals(1, book.getIntent().getIntExtra("key_machine_id", 0));

        // On the laid-out book the page and the overlay piece have a visible area; a tap there ends the guide.
        StandInRule.await(() -> book.contentPager.getAdapter() != null
                && IllustratedBookActivityTest.page(book, 0).guideShadow.topGuide.getVisibility() == View.VISIBLE);
        // Idled once more so the laid-out positions are current before the visible rectangles are
        // read.
        ShadowLooper.idleMainLooper();
        Rect piece = new Rect();
        assertTrue(book.contentPager.getGlobalVisibleRect(new Rect())
                && IllustratedBookActivityTest.page(book, 0).guideShadow.topGuide.getGlobalVisibleRect(piece));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the overlay piece's centre, dispatched through the decor view as
            // a real tap would be.
            book.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, piece.exactCenterX(), piece.exactCenterY(), 0));
        }
        // The tap ends the guide: the book closes, the guide is stored as done and the guide's
        // music service is stopped.
        StandInRule.await(book::isFinishing);
        assertTrue(GlobalInfoStore.getInstance().isGuideComplete());
        assertEquals(RookieGuideBgmService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A returning user (guide done) starts on the machine last opened, with the rounds of others in
     * its marquee; the arrows page between machines; the book button opens the machine's book.
     */
    @Test
    public void aReturningUserStartsOnTheLastMachineAndPagesWithTheArrows() throws Exception {
        // Added before the start so the marquee's first row shows this round.
        standIn.server.roundLog.add("盒友9开出了星空盲盒机·第1季·2号");
        WelcomeActivity first = standIn.startApp();
        StandInRule.await(() -> shadowOf(first).getNextStartedActivity() != null);
        // The user as the last session fetched it (the app keeps it for the next start).
        BoxRoutes.state(account()).lastMachineId = 2;
        standIn.pastTheGuide(first);
        tabs.reachMain(tabs.start.launch());

        ViewPager2 pager = boxes().getView().findViewById(R.id.vpg_machine);
        // Machine ids count from 1 and pages from 0, so machine 2 is page 1.
        StandInRule.await(() -> pager.getCurrentItem() == 1);
        assertEquals("星空盲盒机", MainActivityTest.text(machine(1), R.id.tv_title));
        RecyclerView marquee = machine(1).findViewById(R.id.rv_marquee);
        assertEquals("盒友9开出了星空盲盒机·第1季·2号", IllustratedBookActivityTest.text(marquee, 0, R.id.tv_text));
        View left = boxes().getView().findViewById(R.id.iv_machine_left);
        View right = boxes().getView().findViewById(R.id.iv_machine_right);
        assertTrue(left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE);

        right.performClick();
        // On the last page the right arrow goes; that page is machine 3, whose boxes the app then
        // requests.
        StandInRule.await(() -> right.getVisibility() == View.GONE);
        assertEquals("美食盲盒机", MainActivityTest.text(machine(2), R.id.tv_title));
        assertTrue(new ArrayList<>(standIn.server.received).stream().anyMatch(e ->
                e.path.equals("mapi/blindbox/get_account_blind_box_v2") && e.body.contains("\"id\":3")));
        boxes().getView().findViewById(R.id.iv_illustrate).performClick();
        // The book button passes the current machine's id, 3.
        assertEquals(3, shadowOf(tabs.main).getNextStartedActivity().getIntExtra("key_machine_id", 0));
    }

    /** The lucky-cat float opens its page and reports the entry; it goes when the activity's time is up. */
    @Test
    public void luckyCatFloatOpensItsPageUntilTheActivityEnds() throws Exception {
        // The server gives the lucky-cat activity a time of 60000; advancing the looper three
        // minutes below removes the float.
        WebRoutes.of(standIn.server).luckyCatTime = 60000;
        tabs.reachMain();
        View luckyCat = boxes().getView().findViewById(R.id.iv_ad_float);
        StandInRule.await(() -> luckyCat.getVisibility() == View.VISIBLE);

        luckyCat.performClick();
        Intent page = shadowOf(tabs.main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The float opens the web screen on the server's lucky-cat page and reports one entry, so
        // the server's statistics for the account read [1].
        assertEquals(standIn.server.url("h5/lucky_cat.html"), page.getStringExtra("weburl"));
        StandInRule.await(() -> WebRoutes.of(standIn.server).statistics(account()).equals(Collections.singletonList(1)));

        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(View.GONE, luckyCat.getVisibility());
    }
}
