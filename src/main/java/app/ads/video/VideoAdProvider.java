/*
 * Common contract for video ad providers: preloadVideo fetches an ad by id before showVideo plays
 * it.
 */
package app.ads.video;

import android.app.Activity;

public interface VideoAdProvider {

  public void preloadVideo(Activity activity, String adId, RewardLoadListener loadCallback);
  public void showVideo(Activity activity,  String placementId, String extra, RewardAdListener callback);

  public void destory();
}
