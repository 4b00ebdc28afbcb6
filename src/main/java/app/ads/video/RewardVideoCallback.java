/*
 * Adds an onReady signal to the inherited ResponseListener callbacks.
 */
package app.ads.video;

import app.net.callback.ResponseListener;

public interface RewardVideoCallback extends ResponseListener {
    void onReady();
}
