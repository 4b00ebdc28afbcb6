/*
 * Adapts the object held in ad to InterstitialAdapter: loadAd creates it for adId, registers one
 * anonymous callback with k(), then calls i() unless the status from d() reports b() as true. show
 * records placementId and listener, then calls l(activity). The callbacks read and write this
 * instance's fields. That means the platformId and creativeId filled in by i() are the values h()
 * and j() submit. listener and placementId stay null until show runs. The price held in
 * InterstitialManager is set from the loaded entry in i() and reset to 0.0 in f().
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.ads.video.RewardVideoCallback;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;

import f.a.d.c.l;
import f.a.d.c.p;

public class ToponInterstitialAd implements InterstitialAdapter {
    /**
     * Replaced on every loadAd call; show does nothing while it is still null.
     */
    public f.a.e.b.a_2 ad;
    /**
     * Mapped from the loaded entry in i(); stays null when the status or its entry is missing, and
     * h() and j() then submit null.
     */
    public Integer platformId;
    public String creativeId;
    /**
     * Set only by show; callbacks that fire earlier see null and skip notifying.
     */
    public ResponseListener listener;
    public String placementId;

    @Override
    public void loadAd(Activity activity, String adId, InterstitialAd2.LoadListener loadListener) {
        ad = new f.a.e.b.a_2(activity, adId);
        // The callbacks capture activity, adId and loadListener from this call, but read
        // placementId, listener, creativeId and platformId from the fields at the moment they
        // fire.
        ad.k(new f.a.e.b.b_2() {
            @Override
            public void a(Context context, f.a.d.c.b_2 entity, l fullAdType) {

            }

            @Override
            public void b(f.a.d.c.b_2 entity, boolean isRewarded) {
                LogUtils.logAd("onDeeplinkCallback:"+entity.toString()+"--status:"+isRewarded);
            }

            @Override
            public void c(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onInterstitialAdVideoStart:\n"+entity.toString());
                // Only listeners that also implement RewardVideoCallback get onReady; plain
                // ResponseListeners are skipped.
                if (listener != null && listener instanceof RewardVideoCallback) {
                    ((RewardVideoCallback) listener).onReady();
                }

            }

            @Override
            public void d(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onInterstitialAdVideoEnd:\n"+entity.toString());
            }

            @Override
            public void e(p error) {
                LogUtils.logAd("onInterstitialAdVideoError:\n"+error.c());

            }

            @Override
            public void f(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onInterstitialAdClose:\n"+entity.toString());
                if(listener!=null){
                    listener.onSuccessResponse(placementId);
                }
                // Resets the shared price to 0.0, replacing the value i() stored.
                InterstitialManager.getInstance().setPrice(0.0);
            }

            @Override
            public void g(p error) {
                LogUtils.logAd("onInterstitialAdLoadFail:\n"+error.c());
                // Example: adId "123" yields "Topon loadInteractionExpressAd adId:123," followed
                // by the error's toString().
                String errorMessage = String.format("Topon loadInteractionExpressAd adId:%s,%s", adId, error.toString());

                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 8, 6, placementId, 7, null, errorMessage, null);
                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);

                if (loadListener != null) {
                    loadListener.onLoadStart();
                }
            }

            @Override
            public void h(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onInterstitialAdShow:\n"+entity.toString());

                // Submits code 3 with the creativeId and platformId set in i(); both are null if
                // i() found no entry.
                AdUnionHelper.submitLeagueAction(activity, adId, 8, creativeId, platformId, 6, placementId, 3, null, null, null);
            }

            @Override
            public void i() {
                LogUtils.logAd("onInterstitialAdLoaded");

                // Status is read again here; the log below prints two booleans, where true means
                // the status or its entry is missing.
                f.a.d.c.c_2 adStatusInfo = ad.d();
                LogUtils.logAd(String.format("ToponInterstitialAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.a() == null));
                if (adStatusInfo != null && adStatusInfo.a() != null) {
                    f.a.d.c.b_2 topAdInfo = adStatusInfo.a();
                    platformId = AdUnionHelper.toChannelId(topAdInfo.b());
                    creativeId = topAdInfo.c();

                    String platformName = AdUnionHelper.toChannelName(topAdInfo.b());
                    String message = String.format("ToponInterstitialAd 实际平台：%s,%s，id：%s，eCPM：%s", topAdInfo.b(), platformName, creativeId, topAdInfo.a());
                    LogUtils.logAd(message);
                    AdUtils.showDebugMessage(message);

                    // The entry's a() value, printed above under the eCPM label, becomes
                    // InterstitialManager's price.
                    InterstitialManager.getInstance().setPrice(topAdInfo.a());
                }

                // Code 6 is reported whether or not an entry was found.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 8, 6, placementId, 6, null, null, null);

                if (loadListener != null) {
                    loadListener.onLoadSuccess();
                }

            }

            @Override
            public void j(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onInterstitialAdClicked:\n"+entity.toString());
                // Same arguments as h() except code 4.
                AdUnionHelper.submitLeagueAction(activity, adId, 8, creativeId, platformId, 6, placementId, 4, null, null, null);
            }
        });
        // Runs after the callback is registered, so events from i() reach it. When d() returns
        // null or b() is false, i() is called; otherwise only a debug message appears.
        f.a.d.c.c_2 statusInfo = ad.d();
        if (statusInfo != null && statusInfo.b()) {
            AdUtils.showDebugMessage("ToponInterstitialAd isLoading...");
        } else {
            ad.i();
        }



    }

    @Override
    public void show(Activity activity, String placementId,ResponseListener listener) {
        // Both fields are overwritten on every call and must be set before the callbacks need
        // them.
        this.placementId  = placementId;
        this.listener  = listener;
        if (ad != null) {
            ad.l(activity);
        }
    }

    @Override
    public void destroy() {

    }
}
