/**
 * Stand-in for the Pangle (CSJ) ad SDK's express ad (not served here), used both as interstitial
 * and as banner/feed ad. Its view is a TextView saying "AD". render() tells onRenderSuccess with
 * that view and the slot's express size; a banner/feed ad then tells onAdShow, an interstitial does
 * so on showInteractionExpressAd, followed by onAdDismiss. All calls are posted to the main thread
 * and stop once the ad is destroyed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded express (template) ad.
 */
public final class TTNativeExpressAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView adView;
    private final float width;
    private final float height;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean interstitial) {
        this.adView = new TextView(context);
        this.adView.setText("AD");
        this.width = adSlot.expressViewWidth;
        this.height = adSlot.expressViewHeight;
        this.interstitial = interstitial;
    }

    /**
     * Renders the ad: onRenderSuccess(view, width, height), then, for a banner/feed ad, onAdShow.
     */
    public void render() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(adView, width, height);
                if (!interstitial) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdShow(adView, getInteractionType());
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the interstitial: onAdShow, then onAdDismiss when the listener takes it.
     */
    public void showInteractionExpressAd(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(adView, getInteractionType());
                if (listener instanceof AdInteractionListener) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((AdInteractionListener) listener).onAdDismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops any call still to come.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * Sets the listener; an {@link AdInteractionListener} also hears of the dismissal.
     */
    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    /**
     * Always 0: the stand-in's ad is not a download ad.
     */
    public int getInteractionType() {
        return 0;
    }

    /**
     * Accepted; nothing is downloaded here.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * The reasons a user can give for not liking the ad: one, "不感兴趣".
     */
    public DislikeInfo getDislikeInfo() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        return new DislikeInfo(words);
    }

    /**
     * Accepted; the plain ad view has no dislike button to open it.
     */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /**
     * Accepted; the plain ad view has no dislike button to open it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    private void post(final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * Events of a banner/feed express ad.
     */
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Events of an interstitial express ad: those of a banner/feed ad plus its dismissal.
     */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
