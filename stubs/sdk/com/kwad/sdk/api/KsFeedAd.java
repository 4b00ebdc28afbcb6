/**
 * Stand-in for the Kuaishou ad SDK's feed ad (com.kwad.sdk.api.KsFeedAd), which no registry here
 * serves: its view is a plain TextView saying "AD", and handing it out tells the listener, on the
 * main thread, that it was shown. Members as the project calls them.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A loaded feed ad.
 */
public class KsFeedAd {

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    /**
     * Sets the listener told of the ad's show and clicks.
     */
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the ad's view, a plain "AD" text; onAdShow follows on the main thread.
     */
    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        final AdInteractionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::onAdShow);
        }
        return view;
    }

    /**
     * Events of a shown feed ad.
     */
    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
