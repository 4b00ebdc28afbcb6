/**
 * Stand-in for the Kuaishou ad SDK's splash ad (com.kwad.sdk.api.KsSplashScreenAd), which no registry
 * here serves: its fragment shows a plain TextView saying "AD", tells the listener the show started
 * when that view is created and then, on the main thread, that the show ended. Members as the project
 * calls them.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A loaded splash ad.
 */
public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    /**
     * Returns the fragment that shows the ad and tells listener of its show.
     */
    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Events of a shown splash ad.
     */
    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * The splash ad's fragment: a plain "AD" view; a fragment re-created from saved state has no
     * listener and tells nothing.
     */
    public static class SplashFragment extends Fragment {

        SplashScreenAdInteractionListener listener;
        private boolean shown;

        public SplashFragment() {
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final SplashScreenAdInteractionListener l = listener;
            if (l == null || shown) {
                return;
            }
            shown = true;
            l.onAdShowStart();
            new Handler(Looper.getMainLooper()).post(l::onAdShowEnd);
        }
    }
}
