/**
 * Stand-in for the GroMore mediation SDK's fallback-network request info (not served here).
 */
package com.bytedance.msdk.api;

/**
 * Names the network a splash request falls back on when the mediation config is missing.
 */
public abstract class TTNetworkRequestInfo {
}
