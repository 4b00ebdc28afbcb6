package app.net.callback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

/**
 * Receives the outcome of a request on the main thread.
 */
public interface ResponseListener {

    /** The parsed answer (a DTO, a list, or null for an empty answer). */
    void onSuccessResponse(Object data);

    /** The error: its code and text. */
    void onErrorResponse(ResponseBean error);
}
