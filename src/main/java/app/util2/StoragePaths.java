/*
 * Resolves app storage directories and creates each folder, with a .nomedia marker inside so media
 * scanners skip its contents. getFilesDirPath does the core work, and the cache, download,
 * image-loader and log paths all build on it. getFclogPath nests fclog under the AppCache
 * directory and ends the path with a separator, and getFclogFilePath appends a file name to that
 * path and creates the empty file.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import app.core.AppContext;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
    public static final String TAG = "e.a.f.g.f.j";

    public static String getAppCachePath() {
        String cachePath = getFilesDirPath(AppContext.getContext(), "AppCache");

        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cachePath;
    }

    public static String getFclogPath() {
        String cacheDir = getDefaultCachePath();
        // The trailing separator lets getFclogFilePath append a bare name, giving for example
        // .../AppCache/fclog/run.log.
        String cachePath = cacheDir + File.separator + "fclog" + File.separator;

        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        createNoMediaFile(cachePath);

        return cachePath;
    }

    public static String getStoragePath(Context context, String appName) {
        return getFilesDirPath(context, appName);
    }

    public static String getStorageDirPath(Context context, String appName) {
        return getFilesDirPath(context, appName);
    }

    public static String getDownloadsPath(Context context) {
        return getFilesDirPath(context, "Downloads");
    }

    public static String getFilesDirPath(Context context, String appName) {
        String cacheDir = null;

        // External app-specific storage is used only when it is mounted and getExternalFilesDir
        // returns a directory; otherwise the path falls back to the internal files directory, for
        // example filesDir/Downloads.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (context.getExternalFilesDir(appName) == null) {
                cacheDir = context.getFilesDir() + File.separator + appName;
            } else {
                cacheDir = context.getExternalFilesDir(appName).getAbsolutePath();
            }
        } else {
            cacheDir = context.getFilesDir() + File.separator + appName;
        }

        if (cacheDir.endsWith(File.separator)) {
            cacheDir = cacheDir + File.separator;
        }

        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        LogUtils.log(TAG, "getFilesDirPath: " + cacheDir);
        createNoMediaFile(cacheDir);
        return cacheDir;
    }

    public static String getGlideCachePath() {
        return getStorageDirPath(AppContext.getContext(), "GlideImageloader");
    }

    public static String getDefaultCachePath() {
        return getAppCachePath();
    }

    public static String getTempImagePath(long timestamp) {
        String cacheDir = getAppCachePath();
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only the path is built and no image file is created; a timestamp of 42 gives
        // temp_42.jpg.
        String cachePath = cacheDir + File.separator + "temp_" + timestamp + ".jpg";

        createNoMediaFile(cacheDir);
        return cachePath;
    }

    public static String getFclogFilePath(String name) {
        String cacheDir = getFclogPath();
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String path = cacheDir + name;
        File fileLog = new File(path);
        // A failed creation is only logged, and the path is returned regardless.
        if (!fileLog.exists()) {
            try {
                fileLog.createNewFile();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        createNoMediaFile(cacheDir);
        return path;
    }

    /**
     * Wraps the image-loader directory as a File; the directory already exists when this returns.
     */
    public static File getUniversalImageCacheDir() {
        return new File(getStorageDirPath(AppContext.getContext(), "UniversalImageloader"));
    }

    public static void createNoMediaFile(String path) {
        // A failure to create the marker is printed and ignored, so callers still get their
        // directory path.
        File file = new File(path + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
