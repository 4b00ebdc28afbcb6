/*
 * Starts the mediation SDK with the application context. prepare runs before init, and then the
 * channel and the sub-channel are set. The channel comes from AdConfig.channel, so that field must
 * be assigned before initSdk is called.
 */
package ad.mediation;

import android.content.Context;

import com.anythink.china.api.ATChinaSDKHandler;

import app.core.AppContext;
import app.util2.LogUtils;

import vendor.topon.core.api.AdNetworkSdk;

public class SdkInitializer {

    public static void initSdk(Context context, String appId, String bytedanceAppId, boolean isYourInit) {
        ATChinaSDKHandler.setAllowUseMdidSDK(false);
        AdNetworkSdk.setDebug(AppContext.isDebugOrDev());
        // 打印当前使用的SDK版本号
        LogUtils.logAd("TopOn SDK version: " + AdNetworkSdk.getSdkVersion());

        AdNetworkSdk.prepare(context.getApplicationContext());
        AdNetworkSdk.init(context.getApplicationContext(), appId, bytedanceAppId);
        AdNetworkSdk.setChannel(AdConfig.channel);
        // true and false choose between the two fixed sub-channel strings. The log line records
        // the chosen sub-channel together with the channel.
        if (isYourInit) {
            AdNetworkSdk.setSubChannel("bytedance");
            LogUtils.logAd("setSubChannel:" + "bytedance" + ",setChannel:" + AdConfig.channel);
        } else {
            AdNetworkSdk.setSubChannel("default");
            LogUtils.logAd("setSubChannel:" + "default" + ",setChannel:" + AdConfig.channel);
        }
    }


    public static void prepareSdk(Context context, String bytedanceAppId) {

    }

}
