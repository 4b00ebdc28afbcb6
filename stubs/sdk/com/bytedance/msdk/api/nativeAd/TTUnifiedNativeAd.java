/**
 * Stand-in for the GroMore mediation SDK's native ad loader (not served here): a load succeeds at
 * once with one TTNativeAd, delivered on the main thread.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;
import java.util.List;

/**
 * Loads native ads for a mediation slot.
 */
public class TTUnifiedNativeAd {

    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Loads one ad; the callback hears onAdLoaded with a list holding it.
     */
    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeAd> ads = Collections.singletonList(new TTNativeAd(context, adUnitId));
                callback.onAdLoaded(ads);
            }
        });
    }
}
