package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge; not served here), under the name the
 * app imports: how an asynchronous method of a JavaScript object added to a {@link DWebView} hands
 * its answer back to the page that called it.
 */
public interface CompletionHandler<T> {

    /** Sends the answer to the calling page's callback and ends the call. */
    void complete(T retValue);
}
