/*
 * Collects shared helpers for clipboard invitation links, channel lookup, global config loading,
 * cached image download with a QR overlay, logout flows, tab styling, and small JSON and debug
 * utilities. For images, loadBitmap serves a cached file or sends an HTTP request.
 * ImageLoadCallback hands the response stream to ImageDownloadTask on TaskExecutor. That task
 * writes the file through writeStreamToFile, which records its path in CacheStore under an md5
 * key. The task then optionally overlays a QR code and posts the bitmap back via
 * BitmapDeliverTask. Logout flows call the server first and clear local state through
 * resetAndStart only on success.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.BusinessGlobalInfoDto;
import cn.mirelin.boxfun.ui.activity.WelcomeActivity;

import app.boxapi.AppApi;
import app.boxapi.BoxApi;
import app.core.ActivityStack;
import app.core.AppContext;
import app.device.ElapsedTimer;
import app.executor.TaskExecutor;
import app.http.request.HttpRequest;
import app.image.BitmapUtils;
import app.net.callback.ResponseListener;
import app.text.ClipboardUtils;
import app.ui.dialog2.LoadingDialog;
import app.util2.AppUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.util2.StoragePaths;
import app.util2.ToastUtils;
import ui.webview.WebProjectLoader;
import wendu.dsbridge.R;

public class CommonUtils {

    /**
     * Two clipboard formats are handled. Text starting with the app scheme plus "://" is only
     * cleared. Text containing "#register|" and ending with "#" carries a value between them: for
     * "#register|42#", indexStart is 0 + 10 = 10 and indexEnd is 13 - 1 = 12, giving "42". Any
     * other text stays on the clipboard.
     */
    public static void handleSchemeUrl(Activity target, String clip) {
        if (TextUtils.isEmpty(clip)) {
            return;
        }
        if (clip.startsWith(CommonUtils.getAppScheme(target) + "://")) {
            ClipboardUtils.clearClipboard(target);
        } else if (clip.contains("#register|") && clip.endsWith("#")) {
            int indexStart = clip.indexOf("#register|") + "#register|".length();
            int indexEnd = clip.length() - 1;
            String parentMobile = clip.substring(indexStart, indexEnd);
            BoxApi.sendClipboardMessage(target, parentMobile, clip);
            ClipboardUtils.clearClipboard(target);
        }
    }

    /**
     * Returns "" when the APP_SCHEME_KEY metadata is absent, in which case the prefix
     * handleSchemeUrl checks is just "://".
     */
    public static String getAppScheme(Context context) {
        Object scheme = AppUtils.getMetaData(context, "APP_SCHEME_KEY");
        return scheme == null ? "" : scheme.toString();
    }

    public static String getUmengChannel(Context context) {
        Object channel = AppUtils.getMetaData(context, "UMENG_CHANNEL");
        return channel == null ? "" : channel.toString();
    }

    public static boolean isByteDanceChannel(Context context) {
        String channel = getUmengChannel(context);
        return isByteDance(context, channel);
    }

    /**
     * Exact, case-sensitive comparison, so a null or differently cased channel gives false.
     */
    public static boolean isByteDance(Context context, String umengChannel) {
        return "ByteDance".equals(umengChannel);
    }

    /**
     * Fires two independent requests whose completion order is not fixed. Each success overwrites
     * its own part of GlobalInfoStore, and errors leave the stored values as they were.
     */
    public static void loadGlobalConfig(Context context) {
        BoxApi.getGlobalInfo(context, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean data) {
                // ignored
            }

            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto<AppGlobalInfoDto> dto = (AppResponseDto<AppGlobalInfoDto>) response;
                AppGlobalInfoDto appGlobalDto = dto.data;
                GlobalInfoStore.getInstance()
                        .setAppGlobalInfo(appGlobalDto);
            }
        });
        AppApi.requestGlobalInfo(context, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean data) {
                // ignored
            }

            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto<BusinessGlobalInfoDto> resp =
                        (AppResponseDto<BusinessGlobalInfoDto>) response;
                BusinessGlobalInfoDto globalInfo = resp.data;
                GlobalInfoStore.getInstance()
                        .setBusinessGlobalInfo(globalInfo);
                // Only a project_file URL starting with "http" (which also covers "https")
                // triggers loading the web project; a missing, empty or other value is skipped.
                Map<String, String> h5Urls = globalInfo.getH5UrlMap();
                if (h5Urls != null && h5Urls.containsKey("project_file")) {
                    String projectUrl = h5Urls.get("project_file");
                    if (!TextUtils.isEmpty(projectUrl) && projectUrl.startsWith("http")) {
                        WebProjectLoader.getInstance()
                                .loadProject(context, projectUrl);
                    }
                }
            }
        });
    }

    /**
     * Positive when the server clock is ahead: a server time of 10000 ms against a local 9400 ms
     * gives 600.
     */
    public static long getTimeDiff(String serverTimeStr) {
        long serverTime = DateUtils.parseDateToMillis(serverTimeStr);
        long currentTime = ElapsedTimer.getInstance()
                .currentTimeMillis();
        return serverTime - currentTime;
    }

    /**
     * Copies the stream in 2048-byte chunks to a file in the Downloads storage path. The file name
     * is fileName plus the extension FileUtils.getExtension finds in url. The path is recorded
     * under fileName only after the copy and flush succeed. Any exception is swallowed, so a
     * failed write leaves any earlier recorded path in place, and callers detect the outcome by
     * checking whether the recorded path exists.
     */
    public static void writeStreamToFile(Context context, String fileName, String url,
                                         InputStream inputStream) {
        FileOutputStream os = null;
        int bytesRead;
        byte[] buffer = new byte[2048];

        try {
            String appDir = StoragePaths.getStoragePath(context, "Downloads");
            String extension = FileUtils.getExtension(url);
            String fullFileName = fileName + "." + extension;
            String filePathAndName = appDir + File.separator + fullFileName;
            LogUtils.logTest("fileName: " + fullFileName + ",address: " + filePathAndName);

            File file = new File(filePathAndName);
            os = new FileOutputStream(file);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }

            os.flush();
            // 以不带扩展名的 key 保存文件路径
            CacheStore.setPhoneScopedValue(context, fileName, filePathAndName);

        } catch (Exception e) {

        } finally {
            // Both streams are closed here, so the caller's input stream is consumed and closed by
            // this method.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }

    }

    /**
     * Starts from the UMENG_CHANNEL metadata. The value from f.c.a.a.a_2.e replaces it only when
     * that channel is "ByteDance" and the value is non-empty, so every other channel is returned
     * unchanged.
     */
    public static String getChannel(Context context) {
        // 通过配置的 UMENG_CHANNEL 识别渠道
        String channel = getUmengChannel(context);
        // 兼容修改渠道
        final String readChannel = f.c.a.a.a_2.e(context);
        if (isByteDance(context, channel) && !TextUtils.isEmpty(readChannel)) {
            channel = readChannel;
        }
        return channel;
    }

    /**
     * Bridges the HTTP image response to a background task. Both outcomes dismiss the loading
     * dialog that loadBitmap showed; on error the caller's listener is never called.
     */
    public static class ImageLoadCallback implements ResponseListener {
        private Activity activity;
        private String key;
        private String url;
        private String suffix;
        private ResponseListener listener;

        public ImageLoadCallback(Activity activity, String key, String url, String suffix,
                                 ResponseListener listener) {
            this.activity = activity;
            this.key = key;
            this.url = url;
            this.suffix = suffix;
            this.listener = listener;
        }

        @Override
        public void onSuccessResponse(Object response) {
            LoadingDialog.dismissLoadingAsync();
            // File writing and decoding are handed to TaskExecutor rather than run inside this
            // callback.
            Runnable task = new ImageDownloadTask(this, response);
            TaskExecutor.getInstance()
                    .executeTask(task);
        }

        @Override
        public void onErrorResponse(ResponseBean data) {
            LoadingDialog.dismissLoadingAsync();
        }

        public static class ImageDownloadTask implements Runnable {
            private ImageLoadCallback callback;
            private Object data;

            public ImageDownloadTask(ImageLoadCallback callback, Object data) {
                this.callback = callback;
                this.data = data;
            }

            @Override
            public void run() {
                // Assumes the success value is the raw InputStream of the download.
                InputStream inputStream = (InputStream) data;
                CommonUtils.saveDownloadedFile(callback.activity, callback.key, callback.url,
                        inputStream);

                // Reads the path back from CacheStore instead of rebuilding it. If no file exists
                // at that path, the task returns early and the listener is never called.
                String phoneImgPath = CacheStore.getPhoneScopedValue(callback.activity,
                        callback.key);
                if (!FileUtils.fileExists(phoneImgPath)) {
                    return;
                }
                Bitmap rawBitmap = BitmapUtils.decodeFile(phoneImgPath);
                Bitmap logoBitmap;
                // With a suffix, the QR overlay is drawn and saved over the cached file, so later
                // cache hits in loadBitmap return the composed image without drawing it again.
                if (!TextUtils.isEmpty(callback.suffix)) {
                    logoBitmap = CommonUtils.processBitmap(phoneImgPath, rawBitmap, callback.suffix);
                } else {
                    logoBitmap = rawBitmap;
                }
                // Delivery is posted to the main handler so the listener runs there rather than on
                // the executor thread.
                AppContext.getMainHandler()
                        .post(new BitmapDeliverTask(this, logoBitmap));
            }

            public static class BitmapDeliverTask implements Runnable {
                private ImageDownloadTask task;
                private Bitmap bitmap;

                public BitmapDeliverTask(ImageDownloadTask task, Bitmap bitmap) {
                    this.task = task;
                    this.bitmap = bitmap;
                }

                @Override
                public void run() {
                    if (task.callback.listener != null) {
                        task.callback.listener.onSuccessResponse(bitmap);
                    }
                }
            }
        }
    }

    public static Bitmap processBitmap(String phoneImgPath, Bitmap borderBitmap, String suffixUrl) {
        return scaleAndSaveBitmap(phoneImgPath, borderBitmap, suffixUrl);
    }

    /**
     * Creates a QR code of suffixUrl at size 200 and draws it onto the downloaded image at offset
     * (50, 50). The result is written as JPEG to the same path, replacing the original file.
     */
    public static Bitmap scaleAndSaveBitmap(String phoneImgPath, Bitmap borderBitmap,
                                            String suffixUrl) {
        int qrSize = 200;
        Bitmap qrBitmap = QrCodeUtil.createQrCode(suffixUrl, qrSize);
        int offsetX = 50;
        int offsetY = 50;
        Bitmap finalBitmap = BitmapUtils.addLogo(borderBitmap, qrBitmap, offsetX, offsetY);
        BitmapUtils.saveJpeg(finalBitmap, phoneImgPath);
        return finalBitmap;
    }

    public static void saveDownloadedFile(Context context, String key, String url,
                                          InputStream inputStream) {
        writeStreamToFile(context, key, url, inputStream);
    }

    /**
     * The cache key is the md5 of url followed by suffix, so the same url with different suffixes
     * is cached separately. On a hit the bitmap is decoded and delivered synchronously. On a miss
     * the listener is called later from BitmapDeliverTask. An empty url returns without calling
     * the listener.
     */
    public static void loadBitmap(final Activity activity, String url, String suffix,
                                  final ResponseListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String keyOrig = url + suffix;
        final String key = ClipboardUtils.md5Hex(keyOrig);
        final String phoneImgPath = CacheStore.getPhoneScopedValue(activity, key);
        if (FileUtils.fileExists(phoneImgPath)) {
            // load bitmap from file
            Bitmap bitmap = BitmapUtils.decodeFile(phoneImgPath);
            if (listener != null) {
                listener.onSuccessResponse(bitmap);
            }
        } else {
            LoadingDialog.showLoading(activity, false);

            HttpRequest request = HttpRequest.create()
                    .setUrl(url)
                    .setCallback(new ImageLoadCallback(
                            activity, key, url, suffix, listener))
                    .setTag(activity.toString())
                    .setLoading(true);
            request.enqueueWithCookies();

        }
    }

    /**
     * 清除登录数据并重新进入欢迎页
     */
    public static void resetAndStart(Activity context) {
        // The login flag and account code are cleared before every Activity is finished. The
        // logout flag is set before WelcomeActivity starts, so all of this state is stored by the
        // time the welcome screen launches.
        CacheStore.setLogined(context, false);
        CacheStore.setAccountCode(context, null);
        ActivityStack.getInstance()
                .finishAll();
        CacheStore.setLogoutOrCancellation(context, true);
        WelcomeActivity.start(context);
    }

    public static void jumpToWelcome(Activity target) {
        resetAndStart(target);
    }

    /**
     * Only a successful logoutAccount response clears local login state and returns to the welcome
     * screen. On error the dialog is dismissed and the user stays on the current screen.
     */
    public static void checkAndEnter(final Activity target) {
        LoadingDialog.showLoading(target, false);
        BoxApi.logoutAccount(target, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // 清理账号数据
                LoadingDialog.dismissLoadingAsync();
                jumpToWelcome(target);
            }

            @Override
            public void onErrorResponse(ResponseBean data) {
                LoadingDialog.dismissLoadingAsync();
            }
        });
    }

    public static void fetchAndEnter(final Activity target) {
        LoadingDialog.showLoading(target, false);
        // Same flow as checkAndEnter, but through BoxApi.logout.
        BoxApi.logout(target, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // 清理账号数据
                LoadingDialog.dismissLoadingAsync();
                jumpToWelcome(target);
            }

            @Override
            public void onErrorResponse(ResponseBean data) {
                LoadingDialog.dismissLoadingAsync();
            }
        });
    }

    /**
     * Clears the user object and the login flag without finishing any activities. Unlike
     * resetAndStart, the account code becomes "" rather than null.
     */
    public static void resetUserData(Context target) {
        GlobalInfoStore.getInstance()
                .setUserDto(target, null);
        CacheStore.setLogined(target, false);
        CacheStore.setAccountCode(target, "");
    }

    public static void setupTabs(Context target, TabLayout tabLayout) {
        setupTabStyle(target, tabLayout, R.color.text_white);
    }

    /**
     * Each selection replaces the tab's view with a new TextView in textColor. applyDimension with
     * COMPLEX_UNIT_PX returns 17 unchanged, so the text size is 17 sp. Unselecting removes the
     * custom view, so the tab falls back to its default look. The listener fires only on later
     * changes, not for a tab already selected when it is added.
     */
    public static void setupTabStyle(final Context target, TabLayout tabLayout,
                                     final int textColor) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                TextView titleText = new TextView(target);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_PX, 17,
                                target.getResources().getDisplayMetrics()));
                titleText.setTextColor(target.getResources().getColor(textColor));
                titleText.setText(tab.getText());
                tab.setCustomView(titleText);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gold and money are both read from getMoneyBalance and converted with longValue, which drops
     * any fractional part.
     */
    public static String buildStatusJson() {
        JSONObject root = new JSONObject();
        putJsonSafely(root, "activity", GlobalInfoStore.getInstance().getActivityNum());
        putJsonSafely(root, "gold", GlobalInfoStore.getInstance().getMoneyBalance().longValue());
        putJsonSafely(root, "money", GlobalInfoStore.getInstance().getMoneyBalance().longValue());
        return root.toString();
    }

    /**
     * A JSONException is printed and that key is left out rather than thrown, so the caller always
     * gets a JSON object back.
     */
    public static void putJsonSafely(JSONObject root, String key, Object value) {
        try {
            root.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the toast only when AppContext.isDebugOrDev is true; otherwise does nothing.
     */
    public static void logDebug(String message) {
        if (AppContext.isDebugOrDev()) {
            ToastUtils.showNoticeToast(message);
        }
    }

}
