/**
 * Stand-in for the GroMore mediation SDK's config callback (not served here).
 */
package com.bytedance.msdk.api;

/**
 * Told once the mediation config has loaded.
 */
public interface TTSettingConfigCallback {
    void configLoad();
}
