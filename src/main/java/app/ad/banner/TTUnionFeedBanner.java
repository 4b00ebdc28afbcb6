/*
 * Loads a single feed ad through the mediation SDK and renders it as a full-width banner inside a
 * FrameLayout supplied by the caller. preload waits for the SDK config when it is not ready yet.
 * loadFeedAd then requests one ad and keeps it in nativeAd. show attaches listeners to that stored
 * ad and calls render, and the express view is added to the container only when rendering
 * succeeds. The scene, platform, ritId and placement fields are filled at preload, show and
 * impression time and are reused for AdUnionHelper reports, so preload must succeed before show
 * has anything to display.
 */
package app.ad.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.ads.video.VideoOptionProvider;
import app.util2.LogUtils;
import app.util2.ScreenUtil;

import java.util.List;

public class TTUnionFeedBanner implements AdProvider {

    /**
     * Holds the one loaded ad. Each successful load replaces it and destroys the old one, and show
     * reads it.
     */
    private TTNativeAd nativeAd;
    /**
     * Holds the container from the last show call so destroy can empty it.
     */
    private FrameLayout container;
    /**
     * Holds the config callback registered by the latest preload. configLoad ignores any callback
     * that is no longer this one, and destroy nulls it so a late config starts no load.
     */
    private TTSettingConfigCallback configCallback;

    private String scene;//上报用
    /**
     * Holds the upstream network id, set on impression and reused by the click report. It stays
     * null until onAdShow runs.
     */
    private Integer platform;//上报用
    private String ritId;//上报用
    /**
     * Holds the ad id given to preload and sent as the id in impression and click reports.
     */
    String placement;//上报用

    @Override
    public void destroy() {
        // Clearing this first makes the identity check in configLoad drop a config that arrives
        // after destroy.
        configCallback = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    /**
     * Requests one feed ad sized to the screen width by 340 and reports the result to
     * AdUnionHelper and to listener1. A null or empty list counts as a failure for listener1 but
     * sends no AdUnionHelper report.
     */
    private void loadFeedAd(Activity activity, final String adId, AdLoadListener listener1){
        TTUnifiedNativeAd mTTAdNative = new TTUnifiedNativeAd(activity, adId);
        AdmobNativeAdOptions options = new AdmobNativeAdOptions();
        //自定义广告选项
        options.setAdChoicesPlacement(1).setRequestMultipleImages(true).setReturnUrlsForImageAssets(true);
        // setAdCount(1) matches onAdLoaded, which reads only the first entry of the list.
        mTTAdNative.loadAd(new AdSlot.Builder()
                        .setTTVideoOption(VideoOptionProvider.createOption())
                        .setAdmobNativeAdOptions(options)
                        .setAdStyleType(1)//指定采用的广告样式类型
                        .setImageAdSize(ScreenUtil.getScreenWidth(activity.getApplicationContext()), 340)//设置Feed广告的大小
                        .setAdCount(1)
                        .build(),
                new TTNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<TTNativeAd> adList) {

                        if (adList == null || adList.isEmpty()) {
                            if (listener1 != null) listener1.onLoadFailed();
                            return;
                        }

                        LogUtils.logAd("onAdLoaded feed adCount=" + adList.size());

                        TTNativeAd ad = adList.get(0);
                        // If the first entry is null, neither success nor failure is signalled, so
                        // listener1 gets no callback.
                        if (ad != null) {
                            // The SDK may hand back the same instance, so the old ad is destroyed
                            // only when it differs; this keeps one loaded ad alive at a time.
                            if (nativeAd != null && nativeAd != ad) {
                                nativeAd.destroy();
                            }
                            nativeAd = ad;
                            // This report sends scene, which only show sets, so it is still null
                            // on a load before the first show.
                            AdUnionHelper.requestLeagueActionWithUuid(activity, adId,
                                    6, 3, scene, 6, null, null, null);
                            if (listener1 != null) listener1.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onAdLoadedFial(AdError adError) {
                        // The same message, made of adId and the SDK error text, feeds the failure
                        // report, the log, the debug message and AdLog.
                        String msg = String.format("TTUnion loadFeedBanner adId:%s,%s", adId, adError.toString());
                        // The arguments match the success report except 7 in place of 6 and the
                        // added message.
                        AdUnionHelper.requestLeagueActionWithUuid(activity, adId,
                                6, 3, scene, 7, null, msg, null);
                        LogUtils.logAd(msg);
                        AdUtils.showDebugMessage(msg);
                        AdLog.logInfo(msg);
                        if (listener1 != null) listener1.onLoadFailed();
                    }
                });
    }

    /**
     * Records adId for reports, then loads at once when the SDK config is ready. Otherwise it
     * registers a callback that loads when the config arrives. A second preload before then
     * replaces configCallback, so only the newest registration loads.
     */
    @Override
    public void preload(Activity activity, String adId, AdLoadListener listener1) {

        placement = adId;//上报用
        //config配置加载不成功
        if (!TTMediationAdSdk.configLoadSuccess()) {

            //注册
            TTMediationAdSdk.registerConfigCallback(configCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Drops callbacks from earlier preload calls and from after destroy, since
                    // both change configCallback.
                    if (configCallback != this) {
                        return;
                    }
                    LogUtils.logAd("TTUnionFeedBanner load ad 当前config配置不存在，正在请求config配置....");
                    loadFeedAd(activity, adId, listener1);
                }
            });

        }
        else {
            loadFeedAd(activity, adId, listener1);

            LogUtils.logAd("TTUnionFeedBanner load ad 当前config配置存在，直接加载广告");
        }
    }

    /**
     * Clears container1 first. With no loaded ad it returns, leaving the container empty and
     * making no call to listener1. Otherwise it installs dislike, interaction and video listeners
     * and calls render. The ad view reaches container1 only in onRenderSuccess.
     */
    @Override
    public void show(Activity activity, FrameLayout container1, String scene1, BannerAd2.BannerListener listener1) {

        scene = scene1;//上报用
        container = container1;

        // Copying to a local keeps the listeners below bound to this ad even if a later load
        // replaces nativeAd.
        TTNativeAd ad = nativeAd;

        container1.removeAllViews();

        if (ad == null) {
            return;
        }

        // The dislike callback only logs and leaves the ad view in the container.
        if (ad.hasDislike()){
            ad.setDislikeCallback(activity, new TTDislikeCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value) {
                    LogUtils.logAd("点击 " + value);
                }

                @Override
                public void onCancel() {
                    LogUtils.logAd("dislike 点击了取消");
                }

                @Override
                public void onRefuse() {
                }
            });
        }

        ad.setTTNativeAdListener(new TTNativeExpressAdListener() {

            @Override
            public void onAdClick() {
                LogUtils.logAd("onAdClick");
                // Sends the ritId and platform stored by the most recent impression, or null if
                // none has run yet.
                AdUnionHelper.submitLeagueAction(activity, placement,
                        6, ritId, platform,
                        3, scene1, 4, null, null, null);
            }

            @Override
            public void onAdShow() {
                LogUtils.logAd("onAdShow");

                /**
                 * 获取实际上游的平台信息和广告id
                 */
                platform = AdUnionHelper.toChannelId(ad.getAdNetworkPlatformId());//上报用
                ritId = ad.getAdNetworkRitId();//上报用

                // This impression report differs from the click report only by 3 in place of 4 in
                // the same position.
                AdUnionHelper.submitLeagueAction(activity, placement,
                        6, ritId, platform,
                        3, scene1, 3, null, null, null);
                if (listener1 != null) listener1.onAdPresent();

                String Msg = String.format("实际平台：%s，id：%s", AdUnionHelper.toChannelName(ad.getAdNetworkPlatformId()), ritId);
                AdUtils.showDebugMessage(Msg);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.logAd("onRenderFail"+ "   code=" + code + ",msg=" + msg);
                // A render failure only notifies listener1. The container stays empty because show
                // cleared it and adds the view only on success.
                if (listener1 != null) listener1.onAdFailed(msg);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                LogUtils.logAd("模板广告渲染成功" + ":width=" + width + ",height=" + height);
                if (container1 != null){
                    View adView = ad.getExpressView();

                    int realHeight, realWidth;
                    // A size of MATCH_PARENT by WRAP_CONTENT goes straight into the layout params.
                    // Any other size is scaled to the screen width, keeping its aspect ratio; for
                    // example, 600 by 300 on a 1080-pixel screen gives 1080 by 540.
                    if (width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT){
                        realWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                        realHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }else{
                        realWidth = UIUtils.getScreenWidth(activity);
                        realHeight = (int) (realWidth * height / width);
                    }

                    // Adding only a parentless view avoids the exception addView throws when a
                    // child already has a parent, so a repeated success leaves the layout as it
                    // is.
                    if (adView != null && adView.getParent() == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(realWidth, realHeight);
                        container1.removeAllViews();
                        container1.addView(adView, params);
                    }
                }
            }
        });

        // The video callbacks only log.
        ad.setTTVideoListener(new TTVideoListener() {
            @Override
            public void onVideoStart() {
                LogUtils.logAd("onVideoStart");
            }

            @Override
            public void onVideoResume() {
                LogUtils.logAd("onVideoResume");
            }

            @Override
            public void onVideoPause() {
                LogUtils.logAd("onVideoPause");
            }

            @Override
            public void onVideoError(AdError error) {
                LogUtils.logAd("onVideoError");
            }

            @Override
            public void onVideoCompleted() {
                LogUtils.logAd("onVideoCompleted");
            }
        });

        // The outcome arrives through onRenderSuccess or onRenderFail, so the listener is
        // installed before this call.
        ad.render();
    }
}
