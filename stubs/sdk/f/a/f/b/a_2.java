package f.a.f.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import f.a.d.c.b_2;
import f.a.d.c.c_2;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native loader (ATNative, under its obfuscated name),
 * which no registry here serves. A request gets one native ad for the placement at once, which
 * b() then hands out once. Callbacks come on the main thread.
 */
public class a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final g_2 listener;
    private boolean loading;
    private i_2 ad;

    /** A native loader for placementId, telling listener how its loads end. */
    public a_2(Context context, String placementId, g_2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Sets the extras of the next request (key_width, key_height: the size the ad gets). The
     * stand-in's ad fills whatever view it is rendered into, so they change nothing.
     */
    public void e(Map<String, Object> localExtra) {
    }

    /** Whether a request runs, and the ad ready to hand out. */
    public c_2 a() {
        return new c_2(loading, ad != null ? ad.info : null);
    }

    /** Requests an ad; a request already running is not started twice. */
    public void d() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.b(new p("1", "placement id is empty"));
                }
                return;
            }
            ad = new i_2(new b_2(placementId, null));
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** Hands out the loaded ad, once; null when there is none. */
    public i_2 b() {
        i_2 loaded = ad;
        ad = null;
        return loaded;
    }
}
