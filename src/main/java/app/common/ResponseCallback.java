/*
 * Implements OkHttp's Callback to turn each outcome into one ResponseBean and, on success, a
 * parsed object. onResponse records the "version_time" header and reads the body. A 2xx body is
 * sorted into empty, HTML or JSON, and JSON goes through handleBody and handleJsonResponse. Other
 * status codes are mapped to error codes and messages, and onFailure does the same for cancelled
 * or failed calls. Every listener call and toast is posted to the main handler, and
 * completeRequest passes the shared bean to completeListener after each onResponse or onFailure.
 * Delivery is dropped when requestTag no longer matches a live activity, and a 401 status or a
 * body code of 1011 makes every AppContext listener run.
 */
package app.common;

import android.text.TextUtils;

import app.core.ActivityStack;
import app.core.AppContext;
import app.http.request.HttpBodyUtils;
import app.http.request.ResponseCallback.ResultListener;
import app.net.callback.ResponseListener;
import app.net.callback.ResponseMessages;
import app.ui.dialog2.LoadingDialog;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseCallback implements Callback {
    public ResponseListener listener;
    public Type responseType;
    public ResultListener completeListener;

    /**
     * One bean is shared by the whole call path and handed to both listeners, so each instance is
     * meant for a single request.
     */
    public ResponseBean resultBean = new ResponseBean();
    public boolean toastOnSuccess = true;
    public boolean toastOnError = true;
    public String requestTag;

    public ResponseCallback(String requestTag, ResponseListener listener,
                            Type responseType, ResultListener completeListener,
                            boolean toastOnSuccess, boolean toastOnError) {
        this.listener = listener;
        this.responseType = responseType;
        this.completeListener = completeListener;
        this.toastOnSuccess = toastOnSuccess;
        this.toastOnError = toastOnError;
        this.requestTag = requestTag;
    }

    /**
     * These static accessors let the anonymous Runnables below read the callback's fields at the
     * moment they run.
     */
    public static ResponseBean getResult(ResponseCallback callback) {
        return callback.resultBean;
    }

    public static boolean isToastOnSuccess(ResponseCallback callback) {
        return callback.toastOnSuccess;
    }

    public static ResponseListener getListener(ResponseCallback callback) {
        return callback.listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call gets code 10006 and no toast; any other IO failure gets 10003, with a
        // toast only when toastOnError is set.
        if (call.isCanceled()) {
            resultBean.setErrorCode(10006);
            resultBean.setErrorDesc("用户主动取消接口请求");
        } else {
            if (toastOnError) {
                ToastUtils.showToastOnContext(AppContext.getContext(), ResponseMessages.msgNoNetwork);
            }
            resultBean.setErrorCode(10003);
            resultBean.setErrorDesc(ResponseMessages.msgNoNetwork);
        }
        // The error is posted to the listener before the completion listener gets the bean.
        deliverError(resultBean);
        completeRequest();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        /***-------------1.处理请求时间戳-------------***/
        String value = response.header("version_time");
        if (!TextUtils.isEmpty(value)) {
            Long valueInt = Long.valueOf(value);
            Long localValue = CacheStore.getLastVersionTime();
            //防止请求时间乱序
            if (valueInt > localValue) {
                CacheStore.setLastVersionTime(valueInt);
            }
            // The positional arguments are reordered, so the log shows the URL, then the stored
            // time (%3), then the header value (%2).
            LogUtils.logError(String.format("%1$s lastTime: %3$s version_time: %2$s", response.request().url(), valueInt, localValue));
        }

        // An OkHttp body can be consumed only once, so every branch below works from this single
        // string.
        String body = response.body().string();


        /***-------------2.根据返回的成功或失败，进行下一步处理-------------***/
        if (response.isSuccessful()) {//成功 :请求网络成功
            String bodyTrim = TextUtils.isEmpty(body) ? "" : body.trim();//返回结果
            String requestUrl = call.request().url().toString();//请求的url
            // An empty 2xx body still counts as success and is delivered as null data.
            if (TextUtils.isEmpty(bodyTrim)) {//返回结果为空
                resultBean.setErrorCode(10000);
                resultBean.setErrorDesc(ResponseMessages.msgRequestOk);
                resultBean.setResultJson(bodyTrim);
                deliverSuccess(null);
            } else if (isHtml(bodyTrim)) {//返回结果是网页：例如未许可的访问或响应异常的
                resultBean.setErrorCode(10003);
                resultBean.setErrorDesc(ResponseMessages.msgNoNetwork);
                resultBean.setResultJson(bodyTrim);
                deliverError(resultBean);
            } else {//一般为json格式的数据
                resultBean.setErrorCode(10000);
                resultBean.setErrorDesc(ResponseMessages.msgRequestOk);
                try {
                    // This only checks and normalizes the JSON; if parsing fails, resultJson stays
                    // unset, but handleBody still parses the body.
                    Object nextValue = new JSONTokener(bodyTrim).nextValue();//对json进行格式校验
                    resultBean.setResultJson(nextValue.toString());
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
                handleBody(response, null, bodyTrim, requestUrl);
            }

        } else {//请求网络失败
            logResponse(response, body);

            // A 401 uses the body text, or "请登录" if the body is empty, as the message, and it
            // makes the AppContext listeners run.
            if (response.code() == 401) {//错误，需要登录
                String errorDesc = TextUtils.isEmpty(body) ? "请登录" : body.trim();
                resultBean.setErrorCode(401);
                resultBean.setErrorDesc(errorDesc);
                resultBean.setResultJson(body);
                notifyCleanupTasks();
            } else if (response.code() == 404) {//错误，没有找到合适的数据
                resultBean.setErrorCode(response.code());
                resultBean.setErrorDesc("404");
            } else {//错误，把body作为错误数据解析
                // Other codes take their message from parseErrorMessage, or from the HTTP reason
                // phrase when the body is empty.
                String errorDesc2 = TextUtils.isEmpty(body) ? response.message() : parseErrorMessage(body, response);
                resultBean.setErrorCode(response.code());
                resultBean.setErrorDesc(errorDesc2);
            }

            // The toast reads errorDesc when the Runnable runs, which is after the assignments
            // above.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    String errorDesc3 = getResult(ResponseCallback.this).getErrorDesc();
                    if (!TextUtils.isEmpty(errorDesc3) && ResponseCallback.this.toastOnError) {
                        ToastUtils.showToastOnContext(AppContext.getContext(), errorDesc3);
                    }
                }
            });
            deliverError(resultBean);
        }

        // Both the 2xx branch and the error branch reach this call, so completeListener runs once
        // per response.
        completeRequest();
    }


    /**
     * 处理正常的网络响应（格式：Json）
     *
     * @param response
     * @param body
     * @param type
     * @param url
     * @return
     */
    public final Object handleJsonResponse(Response response, String body, Type type, String url) {
        Object result = null;
        try {
            JSONObject jo = new JSONObject(body);
            if (jo.has("code")) {
                // The cast expects an Integer; a code sent as a string or a decimal, such as "0"
                // or 1.0, throws ClassCastException and ends in the 10003 branch below.
                int code = (int) jo.get("code");// 接口中返回的code值
                if (code == 0) {//-成功
                    result = parseBody(body, type, url);
                    resultBean.setResultData(body);
                    deliverSuccess(result);
                } else if (code == 1011) {//接口中返回的code值：需要登录
                    // The message is read before posting so the Runnable can capture it, and it is
                    // toasted in place of the stored "请登录".
                    String message = extractMessage(jo);
                    notifyCleanupTasks();
                    resultBean.setErrorCode(code);
                    resultBean.setErrorDesc("请登录");
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(message) && ResponseCallback.this.toastOnError) {
                                ToastUtils.showToastOnContext(AppContext.getContext(), message);
                            }
                        }
                    });

                    deliverError(resultBean);// -失败
                } else {// 其他code值
                    String errorDesc = extractMessage(jo);
                    resultBean.setResultData(body);
                    resultBean.setErrorCode(code);
                    resultBean.setErrorDesc(errorDesc);
                    deliverError(resultBean);// -失败
                    logResponse(response, body);
                }

                // The "msg" toast runs after delivery. Code 0 uses toastOnSuccess and every other
                // code except 1011, which is toasted above, uses toastOnError.
                String msg = extractMessage(jo);// 接口中返回的msg值
                if (!TextUtils.isEmpty(msg)) {
                    if (code == 0) {
                        if (toastOnSuccess) {
                            ToastUtils.showToastOnContext(AppContext.getContext(), msg);
                        }
                    } else {
                        if (toastOnError && code != 1011) {
                            ToastUtils.showToastOnContext(AppContext.getContext(), msg);
                        }
                    }
                }
            } else {
                // Without a "code" field, the whole body is parsed and delivered as a success.
                result = parseBody(body, type, url);
                resultBean.setResultData(body);
                deliverSuccess(result);
            }
        } catch (JSONException | ClassCastException e) {
            LogUtils.logException(e);
            LogUtils.logError("dealRestfulData : " + e.toString() + "\n" + url);
            resultBean.setErrorCode(10003);
            resultBean.setErrorDesc(ResponseMessages.msgNoNetwork);
            deliverError(resultBean);
        }

        // The returned result is null for every error path, because only the success paths assign
        // it.
        return result;
    }

    /**
     * 在主线程通知所有监听者
     */
    public final void notifyCleanupTasks() {
        // The list is captured now and walked later on the main thread, and null entries are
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

    /**
     * 解析网络错误数据
     *
     * @param body
     * @param response
     * @return
     */
    public final String parseErrorMessage(String body, Response response) {
        try {
            // If the body is valid JSON, its normalized text is stored as resultJson before the
            // message is looked for.
            Object nextValue = new JSONTokener(body).nextValue();
            resultBean.setResultJson(nextValue.toString());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        String msg = null;
        // This is a plain substring test on the raw text, so a non-JSON body that contains
        // "message" throws inside the try and returns null.
        if (body.contains("message") || body.contains("Message") || body.contains("res_msg")) {
            try {
                JSONObject jo = new JSONObject(body);
                // When more than one key is present, "Message" wins over "message", which wins
                // over "res_msg".
                if (jo.has("Message")) {
                    msg = jo.getString("Message");
                } else if (jo.has("message")) {
                    msg = jo.getString("message");
                } else if (jo.has("res_msg")) {
                    msg = jo.getString("res_msg");
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
                e.printStackTrace();
                LogUtils.logError("dealErrorData: " + e.toString());
            }
            return msg;
        } else if (response.code() >= 500) {//网络错误
            return String.valueOf(response.code());
        } else if (response.code() >= 300 && response.code() < 500) {//未许可的错误,不能访问
            return response.message();
        } else if (isHtml(body)) {//不是Json格式的返回数据
            return ResponseMessages.msgNoNetwork;
        } else {
            return body;
        }
    }

    /**
     * 把服务器返回数据解析出来
     *
     * @param body
     * @param type
     * @param url
     * @return
     */
    public final Object parseBody(String body, Type type, String url) {
        return JsonUtils.fromJsonWithLog(body, type, url);
    }

    /**
     * 把解析的结果发送到对应接口
     *
     * @param data
     */
    public final void deliverSuccess(final Object data) {
        // When the tag is no longer valid, nothing is posted, the listener is dropped and the
        // loading dialog is dismissed.
        if (isInvalidTag(requestTag)) {//近期的activity中没有找到activity
            listener = null;
            LogUtils.logError("successHandler responseInterface = null requestTag: " + requestTag);
            LoadingDialog.dismissLoadingAsync();
            return;
        }

        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The listener is read again inside the Runnable, so nulling it before the post
                // runs stops delivery.
                if (getListener(ResponseCallback.this) != null) {
                    getListener(ResponseCallback.this).onSuccessResponse(data);
                }
            }
        });
    }

    /**
     * 回调给调用者一个错误数据
     *
     * @param resultBean
     */
    public final void deliverError(final ResponseBean resultBean) {
        if (isInvalidTag(requestTag)) {
            listener = null;
            LogUtils.logError("errorHandler responseInterface = null requestTag: " + requestTag);
            LoadingDialog.dismissLoadingAsync();
            return;
        }

        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ResponseListener responseInterface = getListener(ResponseCallback.this);
                if (responseInterface != null) {
                    responseInterface.onErrorResponse(resultBean);
                }
            }
        });
    }

    /**
     * 从body中抽取提示消息
     *
     * @param jo
     * @return
     */
    public final String extractMessage(JSONObject jo) {
        try {
            if (jo.has("msg") && !TextUtils.isEmpty(jo.getString("msg"))) {
                String msg = jo.getString("msg");
                // org.json's getString gives JSON null back as the text "null", which is treated
                // here as no message.
                if ("null".equals(msg)) {
                    return null;
                }

                return msg;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断一个网络回应是否HTML格式的数据
     *
     * @param body
     * @return
     */
    public final boolean isHtml(String body) {
        // The check is case-insensitive but doesn't trim, so leading whitespace prevents a match;
        // onResponse trims first, but parseErrorMessage passes the raw body.
        body = body.toLowerCase();
        return body.startsWith("<html") || body.startsWith("<!doctype html") || body.startsWith("<script");
    }

    /**
     * 一次请求完全结束时的收尾工作
     */
    public final void completeRequest() {
        // completeListener is called without a null check, so every instance needs one.
        completeListener.onResult(resultBean);
    }

    /**
     * 判断请求是否有效
     *
     * @param requestTag
     * @return 无效返回true，否则返回false
     */
    public final boolean isInvalidTag(String requestTag) {
        // A tag is valid if ActivityStack holds an activity with that tag or if the tag contains
        // the application context's toString().
        return !ActivityStack.getInstance().hasActivity(requestTag) &&
                !requestTag.contains(AppContext.getContext().toString());
    }

    /**
     * 处理网络响应的数据
     *
     * @param response
     * @param result
     * @param body
     * @param url
     */
    public final void handleBody(Response response, Object result, String body, String url) {
        // Objects go through the "code" checks; arrays and any other text are parsed directly and
        // delivered as a success.
        if (body.startsWith("{")) {// Json对象
            result = handleJsonResponse(response, body, responseType, url);
        } else if (body.startsWith("[")) {// Json数组
            result = parseBody(body, responseType, url);  //数据组装
            resultBean.setResultData(body);
            deliverSuccess(result); //回调
        } else {
            result = parseBody(body, responseType, url); //数据组装
            resultBean.setResultData(body);
            deliverSuccess(result); //回调
        }
    }

    /**
     * 记录网络日志
     *
     * @param response
     * @param body
     */
    public final void logResponse(Response response, String body) {
        try {
            // The log lists the URL, the request body if there is one, and the response body. The
            // catch-all means a failed log write doesn't interrupt response handling.
            StringBuffer buffer = new StringBuffer();
            String bodyString = HttpBodyUtils.bodyToString(response.request());
            buffer.append(response.request().url().toString()).append("\n");
            if (!TextUtils.isEmpty(bodyString)) {
                buffer.append(bodyString).append("\n");
            }
            buffer.append(body);
            FileUtils.writeHttpLog(buffer.toString());
            buffer.delete(0, buffer.length());
        } catch (Exception e) {
        }
    }
}
