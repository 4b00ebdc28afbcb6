/*
 * Loads one rewarded video ad through KsAdSDK and plays it, giving the close event only when the
 * reward rules allow it. preloadVideo clears the old ad, parses adId into a position id, requests
 * an ad and keeps the first one returned. showVideo resets rewarded, attaches a listener in which
 * onRewardVerify sets the flag, and onPageDismiss then reads it together with
 * AdConfig.rewardVerify to choose between onAdClose and a network error report. Other playback
 * events are logged, reported or forwarded to the RewardAdListener.
 */
package app.ads.video;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.util.List;

public class KsRewardVideoProvider implements VideoAdProvider  {

    public KsRewardVideoAd rewardAd;
    public String adId;
    /**
     * Cleared at each show and set by onRewardVerify.
     */
    public boolean rewarded;
    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener loadCallback) {
        // Cleared before the request so a failed reload cannot show the previous ad.
        rewardAd = null;
        this.adId = adId;

        // adId must be a decimal long. Anything else is reported as a failed load.
        long positionId;
        try {
            positionId = Long.valueOf(adId);
        } catch (NumberFormatException e) {
            if(null != loadCallback){
                loadCallback.onLoadFailed(-1,"invalid adId:" + adId);
            }
            return;
        }
        KsScene mKsScene = new KsScene.Builder(positionId).build();

        // A null load manager ends preloading with -1 "init failed" before any request.
        if(KsAdSDK.getLoadManager() == null){
            loadCallback.onLoadFailed(-1,"init failed");
            return;
        }

        KsAdSDK.getLoadManager().loadRewardVideoAd(mKsScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String errorMessage = "KSRewardVideoAd loadFullScreenVideoAd onError,code:" + i + " ; message:" + s + " ; adId:" + adId;
                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);
                // Failures are reported with 5 in the fourth argument, where the full-screen
                // provider passes 4.
                AdUnionHelper.requestLeagueActionWithUuid(activity,adId,7,5, null,7,null, errorMessage,null);


                if(null != loadCallback){
                    loadCallback.onLoadFailed(i,s);
                }
            }


            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {

                if (adList != null && adList.size() > 0) {
                    // Only the first ad in the list is kept.
                    rewardAd = adList.get(0);
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告请求成功");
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
        if (null != rewardAd && rewardAd.isAdEnable()) {
            // Reset before the listener is attached so a reward earned in an earlier show cannot
            // satisfy this show's dismiss check.
            rewarded = false;
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告点击");
                    AdUnionHelper.requestLeagueActionWithUuid(activity,adId,7,5, placementId, 4, extra,null,null);
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告关闭");
                    // 验证是否有奖
                    if (AdConfig.rewardVerify) {
                        if (rewarded) {
                            if (null != showCallback) {
                                showCallback.onAdClose();
                            }
                        } else {
                            AdUtils.reportNetworkError(7);
                        }
                    } else {
                        if (null != showCallback) {
                            showCallback.onAdClose();
                        }
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告播放出错");
                    if (null != showCallback) {
                        // The second SDK code is passed as the message string, e.g. (1, 2) becomes
                        // onError(1, "2").
                        showCallback.onError(i, String.valueOf(i1));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告播放开始");
                    // Playback start sends the show report (3) and calls onAdShow; clicks are
                    // reported with 4.
                    AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 7, 5, placementId, 3, extra, null, null);
                    if (null != showCallback) {
                        showCallback.onAdShow();
                    }
                }

                // Skip-to-end and step-verify events are ignored; only onRewardVerify changes
                // state.
                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logAd("KSRewardVideoAd 激励视频广告播放完成");
                }

                @Override
                public void onRewardVerify() {
                    // Must come before onPageDismiss in the same show for the dismiss check to see
                    // true.
                    rewarded = true;
                }

                @Override
                public void onRewardStepVerify(int curTaskIdx, int curStepNum) {

                }
            });

            rewardAd.showRewardVideoAd(activity, null);

        } else {
            LogUtils.logAd("KSRewardVideoAd 暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            // With no usable ad, a toast is shown and showCallback reports an error.
            ToastUtils.showShortToast("Ks,暂无可用,请重试");
            if (null != showCallback) {
                showCallback.onError(-1, "no ad available");
            }
        }
    }

    /**
     * Does nothing; rewardAd stays referenced until the next preloadVideo clears it.
     */
    @Override
    public void destory() {

    }
}
