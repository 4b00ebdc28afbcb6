/*
 * Sends HTTP requests through one shared OkHttp client and hands each result to a caller-supplied
 * callback. The constructor sets fixed timeouts, two application interceptors and a cookie jar,
 * then calls configureClient, which forces direct connections or adds body-level logging depending
 * on AppContext.isEnabled(). Each request method drops an empty or "null" URL with a log line,
 * copies headers and an optional tag onto a Request.Builder, and queues the call through enqueue2
 * or enqueueWith. Callbacks therefore run on OkHttp dispatcher threads, not the main thread. When
 * a ProgressListener is given, get wraps the response body and postImages wraps the request body,
 * while downloadFile streams the body to disk itself.
 */
package app.http.request;

import android.text.TextUtils;

import app.core.AppContext;
import net.garvevia.CookieManager;
import app.http.request.download.DownloadCallback;
import net.landevex.LoggingInterceptor;
import net.landevex.OkHttpLogger;
import net.landevex.RequestConfig;
import net.landevex.ResponseTimeInterceptor;
import net.landevex.StringTransform;
import net.landevex.TokenInterceptor;
import app.http.request.progress.ProgressListener;
import app.http.request.progress.ProgressRequestBody;
import app.http.request.progress.ProgressResponseBody;
import app.util2.LogUtils;
import app.text.ClipboardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpManager {
    /**
     * Content type for the postJson and delete bodies.
     */
    public static final MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    static {
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads before they skip the lock. The constructor is public, so
     * separate instances with their own clients can also exist.
     */
    public static volatile HttpManager instance = null;
    /**
     * Built once in the constructor. get without a listener, delete, downloadFile, postJson and
     * postImages send through it; get with a listener derives a client from it with newBuilder,
     * which shares its connection pool, dispatcher and cookie jar.
     */
    public OkHttpClient client = null;
    public String baseUrl;
    /**
     * Only stored and returned by the accessors; no request method here reads it.
     */
    public RequestConfig requestInterceptor;
    /**
     * When non-null, postJson passes its body text through encode before sending; delete and
     * postImages send their bodies as given.
     */
    public StringTransform bodyEncoder;

    /**
     * 单例模式
     *
     * @return 实例
     */
    public static HttpManager getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check, under
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，初始化OkHttpClient
     */
    public HttpManager() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // A call that exceeds 15 s to connect, or 30 s on a single socket read or write, fails
        // through its callback's onFailure.
        okBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okBuilder.readTimeout(30, TimeUnit.SECONDS);
        okBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so ResponseTimeInterceptor
        // wraps TokenInterceptor, and a LoggingInterceptor added later by configureClient sits
        // innermost of the three.
        okBuilder.addInterceptor(new ResponseTimeInterceptor());
        okBuilder.addInterceptor(new TokenInterceptor());
        // The cookie jar is the CookieManager singleton, so cookies stored by one call are offered
        // to later calls on this client and on clients derived from it.
        okBuilder.cookieJar(CookieManager.getInstance());

        // Must run before build(), because the builder is not consulted after the client exists.
        configureClient(okBuilder);

        client = okBuilder.build();
    }

    /**
     * 配置代理或日志拦截器
     *
     * @param builder OkHttpClient生成器
     */
    public final void configureClient(OkHttpClient.Builder builder) {
        // When AppContext.isEnabled() is true, both the fixed proxy and the selector send every
        // request direct, ignoring any system or configured proxy, and no logging interceptors are
        // added; otherwise the branch below adds them instead.
        if (AppContext.isEnabled()) { // 禁用代理
            builder.proxy(Proxy.NO_PROXY);
            builder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }

                // The selector never offers a proxy, so there is nothing to mark as failed; a
                // connect failure still reaches the call's own onFailure.
                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
        } else { // 添加日志拦截器
            // Level BODY logs request and response lines, headers and full bodies. As a network
            // interceptor it sees each request as sent, including cookie headers added by the jar.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new OkHttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(loggingInterceptor);
            builder.addInterceptor(new LoggingInterceptor());
        }
    }

    public void setRequestInterceptor(RequestConfig requestInterceptor) {
        this.requestInterceptor = requestInterceptor;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public RequestConfig getRequestInterceptor() {
        return requestInterceptor;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public StringTransform getBodyEncoder() {
        return bodyEncoder;
    }

    public final boolean isEmpty(String urlPath) {
        // TextUtils.isEmpty covers null and ""; the literal text "null" is also rejected, which is
        // what concatenating a null reference into a string produces.
        return TextUtils.isEmpty(urlPath) || "null".equals(urlPath);
    }

    public final void enqueue2(Request request, Callback responseCallback) {
        // The callback gets exactly one onResponse or onFailure, on an OkHttp dispatcher thread.
        enqueueWith(client, request, responseCallback);
    }

    public final void enqueueWith(OkHttpClient client, Request request, Callback responseCallback) {
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * get网络请求
     *
     * @param urlPath             请求路径
     * @param responseCallback    响应回调
     * @param requestTag          请求标识
     * @param headers             请求头
     * @param progressListener    数据加载进度回调
     */
    public void get(String urlPath, final Callback responseCallback, String requestTag, final Map<String, String> headers, final ProgressListener progressListener) {
        // An empty URL returns without touching responseCallback, so the caller gets neither
        // success nor failure; each request method here behaves the same way.
        if (isEmpty(urlPath)) {
            LogUtils.logHttp("url is empty get");
            return;
        }
        Request.Builder builder = new Request.Builder().url(urlPath);
        // A null map adds no headers; addHeader appends, so each entry adds a value rather than
        // replacing one.
        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // The tag is attached to the Request and can be read back with request.tag(); a null or
        // empty tag leaves it unset.
        if (!TextUtils.isEmpty(requestTag)) {
            builder.tag(requestTag);
        }

        Request request = builder.build();
        if (progressListener == null) {
            enqueue2(request, responseCallback);
        } else {
            // A client is derived for this call only, so the wrapping interceptor never applies to
            // calls on the shared client. As a network interceptor it swaps in a
            // ProgressResponseBody built from the real body and progressListener before the
            // callback reads it.
            OkHttpClient newClient = this.client.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // 拦截
                    Response originalResponse = chain.proceed(chain.request());
                    // 包装完成的ResponseBody
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                }
            }).build();
            enqueueWith(newClient, request, responseCallback);
        }
    }

    /**
     * DELETE网络请求
     *
     * @param url         请求路径
     * @param json        本次请求提交的json内容
     * @param callback    响应回调
     * @param requestTag  请求标识
     * @param headers     请求头
     */
    public void delete(String url, String json, Callback callback, String requestTag, Map<String, String> headers) {
        if (isEmpty(url)) {
            LogUtils.logHttp("url is empty delete");
            return;
        }
        // A null or empty json sends an empty JSON-typed body. Unlike postJson, bodyEncoder is not
        // applied.
        String content = TextUtils.isEmpty(json) ? "" : json;
        RequestBody requestBody = RequestBody.create(mediaTypeJson, content);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .delete(requestBody);

        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(requestTag)) {
            builder.tag(requestTag);
        }

        enqueue2(builder.build(), callback);
    }

    /**
     * 下载文件
     *
     * @param url          - 网络路径
     * @param destFileDir  - 文件存储路径
     * @param callback     - 下载回调
     */
    public void downloadFile(String url, final String destFileDir, final DownloadCallback callback) {
        if (isEmpty(url)) {
            LogUtils.logHttp("url is empty downloadFile");
            return;
        }
        // No headers or tag are added, unlike the other request methods.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Uses the shared client directly; every DownloadCallback method is called on the OkHttp
        // dispatcher thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException, so the catch reports
                    // onDownloadFailed, no output file is opened and finally still closes the
                    // stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    // destFileDir is opened as the output file itself, so it has to name a file
                    // path, not a directory; an existing file is overwritten.
                    File file = new File(destFileDir);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Copies in chunks of up to 2048 bytes and calls onProgress once after each
                    // chunk.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage written, truncated toward zero: 1024 of 4096 bytes gives 0.25
                        // × 100 = 25. total is the length the response declares.
                        int progress = (int) ((float) sum * 1.0f / total * 100);
                        callback.onProgress(progress);
                    }
                    fos.flush();
                    // Reached only after every chunk is written and flushed. An exception thrown
                    // by reading, writing or any callback, including onDownloadSucceeded itself,
                    // lands in the catch and calls onDownloadFailed.
                    callback.onDownloadSucceeded();
                } catch (Exception e) {
                    callback.onDownloadFailed();
                } finally {
                    // Each close is wrapped separately so a failure closing the input still lets
                    // the output be closed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * POST网络请求，提交json内容
     *
     * @param url         请求路径
     * @param json        本次请求提交的json内容
     * @param callback    响应回调
     * @param requestTag  请求标识
     * @param headers     请求头
     */
    public void postJson(String url, String json, final Callback callback, String requestTag, Map<String, String> headers) {
        if (isEmpty(url)) {
            LogUtils.logHttp("url is empty post");
            return;
        }
        // null becomes "" so RequestBody.create gets a string; the empty body still carries the
        // JSON content type.
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        // Runs after the empty-body substitution, so an empty body is also passed to encode.
        if (bodyEncoder != null) {
            json = bodyEncoder.encode(json);
        }
        RequestBody requestBody = RequestBody.create(mediaTypeJson, json);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(requestBody);

        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(requestTag)) {
            builder.tag(requestTag);
        }

        Request request = builder.build();
        enqueue2(request, callback);
    }

    /**
     * 发送包含图片的多表单请求
     *
     * @param url          请求路径
     * @param callback     响应回调
     * @param requestTag   请求标识
     * @param headers      附加的请求头
     * @param elements     提交的键值对
     * @param progressListener 数据上传进度回调
     */
    public void postImages(String url, final Callback callback, String requestTag, Map<String, String> headers, Map<String, String> elements, List<String> filePaths, final ProgressListener progressListener) {
        if (isEmpty(url)) {
            LogUtils.logHttp("url is empty postImages");
            return;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(requestTag)) {
            builder.tag(requestTag);
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Form field name for the file parts; "files" unless elements holds an "androidFileKey"
        // entry, and that entry is also sent as an ordinary form field by the loop below.
        String androidFileKey = "files";
        if (elements != null && elements.containsKey("androidFileKey")) {
            androidFileKey = elements.get("androidFileKey");
        }
        StringBuilder urls = new StringBuilder();
        StringBuilder path = new StringBuilder();
        for (String filePath : filePaths) {
            if (ClipboardUtils.isHttpUrl(filePath)) {
                urls.append(",").append(filePath);
                continue;
            }
            File file = new File(filePath);
            path.append("path: ").append(filePath).append(" exists: ").append(file.exists()).append("\n");
            if (file.exists()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBuilder.addFormDataPart(androidFileKey, file.getName(), fileBody);
            }
        }
        // With elements null, the collected URLs and the recorded paths are dropped.
        if (elements != null) {
            if (urls.length() > 0) {
                // Drops the leading comma: ",a,b" becomes "a,b". "url" is written before the loop
                // below, so it is sent as a form field and replaces any "url" value the caller
                // supplied.
                urls.deleteCharAt(0);
                elements.put("url", urls.toString());
            }
            for (Map.Entry<String, String> item : elements.entrySet()) {
                // File parts were added first, so they precede these text parts in the body;
                // String.valueOf turns a null key or value into the text "null".
                multipartBuilder.addFormDataPart(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
            }
            // Written after the form fields are built, so "android_local_path" is not sent; it is
            // left in the caller's elements map, which this method modifies.
            if (path.length() > 0) {
                elements.put("android_local_path", path.toString());
            }
        }

        Request request;
        // With a listener, the whole multipart body, file and text parts together, is wrapped in a
        // ProgressRequestBody.
        if (progressListener == null) {
            request = builder.post(multipartBuilder.build()).build();
        } else {
            request = builder.post(new ProgressRequestBody(multipartBuilder.build(), progressListener)).build();
        }

        enqueue2(request, callback);
    }

}
