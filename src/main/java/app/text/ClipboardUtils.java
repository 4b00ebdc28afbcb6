/*
 * Groups small text helpers around the system clipboard: reading the first clip item as trimmed
 * text, copying text and showing a toast, and clearing the clip. It also holds unrelated string
 * helpers for a device description, an MD5 hex digest, http/https detection and UTF-8 URL
 * decoding. readClipboard is the only read path; getClipText and getClipTextAsync just wrap it,
 * and the async form waits until the Activity's decor view runs the posted task.
 */
package app.text;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.AppContext;
import app.net.callback.ResponseListener;
import app.util2.AppUtils;
import app.util2.LogUtils;
import app.util2.RomUtils;
import app.util2.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    /**
     * 读取剪贴板上的文本
     *
     * @return 如果返回 null，表示没有文字
     */
    public static String getClipText(Context context) {
        return readClipboard(context);
    }

    /**
     * For an Activity, the read is posted to its decor view and the listener is called later on
     * the main thread. For any other Context, the listener is called at once with null and the
     * clipboard is never read. The one-element array lets the anonymous Runnable write its result
     * into a captured final local.
     */
    public static void getClipTextAsync(final Context context, final ResponseListener listener) {
        final String[] clipText = {null};
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    clipText[0] = getClipText(context);
                    listener.onSuccessResponse(clipText[0]);
                }
            });
        } else {
            listener.onSuccessResponse(clipText[0]);
        }
    }

    /**
     * 清空剪贴板内容
     *
     * @param context
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            try {
                // 先写回当前内容，再清空
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                // Clearing works by replacing the clip with an empty plain-text item; any
                // exception from the clipboard service is swallowed.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", ""));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 复制到剪切板中
     *
     * @param copyStr
     */
    @TargetApi(11)
    public static void copyToClipboard(Context context, String copyStr, String showMsg) {
        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's user-visible label; the copied content is copyStr, and it
        // replaces whatever clip was there before.
        ClipData clip = ClipData.newPlainText("text", copyStr);
        cmb.setPrimaryClip(clip);

        ToastUtils.showShortToast(showMsg);
    }

    /**
     * Builds one comma-separated key:value line in a fixed order, e.g.
     * "P:Android,B:<brand>,BC:<model>,OS:<rom>,OSV:<sdk
     * int>,APPN:<package>,APPV:<version>,RTime:<region>"; the last field has no trailing comma.
     */
    public static String buildDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        //P：平台  	B：品牌/手机型号    BC：型号品牌
        sb.append("P:").append("Android").append(",");
        sb.append("B:").append(Build.BRAND).append(",");
        sb.append("BC:").append(Build.MODEL).append(",");
        sb.append("OS:").append(RomUtils.getRomName()).append(",");
        sb.append("OSV:").append(Build.VERSION.SDK_INT).append(",");
        sb.append("APPN:").append(AppContext.getContext().getPackageName()).append(",");
        sb.append("APPV:").append(AppUtils.getVersionName(AppContext.getContext())).append(",");
        sb.append("RTime:").append(AppContext.getRegion());
        return sb.toString();
    }

    /**
     * Only the first item is read. Returns null when the service, the clip or the item is missing
     * or its text is empty; otherwise it returns the text trimmed of surrounding whitespace, so a
     * clip of only spaces gives an empty string rather than null.
     */
    public static String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    return item.getText().toString().trim();
                }
            }
        }
        return null;
    }

    /**
     * Returns null for null or empty input. Hashes the bytes in the default charset, which is
     * UTF-8 on Android, and writes each digest byte as two lowercase hex digits, high nibble
     * first, for 32 characters in all. E.g. byte -89 (0xA7) gives (byte0 >>> 4) & 0xf = 10, so
     * 'a', then 7, so '7'.
     */
    public static final String md5Hex(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};

        try {
            byte[] strTemp = source.getBytes();

            MessageDigest mdTemp = MessageDigest.getInstance("MD5");

            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }


    /**
     * Null and empty input come back unchanged. '+' decodes to a space, and a malformed % sequence
     * makes URLDecoder throw IllegalArgumentException, which reaches the caller.
     */
    public static String urlDecode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
    }
}
