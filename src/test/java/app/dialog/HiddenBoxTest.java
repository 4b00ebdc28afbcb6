package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.signin.dialog.SignInDialog;
import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.IllustratedBookActivity;
import cn.mirelin.boxfun.ui.activity.MainActivity;
import cn.mirelin.boxfun.ui.fragment.IllustratedListFragment;
import standin.HiddenBoxRoutes;
import standin.IllustrateRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The hidden box (翻牌): its tip from the account's state, the book's boxes, opening, refreshing. */
@RunWith(RobolectricTestRunner.class)
public class HiddenBoxTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    final List<ActivityController<?>> screens = new ArrayList<>();
    StandInServer.Account account;
    HiddenBoxRoutes.State hiddenBox;
    Activity welcome;
    MainActivity main;

    /** A user past the newcomer guide who holds all of book 101 but its hidden skin. */
    @Before
    public void collectedAllButTheHiddenSkin() throws Exception {
        welcome = standIn.startApp();
        account = standIn.pastTheGuide(welcome);
        hiddenBox = HiddenBoxRoutes.state(account);
        for (int n = 1; n < IllustrateRoutes.HIDDEN; n++) {
            IllustrateRoutes.grant(account, 10100 + n);
        }
    }

    @After
    public void closeScreens() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        EventBus.getDefault().removeAllStickyEvents();
    }

    <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(welcome.getApplication()).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    static void after(Callable<Boolean> condition) throws Exception {
        StandInRule.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** The dialog's view named prefix + order (view_blind_box_, tv_name_). */
    View view(Dialog dialog, String prefix, int order) {
        return dialog.findViewById(welcome.getResources().getIdentifier(prefix + order, "id", welcome.getPackageName()));
    }

    /** Whether the server has received the path with a body holding each part. */
    boolean received(String path, String... parts) {
        return new ArrayList<>(standIn.server.received).stream().anyMatch(e -> e.path.equals(path)
                && Arrays.stream(parts).allMatch(e.body::contains));
    }

    /** Whether one of the app's own toasts has said so. */
    boolean toasted(String text) {
        ShadowLooper.idleMainLooper();
        return shadowOf(welcome.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && text.equals(((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString()));
    }

    /** Main opened from the launcher; the user closes the sign-in dialog, and the hidden box's tip shows. */
    HiddenBoxTriggerDialog mainWithTheTip() throws Exception {
        MainActivity.start(welcome);
        main = open(MainActivity.class);
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ((SignInDialog) ShadowDialog.getLatestDialog()).holder.closeButton.performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof HiddenBoxTriggerDialog);
        return (HiddenBoxTriggerDialog) ShadowDialog.getLatestDialog();
    }

    boolean bookMarked() {
        return main.fragments[0].getView().findViewById(R.id.iv_illustrate_new).getVisibility() == View.VISIBLE;
    }

    /** The tip's 去激活 opens the book; the user taps its hidden skin: the hidden box's dialog. */
    HiddenBoxActivateDialog bookOpenedAtTheHiddenSkin() throws Exception {
        HiddenBoxTriggerDialog tip = mainWithTheTip();
        after(this::bookMarked);
        tip.findViewById(R.id.tv_operation).performClick();
        IllustratedBookActivity book = book();
        StandInRule.await(() -> book.contentPager.getAdapter() != null);
        RecyclerView grid = ((IllustratedListFragment) ((TabFragmentAdapter) book.contentPager.getAdapter()).getItem(0)).views.recyclerView;
        StandInRule.await(() -> grid.getAdapter().getItemCount() == 9);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(IllustrateRoutes.HIDDEN - 1).itemView.performClick();
        return (HiddenBoxActivateDialog) ShadowDialog.getLatestDialog();
    }

    /** The book the app opened, once its interstitial (cp002) has shown, so that none is left loading. */
    IllustratedBookActivity book() throws Exception {
        IllustratedBookActivity book = open(IllustratedBookActivity.class);
        StandInRule.await(() -> received("api/operate_policy_log", "\"adKey\":\"cp002\"", "\"action\":\"3\""));
        return book;
    }

    /** Chooses the box, watches the video; the answer's dialog once the opening has played. */
    BaseDialog openBox(HiddenBoxActivateDialog dialog, int order) throws Exception {
        view(dialog, "view_blind_box_", order).performClick();
        dialog.findViewById(R.id.tv_operation).performClick();
        after(() -> ShadowDialog.getLatestDialog() instanceof HiddenBoxOpenAnimDialog);
        after(() -> !(ShadowDialog.getLatestDialog() instanceof HiddenBoxOpenAnimDialog));
        return (BaseDialog) ShadowDialog.getLatestDialog();
    }

    /** The account's state turns the tip on; shown, it closes the push, and the book's entry gets its mark. */
    @Test
    public void tipFromTheAccountsStateClosesThePush() throws Exception {
        HiddenBoxTriggerDialog tip = mainWithTheTip();
        assertTrue(tip.isShowing());
        StandInRule.await(() -> received("mapi/blindbox/close_hide_box_push"));
        after(this::bookMarked);
        assertEquals(HiddenBoxRoutes.ACTIVE, hiddenBox.status);
        tip.findViewById(R.id.tv_operation).performClick();
        assertEquals(1, book().machineId);
    }

    /** A fresh round shows its hidden one and shuffles; an empty box says so, the hidden skin's box shows the skin. */
    @Test
    public void openingShowsTheServersAnswer() throws Exception {
        HiddenBoxActivateDialog dialog = bookOpenedAtTheHiddenSkin();
        String labels = "";
        for (int order = 1; order <= 9; order++) {
            labels += ((TextView) view(dialog, "tv_name_", order)).getText();
        }
        assertEquals("隐藏款", labels.replace("空盒", ""));
        after(() -> view(dialog, "view_blind_box_", 9).isEnabled() && view(dialog, "tv_name_", 1).getVisibility() == View.GONE);
        HiddenBoxRoutes.Round round = hiddenBox.round(101);
        int empty = round.hidden % 9 + 1;

        BaseDialog answer = openBox(dialog, empty);
        assertTrue(answer instanceof OpenEmptyBoxDialog);
        assertTrue(received("mapi/blindbox/open_hide_box", "\"order\":" + empty) && round.opened[empty - 1]);
        assertEquals(View.INVISIBLE, view(dialog, "view_blind_box_", empty).getVisibility());
        assertFalse(IllustrateRoutes.held(account).contains(10109));
        answer.findViewById(R.id.iv_close).performClick();

        assertTrue(openBox(dialog, round.hidden) instanceof BlindBoxOpenDialog);
        assertTrue(IllustrateRoutes.held(account).contains(10109));
        assertEquals(2, hiddenBox.opens);
    }

    /** Once few boxes are left the round is refreshed: the server closes them all, and the grid is whole again. */
    @Test
    public void refreshingResetsTheRound() throws Exception {
        HiddenBoxRoutes.Round round = hiddenBox.round(101);
        round.hidden = 9;
        for (int i = 0; i < 6; i++) {
            round.opened[i] = true;
        }
        HiddenBoxActivateDialog dialog = bookOpenedAtTheHiddenSkin();
        openBox(dialog, 7).findViewById(R.id.iv_close).performClick();
        after(() -> ShadowDialog.getLatestDialog() instanceof HiddenBoxResetDialog);
        StandInRule.await(() -> received("mapi/blindbox/refresh_hide_box", "\"id\":101") && !round.opened[6]);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operation).performClick();
        ShadowLooper.idleMainLooper();
        for (int order = 1; order <= 9; order++) {
            assertEquals(View.VISIBLE, view(dialog, "view_blind_box_", order).getVisibility());
        }
        assertEquals(View.VISIBLE, view(dialog, "tv_name_", 1).getVisibility());
    }

    /** The book's boxes as the server keeps them (one opened earlier is out); opening asks for a box, then the day's limit. */
    @Test
    public void earlierBoxesStayOutAndOpeningIsChecked() throws Exception {
        hiddenBox.opens = HiddenBoxRoutes.OPENS - 1;
        hiddenBox.round(101).opened[0] = true;
        hiddenBox.round(101).hidden = 9;
        HiddenBoxActivateDialog dialog = bookOpenedAtTheHiddenSkin();
        TextView operation = dialog.findViewById(R.id.tv_operation);
        assertEquals(101, dialog.activityId);
        assertEquals(View.INVISIBLE, view(dialog, "view_blind_box_", 1).getVisibility());
        assertTrue(view(dialog, "view_blind_box_", 2).isEnabled() && view(dialog, "view_blind_box_", 9).isEnabled());
        assertTrue("看视频开启".equals(operation.getText().toString()) && operation.isSelected());
        operation.performClick();
        assertTrue(toasted("请先选择一个盲盒"));

        openBox(dialog, 2).findViewById(R.id.iv_close).performClick();
        assertEquals("今日次数已用完", operation.getText().toString());
        view(dialog, "view_blind_box_", 3).performClick();
        operation.performClick();
        assertTrue(toasted("今日开启次数已用完"));
        assertEquals(1, standIn.server.received.stream().filter(e -> e.path.equals("mapi/blindbox/open_hide_box")).count());
        assertEquals(HiddenBoxRoutes.OPENS, hiddenBox.opens);
    }
}
