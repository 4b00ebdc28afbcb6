/*
 * Shared TpAdLoader instance whose constructor sets adType to 3.
 */
package ad.fullscreen;

public class InterstitialAd extends TpAdLoader {

    public static final InterstitialAd INSTANCE = new InterstitialAd();

    public InterstitialAd() {
        this.adType = 3;
    }

    public static InterstitialAd getInstance() {
        return INSTANCE;
    }
}
