package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's manager (not served here): it only keeps the app id
 * it is started with, as the ads of this stand-in need no setup.
 */
public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public Context context;
    public String appId;

    /** The one manager of the process. */
    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for an app id. */
    public void initWith(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
