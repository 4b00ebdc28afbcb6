/*
 * Requests a splash ad and shows it directly in the given container, with a caller-supplied skip
 * label. loadSplash makes the label visible, builds a SplashAD with an anonymous listener and then
 * calls fetchAndShowIn. load only forwards to it. Listener events are logged and reported through
 * YLHADStaticUtil.splashLog or AdUnionHelper, and dismissal and errors go to the SplashListener.
 */
package app.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.YLHADStaticUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class YlhSplashAd  implements SplashLoader{
    /**
     * Read inside the listener (getExt, getECPMLevel); the constructor assignment finishes before
     * fetchAndShowIn starts the request.
     */
    public SplashAD splashAd;
    public final void loadSplash(Activity activity, TextView splashSkip, String adId, String placementId, ViewGroup container, SplashListener callback) {
        splashSkip.setVisibility(View.VISIBLE);
        splashAd = new SplashAD(activity, splashSkip, adId, new SplashADListener() {
            @Override
            public void onADClicked() {
                // getExt() may return null, in which case an empty string is logged instead of the
                // click URL.
                LogUtils.logAd("YLHSplashAd SplashADClicked clickUrl: " + (splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : ""));

                YLHADStaticUtil.splashLog(activity, adId,placementId,4);
            }

            @Override
            public void onADDismissed() {
                LogUtils.logAd("YLHSplashAd SplashADDismissed");
                if (callback != null) {
                    // The listener receives the constant 2, whereas ToponSplashAd passes the
                    // network id it found at load time.
                    callback.onDismiss(2);
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logAd("YLHSplashAd SplashADExposure");

                // Exposure, present and click are logged through splashLog with 2, 3 and 4; only
                // the load and failure paths use AdUnionHelper.
                YLHADStaticUtil.splashLog(activity, adId,placementId,2);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {

                LogUtils.logAd("YLHSplashAd plashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAd.getECPMLevel());
                //上报单次广告请求日志
                AdUnionHelper.requestLeagueAction(activity, adId, 2, 1, placementId, 6, null, null);

            }

            @Override
            public void onADPresent() {
                LogUtils.logAd("YLHSplashAd SplashADPresent");

                YLHADStaticUtil.splashLog(activity, adId,placementId,3);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                LogUtils.logAd("YLHSplashAd SplashADTick " + millisUntilFinished + "ms");
                if (splashSkip != null) {
                    // Rounds the remaining milliseconds to whole seconds: 4600 ms gives 4.6 and
                    // shows 5, while 4400 ms shows 4.
                    String message = String.format("点击跳过 %s", Math.round(millisUntilFinished / 1000f));
                    splashSkip.setText(message);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                String errorMessage = "YLH loadSplashAd onError,code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                //上报单次失败日志
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 1, placementId, 7,null, errorMessage, null);
                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);

                AdLog.logInfo(errorMessage);
                if (callback != null) {
                    // The SDK's error code and message are passed to the listener unchanged, after
                    // the failure is reported and logged.
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, 0);
        splashAd.fetchAndShowIn(container);
    }

    /**
     * FrameLayout is a ViewGroup, so the container passes straight to loadSplash's wider
     * parameter.
     */
    @Override public void load(Activity activity, TextView splashSkip, String adId, String placementId, FrameLayout container, SplashListener callback) {

        loadSplash(activity,splashSkip,adId,placementId,container,callback);
    }

}
