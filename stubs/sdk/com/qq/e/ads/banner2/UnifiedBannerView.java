package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's banner view (not served here). loadAD puts a plain
 * "AD" view inside this FrameLayout and calls onADReceive; onADExposure follows once the loaded
 * banner is on a window (at once if it already is). Callbacks come on the main thread; none come
 * after destroy.
 */
public class UnifiedBannerView extends FrameLayout {

    public final String posId;
    public final UnifiedBannerADListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int refreshSeconds;
    public boolean loaded;
    public boolean exposed;
    public boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Seconds between banner refreshes; kept only, as the one banner never changes. */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    /** Loads one banner into this view. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                TextView adView = new TextView(getContext());
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                exposed = false;
                if (listener != null) {
                    listener.onADReceive();
                }
                exposeIfShown();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                exposeIfShown();
            }
        });
    }

    /** Tells of the exposure once per loaded banner, when it is on a window. */
    private void exposeIfShown() {
        if (destroyed || !loaded || exposed || !isAttachedToWindow()) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposure();
        }
    }

    /** Releases the banner; pending callbacks are dropped. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
