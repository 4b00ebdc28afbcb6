/*
 * Groups app-level helpers for library startup, channel detection, delayed clipboard deep links
 * and memory trimming. The channel checks call CommonUtils.getChannel on every call, so they
 * follow any channel substitution done there. AdVideoPlayer uses isHuaweiChannel and
 * isSupportedChannel to pick its ad path, and ForegroundTracker calls clearMemory when the app
 * goes to the background.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import app.bootstrap.CommonSetup;
import app.bootstrap.ThirdPartySdk;
import app.core.AppContext;
import app.device.DeviceInfo;
import app.net.callback.ResponseListener;
import app.text.ClipboardUtils;

public class AppStartupHelper {

    public static boolean enabled;

    /**
     * Runs in a fixed order: the call that takes the Application comes first, then device ids,
     * then app services, and finally all third-party SDKs.
     */
    public static void initLibraries(Context context) {
        f.g.a.a.a_2.a((Application) context.getApplicationContext());
        DeviceInfo.initDeviceIds(context);
        CommonSetup.initAppServices(context);
        ThirdPartySdk.initAll(context);
    }

    /**
     * Runs Umeng pre-initialisation first and network setup after it.
     */
    public static void stopServices(Context context) {
        ThirdPartySdk.preInitUmeng(context);
        CommonSetup.initNetwork(context);

    }

    public static void logEvent(Context context, String msg) {

    }

    /**
     * The map is rebuilt on each call and only its keys matter. The match is exact and
     * case-sensitive, so an empty channel from missing metadata returns false.
     */
    public static boolean isSupportedChannel(Context context) {
        Map<String, String> supportedChannels = new HashMap<String, String>();
        String tengxun = "tengxun";
        supportedChannels.put(tengxun, tengxun);
        String baidu = "baidu";
        supportedChannels.put(baidu, baidu);
        String k360 = "k360";
        supportedChannels.put(k360, k360);
        String huawei = "huawei";
        supportedChannels.put(huawei, huawei);
        String pc6 = "pc6";
        supportedChannels.put(pc6, pc6);
        String pp = "pp";
        supportedChannels.put(pp, pp);
        String vivo = "vivo";
        supportedChannels.put(vivo, vivo);

        String channel = CommonUtils.getChannel(context);
        return supportedChannels.containsKey(channel);
    }

    /**
     * After 300 ms on mainHandler, reads the clipboard asynchronously and passes the text to
     * handleSchemeUrl; read errors are ignored. The cast assumes the success value is a String.
     */
    public static void handleDeepLinkDelayed(final Activity activity,
                                             Handler mainHandler) {
        mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        final ResponseListener listener = new ResponseListener() {
                            @Override
                            public void onSuccessResponse(Object o) {
                                String clip = (String) o;
                                CommonUtils.handleSchemeUrl(activity, clip);
                            }

                            @Override
                            public void onErrorResponse(ResponseBean data) {

                            }
                        };
                        ClipboardUtils.getClipTextAsync(activity, listener);
                    }
                }, 300);
    }

    /**
     * Only initialises device ids, which initLibraries also does.
     */
    public static void initAnalytics(Context context) {
        DeviceInfo.initDeviceIds(context);
    }

    public static boolean isHuaweiChannel(Context context) {
        return "huawei".equals(CommonUtils.getChannel(context));
    }

    public static boolean isVivoChannel(Context context) {
        return "vivo".equals(CommonUtils.getChannel(context));
    }

    public static void onCreateHook(Context context) {

    }

    /**
     * Clears Glide's in-memory cache, then requests garbage collection and finalisation. The VM
     * treats these GC requests as hints and may ignore them.
     */
    public static void clearMemory(Context context) {
        Glide.get(context)
                .clearMemory();
        System.gc();
        System.runFinalization();
        Runtime.getRuntime()
                .gc();
    }

}
