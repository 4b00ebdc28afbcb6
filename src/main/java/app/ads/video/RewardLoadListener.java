/*
 * Receives a preload's result: success, or error code and message.
 */
package app.ads.video;

public interface RewardLoadListener {
    void onLoaded();

    void onLoadFailed(int errCode, String errMsg);
}
