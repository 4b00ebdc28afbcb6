/*
 * Logs HTTP traffic and reports failed requests. intercept times the call, and proceedAndLog skips
 * logging only for 2xx responses while AppContext.isEnabled() is true. Otherwise logResponse
 * buffers the body through HttpBodyUtils, and logRequest writes one entry with the URL, method,
 * parameters, timings, size and body, decoded through the manager's body encoder when one is set.
 * For non-2xx responses logRequest also extracts an error message, may show a toast, dispatches an
 * event, writes the entry to the HTTP log file and notifies error listeners.
 */
package net.landevex;

import android.content.Context;
import android.text.TextUtils;

import app.core.AppContext;
import app.core2.EventHub;
import app.http.request.HttpBodyUtils;
import app.http.request.HttpManager;
import app.text.ClipboardUtils;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONTokener;

public class LoggingInterceptor implements Interceptor {

    private final static Charset UTF8 = Charset.forName("UTF-8");

    public final String getLogUrl(HttpUrl httpUrl) {
        return ClipboardUtils.urlDecode(httpUrl.toString());
    }

    /**
     * Re-serializes JSON-looking text through JSONTokener, which drops insignificant whitespace;
     * text that fails to parse is returned unchanged.
     */
    public final String formatBody(String body) {
        if (JsonUtils.isJsonLike(body)) {
            try {
                body = new JSONTokener(body).nextValue().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    public final Response proceedAndLog(Chain chain, Request request) throws IOException {
        Context context = AppContext.getContext();
        Response response;
        long dealTime = System.currentTimeMillis();
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            // The original exception is wrapped in a new IOException before it is rethrown.
            throw new IOException(e);
        }

        // This wall-clock time around chain.proceed is logged as dealTime, next to costTime, which
        // is taken from OkHttp's sent and received timestamps.
        dealTime = System.currentTimeMillis() - dealTime;
        if (AppContext.isEnabled() && isSuccessful(response)) {
            return response;
        }

        return logResponse(context, chain, request, response, dealTime);
    }

    public final boolean isSuccessful(Response response) {
        if (response == null)
            return false;
        return response.code() >= 200 && response.code() < 300;
    }

    public final void logRequest(Context context, Request request, Response response, String bodyBufer, String cType, long dealTime) throws IOException {
        String params = HttpBodyUtils.bodyToString(request);
        // These request headers act as flags by presence alone. httpAll selects long logging,
        // isNeedToast enables the toast, and isFcWebRequest suppresses the event dispatch below.
        boolean isHttpAllResult = !TextUtils.isEmpty(request.header("httpAll"));
        boolean isNeedToast = !TextUtils.isEmpty(request.header("isNeedToast"));
        String url = getLogUrl(request.url());
        StringBuilder buf = new StringBuilder(url);
        buf.append(" ,method=").append(request.method());
        if (request.tag() != null && !request.tag().toString().contains("url="))
            buf.append(" ,tag=").append(request.tag());
        if (HttpManager.getInstance().getBodyEncoder() != null)
            params = HttpManager.getInstance().getBodyEncoder().decode(params);
        if (!TextUtils.isEmpty(params))
            buf.append("\n参数: ").append(params);

        double kb = 0;
        if (!TextUtils.isEmpty(bodyBufer))
            kb = bodyBufer.getBytes().length / 1024.0;
        buf.append(String.format("\n%s: costTime=%s,dealTime=%s,code=%s,size=%.3fkb,", "耗时",
                response == null ? "" : response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                dealTime, response == null ? "" : response.code(),
                kb));

        if (HttpManager.getInstance().getBodyEncoder() != null) {
            bodyBufer = HttpManager.getInstance().getBodyEncoder().decode(bodyBufer);
        }

        if (!TextUtils.isEmpty(bodyBufer))
            bodyBufer = formatBody(bodyBufer);

        buf.append(bodyBufer);
        if (isHttpAllResult) {
            LogUtils.logHttpLong(buf.toString());
        } else {
            LogUtils.logHttp(buf.toString());
        }

        if (isSuccessful(response))
            return;

        // The message is parsed from the decoded and formatted body, not from the raw one.
        String msg = HttpBodyUtils.parseErrorMessage(bodyBufer, response.code());
        if (isNeedToast && !TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
        }
        if (TextUtils.isEmpty(request.header("isFcWebRequest")))
            EventHub.getInstance().dispatch(response.code(), msg, url, params, bodyBufer);
        FileUtils.writeHttpLog(buf.toString());
        EventHub.getInstance().notifyError(buf.toString());
        buf.delete(0, buf.length());
    }

    public final Response logResponse(Context context, Chain chain, Request request, Response response, long dealTime) throws IOException {
        ResponseBody body = response.body();
        String bodyBufer = HttpBodyUtils.responseBodyToString(response);

        logRequest(context, request, response, bodyBufer, body.contentType() == null ? "" : body.contentType().toString(), dealTime);

        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return proceedAndLog(chain, chain.request());
    }
}
