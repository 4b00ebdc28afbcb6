/*
 * Load callback for the ByteDance mediation interstitial. On success it notifies the listener at
 * once and schedules the success report 1200 ms later on the main thread; on failure it reports
 * the error and notifies the listener through onLoadStart. Its fields are package-visible so the
 * delayed task can read them.
 */
package ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;

import app.core.AppContext;
import app.util2.LogUtils;

public class ToutiaoLoadCallback implements TTInterstitialAdLoadCallback {

    final ToutiaoUnionInterstitialAdapter adapter;
    final String adId;
    final Activity activity;
    final InterstitialAd2.LoadListener listener;

    public ToutiaoLoadCallback(ToutiaoUnionInterstitialAdapter adapter, String adId, Activity activity, InterstitialAd2.LoadListener listener) {
        this.adapter = adapter;
        this.adId = adId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoad() {
        LogUtils.logAd("load interaction ad success ! ");
        // The listener is called right after this post, so a show request can start before the
        // delayed success report is sent.
        AppContext.getMainHandler().postDelayed(new ToutiaoLoadDelayTask(this), 1200L);

        if (listener != null)
            listener.onLoadSuccess();
    }

    @Override
    public void onInterstitialLoadFail(AdError error) {
        String errorMsg = String.format("TTUnion loadInteractionExpressAd adId:%s,%s",
                adId,
                error.toString());
        // The slot id is read from the adapter, where only show sets it, so it is null unless show
        // has run on this adapter.
        AdUnionHelper.requestLeagueActionWithUuid(
                activity,
                adId,
                6,
                6,
                ToutiaoUnionInterstitialAdapter.getSlotId(adapter),
                7,
                null,
                errorMsg,
                null);
        LogUtils.logAd(errorMsg);
        AdUtils.showDebugMessage(errorMsg);
        AdLog.logInfo(errorMsg);
        if (listener != null)
            listener.onLoadStart();
    }
}
