/*
 * Chooses how to show a video or interstitial ad for an Activity and reports the outcome through a
 * ResponseListener. playAdVideo first checks the global ad switch, then the channel. With ads off
 * it grants success directly, guarded by a cooldown. On the huawei channel it plays a fixed
 * full-screen placement. Otherwise it plays the TTAdSdkUtil video, on supported channels preceded
 * once by a permission explanation dialog. requestLocationPermission continues that dialog's
 * confirm button, and showInterstitialAd ties an interstitial's lifetime to its host Activity
 * through application-wide lifecycle callbacks.
 */
package app.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import ad.fullscreen.InterstitialAd2;
import ad.mediation.AdConfig;
import app.net.callback.ResponseListener;
import app.permission.PermissionHelper;
import app.permission.PermissionRequest;
import app.ui.dialog.ExplainLocationDialog;
import app.util2.AppUtils;
import app.util2.LogUtils;
import cn.mirelin.boxfun.R;

public class AdVideoPlayer {

    /**
     * Every path except the ads-off case hands the listener to an ad SDK call; in the ads-off case
     * the listener gets onSuccessResponse(adId) directly, without any video being shown.
     */
    @SuppressLint("WrongConstant")
    public static void playAdVideo(final Activity target, final String adId, final ResponseListener listener) {
        // With ads disabled, success is granted only when checkWatchVideoCooldown returns false.
        // setWatchVideoValue is recorded first, so a repeat call that the cooldown blocks returns
        // without calling the listener at all.
        if (!AdConfig.adEnabled) {
            boolean overCooldown = CacheStore.checkWatchVideoCooldown(target);
            if (!overCooldown) {
                CacheStore.setWatchVideoValue(target);
                listener.onSuccessResponse(adId);
            }
            return;
        }
        // 全屏广告
        boolean huawei = AppStartupHelper.isHuaweiChannel(target);
        // This check runs before the dialog branch, so huawei users never see the explanation
        // dialog even though huawei is in isSupportedChannel's list. The passed adId is not used
        // here; a fixed placement name is.
        if (huawei) {
            TTAdSdkUtil.playFullVideoAd(target,
                    "huawei_full_screen",
                    listener);
            return;
        }
        // 渠道支持且未展示过权限说明时，先展示说明对话框
        if (AppStartupHelper.isSupportedChannel(target)
                && !CacheStore.isLocationPermissionShowed(target)) {
            // All three dialog outcomes set the shown flag, so the dialog appears at most once
            // until that stored flag is cleared. Close and refuse go straight to the video, while
            // confirm detours through the location permission request first.
            ExplainLocationDialog customDialog = new ExplainLocationDialog(target);
            customDialog.setTitleText(AppUtils.getAppName(target) + "需要申请下列权限");
            customDialog.setListener(new ExplainLocationDialog.ExplainLocationListener() {
                @Override
                public void onClose() {
                    CacheStore.setLocationPermissionShowed(target, true);
                    TTAdSdkUtil.playAdVideo(target, adId, listener);
                }

                @Override
                public void onRefuse() {
                    CacheStore.setLocationPermissionShowed(target, true);
                    TTAdSdkUtil.playAdVideo(target, adId, listener);
                }

                @Override
                public void onConfirm() {
                    CacheStore.setLocationPermissionShowed(target, true);
                    // 定位权限
                    requestLocationPermission(target, adId, listener);
                }
            });
            customDialog.show();
        } else {
            TTAdSdkUtil.playAdVideo(target, adId, listener);
        }
    }

    /**
     * 插屏广告
     */
    public static void showInterstitialAd(Activity target, String adId,
                                          ResponseListener listener) {
        // The ad object is captured by the callback below so it can be destroyed together with the
        // Activity that showed it.
        final InterstitialAd2 interstitialAd = new InterstitialAd2();
        interstitialAd.showInterstitial(target, adId, listener);
        // Registered on the Application, so it receives events for every Activity and each handler
        // filters on target. Each call adds its own callback, which stays registered until target
        // is destroyed.
        target.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        if (target == activity) {
                            LogUtils.logAd("showInterstitialAd>>>onActivityResumed " + activity);
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        if (target == activity) {
                            LogUtils.logAd("showInterstitialAd>>>onActivityPaused " + activity);
                        }
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        // Destroying the ad and then unregistering releases the references this
                        // anonymous callback holds to target and to the ad.
                        if (target == activity) {
                            if (interstitialAd != null) {
                                interstitialAd.destroy();
                            }
                            target.getApplication().unregisterActivityLifecycleCallbacks(this);
                            LogUtils.logAd("showInterstitialAd>>>onActivityDestroyed " + activity);
                        }
                    }


                });

    }

    /**
     * Requests coarse and fine location without offering a settings redirect. The granted,
     * rationale and denied callbacks all continue to the same playAdVideo call, so the video plays
     * whatever the user answers.
     */
    public static void requestLocationPermission(final Activity activity, final String adId,
                                                 final ResponseListener listener) {
        PermissionRequest helper2 = PermissionRequest.of(activity);
        helper2.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        helper2.setShowSettings(false);
        helper2.setDeniedMessage(activity.getString(R.string.permission_set_location_title));
        helper2.setDeniedHint(activity.getString(R.string.permission_location_define));
        helper2.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Object o, int requestCode) {
                LogUtils.logHttp("permissionCheck doExecuteSuccess");
                TTAdSdkUtil.playAdVideo(activity, adId, listener);
            }

            @Override
            public void onRationale(Object o, int requestCode) {
                LogUtils.logHttp("permissionCheck doExecuteFailAsNeverAskAgain");
                TTAdSdkUtil.playAdVideo(activity, adId, listener);
            }

            @Override
            public void onDenied(Object o, int requestCode) {
                LogUtils.logHttp("permissionCheck doExecuteFail");
                TTAdSdkUtil.playAdVideo(activity, adId, listener);
            }
        });
        helper2.request();
    }

}
