package com.bytedance.sdk.openadsdk;

import android.content.Context;

import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.fullscreen.PolicyApi;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;
import app.net.callback.ResponseListener;
import app.http.request.HttpRequest;
import app.core2.RequestSigner;
import app.device.DeviceInfo;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲广告请求上传
 */
public class TTADStaticUtil {

    /**
     * Sends one ad event report for a placement. The type codes are fixed by the wrapper methods
     * below, one per ad format.
     */
    public static void adShowLog(Context context, String leagueCodeId, int type, String utid, int action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", String.valueOf(action));
        map.put("adKey", utid);
        map.put("adType", String.valueOf(type));//1 splash 2 banner 3 feedBanner 4 fullVideo 5 reward 6 interstitial
        map.put("leagueCodeId", leagueCodeId);
        map.put("leagueType", "1");
        map.put("policyId", AdUtils.getAdPolicyId(context));
        map.put("userId", DeviceInfo.getDeviceFingerprint(context));
        // The sign covers only the entries put so far. accountId, channelCode and versionCode are
        // sent outside it, and moving a field above this line changes the signature value.
        map.put("sign", RequestSigner.signMap(map));
        map.put("accountId", AdConfig.toponAppKey);
        map.put("channelCode", AdConfig.channel);
        map.put("versionCode", String.valueOf(AppUtils.getVersionCode(context)));

        HttpRequest r = HttpRequest.create();
        // The request tag is the context's toString, which ties the request to that context
        // instance.
        r.setTag(context.toString());
        //body
        r.setBody(AdunionParameterDto.getMapString(map));
        //callback
        r.setCallback(new ResponseListener() {
            // Both outcomes are ignored, so a failed report is neither retried nor passed back to
            // the caller.
            @Override
            public void onSuccessResponse(Object body) {
            }

            @Override
            public void onErrorResponse(ResponseBean resp) {
            }
        });
        //send
        PolicyApi.getInstance().requestPolicyLog(r);
    }

    /**
     * 开屏打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void splashLog(Context context, String leagueCodeId, String adKey, int action) {
        // The wrappers differ only in the adType they fix: 1 splash, 6 interstitial, 2 banner, 3
        // feedBanner, 4 fullVideo, 5 reward.
        adShowLog(context, leagueCodeId, 1, adKey, action);
    }

    /**
     * 插屏打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void interstitialLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 6, adKey, action);
    }

    /**
     * 普通banner打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void bannerLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 2, adKey, action);
    }

    /**
     * feedBanner打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void feedBannerLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 3, adKey, action);
    }

    /**
     * fullVideo打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void fullScreenVideoLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 4, adKey, action);
    }

    /**
     * rewardVideo打点
     * @param leagueCodeId 穿山甲id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void rewardVideoVideoLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 5, adKey, action);
    }
}
