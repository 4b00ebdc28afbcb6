package com.qq.e.comm.util;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's video ad state (not served here): whether a loaded
 * video ad can still be shown.
 */
public enum VideoAdValidity {
    SHOWED("广告已经展示过"),
    OVERDUE("广告已经过期"),
    NONE_CACHE("广告素材未缓存"),
    VALID("广告有效");

    private final String message;

    VideoAdValidity(String message) {
        this.message = message;
    }

    /** A short text for the state, shown to the user by the caller. */
    public String getMessage() {
        return message;
    }
}
