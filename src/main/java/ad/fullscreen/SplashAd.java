/*
 * Single eagerly created TpAdLoader with adType set to 2.
 */
package ad.fullscreen;

/**
 * 开屏视频广告
 */
public class SplashAd extends TpAdLoader {

  public static final SplashAd INSTANCE = new SplashAd();

  public static SplashAd getInstance() {
    return INSTANCE;
  }

  public SplashAd() {
    this.adType = 2;
  }
}
