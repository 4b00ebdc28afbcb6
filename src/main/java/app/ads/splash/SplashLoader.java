/*
 * Common entry point for each splash implementation; results arrive through the SplashListener,
 * not a return value.
 */
package app.ads.splash;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

public interface SplashLoader {
    void load(Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener);
}
