/**
 * Stand-in for the GroMore mediation SDK's entry point (not served here): initialising marks the
 * mediation config as loaded at once, and every config callback registered before or after that
 * hears configLoad() on the main thread.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the mediation SDK and tells callers when its config is ready.
 */
public final class TTMediationAdSdk {

    private static boolean configLoaded;
    private static final List<TTSettingConfigCallback> waiting = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    /**
     * Marks the config as loaded and calls back everyone who registered while waiting for it.
     */
    public static synchronized void initialize(Context context, TTAdConfig config) {
        configLoaded = true;
        final List<TTSettingConfigCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        if (ready.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TTSettingConfigCallback callback : ready) {
                    callback.configLoad();
                }
            }
        });
    }

    /**
     * True once initialize has run.
     */
    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    /**
     * Calls configLoad() once: soon if the config is already loaded, else when initialize runs.
     */
    public static synchronized void registerConfigCallback(final TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (!configLoaded) {
            waiting.add(callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.configLoad();
            }
        });
    }
}
