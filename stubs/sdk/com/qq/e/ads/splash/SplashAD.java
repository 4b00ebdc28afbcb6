package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's splash ad (not served here): fetchAndShowIn puts a
 * plain "AD" view into the container, then tells the listener loaded, present, exposure and
 * dismissed, in that order, on the main thread.
 */
public class SplashAD {

    /** How long a loaded splash stays valid, counted on the elapsedRealtime clock. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    public final Activity activity;
    public final View skipView;
    public final String posId;
    public final SplashADListener listener;
    public final int fetchDelay;
    public final Map<String, Object> ext = new HashMap<>();

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Loads the splash and shows it in container. */
    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView adView = new TextView(container.getContext());
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener == null) {
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            }
        });
    }

    /** Extra data of the ad; empty here. */
    public Map<String, Object> getExt() {
        return ext;
    }

    public int getECPMLevel() {
        return 0;
    }
}
