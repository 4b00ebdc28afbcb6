package app.net.callback;

/**
 * A listener that also takes extra answers, such as a cached one (code 10007) before the fresh one.
 */
public interface ExtendedResponseListener extends ResponseListener {

    void onExtraResponse(int code, Object data);
}
