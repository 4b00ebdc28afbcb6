/*
 * Drives BindPhoneManualActivity under Robolectric against the server held by standIn. opened runs
 * before each test, and the tests read results from toasts, button states and the account's
 * server-side state. codeSent is the first step shared by both code tests. account() reads the
 * server's record for the device that startApp brought up.
 */
package cn.lanlelin.bind_phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.GlobalInfoStore;
import cn.mirelin.boxfun.R;
import standin.AccountRoutes;
import standin.StandInRule;

/** Binding a phone: the SMS code asked for, then the bind; a wrong code refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneManualActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    BindPhoneManualActivity screen;

    /** The app started once and agreed to, so that the device has its account; then the screen (nothing in the app opens it). */
    @Before
    public void opened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startApp runs before the screen is built, so the server already has the device's account
        // when the screen sends its first requests.
        standIn.startApp();
        screen = Robolectric.buildActivity(BindPhoneManualActivity.class, new Intent(app, BindPhoneManualActivity.class)).setup().get();
    }

    AccountRoutes.State account() {
        // This takes the first value of accountsByDevice. iterator().next() throws
        // NoSuchElementException if the map is empty.
        return AccountRoutes.state(standIn.server.accountsByDevice.values().iterator().next());
    }

    static String toastText() {
        // This returns null if no toast has shown yet. Otherwise it reads tv_content inside the
        // latest toast's own view, which suits the app's custom toast layout rather than a plain
        // text toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** The phone number gets its code by SMS; the button counts down. */
    TextView codeSent(String phone) throws Exception {
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = screen.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // A disabled button marks the start of the countdown, after the code request has returned.
        // Waiting on it keeps the toast assertion below from checking too early.
        StandInRule.await(() -> !getCode.isEnabled());
        assertEquals("验证码已发送", toastText());
        return screen.findViewById(R.id.et_code);
    }

    @Test
    public void codeThenBind() throws Exception {
        TextView code = codeSent("13800138000");
        TextView bind = screen.findViewById(R.id.tv_operation_bind);
        // Bind is still disabled here, because the code field has not been filled yet.
        assertFalse(bind.isEnabled());
        // This takes the code from the SMS text the server stored for the account. The regex keeps
        // only the digits after the phrase in the pattern, so a message ending in that phrase and
        // 123456 yields 123456.
        code.setText(account().sms.replaceAll(".*验证码为(\\d+).*", "$1"));
        bind.performClick();

        // The screen finishing marks a successful bind. The local user object is awaited rather
        // than asserted, so it may update after the finish.
        StandInRule.await(screen::isFinishing);
        assertEquals("13800138000", account().phone);
        StandInRule.await(() -> GlobalInfoStore.getInstance().getUserDto().hasBindPhone());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        codeSent("13800138000").setText("0000");
        screen.findViewById(R.id.tv_operation_bind).performClick();

        // The server's error text must reach the toast unchanged.
        StandInRule.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A null phone on the server shows that nothing was bound.
        assertNull(account().phone);
    }

    /** A number of the wrong length is refused on the phone, before any SMS. */
    @Test
    public void aShortNumberGetsNoCode() {
        ((TextView) screen.findViewById(R.id.et_phone)).setText("1380013");
        screen.findViewById(R.id.tv_get_code).performClick();
        // No request is made here, so running the pending main-thread work is enough to post the
        // toast; no await is needed.
        ShadowLooper.idleMainLooper();

        assertEquals("手机号格式不正确", toastText());
        assertTrue(screen.findViewById(R.id.tv_get_code).isEnabled());
        // The server saw no request on the SMS path, so the length check happened before any
        // network call.
        assertFalse(standIn.called("mapi/valid/get_sms_code"));
    }
}
