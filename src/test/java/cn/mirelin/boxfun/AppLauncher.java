/*
 * Runs the app's start inside Robolectric and saves each screen it reaches as a PNG. launch drives
 * the whole path: it grants permissions, starts the launcher Activity with start, captures the
 * consent dialog and the agreement page with screenshot, then confirms consent. From there it
 * follows each Activity that the previous one asked for, waiting with StandInRule.await until the
 * request shows up. On the main screen it clicks each tab, waits for that tab's first server call,
 * lets settle pump the main looper, and captures the window.
 */
package cn.mirelin.boxfun;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.AppContext;
import app.util2.UrlLinkMovementMethod;
import standin.StandInRule;

/**
 * The app's start under Robolectric (README): the stand-in server with the route to it, the
 * Application from the manifest and its launcher Activity, then each screen it reaches (consent,
 * agreement, splash, MainActivity's four tabs), saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * JUnit applies this rule around launch; launch reads its server's address and asks it which
     * paths were called.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in server: " + standIn.server.url(""));
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front on the shadow Application, so the app's runtime checks for these
        // permissions succeed in the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The package manager's launch intent names the manifest's launcher Activity; start then
        // builds that Activity itself.
        Activity welcome = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The consent dialog is read as the latest dialog shown, so this must run right after the
        // start, before anything else shows a dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        screenshot(consent.getWindow(), "consent");

        // The agreement page is started directly by class name, with the user agreement's address
        // under weburl, while the consent dialog stays open for the click below.
        Intent agreement = new Intent()
                .setClassName(app, UrlLinkMovementMethod.URL_ACTIVITY_CLASS_NAME)
                .putExtra("weburl", AppContext.getString(R.string.protocol_user_agreement));
        screenshot(start(agreement).getWindow(), "agreement");

        // Under Robolectric a startActivity call is only recorded, so each next Activity is taken
        // from the shadow's queue and built with start.
        consent.findViewById(R.id.tv_confirm).performClick();
        // peek leaves the intent queued, so the get on the next line still finds it.
        StandInRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity splash = start(shadowOf(welcome).getNextStartedActivity());
        StandInRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        screenshot(splash.getWindow(), "splash");

        Activity main = start(shadowOf(splash).getNextStartedActivity());
        // Three parallel arrays indexed by i: the screenshot name, the tab's view id, and the path
        // of the first request that tab causes.
        String[] tabs = {"main-blind-box", "main-clock-in", "main-treasure", "main-mine"};
        int[] tabIds = {R.id.view_tab1, R.id.view_tab2, R.id.view_tab3, R.id.view_tab4};
        String[] firstAnswers = {"mapi/blindbox/get_account_blind_box_v2", "mapi/clock_in/clock_in_detail",
                "mapi/new_treasure/get_treasure_list", "mapi/userinfo/get_use_info"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabIds[i]).performClick();
            String path = firstAnswers[i];
            // path is copied into a local so the lambda captures an effectively final value; the
            // wait ends once the server has received a call on that path.
            StandInRule.await(() -> standIn.called(path));
            settle();
            screenshot(main.getWindow(), tabs[i]);
        }
    }

    /** Lets the page's follow-up answers (and the pictures) arrive and show, for about a second. */
    static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give about one second; each round runs whatever was posted to the
        // main looper during the sleep.
        for (int n = 0; n < 50; n++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the Activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, otherwise getComponent is null; the loaded
        // class is cast without a check.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the Activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the window (of an Activity or a dialog) into target/screens/name.png. */
    static void screenshot(Window window, String name) throws IOException {
        View root = window.getDecorView();
        // The bitmap takes the decor view's current size; a window not yet laid out has a zero
        // side, which createBitmap rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens, relative to the working directory, on first use; an existing
        // directory is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
