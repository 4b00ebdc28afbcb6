package f.a.e.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import f.a.d.c.c_2;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's interstitial (ATInterstitial, under its obfuscated
 * name), which no registry here serves. A load gets one ad for the placement at once; showing it
 * tells the listener, in order: shown, video start, video end, closed. Callbacks come on the main
 * thread.
 */
public class a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private b_2 listener;
    private boolean loading;
    private f.a.d.c.b_2 ad;

    /** An interstitial for placementId. */
    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void k(b_2 listener) {
        this.listener = listener;
    }

    /** Whether a load runs, and the ad ready to show. */
    public c_2 d() {
        return new c_2(loading, ad);
    }

    /** Loads an ad; a load already running is not started twice. */
    public void i() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.g(new p("1", "placement id is empty"));
                }
                return;
            }
            ad = new f.a.d.c.b_2(placementId, null);
            if (listener != null) {
                listener.i();
            }
        });
    }

    /** Shows the ready ad, which is then used up; with none ready nothing happens. */
    public void l(Activity activity) {
        final f.a.d.c.b_2 shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        handler.post(() -> {
            if (listener != null) {
                listener.h(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.c(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.d(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.f(shown);
            }
        });
    }
}
