package jsbridge.callback;

import wendu.dsbridge.CompletionHandler;

/**
 * Stand-in for the name under which cn.brivirix.web.JsApi imports DSBridge's CompletionHandler
 * (wendu.dsbridge; not served here). It adds nothing: the handler a {@link wendu.dsbridge.DWebView}
 * passes to an asynchronous method is one of these, so a method may declare either name.
 */
public interface AdVideoProvider<T> extends CompletionHandler<T> {
}
