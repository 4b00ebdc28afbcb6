/*
 * Loads one full-screen video ad through KsAdSDK and plays it later. preloadVideo clears the
 * previous ad, parses adId into a position id and starts a request. The load listener keeps the
 * first ad returned and calls onLoaded. showVideo checks that ad, attaches an interaction listener
 * that forwards show, close, skip and error events to the RewardAdListener and reports clicks and
 * starts through AdUnionHelper, and then plays it. Callers need onLoaded before showVideo finds
 * anything to play.
 */
package app.ads.video;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.util.List;

public class KsFullScreenVideoProvider  implements VideoAdProvider {

    /**
     * Null until a load succeeds and cleared again at each preloadVideo, so a failed reload leaves
     * nothing to show.
     */
    public KsFullScreenVideoAd fullScreenAd;
    public String adId;
    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener loadCallback) {
        fullScreenAd = null;
        this.adId = adId;

        // adId must be a decimal long. Anything else is reported as a failed load.
        long positionId;
        try {
            // "7001" gives 7001, but "7001 " with a trailing space or null throws and ends
            // preloading with -1.
            positionId = Long.valueOf(adId);
        } catch (NumberFormatException e) {
            if(null != loadCallback){
                loadCallback.onLoadFailed(-1,"invalid adId:" + adId);
            }
            return;
        }
        KsScene mKsScene = new KsScene.Builder(positionId).build();
        // A null load manager ends the call with -1 "init failed" and makes no request.
        if(KsAdSDK.getLoadManager() == null){
            loadCallback.onLoadFailed(-1,"init failed");
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(mKsScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String errorMessage = "KsFullVideoAd loadFullScreenVideoAd onError,code:" + i + " ; message:" + s + " ; adId:" + adId;
                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);
                // The failure report has a null placement, since placementId is only known at show
                // time.
                AdUnionHelper.requestLeagueActionWithUuid(activity,adId, 7, 4, null, 7,null, errorMessage,null);

                if(null != loadCallback){
                    loadCallback.onLoadFailed(i,s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {

                if (adList != null && adList.size() > 0) {
                    // Only the first ad in the list is kept; any others are dropped.
                    fullScreenAd = adList.get(0);
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告请求成功");
                    if(null != loadCallback){
                        loadCallback.onLoaded();
                    }
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    @Override
    public void showVideo(final Activity activity, final String placementId, final String extra, final RewardAdListener showCallback) {
        // An ad that loaded but no longer reports isAdEnable() takes the else branch just like a
        // missing one.
        if (null != fullScreenAd && fullScreenAd.isAdEnable()) {
            // The listener is set again on every show and replaces the earlier one, so events
            // reach the latest showCallback, placementId and extra.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告点击");
                    AdUnionHelper.requestLeagueActionWithUuid(activity,adId,7,4, placementId, 4, extra,null,null);

                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告关闭");
                    if(null != showCallback){
                        showCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告播放出错");
                    if(null != showCallback){
                        // The second SDK code becomes the message text: (1, 2) reaches the
                        // listener as onError(1, "2").
                        showCallback.onError(i,String.valueOf(i1));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告播放开始");

                    // Playback start is both the show report (3) and the onAdShow trigger; clicks
                    // are reported with 4.
                    AdUnionHelper.requestLeagueActionWithUuid(activity,adId,7,4, placementId, 3, extra,null,null);
                    if(null != showCallback){
                        showCallback.onAdShow();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logAd("KsFullVideoAd 全屏视频广告播放跳过");
                    if(null != showCallback){
                        showCallback.onSkippedVideo();
                    }
                }


            });

            fullScreenAd.showFullScreenVideoAd(activity, null);

        } else {
            // With no usable ad, only a log line and a toast result; showCallback is not called.
            LogUtils.logAd("KsFullVideoAd 暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            ToastUtils.showShortToast("Ks,暂无可用,请重试");
        }
    }


    /**
     * Does nothing; fullScreenAd stays referenced until the next preloadVideo clears it.
     */
    @Override
    public void destory() {

    }
}
