package ui.webview;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.request.HttpManager;
import app.http.request.download.DownloadCallback;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.util2.PrefsUtils;
import app.util2.ZipUtils;
import app.web.view.cache.WebResourceInterceptor;

/**
 * Fetches the offline H5 package (a zip; business global info's h5 URL "project_file") and unpacks
 * it into the folder WebResourceInterceptor serves from. A zip whose entries all sit in one top
 * folder (such as "dist/") has that folder taken as the package root. The URL last unpacked is
 * remembered and not fetched again; a failed fetch or unzip keeps the package already there.
 */
public class WebProjectLoader {

    private static final String KEY_PROJECT_URL = "web_project_url";

    private static volatile WebProjectLoader instance;

    private boolean loading;

    public static WebProjectLoader getInstance() {
        if (instance == null) {
            synchronized (WebProjectLoader.class) {
                if (instance == null) {
                    instance = new WebProjectLoader();
                }
            }
        }
        return instance;
    }

    /** Starts the fetch in the background unless one is running or zipUrl is already unpacked. */
    public synchronized void loadProject(Context context, final String zipUrl) {
        if (TextUtils.isEmpty(zipUrl) || loading) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final File projectDir = WebResourceInterceptor.getProjectDir(appContext);
        if (projectDir.isDirectory() && zipUrl.equals(PrefsUtils.getStringPref(appContext, KEY_PROJECT_URL))) {
            return;
        }
        loading = true;
        final File zipFile = new File(appContext.getCacheDir(), "web_project.zip");
        try {
            HttpManager.getInstance().downloadFile(zipUrl, zipFile.getPath(), new DownloadCallback() {
                @Override
                public void onDownloadSucceeded() {
                    try {
                        install(appContext, zipUrl, zipFile, projectDir);
                    } finally {
                        finishLoad(zipFile);
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    LogUtils.logWebView("web project download failed: " + zipUrl);
                    finishLoad(zipFile);
                }
            });
        } catch (RuntimeException e) {
            // A URL OkHttp cannot parse throws before any download starts.
            LogUtils.logWebView("web project url rejected: " + zipUrl + ", " + e);
            finishLoad(zipFile);
        }
    }

    private synchronized void finishLoad(File zipFile) {
        zipFile.delete();
        loading = false;
    }

    private void install(Context context, String zipUrl, File zipFile, File projectDir) {
        File unpackDir = new File(projectDir.getPath() + "_new");
        FileUtils.deleteRecursively(unpackDir);
        if (!ZipUtils.unzip(zipFile, unpackDir.getPath())) {
            LogUtils.logWebView("web project unzip failed: " + zipUrl);
            FileUtils.deleteRecursively(unpackDir);
            return;
        }
        File root = unpackDir;
        List<File> entries = new ArrayList<>();
        File[] children = unpackDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.getName().startsWith(".") && !child.getName().equals("__MACOSX")) {
                    entries.add(child);
                }
            }
        }
        if (entries.size() == 1 && entries.get(0).isDirectory()) {
            root = entries.get(0);
        }
        FileUtils.deleteRecursively(projectDir);
        if (root.renameTo(projectDir)) {
            PrefsUtils.putStringPref(context, KEY_PROJECT_URL, zipUrl);
            LogUtils.logWebView("web project ready: " + zipUrl);
        }
        FileUtils.deleteRecursively(unpackDir);
    }
}
