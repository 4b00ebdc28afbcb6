/**
 * Stand-in for the GroMore mediation SDK's Pangle fallback request info (not served here): the ids
 * are accepted and ignored, as the stand-in serves its own ad.
 */
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * Falls back on a Pangle splash slot.
 */
public class PangleNetworkRequestInfo extends TTNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
