package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.common.EventDispatcher;
import app.dialog.ExitDialog;
import app.dialog.RookieWelfareDialog;
import app.dialog.TipDialog;
import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.lanlelin.draw.fragment.LuckyDrawFragment;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.fragment.BlindBoxFragment;
import cn.mirelin.boxfun.ui.fragment.ClockInFragment;
import cn.mirelin.boxfun.ui.fragment.TreasureV2Fragment;
import standin.BoxRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The app's start into MainActivity, its four tabs and the exit dialog of the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    final WelcomeActivityTest start = new WelcomeActivityTest();
    final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    MainActivity main;

    @Before
    public void hostGrantsPermissions() {
        start.standIn = standIn;
        start.hostGrantsPermissions();
    }

    /** Drops the screens and the guide's sticky event as the process would, so they end with the test. */
    @After
    public void closeMain() {
        for (ActivityController<MainActivity> opened : controllers) {
            opened.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Consent, the silent login and the splash, then the screen the splash starts. */
    MainActivity reachMain() throws Exception {
        return reachMain(start.startedOnce());
    }

    /** The splash and Main that the started Welcome screen leads to. */
    MainActivity reachMain(Activity welcome) throws Exception {
        StandInRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent toSplash = shadowOf(welcome).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(WelcomeAdActivity.class, toSplash).setup().get();
        StandInRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main = open(toMain);
        return main;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void tab(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Main opens on the blind boxes: the balance, the first machine with its boxes and price; the rookie welfare. */
    @Test
    public void startReachesMainWithBalanceAndFirstMachine() throws Exception {
        reachMain();
        BlindBoxFragment boxes = (BlindBoxFragment) main.currentFragment;
        assertEquals("金币：100", text(boxes.getView(), R.id.tv_balance));
        StandInRule.await(() -> boxes.machineAdapter.getItemCount() == 3
                && boxes.machineAdapter.createFragment(0).getView() != null);
        View machine = boxes.machineAdapter.createFragment(0).getView();
        assertEquals("萌宠盲盒机", text(machine, R.id.tv_title));
        StandInRule.await(() -> "30".equals(text(machine, R.id.tv_open_gold_cost)));
        assertTrue(machine.findViewById(R.id.iv_open_gold).isSelected());
        assertTrue(standIn.called("mapi/blindbox/get_may_reward_list_v2"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RookieWelfareDialog);
        StandInRule.await(() -> standIn.called("mapi/task/select_task_list") && standIn.called("mapi/sign/get_sign_info"));
    }

    /** Each tab of the bar shows its page: clock-in, treasure (the loot entrance is off), mine. */
    @Test
    public void tabsShowTheirPages() throws Exception {
        reachMain();
        assertEquals("夺宝", text(main.findViewById(R.id.view_tab3), R.id.tv_bottom));

        tab(R.id.view_tab2);
        ClockInFragment clockIn = (ClockInFragment) main.currentFragment;
        StandInRule.await(() -> clockIn.selectView.getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.view_tab2).findViewById(R.id.tv_bottom).isSelected());

        tab(R.id.view_tab3);
        TreasureV2Fragment treasure = (TreasureV2Fragment) main.currentFragment;
        StandInRule.await(() -> treasure.dataList.size() == 10);

        tab(R.id.view_tab4);
        View mine = main.currentFragment.getView();
        assertEquals("盒友1", text(mine, R.id.tv_username));
        assertEquals("100", text(mine, R.id.tv_gold));
        assertTrue(main.fragments[1].isHidden() && main.fragments[2].isHidden() && !main.currentFragment.isHidden());
    }

    /** Opened on a tab (as the illustrated book's clock-in link does) during the guide: that tab, the bar shaded. */
    @Test
    public void openedOnATabDuringTheGuide() throws Exception {
        reachMain();
        EventDispatcher.postGuideStartEvent();
        MainActivity.startSecondTab(main);
        MainActivity again = open(shadowOf(main).getNextStartedActivity());

        assertTrue(again.currentFragment instanceof ClockInFragment);
        assertTrue(again.findViewById(R.id.view_tab2).findViewById(R.id.tv_bottom).isSelected());
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_tab_shadow).getVisibility());
    }

    /** With the loot entrance on in the global config, the third tab is the lucky draw. */
    @Test
    public void lootEntranceMakesTheThirdTabTheLuckyDraw() throws Exception {
        BoxRoutes.setLootEntrance(standIn.server, true);
        reachMain();
        assertEquals("抽奖", text(main.findViewById(R.id.view_tab3), R.id.tv_bottom));
        tab(R.id.view_tab3);
        assertTrue(main.currentFragment instanceof LuckyDrawFragment);
        StandInRule.await(() -> standIn.called("mapi/yoyo/list"));
    }

    /** Back shows the exit dialog; its video's reward reaches the server and the balance. */
    @Test
    public void backShowsExitDialogWhoseVideoRewardsGold() throws Exception {
        reachMain();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals("恭喜获得20金币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        StandInServer.Account account = standIn.server.accountsByDevice.values().iterator().next();
        assertEquals(120, account.moneyNum);
        assertEquals(1, BoxRoutes.state(account).videoRewards);
        View boxes = main.fragments[0].getView();
        StandInRule.await(() -> "金币：120".equals(text(boxes, R.id.tv_balance)));
    }

    /** Back delivered as a press (as gesture navigation does) asks too, and Main stays. */
    @Test
    public void backPressShowsExitDialogAndKeepsMain() throws Exception {
        reachMain();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertFalse(main.isFinishing());
    }
}
