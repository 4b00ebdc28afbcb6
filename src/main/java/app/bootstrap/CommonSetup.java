package app.bootstrap;

import android.app.Application;
import android.content.Context;

import app.common.CommonUtils;
import app.common.ForegroundTracker;
import app.common.ResponseCallback;
import app.device.DeviceInfo;
import app.http.request.HttpManager;
import app.net.callback.ResponseListener;
import app.util2.AppUtils;
import net.landevex.RequestConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

/**
 * The app's common request set-up: the headers every request carries and the parser of answers.
 */
public class CommonSetup {

    /**
     * Set once a fetched user turns out to have no bound phone.
     */
    public static boolean initialized;

    /**
     * The headers of every request: clientType "2" and the deviceId that RequestSigner signs, with
     * the app's version.
     */
    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientType", "2");
        params.put("deviceId", DeviceInfo.getDeviceInfoHash(context));
        params.put("versionName", AppUtils.getVersionName(context));
        return params;
    }

    /**
     * The app's own services: the foreground tracker, and the global config of both hosts.
     */
    public static void initAppServices(Context context) {
        ForegroundTracker.getInstance().register((Application) context.getApplicationContext());
        CommonUtils.loadGlobalConfig(context);
    }

    /**
     * Installs the app's RequestConfig: the common headers on every request, and the app's parser
     * (code 0 is success, 1011 asks to log in again) for every answer.
     */
    public static void initNetwork(Context context) {
        final Context appContext = context.getApplicationContext();
        HttpManager.getInstance().setRequestInterceptor(new RequestConfig() {
            @Override
            public Map<String, String> getHeaders() {
                return buildCommonParams(appContext);
            }

            @Override
            public Callback createCallback(String url, ResponseListener responseListener, Type type,
                                           app.http.request.ResponseCallback.ResultListener listener,
                                           boolean isReback, boolean isAllResult) {
                return new ResponseCallback(url, responseListener, type, listener, isReback, isAllResult);
            }
        });
    }
}
