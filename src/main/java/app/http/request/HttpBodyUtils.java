/*
 * Turns OkHttp request and response bodies into text for logging, and pulls a readable error
 * message out of failed responses. responseBodyToString buffers the whole response and inflates
 * gzip into a separate buffer. It checks the first bytes with isPlaintext and decodes with the
 * declared charset or UTF-8. When there is no body, an unsupported encoding, binary data or a zero
 * length, it returns a fixed marker string instead of content. bodyToString renders form fields as
 * a JSON object, and parseErrorMessage tries several JSON message fields before falling back by
 * status code and isHtml.
 */
package app.http.request;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import app.http.request.progress.ProgressRequestBody;
import app.net.callback.ResponseMessages;
import app.util2.JsonUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpBodyUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns true only for an encoding this class cannot decode: a missing header, "identity" or
     * "gzip" in any case give false, so "br" gives true and "GZIP" gives false.
     */
    public static boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    public static String parseErrorMessage(String message, int code) {
        if (TextUtils.isEmpty(message))
            return "";
        try {
            // Newlines are stripped before the JSON check, and the stripped text is also what the
            // final fallback returns.
            if (message.contains("\n")) {
                message = message.replaceAll("\n", "");
            }
            if (JsonUtils.isJsonObject(message)) {
                JSONObject jsonObject;
                jsonObject = JsonUtils.toJsonObject(message);
                // Lookup order is "message", then "Message", then "message" of the first element
                // of "errors". A JSON message wins even for a 5xx code:
                // {"errors":[{"message":"bad"}]} gives "bad".
                if (jsonObject.has("message")) {
                    return jsonObject.getString("message");
                } else if (jsonObject.has("Message")) {
                    return jsonObject.getString("Message");
                } else if (jsonObject.has("errors")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("errors");
                    // An empty errors array or a first element that is not an object throws here;
                    // the exception is caught below and control falls through to the status-code
                    // fallback.
                    jsonObject = (JSONObject) jsonArray.get(0);
                    if (jsonObject.has("message")) {
                        return jsonObject.getString("message");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no JSON message was found. Any code of 500 or more gives "500+", an HTML
        // page gives the no-network text, and anything else returns the text itself.
        if (code >= 500)
            return "500+";
        return isHtml(message) ? ResponseMessages.msgNoNetwork : message;
    }

    public static String bodyToString(final Request request) throws IOException {
        // Multipart and progress bodies give null rather than text.
        if (request.body() instanceof ProgressRequestBody || request.body() instanceof MultipartBody)
            return null;

        final RequestBody copy = request.body();
        final JSONObject formParam = new JSONObject();
        if (copy instanceof FormBody) {
            FormBody formBody = (FormBody) copy;
            try {
                // Names and values are the decoded form pairs; with a repeated name, the later
                // value replaces the earlier one in the JSON object.
                for (int i = 0; i < formBody.size(); i++) {
                    formParam.put(formBody.name(i), formBody.value(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return formParam.toString();
        }
        // Any other body is written in full into a fresh buffer and read as UTF-8; a null body
        // leaves the buffer empty and yields an empty string.
        final Buffer buffer = new Buffer();
        if (copy != null)
            copy.writeTo(buffer);
        return buffer.readUtf8();
    }

    public static String responseBodyToString(Response response) throws IOException {
        ResponseBody body = response.body();
        String bodyBuferData = null;
        long contentLength = body.contentLength();
        if (!HttpHeaders.hasBody(response)) {
            bodyBuferData = "no body";
        } else if (hasEncodedBody(response.headers())) {
            bodyBuferData = "bodyHasUnknownEncoding";
        } else {
            BufferedSource source = body.source();
            // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without
            // consuming it. Only clones are read afterwards, so the caller can still read the
            // body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                GzipSource gzippedResponseBody = null;
                try {
                    // Inflation reads from a clone and fills a new buffer, so the buffered
                    // compressed bytes are left untouched.
                    gzippedResponseBody = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null)
                        gzippedResponseBody.close();
                }
            }

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null)
                charset = contentType.charset(UTF8);

            if (!isPlaintext(buffer))
                bodyBuferData = "buffer !isPlaintext";
            else if (contentLength != 0)
                bodyBuferData = buffer.clone().readString(charset);
            else
                bodyBuferData = "contentLength = 0";
        }
        return bodyBuferData;
    }

    /**
     * Samples at most the first 64 bytes and decodes up to 16 code points. A non-whitespace
     * control character such as 0x00 means binary, while tabs and newlines pass. A multi-byte
     * character cut off at the sample end raises EOFException and also counts as binary.
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Matches only a prefix of the lower-cased text, so leading whitespace before "<html" makes it
     * return false.
     */
    public static boolean isHtml(String html) {
        html = html.toLowerCase();
        return html.startsWith("<html") || html.startsWith("<!doctype html") || html.startsWith("<script");
    }
}
