package com.qq.e.ads;

import android.content.Context;

import ad.fullscreen.AdUnionHelper;

/**
 * 优量汇广告请求上传: the same policy log as TTADStaticUtil's, for the GDT network (leagueType 2),
 * sent through AdUnionHelper.
 */
public class YLHADStaticUtil {

    /**
     * 开屏打点
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void splashLog(Context context, String leagueCodeId, String adKey, int action) {
        AdUnionHelper.requestLeagueAction(context, leagueCodeId, 2, 1, adKey, action, null, null);
    }

    /**
     * 插屏打点
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void interstitialLog(Context context, String leagueCodeId, String adKey, int action) {
        AdUnionHelper.requestLeagueAction(context, leagueCodeId, 2, 6, adKey, action, null, null);
    }

    /**
     * 普通banner打点
     * @param leagueCodeId 优量汇id
     * @param adKey 广告位key
     * @param action 事件类型
     */
    public static void bannerLog(Context context, String leagueCodeId, String adKey, int action) {
        AdUnionHelper.requestLeagueAction(context, leagueCodeId, 2, 2, adKey, action, null, null);
    }
}
