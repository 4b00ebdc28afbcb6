package f.a.h.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import f.a.d.c.c_2;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's reward video (ATRewardVideoAd, under its obfuscated
 * name), which no registry here serves. A load gets one ad for the placement at once, carrying the
 * "user_custom_data" of the local extras as its reward custom data; showing it tells the listener,
 * in order: play start, play end, reward, closed. Callbacks come on the main thread.
 */
public class a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private Map<String, Object> localExtra = new HashMap<>();
    private b_2 listener;
    private boolean loading;
    private f.a.d.c.b_2 ad;

    /** A reward video for placementId. */
    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the extras the next load carries ("user_custom_data": the reward's custom data). */
    public void m(Map<String, Object> localExtra) {
        this.localExtra = localExtra != null ? new HashMap<>(localExtra) : new HashMap<String, Object>();
    }

    /** Sets the listener. */
    public void l(b_2 listener) {
        this.listener = listener;
    }

    /** Whether a load runs, and the ad ready to show. */
    public c_2 d() {
        return new c_2(loading, ad);
    }

    /** Loads an ad; a load already running is not started twice. */
    public void j() {
        if (loading) {
            return;
        }
        loading = true;
        final Object customData = localExtra.get("user_custom_data");
        handler.post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.c(new p("1", "placement id is empty"));
                }
                return;
            }
            ad = new f.a.d.c.b_2(placementId, customData != null ? customData.toString() : null);
            if (listener != null) {
                listener.j();
            }
        });
    }

    /** Whether an ad is ready to show. */
    public boolean h() {
        return ad != null;
    }

    /** Shows the ready ad, which is then used up; with none ready nothing happens. */
    public void n(Activity activity) {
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
                listener.d(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.f(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.e(shown);
            }
        });
    }
}
