/*
 * Supplies common request headers, which TokenInterceptor adds when they are absent, and builds
 * the OkHttp Callback for a URL, its listeners and result options.
 */
package net.landevex;

import app.http.request.ResponseCallback;
import app.net.callback.ResponseListener;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Callback;

public interface RequestConfig {
    Map<String, String> getHeaders();

    Callback createCallback(String url, ResponseListener responseListener, Type type, ResponseCallback.ResultListener listener, boolean isReback, boolean isAllResult);
}
