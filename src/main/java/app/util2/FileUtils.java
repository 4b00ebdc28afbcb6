/*
 * Static file helpers for recursive and single deletion, existence and size checks, extension
 * parsing, raw-resource reading, APK downloads through the system DownloadManager, and timestamped
 * line logs. The three write*Log methods build a month-stamped file name, resolve it through
 * StoragePaths.getFclogFilePath and pass it to appendLine, which prefixes the current date-time
 * and appends. downloadApk stores the enqueued download id under the "downloadId" preference, and
 * on failure it writes a crash-log line before falling back. Errors are logged through LogUtils
 * and swallowed rather than thrown.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import cn.lanlelin.quicklibrary.R;

import app.clock.DateFormats;
import app.core.AppContext;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. A path that is neither file nor directory, such as a missing one, is left
     * untouched, and each delete result is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null when the directory can't be listed, and that case is handled
            // like the empty case by trying to delete the directory directly.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteRecursively(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * The boolean result of File.delete is dropped, so a missing file or a non-empty directory
     * fails silently.
     */
    public static void deleteFile(String fileName) {
        File extFile = new File(fileName);
        extFile.delete();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void downloadApk(Context context, String downUrl) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(downUrl);
            // Takes the text after the last '/' through the end of ".apk": "a/b/app-v2.apk?x=1"
            // gives "app-v2.apk". Without ".apk", indexOf gives -1 and the end index becomes 3, so
            // substring throws whenever the last '/' lies past index 2, and control goes to the
            // catch block.
            String name = downUrl.substring(downUrl.lastIndexOf('/') + 1, downUrl.indexOf(".apk") + 4);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The target is a file URI in the app's downloads directory, named with the text cut
            // out above.
            request.setDestinationUri(Uri.parse("file://" + StoragePaths.getDownloadsPath(context) + File.separator + name));
            // 通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Tags the download with the Android package-archive MIME type.
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // 添加下载任务到队列中
            long downloadId = downloadManager.enqueue(request);

            // 保存下载中下载的id
            PrefsUtils.putLongPref(context, "downloadId", downloadId);
            ToastUtils.showShortToast(AppContext.getString(R.string.start_update_notice));
        } catch (Exception e) {
            LogUtils.logException(e);
            writeCrashLog("downloadApk: " + e.toString());
            // Any failure here falls back to AppUtils.openUri with the unchanged URL.
            AppUtils.openUri(context, downUrl);
        }
    }

    /**
     * Returns true only when the path exists. A path that makes construction or exists() throw,
     * such as null, yields false.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) return false;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz". Null, empty and dot-less
     * input, and input ending in a dot ("name."), are returned unchanged.
     */
    public static String getExtension(String str) {
        if (str != null && str.length() > 0) {
            int i = str.lastIndexOf('.');
            if (i > -1 && i < str.length() - 1) {
                str = str.substring(i + 1);
            }
        }
        return str;
    }

    /**
     * A missing file is created empty and 0 is returned. For an existing file the size comes from
     * FileInputStream.available(). Any exception leaves the result at 0.
     */
    public static long getFileSize(File file) {
        long size = 0;
        FileInputStream fis = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                fis = new FileInputStream(file);
                size = fis.available();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
        return size;
    }

    /**
     * Copies the resource into memory in 1024-byte chunks and decodes it with the platform default
     * charset. An IOException yields null, while a bad resource id throws
     * Resources.NotFoundException, which is not caught here.
     */
    public static String readRawResource(Context context, int resId) {
        String text = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resId);
            if (inputStream != null) {
                int i;
                byte[] readBuffer = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                while ((i = inputStream.read(readBuffer)) != -1) {
                    out.write(readBuffer, 0, i);
                }
                inputStream.close();
                out.close();
                text = new String(out.toByteArray());
            }
        } catch (FileNotFoundException e) {
            LogUtils.logException(e);
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }

        return text;
    }

    /**
     * Opens the file in append mode, so each call adds one line "<now in DATE_TIME_PATTERN>,
     * <content>". The file is created if absent, but a missing parent directory makes the open
     * fail, which is only logged.
     */
    public static void appendLine(String path, String content) {
        String lineText = String.format("%s, %s", DateFormats.formatNow(DateFormats.DATE_TIME_PATTERN), content);
        try {
            File file = new File(path);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            try {
                bw.write(lineText);
                bw.newLine();
                bw.flush();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            LogUtils.logError("file write error");
        }
    }

    /**
     * The yyyy-MM prefix groups crash lines into one "<year-month>_crash.log" file per month.
     */
    public static void writeCrashLog(String content) {
        String monthDate = DateFormats.formatNow("yyyy-MM");
        String logFilePath = StoragePaths.getFclogFilePath(String.format("%s_crash.log", monthDate));
        appendLine(logFilePath, content);
    }

    /**
     * Uses the same monthly naming as writeCrashLog, with the "_http.log" suffix.
     */
    public static void writeHttpLog(String content) {
        String monthDate = DateFormats.formatNow("yyyy-MM");
        String logFilePath = StoragePaths.getFclogFilePath(String.format("%s_http.log", monthDate));
        appendLine(logFilePath, content);
    }
    
    /**
     * Uses the same monthly naming, with the "_401.log" suffix.
     */
    public static void writeUnauthorizedLog(String content) {
        String monthDate = DateFormats.formatNow("yyyy-MM");
        String logFilePath = StoragePaths.getFclogFilePath(String.format("%s_401.log", monthDate));
        appendLine(logFilePath, content);
    }
}
