/*
 * Sends the deferred load-success report for a ToutiaoLoadCallback, reading the activity, ad id
 * and the adapter's slot id when it runs, not when it was scheduled.
 */
package ad.interstitial;

import ad.fullscreen.AdUnionHelper;

public class ToutiaoLoadDelayTask implements Runnable {

    private final ToutiaoLoadCallback loadCallback;

    public ToutiaoLoadDelayTask(ToutiaoLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void run() {
        AdUnionHelper.requestLeagueActionWithUuid(
                loadCallback.activity,
                loadCallback.adId,
                6,
                6,
                ToutiaoUnionInterstitialAdapter.getSlotId(loadCallback.adapter),
                6,
                null,
                null,
                null);
    }
}
