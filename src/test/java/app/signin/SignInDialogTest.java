package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.GlobalInfoStore;
import app.dialog.TipDialog;
import app.signin.dialog.SignInDialog;
import app.signin2.SignInConfigManager;
import cn.mirelin.boxfun.R;
import standin.SignTaskRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The daily sign-in: the week from the server, signing after the video, the reward, and signing twice. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Starts the app once and agrees, so the device has its account; then the sign-in info is loaded. */
    public static StandInServer.Account loggedIn(StandInRule standIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIn.startApp();
        return standIn.server.accountsByDevice.values().iterator().next();
    }

    /** Loads the sign-in info as the app does at start and after a sign-in, then opens the dialog. */
    SignInDialog openSignIn(Activity activity) throws Exception {
        SignInConfigManager.getInstance().mSignVo = null;
        SignInHelper.loadSignInInfo();
        StandInRule.await(() -> SignInConfigManager.getInstance().mSignVo != null);
        SignInHelper.showSignInDialog(activity);
        return (SignInDialog) ShadowDialog.getLatestDialog();
    }

    /** The seven days show; signing plays the video, the server gives day 1's gold and the balance. */
    @Test
    public void signsInAfterTheVideo() throws Exception {
        StandInServer.Account account = loggedIn(standIn);
        Activity activity = Robolectric.setupActivity(Activity.class);
        SignInDialog dialog = openSignIn(activity);
        assertEquals("第1天", dialog.holder.signInView1.dayText.getText().toString());
        assertEquals("10金币", dialog.holder.signInView1.integralText.getText().toString());
        assertEquals(View.VISIBLE, dialog.holder.signInView3.skinImage.getVisibility());
        assertEquals("第7天", dialog.holder.signInView7.dayText.getText().toString());

        dialog.holder.signInButton.performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        TipDialog reward = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得10金币", ((TextView) reward.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(dialog.isShowing());
        StandInRule.await(() -> standIn.adActions().size() > 0);
        assertEquals(110, account.moneyNum);
        assertEquals(110, GlobalInfoStore.getInstance().getUserDto().getMoneyNum());
        assertEquals(1, SignTaskRoutes.state(account).signedDays);
    }

    /** Signed today: the dialog says so and is shut; a dialog opened before the sign-in is refused. */
    @Test
    public void signingTwiceIsRefused() throws Exception {
        StandInServer.Account account = loggedIn(standIn);
        Activity activity = Robolectric.setupActivity(Activity.class);
        SignInDialog stale = openSignIn(activity);
        openSignIn(activity).holder.signInButton.performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);

        SignInDialog signed = openSignIn(activity);
        assertEquals("今日已签到", signed.holder.signInButton.getText().toString());
        assertFalse(signed.holder.signInButton.isEnabled());
        assertEquals(View.VISIBLE, signed.holder.signInView1.markText.getVisibility());
        assertTrue(signed.holder.signInView1.backgroundImage.isSelected());

        stale.holder.signInButton.performClick();
        StandInRule.await(() -> ShadowToast.showedToast("今日已签到"));
        assertTrue(stale.isShowing());
        assertEquals(110, account.moneyNum);
    }
}
