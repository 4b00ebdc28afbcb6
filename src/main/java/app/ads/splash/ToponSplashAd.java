/*
 * Loads a mediated splash ad and shows it inside a caller-supplied container. load saves the
 * activity, container, ids and listener in fields, builds a request info object and a loader that
 * takes this object as its listener, then calls either k or h on the loader depending on f(). The
 * overridden callbacks below receive the loader's results. h records the serving network's id and
 * ad id, which the later click, show and dismiss callbacks reuse. Timeouts and failures reach the
 * SplashListener through onError with -2, -3 or the parsed error code.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.qq.e.ads.gdt.DownloadApkConfirmDialogWebView;

import f.a.d.c.k;
import f.a.d.c.l;
import f.a.d.c.p;

import java.util.HashMap;
import java.util.Map;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class ToponSplashAd implements SplashLoader, f.a.i.b.c_2 {
  /**
   * Created in load and read again in h, so h depends on load having run first on this instance.
   */
  public f.a.i.b.a_2 adLoader;
  public SplashListener callback;

  public Activity activity;
  public FrameLayout container;
  public String adId, placementId;
  public String toponAdId;
  /**
   * networkFirmId and toponAdId stay null until h finds status info, and load never clears them,
   * so values from an earlier load on the same instance carry into later reports.
   */
  public Integer networkFirmId;

  @Override public void load(Activity activity,  TextView splashSkip, String adId, String placementId, FrameLayout container, SplashListener callback){
    this.activity = activity;
    this.callback = callback;
    this.container = container;
    this.adId = adId;
    this.placementId = placementId;

    // Layout params width and height can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) instead of
    // pixel sizes; those values go into key_width and key_height unchanged.
    ViewGroup.LayoutParams containerParams  = container.getLayoutParams();
    int orientation = activity.getResources().getConfiguration().orientation;

    k juOfferInfo = new GDTATRequestInfo(AdConfig.gdtAppId, AdConfig.yhAppId);
    juOfferInfo.setAdSourceId(AdConfig.yhAppKey);

    LogUtils.logAd("YoulianghuiAppID: " + AdConfig.gdtAppId + ",ylhSplashAdId:" + AdConfig.yhAppId + "，topOnSplashAdId：" + AdConfig.yhAppKey);
    // Passing this as the listener argument is what routes results to h, g, onAdLoadTimeout and
    // the other overrides below.
    adLoader = new f.a.i.b.a_2(activity, adId, juOfferInfo, this, 5000);
    Map<String, Object> localMap = new HashMap<>();
    localMap.put("key_width", containerParams.width);
    localMap.put("key_height", containerParams.height);
    localMap.put("ad_click_confirm_status", true); //set Need Button Click Confirm 是否需要二次点击
    adLoader.j(localMap);

    // When f() is true, k gets the container straight away and no request is made; otherwise the
    // loader's status is checked before h() is called.
    if (adLoader.f()) {
      // ready.
      LogUtils.logAd("SplashAd is ready to show.");
      adLoader.k(activity, container);
    } else {
      // not ready
      LogUtils.logAd("SplashAd isn't ready to show, start to request.");
      f.a.d.c.c_2 adStatusInfo = adLoader.c();
      //This splash ad source is loading. You can't request another ad source.
      //这个广告源正在加载中，不能再做下一步加载
      if (adStatusInfo != null && adStatusInfo.b()) {
        AdUtils.showDebugMessage("ToponSplashAd isLoading...");
        return;
      }

      //请求开屏广告...
      adLoader.h();
    }
    // Runs after either branch and is skipped only by the early return above.
    f.a.i.b.a_2.d(activity, adId, null);
  }

  //Called when the return request ends.
  //当返回请求结束的时候回调。
  @Override public void h(boolean isTimeout) {
    LogUtils.logAd("onAdLoaded--------- isTimeout: " + isTimeout);

    // On the non-timeout path the serving network is logged, a request report is sent, and k is
    // called with the container; on the timeout path only the listener is told.
    if (!isTimeout) {
      f.a.d.c.c_2 adStatusInfo = adLoader.c();
      // Both format arguments are booleans: the first is true when status info is null, the second
      // when it or its a() is null.
      LogUtils.logAd(String.format("ToponSplashAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.a() == null));
      if (adStatusInfo != null && adStatusInfo.a() != null){
        f.a.d.c.b_2 juOfferInfo = adStatusInfo.a();
        networkFirmId = AdUnionHelper.toChannelId(juOfferInfo.b());
        toponAdId = juOfferInfo.c();
        String channelName = AdUnionHelper.toChannelName(juOfferInfo.b());
        String adMsg = String.format("ToponSplashAd 实际平台：%s,%s，id：%s，eCPM：%s",juOfferInfo.b(), channelName,toponAdId, juOfferInfo.a());
        LogUtils.logAd(adMsg);
        LogUtils.logAd(adMsg);
        AdUtils.showDebugMessage(adMsg);
      }

      // Sent even when status info was null, so the report can go out before networkFirmId and
      // toponAdId are known for this load.
      AdUnionHelper.requestLeagueActionWithUuid(activity,adId, 8, 1, placementId, 6,null, null,null);
      adLoader.k(activity, container);

    }else {

      if (this.callback != null) {
        // -2 marks a timeout reported through h, and onAdLoadTimeout uses -3, so a listener can
        // tell the two apart.
        this.callback.onError(-2, "onAdLoaded isTimeout");
      }

    }


  }

  //Called when the ad request times out.
  //广告请求超时的时候回调的方法。
  @Override public void onAdLoadTimeout() {
    LogUtils.logAd("onAdLoadTimeout");
    if (this.callback != null) {
      this.callback.onError(-3, "onAdLoadTimeout");
    }
  }

  //Called when the request fails.
  //请求失败的回调。
  @Override public void g(p errorInfo) {
    LogUtils.logAd("onNoAdError---------:" + errorInfo.c());

    String errorMessage = String.format("TopOn SplashAd adId:%s,%s",adId, errorInfo.c());

    AdUnionHelper.requestLeagueActionWithUuid(activity,adId, 8, 1, placementId, 7,null, errorMessage,null);

    LogUtils.logAd(errorMessage);
    AdUtils.showDebugMessage(errorMessage);
    AdLog.logInfo(errorMessage);

    if (this.callback != null) {
      int code = 0;
      // a() is parsed as an int and any exception leaves code at 0: "4001" gives 4001, while null
      // or "abc" gives 0. The listener's message comes from b(), while the logs use c().
      try {
        code = Integer.valueOf(errorInfo.a());
      }catch (Exception e){

      }
      this.callback.onError(code, errorInfo.b());
    }
  }

  //deeplink 回调
  @Override
  public void b(f.a.d.c.b_2 aTAdInfo, boolean status) {
    LogUtils.logAd("onDeeplinkCallback:" + aTAdInfo.toString() + "--status:" + status);
  }
  //开屏广告点击事件
  @Override
  public void c(f.a.d.c.b_2 entity) {
    LogUtils.logAd("onAdClick:\n" + entity.toString());
    //上报点击日志
    AdUnionHelper.submitLeagueAction(activity, adId, 8, toponAdId, networkFirmId, 1, placementId, 4,null,null,null);

  }
  //	开屏广告展示事件
  @Override
  public void d(f.a.d.c.b_2 entity) {
    LogUtils.logAd("onAdShow:\n" + entity.toString());
    //上报展示日志
    AdUnionHelper.submitLeagueAction(activity, adId, 8, toponAdId, networkFirmId, 1, placementId, 3,null,null,null);

  }

  //开屏广告关闭事件
  @Override
  public void e(f.a.d.c.b_2 entity, f.a.i.b.g_2 splashAdExtraInfo) {
    LogUtils.logAd("onAdDismiss:\n" + entity.toString());
    if (this.callback != null) {
      // networkFirmId is whatever h stored, which is null when no status info was found.
      this.callback.onDismiss(networkFirmId);
    }

  }

  /**
   * Only GDTDownloadFirmInfo opens a confirmation web dialog with its URL and callback; any other
   * download info type gets no dialog from this method.
   */
  @Override
  public void a(Context context, f.a.d.c.b_2 adInfo, l downloadFirmInfo) {
    if (downloadFirmInfo instanceof GDTDownloadFirmInfo) {
      GDTDownloadFirmInfo gdtDownloadFirmInfo = (GDTDownloadFirmInfo) downloadFirmInfo;
      new DownloadApkConfirmDialogWebView(context, gdtDownloadFirmInfo.appInfoUrl, gdtDownloadFirmInfo.confirmCallBack).show();
      LogUtils.logAd("nonDownloadConfirm open confirm dialog");
    }
  }

}
