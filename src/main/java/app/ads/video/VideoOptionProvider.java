package app.ads.video;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video options for the mediation SDK's ad slots: muted, with app volume 0, as the reward wrapper
 * builds its own inline.
 */
public class VideoOptionProvider {

    /**
     * Options for full-screen video slots (FullVideoAdWrapper).
     */
    public static TTVideoOption createVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }

    /**
     * Options for native feed slots (TTUnionFeedBanner).
     */
    public static TTVideoOption createOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }
}
