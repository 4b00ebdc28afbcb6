/*
 * Picks a banner adapter from the policy's league type and banner ad type, preloads it with the
 * policy's code id, and shows it in a layout once the load succeeds, if a layout was given.
 * loadBanner stores the caller's listener and runs preloadBanner with no load listener.
 * preloadBanner keeps the chosen adapter in the shared adapter field, which show and destroy use
 * afterwards. So preloadBanner has to set an adapter before show or destroy does anything; until
 * then both do nothing.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.data.AdFlowVo;

import com.bytedance.sdk.openadsdk.NativeBannerPlayer;
import com.bytedance.sdk.openadsdk.TTAdNativeExpressBannerAd;
import com.qq.e.ads.YLHExpressBannerV1;
import com.qq.e.ads.YLHUnifiedBanner;

import app.ad.banner.AdLoadListener;
import app.ad.banner.AdProvider;
import app.ad.banner.KsFeedProvider;
import app.ad.banner.TTBannerProvider;
import app.ad.banner.TTUnionFeedBanner;
import app.ad.banner.ToponFeedNativeBanner;
import app.ad.banner.ToponNativeBanner;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

/**
 * 实现Banner广告渠道的统一对接
 */
public class BannerAd2 {

    public AdProvider adapter;
    /**
     * Read when a load succeeds, not when preloadBanner is called, so the listener most recently
     * stored by loadBanner is the one handed to the adapter's show.
     */
    public BannerListener listener;

    /**
     * Loads and shows in one step: the layout is passed through so that onLoadSuccess displays the
     * banner at once, and no load listener is given.
     */
    public void loadBanner(final Activity activity, final AdFlowVo policy, final FrameLayout layout, final String adId, BannerListener listener) {
        this.listener = listener;
        preloadBanner(activity, policy, layout, adId, null);
    }

    public void destroy() {
        // Any exception from the adapter's teardown is swallowed, so destroy never throws to the
        // caller.
        try {
            if (adapter != null) {
                adapter.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * With a null layout the banner is only loaded, and the caller shows it later through show;
     * loadListener may be null.
     */
    public void preloadBanner(final Activity activity, final AdFlowVo policy, final FrameLayout layout, final String adId, final AdLoadListener loadListener) {
        // A disabled platform is logged with code -1 and returns before any adapter is chosen, so
        // neither loadListener callback fires.
        if (!AdConfig.isPlatformEnabled(policy.leagueType)) {
            String tag = "Banner不支持,";
            tag = tag + AdUtils.getPlatformName(policy.leagueType);
            LogUtils.logAd(String.format("onLoadFailed code：%s，msg：%s", -1, tag));
            AdUtils.logErrorCode(-1, tag);
            return;
        }

        // Each league branch maps the draw banner type to a feed-style adapter and the native
        // banner type to a native adapter. The self-run and Felink branches assign nothing, and
        // neither does the Kuaishou branch for the native type.
        if (policy.isHuiduLeagueType()) {
            AdUtils.showDebugMessage("自营的Banner广告");
        } else if (policy.isTTLeagueType()) {//穿山甲
            if (policy.isDrawBannerAdType()) {
                adapter = new TTAdNativeExpressBannerAd();
                AdUtils.showDebugMessage("穿山甲的信息流Banner广告");
            } else if (policy.isNativieBannerAdType()) {
                adapter = new NativeBannerPlayer();
                AdUtils.showDebugMessage("穿山甲的原生Banner广告");
            }
        } else if (policy.isYLHLeagueType()) {//优量汇
            if (policy.isDrawBannerAdType()) {
                adapter = new YLHExpressBannerV1();
                AdUtils.showDebugMessage("优量汇的信息流Banner广告");
            } else if (policy.isNativieBannerAdType()) {
                adapter = new YLHUnifiedBanner();
                AdUtils.showDebugMessage("优量汇的原生Banner广告");
            }
        } else if (policy.isFelinkLeagueType()) {//风灵
            AdUtils.showDebugMessage("风灵的Banner广告");
        } else if (policy.isTTUnionLeagueType()) {
            if (policy.isDrawBannerAdType()) {
                adapter = new TTUnionFeedBanner();
                AdUtils.showDebugMessage("穿山甲聚合联盟的信息流Banner广告");
            } else if (policy.isNativieBannerAdType()) {
                adapter = new TTBannerProvider();
                AdUtils.showDebugMessage("穿山甲聚合联盟的原生Banner广告");
            }
        } else if (policy.isTopOnLeagueType()) {
            if (policy.isDrawBannerAdType()) {
                adapter = new ToponFeedNativeBanner();
                AdUtils.showDebugMessage("TopOn的信息流Banner广告");
            } else if (policy.isNativieBannerAdType()) {
                adapter = new ToponNativeBanner();
                AdUtils.showDebugMessage("TopOn的原生Banner广告");
            }
        } else if (policy.isKuaishouLeagueType()) {
            if (policy.isDrawBannerAdType()) {
                adapter = new KsFeedProvider();
                AdUtils.showDebugMessage("快手的信息流Banner广告");
            }
        }

        // When no adapter has been assigned, a toast names the platform and no load callback is
        // invoked.
        if (adapter != null) {
            String codeId = policy.leagueCodeId;
            // The code id is trimmed only when it is non-empty, so a null id reaches the adapter
            // unchanged.
            if (!TextUtils.isEmpty(codeId)) {
                codeId = policy.leagueCodeId.trim();
            }
            adapter.preload(activity, codeId, new AdLoadListener() {
                @Override
                public void onLoadSuccess() {
                    // The banner is shown before loadListener is told, and only when a layout was
                    // supplied.
                    if (layout != null) {
                        adapter.show(activity, layout, adId, listener);
                    }

                    if (loadListener != null) {
                        loadListener.onLoadSuccess();
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (loadListener != null) {
                        loadListener.onLoadFailed();
                    }
                }
            });
        } else {
            ToastUtils.showShortToast("Banner请检查," + AdUtils.getPlatformName(policy.leagueType));
        }
    }

    /**
     * Shows an already loaded banner in frameLayout; does nothing if preloadBanner never assigned
     * an adapter.
     */
    public void show(Activity activity, FrameLayout frameLayout, String pageId3, BannerListener listener) {
        if (adapter != null) {
            adapter.show(activity, frameLayout, pageId3, listener);
        }
    }

    /**
     * Callbacks that an adapter's show reports to; TpAdLoader wraps one so that the next preload
     * starts when a banner appears.
     */
    public interface BannerListener {
        void onAdPresent();

        void onAdClose();

        void onAdFailed(String errMsg);
    }
}
