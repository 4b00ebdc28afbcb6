/*
 * Checks the in-app agreement page screen under Robolectric with native graphics. openLink shows
 * the privacy consent dialog on a bare host Activity and taps a link inside its text with touch
 * events placed at that link's laid-out position. It then builds the screen from the Intent the
 * tap started. The tests read the screen's title bar and content view, and an Intent whose weburl
 * names no known page must leave both empty.
 */
package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppContext;
import app.privacy.PrivacyHelper;
import cn.mirelin.boxfun.AppApplication;
import cn.mirelin.boxfun.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemWebviewActivityTest {

    /** Taps the link in the consent dialog's text and opens the page the tap asks for. */
    private SystemWebviewActivity openLink(String linkText) {
        // A plain Activity hosts the dialog, so the Intent the link starts can be read from this
        // host's shadow afterwards.
        Activity host = Robolectric.setupActivity(Activity.class);
        PrivacyHelper.requestPrivacyConsent(host, AppContext.getString(R.string.protocol_privacy_agreement),
                AppContext.getString(R.string.protocol_user_agreement), null);
        // Runs the work waiting on the main looper, so the dialog is showing before
        // getLatestDialog looks it up.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        String text = content.getText().toString();
        // One character past the link's first character, so the offset lands inside the link and
        // not on its edge. For example, a link starting at index 12 is tapped at index 13.
        int offset = text.indexOf(linkText) + 1;
        Layout layout = content.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout positions are relative to the text area, so the view's total left and top padding
        // are added. y is the vertical middle of the offset's line.
        float x = layout.getPrimaryHorizontal(offset) + content.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + content.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time form one tap, delivered straight to the
        // TextView's own touch handling.
        content.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        // The tap must have started an Activity from the host, and its component must be the page
        // screen. That same Intent, with its extras, builds the screen under test.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void agreementLinksOpenTheirBundledPages() {
        // Confirms that Robolectric created the app's own Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        SystemWebviewActivity user = openLink("《用户协议》");
        assertEquals("用户协议", user.titleBar.titleView.getText().toString());
        assertTrue(user.contentView.getText().toString().startsWith("用户协议："));

        SystemWebviewActivity privacy = openLink("《隐私政策》");
        assertEquals("隐私政策", privacy.titleBar.titleView.getText().toString());
        String shown = privacy.contentView.getText().toString();
        assertTrue(shown.startsWith("隐私政策："));
        // The page's style block is stripped, not shown as text.
        assertTrue(!shown.contains("line-height"));
    }

    @Test
    public void anUnknownPageShowsNothing() {
        // The Intent is built directly, skipping the dialog, with a weburl that names none of the
        // bundled pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemWebviewActivity.class)
                .putExtra("weburl", "https://app.example/other.html");
        SystemWebviewActivity page = Robolectric.buildActivity(SystemWebviewActivity.class, intent).setup().get();
        // Both the body and the title stay empty strings for an unknown page.
        assertEquals("", page.contentView.getText().toString());
        assertEquals("", page.titleBar.titleView.getText().toString());
    }
}
