/*
 * Wraps the mediation SDK's ATBannerView. preload creates a screen-wide view for the ad id and
 * installs a listener that turns load, impression, click, close and refresh events into
 * AdUnionHelper reports and callbacks. It then calls p() unless the status flag is set. show
 * stores the container, scene and banner listener, and adds the view to the container. The
 * listener reads those fields when events fire, so scene and the banner listener take effect only
 * for events after show. platform and ritId come from the status info read on each load success.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

import f.a.a.b.a_2;
import f.a.d.c.b_2;
import f.a.d.c.c_2;
import f.a.d.c.l;
import f.a.d.c.p;

public class ToponNativeBanner implements AdProvider {

    /**
     * Created anew by each preload; show adds this instance to the container.
     */
    ATBannerView bannerView;
    FrameLayout container;
    /**
     * Set by show. Each callback checks it for null, so events before show reach only listener1.
     */
    BannerAd2.BannerListener listener;

    private Integer platform;
    private String scene;//上报用
    /**
     * Holds the upstream id taken from the status info on load success. It is null in reports when
     * that info was missing.
     */
    private String ritId;//上报用

    @Override
    public void destroy() {

        // Calls n() on the banner, then empties the container; each step is skipped if its field
        // was never set.
        if(bannerView != null){
            bannerView.n();
        }

        if(container != null){
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    @Override
    public void preload(Activity activity1, String adId, AdLoadListener listener1) {

        bannerView = new ATBannerView(activity1);
        bannerView.setPlacementId(adId);

        Resources resources = activity1.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenW = dm.widthPixels;
        // The width is fixed to the screen's pixel width and the height wraps its content.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(screenW, ViewGroup.LayoutParams.WRAP_CONTENT));

        bannerView.setBannerAdListener(new a_2() {
            @Override
            public void a(Context context, b_2 callbackInfo, l network) {

            }

            @Override
            public void b(p adError) { // 广告自动刷新失败
                LogUtils.logAd("onBannerAutoRefreshFail: " + adError.c());
            }

            @Override
            public void c(b_2 entity) { // 广告自动刷新成功
                LogUtils.logAd("onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void d(p adError) { // 广告加载失败

                LogUtils.logAd("ToponNativeBanner onBannerFailed: " + adError.c());

                String toast = String.format("ToponNativeBanner load adId:%s,%s", adId, adError.c());
                // This failure report sends scene, which stays null unless show ran before the
                // load failed.
                AdUnionHelper.requestLeagueActionWithUuid(activity1, adId,
                        8, 2, scene, 7, null, toast, null);

                LogUtils.logAd(toast);
                AdUtils.showDebugMessage(toast);
                AdLog.logInfo(toast);

                // A load failure goes both to the banner listener from show, if set, and to
                // listener1 from preload.
                if (listener != null) listener.onAdFailed(toast);//加载失败
                if(listener1 != null) listener1.onLoadFailed();//加载失败
            }

            @Override
            public void e(boolean b, b_2 callbackInfo, boolean refreshSuccess) {
                LogUtils.logAd("onDeeplinkCallback:" + callbackInfo.toString() + "--status:" + refreshSuccess);
            }

            @Override
            public void f(b_2 callbackInfo) { // 广告展示

                LogUtils.logAd("onBannerShow:" + callbackInfo.toString());
                // The impression and click reports differ only by 3 versus 4, and both send the
                // ritId and platform from the last load whose status info was present.
                AdUnionHelper.submitLeagueAction(activity1, adId, 8, ritId, platform, 2, scene, 3, null, null, null);
                if (listener != null) listener.onAdPresent();
            }

            @Override
            public void g(b_2 callbackInfo) { // 广告点击

                LogUtils.logAd("onBannerClicked:" + callbackInfo.toString());
                AdUnionHelper.submitLeagueAction(activity1, adId, 8, ritId, platform, 2, scene, 4, null, null, null);
            }

            @Override
            public void h(b_2 callbackInfo) { // 广告关闭

                LogUtils.logAd("onBannerClose:" + callbackInfo.toString());
                if (listener != null) listener.onAdClose();
            }

            @Override
            public void i() { // 加载成功

                LogUtils.logAd("ToponNativeBanner onBannerLoaded");

                AdUnionHelper.requestLeagueActionWithUuid(activity1, adId,
                        8, 2, scene, 6, null, null, null);

                // After each load success the status info is read to refresh platform and ritId.
                // If the info or its entry is null, both keep their earlier values.
                c_2 adStatusInfo = bannerView.l();
                // Logs two booleans: whether the status is null, and whether the status or its
                // entry is null.
                LogUtils.logAd(String.format("ToponNativeBanner adStatusInfo:%s,getATTopAdInfo:%s",
                        (adStatusInfo == null),
                        (adStatusInfo == null || null == adStatusInfo.a())
                ));
                if(adStatusInfo != null && adStatusInfo.a() != null){

                    b_2 entity = adStatusInfo.a();

                    /**
                     * 获取实际上游的平台信息和广告id
                     */
                    platform = AdUnionHelper.toChannelId(entity.b());//上报用
                    ritId = entity.c();//上报用

                    String name = AdUnionHelper.toChannelName(entity.b());

                    String msg = String.format("ToponNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s",
                            entity.b(), name, ritId, entity.a());
                    LogUtils.logAd(msg);
                    AdUtils.showDebugMessage(msg);
                }

                if(listener1 != null) listener1.onLoadSuccess();
            }
        });

        // When the status flag is set, only a debug message is shown and p() is not called. A null
        // status counts as unset.
        c_2 adStatusInfo = bannerView.l();
        if (adStatusInfo != null && adStatusInfo.b()) {
            AdUtils.showDebugMessage("ToponNativeBanner isLoading...");
        } else {
            bannerView.p();
        }
    }

    @Override
    public void show(Activity activity1, FrameLayout container1, String scene1, BannerAd2.BannerListener listener1) {

        container = container1;
        scene = scene1;//上报用
        listener = listener1;

        // No params are passed here, so the screen-width FrameLayout params set in preload apply.
        container.addView(bannerView);
    }
}
