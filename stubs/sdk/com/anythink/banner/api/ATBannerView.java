package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import f.a.a.b.a_2;
import f.a.d.c.b_2;
import f.a.d.c.c_2;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's banner view (not served here). A load gets one banner
 * for the placement at once and shows it as a plain "AD" view inside this view; once the loaded
 * banner is on screen (attached to a window) the listener hears it is shown. Callbacks come on the
 * main thread.
 */
public class ATBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private a_2 listener;
    private boolean loading;
    private b_2 ad;
    private boolean shown;

    /** An empty banner view. */
    public ATBannerView(Context context) {
        super(context);
    }

    /** Sets the placement the banner loads for. */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Removes the banner; the view reports nothing more. */
    public void n() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
        loading = false;
        ad = null;
    }

    /** Whether a load runs, and the banner loaded. */
    public c_2 l() {
        return new c_2(loading, ad);
    }

    /** Loads a banner; a load already running is not started twice. */
    public void p() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.d(new p("1", "placement id is empty"));
                }
                return;
            }
            final b_2 loaded = new b_2(placementId, null);
            ad = loaded;
            shown = false;
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("AD");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.g(loaded);
                }
            });
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                listener.i();
            }
            if (isAttachedToWindow()) {
                reportShown();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        final b_2 loaded = ad;
        if (loaded == null || shown) {
            return;
        }
        shown = true;
        handler.post(() -> {
            if (listener != null) {
                listener.f(loaded);
            }
        });
    }
}
