/*
 * Checks that CacheStore's login flag and account code reach the preferences file on disk, not
 * only memory, by reading the XML that a new process would load.
 */
package app.common;

import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Test
    public void loginStateAndAccountCodeAreWrittenToDisk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CacheStore.setLogined(context, true);
        CacheStore.setAccountCode(context, "A100");
        // Waits for queued SharedPreferences writes, so the file holds both values before it is
        // read.
        QueuedWork.waitToFinish();

        // What a new process reads: the preferences file on disk.
        File file = new File(context.getDataDir(), "shared_prefs/Fucheng.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The XML text is passed as the failure message, so a mismatch shows the whole file.
        assertTrue(xml, xml.contains("<boolean name=\"isLogined\" value=\"true\" />"));
        assertTrue(xml, xml.contains("<string name=\"AccountCode\">A100</string>"));
    }
}
