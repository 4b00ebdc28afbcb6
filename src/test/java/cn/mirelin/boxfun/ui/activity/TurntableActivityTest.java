package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.GlobalInfoStore;
import app.dialog.TipDialog;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.TurntableListVo;
import cn.mirelin.boxfun.ui.widget.TurntableItemView;
import standin.StandInRule;
import standin.StandInServer;
import standin.TurntableRoutes;

/** The turntable as the user opens it: its wheel and banner, the free spin, the spin after a video. */
@RunWith(RobolectricTestRunner.class)
public class TurntableActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;
    Activity welcome;

    /** The app started once and agreed to, so that the device has its account (100 gold). */
    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        welcome = standIn.startApp();
    }

    StandInServer.Account account() {
        return standIn.server.accountsByDevice.values().iterator().next();
    }

    /** TurntableActivity as its start method opens it. */
    TurntableActivity open() {
        TurntableActivity.start(welcome);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!TurntableActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(TurntableActivity.class, intent).setup().get();
    }

    /** Opened with today's free spin left: the wheel filled and the ad icon hidden once the account is read. */
    TurntableActivity openedFresh() throws Exception {
        TurntableActivity screen = open();
        StandInRule.await(() -> tiles(screen).get(9).getTag() != null
                && screen.findViewById(R.id.iv_ad_icon).getVisibility() == View.GONE);
        return screen;
    }

    static List<TurntableItemView> tiles(Activity screen) {
        List<TurntableItemView> tiles = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            tiles.add(screen.findViewById(screen.getResources().getIdentifier("item_view_" + i, "id", screen.getPackageName())));
        }
        return tiles;
    }

    /** Taps draw and lets the wheel run until the reward dialog shows; answers the tile it stopped on. */
    TurntableItemView spin(TurntableActivity screen) throws Exception {
        ShadowDialog.reset();
        screen.findViewById(R.id.iv_operation).performClick();
        StandInRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        List<TurntableItemView> lit = new ArrayList<>();
        for (TurntableItemView tile : tiles(screen)) {
            if (tile.isSelected() && tile.bgView.isSelected()) {
                lit.add(tile);
            }
        }
        assertEquals(1, lit.size());
        return lit.get(0);
    }

    /** The dialog shows the landed tile's gold; the balance is the server's, stored for the balance views. */
    void assertRewardOf(TurntableItemView landed, long balanceBefore) {
        int gold = ((TurntableListVo) landed.getTag()).getNum();
        assertEquals("x " + gold, landed.numView.getText().toString());
        assertEquals("恭喜获得" + gold + "金币", ((TipDialog) ShadowDialog.getLatestDialog()).contentText.getText().toString());
        assertEquals(balanceBefore + gold, account().moneyNum);
        assertEquals(account().moneyNum, GlobalInfoStore.getInstance().getUserDto().getMoneyNum());
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_content);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The free spin: banner in its container, the wheel stops on the drawn prize, its gold is credited. */
    @Test
    public void freeSpinLandsOnTheDrawnPrize() throws Exception {
        TurntableActivity screen = openedFresh();
        FrameLayout banner = screen.findViewById(R.id.express_container);
        StandInRule.await(() -> banner.getChildCount() > 0);

        assertRewardOf(spin(screen), 100);
        assertTrue(standIn.called("mapi/turntable/no_video_join_turntable"));
        assertEquals(1, TurntableRoutes.today(account()).free);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_ad_icon).getVisibility());
    }

    /** A second tap before the draw's answer asks for no second draw. */
    @Test
    public void secondTapBeforeTheAnswerDrawsOnce() throws Exception {
        TurntableActivity screen = openedFresh();
        screen.findViewById(R.id.iv_operation).performClick();
        spin(screen);
        assertEquals(1, standIn.server.received.stream()
                .filter(e -> e.path.equals("mapi/turntable/no_video_join_turntable")).count());
    }

    /** The banner stays in its container when the screen is paused and resumed. */
    @Test
    public void bannerStaysAfterPauseAndResume() throws Exception {
        TurntableActivity screen = openedFresh();
        FrameLayout banner = screen.findViewById(R.id.express_container);
        StandInRule.await(() -> banner.getChildCount() > 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());
    }

    /** With the free spin used, the next tap plays the sp007 video and then spins. */
    @Test
    public void videoSpinFollowsTheRewardedVideo() throws Exception {
        TurntableActivity screen = openedFresh();
        spin(screen);
        ((TipDialog) ShadowDialog.getLatestDialog()).confirmText.performClick();
        long before = account().moneyNum;

        assertRewardOf(spin(screen), before);
        assertTrue(standIn.server.received.stream().anyMatch(e -> e.body.contains("\"adKey\":\"sp007\"")));
        assertTrue(standIn.called("mapi/turntable/free_join_turntable_v2"));
        assertEquals(1, TurntableRoutes.today(account()).video);
    }

    /** A video that does not play: the code's toast, and no spin asked for. */
    @Test
    public void failedVideoSaysSo() throws Exception {
        standIn.server.adLeagues.put(5, 3);
        TurntableActivity screen = openedFresh();
        spin(screen);
        screen.findViewById(R.id.iv_operation).performClick();

        StandInRule.await(() -> "视频播放失败".equals(toast()));
        assertFalse(standIn.called("mapi/turntable/free_join_turntable_v2"));
        assertEquals(0, TurntableRoutes.today(account()).video);
    }

    /**
     * Spins used up after the screen read the account (elsewhere): the server refuses and its message
     * shows. A screen opened then knows it from the account and asks for neither video nor spin.
     */
    @Test
    public void noSpinsLeftShowsTheMessage() throws Exception {
        TurntableActivity screen = openedFresh();
        TurntableRoutes.today(account()).free = TurntableRoutes.FREE_SPINS;
        TurntableRoutes.today(account()).video = TurntableRoutes.VIDEO_SPINS;
        ShadowDialog.reset();
        screen.findViewById(R.id.iv_operation).performClick();
        StandInRule.await(() -> TurntableRoutes.NO_SPINS_LEFT.equals(toast()));
        assertTrue(standIn.called("mapi/turntable/no_video_join_turntable"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(100, GlobalInfoStore.getInstance().getUserDto().getMoneyNum());

        ShadowToast.reset();
        int requests = standIn.server.received.size();
        View draw = open().findViewById(R.id.iv_operation);
        StandInRule.await(() -> {
            draw.performClick();
            return TurntableRoutes.NO_SPINS_LEFT.equals(toast());
        });
        assertFalse(standIn.server.received.subList(requests, standIn.server.received.size()).stream()
                .anyMatch(e -> e.path.contains("join_turntable") || e.body.contains("sp007")));
    }
}
