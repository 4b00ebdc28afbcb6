/*
 * Loads mediation ad units. Each load method builds an AdFlowVo with an adType, a leagueType and a
 * code id, then hands it to one of three paths. Banner and native loads create a new BannerAd2
 * that renders into the caller's container and is kept in flowAd. Reward and full-screen loads
 * preload through the shared VideoAd holder and show the ad as soon as loading succeeds. Default
 * interstitials go to the InterstitialManager singleton. onPause and onResume forward to flowAd,
 * and release tears down flowAd, the holder and the interstitial manager.
 */
package ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.data.AdFlowVo;

import ad.fullscreen.BannerAd2;
import ad.fullscreen.VideoAd;
import ad.interstitial.InterstitialManager;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;

public class AdLoader {

    public static AdLoader instance;
    /**
     * Replaced on every banner or native load. release destroys whichever banner it holds at that
     * moment and sets it to null.
     */
    public BannerAd2 flowAd;
    /**
     * Created lazily by getHolder and shared by all reward and full-screen loads. After release
     * clears it, the next getHolder call builds a new VideoAd.
     */
    public VideoAd flowHolder;

    /**
     * 获取流量上的holder
     *
     * @return videoHolder
     */
    public final VideoAd getHolder() {
        // A holder exists only after the first video-type load or a direct getHolder call.
        if (flowHolder == null) {
            flowHolder = new VideoAd();
        }
        return flowHolder;
    }

    /**
     * Creates the single instance on first use. The null check repeats inside the lock, so two
     * threads that both pass the outer check still create only one AdLoader.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }


    /**
     * Used from the load callbacks with AdLoader.this. Because it goes through getHolder, the show
     * uses whatever flowHolder holds when the callback fires, and creates a new holder if release
     * cleared it in the meantime.
     */
    public static VideoAd holderOf(AdLoader adLoader) {
        return adLoader.getHolder();
    }

    /**
     * 加载横幅流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadBannerFromLeague8(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载横幅广告
        AdFlowVo flowVo = new AdFlowVo();
        // Banner loaders set adType 3 and native loaders set 2. leagueType carries the league from
        // the method name, so this call sends adType 3, leagueType 8 and posId as leagueCodeId.
        flowVo.adType = 3;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 8;
        // The container is handed to BannerAd2 to render into. The trailing listener argument is
        // null, so the caller receives no load result.
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    /**
     * 加载原生流量广告
     *
     * @param activity activity
     * @param container container
     * @param posId     posId
     */
    public void loadNativeFromLeague8(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载原生广告
        AdFlowVo flowVo = new AdFlowVo();
        // Same path as the league-8 banner; only adType differs, 2 instead of 3.
        flowVo.adType = 2;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 8;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }



    /**
     * 加载激励广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadRewardVideoLeague8(Activity activity, String adKey,
                                       String leagueCodeId) {
        AdFlowVo flowVo = new AdFlowVo();
        // Reward loads use adType 4. leagueCodeId is stored on the AdFlowVo and is also passed
        // separately to preloadVideo.
        flowVo.adType = 4;
        flowVo.leagueCodeId = leagueCodeId;
        flowVo.leagueType = 8;
        //加载激励拓展
        getHolder().preloadVideo(activity, flowVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                holderOf(AdLoader.this).showVideo(activity, adKey, null, null);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadInterstitialLeague8(Activity activity, String adKey,
                                        String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // Full-screen loads use adType 5 and go through the same VideoAd holder as reward loads,
        // not through InterstitialManager.
        fullVo.adType = 5;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 8;
        getHolder().preloadVideo(activity, fullVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                // Every callback of this listener is empty. The league-2 and league-7 full-screen
                // loaders pass null at this point instead.
                RewardAdListener listener = new RewardAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void reportBill(String sdkType, String ecpm) {

                    }
                };
                holderOf(AdLoader.this).showVideo(activity, adKey, null, listener);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadDefaultInterstitialLeague8(Activity activity, String adKey,
                                               String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // Default interstitials use adType 6. The adKey parameter is not used here; the fixed key
        // "interstitial_default_ad" is passed, so all default interstitials share one key.
        fullVo.adType = 6;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 8;
        // The listener argument is null, so neither load nor show results reach the caller.
        InterstitialManager.getInstance().loadByFlow(activity, fullVo, "interstitial_default_ad", null, true);
    }





    /**
     * 加载激励广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadRewardVideoLeague2(Activity activity, String adKey,
                                       String leagueCodeId) {
        AdFlowVo flowVo = new AdFlowVo();
        // Identical to the league-8 reward loader except that leagueType is 2.
        flowVo.adType = 4;
        flowVo.leagueCodeId = leagueCodeId;
        flowVo.leagueType = 2;
        //加载激励拓展
        getHolder().preloadVideo(activity, flowVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                holderOf(AdLoader.this).showVideo(activity, adKey, null, null);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadInterstitialLeague2(Activity activity, String adKey,
                                        String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 5 with leagueType 2; apart from these values, the flow matches the league-8
        // full-screen loader.
        fullVo.adType = 5;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 2;
        getHolder().preloadVideo(activity, fullVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                // An explicitly typed null, which means no listener is passed to showVideo.
                RewardAdListener listener = null;
                holderOf(AdLoader.this).showVideo(activity, adKey, null, listener);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadDefaultInterstitialLeague2(Activity activity, String adKey,
                                               String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 6 with leagueType 2; adKey is ignored here as well.
        fullVo.adType = 6;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 2;
        InterstitialManager.getInstance().loadByFlow(activity, fullVo, "interstitial_default_ad", null, true);
    }

    /**
     * 加载横幅流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadBannerFromLeague2(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载横幅广告
        AdFlowVo flowVo = new AdFlowVo();
        // adType 3 with leagueType 2. flowAd now points at this banner, and any earlier one is no
        // longer referenced here.
        flowVo.adType = 3;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 2;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    /**
     * 加载原生流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadNativeFromLeague2(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载原生广告
        AdFlowVo flowVo = new AdFlowVo();
        // adType 2 with leagueType 2; this is rendered through the same BannerAd2.loadBanner path
        // as a banner.
        flowVo.adType = 2;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 2;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    /**
     * 加载横幅流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadBannerFromLeague7(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载横幅广告
        AdFlowVo flowVo = new AdFlowVo();
        // adType 3 with leagueType 7. Platform 7 is one of the ids that AdConfig.registerPlatforms
        // adds along with 6.
        flowVo.adType = 3;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 7;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    public void loadNativeFromLeague7(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载原生广告
        AdFlowVo flowVo = new AdFlowVo();
        // Native variant for league 7: adType 2 with leagueType 7.
        flowVo.adType = 2;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 7;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }

    /**
     * 加载激励广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadRewardVideoLeague7(Activity activity, String adKey,
                                       String leagueCodeId) {
        //加载激励拓展
        AdFlowVo flowVo = new AdFlowVo();
        // adType 4 with leagueType 7; loading is followed immediately by showing, as in the other
        // reward loaders.
        flowVo.adType = 4;
        flowVo.leagueCodeId = leagueCodeId;
        flowVo.leagueType = 7;
        getHolder().preloadVideo(activity, flowVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                holderOf(AdLoader.this).showVideo(activity, adKey, null, null);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadInterstitialLeague7(Activity activity, String adKey,
                                        String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 5 with leagueType 7, going through the shared VideoAd holder.
        fullVo.adType = 5;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 7;
        getHolder().preloadVideo(activity, fullVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                RewardAdListener listener = null;
                holderOf(AdLoader.this).showVideo(activity, adKey, null, listener);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadDefaultInterstitialLeague7(Activity activity, String adKey,
                                               String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 6 with leagueType 7, routed to InterstitialManager under the fixed default key.
        fullVo.adType = 6;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 7;
        InterstitialManager.getInstance().loadByFlow(activity, fullVo, "interstitial_default_ad", null, true);
    }

    /**
     * 加载激励广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadRewardVideoLeague1(Activity activity, String adKey,
                                       String leagueCodeId) {
        //加载激励拓展
        AdFlowVo flowVo = new AdFlowVo();
        // adType 4 with leagueType 1; failures are dropped as in the other reward loaders.
        flowVo.adType = 4;
        flowVo.leagueCodeId = leagueCodeId;
        flowVo.leagueType = 1;
        getHolder().preloadVideo(activity, flowVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                holderOf(AdLoader.this).showVideo(activity, adKey, null, null);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }


    /**
     * 加载横幅流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadBannerFromLeague1(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载横幅广告
        AdFlowVo flowVo = new AdFlowVo();
        // adType 3 with leagueType 1, using posId as the code id.
        flowVo.adType = 3;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 1;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    /**
     * 加载原生流量广告
     *
     * @param activity  activity
     * @param container container
     * @param posId     posId
     */
    public void loadNativeFromLeague1(Activity activity, FrameLayout container,
                                      String adKey, String posId) {
        //初始化横幅拓展
        BannerAd2 flowBanner = flowAd = new BannerAd2();
        //加载原生广告
        AdFlowVo flowVo = new AdFlowVo();
        // adType 2 with leagueType 1, into the caller's container.
        flowVo.adType = 2;
        flowVo.leagueCodeId = posId;
        flowVo.leagueType = 1;
        flowBanner.loadBanner(activity, flowVo, container, adKey, null);
    }


    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadInterstitialLeague1(Activity activity,
                                        String adKey, String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 5 with leagueType 1. Unlike the league-8 loader, this passes null straight to
        // showVideo as the listener.
        fullVo.adType = 5;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 1;
        getHolder().preloadVideo(activity, fullVo, leagueCodeId, new RewardLoadListener() {
            @Override
            public void onLoaded() {
                holderOf(AdLoader.this).showVideo(activity, adKey, null, null);
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
            }
        });
    }

    /**
     * 加载全屏流量广告
     *
     * @param activity      activity
     * @param adKey         adKey
     * @param leagueCodeId  leagueCodeId
     */
    public void loadDefaultInterstitialLeague1(Activity activity, String adKey, final String leagueCodeId) {
        //初始化全屏拓展
        AdFlowVo fullVo = new AdFlowVo();
        // adType 6 with leagueType 1. leagueCodeId is final here, but it is used only
        // synchronously.
        fullVo.adType = 6;
        fullVo.leagueCodeId = leagueCodeId;
        fullVo.leagueType = 1;
        InterstitialManager.getInstance().loadByFlow(activity, fullVo, "interstitial_default_ad", null, true);
    }

    /**
     * Destroys each object before nulling it, so later calls either skip it or lazily recreate it.
     * InterstitialManager is destroyed unconditionally, even if no default interstitial was
     * loaded.
     */
    public void release() {
        if (flowAd != null) {
            flowAd.destroy();
            flowAd = null;
        }
        if (flowHolder != null) {
            flowHolder.destroy();
            flowHolder = null;
        }
        InterstitialManager.getInstance().destroy();
    }

    /**
     * Only flowAd, the banner from the most recent banner or native load, is paused.
     */
    public void onPause() {
        if (flowAd != null) {
            flowAd.pause();
        }
    }

    /**
     * Mirrors onPause and reaches only the banner currently held in flowAd.
     */
    public void onResume() {
        if (flowAd != null) {
            flowAd.resume();
        }
    }


}
