package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's interstitial (not served here). loadAD gets one
 * plain interstitial at once (onADReceive, onVideoCached, onRenderSuccess); show tells of
 * onADOpened, onADExposure, then onADClosed. loadFullScreenAD / showFullScreenAD do the same for
 * a full-screen video ad (pattern type 2), which plays through to onVideoComplete on the media
 * listener before onADClosed. Callbacks come on the main thread; none come after destroy. Each
 * loaded ad shows once.
 */
public class UnifiedInterstitialAD {

    /** Pattern type of a plain (image) interstitial. */
    private static final int PATTERN_PLAIN = 1;
    /** Pattern type of a video ad. */
    private static final int PATTERN_VIDEO = 2;

    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, Object> ext = new HashMap<>();
    public UnifiedInterstitialMediaListener mediaListener;
    public VideoOption videoOption;
    public int minVideoDuration;
    public int maxVideoDuration;
    public int videoPlayPolicy;
    public int adPatternType;
    public boolean loaded;
    public boolean shown;
    public boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    /** Listener for the video events of a video ad. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Loads one interstitial for the slot. */
    public void loadAD() {
        load(PATTERN_PLAIN);
    }

    /** Loads one full-screen video ad for the slot. */
    public void loadFullScreenAD() {
        load(PATTERN_VIDEO);
    }

    /** Shows the loaded interstitial. */
    public void show() {
        present();
    }

    /** Shows the loaded full-screen video ad over activity. */
    public void showFullScreenAD(Activity activity) {
        present();
    }

    /** The stand-in's ad is never left open (a show runs through to onADClosed), so nothing to close. */
    public void close() {
    }

    /** Releases the ad; pending callbacks are dropped. */
    public void destroy() {
        destroyed = true;
    }

    /** 2 for a video ad, else a plain one (0 before a load). */
    public int getAdPatternType() {
        return adPatternType;
    }

    public int getECPMLevel() {
        return 0;
    }

    /** Extra data of the ad; empty here. */
    public Map<String, Object> getExt() {
        return ext;
    }

    private void load(final int patternType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                adPatternType = patternType;
                loaded = true;
                shown = false;
                if (listener != null) {
                    listener.onADReceive();
                    listener.onVideoCached();
                    listener.onRenderSuccess();
                }
            }
        });
    }

    /** Without a loaded ad (not loaded, or already shown) the listener gets onNoAD. */
    private void present() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!loaded || shown) {
                    listener.onNoAD(new AdError(-1, shown ? "ad already shown" : "ad not loaded"));
                    return;
                }
                shown = true;
                listener.onADOpened();
                listener.onADExposure();
                if (adPatternType == PATTERN_VIDEO && mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoComplete();
                }
                listener.onADClosed();
            }
        });
    }
}
