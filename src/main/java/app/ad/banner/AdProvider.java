/*
 * Contract for a banner ad source: preload with a unit id and a load listener, later show into a
 * container, then destroy.
 */
package app.ad.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.fullscreen.BannerAd2;

public interface AdProvider {
    void preload(Activity activity, String unionId, AdLoadListener listener);

    void show(Activity activity, FrameLayout container, String appId, BannerAd2.BannerListener listener);

    void destroy();
}
