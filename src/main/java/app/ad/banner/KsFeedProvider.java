/*
 * Loads one KsFeedAd per preload and displays its view on show. preload hands itself to a
 * FeedLoadListener, which stores the result in feedAd. show needs that to have happened first,
 * because it calls feedAd directly.
 */
package app.ad.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;

import ad.fullscreen.BannerAd2;

/**
 * 快手信息流广告
 * */
public class KsFeedProvider implements AdProvider {
    public String adId;
    public KsFeedAd feedAd;

    @Override
    public void preload(Activity activity, String unionId, AdLoadListener listener) {
        // unionId must be a decimal number; Long.valueOf throws NumberFormatException otherwise,
        // including for null.
        long adPositionId = Long.valueOf(unionId);

        KsScene scene = new KsScene.Builder(adPositionId)
                .adNum(1)
                .build();

        if (KsAdSDK.getLoadManager() == null) {
            listener.onLoadFailed();
            return;
        }
        KsAdSDK.getLoadManager().loadFeedAd(scene, new FeedLoadListener(this, unionId, activity, listener));
        
    }

    @Override
    public void show(Activity activity, FrameLayout container, String appId, BannerAd2.BannerListener listener) {
        adId = appId;
        View feedView = feedAd.getFeedView(activity);
        // A view that already has a parent is not moved, and the container is left untouched.
        if (feedView != null && feedView.getParent() == null) {
            container.removeAllViews();
            container.addView(feedView);
        }
    }

    @Override
    public void destroy() {

    }
}
