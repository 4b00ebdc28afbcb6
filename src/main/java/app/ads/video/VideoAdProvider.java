package app.ads.video;

import android.app.Activity;

/**
 * Call preloadVideo and wait for its load callback before calling showVideo.
 */
public interface VideoAdProvider {

  public void preloadVideo(Activity activity, String adId, AdLoadCallback loadCallback);
  public void showVideo(Activity activity,  String placementId, String extra, AdShowCallback callback);

  public void destory();
}
