/*
 * Callbacks through which a SplashLoader reports that its splash ended, with a platform id, or
 * that it failed.
 */
package app.ads.splash;

public interface SplashListener {
    void onDismiss(Integer platformId);
    void onError(int code, String message);
}
