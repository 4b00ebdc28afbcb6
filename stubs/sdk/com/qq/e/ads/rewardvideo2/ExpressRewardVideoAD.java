package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's express reward video (not served here). loadAD gets
 * one ad at once (onAdLoaded, onVideoCached); checkValidity says VALID until it is shown and
 * SHOWED after; showAD plays it through: onShow, onExpose, onReward, onVideoComplete, onClose.
 * Callbacks come on the main thread; none come after destroy.
 */
public class ExpressRewardVideoAD {

    /** How long a loaded ad stays valid, counted on the elapsedRealtime clock. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    public final Context context;
    public final String posId;
    public final ExpressRewardVideoAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ServerSideVerificationOptions verificationOptions;
    public boolean loaded;
    public boolean shown;
    public boolean destroyed;
    public long expireTimestamp;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Data for the server-side reward check; kept only, as no server is called. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    /** Loads one ad for the slot. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onVideoCached();
                }
            }
        });
    }

    /** Whether the loaded ad can be shown. */
    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        if (SystemClock.elapsedRealtime() > expireTimestamp) {
            return VideoAdValidity.OVERDUE;
        }
        return VideoAdValidity.VALID;
    }

    /** Plays the loaded ad; without one (not loaded, or already shown) the listener gets onError. */
    public void showAD(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!loaded || shown) {
                    listener.onError(new AdError(-1, shown ? "ad already shown" : "ad not loaded"));
                    return;
                }
                shown = true;
                listener.onShow();
                listener.onExpose();
                listener.onReward(new HashMap<String, Object>());
                listener.onVideoComplete();
                listener.onClose();
            }
        });
    }

    /** When the loaded ad expires, on the elapsedRealtime clock (0 before a load). */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getECPMLevel() {
        return 0;
    }

    /** Releases the ad; pending callbacks are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
