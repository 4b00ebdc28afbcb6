/*
 * Keeps process-wide ad settings in public static fields and runs ad SDK startup from them.
 * registerPlatforms fills the platforms map that isPlatformEnabled reads. initAdSdks then picks
 * which SDKs to start from those ids and from the app id fields, so both must be set before it
 * runs. preloadAds warms up video, interstitial and full-screen ads afterwards. Its interstitial
 * step is gated by the preload flag that setAudioEnabled writes.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.china.api.ATChinaSDKHandler;
import com.bytedance.sdk.openadsdk.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTAdSdkUtil;
import com.qq.e.comm.managers.GDTADManager;

import ad.fullscreen.InterstitialAd;
import ad.fullscreen.SplashAd;
import ad.interstitial.InterstitialManager;
import app.ads.video.RewardAdListener;
import app.util2.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {

    /**
     * Used as a set of enabled platform ids: each key maps to itself, and only the keys are read,
     * through isPlatformEnabled. Nothing in this class removes entries, so registrations
     * accumulate across calls.
     */
    public static Map<Integer, Integer> platforms = new HashMap<>();
    public static boolean enabledR = true;
    public static boolean enabledS = true;
    public static String toponAppId;
    public static String toponAppKey;
    public static String bytedanceAppId;
    public static String gdtAppId;
    public static String channel;
    public static boolean preloadFullScreen = true;

    public static boolean flagU = false;

    public static RewardAdListener adCallback;

    public static String ttAppId;

    public static String yhAppId;
    public static String yhAppKey;

    public static String ksAppId;

    public static boolean flagM;
    public static boolean flagV;

    public static String extraAppId;
    public static String extraAppKey;

    public static String channelCode = "";
    public static String subChannel="";
    public static boolean enabledW=true;
    public static boolean enabledX=true;
    public static boolean enabledY=true;
    public static boolean enabledZ=true;
    public static boolean enabledA=true;
    public static boolean enabledB=true;

    public static String userId;
    public static String appId;
    public static String toponAppSecret;

    public static boolean adEnabled = true;
    public static boolean excitationSwitch = true;
    public static boolean interstitialEnabled = true;
    public static boolean videoAdEnabled = true;
    public static boolean videoCacheEnabled = true;
    public static boolean templateV2Enabled = true;
    public static boolean preloadEnabled;
    public static boolean bestPriceEnabled;
    public static boolean statePreloadEnabled;
    public static boolean videoPreloadEnabled;
    public static boolean useDisplayHelper;
    public static boolean checkRewardVerify = true;
    public static boolean rewardCheckEnabled = true;
    public static boolean gdtRewardCheck = true;
    public static boolean rewardVerify = true;
    public static boolean rewardRequiresFullPlay = true;
    public static boolean toponRewardCheck = true;
    public static boolean imageUploadEnabled = true;
    public static boolean showWatchVideoTask = true;
    /**
     * True while MainActivity is alive, so the splash does not open it again.
     */
    public static boolean debugMode;


    /**
     * Adds every given id, and repeats are harmless because put overwrites the same value. Id 6
     * also adds 1, 2 and 7, so registerPlatforms(6, 8) leaves keys {1, 2, 6, 7, 8}. Called with no
     * arguments, the map is left unchanged.
     */
    public static void registerPlatforms(int... plats) {
        for (int item : plats) {
            platforms.put(item, item);
            // 平台6同时启用平台1、2、7
            if (item == 6) {
                platforms.put(1, 1);
                platforms.put(2, 2);
                platforms.put(7, 7);
            }
        }
    }

    /**
     * The empty-platform check runs last, after the SDK calls above it. With an empty map,
     * TTAdSdkUtil.init still runs because id 6 is absent, and the other two SDKs are skipped. A
     * toast is then shown and a RuntimeException is thrown, both saying supported ad platforms
     * must be set first.
     */
    public static void initAdSdks(Context context) {
        if (isPlatformEnabled(6)) {
            TTAdManagerHolder.init(context);
        } else {
            TTAdSdkUtil.init(context);
        }
        // Both conditions are needed: platform 2 must be registered, and gdtAppId must be non-null
        // and non-empty. Otherwise this SDK is skipped without any message.
        if (isPlatformEnabled(2) && !TextUtils.isEmpty(gdtAppId)) {
            GDTADManager.getInstance().initWith(context, gdtAppId);
        }
        // ksAppId only gates this call; KsAdInitializer.initSdk receives just the context.
        if (isPlatformEnabled(7) && !TextUtils.isEmpty(ksAppId)) {
            KsAdInitializer.initSdk(context);
        }
        ATChinaSDKHandler.setAllowUseMdidSDK(false);

        if (platforms.isEmpty()) {
            ToastUtils.showShortToast("初始化必须设置支持的广告平台");
            throw new RuntimeException("初始化必须设置支持的广告平台");
        }
    }


    public static boolean isPlatformEnabled(int platformId) {
        return platforms.containsKey(platformId);
    }

    /**
     * The value is written to InterstitialManager's preload setting, which preloadAds reads before
     * requesting an interstitial.
     */
    public static void setAudioEnabled(boolean isEnabled) {
        InterstitialManager.getInstance().setPreload(isEnabled);
    }

    /**
     * Video preloading always runs. The interstitial request needs InterstitialManager's preload
     * flag, and the full-screen and splash preloads need preloadFullScreen, which defaults to
     * true.
     */
    public static void preloadAds(Activity activity) {
        TTAdSdkUtil.preloadVideo(activity);
        if (InterstitialManager.getInstance().isPreload()) {
            InterstitialManager.getInstance().requestAd(activity, null, null);
        }

        if (preloadFullScreen) {
            InterstitialAd.getInstance().preloadAd(activity);
            SplashAd.getInstance().preloadAd(activity);
        }

    }

    public static void setUserId(String userId) {
    }

    /**
     * Implementations receive the Context on success and nothing on failure; the instance in use
     * is held in the static initCallback field.
     */
    public interface InitCallback {
        void onInitSuccess(Context context);

        void onInitFailure();
    }

    public static InitCallback initCallback;
}
