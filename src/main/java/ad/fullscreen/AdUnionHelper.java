/*
 * Builds the ad-policy query strings and sends the channel-info and league-action requests for the
 * ad flow. Each request carries the same identity values: channel, device fingerprint, app ids,
 * saved policy id and app version code. requestLeagueAction and requestLeagueActionWithUuid pass
 * null for the fields they lack and end in submitLeagueAction. That method signs part of a
 * parameter map and hands the request to PolicyApi. The two switch methods map the same five
 * numeric channel codes to an id or a display name.
 */
package ad.fullscreen;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ad.mediation.AdConfig;
import ad.mediation.AdUtils;
import app.core2.RequestSigner;
import app.device.DeviceInfo;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.util2.AppUtils;
import app.util2.LogUtils;
import cn.lanlelin.adunion.data.AdunionParamDataDto;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AdUnionHelper {
    
    /**
     * Fills the string with String.format, so values go in exactly as given, with no escaping. The
     * policyId part comes right after the appId value, but only when it is non-empty. With "p1"
     * the string reads "...&appId=A&policyId=p1&accountId=...". With an empty policy id it reads
     * "...&appId=A&accountId=...".
     */
    public static String buildQueryString(Context context, String adKey) {
        
        String policyId = AdUtils.getAdPolicyId(context);
        
        String query = String.format("?channelCode=%s&adKey=%s&userId=%s&appId=%s%s&accountId=%s&versionCode=%s",
                AdConfig.channel, adKey, DeviceInfo.getDeviceFingerprint(context), 
                AdConfig.userId, TextUtils.isEmpty(policyId) ? "" : "&policyId=" + policyId, 
                AdConfig.toponAppKey, AppUtils.getVersionCode(context));
        
        return query;
    }
    
    /**
     * The Uri.Builder has no scheme, authority or path, so toString yields only the encoded query
     * part, starting with '?'. The builder escapes each value, unlike buildQueryString.
     */
    public static String buildAdQuery(Context context, @Nullable String adKey, @Nullable Integer adType) {
        
        String policyId = AdUtils.getAdPolicyId(context);
        
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("channelCode", AdConfig.channel);
        // adKey is left out when it is null or empty, and adType is left out when it is null, so
        // neither key is ever sent with a blank value.
        if (!TextUtils.isEmpty(adKey)) {
            builder.appendQueryParameter("adKey", adKey);
        }
        if (adType != null) {
            builder.appendQueryParameter("adType", adType.toString());
        }
        builder.appendQueryParameter("userId", DeviceInfo.getDeviceFingerprint(context));
        builder.appendQueryParameter("appId", AdConfig.userId);
        if (!TextUtils.isEmpty(policyId)) {
            builder.appendQueryParameter("policyId", policyId);
        }
        builder.appendQueryParameter("accountId", AdConfig.toponAppKey);
        builder.appendQueryParameter("versionCode", String.valueOf(AppUtils.getVersionCode(context)));
        
        return builder.toString();
    }
    

    public static void  requestChannelInfo(Context context, ResponseListener listener) {
        // Reading PolicyApi.baseUrl starts PolicyApi's class initialisation, and its INSTANCE
        // constructor sets baseUrl from AdConfig.channelCode. So the field is filled before it is
        // used here.
        String url = PolicyApi.baseUrl +"get_channel_info";
        
        AdunionParamDataDto jsonObject  = new AdunionParamDataDto();
        AdunionParameterDto requestDto = AdunionParameterDto.getParamDto();
        requestDto.data = jsonObject;

        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // into AdunionResponseDto<ChannelInfo> rather than a raw type.
        Type type = new TypeToken<AdunionResponseDto<ChannelInfo>>() {}.getType();

        HttpRequest httpRequest = HttpRequest.create();
        httpRequest.setUrl(url);
        httpRequest.setBody(AdunionParameterDto.getParamString(requestDto));
        httpRequest.setResponseType(type);
        httpRequest.setTag(context.toString());
        httpRequest.setCallback(listener);
        httpRequest.setForceCache(false);
        httpRequest.setLoading(false);
        httpRequest.executeAsync();
    }

    /**
     * Convenience overload that sends no remark and no true-league fields.
     */
    public static void requestLeagueAction(Context context, String leagueCodeId, int leagueType, int adType, String adKey, int action, String uuid, ResponseListener listener) {

        requestLeagueActionWithUuid(context, leagueCodeId, leagueType, adType, adKey, action, uuid, null, listener);
    }

    public static void requestLeagueActionWithUuid(Context context, String leagueCodeId, int leagueType, int adType,
                                                   String adKey, int action, String uuid, String remark, ResponseListener listener) {

        // Passes null for trueLeagueCodeId and trueLeagueType, so submitLeagueAction leaves both
        // keys out of the map.
        submitLeagueAction(context, leagueCodeId, leagueType, null, null, adType, adKey, action, uuid, remark, listener);
    }

    public static void submitLeagueAction(Context context, String leagueCodeId, int leagueType, String trueLeagueCodeId,
                                          Integer trueLeagueType, int adType, String adKey, int action,
                                          String uuid, String remark, ResponseListener listener) {
        
        LogUtils.log(AdUnionHelper.class.getSimpleName(), "leagueCodeId = " + leagueCodeId + "  leagueType = " + leagueType + "  adType = " + adType +
                "  adKey = " + adKey + "  action = "+ action);
        
        Map<String, String> map = new HashMap<>();
        map.put("action",       String.valueOf(action));
        // A null adKey becomes "", so that entry in the signed map is never null.
        map.put("adKey",        TextUtils.isEmpty(adKey) ? "" : adKey);
        map.put("adType",       String.valueOf(adType));
        map.put("leagueCodeId", leagueCodeId);
        map.put("leagueType",   String.valueOf(leagueType));
        map.put("policyId",     AdUtils.getAdPolicyId(context));
        map.put("userId",       DeviceInfo.getDeviceFingerprint(context));
        // the sign covers only the entries put above
        map.put("sign",         RequestSigner.signMap(map));
        map.put("accountId",    AdConfig.toponAppKey);
        map.put("channelCode",  AdConfig.channel);
        map.put("versionCode",  String.valueOf(AppUtils.getVersionCode(context)));

        // uuid is added only when it is non-empty.
        if (!TextUtils.isEmpty(uuid)) {
            map.put("uuid", uuid);
        }

     
        // remark is always put, so the map holds the key with a null value when it comes through
        // requestLeagueAction.
        map.put("remark", remark);
     
        // The true-league entries are added only when they are supplied.
        if (!TextUtils.isEmpty(trueLeagueCodeId)) {
            map.put("trueLeagueCodeId", trueLeagueCodeId);  
        }
        if (trueLeagueType != null) {
            map.put("trueLeagueType", trueLeagueType.toString());
        }


        HttpRequest request = HttpRequest.create();
        request.setTag(context.toString());
        request.setBody(AdunionParameterDto.getMapString(map));
        request.setCallback(listener);
        // PolicyApi sets the URL and response type and then sends the request.
        PolicyApi.getInstance().requestPolicyLog(request);
    }

    /**
     * Maps five specific channel codes to ids and returns null for any other code, which is why
     * the return type is Integer. For example, 8 gives 2 and 3 gives null. Callers must check for
     * null before unboxing.
     */
    public static Integer toChannelId(int channel) {
        switch (channel) {
            case 15:
                return 1;//1代表 穿山甲

            case 8:
                return 2;//2代表  优量汇

            case 28:
                return 7;//7代表 快手

            case 22:
                return 9;//9代表 百度广告

            case 100325:
                return 10;//10代表 BeiZi

            default:
                return null;
        }
    }

    /**
     * Accepts the same five codes as toChannelId but returns a display name, and null for any
     * other code.
     */
    public static String toChannelName(int channel) {
        switch (channel) {
            case 15:
                return "穿山甲";//1代表 穿山甲

            case 8:
                return "优量汇";//2代表  优量汇

            case 28:
                return "快手";//7代表 快手

            case 22:
                return "百度";//9代表 百度广告

            case 100325:
                return "BeiZi";//10代表 BeiZi

            default:
                return null;
        }
    }
}
