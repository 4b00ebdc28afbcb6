/*
 * Tests the feedback screen against the server. Setup reuses a WelcomeActivityTest instance, given
 * this class's rule, to start the app once, then asks FeedbackActivity to start and builds it from
 * the recorded intent. galleryPhoto stands in for the gallery by registering a JPEG under a
 * content Uri that the screen reads as the picked image. Tests then check the commit button, the
 * saved image files and the feedback the server keeps per account.
 */
package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import app.ui.dialog2.LoadingDialog;
import cn.mirelin.boxfun.R;
import standin.AccountRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** Feedback as the user writes it: the text, a picture picked from the gallery, the commit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Its JUnit annotations don't run for a field, so its setup is called by hand in opened.
     */
    final WelcomeActivityTest start = new WelcomeActivityTest();
    FeedbackActivity screen;

    @Before
    public void opened() throws Exception {
        // Must precede hostGrantsPermissions so the helper works against this test's server.
        start.standIn = standIn;
        start.hostGrantsPermissions();
        FeedbackActivity.start(start.startedOnce());
        Intent intent = shadowOf(start.app).getNextStartedActivity();
        // Intents the app started earlier are still queued on the Application's shadow; each pass
        // drops one until the feedback intent, and an exhausted queue returns null, failing the
        // loop.
        while (!FeedbackActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(start.app).getNextStartedActivity();
        }
        // Robolectric only records the start, so the screen is built here from that intent.
        screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    AccountRoutes.State account() {
        // The first account in the server's device map, read through AccountRoutes for its stored
        // feedback.
        return AccountRoutes.state(standIn.server.accountsByDevice.values().iterator().next());
    }

    /** A photo the gallery hands over: its content Uri, readable through the content resolver. */
    Uri galleryPhoto() {
        // A small solid-colour image, well under the sampling threshold, so it is kept at its own
        // size.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        return galleryPhoto(bitmap);
    }

    Uri galleryPhoto(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Every call registers under this same Uri; each test picks only once.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver's shadow serves this stream when the screen opens the Uri.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        return photo;
    }

    /** The add tile opens the gallery; the picked photo is uploaded and sent with the text. */
    @Test
    public void contentWithAnImageReachesTheServer() throws Exception {
        TextView commit = screen.findViewById(R.id.tv_commit);
        // Commit is disabled while the text is empty and enabled once text is set.
        assertFalse(commit.isEnabled());
        ((TextView) screen.findViewById(R.id.et_content)).setText("开盒动画有点卡");
        assertTrue(commit.isEnabled());

        RecyclerView images = screen.findViewById(R.id.rv_content);
        // Child 0 is the add tile; its click asks for an image with ACTION_PICK.
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        // Two items: the picked photo plus the add tile.
        assertEquals(2, images.getAdapter().getItemCount());
        commit.performClick();

        StandInRule.await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.feedback_commit_success)));
        AccountRoutes.Feedback feedback = account().feedback.get(0);
        assertEquals("开盒动画有点卡", feedback.content);
        assertEquals(1, feedback.images.size());
        // The URL the server stored serves the same bytes as the file the screen kept at
        // imagePaths[0], so the upload arrived whole.
        try (InputStream served = new URL(feedback.images.get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(screen.imagePaths.get(0))), served.readAllBytes());
        }
    }

    /** A square photo over 300 KB is sampled down before it is kept. */
    @Test
    public void largeSquarePhotoIsSampled() throws Exception {
        Bitmap noise = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        // Random colours compress poorly, which pushes the JPEG past 300 KB; seed 7 makes the
        // pixels the same on every run.
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        ((RecyclerView) screen.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(galleryPhoto(noise)));

        BitmapFactory.Options kept = new BitmapFactory.Options();
        // Decodes only the bounds, so outWidth is read without loading the pixels.
        kept.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(screen.imagePaths.get(0), kept);
        // Sampled by half: 1200 becomes 600.
        assertEquals(600, kept.outWidth);
    }

    /** An upload the server refuses: its message, and the loading dialog closes. */
    @Test
    public void failedUploadClosesTheLoading() throws Exception {
        // The upload route is replaced to fail with code 1001 and its message, before anything is
        // committed.
        standIn.server.routes.put("mapi/file/upload", (account, data, exchange) -> StandInServer.error(1001, "上传失败"));
        ((TextView) screen.findViewById(R.id.et_content)).setText("开盒动画有点卡");
        ((RecyclerView) screen.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(galleryPhoto()));
        screen.findViewById(R.id.tv_commit).performClick();
        // Read right after the click, while the loading dialog is still the current one.
        LoadingDialog loading = LoadingDialog.current;

        StandInRule.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Idled once more so the dialog's dismissal, posted after the toast, has run.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertTrue(account().feedback.isEmpty());
    }

    /** Text of blanks only is refused with the server's message; the screen stays. */
    @Test
    public void blankContentIsRefused() throws Exception {
        ((TextView) screen.findViewById(R.id.et_content)).setText("   ");
        // Blank text is sent to the server as is; it is the server's answer that refuses it.
        screen.findViewById(R.id.tv_commit).performClick();

        StandInRule.await(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the server keeps no feedback.
        assertFalse(screen.isFinishing());
        assertTrue(account().feedback.isEmpty());
    }
}
