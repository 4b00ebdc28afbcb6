/*
 * Stand-in for an initialization SDK that the app starts with its Application (unknown library
 * under an obfuscated name; no registry serves it). It keeps the Application it was started with.
 */
package f.g.a.a;

import android.app.Application;

/**
 * The SDK's entry point.
 */
public class a_2 {

    public static Application application;

    /**
     * Starts the SDK for the app.
     */
    public static void a(Application app) {
        application = app;
    }
}
