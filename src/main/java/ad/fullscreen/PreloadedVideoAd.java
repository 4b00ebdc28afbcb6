/*
 * Lazily created single FullScreenVideoAd that queries with adType 4 instead of the default 5.
 */
package ad.fullscreen;

/**
 * 全屏视频广告
 */
public class PreloadedVideoAd extends FullScreenVideoAd {

  public static PreloadedVideoAd instance;

  public PreloadedVideoAd() {
    adType = 4;
  }

  public static PreloadedVideoAd getInstance() {
    if (instance == null) {
      synchronized (PreloadedVideoAd.class) {
        if (instance == null) {
          instance = new PreloadedVideoAd();
        }
      }
    }
    return instance;
  }
}
