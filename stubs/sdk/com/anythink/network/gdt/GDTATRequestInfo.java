package com.anythink.network.gdt;

import f.a.d.c.k;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's GDT fallback request (not served here): the GDT
 * (Tencent) splash a TopOn splash falls back to. The stand-in's splash always has an ad, so it is
 * never used.
 */
public class GDTATRequestInfo extends k {

    private final String appId;
    private final String unitId;

    /** The GDT app id and splash unit id. */
    public GDTATRequestInfo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }
}
