package cn.mirelin.boxfun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.AppContext;
import app.util2.UrlLinkMovementMethod;
import cn.lanlelin.adunion.ui.activity.WelcomeAdActivity;
import standin.StandInRule;

/**
 * The app's start under Robolectric (README): the stand-in server with the route to it, the
 * Application from the manifest, then each screen it reaches, saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in server: " + standIn.server.url(""));
        Intent agreement = new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), UrlLinkMovementMethod.URL_ACTIVITY_CLASS_NAME)
                .putExtra("weburl", AppContext.getString(R.string.protocol_user_agreement));
        Activity host = start(agreement);
        screenshot(host, "agreement");

        WelcomeAdActivity.startWelcomeAd(host);
        WelcomeAdActivity splash = (WelcomeAdActivity) start(shadowOf(host).getNextStartedActivity());
        StandInRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        screenshot(splash, "splash");
    }

    /** Starts the Activity that the Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the Activity's window into target/screens/name.png. */
    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
