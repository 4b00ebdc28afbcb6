/*
 * Requests one splash ad from the KsAdSDK load manager and swaps its fragment into
 * R.id.splash_ad_container of the hosting activity. Load errors are reported to AdUnionHelper with
 * code 7 and forwarded to the SplashListener. Show start and click are reported with codes 3 and
 * 4. Both the end of display and a skip call onDismiss(7). The btnSkip and container arguments are
 * passed along but never read.
 */
package app.ads.splash;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

import cn.lanlelin.adunion.R;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashLoader implements SplashLoader {

    @Override
    public void load(Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric adId, before the SDK
        // check runs.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId)).build();
        // A null load manager ends the load at once with code -1. listener is called here without
        // a null check, so it must be non-null even though the callbacks tolerate null.
        if (KsAdSDK.getLoadManager() == null) {
            listener.onError(-1, "init failed");
            return;
        }

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMessage = "KSSplashAd onError,code:" + code + " ; message:" + msg + " ; adId:" + adId;
                // The 7 passed here is the same value onDismiss receives below.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 1, adStrategy, 7, null, errorMessage, null);

                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);

                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logAd("开始数据返回成功");
                // The static helper only forwards to showSplashFragment on this loader.
                showSplash(KsSplashLoader.this, activity, btnSkip, adId, adStrategy, container, listener, ksSplashScreenAd);
            }
        });
    }

    public static void showSplash(KsSplashLoader _this, Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener, KsSplashScreenAd ksSplashScreenAd) {
        _this.showSplashFragment(activity, btnSkip, adId, adStrategy, container, listener, ksSplashScreenAd);
    }

    public final void showSplashFragment(Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener, KsSplashScreenAd ksSplashScreenAd) {
        // The fragment and its listener are created before the finishing check, even if the
        // fragment is never added.
        Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logAd("开屏广告点击");
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 1, adStrategy, 4, null, null, null);

            }

            @Override
            public void onAdShowEnd() {
                LogUtils.logAd("开屏广告显示结束");
                if (listener != null) {
                    // Ending and skipping both report 7 as the platform id.
                    listener.onDismiss(7);
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logAd("开屏广告显示错误 " + code + " extra " + extra);
                if (listener != null) {
                    listener.onError(code, extra);
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logAd("开屏广告显示开始");
                // Show start reports code 3, and a click reports code 4 above.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 1, adStrategy, 3, null, null, null);

            }

            @Override
            public void onSkippedAd() {
                LogUtils.logAd("用户跳过开屏广告");
                if (listener != null) {
                    listener.onDismiss(7);
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }
        });

        // A finishing activity gets no fragment, and the caller then receives neither onDismiss
        // nor onError from this path. Otherwise the activity must be an AppCompatActivity
        // containing R.id.splash_ad_container. commitAllowingStateLoss lets the transaction run
        // even after the activity has saved its state, where commit() would throw.
        if (activity.isFinishing()) {
            return;
        }
        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.splash_ad_container, fragment)
                .commitAllowingStateLoss();
    }

}
