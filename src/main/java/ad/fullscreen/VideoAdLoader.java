/*
 * Fetches an ad flow from the server and plays its video as soon as it loads, with no caching or
 * retries. fetchAndLoad shows the loading dialog and posts a query with adType 4 for the given
 * adKey; on success it hands the flow to loadWithCallback, which preloads by the flow's league
 * code id. LoadRequestCallback then closes the dialog, sends a league action and plays the video.
 * RewardCallback reports the adKey on payout or close, and an empty ResponseBean on error.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.RewardInfo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.mediation.AdUtils;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.ui.dialog2.LoadingDialog;
import app.util2.LogUtils;

public class VideoAdLoader {
  public static VideoAdLoader instance;

  /**
   * Lazily created single instance shared by all callers.
   */
  public static VideoAdLoader getInstance() {
    if (instance == null) {
      synchronized (VideoAdLoader.class) {
        if (instance == null) {
          instance = new VideoAdLoader();
        }
      }
    }
    return instance;
  }

  public VideoAd adLoader;

  /**
   * The shared adLoader field is replaced on every call. LoadRequestCallback keeps the instance
   * created for its own request.
   */
  public final void loadWithCallback(Activity activity, AdFlowVo flowVo, String adKey, ResponseListener callback) {
    adLoader = new VideoAd();

    String leagueId = flowVo.getLeagueCodeId();
    adLoader.preloadVideo(activity, flowVo, leagueId, new LoadRequestCallback(this, activity, flowVo, adKey, callback));
  }

  class LoadRequestCallback implements RewardLoadListener {

    private final Activity activity;
    private final AdFlowVo flowVo;
    private final String adKey;
    private final ResponseListener callback;
    private final VideoAd ad;

    public LoadRequestCallback(VideoAdLoader videoAdLoader, Activity activity, AdFlowVo flowVo, String adKey, ResponseListener callback) {
      // Correct only because loadWithCallback builds this object right after assigning adLoader;
      // built at any other point, it would capture whatever loader is current.
      this.ad = videoAdLoader.adLoader;
      this.activity = activity;
      this.flowVo = flowVo;
      this.adKey = adKey;
      this.callback = callback;
    }

    @Override public void onLoaded() {
      LoadingDialog.dismissLoadingAsync();
      // 已加载
      sendAdLoadLog(activity, flowVo);
      // No adId is passed, unlike the show in FullScreenVideoAd.
      ad.showVideo(activity, adKey, null, new RewardCallback(this));
    }

    /**
     * The caller gets an empty ResponseBean, so the code and message reach only the toast and the
     * log.
     */
    @Override public void onLoadFailed(int errCode, String msg) {
      LoadingDialog.dismissLoadingAsync();
      // 失败提示
      flowVo.showErrorToast(errCode, msg);
      LogUtils.logAd(String.format("onLoadFailed code：%s，msg：%s", errCode, msg));
      if (callback != null) {
        callback.onErrorResponse(new ResponseBean());
      }
    }

    class RewardCallback implements RewardAdListener {
      private final LoadRequestCallback requestCallback;

      public RewardCallback(LoadRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
      }

      /**
       * A payout and a later close both call onSuccessResponse with the same adKey, so a caller
       * can hear success twice for one play.
       */
      @Override public void reportBill(String rewardTime, String uid) {
        if (requestCallback.callback != null) {
          RewardInfo result = new RewardInfo();
          result.adKey = requestCallback.adKey;
          requestCallback.callback.onSuccessResponse(result.adKey);
        }
      }

      @Override public void onAdClose() {
        if (requestCallback.callback != null) {
          RewardInfo result = new RewardInfo();
          result.adKey = requestCallback.adKey;
          requestCallback.callback.onSuccessResponse(result.adKey);
        }
      }

      @Override public void onAdComplete() {
      }

      @Override public void onSkippedVideo() {
      }

      /**
       * The error code and message are dropped; the caller gets an empty ResponseBean.
       */
      @Override public void onError(int errorCode, String msg) {
        if (requestCallback.callback != null) {
          requestCallback.callback.onErrorResponse(new ResponseBean());
        }
      }

      @Override public void onAdShow() {
      }
    }
  }

  /**
   * Sends league action 6 for the flow's league code id; both outcomes are ignored.
   */
  public final void sendAdLoadLog(Activity activity, AdFlowVo flowVo) {
    final String policyId = flowVo.getLeagueCodeId();
    AdUnionHelper.requestLeagueAction(activity, policyId, flowVo.leagueType, flowVo.adType, null, 6, null, new ResponseListener() {
      @Override public void onSuccessResponse(Object o) {

      }

      @Override public void onErrorResponse(ResponseBean response) {

      }
    });
  }

  /**
   * The dialog is dismissed on every error path here and in LoadRequestCallback, and before
   * playback on success.
   */
  public void fetchAndLoad(final Activity activity, final String adKey, final ResponseListener callback) {
    LoadingDialog.showLoading(activity, false);
    String adQuery = AdUnionHelper.buildAdQuery(activity, adKey, 4);
    HttpRequest request = HttpRequest.create();
    request.setTag(activity.toString());
    request.setBody(adQuery);
    request.setCallback(new ResponseListener() {
      @Override public void onErrorResponse(ResponseBean response) {
        LoadingDialog.dismissLoadingAsync();
        if (callback != null) {
          callback.onErrorResponse(response);
        }
      }

      @Override public void onSuccessResponse(Object o) {
        AdunionResponseDto<AdFlowVo> result = (AdunionResponseDto<AdFlowVo>) o;
        // An empty body is reported as an error with an empty ResponseBean.
        if (result == null || result.data == null) {
          LoadingDialog.dismissLoadingAsync();
          if (callback != null) {
            callback.onErrorResponse(new ResponseBean());
          }
          return;
        }
        AdFlowVo flowVo = result.data;
        if (!TextUtils.isEmpty(flowVo.policyId)) {
          AdUtils.saveAdPolicyId(activity, flowVo.policyId);
        }
        loadWithCallback(activity, flowVo, adKey, callback);
      }
    });

    PolicyApi.getInstance().requestPolicyDetail(request);
  }
}
