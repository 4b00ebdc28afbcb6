package f.a.i.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import f.a.d.c.b_2;
import f.a.d.c.k;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's splash (ATSplashAd, under its obfuscated name), which
 * no registry here serves. A load gets one ad for the placement at once (so it never times out and
 * the fallback network is not needed); showing it puts a plain "AD" view into the container and
 * tells the listener: shown, then over. Callbacks come on the main thread.
 */
public class a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final c_2 listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private b_2 ad;

    /**
     * A splash for placementId; fallback is the network ad to use when TopOn has none, timeoutMs
     * the time a load may take.
     */
    public a_2(Context context, String placementId, k fallback, c_2 listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sets the extras (key_width, key_height: the layout size the splash view is shown at). */
    public void j(Map<String, Object> localExtra) {
        this.localExtra = localExtra != null ? new HashMap<>(localExtra) : new HashMap<String, Object>();
    }

    /** Whether an ad is ready to show. */
    public boolean f() {
        return ad != null;
    }

    /** Whether a load runs, and the ad ready to show. */
    public f.a.d.c.c_2 c() {
        return new f.a.d.c.c_2(loading, ad);
    }

    /** Loads an ad; a load already running is not started twice. */
    public void h() {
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
            ad = new b_2(placementId, null);
            if (listener != null) {
                listener.h(false);
            }
        });
    }

    /**
     * Shows the ready ad in container, which is then used up: a plain "AD" view of the size the
     * extras asked (else the container's) goes into the container; a click on it counts as a click
     * on the ad. With none ready nothing happens.
     */
    public void k(Activity activity, ViewGroup container) {
        final b_2 shown = ad;
        if (shown == null || container == null) {
            return;
        }
        ad = null;
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.c(shown);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(size("key_width"), size("key_height")));
        handler.post(() -> {
            if (listener != null) {
                listener.d(shown);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.e(shown, new g_2());
            }
        });
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        if (value instanceof Integer && (Integer) value != 0) {
            return (Integer) value;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Checks the default splash settings of placementId; the stand-in keeps none, so there is
     * nothing to check.
     */
    public static void d(Context context, String placementId, Map<String, Object> extra) {
    }
}
