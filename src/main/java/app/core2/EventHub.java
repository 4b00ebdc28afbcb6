/*
 * Process-wide singleton that passes each result to every registered ResultCallback in list order,
 * and forwards error messages to at most one ErrorListener, dropping them when none is set.
 */
package app.core2;

import app.http.request.ErrorListener;
import app.ui.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件中心
 * Description: 事件集中管理器
 */
public class EventHub {
    public static final EventHub instance = new EventHub();

    public static EventHub getInstance() {
        return instance;
    }

    /**
     * Registering a listener from inside onResult during dispatch would make the for-each loop
     * throw ConcurrentModificationException.
     */
    public List<ResultCallback> listeners = new ArrayList<>();

    public ErrorListener errorListener;


    public void notifyError(String msg) {
        if (errorListener != null) {
            errorListener.onError(msg);
        }
    }

    public void dispatch(int type, String key, String content, String url, String extraData) {
        for (ResultCallback listener : listeners) {
            listener.onResult(type, key, content, url, extraData);
        }
    }
}
