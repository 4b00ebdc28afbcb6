/*
 * Drives the app's start from the launcher Intent through the consent dialog and the silent
 * registration to the hand-off to WelcomeAdActivity. StandInRule's server records each request's
 * path and body for the assertions. Permissions are granted before every test, and tap clicks a
 * view in the latest dialog and then drains the main looper. The WeChat path is finished by
 * replaying the answer WeChat would send into WXEntryActivity. The logout tests start from one
 * agreed launch, leave the account, and reopen Welcome from the Intent the app starts next.
 */
package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.privacy.PrivacyHelper;
import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.wxapi.WXEntryActivity;
import standin.StandInRule;

/** The app's start from its launcher: consent, the silent login, the hand-on to the splash. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Supplies the server whose request log and accounts the tests inspect. It also provides
     * StandInRule.await, used for conditions that asynchronous work makes true.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;

    @Before
    public void hostGrantsPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Marks these five permissions as granted on the shadow Application before any screen
        // starts, so the app's checks against them succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the app as the launcher does. */
    WelcomeActivity launch() {
        // Resolves the launch Intent from the manifest, so the test also fails if the launcher
        // entry stops naming WelcomeActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    void tap(int id) {
        // Acts on whichever dialog was shown last. Idling afterwards lets posted work, such as the
        // next dialog, run before the next assertion.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Agree, register silently, store the user, fetch the machines, reach the splash; again without consent. */
    @Test
    public void firstStartAgreesLogsInAndReachesTheSplash() throws Exception {
        WelcomeActivity welcome = launch();
        // Agrees in the consent dialog that the first launch shows.
        tap(R.id.tv_confirm);

        // The hand-off happens after asynchronous login work. peek waits without taking the
        // Intent, so getNextStartedActivity below still finds it.
        StandInRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(WelcomeAdActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(PrivacyHelper.isPrivacyAgreed(app));
        assertTrue(CacheStore.isLogined(app));
        // The user stored after the silent registration must carry this account code.
        assertEquals("A10001", GlobalInfoStore.getInstance().getUserDto().accountCode);
        // These three fetches may finish after the hand-off, so they are awaited on their own.
        StandInRule.await(() -> standIn.called("mapi/Illustrate/get_machine_info")
                && standIn.called("mapi/userinfo/get_use_red_info") && standIn.called("api/global/get_global_info"));

        // Remembers how many requests came before, so only those of the second launch are checked.
        int requests = standIn.server.received.size();
        ShadowDialog.reset();
        WelcomeActivity again = launch();
        // With consent already stored, the second launch shows no dialog, goes straight to the
        // splash, and sends no new register_login request.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(WelcomeAdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(standIn.server.received.subList(requests, standIn.server.received.size()).stream()
                .anyMatch(e -> e.path.equals("mapi/session/register_login")));
    }

    /** The WeChat app's answer to the auth request, sent to WXEntryActivity as WeChat sends it. */
    public void weChatAnswers(String code) throws Exception {
        // Builds an OK SendAuth response carrying the login code and state, written into the
        // bundle together with the message token.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapper reports WeChat's package name, so the message is sent from a context that
        // names WeChat as its package.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        // send starts an Activity on the app's context. That Intent is taken here and used to
        // build WXEntryActivity, whose setup handles the answer.
        Intent answer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app once and agrees, so that the device has its account. */
    WelcomeActivity startedOnce() throws Exception {
        WelcomeActivity welcome = launch();
        tap(R.id.tv_confirm);
        // Being logged in is not enough: the user-info request must also have gone out before the
        // test moves on.
        StandInRule.await(() -> CacheStore.isLogined(app) && standIn.called("mapi/userinfo/get_use_info"));
        return welcome;
    }

    /** The Welcome screen the app opens after leaving an account. */
    WelcomeActivity reopened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips any other Activities the app started first. A null Intent ends the search.
        while (intent != null && !WelcomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * Log out goes back to Welcome with the stores cleared; WeChat's answer logs in again. (The
     * OpenSDK reaches only a WeChat signed by Tencent, which the host cannot hold: the tap reports
     * WeChat missing, as the code does, and the answer comes as WeChat would send it.)
     */
    @Test
    public void logOutThenLogInWithWeChat() throws Exception {
        WelcomeActivity welcome = startedOnce();
        // Leaves the account. The await waits until the logged-in flag is cleared.
        CommonUtils.fetchAndEnter(welcome);
        StandInRule.await(() -> !CacheStore.isLogined(app));

        WelcomeActivity again = reopened();
        // The login view becomes visible only after the screen's own work, so it is awaited.
        StandInRule.await(() -> again.loginView.getVisibility() == View.VISIBLE);
        again.loginView.performClick();
        ShadowLooper.idleMainLooper();
        // No WeChat is installed on the host, so the tap shows the no-WeChat toast and the answer
        // is then delivered by hand.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_weixin)));
        weChatAnswers("wx-code-1");

        StandInRule.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The answer must lead to the login request, the splash, and an account the server no
        // longer marks as logged out.
        assertTrue(standIn.called("mapi/session/login"));
        assertEquals(WelcomeAdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(standIn.server.accountsByDevice.values().iterator().next().loggedOut);
    }

    /** A cancelled account registers again through WeChat: the code binds it, the user is bound. */
    @Test
    public void cancelledAccountBindsWeChat() throws Exception {
        WelcomeActivity welcome = startedOnce();
        // Leaves the account by the cancelling route, so the reopened screen offers registration.
        CommonUtils.checkAndEnter(welcome);
        StandInRule.await(() -> !CacheStore.isLogined(app));

        WelcomeActivity again = reopened();
        StandInRule.await(() -> again.registerView.getVisibility() == View.VISIBLE);
        again.registerView.performClick();
        weChatAnswers("wx-code-2");

        StandInRule.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The server's account keeps the code it was bound with, which must be the code from this
        // answer.
        assertEquals("wx-code-2", standIn.server.accountsByDevice.values().iterator().next().wechatCode);
        StandInRule.await(() -> GlobalInfoStore.getInstance().getUserDto().hasBindWeChat());
    }

    /** Declining offers to exit or to think again; thinking again brings the consent back. */
    @Test
    public void decliningOffersExitOrAnotherLook() {
        WelcomeActivity welcome = launch();
        // Declining opens a follow-up dialog. Its confirm goes back to the consent dialog, while
        // two more declines end the app.
        tap(R.id.tv_cancel);
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tap(R.id.tv_confirm);
        assertEquals("用户协议及隐私政策", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tap(R.id.tv_cancel);
        tap(R.id.tv_cancel);

        assertTrue(welcome.isFinishing());
        assertFalse(PrivacyHelper.isPrivacyAgreed(app));
        // Nothing may reach the server before consent.
        assertTrue(standIn.server.received.isEmpty());
    }
}
