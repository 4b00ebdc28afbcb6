/*
 * Reports the impressions and clicks of a loaded KsFeedAd through AdUnionHelper, using the unit
 * id, activity and provider held by the FeedLoadListener that attached it.
 */
package app.ad.banner;

import com.kwad.sdk.api.KsFeedAd;

import ad.fullscreen.AdUnionHelper;
import app.util2.LogUtils;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener{
    /* 加载结果监听 */
    public final FeedLoadListener loadListener;

    public FeedInteractionListener(FeedLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        LogUtils.logAd("KsFeedAd 广告点击回调");
        // provider.adId is read at click time, so it holds whatever KsFeedProvider.show last
        // stored, or null before any show.
        AdUnionHelper.requestLeagueActionWithUuid(loadListener.activity, loadListener.adId, 7, 3,
                loadListener.provider.adId, 4, null, null, null);
    }

    @Override
    public void onDislikeClicked() {
        LogUtils.logAd("KsFeedAd 广告不喜欢回调");
    }

    @Override
    public void onAdShow() {
        LogUtils.logAd("KsFeedAd 广告曝光回调");
        AdUnionHelper.requestLeagueActionWithUuid(loadListener.activity, loadListener.adId, 7, 3,
                loadListener.provider.adId, 3, null, null, null);
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }
}
