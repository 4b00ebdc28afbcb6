package com.qq.e.ads;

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
 * 优量汇广告请求上传
 */
public class YLHADStaticUtil {

    /**
     * Sends one ad event report for a GDT placement (leagueType 2). The type codes are fixed by
     * the wrapper methods below, one per ad format.
     */
    private static void adShowLog(Context context, String leagueCodeId, int type, String adKey, int action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", String.valueOf(action));
        map.put("adKey", adKey);
        map.put("adType", String.valueOf(type));//1 splash 2 banner 3 feedBanner 4 fullVideo 5 reward 6 interstitial
        map.put("leagueCodeId", leagueCodeId);
        map.put("leagueType", "2");
        map.put("policyId", AdUtils.getAdPolicyId(context));
        map.put("userId", DeviceInfo.getDeviceFingerprint(context));
        // The sign covers only the entries put so far; the three after it are sent unsigned.
        map.put("sign", RequestSigner.signMap(map));
        map.put("accountId", AdConfig.toponAppKey);
        map.put("channelCode", AdConfig.channel);
        map.put("versionCode", String.valueOf(AppUtils.getVersionCode(context)));

        HttpRequest r = HttpRequest.create();
        r.setTag(context.toString());
        //body
        r.setBody(AdunionParameterDto.getMapString(map));
        //callback
        r.setCallback(new ResponseListener() {
            // Both outcomes are ignored: a failed report is neither retried nor passed back.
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
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void splashLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 1, adKey, action);
    }

    /**
     * 插屏打点
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void interstitialLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 6, adKey, action);
    }

    /**
     * 普通banner打点
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void bannerLog(Context context, String leagueCodeId, String adKey, int action) {
        adShowLog(context, leagueCodeId, 2, adKey, action);
    }
}
