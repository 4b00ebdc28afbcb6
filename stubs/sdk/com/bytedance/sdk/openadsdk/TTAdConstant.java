/**
 * Stand-in for the Pangle (CSJ) ad SDK's constants (not served here): the orientation, ad-type and
 * interaction-type values and the show scenes the project names. The download interaction type is
 * 4, the number the project's splash loader compares with.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Constants of the Pangle ad SDK.
 */
public final class TTAdConstant {

    /** Vertical video orientation. */
    public static final int VERTICAL = 1;

    /** A plain video ad. */
    public static final int AD_TYPE_COMMON_VIDEO = 0;
    /** A video followed by a playable page. */
    public static final int AD_TYPE_PLAYABLE_VIDEO = 1;
    /** A playable page only. */
    public static final int AD_TYPE_PLAYABLE = 2;

    /** The ad's click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    /**
     * Scene a video ad is shown in.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
