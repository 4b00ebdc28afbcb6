package vendor.topon.core.api;

import android.content.Context;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's entry point (not served here), under the wrapper name
 * the app imports: it keeps the app id, key and channels it is given. The stand-in's ads need no
 * set-up, so they load whether or not init ran.
 */
public final class AdNetworkSdk {

    private static boolean debug;
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String channel;
    private static String subChannel;

    private AdNetworkSdk() {
    }

    /** Turns the SDK's debug log on or off. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** The SDK version. */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /** Gets the SDK ready to init in the app's context. */
    public static void prepare(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Starts the SDK for the TopOn app id and key. */
    public static void init(Context appContext, String id, String key) {
        context = appContext.getApplicationContext();
        appId = id;
        appKey = key;
    }

    /** Sets the channel the app's ads are counted under. */
    public static void setChannel(String name) {
        channel = name;
    }

    /** Sets the sub-channel. */
    public static void setSubChannel(String name) {
        subChannel = name;
    }
}
