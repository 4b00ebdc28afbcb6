/*
 * Contract the manager uses to load, show and release an interstitial ad from one ad network.
 */
package ad.interstitial;

import android.app.Activity;

import ad.fullscreen.InterstitialAd2;

import app.net.callback.ResponseListener;

public interface InterstitialAdapter {
    void loadAd(Activity activity, String adId, InterstitialAd2.LoadListener listener);
    void show(Activity activity, String adId, ResponseListener callback);
    void destroy();
}
