/*
 * Helpers for outgoing HTTP calls. buildUrl appends path segments to a base URL, and buildRequest
 * fills an HttpRequest with that URL, the expected response type, a tag and a callback.
 * buildParams produces the ts/sign pair that is sent alongside the request.
 */
package app.net;

import android.content.Context;
import android.net.Uri;

import app.device.ElapsedTimer;
import app.core2.RequestSigner;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    /**
     * @description: 构建请求的URL，通常会附加路径参数。
     */
    public static String buildUrl(String baseUrl, String... paths) {
        // Each path goes through Uri.Builder.appendPath, so it is encoded as a single segment. For
        // example, a base ending in /api with paths "a" and "b" becomes .../api/a/b. A null or
        // empty paths array returns the base as parsed.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                builder.appendPath(path);
            }
        }
        return builder.build().toString();
    }

    /**
     * @description: 创建一个不带查询参数的 HttpRequest 构建器。
     */
    public static <T> HttpRequest buildRequest(final Context context, final String url, final TypeToken<T> typeToken, final ResponseListener listener) {
        HttpRequest httpRequest = HttpRequest.create();
        httpRequest.setUrl(url);
        httpRequest.setResponseType(typeToken.getType());
        // The tag is the context's toString value, so all requests built from one context share a
        // tag.
        httpRequest.setTag(context.toString());
        httpRequest.setForceCache(false);
        httpRequest.setLoading(false);
        httpRequest.setCallback(listener);
        return httpRequest;
    }

    /**
     * @description: 构建包含 ts 和 sign 的基础查询参数。
     */
    public static Map<String, Object> buildParams(final Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        // ts is whole seconds because integer division drops the milliseconds, e.g. 12345678 ms
        // becomes 12345. The same value is passed to the signer, so ts and sign always match.
        long timestamp = ElapsedTimer.getInstance().currentTimeMillis() / 1000;
        params.put("ts", timestamp);
        params.put("sign", RequestSigner.signParams(context, timestamp));
        return params;
    }
}
