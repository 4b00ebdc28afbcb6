package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's reward video (not served here). loadAD gets one ad
 * at once (onADLoad, onVideoCached); showAD plays it through: onADShow, onADExpose, onReward,
 * onVideoComplete, onADClose. Callbacks come on the main thread. Each loaded ad shows once.
 */
public class RewardVideoAD {

    /** How long a loaded ad stays valid, counted on the elapsedRealtime clock. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    public final Context context;
    public final String posId;
    public final RewardVideoADListener listener;
    public final boolean volumeOn;
    public final Map<String, Object> exts = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loaded;
    public boolean shown;
    public long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    /** Loads one ad for the slot. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                if (listener != null) {
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    /** Plays the loaded ad; without one (not loaded, or already shown) the listener gets onError. */
    public void showAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!loaded || shown) {
                    listener.onError(new AdError(-1, shown ? "ad already shown" : "ad not loaded"));
                    return;
                }
                shown = true;
                listener.onADShow();
                listener.onADExpose();
                listener.onReward(new HashMap<String, Object>());
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }

    public int getECPMLevel() {
        return 0;
    }

    /** When the loaded ad expires, on the elapsedRealtime clock (0 before a load). */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** Extra data of the ad; empty here. */
    public Map<String, Object> getExts() {
        return exts;
    }
}
