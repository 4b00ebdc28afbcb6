package f.a.f.b;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;

import f.a.d.c.b_2;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native ad (NativeAd, under its obfuscated name), which
 * no registry here serves. Rendering puts the renderer's plain view into the ad view and makes the
 * renderer's close view close the ad; preparing makes the click view count clicks and reports the
 * impression. Callbacks come on the main thread.
 */
public class i_2 {

    final b_2 info;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private e_2 eventListener;
    private d_2 dislikeListener;
    private boolean impressed;
    private boolean destroyed;

    i_2(b_2 info) {
        this.info = info;
    }

    /** Releases the ad: it reports nothing more. */
    public void i() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }

    /** Sets the listener told of impressions and clicks. */
    public void z(e_2 listener) {
        this.eventListener = listener;
    }

    /** Sets the listener told when the ad's close view is clicked. */
    public void y(d_2 listener) {
        this.dislikeListener = listener;
    }

    /**
     * Renders the ad into view: the view renderer builds goes in (under anything already there),
     * and a click on the renderer's close view tells the dislike listener.
     */
    public void w(final ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext());
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.addView(content, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View closeView = renderer.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.a(view, info);
                }
            });
        }
    }

    /**
     * Makes clickView (put into view with layoutParams when it is not there yet; null params fill
     * the view) count clicks on the ad, and reports the impression once.
     */
    public void u(final ATNativeAdView view, View clickView, FrameLayout.LayoutParams layoutParams) {
        if (clickView != null) {
            if (clickView.getParent() == null) {
                view.addView(clickView, layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            clickView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.d(view, info);
                }
            });
        }
        handler.post(() -> {
            if (destroyed || impressed) {
                return;
            }
            impressed = true;
            if (eventListener != null) {
                eventListener.f(view, info);
            }
        });
    }
}
