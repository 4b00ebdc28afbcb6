/*
 * Receives the outcome of an OkHttp call and records it in the responseBean field before handing
 * it on. onFailure handles transport failures; onResponse sends non-2xx statuses through
 * parseErrorData, checks a trimmed 2xx body for empty or HTML text, and passes anything else to
 * parseResponseBody, which routes JSON objects to parseRestfulData and other text to parseJson.
 * Each path ends in callSuccessResponse or callErrorResponse, which report to resultListener
 * synchronously on the OkHttp thread and then post to listener on the main handler unless the
 * requestTag check drops it. The bean is filled in place and never reset, so values written by one
 * result stay in it.
 */
package app.http.request;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.net.callback.ResponseListener;
import app.net.callback.ResponseMessages;
import app.core.ActivityStack;
import app.core.AppContext;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns an OkHttp result into ResponseBean and reports it. Every path calls resultListener first,
 * then posts to listener on the main handler. Codes set here: 10000 for a usable 2xx body, 10003
 * for a network failure, an HTML body or an unreadable envelope, 10006 for a cancelled call,
 * otherwise the HTTP or envelope code.
 */
public class ResponseCallback implements Callback {
    /**
     * Set to null by the delivery methods when the tag check fails; after that no later result
     * reaches it.
     */
    public ResponseListener listener;
    /**
     * Must be non-null: deliverResponseBean calls it without a check, on the OkHttp thread, before
     * listener is considered.
     */
    public ResultListener resultListener;
    public String requestTag;
    public Type dataType;
    /**
     * Passed to both listeners and mutated by every path; a field set on one path is not cleared
     * by another.
     */
    public ResponseBean responseBean = new ResponseBean();
    /**
     * The constructor always overwrites this default; when false, no path here shows a toast.
     */
    public boolean showErrorToast = true;

    /**
     * 用于回调用户请求结果的接口
     *
     * @param requestTag 唯一标识
     * @param listener   用户请求回调接口
     * @param dataType   json解析的类型
     */
    public ResponseCallback(String requestTag, ResponseListener listener, Type dataType, ResultListener resultListener, boolean showErrorToast) {
        this.listener = listener;
        this.dataType = dataType;
        this.resultListener = resultListener;
        this.showErrorToast = showErrorToast;
        this.requestTag = requestTag;
    }

    /**
     * 网络请求结果回调接口
     */
    public interface ResultListener {
        void onResult(ResponseBean responseBean);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call also arrives here; it gets 10006, server code "cancel" and no toast,
        // while any other IO failure gets a toast, 10003 and the exception text as server code.
        if (call.isCanceled()) {
            responseBean.setErrorCode(10006);
            responseBean.setErrorDesc("\u7528\u6237\u4e3b\u52a8\u53d6\u6d88\u63a5\u53e3\u8bf7\u6c42");
            responseBean.setServerErrorCode("cancel");
        } else {
            if (showErrorToast) {
                ToastUtils.showShortToast(ResponseMessages.msgNoNetwork);
            }
            responseBean.setErrorCode(10003);
            responseBean.setErrorDesc(ResponseMessages.msgNoNetwork);
            responseBean.setServerErrorCode(e.toString());
        }
        callErrorResponse(responseBean); // 回调用户接口
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        response.headers();
        // Set before branching, so every onResponse path reports the HTTP status as text, e.g.
        // "200" or "404".
        responseBean.setServerErrorCode(String.valueOf(response.code()));
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it, so it can be called only
            // once.
            String result = response.body().string();
            if (TextUtils.isEmpty(result)) {
                result = "";
            } else {
                result = result.trim();
            }
            final String resUrl = call.request().url().toString();
            // An empty or whitespace-only 2xx body, such as a 204 response, is a success with a
            // null value.
            if (TextUtils.isEmpty(result)) { // 返回为空处理
                responseBean.setErrorCode(10000);
                responseBean.setErrorDesc(ResponseMessages.msgRequestOk);
                responseBean.setResultJson(result);
                callSuccessResponse(null);
            } else if (isHtml(result)) { // 返回为html处理
                responseBean.setErrorCode(10003);
                responseBean.setErrorDesc(ResponseMessages.msgNoNetwork);
                responseBean.setResultJson(result);
                callErrorResponse(responseBean);
            } else { // 返回正常处理
                // Success code and description are set before parsing; parseRestfulData may later
                // replace the code without replacing this description.
                responseBean.setErrorCode(10000);
                responseBean.setErrorDesc(ResponseMessages.msgRequestOk);
                try { // 尝试json格式化
                    // Re-serialises the body so resultJson holds compact JSON; if the text cannot
                    // be read as a JSON value the exception is logged and resultJson keeps its
                    // earlier value.
                    Object val = new JSONTokener(result).nextValue();
                    responseBean.setResultJson(val.toString());
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
                parseResponseBody(null, result, resUrl);
            }
        } else { // 返回错误处理
            // A 401 closes the body unread and raises the app-wide listeners event.
            if (response.code() == 401) {
                if (response.body() != null) {
                    response.body().close();
                }
                responseBean.setErrorCode(401);
                responseBean.setErrorDesc("请登录");
                notifyRequestListeners(); // 401时通知监听者
            } else {
                // The body text is preferred; an empty body falls back to the status message,
                // which can itself be empty.
                String errorBody = response.body() == null ? null : response.body().string();
                if (TextUtils.isEmpty(errorBody)) {
                    errorBody = response.message();
                }
                final String errorData = parseErrorData(errorBody, response); // 提取错误信息
                responseBean.setErrorCode(response.code());
                responseBean.setErrorDesc(errorData);
            }
            // The toast is posted even when callErrorResponse then drops listener.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    String msg = responseBean.getErrorDesc();
                    if (!TextUtils.isEmpty(msg) && showErrorToast) {
                        ToastUtils.showShortToast(msg);
                    }
                }
            });
            callErrorResponse(responseBean); // 回调用户接口
        }
    }

    public final void parseResponseBody(Object val, String result, final String resUrl) {
        // result arrives trimmed and non-empty; val is always passed as null and serves as a
        // local. Objects go to parseRestfulData, which reports itself; arrays and other text are
        // reported here.
        if (result.startsWith("{")) { // json对象处理
            parseRestfulData(result, dataType, resUrl); // RestfulApi处理
        } else if (result.startsWith("[")) { // json数组处理
            val = this.parseJson(result, dataType, resUrl);
            responseBean.setResultData(result);
            this.callSuccessResponse(val);
        } else { // 其他格式处理
            // For plain text with dataType String.class the text is the value, e.g. a body ok
            // yields "ok"; any other type goes through parseJson.
            if (dataType == String.class) {
                val = result;
            } else {
                val = this.parseJson(result, dataType, resUrl);
            }
            responseBean.setResultData(result);
            this.callSuccessResponse(val);
        }
    }

    /**
     * 回调成功结果函数
     *
     * @param val 请求返回的有效数据主体
     */
    public final void callSuccessResponse(final Object val) {
        // resultListener hears first, even when listener is dropped just below.
        deliverResponseBean();
        // listener is kept only when requestTag is empty, is known to ActivityStack, or equals
        // AppContext.getContext().toString(); otherwise it is set to null for good and nothing is
        // posted.
        if (!TextUtils.isEmpty(requestTag) && !ActivityStack.getInstance().hasActivity(requestTag) && !requestTag.equals(AppContext.getContext().toString())) {
            listener = null;
            LogUtils.logHttp("responseInterface = null requestTag: " + requestTag);
            return;
        }
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // listener is read when the runnable runs, so a clear made before then stops
                // delivery.
                if (listener != null) {
                    listener.onSuccessResponse(val);
                }
            }
        });
    }

    /**
     * 回调错误结果函数
     */
    public final void callErrorResponse(final ResponseBean responseBean) {
        // Same order as callSuccessResponse: resultListener first, then the tag check.
        deliverResponseBean();
        // As on the success path, a tag equal to the application context string also keeps
        // listener here.
        if (!TextUtils.isEmpty(requestTag) && !ActivityStack.getInstance().hasActivity(requestTag) && !requestTag.equals(AppContext.getContext().toString())) {
            listener = null;
            LogUtils.logHttp("responseInterface = null requestTag: " + requestTag);
            return;
        }
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onErrorResponse(responseBean);
                }
            }
        });
    }

    /**
     * 解析错误信息
     *
     * @param result 错误数据
     * @return 错误字符串
     */
    public final String parseErrorData(String result, Response response) {
        // An empty body is returned as is, so the description can be empty and onResponse then
        // shows no toast.
        if (TextUtils.isEmpty(result)) {
            responseBean.setResultJson(result);
            return result;
        } else if (isHtml(result)) {
            responseBean.setResultJson(result);
            return ResponseMessages.msgServerError;
        }
        try {
            Object val = new JSONTokener(result).nextValue();
            responseBean.setResultJson(val.toString());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        // A substring test gates the parse, and "ErrorDesc" wins over "msg":
        // {"ErrorDesc":"bad","msg":"x"} gives "bad". Text that is not a JSON object, such as an
        // array mentioning msg, fails the parse and is returned raw.
        if (result.contains("ErrorDesc") || result.contains("msg")) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("ErrorDesc")) {
                    result = json.getString("ErrorDesc");
                } else if (json.has("msg")) {
                    result = json.getString("msg");
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
                e.printStackTrace();
                LogUtils.logHttp("dealErrorData: " + e.toString());
            }
            return result;
        }
        return result;
    }

    /**
     * json解析
     *
     * @param result 解析的数据
     * @param type   解析类型
     * @return 解析后的实体
     */
    public final Object parseJson(String result, Type type, String resUrl) {
        return JsonUtils.fromJsonWithLog(result, type, resUrl);
    }

    /**
     * 处理符合RestfulApi的数据
     *
     * @param result json
     * @param type   类型
     * @param resUrl 响应路径
     * @return 解析结果
     */
    public final Object parseRestfulData(final String result, Type type, String resUrl) {
        Object val = null;
        try {
            JSONObject json = new JSONObject(result);
            // Three envelope shapes are tried in order: capitalised "Code", lowercase "code", then
            // neither.
            if (json.has("Code")) {
                // The cast needs an Integer, so "Code":"200" or 200.5 throws ClassCastException
                // and the catch reports 10003.
                int code = (int) json.get("Code");
                if (code == 200) {
                    // Only the Result member is parsed: {"Code":200,"Result":{"id":1}} parses
                    // {"id":1}; a missing Result throws JSONException and goes to the catch.
                    String dataResult = json.get("Result").toString();
                    val = parseJson(dataResult, type, resUrl);
                    responseBean.setResultData(dataResult);
                    callSuccessResponse(val);
                } else if (code == 401) {
                    notifyRequestListeners(); // 401时通知监听者
                    responseBean.setErrorCode(401);
                    responseBean.setErrorDesc("请登录");
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String msg = responseBean.getErrorDesc();
                            if (!TextUtils.isEmpty(msg) && showErrorToast) {
                                ToastUtils.showShortToast(msg);
                            }
                        }
                    });
                    callErrorResponse(responseBean);
                } else {
                    // getString throws when ErrorDesc is absent, sending this case to the catch.
                    // ErrorDesc is only toasted; the bean keeps its earlier description and takes
                    // the envelope code as error code.
                    if (!TextUtils.isEmpty(json.getString("ErrorDesc"))) {
                        if (showErrorToast) {
                            ToastUtils.showShortToast(json.getString("ErrorDesc"));
                        }
                    }
                    responseBean.setResultData(result);
                    responseBean.setErrorCode(code);
                    callErrorResponse(responseBean);
                }
            } else if (json.has("code")) {
                int code = (int) json.get("code");
                if (code == 200) {
                    // Here the whole object, not a member, is parsed with type, and a non-empty
                    // msg is toasted and stored as description even on success.
                    val = parseJson(result, type, resUrl);
                    responseBean.setResultData(json.toString());
                    if (json.has("msg") && !TextUtils.isEmpty(json.getString("msg"))) {
                        if (showErrorToast) {
                            ToastUtils.showShortToast(json.getString("msg"));
                        }
                        responseBean.setErrorDesc(json.getString("msg"));
                    }
                    callSuccessResponse(val);
                } else if (code == 401) {
                    notifyRequestListeners(); // 401时通知监听者
                    responseBean.setErrorCode(401);
                    responseBean.setErrorDesc("请登录");
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String msg = responseBean.getErrorDesc();
                            if (!TextUtils.isEmpty(msg) && showErrorToast) {
                                ToastUtils.showShortToast(msg);
                            }
                        }
                    });
                    callErrorResponse(responseBean);
                } else {
                    if (json.has("msg") && !TextUtils.isEmpty(json.getString("msg"))) {
                        if (showErrorToast) {
                            ToastUtils.showShortToast(json.getString("msg"));
                        }
                        responseBean.setErrorDesc(json.getString("msg"));
                    }
                    responseBean.setResultData(result);
                    responseBean.setErrorCode(code);
                    callErrorResponse(responseBean);
                }
            } else { // 其他返回格式
                // Neither key: the whole object is parsed and reported as a success.
                val = parseJson(json.toString(), type, resUrl);
                responseBean.setResultData(json.toString());
                callSuccessResponse(val);
            }
        } catch (JSONException | ClassCastException e) {
            // A missing "Result" or "ErrorDesc", or a code that is not a number, is reported as
            // an error.
            LogUtils.logException(e);
            LogUtils.logHttp("dealRestfulData : " + e.toString() + "\n" + resUrl);
            responseBean.setErrorCode(10003);
            responseBean.setErrorDesc(ResponseMessages.msgServerError);
            responseBean.setResultData(result);
            callErrorResponse(responseBean);
        }
        // Stays null on every error path; callers here ignore the return value.
        return val;
    }

    public final void deliverResponseBean() {
        resultListener.onResult(responseBean);
    }

    public final void notifyRequestListeners() {
        // The list reference is taken now but iterated later on the main thread; null entries are
        // skipped.
        final List<AppContext.AppListener> listeners = AppContext.getListeners();
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (AppContext.AppListener listener : listeners) {
                    if (listener != null) {
                        listener.onEvent();
                    }
                }
            }
        });
    }

    public final boolean isHtml(String result) {
        // Case-sensitive prefix test: only the listed casings match, so a body starting with
        // "<Html" is not recognised.
        return result.startsWith("<html") || result.startsWith("<HTML") || result.startsWith("<!DOCTYPE html") || result.startsWith("<!DOCTYPE HTML") || result.startsWith("<script") || result.startsWith("<SCRIPT");
    }

    /**
     * These static accessors return the instance's own bean and listener objects, not copies.
     */
    public static ResponseBean responseOf(ResponseCallback instance) {
        return instance.responseBean;
    }

    public static boolean isShowErrorToast(ResponseCallback instance) {
        return instance.showErrorToast;
    }

    public static ResponseListener listenerOf(ResponseCallback instance) {
        return instance.listener;
    }
}
