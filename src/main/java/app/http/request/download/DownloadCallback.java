/*
 * Listener a download reports to on success, integer progress, or failure.
 */
package app.http.request.download;

public interface DownloadCallback {
    void onDownloadSucceeded();
    void onProgress(int progress);
    void onDownloadFailed();
}
