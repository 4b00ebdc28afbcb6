/*
 * Wraps a GDT express rewarded video ad, and this object is also the SDK's listener. preloadVideo
 * builds a fresh ad, attaches server-side verification data and starts the load. onAdLoaded sets
 * loaded, which showVideo needs before it checks validity and shows. Each preload clears the
 * rewarded flag; onReward sets it, and onClose reads it when AdConfig.gdtRewardCheck is on, so in
 * that mode the caller hears of the close only after a reward. The show, click and error callbacks
 * report to AdUnionHelper using the slot and scene saved by the preload and show calls.
 */
package app.ads.video;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.device.DeviceInfo;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.util.Date;
import java.util.Map;

/**
 * @description 广点通激励视频广告实现类
 */
public class GdtRewardVideoAd implements VideoAdProvider, ExpressRewardVideoAdListener {
    /**
     * Replaced on every preload; the previous instance is destroyed first so two loads never run
     * on live objects at once.
     */
    public ExpressRewardVideoAD gdtAd;
    public Activity activity;
    public String slotId;
    public String sceneId;
    public RewardAdListener listener;
    public String sceneExtra;
    /**
     * Set true only in onAdLoaded and cleared by preloadVideo; showVideo refuses to show while it
     * is false.
     */
    public boolean loaded;
    public RewardLoadListener loadListener;
    /**
     * Set by onReward, cleared by preloadVideo, read by onClose to decide whether the caller gets
     * onAdClose.
     */
    public boolean rewarded;

    @Override
    public void preloadVideo(Activity activity, String slotId, RewardLoadListener loadListener) {
        this.activity = activity;
        this.slotId = slotId;
        this.loadListener = loadListener;
        //模板流的加载过程中和APP退出界面时，需要调用对应的Destory接口来销毁AD对象释放资源
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        gdtAd = new ExpressRewardVideoAD(activity, slotId, this);
        // The custom data is a plain key string, so a key of "abc" is sent as "accountId=abc"; the
        // user id is the device fingerprint of the activity passed to preload.
        ServerSideVerificationOptions mServerSideVerificationOptions = new ServerSideVerificationOptions.Builder()
                // 从java 层透传参数给服务端，加载广告前设置有效
                .setCustomData("accountId=" + AdConfig.toponAppKey)
                // 设置服务端验证的userId，加载广告前设置有效
                .setUserId(DeviceInfo.getDeviceFingerprint(activity))
                .build();
        gdtAd.setServerSideVerificationOptions(mServerSideVerificationOptions);
        gdtAd.loadAD();
        // Both flags are cleared for the new ad so a previous ad's load or reward state never
        // carries over.
        loaded = false;
        rewarded = false;
    }

    @Override
    public void showVideo(Activity activity, String sceneId, String sceneExtra, RewardAdListener listener) {
        this.activity = activity;
        this.sceneId = sceneId;
        this.listener = listener;
        this.sceneExtra = sceneExtra;
        // With no ad object or no load callback yet, the only effect is a toast; the listener gets
        // nothing.
        if (gdtAd != null && loaded) {
            VideoAdValidity validity = gdtAd.checkValidity();
            switch (validity) {
                // Ads already shown or expired are not shown; the SDK's own message is toasted
                // instead.
                case SHOWED:
                case OVERDUE:
                    ToastUtils.showShortToast(validity.getMessage());
                    break;
                // There is no break here, so an uncached ad logs this line, then runs the VALID
                // log and showAD as well.
                case NONE_CACHE:
                    LogUtils.logAd("广告素材未缓存成功！");
                    // 未缓存时仍继续展示
                case VALID:
                    LogUtils.logAd("YLHRewardVideoAdV2 VALID " + validity.getMessage());
                    gdtAd.showAD(activity);
                    break;
                // Any other validity value neither shows nor tells the user.
                default:
                    break;
            }
        } else {
            ToastUtils.showShortToast("广告未拉取成功！");
        }
    }

    @Override
    public void destory() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        // The expire timestamp counts on the elapsedRealtime clock, so the offset from now is
        // added to wall time; e.g. wall 1,000,000, elapsed 500 and expiry 2,300 give the date at
        // 1,001,800 ms.
        String expireTime = "load ad success ! expireTime = " + new Date(System.currentTimeMillis() + gdtAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        LogUtils.logAd("YLHRewardVideoAdV2 onADLoad eCPMLevel = " + gdtAd.getECPMLevel() + "\n" + expireTime);
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    @Override
    public void onVideoCached() {
        LogUtils.logAd("YLHRewardVideoAdV2 onVideoCached");
    }

    @Override
    public void onShow() {
        LogUtils.logAd("YLHRewardVideoAdV2 onADShow");
        // Action code 3 is reported on show and 4 on click, both with the scene extra; errors send
        // 7 without it.
        AdUnionHelper.requestLeagueActionWithUuid(activity, slotId, 2, 5, sceneId, 3, sceneExtra, null, null);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onExpose() {
        LogUtils.logAd("YLHRewardVideoAdV2 onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        LogUtils.logAd("YLHRewardVideoAdV2 onReward");
        // Only records the reward; the caller learns of it through onClose.
        rewarded = true;
    }

    @Override
    public void onClick() {
        LogUtils.logAd("YLHRewardVideoAdV2 onADClick ");
        AdUnionHelper.requestLeagueActionWithUuid(activity, slotId, 2, 5, sceneId, 4, sceneExtra, null, null);
    }

    @Override
    public void onVideoComplete() {
        LogUtils.logAd("YLHRewardVideoAdV2 onVideoComplete");
    }

    @Override
    public void onClose() {
        LogUtils.logAd("YLHRewardVideoAdV2 onADClose");
        // With the check on and no reward, network error 2 is reported and the listener receives
        // no callback at all for the close.
        if(AdConfig.gdtRewardCheck) {
            if (rewarded) {
                if (listener != null) {
                    listener.onAdClose();
                }
            } else {
                //未给激励，则上报error
                AdUtils.reportNetworkError(2);
            }
        }else{
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }

    @Override
    public void onError(AdError adError) {
        // The load listener hears of every error, including one that comes after a successful
        // load, such as during showing.
        String errorStr = "YLHRewardVideoAdV2 onError,code:" + adError.getErrorCode() + " ; message:" + adError.getErrorMsg() + " ; adId:" + slotId;
        AdUnionHelper.requestLeagueActionWithUuid(activity, slotId, 2, 5, sceneId, 7, null, errorStr, null);
        LogUtils.logAd(errorStr);
        AdUtils.showDebugMessage(errorStr);
        AdLog.logDebug(errorStr);
        if (loadListener != null) {
            loadListener.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
