package app.web.view.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.callback.AdVideoProvider;

/**
 * Answers a page's asynchronous JsApi call. The page's callback always gets one JSON object:
 * {"code":0,"msg":"success","data":{...}} for a result, {"code":0,"msg":"success"} for a plain
 * success and {"code":-1,"msg":"failure"} for a failure. A call made without a callback (null
 * handler) is answered with nothing.
 */
public class JsCallbackHelper {

    public static void notifyResult(AdVideoProvider<Object> handler, JSONObject data) {
        notify(handler, 0, "success", data);
    }

    public static void notifySuccess(AdVideoProvider<Object> handler) {
        notify(handler, 0, "success", null);
    }

    public static void notifyFailure(AdVideoProvider<Object> handler) {
        notify(handler, -1, "failure", null);
    }

    private static void notify(AdVideoProvider<Object> handler, int code, String msg, JSONObject data) {
        if (handler == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            return;
        }
        handler.complete(result);
    }
}
