/*
 * Callbacks a shown rewarded ad reports to its caller, from start to close.
 */
package app.ads.video;

/**
 * 作用：播放广告的状态回调
 */
public interface RewardAdListener {
    void onAdShow();
    void onAdComplete();
    void onAdClose();
    void onError(int code, String msg);
    void onSkippedVideo();
    void reportBill(String bill, String dataIdentify);
}
