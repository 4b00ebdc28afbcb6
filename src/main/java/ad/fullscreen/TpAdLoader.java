/*
 * Keeps one banner preloaded ahead of time. preloadAd asks the policy service for a banner policy,
 * then loads a BannerAd2 without a layout. showAd displays that banner when it is ready, and
 * otherwise waits on a load or starts one. The loading and ready flags are the state the two
 * methods share: ready is set only by a successful preload and is cleared by showAd once the
 * banner is handed to a layout.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.ad.banner.AdLoadListener;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;
import ad.mediation.AdUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

public class TpAdLoader  {

    /**
     * Only used in log and debug messages.
     */
    public int adType = 3;
    public BannerAd2 banner;
    public boolean loading;
    public boolean ready;

    /**
     * loading goes true at once and back to false on each failure path: HTTP error, empty
     * response, or banner load failure.
     */
    public void preloadAd(final Activity activity) {
        loading = true;
        int adunionAdPos = 3;
        String params = AdUnionHelper.buildAdQuery(activity, null, adunionAdPos);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setBody(params);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto body = (AdunionResponseDto) response;
                if (body != null && body.data != null) {
                    AdFlowVo data = (AdFlowVo) body.data;
                    // Only a non-empty policy id is passed to saveAdPolicyId.
                    if (!TextUtils.isEmpty(data.policyId)) {
                        AdUtils.saveAdPolicyId(activity, data.policyId);
                    }

                    banner = new BannerAd2();
                    // A null layout means preloadBanner only loads; showAd displays the banner
                    // later through banner.show.
                    banner.preloadBanner(activity, data, null, null, new AdLoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            AdUtils.showDebugMessage("AcmeTpAd 预加载成功 adType:" + adType);
                            LogUtils.logAd("AcmeTpAd>>>预加载成功 adType:" + adType);
                            loading = false;
                            ready = true;
                        }

                        @Override
                        public void onLoadFailed() {
                            loading = false;
                            LogUtils.logAd("AcmeTpAd>>>预加载失败 adType:" + adType);
                        }
                    });
                } else {
                    loading = false;
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                loading = false;
            }
        };
        request.setCallback(listener);
        PolicyApi.getInstance().requestPolicyDetail(request);
    }

    public void showAd(final Activity activity, FrameLayout layout, String pageId, final BannerAd2.BannerListener listener) {

        // Clearing the container first keeps the new banner from stacking on an earlier one.
        if (layout != null)
            layout.removeAllViews();

        if (ready && banner != null) {
            LogUtils.logAd("AcmeTpAd>>>预加载成功，直接播放 adType:" + adType);
            banner.show(activity, layout, pageId, new BannerAd2.BannerListener() {
                // Presenting a banner starts the next preload, so a fresh banner is loading while
                // this one is on screen.
                @Override
                public void onAdPresent() {
                    if (listener != null) {
                        listener.onAdPresent();
                    }

                    // 恢复下一次预加载
                    preloadAd(activity);
                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed(String errMsg) {
                    if (listener != null) {
                        listener.onAdFailed("");
                    }
                }
            });
            // Clearing the flags keeps this banner from being shown twice; a later showAd waits on
            // a new preload or starts one.
            ready = false;
            loading = false;
        } else if (loading) {
            AdUtils.showDebugMessage("AcmeTpAd loadding");
            LogUtils.logAd("AcmeTpAd>>>正在加载中，等待加载完成 adType:" + adType);
            ready = false;
        } else {
            // 发起重新请求加载
            preloadAd(activity);
            // This call shows nothing; the banner being preloaded is displayed by a later showAd.
            LogUtils.logAd("AcmeTpAd>>>没有缓存和加载，那么发起重新请求加载 adType:" + adType);
        }
    }
}
