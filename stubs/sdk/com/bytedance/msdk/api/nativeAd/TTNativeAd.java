/**
 * Stand-in for the GroMore mediation SDK's native ad (not served here): render() reports success at
 * match-parent by wrap-content size, and the express view is a plain TextView; the listener hears
 * onAdShow the first time that view is attached to a window. All callbacks come on the main thread.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * One loaded native ad, rendered as an express view.
 */
public class TTNativeAd {

    private final String adUnitId;
    private TTNativeExpressAdListener listener;
    private TextView expressView;
    private boolean shown;

    TTNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        expressView = new TextView(context);
        expressView.setText("AD");
        expressView.setGravity(Gravity.CENTER);
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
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
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * The stand-in's ad offers no dislike dialog.
     */
    public boolean hasDislike() {
        return false;
    }

    /**
     * Ignored: there is no dislike dialog to report on.
     */
    public void setDislikeCallback(Context activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored: the ad has no video.
     */
    public void setTTVideoListener(TTVideoListener listener) {
    }

    /**
     * Renders the express view; the listener set before this call hears onRenderSuccess.
     */
    public void render() {
        final TTNativeExpressAdListener renderListener = listener;
        if (renderListener == null || expressView == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                renderListener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * The rendered view, for the caller to add to its container; null after destroy.
     */
    public View getExpressView() {
        return expressView;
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
        expressView = null;
    }
}
