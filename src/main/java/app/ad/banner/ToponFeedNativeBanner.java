/*
 * Shows one native ad from the mediation SDK inside a full-width ATNativeAdView that is 340dp
 * tall, with a close button placed at its top-right corner. preload builds the loader with a
 * callback that reports load success or failure to AdUnionHelper and listener1. It then creates
 * the view, passes the loader the size as key_width and key_height, and either shows an isLoading
 * debug message or calls d() on the loader. show takes the ad held by the loader, attaches adView
 * to the container if needed, and replaces nativeAd. It then wires impression, click and close
 * callbacks and adds the close button. Impression data fills platform and placement for the later
 * click report.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lanlelin.adunion.R;

import com.anythink.nativead.api.ATNativeAdView;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ScreenUtil;

import f.a.d.c.b_2;
import f.a.d.c.c_2;
import f.a.d.c.p;
import f.a.f.b.a_2;
import f.a.f.b.d_2;
import f.a.f.b.e_2;
import f.a.f.b.g_2;
import f.a.f.b.i_2;

import java.util.HashMap;
import java.util.Map;

public class ToponFeedNativeBanner implements AdProvider {

    /**
     * Created by each preload; show returns early while it is null.
     */
    a_2 atNative;
    /**
     * Holds the ad last passed to show. The previous ad gets i() when show replaces it, and
     * destroy makes the same call.
     */
    i_2 nativeAd;
    /**
     * Created anew by each preload. show empties it and attaches it to the container only when it
     * has no parent.
     */
    ATNativeAdView adView;
    /**
     * Built once by addCloseButton and reused across show calls, so it has to be detached from any
     * earlier parent before each add.
     */
    ImageView closeButton;

    private Integer platform;
    /**
     * Set to the ad id given to preload and sent as the first id in impression and click reports.
     */
    private String scene;//上报用
    /**
     * Holds the upstream id from the impression callback. It is null in a click report sent before
     * any impression.
     */
    String placement;

    @Override
    public void destroy() {

        // Only nativeAd is touched here; adView and its container are left as they are.
        if (nativeAd != null) {
            nativeAd.i();
        }
    }

    /**
     * Creates the button once: 30dp square with 5dp padding and a 2dp margin from the top-right
     * corner. Later calls keep the existing button and its layout params.
     */
    private void addCloseButton(Context context) {
        if (closeButton == null) {
            closeButton = new ImageView(context);
            closeButton.setImageResource(R.drawable.ad_close);//close button's image
            int padding = ScreenUtil.dp2px(context, 5f);
            closeButton.setPadding(padding, padding, padding, padding);

            //close button's layout params
            int closeLpWidth = ScreenUtil.dp2px(context, 30f);
            int closeLpMargin = ScreenUtil.dp2px(context, 2);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeLpWidth, closeLpWidth);
            lp.topMargin = closeLpMargin;
            lp.rightMargin = closeLpMargin;
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            closeButton.setLayoutParams(lp);
        }
    }

    @Override
    public void preload(Activity activity, String adId, AdLoadListener listener1) {

        scene = adId;//上报用

        // The success and failure reports differ only by 6 versus 7 and the failure message, and
        // neither sends a scene.
        atNative = new a_2(activity, adId, new g_2() {
            @Override
            public void a() {
                LogUtils.logAd("ToponFeedNativeBanner onNativeAdLoaded");
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId,
                        8, 3, null, 6, null, null, null);
                if (listener1 != null) listener1.onLoadSuccess();
            }

            @Override
            public void b(p adError) {
                // The error's third field is appended only when its first field equals "4001";
                // otherwise an empty string fills that slot.
                String msg = String.format("ToponFeedNativeBanner onNativeAdLoadFail adId:%s,Code:%s,Desc:%s,%s",
                        adId, adError.a(), adError.b(), "4001".equals(adError.a()) ? adError.c() : "");
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId,
                        8, 3, null, 7, null, msg, null);
                LogUtils.logAd(msg);
                AdUtils.showDebugMessage(msg);
                if (listener1 != null) listener1.onLoadFailed();
            }
        });

        adView = new ATNativeAdView(activity);

        // With 0dp padding the extras are the full screen width and 340dp. For example, a
        // 1080-pixel screen at density 3 gives 1080 by 1020. Any padding shrinks both values by
        // twice its size.
        int padding = ScreenUtil.dp2px(activity, 0);
        int defaultHeight = ScreenUtil.dp2px(activity, 340);

        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenW = dm.widthPixels;

        adView.setPadding(padding, padding, padding, padding);

        // Uses the same screen width and 340dp height that show gives adView's layout params.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", screenW - (padding * 2));
        localExtra.put("key_height", defaultHeight - (padding * 2));

        atNative.e(localExtra);

        // When the status flag is set, only a debug message is shown and d() is not called. A null
        // status counts as unset.
        c_2 adStatusInfo = atNative.a();
        if (adStatusInfo != null && adStatusInfo.b()) {
            AdUtils.showDebugMessage("ToponFeedNativeBanner isLoading...");
        } else {
            atNative.d();
        }
    }

    /**
     * Returns without calling listener1 when preload has not run or the loader has no ad to give.
     */
    @Override
    public void show(Activity activity, FrameLayout container, String scene1, BannerAd2.BannerListener listener1) {

        if (atNative == null) {
            LogUtils.logAd("ToponFeedNativeBanner atNative == null ");
            return;
        }

        i_2 ad = atNative.b();

        if (ad == null) {
            LogUtils.logAd("ToponFeedNativeBanner nativeAd == null");
            return;
        }

        int defaultHeight = ScreenUtil.dp2px(activity, 340);

        if (adView != null) {

            // Emptying the view first keeps children from a previous show from staying under the
            // new ad.
            adView.removeAllViews();

            // Attaching only a parentless view avoids a second addView on a repeated show. A view
            // still inside another container stays there.
            if (adView.getParent() == null){
                container.addView(adView, new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, defaultHeight));
            }
        }

        // The previous ad gets i() before the new one is stored, the same call destroy makes.
        if (nativeAd != null) {
            nativeAd.i();
        }

        nativeAd = ad;

        nativeAd.z(new e_2() {
            @Override
            public void f(ATNativeAdView view, b_2 entity) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdImpressed:\n" + entity.toString());
                if (entity != null) {

                    /**
                     * 获取实际上游的平台信息和广告id
                     */
                    platform = AdUnionHelper.toChannelId(entity.b());//上报用
                    // Overwrites placement with the impression's upstream id, so later click
                    // reports send that id.
                    placement = entity.c();//上报用

                    String name = AdUnionHelper.toChannelName(entity.b());

                    String msg = String.format("ToponFeedNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s",
                            entity.b(), name, placement, entity.a());
                    LogUtils.logAd(msg);
                    AdUtils.showDebugMessage(msg);
                }

                // This impression report differs from the click report in d below only by 3 in
                // place of 4.
                AdUnionHelper.submitLeagueAction(activity, scene, 8, placement, platform,
                        3, scene1, 3, null, null, null);

                // 回调banner曝光
                if (listener1 != null) listener1.onAdPresent();
            }

            @Override
            public void d(ATNativeAdView view, b_2 entity) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdClicked:\n" + entity.toString());

                AdUnionHelper.submitLeagueAction(activity, scene, 8, placement, platform,
                        3, scene1, 4, null, null, null);
            }

            @Override
            public void e(ATNativeAdView view) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdVideoStart");
            }

            @Override
            public void b(ATNativeAdView view, int progress) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdVideoProgress:" + progress);

            }

            @Override
            public void c(ATNativeAdView view) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdVideoEnd");

            }

            @Override
            public void a(ATNativeAdView view, b_2 entity, boolean isSuccess) {
                LogUtils.logAd("ToponFeedNativeBanner onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }
        });

        nativeAd.y(new d_2() {
            @Override
            public void a(ATNativeAdView view, b_2 entity) {
                LogUtils.logAd("ToponFeedNativeBanner native ad onAdCloseButtonClick");
                // The view is removed from its parent and emptied only while still attached.
                // listener1.onAdClose runs either way.
                if (view.getParent() != null) {

                    ((ViewGroup)view.getParent()).removeView(view);

                    view.removeAllViews();
                }
                // 回调banner关闭
                if (listener1 != null) listener1.onAdClose();
            }
        });


        // The options carry the shared close button and have the logo turned off before they are
        // passed to w.
        NativeViewOptions options = new NativeViewOptions( activity );
        addCloseButton( activity );
        options.setCloseView( closeButton );
        //构建自渲染广告的样式
        options.setDisplayLogo(false);
        // Any exception from w is swallowed, so the close button is still added and the view is
        // still made visible.
        try {
            nativeAd.w(adView, options);
        } catch (Exception e) {
            // 渲染异常时忽略
        }

        // Detaching first keeps addView from throwing if w or an earlier call left the button
        // inside another parent.
        if (closeButton.getParent() != null) {
            ((ViewGroup) closeButton.getParent()).removeView(closeButton);
        }
        adView.addView( closeButton );
        adView.setVisibility( View.VISIBLE );

        //直接注册点击view:
        nativeAd.u(adView, options.getLayout(), null);
    }
}
