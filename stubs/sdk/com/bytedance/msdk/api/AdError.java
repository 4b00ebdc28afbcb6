/**
 * Stand-in for the GroMore mediation SDK's error value (not served here). The stand-in's loads
 * never fail, so it never makes one; the project's failure callbacks read its two fields.
 */
package com.bytedance.msdk.api;

/**
 * An error code and message passed to failure callbacks.
 */
public class AdError {
    public int code;
    public String message;
}
