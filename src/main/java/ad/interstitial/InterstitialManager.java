/*
 * Process-wide singleton that fetches an ad flow from the server, picks a network adapter from the
 * flow's league type, loads an interstitial through it and shows it when asked. requestAd sends a
 * query through PolicyApi, and its callback passes the returned flow to loadByFlow, which builds
 * the adapter and starts the load. A successful load sets cached and, for a show request, calls
 * showAd. showAd either hands a cached ad to the adapter or starts a new request unless one is
 * already loading. The loading and cached flags are shared by all these calls and callbacks, and
 * with preload set, every successful show callback starts the next preload.
 */
package ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.bytedance.sdk.openadsdk.TTADInteractionExpressAd;
import com.qq.e.ads.YLHUnifiedInterstitial;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.fullscreen.PolicyApi;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;

import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.ui.dialog2.LoadingDialog;
import app.util2.LogUtils;
import app.util2.ToastUtils;

public class InterstitialManager {
    /**
     * Created eagerly, so every caller of getInstance shares the same flags and adapter.
     */
    private static final InterstitialManager instance = new InterstitialManager();
    /**
     * Adapter chosen for the latest flow; it is kept after loading so showAd and destroy can reach
     * the same ad.
     */
    private InterstitialAdapter adapter;
    /**
     * True from requestAd until the request or load ends in any way; while set, preload and showAd
     * start no new request.
     */
    private boolean loading;
    /**
     * True after a successful load until showAd hands the ad to the adapter.
     */
    private boolean cached;
    /**
     * Set only through setPreload; when true, requestAd shows no loading dialog and a successful
     * show starts the next preload.
     */
    private boolean preload;
    /**
     * Only stored and returned here.
     */
    private double price;

    public static InterstitialManager getInstance() {
        return instance;
    }

    /**
     * With a null adId and callback, the flow is loaded with showAfterLoad false, so the ad is
     * only cached.
     */
    public void preload(Activity activity) {
        if (cached) {
            LogUtils.logAd("插屏 缓存存在");
            return;
        }

        if (!loading) {
            AdUtils.showDebugMessage("插屏 没有缓存 正在加载中...");
            requestAd(activity, null, null);
        }
    }

    public double getPrice() {
        return price;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * 加载Ad
     */
    public void loadByFlow(final Activity activity, final AdFlowVo flow, final String adId, final ResponseListener callback, final boolean showAfterLoad) {
        // A disabled platform ends the attempt at once; loading is cleared, but the caller's
        // callback is not invoked.
        if (!AdConfig.isPlatformEnabled(flow.leagueType)) {
            String errorMsg = "Interstitial不支持," + AdUtils.getPlatformName(flow.leagueType);
            LogUtils.logAd(String.format("onLoadFailed code：%s，msg：%s",
                    -1, errorMsg));
            AdUtils.logErrorCode(-1, errorMsg);
            loading = false;
            LoadingDialog.dismissLoadingAsync();
            return;
        }


        // Only the Felink branch clears adapter, so a flow that matches none of these keeps the
        // adapter set by an earlier call.
        if (!flow.isHuiduLeagueType()) {
            if (flow.isTTLeagueType()) {
                AdUtils.showDebugMessage("穿山甲的插屏广告");
                adapter = new TTADInteractionExpressAd();
            } else if (flow.isYLHLeagueType()) {
                AdUtils.showDebugMessage("优量汇的插屏广告");
                adapter = new YLHUnifiedInterstitial();
            } else if (flow.isFelinkLeagueType()) {
                AdUtils.showDebugMessage("风灵的插屏广告");
                adapter = null;
            } else if (flow.isTTUnionLeagueType()) {
                AdUtils.showDebugMessage("穿山甲聚合联盟的插屏广告");
                adapter = new ToutiaoUnionInterstitialAdapter();
            } else if (flow.isTopOnLeagueType()) {
                AdUtils.showDebugMessage("Topon的插屏广告");
                adapter = new ToponInterstitialAd();
            } else if (flow.isKuaishouLeagueType()) {
                AdUtils.showDebugMessage("快手的插屏广告");
                adapter = new KuaishouInterstitialAdapter();

            }
        }

        if (adapter != null) {
            // A non-empty code id is trimmed; null or empty is passed to the adapter unchanged.
            String eqCodeId = flow.leagueCodeId;
            if (!TextUtils.isEmpty(eqCodeId)) {
                eqCodeId = flow.leagueCodeId.trim();
            }
            adapter.loadAd(activity, eqCodeId, new InterstitialAd2.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    // cached must be set before showAd runs, because showAd only displays when
                    // cached and adapter are both set.
                    loading = false;
                    cached = true;
                    AdUtils.showDebugMessage("PreloadInteractionAd " + (preload ? "预加载成功" : "加载成功"));
                    LogUtils.logAd("PreloadInteractionAd " + (preload ? "预加载成功" : "加载成功"));

                    if (showAfterLoad) {
                        showAd(activity, adId, callback);
                    }

                    LoadingDialog.dismissLoadingAsync();
                }

                @Override
                public void onLoadStart() {
                    // The adapters in this package call onLoadStart when a load fails, so this
                    // branch only clears loading and leaves cached unchanged.
                    loading = false;
                    LogUtils.logAd("PreloadInteractionAd " + (preload ? "预加载失败" : "加载失败"));
                    LoadingDialog.dismissLoadingAsync();
                }
            });
        } else {
            // No adapter is set, for example after a Felink flow: the user sees a toast and the
            // callback is not invoked.
            ToastUtils.showShortToast("Interstitial请检查," + AdUtils.getPlatformName(flow.leagueType));
            loading = false;
            LoadingDialog.dismissLoadingAsync();
        }
    }

    /**
     * Only the adapter's resources are released; the adapter reference and the cached flag keep
     * their values.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * 请求广告
     */
    public void requestAd(final Activity activity, String adId, final ResponseListener callback) {
        // Set before the network call so that a showAd or preload arriving meanwhile starts no
        // second request.
        loading = true;
        // Preloads run in the background without the blocking dialog.
        if (!preload) {
            LoadingDialog.showLoading(activity, false);
        }
        // adId is null for preloads, so the query is built without it.
        final String query = AdUnionHelper.buildAdQuery(activity, adId, 6);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setBody(query);
        request.setCallback(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto dto = (AdunionResponseDto) response;
                // An empty response ends the attempt; loading is cleared and the callback is not
                // invoked.
                if (dto == null || dto.data == null) {
                    loading = false;
                    LoadingDialog.dismissLoadingAsync();
                    return;
                }
                AdFlowVo flow = (AdFlowVo) dto.data;
                // A preload (no adId) only caches the ad; a show request displays it once loaded.
                loadByFlow(activity, flow, adId, callback, adId != null);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                // On a network error the caller's callback is not notified; only the dialog and
                // loading flag are reset.
                LoadingDialog.dismissLoadingAsync();
                loading = false;
            }

        });
        PolicyApi.getInstance().requestPolicyDetail(request);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void showAd(final Activity activity, final String adId, final ResponseListener callback) {
        // Example: showAd with nothing cached and nothing loading calls requestAd with a non-null
        // adId, so loadByFlow loads with showAfterLoad true and onLoadSuccess calls back into this
        // branch.
        if (cached && adapter != null) {
            adapter.show(activity, adId, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    if (callback != null) {
                        callback.onSuccessResponse(response);
                    }
                    // Chains the next preload so a fresh ad is loading after each successful show.
                    if (preload) {
                        requestAd(activity, null, null);
                        LogUtils.logAd("插屏 关闭 进行下一次预加载");
                    }
                }

                @Override
                public void onErrorResponse(ResponseBean response) {
                    if (callback != null) {
                        callback.onErrorResponse(response);
                    }
                }
            });

            // Cleared right after show is called, so the same ad is never shown twice; the next
            // showAd starts a new request.
            cached = false;
            loading = false;
        } else {
            // While a load is in flight this call is dropped: nothing is shown and the callback is
            // never invoked.
            if (loading) {
                AdUtils.showDebugMessage("InteractionAd loadding");
            } else {
                requestAd(activity, adId, callback);
                LogUtils.logAd("插屏 show 没有缓存和加载，那么发起重新请求加载");
            }
        }
    }
}
