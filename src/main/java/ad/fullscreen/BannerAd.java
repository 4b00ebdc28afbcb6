/*
 * Shows a banner ad for an ad key. When the AdConfig switch allows it, the banner goes through
 * either AdDisplayHelper or a policy-detail request. On the request path, the response's AdFlowVo
 * saves its policy id and is handed to a new BannerAd2. That BannerAd2 is kept as the controller,
 * and the host's resume, pause and destroy calls are forwarded to it.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import ad.mediation.AdConfig;
import ad.mediation.AdDisplayHelper;
import ad.mediation.AdUtils;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;

public class BannerAd {

    /**
     * Set only on the request path after a successful response, and replaced by a new BannerAd2 on
     * each one. Until then, and on the helper path, it stays null.
     */
    public BannerAd2 controller;

    /**
     * Each lifecycle call is a no-op while no controller exists.
     */
    public void onResume() {
        if (controller != null) {
            controller.resume();
        }
    }

    public void onPause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void onDestroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    public void showBanner(Activity activity, FrameLayout container, ViewGroup viewGroup, String adKey, BannerAd2.BannerListener listener) {
        // With the switch off, the listener gets "isExcitationSwitch" and no request is made.
        if (!AdConfig.excitationSwitch) {//开关验证
            if (listener != null) {
                listener.onAdFailed("isExcitationSwitch");
            }
            return;
        }
        
        if (container != null) {
            // The container is cleared before loading on both paths.
            container.removeAllViews();
        }
        
        if (AdConfig.useDisplayHelper) {
            // This path never sets controller, so the lifecycle methods do nothing for banners
            // shown here.
            AdDisplayHelper.showBanner(activity, container, adKey, listener);
        } else {
            // The query string is set as the body; requestPolicyDetail adds the URL and response
            // type.
            String query = AdUnionHelper.buildQueryString(activity, adKey);

            HttpRequest request = HttpRequest.create();
            request.setTag(activity.toString());
            request.setBody(query);
            request.setCallback(new ResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    // The unchecked cast matches the AdunionResponseDto<AdFlowVo> type that
                    // requestPolicyDetail registers.
                    AdunionResponseDto<AdFlowVo> responseDto = (AdunionResponseDto<AdFlowVo>) response;

                    // A null response or a null data field ends here silently, and the listener is
                    // not called.
                    if (responseDto == null || responseDto.data == null) {
                        return;
                    }

                    AdFlowVo adFlowVo = responseDto.data;
                    // Saving the policy id means later queries from AdUnionHelper include it.
                    if(!TextUtils.isEmpty(adFlowVo.policyId)){
                        AdUtils.saveAdPolicyId(activity, adFlowVo.policyId);
                    }

                    // An exception from creating or loading the controller is logged, shown as a
                    // debug message and passed to the listener as a failure.
                    try {
                        controller = new BannerAd2();
                        controller.loadBanner(activity, adFlowVo, container, adKey, listener);
                    } catch (Exception e) {
                        LogUtils.logAd("HuiduBannerAd Exception " + e);
                        AdUtils.showDebugMessage(e.toString());
                        if (listener != null)
                            listener.onAdFailed(e.toString());
                    }
                }

                @Override
                public void onErrorResponse(ResponseBean responseBean) {
                    // On an error response only a debug message is shown, and the listener is not
                    // told.
                    AdUtils.showDebugMessage("贴片广告配置异常：" + adKey);
                }
            });
            PolicyApi.getInstance().requestPolicyDetail(request);
        }
    }
}
