package app.ui.callback;

/**
 * Told of each failed HTTP exchange that EventHub dispatches.
 */
public interface ResultCallback {

    void onResult(int type, String key, String content, String url, String extraData);
}
