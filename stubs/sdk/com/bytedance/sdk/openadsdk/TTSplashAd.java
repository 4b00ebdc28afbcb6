/**
 * Stand-in for the Pangle (CSJ) ad SDK's splash ad (not served here): its view is a TextView saying
 * "AD". Once that view has been added to a parent and a listener is set, it tells, by posting to the
 * main thread, that it was shown and then that its time is over.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A loaded splash ad.
 */
public final class TTSplashAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView splashView;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("AD");
    }

    /**
     * The view the caller adds to its container.
     */
    public View getSplashView() {
        return splashView;
    }

    /**
     * Sets the listener. The show and time-over calls follow once the view has a parent.
     */
    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        this.listener = interactionListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (splashView.getParent() != null) {
                    deliverShowAndTimeOver();
                } else {
                    splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            splashView.removeOnAttachStateChangeListener(this);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverShowAndTimeOver();
                                }
                            });
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                }
            }
        });
    }

    private void deliverShowAndTimeOver() {
        if (shown || listener == null) {
            return;
        }
        shown = true;
        final AdInteractionListener target = listener;
        target.onAdShow(splashView, getInteractionType());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onAdTimeOver();
            }
        });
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
     * Events of a shown splash ad.
     */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
