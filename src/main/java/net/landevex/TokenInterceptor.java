/*
 * Rewrites outgoing requests before they proceed. For URLs containing the base URL it adds the
 * token from CookieManager, then it adds common headers from the RequestConfig. The token goes
 * into a FormBody as a field, into the query string for GET, and otherwise into a JSON object
 * body. A missing token, base URL or body, or a body that is not a JSON object, leaves the request
 * unchanged.
 */
package net.landevex;

import android.text.TextUtils;

import app.http.request.HttpManager;
import net.garvevia.CookieManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    public final Request addHeaders(Request request) {
        RequestConfig interceptor = HttpManager.getInstance().getRequestInterceptor();
        if (interceptor == null)
            return request;
        Map<String, String> commonParamsMap = interceptor.getHeaders();
        if (commonParamsMap == null || commonParamsMap.isEmpty())
            return request;
        Request.Builder newBuilder = request.newBuilder();
        String key, value;
        for (Object o : commonParamsMap.keySet()) {
            key = o.toString();
            value = commonParamsMap.get(key);
            // Skips empty keys or values and never overrides a header the request already carries.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && TextUtils.isEmpty(request.header(key)))
                newBuilder.addHeader(key, value);
        }
        request = newBuilder.build();
        return request;
    }

    public final Request addToken(Request request) throws IOException {
        String baseUrl = HttpManager.getInstance().getBaseUrl();
        // This is a substring test, so the base URL may appear anywhere in the request URL.
        if (TextUtils.isEmpty(baseUrl) || !request.url().toString().contains(baseUrl))
            return request;

        String token = CookieManager.getInstance().getToken();
        if (TextUtils.isEmpty(token))
            return request;

        // The form check comes first, so a form body gets the token as a field whatever the
        // method.
        if (request.body() instanceof FormBody) {
            return addTokenToForm(request, token);
        }

        if ("GET".equals(request.method())) {
            return addTokenToQuery(request, token);
        }

        return addTokenToJson(request, token);
    }

    public final Request addTokenToForm(Request request, String token) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = (FormBody) request.body();
        for (int i = 0; i < formBody.size(); i++) {
            // Copies the already-encoded pairs so they are not encoded twice. The token is added
            // with add, which encodes it, and it is appended even if a token field already exists.
            formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
        }
        formBuilder.add("token", token);
        // The new form keeps the request's method.
        return request.newBuilder().method(request.method(), formBuilder.build()).build();
    }

    public final Request addTokenToQuery(Request request, String token) {
        // addEncodedQueryParameter inserts the token as given: ?x=1 becomes ?x=1&token=t.
        HttpUrl url1 = request.url().newBuilder().addEncodedQueryParameter("token", token).build();
        return request.newBuilder().url(url1).build();
    }

    public final Request addTokenToJson(Request request, String token) throws IOException {
        RequestBody requestBody1 = request.body();
        if (requestBody1 == null)
            return request;
        Buffer buffer = new Buffer();
        requestBody1.writeTo(buffer);
        String jsonStr = buffer.readUtf8();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // put replaces any existing "token" key, so {"a":1} becomes {"a":1,"token":"t"}.
            json.put("token", token);
            // The rebuilt body always carries the JSON media type and keeps the request's method.
            requestBody1 = RequestBody.create(HttpManager.mediaTypeJson, json.toString());
            return request.newBuilder().method(request.method(), requestBody1).build();
        } catch (JSONException e) {
            // A body that is not a JSON object ends up here, and the original request is sent.
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = addToken(request);
        request = addHeaders(request);
        return chain.proceed(request);
    }
}
