/**
 * Stand-in for the GroMore mediation SDK's GDT fallback request info (not served here): the ids are
 * accepted and ignored, as the stand-in serves its own ad.
 */
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * Falls back on a GDT (YLH) splash slot.
 */
public class GdtNetworkRequestInfo extends TTNetworkRequestInfo {

    public GdtNetworkRequestInfo(String appId, String codeId) {
    }
}
