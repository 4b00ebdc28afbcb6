/*
 * Receives the KsLoadManager feed result for one KsFeedProvider.preload call. On an error or an
 * empty list it reports, logs and calls onLoadFailed. On success it keeps the first ad in the
 * provider, attaches a FeedInteractionListener built from this object, and calls onLoadSuccess.
 */
package app.ad.banner;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class FeedLoadListener implements KsLoadManager.FeedAdListener {
    /* 广告位id */
    public final String adId;
    /**
     * Owner that receives the loaded ad in feedAd; its adId is the id passed to show, unlike this
     * class's adId, which is the unit id passed to preload.
     */
    public final KsFeedProvider provider;
    /* 活动 */
    public final Activity activity;
    /* 回调 */
    public final AdLoadListener listener;

    public FeedLoadListener(KsFeedProvider provider, String adId, Activity activity, AdLoadListener listener) {
        this.provider = provider;
        this.adId = adId;
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public void onError(int code, String msg) {
        String debugMessage = "TTUnion loadFeedBanner onError,code:" + code +
                " ; message:" + msg +
                " ; adId:" + adId;
        AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 3,
                provider.adId, 7, null, debugMessage, null);
        LogUtils.logAd(debugMessage);
        AdUtils.showDebugMessage(debugMessage);
        AdLog.logInfo(debugMessage);
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
        if (adList == null || adList.isEmpty()) {
            LogUtils.logAd("KsFeedAd 广告数据为空");
            if (listener != null) {
                listener.onLoadFailed();
            }
        } else {
            AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 3,
                    provider.adId, 6, null, null, null);
            // The scene asks for adNum(1), so only the first ad is kept and any others are
            // dropped.
            provider.feedAd = adList.get(0);
            provider.feedAd.setAdInteractionListener(new FeedInteractionListener(this));
            if (listener != null) {
                listener.onLoadSuccess();
            }
        }
    }


}
