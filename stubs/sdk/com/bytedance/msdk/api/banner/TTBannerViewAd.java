/**
 * Stand-in for the GroMore mediation SDK's banner (not served here): a load succeeds at once with a
 * plain TextView as the banner view; the listener hears onAdShow the first time that view is
 * attached to a window. All callbacks come on the main thread.
 */
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

/**
 * One banner ad for a mediation slot.
 */
public class TTBannerViewAd {

    private final Context context;
    private final String adUnitId;
    private TTAdBannerListener listener;
    private TextView bannerView;
    private boolean shown;

    public TTBannerViewAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * The stand-in does not rotate banners, so this is ignored.
     */
    public void setRefreshTime(int seconds) {
    }

    /**
     * The stand-in's banner has no close button, so this is ignored.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the banner; its view is ready when the callback hears onAdLoaded.
     */
    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bannerView = createBannerView();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    private TextView createBannerView() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                if (shown) {
                    return;
                }
                shown = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        return view;
    }

    /**
     * The banner's view, for the caller to add to its container; null until onAdLoaded.
     */
    public View getBannerView() {
        return bannerView;
    }

    /**
     * No network stands behind the stand-in, so this is 0, which names no network.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    /**
     * The slot id this ad was made for.
     */
    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        listener = null;
        bannerView = null;
    }
}
