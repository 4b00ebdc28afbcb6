/*
 * Drives a rewarded video through an SDK ad object and turns its callbacks into RewardAdListener
 * and league reports. preloadVideo creates the ad for a slot and passes a user id and a JSON
 * payload with a fresh hashed tid. It then registers one anonymous callback object and calls j()
 * unless the status reports a load in progress. The callbacks, whose logs name them as loaded,
 * play start, click, reward and close, record the network type, placement id, show time and reward
 * flag in fields. showVideo stores slot, scene and listener and clears the flag, so each close
 * judges only its own show. In check mode a rewarded close becomes a bill JSON sent to reportBill.
 */
package app.ads.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.AppState;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.device.ElapsedTimer;
import app.text.ClipboardUtils;
import app.util2.LogUtils;
import app.util2.Md5Utils;

import f.a.d.c.p;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 激励视频广告topon实现类
 */
public class ToponRewardVideoAd implements VideoAdProvider {
    /**
     * A new object is created on each preload; showVideo uses whichever was created last.
     */
    public f.a.h.b.a_2 toponAd;
    public String slotId;
    public String sceneId;
    public RewardAdListener listener;
    /**
     * Filled by the load callback and, when still null, from the close payload's network_firm_id;
     * it is never cleared between preloads.
     */
    public Integer leagueType;
    public String leagueCodeId;
    /**
     * Time from ElapsedTimer at play start, sent as showTime in the bill.
     */
    public long showTime;
    public boolean rewarded;

    @Override
    public void preloadVideo(final Activity activity, String slotId, final RewardLoadListener loadListener) {
        this.toponAd = new f.a.h.b.a_2(activity, slotId);
        Map<String, Object> localMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The random UUID makes the MD5 differ on every preload, so each load has its own tid,
            // which the close callback reads back from reward_custom_data.
            String userCustomData = activity.getPackageName() + ClipboardUtils.buildDeviceInfo()+ UUID.randomUUID().toString();
            String md5 = Md5Utils.md5(userCustomData);
            logAdTrade("preloadVideo md5:" + md5);
            jsonObject.put("tid", md5);
            jsonObject.put("league_code_id", "{network_placement_id}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK user id carries the app key from AdConfig, not a per-user value.
        localMap.put("user_id", AdConfig.toponAppKey);
        localMap.put("user_custom_data", jsonObject.toString());
        toponAd.m(localMap);

        toponAd.l(new f.a.h.b.b_2() {
            @Override
            public void c(p adError) {
                LogUtils.logAd("onRewardedVideoAdFailed error:" + adError.c());
                if (loadListener != null) {
                    // Stays 0 when a() is not a decimal integer, since Integer.valueOf throws and
                    // the exception is ignored.
                    int errorCode = 0;
                    try {
                        errorCode = Integer.valueOf(adError.a());
                    }catch (Exception ignore){}
                    loadListener.onLoadFailed(errorCode, adError.b());
                }

                String errorStr = String.format("ToponRewardVideoAd onError,code:%s,message:%s,adId:%s,fullMsg:%s",
                        adError.a(),
                        adError.b(),
                        slotId,
                        adError.c());
                // Here slotId is the preload argument the callbacks captured, while
                // ToponRewardVideoAd.this.slotId is the field set by showVideo, which is null
                // before any show.
                AdUnionHelper.requestLeagueActionWithUuid(activity, slotId, 8, 5, ToponRewardVideoAd.this.slotId, 7, null, errorStr, null);
                LogUtils.logAd(errorStr);
                AdUtils.showDebugMessage(errorStr);
                AdLog.logDebug(errorStr);
            }

            @Override
            public void b(f.a.d.c.b_2 entity, boolean isRefresh) {
                LogUtils.logAd("onDeeplinkCallback:" + entity.toString() + "--status:" + isRefresh);

            }

            @Override
            public void j() {
                LogUtils.logAd("onRewardedVideoAdLoaded");
                f.a.d.c.c_2 adStatusInfo = toponAd.d();
                // Logs two booleans: whether the status is null, and whether the status or its
                // info is null.
                LogUtils.logAd(String.format("ToponRewardVideoAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.a() == null));
                if (adStatusInfo != null && adStatusInfo.a() != null) {
                    f.a.d.c.b_2 atTopAdInfo = adStatusInfo.a();
                    leagueType = AdUnionHelper.toChannelId(atTopAdInfo.b());
                    leagueCodeId = atTopAdInfo.c();
                    String networkTypeStr = AdUnionHelper.toChannelName(atTopAdInfo.b());
                    String showMsg = String.format("ToponRewardVideoAd 实际平台：%s,%s，id：%s，eCPM：%s", atTopAdInfo.b(), networkTypeStr, leagueCodeId, atTopAdInfo.a());
                    LogUtils.logAd(showMsg);
                    AdUtils.showDebugMessage(showMsg);
                    // The eCPM stored globally here is reset to 0 on every close.
                    AppState.getInstance().setCurrentEcpm(atTopAdInfo.a());
                }
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            }

            @Override
            public void i(p adError, f.a.d.c.b_2 entity) {
                LogUtils.logAd("onRewardedVideoAdPlayFailed error:" + adError.c());
            }

            @Override
            public void f(f.a.d.c.b_2 entity) {
                // Outside the one slot and package that isAllowedApp matches, this callback grants
                // the reward; for that combination only a click does.
                if (!isAllowedApp(activity)) {
                    rewarded = true;
                }
                logAdTrade("onReward:\n" + entity.toString());
            }

            @Override
            public void g(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onRewardedVideoAdPlayClicked:\n" + entity.toString());
                // Action code 4 is sent on click, 3 on play start and 7 on error, each with the
                // network type and placement id known so far.
                AdUnionHelper.submitLeagueAction(activity, slotId, 8, getLeagueCodeId(), getLeagueType(), 5, ToponRewardVideoAd.this.slotId, 4, sceneId, null, null);
                if (isAllowedApp(activity)) {
                    rewarded = true;
                }
            }

            @Override
            public void e(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onRewardedVideoAdClosed:\n" + entity.toString());
                if (AdConfig.toponRewardCheck) {
                    if (rewarded) {
                        if (listener != null) {
                            JSONObject billInfo = new JSONObject();
                            String tid = null;
                            String showId = null;
                            // Any missing key makes getString throw, which ends the try but keeps
                            // what was already put; e.g. without reward_custom_data, tid stays
                            // null and extra and both fallbacks are skipped, yet reportBill still
                            // runs.
                            try {
                                billInfo.put("leagueType", getLeagueType());
                                billInfo.put("leagueCodeId", getLeagueCodeId());
                                billInfo.put("showTime", getShowTime());
                                billInfo.put("closeTime", ElapsedTimer.getInstance().currentTimeMillis());
                                JSONObject jsonObject = new JSONObject(entity.toString());
                                if (jsonObject.has("ext_info")) {
                                    JSONObject extInfo = jsonObject.getJSONObject("ext_info");
                                    billInfo.put("requestIid", extInfo.getString("request_id"));
                                }
                                if (jsonObject.has("id")) {
                                    showId = jsonObject.getString("id");
                                }
                                // When the payload has no id or it is empty, the id comes from d()
                                // on the callback argument.
                                if (TextUtils.isEmpty(showId)) {
                                    showId = entity.d();
                                }
                                tid = new JSONObject(jsonObject.getString("reward_custom_data")).getString("tid");
                                billInfo.put("extra", jsonObject);
                                // These fallbacks cover a load callback that found no ad info, so
                                // both ids still reach the bill when the payload has them.
                                if (getLeagueCodeId() == null) {
                                    leagueCodeId = jsonObject.getString("network_placement_id");
                                    billInfo.put("leagueCodeId", getLeagueCodeId());
                                }
                                if (getLeagueType() == null) {
                                    leagueType = AdUnionHelper.toChannelId(jsonObject.getInt("network_firm_id"));
                                    billInfo.put("leagueType", getLeagueType());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Type 1 uses tid and placement joined by an underscore as the
                            // identifier, e.g. "ab12" and "9001" give "ab12_9001"; other types use
                            // the show id. In this branch onAdClose is never called.
                            if (getLeagueType() != null && getLeagueType() == 1) {
                                String tiktokId = String.format("%s_%s", tid, getLeagueCodeId());
                                listener.reportBill(billInfo.toString(), tiktokId);
                                logAdTrade("tt tid: " + tiktokId + ",bill: " + billInfo.toString());
                            } else {
                                listener.reportBill(billInfo.toString(), showId);
                                logAdTrade("topOn showId: " + showId + ",tid: " + tid + ",bill: " + billInfo.toString());
                            }
                        }
                    } else {
                        // A close with no reward gives the listener onError(-1) and reports
                        // network error 8.
                        if (listener != null) {
                            listener.onError(-1, "no confirm reward");
                        }
                        AdUtils.reportNetworkError(8);
                    }
                } else {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
                // Runs after every branch, so the global eCPM never outlives a close.
                AppState.getInstance().setCurrentEcpm(0);
            }

            @Override
            public void h(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onRewardedVideoAdPlayStart:\n" + entity.toString());
                if (listener != null) {
                    listener.onAdShow();
                }
                // Recorded after onAdShow has returned and reused by the close callback's bill.
                showTime = ElapsedTimer.getInstance().currentTimeMillis();
                String requestId = null;
                try {
                    JSONObject jsonObject = new JSONObject(entity.toString());
                    if (jsonObject.has("ext_info")) {
                        JSONObject extInfo = jsonObject.getJSONObject("ext_info");
                        requestId = extInfo.getString("request_id");
                    }
                } catch (Exception ignore) {
                }
                // A found id becomes e.g. "requestId:r1"; a missing or empty one is sent as null.
                if (!TextUtils.isEmpty(requestId)) {
                    requestId = "requestId:" + requestId;
                } else {
                    requestId = null;
                }
                AdUnionHelper.submitLeagueAction(activity, slotId, 8, getLeagueCodeId(), getLeagueType(), 5, ToponRewardVideoAd.this.slotId, 3, sceneId, requestId, null);
            }

            @Override
            public void a(Context ctx, f.a.d.c.b_2 entity, f.a.d.c.l s) {
            }

            @Override
            public void d(f.a.d.c.b_2 entity) {
                LogUtils.logAd("onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

        });
        // When d() reports b() true the logged message notes the load is in progress and j() is
        // skipped, so a second preload does not trigger j() again.
        f.a.d.c.c_2 adStatusInfo = toponAd.d();
        if (adStatusInfo != null && adStatusInfo.b()) {
            //正在加载
            AdUtils.showDebugMessage("ToponRewardVideoAd isLoading...");
        } else {
            toponAd.j();
        }
    }

    @Override
    public void showVideo(Activity activity, String slotId, String sceneId, RewardAdListener listener) {
        this.slotId = slotId;
        this.sceneId = sceneId;
        this.listener = listener;
        this.rewarded = false;
        // When h() is false nothing is shown and the listener gets no callback.
        if (toponAd.h()) {
            toponAd.n(activity);
        }
    }

    @Override
    public void destory() {

    }

    /**
     * True only when the field set by showVideo is "sp006" and the package matches; before any
     * show the field is null, so it returns false.
     */
    public final boolean isAllowedApp(Context context) {
        String target = "com.example.rewardapp";
        return "sp006".equals(slotId) && target.equals(context.getPackageName());
    }

    /**
     * Writes under the "adTradeLog" tag, used for tid, show id and bill traces.
     */
    public static void logAdTrade(String content) {
        LogUtils.log("adTradeLog", content);
    }

    private Integer getLeagueType() {
        return leagueType;
    }

    private String getLeagueCodeId() {
        return leagueCodeId;
    }

    private long getShowTime() {
        return showTime;
    }
}
