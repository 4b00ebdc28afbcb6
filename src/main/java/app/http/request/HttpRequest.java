/*
 * Describes one HTTP call and sends it through HttpManager. Fluent setters fill url, body,
 * headers, params and cache settings, and then one of the send methods dispatches the call. The
 * GET path (enqueueGet) and the JSON POST path (executeAsync) run on TaskExecutor, and each first
 * tries serveFromCache. Most paths get their callback from buildCallback, which routes results
 * into cacheResult under the key from cacheKey(). enqueueWithCookies instead uses the inner
 * ResponseCallback, which posts outcomes to the main handler and logs them through logResponse.
 * ResponseCallback and deliverCache dereference callback without a null check, so set it before
 * sending.
 */
package app.http.request;

import android.text.TextUtils;

import app.db.CacheUtil;
import app.core.AppContext;
import app.executor.TaskExecutor;
import net.garvevia.CookieManager;
import app.http.request.progress.ProgressListener;
import app.net.callback.ExtendedResponseListener;
import app.net.callback.ResponseListener;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.ormlite.mydb.model.TCacheDto;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.Response;

public class HttpRequest {

    /**
     * Base address; GET and delete may append body to it, and cacheKey combines the two.
     */
    public String url;
    public String tag;
    /**
     * Passed only to the interceptor's createCallback; the default callback path ignores it.
     */
    public boolean retry = true;
    public boolean loading;
    /**
     * Gates loadCookies (it returns "" when this is false) and the cookie and header lines in
     * logResponse.
     */
    public boolean cookieEnabled;
    /**
     * Used both to parse cached JSON in deliverCache and by the network callbacks.
     */
    public Type responseType;

    /**
     * Seeded by the constructor with Accept-Language; addHeaders overwrites keys that are already
     * present.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * Sent only by executeSync; logResponse also logs it when no explicit params string is given.
     */
    public Map<String, String> params = new HashMap<>();

    public List<String> keys;
    /**
     * Appended raw to the URL for GET, sent as the payload for executeAsync, and part of the cache
     * key.
     */
    public String body;

    public ProgressListener progressListener;

    public boolean forceCache;
    /**
     * Cache freshness window in milliseconds; zero or less disables time-based caching.
     */
    public long cacheMillis;
    /**
     * When set, cacheKey adds an app-name suffix, so different apps sharing the store get separate
     * entries.
     */
    public boolean appendSuffix;

    public ResponseListener callback;

    /**
     * Goes through the constructor, so the Accept-Language header is applied here as well.
     */
    public static HttpRequest create() {
        return new HttpRequest();
    }

    public HttpRequest setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
        return this;
    }

    public HttpRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public HttpRequest setCallback(ResponseListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The header is added only when the multilingual setting is non-empty, so no empty
     * Accept-Language is ever sent.
     */
    public HttpRequest() {
        String eac = AppContext.getMultilingualSetting();
        if (!TextUtils.isEmpty(eac)) {
            headers.put("Accept-Language", eac);
        }
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Parsing happens inside the posted runnable, so both the JSON parse and the listener call run
     * on the main thread.
     */
    public final void deliverCache(final ResponseListener listener, final TCacheDto cacheDto) {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof ExtendedResponseListener) {
                    // 10007: result served from the local cache
                    ((ExtendedResponseListener) listener).onExtraResponse(10007, CacheUtil.parseCache(cacheDto, responseType));
                } else {
                    listener.onSuccessResponse(CacheUtil.parseCache(cacheDto, responseType));
                }
            }
        });
    }

    /**
     * Splits body by shape: anything not starting with "{" or "[" is treated as a path suffix, so
     * "/items/" plus "42" becomes "/items/42", while JSON bodies leave the URL unchanged; body is
     * passed as the payload in both cases.
     */
    public void delete() {
        long start = System.currentTimeMillis();
        String cookiesBefore = loadCookies(url);
        String realUrl = url;
        if (!TextUtils.isEmpty(body) && !body.startsWith("{") && !body.startsWith("[")) {
            realUrl = url + body;
        }
        Callback requestCallback = buildCallback();
        HttpManager.getInstance().delete(realUrl, body, requestCallback, tag, headers);
    }

    public Type getType() {
        return responseType;
    }

    /**
     * Null maps are ignored; every value goes through String.valueOf, so a null value is stored as
     * "null".
     */
    public HttpRequest addParams(Map<String, Object> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                Object valueObj = params.get(key);
                this.params.put(key, String.valueOf(valueObj));
            }
        }
        return this;
    }

    public HttpRequest addHeaders(Map<String, Object> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                Object valueObj = headers.get(key);
                this.headers.put(key, String.valueOf(valueObj));
            }
        }
        return this;
    }

    /**
     * The URL is built on the calling thread, while the cache check and the request both run on a
     * TaskExecutor thread.
     */
    public void enqueueGet() {
        long start = System.currentTimeMillis();
        String cookiesBefore = loadCookies(url);
        // A null body leaves the URL unchanged; otherwise "/list?page=" plus "2" becomes
        // "/list?page=2".
        String realUrl = url + (body == null ? "" : body);
        final String finalRealUrl = realUrl;
        TaskExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (serveFromCache()) {
                    return;
                }

                Callback requestCallback = buildCallback();
                HttpManager.getInstance().get(finalRealUrl, requestCallback, tag, headers, null);
            }
        });
    }

    /**
     * With url "/list", body "?p=1", appendSuffix set and an app name of "Demo", the key is
     * "/list?p=1_Demo"; the contains check stops the suffix from being added twice.
     */
    public String cacheKey() {
        String body = url + (this.body == null ? "" : this.body);
        if (appendSuffix && !body.contains(AppContext.getAppName())) {
            body += "_" + AppContext.getAppName();
        }
        return body;
    }

    /**
     * Sends a GET to url alone, with no body and no cache check; the outcome goes through the
     * inner ResponseCallback, not buildCallback.
     */
    public void enqueueWithCookies() {
        long start = System.currentTimeMillis();
        String cookiesBefore = loadCookies(url);
        ResponseCallback responseCallback = new ResponseCallback(this, start, cookiesBefore);
        HttpManager.getInstance().get(url, responseCallback, tag, headers, progressListener);
    }

    /**
     * Keeps the start time and the cookie snapshot for logging, and hands every outcome to the
     * main handler.
     */
    private class ResponseCallback implements okhttp3.Callback {

        private final HttpRequest request;
        private final long startTime;
        private final String cookies;

        public ResponseCallback(HttpRequest request, long startTime, String cookies) {
            this.request = request;
            this.startTime = startTime;
            this.cookies = cookies;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            ResponseBean responseBean = new ResponseBean();
            responseBean.setErrorCode(10005);
            responseBean.setErrorDesc(e.toString());
            AppContext.getMainHandler().post(new ErrorRunnable(this, responseBean));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Non-2xx responses carry the HTTP code and message; the response is closed here
            // because its body is never read.
            if (!response.isSuccessful()) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setErrorCode(response.code());
                responseBean.setErrorDesc(response.message());
                response.close();
                AppContext.getMainHandler().post(new ErrorRunnable(this, responseBean));
                return;
            }
            // On success the open stream is handed to the main thread and then to the listener;
            // nothing here reads or closes it.
            final InputStream stream = response.body().byteStream();
            AppContext.getMainHandler().post(new SuccessRunnable(this, stream));
        }

        /**
         * Notifies the listener first and logs afterwards; the empty params string makes
         * logResponse fall back to the request's params map.
         */
        private class ErrorRunnable implements Runnable {
            private final ResponseCallback responseCallback;
            private final ResponseBean bean;

            public ErrorRunnable(ResponseCallback responseCallback, ResponseBean bean) {
                this.responseCallback = responseCallback;
                this.bean = bean;
            }

            @Override
            public void run() {
                responseCallback.request.callback.onErrorResponse(bean);
                logResponse(request.url, "", tag, bean, startTime, cookies);
            }
        }

        /**
         * After the stream is delivered, a newly created ResponseBean is logged instead of one
         * built from the response.
         */
        private class SuccessRunnable implements Runnable {
            private InputStream byteArray;
            private ResponseCallback responseCallback;

            public SuccessRunnable(ResponseCallback responseCallback, InputStream byteArray) {
                this.responseCallback = responseCallback;
                this.byteArray = byteArray;
            }

            @Override
            public void run() {
                responseCallback.request.callback.onSuccessResponse(byteArray);
                ResponseBean resultJson = new ResponseBean();
                logResponse(request.url, "", tag, resultJson, startTime, cookies);
            }
        }
    }


    /**
     * The fully qualified name is needed because the private inner ResponseCallback shadows the
     * package-level class of the same name. An installed interceptor builds the callback and also
     * receives retry; otherwise the default callback is used without it. On both paths the result
     * listener forwards results to cacheResult.
     */
    public final Callback buildCallback() {
        // 网络请求结果
        Callback requestCallback = null;
        if (HttpManager.getInstance().getRequestInterceptor() != null) {
            app.http.request.ResponseCallback.ResultListener resultListener = new app.http.request.ResponseCallback.ResultListener() {
                @Override
                public void onResult(ResponseBean resultJson) {
                    cacheResult(resultJson);
                }
            };
            requestCallback = HttpManager.getInstance().getRequestInterceptor().createCallback(tag,
                    callback, responseType, resultListener, loading, retry);
        } else {
            requestCallback = new app.http.request.ResponseCallback(tag, callback, responseType,
                    new app.http.request.ResponseCallback.ResultListener() {
                        @Override
                        public void onResult(ResponseBean resultJson) {
                            cacheResult(resultJson);
                        }
                    }, loading);
        }
        return requestCallback;
    }

    /**
     * When enabled, joins each cookie's toString() with a trailing ";", so two cookies give
     * "A;B;"; it returns "" when cookies are disabled or the list is null.
     */
    public final String loadCookies(String url) {
        String cookiesBefore = "";
        // cookie处理
        if (cookieEnabled) {// 获取在该路径下的cookie
            List<Cookie> list = CookieManager.getInstance().getCookies(url);
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                for (Cookie cookie : list) {
                    sb.append(cookie.toString());
                    sb.append(";");
                }
                cookiesBefore = sb.toString();
            }
        }
        return cookiesBefore;
    }

    /**
     * Acts only when forceCache is set or cacheMillis > 0. It returns true only for a fresh entry
     * under cacheMillis. With forceCache and cacheMillis 0, the cached copy is delivered but false
     * is returned, so the network call also runs and the listener can fire twice.
     */
    public final boolean serveFromCache() {
        if (forceCache || cacheMillis > 0) {
            TCacheDto cache = CacheUtil.findCacheByKey(cacheKey());
            boolean hasServeFromCache = false;

            // A missing entry or empty JSON delivers nothing.
            if (cache != null && !TextUtils.isEmpty(cache.json)) {
                if (cacheMillis > 0) {
                    long currTime = System.currentTimeMillis();
                    // With cacheMillis 60000, an entry saved 30000 ms ago is served, while one
                    // saved 90000 ms ago is skipped and the request goes out.
                    if (currTime - cache.updateTime < cacheMillis) {
                        hasServeFromCache = true;
                        deliverCache(callback, cache);
                    }
                } else {
                    deliverCache(callback, cache);
                }
            }

            return hasServeFromCache;
        }
        return false;
    }


    /**
     * Synchronized so that concurrent callers do not interleave their log lines.
     */
    public final synchronized void logResponse(String url, String params, String tag, ResponseBean responseBean, long start, String cookiesBefore) {
        StringBuilder requestBuilder = new StringBuilder();
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(tag)) {
            sb.append(" ,requestTagKey: ");
            sb.append(tag);
        }

        // Reloading the cookies after the call lets the log show cookies that were set by the
        // response.
        if (cookieEnabled) {
            if (!TextUtils.isEmpty(cookiesBefore)) {
                LogUtils.logHttp("cookie bef: " + cookiesBefore);
            }
            String cookiesAfter = loadCookies(url);
            if (!TextUtils.isEmpty(cookiesAfter)) {
                LogUtils.logHttp("cookie aft: " + cookiesAfter);
            }
            if(!TextUtils.isEmpty(responseBean.getRequestHeader())){
                LogUtils.logHttp("Header req: " + responseBean.getRequestHeader());
            }
            if(!TextUtils.isEmpty(responseBean.getResponseHeader())){
                LogUtils.logHttp("Header res: " + responseBean.getResponseHeader());
            }
        }

        // An explicit params string takes precedence over this.params, which is serialized as
        // JSON.
        if (!TextUtils.isEmpty(params)) {
            sb.append("\n请求参数: ");
            sb.append(params);
        } else if (this.params != null && !this.params.isEmpty()) {
            sb.append("\n请求参数: ");
            sb.append(JsonUtils.toJson(this.params, Map.class));
        }

        requestBuilder.append(sb);
        LogUtils.logHttp(sb.toString());

        sb = new StringBuilder();
        sb.append("\n响应结果: code=");
        sb.append(responseBean.getServerErrorCode());
        sb.append(",time=");
        sb.append(System.currentTimeMillis() - start);
        sb.append(",size=");
        // Size is the result JSON's byte count in the platform charset divided by 1024, so 2048
        // bytes prints "2.000kb".
        double kb = (TextUtils.isEmpty(responseBean.getResultJson()) ? 0 : responseBean.getResultJson().getBytes().length) / 1024.0;
        sb.append(String.format("%.3f", kb));
        sb.append("kb");
        sb.append(",data=");
        sb.append(responseBean.getResultJson());
        LogUtils.logHttp(sb.toString());
        requestBuilder.append(sb);

        int code = responseBean.getErrorCode();
        // The HTTP log file is written only when AppContext.isEnabled() returns false.
        if (!AppContext.isEnabled()) {
            FileUtils.writeHttpLog(requestBuilder.toString());
        }

        // 缓存请求结果
        cacheResult(responseBean);

        // The same log text also goes to a separate file when the error code is 401.
        if (code == 401) {
            FileUtils.writeUnauthorizedLog(requestBuilder.toString());
        }

    }

    /**
     * Unlike enqueueGet, body is sent as the JSON payload and is not appended to url.
     */
    public void executeAsync() {
        long start = System.currentTimeMillis();
        String cookiesBefore = loadCookies(url);

        TaskExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {

                if (serveFromCache()) {
                    return;
                }

                Callback requestCallback = buildCallback();
                HttpManager.getInstance().postJson(url, body, requestCallback, tag, headers);
            }
        });

    }

    /**
     * Runs on the calling thread with no cache lookup, passing params, keys and progressListener
     * to postImages.
     */
    public void executeSync() {
        long start = System.currentTimeMillis();
        String cookiesBefore = loadCookies(url);

        Callback requestCallback = buildCallback();
        HttpManager.getInstance().postImages(url, requestCallback, tag, headers, params, keys, progressListener);
    }

    /**
     * Stores an entry only when the code is 10000 and either forceCache or a positive cacheMillis
     * is set; the result data is saved under cacheKey().
     */
    public final void cacheResult(ResponseBean responseBean) {
        int code = responseBean.getErrorCode();
        if (code != 10000) {
            return;
        }

        if (!forceCache && cacheMillis <= 0) {
            return;
        }

        CacheUtil.saveCache(cacheKey(), responseBean.getResultData());
    }

    public HttpRequest setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest setKeys(List<String> keys) {
        this.keys = keys;
        return this;
    }
}
