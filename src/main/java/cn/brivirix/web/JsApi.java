/*
 * Bridges web pages in the embedded view to native app features: each method annotated with
 * @JavascriptInterface is exposed to page scripts, takes the page's argument as msg and reports
 * back through the callback using JsCallbackHelper. Requests cover signed request headers, cached
 * user data, feedback, rewarded ad videos, page navigation, toasts and sign-in or reward dialogs.
 * Most methods that touch UI or play ads post their work to the main thread first. The activity
 * reference is shared by all methods and is cleared by destroy when the hosting page closes.
 */
package cn.brivirix.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.RewardVo;
import cn.mirelin.boxfun.ui.activity.FeedbackActivity;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.core2.RequestSigner;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import app.device.ElapsedTimer;
import app.common.AdVideoPlayer;
import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.common.RewardDialogHelper;
import app.bootstrap.CommonSetup;
import app.signin.SignInHelper;
import app.web.view.bridge.JsCallbackHelper;

import jsbridge.callback.AdVideoProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered by WebViewActivity with no namespace, so page scripts call these methods by their
 * bare names.
 */
public class JsApi {
    /**
     * Set to null by destroy; calls that arrive after that see a null activity.
     */
    public Activity mActivity;

    public JsApi(Activity mActivity){
        this.mActivity = mActivity;
    }


    @JavascriptInterface
    public void getHeader(Object msg, final AdVideoProvider<Object> callback) {
        // Builds the common request parameters, adds a timestamp in seconds and a signature
        // derived from that same timestamp, then returns the map to the page as a JSON object.
        Context context = AppContext.getContext();
        Map<String, String> params = CommonSetup.buildCommonParams(context);

        // Converts milliseconds to whole seconds, e.g. 1234567 ms becomes 1234.
        long ts = ElapsedTimer.getInstance().currentTimeMillis() / 1000;
        params.put("ts", String.valueOf(ts));

        String sign = RequestSigner.signParams(context, ts);
        params.put("sign", sign);

        // The map is serialized to a JSON string and re-parsed because the callback helper is
        // handed an org.json JSONObject rather than a Map.
        String paramsJsonStr = JsonUtils.toJson(params, Map.class);
        try {
            JSONObject jsonObject = new JSONObject(paramsJsonStr);
            JsCallbackHelper.notifyResult(callback, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallbackHelper.notifyFailure(callback);
        }
    }

    @JavascriptInterface
    public void getUserInfo(Object msg, final AdVideoProvider<Object> callback) {
        // A JSONException part way through is only logged, so the page still receives whatever
        // fields were added before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", CacheStore.getAccountCode(mActivity));
            json.put("appName", AppUtils.getAppName(mActivity));
            // The cached user data is parsed as a JSON string and nested under "user".
            json.put("user", new JSONObject(GlobalInfoStore.getInstance().getUserDtoCache()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logWebView("getUserInfo");

        JsCallbackHelper.notifyResult(callback, json);
    }


    @JavascriptInterface
    public void addFeedback(Object msg, final AdVideoProvider<Object> callback) {
        // Opens the feedback screen; no result is sent back through the callback.
        FeedbackActivity.start(mActivity);
    }

    @JavascriptInterface
    public void earnWelfareCatGold(Object msg, final AdVideoProvider<Object> callback) {
        // Plays a rewarded ad video on the calling thread and reports success or failure once
        // playback ends.
        JSONObject jsonObject = getJsonObject(msg);
        String adKey = null;
        try {
            // getString throws when "adKey" is missing, leaving adKey null so the default key
            // below is used; for example msg {} plays "reward_video_default_ad".
            adKey = jsonObject.getString("adKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(adKey)) {
            adKey = "reward_video_default_ad";
        }
        AdVideoPlayer.playAdVideo(mActivity, adKey, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean response) {
                JsCallbackHelper.notifyFailure(callback);
            }

            @Override
            public void onSuccessResponse(Object response) {
                JsCallbackHelper.notifySuccess(callback);
            }
        });
    }


    @JavascriptInterface
    public void push(Object msg, AdVideoProvider<Object> callback) {
        JSONObject jsonObject = getJsonObject(msg);
        try {
            String url = jsonObject.getString("url");
            // Opens the given URL in a new WebViewActivity stacked on top of this one; a missing
            // "url" key sends a failure instead.
            WebViewActivity.launch(mActivity, url);
            JsCallbackHelper.notifySuccess(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallbackHelper.notifyFailure(callback);
        }
    }


    @JavascriptInterface
    public void pop(Object msg, AdVideoProvider<Object> callback) {
        // Closes the hosting activity, returning to whatever screen is below it.
        mActivity.finish();
        JsCallbackHelper.notifySuccess(callback);
    }


    @JavascriptInterface
    public void toastShow(Object msg, AdVideoProvider<Object> callback) {
        JSONObject jsonObject = getJsonObject(msg);
        // optString yields an empty string for a missing key, so a message without "content" shows
        // nothing; no callback is sent in either case.
        String content = jsonObject.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.showShortToast(content);
    }

    @JavascriptInterface
    public void showSigninDialog(Object msg, final AdVideoProvider<Object> callback) {
        // The dialog is shown on the UI thread because bridge calls arrive on a background thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SignInHelper.showSignInDialog(mActivity);
            }
        });
    }

    @JavascriptInterface
    public void watchAdVideo(final Object msg, final AdVideoProvider<Object> callback) {
        // Same ad flow as earnWelfareCatGold, but the key lookup and playback run on the main
        // thread.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = getJsonObject(msg);
                String adKey = null;
                try {
                    adKey = jsonObject.getString("adKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(adKey)) {
                    adKey = "reward_video_default_ad";
                }
                AdVideoPlayer.playAdVideo(mActivity, adKey, new ResponseListener() {
                    @Override
                    public void onErrorResponse(ResponseBean response) {
                        JsCallbackHelper.notifyFailure(callback);
                    }

                    @Override
                    public void onSuccessResponse(Object response) {
                        JsCallbackHelper.notifySuccess(callback);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void showRewardDialog(final Object msg, final AdVideoProvider<Object> callback) {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = getJsonObject(msg);
                    // The whole message is converted to a RewardVo through its JSON text, so the
                    // page's field names must match that class.
                    RewardVo rewardVo = JsonUtils.fromJson(jsonObject.toString(), RewardVo.class);
                    RewardDialogHelper.showReward(mActivity, rewardVo);
                    JsCallbackHelper.notifySuccess(callback);
                    LogUtils.logWebView("refreshReward: " + jsonObject);
                } catch (Exception e) {
                    LogUtils.logWebView(e.toString());
                    CommonUtils.logDebug(e.toString());
                    JsCallbackHelper.notifyFailure(callback);
                }
            }
        });
    }

    @JavascriptInterface
    public String testSyn(Object msg) {
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void testAsyn(Object msg, AdVideoProvider<String> callback) {
        // Asynchronous variant that answers through the callback instead of a return value.
        callback.complete(msg + " [ asyn call]");
    }


    private JSONObject getJsonObject(Object msg) {
        // The bridge passes the page argument as an Object, and callers here expect it to be a
        // JSONObject.
        JSONObject jsonObject = (JSONObject) msg;
        return jsonObject;
    }

    /**
     * Called from WebViewActivity.onDestroy so this bridge no longer holds the finished activity.
     */
    public void destroy() {
        mActivity = null;
    }

}
