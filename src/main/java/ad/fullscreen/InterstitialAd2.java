/*
 * Shows interstitial ads through the shared InterstitialManager when AdConfig allows them; when
 * they are disabled, the caller is told success with the adKey at once so its flow continues.
 */
package ad.fullscreen;

import android.app.Activity;

import ad.interstitial.InterstitialAdapter;
import ad.interstitial.InterstitialManager;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;

/**
 * 插屏广告类
 */
public class InterstitialAd2 {
  public InterstitialAdapter interstitialAd;

  public void destroy() {
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
  }

  public interface LoadListener {

    void onLoadStart();

    void onLoadSuccess();
  }

  public void showInterstitial(final Activity activity, final String adKey, ResponseListener callback) {
    if (!AdConfig.interstitialEnabled) {
      if (callback != null) {
        callback.onSuccessResponse(adKey);
      }
      return;
    }
    try {
      // Exceptions thrown here are only logged and shown as debug text; the callback is not called
      // for them.
      InterstitialManager.getInstance().showAd(activity, adKey, callback);
    } catch (Exception e) {
      LogUtils.logAd("HuiduInterstitialAd Exception " + e);
      AdUtils.showDebugMessage(e.toString());
    }
  }
}
