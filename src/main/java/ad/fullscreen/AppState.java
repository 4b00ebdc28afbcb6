package ad.fullscreen;

/**
 * 激励视频广告: the reward-video twin of PreloadedVideoAd, keeping FullScreenVideoAd's default
 * adType 5.
 */
public class AppState extends FullScreenVideoAd {

  public static AppState instance;

  public static AppState getInstance() {
    if (instance == null) {
      synchronized (AppState.class) {
        if (instance == null) {
          instance = new AppState();
        }
      }
    }
    return instance;
  }

  /**
   * The eCPM the provider reports for the loaded ad.
   */
  public void setCurrentEcpm(double ecpm) {
    setPrice(ecpm);
  }
}
