/*
 * Callback pair through which providers report whether an ad preload finished or failed.
 */
package app.ad.banner;

public interface AdLoadListener {
    void onLoadSuccess();

    void onLoadFailed();
}
