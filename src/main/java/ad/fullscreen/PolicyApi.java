/*
 * Holds the shared base URL and sends the two policy requests, detail and log. Callers supply the
 * tag, body and callback, and each method fills in the URL, response type and flags.
 */
package ad.fullscreen;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

import app.http.request.HttpRequest;
import ad.mediation.AdConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PolicyApi {

    /**
     * Static, but assigned in the constructor. Class initialisation builds INSTANCE, which sets it
     * from AdConfig.channelCode at that time, and any further new PolicyApi() overwrites it.
     */
    public static String baseUrl;
    public static final PolicyApi INSTANCE = new PolicyApi();

    public PolicyApi() {
        baseUrl = AdConfig.channelCode + "/api/";
    }

    public static PolicyApi getInstance() {
        return INSTANCE;
    }

    /**
     * This sends the request as a GET, while requestPolicyLog sends its request with executeAsync.
     */
    public void requestPolicyDetail(HttpRequest request) {

        Type type = new TypeToken<AdunionResponseDto<AdFlowVo>>() {}.getType();
        request.setUrl(baseUrl + "policy_advert_detail_v1");
        request.setResponseType(type);
        request.setLoading(false);
        request.setForceCache(false);
        request.enqueueGet();
    }

    public void requestPolicyLog(HttpRequest request) {

        // The log request is also parsed as AdunionResponseDto<AdFlowVo>.
        Type type = new TypeToken<AdunionResponseDto<AdFlowVo>>() {}.getType();

        request.setUrl(baseUrl + "operate_policy_log");
        request.setResponseType(type);
        request.setLoading(false);
        request.setForceCache(false);
        request.executeAsync();
    }

}
