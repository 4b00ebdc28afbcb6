/*
 * Drives the newcomer welfare dialog against the local server held by StandInRule. Each test shows
 * a RookieWelfareDialog on a fresh Activity and, where the server list matters, waits until the
 * titles loaded from the server appear. It then clicks the dialog's views and checks the dialog's
 * visibility, toasts, the server's recorded calls and the account state. JUnit makes a new test
 * instance per method, so every test gets a new rule.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.guide.GuideState;
import app.signin.SignInDialogTest;
import cn.mirelin.boxfun.R;
import standin.SignTaskRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The newcomer welfare, as the app shows it to a newcomer: pick a skin and receive it, or close. */
@RunWith(RobolectricTestRunner.class)
public class RookieWelfareDialogTest {

    /**
     * The rule supplies the server whose routes, received exchanges and called() checks the tests
     * read and replace.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    /** The six skins from the server; a choice is asked for first; the chosen one is received and opened. */
    @Test
    public void chosenWelfareIsReceived() throws Exception {
        // The login comes first so the receive request has an account, and SignTaskRoutes.state
        // reads this same account at the end.
        StandInServer.Account account = SignInDialogTest.loggedIn(standIn);
        RookieWelfareDialog dialog = new RookieWelfareDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        // The list arrives asynchronously, and the sixth title is the last slot, so waiting on it
        // means every slot is filled before any click.
        StandInRule.await(() -> "企鹅皮肤".equals(dialog.views.title6.getText().toString()));

        // Confirming with nothing picked must only warn; idling the main looper lets the posted
        // toast exist before it is read.
        dialog.views.operationText.performClick();
        ShadowLooper.idleMainLooper();
        // The toast uses its own layout, so its text is read from the R.id.tv_content view rather
        // than the toast's plain text.
        assertEquals("请先选取一个皮肤~", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
        dialog.views.image2.performClick();
        assertEquals(View.VISIBLE, dialog.views.check2.getVisibility());
        dialog.views.operationText.performClick();

        // A successful receive closes this dialog and shows a BlindBoxOpenDialog, so the test
        // waits on the type of the latest dialog.
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof BlindBoxOpenDialog);
        assertFalse(dialog.isShowing());
        assertEquals(Integer.valueOf(102), SignTaskRoutes.state(account).newcomerBenefit);
        assertEquals("guide_start", GuideState.guideType);
    }

    /** Fewer skins than slots: an empty slot chosen and confirmed asks for nothing. */
    @Test
    public void emptySlotReceivesNothing() throws Exception {
        SignInDialogTest.loggedIn(standIn);
        // Replacing the list route with a one-element list fills only the first slot, so slots 2
        // to 6 have no skin behind them.
        standIn.server.routes.put("mapi/newcomer/get_newcomer_benefit_list_v2", (account, data, exchange) ->
                StandInServer.ok(Collections.singletonList(Collections.singletonMap("name", "萌兔皮肤"))));
        RookieWelfareDialog dialog = new RookieWelfareDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        StandInRule.await(() -> "萌兔皮肤".equals(dialog.views.title1.getText().toString()));

        // Slot 3 is empty here, so confirming it must leave the dialog open and send no receive
        // request.
        dialog.views.image3.performClick();
        dialog.views.operationText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertFalse(standIn.called("mapi/newcomer/receive_newcomer_reward"));
    }

    /** The close icon closes the dialog without receiving anything. */
    @Test
    public void closeIconClosesIt() {
        // No login is done here, so closing does not depend on the list having loaded.
        RookieWelfareDialog dialog = new RookieWelfareDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The prefix match catches any receive endpoint, not only the one named in the other test.
        assertTrue(standIn.server.received.stream().noneMatch(e -> e.path.startsWith("mapi/newcomer/receive")));
    }
}
