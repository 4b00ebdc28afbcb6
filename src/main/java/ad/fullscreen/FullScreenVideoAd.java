/*
 * Loads and plays full-screen video ads through a server-driven flow: startRequest mints a request
 * id, requestAd posts an ad query for adType, and the returned AdFlowVo goes to startLoad, which
 * walks the flow's ad ids or its price tiers until one preloads. A preload success marks the ad
 * cached, fires any waiting loadCallback and fetches an adId for the next show. showAd and preload
 * choose between playing that cached ad and starting a new request. The loading, cached, requestId
 * and requestCounts fields are shared by these asynchronous callbacks and stop repeat requests.
 * After a play pays out or closes, showCachedAd starts a new request so the cache refills.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.data.RewardInfo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.mediation.AdConfig;
import ad.mediation.AdDisplayHelper;
import ad.mediation.AdUtils;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.RewardVideoCallback;
import app.device.ElapsedTimer;
import app.http.request.HttpRequest;
import app.net.callback.ResponseListener;
import app.ui.dialog2.LoadingDialog;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAd {
  /**
   * Ad category sent in the query by requestAd; subclasses overwrite it in their constructors, for
   * example PreloadedVideoAd uses 4.
   */
  public int adType = 5;
  /**
   * Id of the ad or tier that last preloaded; loadWithLoader stores the show counters and last
   * show time under it.
   */
  public String policyId;

  /**
   * A fresh id per call means isRepeatRequest finds no count for it and lets the first requestAd
   * through.
   */
  public void startRequest(Activity activity) {
    requestId = UUID.randomUUID().toString().replaceAll("-", "");
    requestAd(activity);
  }

  public final void requestAd(final Activity activity) {
    // Trace: after startRequest the count is 0, so this check passes and the count is raised to 1;
    // a retryLoad under the same id then sees 1 and ends here in onShowFailed instead of querying
    // again.
    if (isRepeatRequest()) {
      onShowFailed();
      return;
    }
    // 加载中
    loading = true;
    // The count is raised before the request is sent, so a second requestAd under this id while
    // the first is in flight is also treated as a repeat.
    incrementRequestCount();
    LogUtils.logAd("HuiduFullScreenVideoAd>>>请求uuid = " + requestId + "  当前请求次数 = " + requestCounts.get(requestId));
    String adQuery = AdUnionHelper.buildAdQuery(activity, null, adType);
    HttpRequest request = HttpRequest.create();
    request.setTag(activity.toString());
    request.setBody(adQuery);
    request.setCallback(new ResponseListener() {
      @Override public void onErrorResponse(ResponseBean response) {
        // Clearing loading lets a later preload or showAd start a new request.
        loading = false;
        if (loadCallback != null) {
          loadCallback.onLoadFailed(response.getErrorCode(), response.getErrorDesc());
        }
      }

      @Override public void onSuccessResponse(Object o) {
        AdunionResponseDto<AdFlowVo> result = (AdunionResponseDto<AdFlowVo>) o;
        // A missing body is reported with code -1 and clears loading, the same way a network error
        // is handled.
        if (result == null || result.data == null) {
          loading = false;
          if (loadCallback != null) {
            loadCallback.onLoadFailed(-1, "广告加载显示失败");
          }
          return;
        }
        AdFlowVo vo = result.data;
        if (!TextUtils.isEmpty(vo.policyId)) {
          AdUtils.saveAdPolicyId(activity, vo.policyId);
        }
        startLoad(activity, vo);
      }
    });

    PolicyApi.getInstance().requestPolicyDetail(request);
  }

  /**
   * Number of server requests made per request id; a count of 1 or more marks the id as used in
   * isRepeatRequest.
   */
  public Map<String, Integer> requestCounts = new HashMap<>();
  /**
   * Flow of the ad that last preloaded; its limit counters are reset when that ad shows.
   */
  public AdFlowVo currentFlow;

  public final void incrementRequestCount() {
    // A null or empty id, as left by onPreloadSuccess or onShowFailed, gets a new id starting at
    // 0, so the count below becomes 1.
    if (TextUtils.isEmpty(requestId)) {
      requestId = UUID.randomUUID().toString().replaceAll("-", "");
      requestCounts.put(requestId, 0);
    }
    Integer count = requestCounts.get(requestId);
    if (count == null) {
      count = 0;
    }
    ++count;
    requestCounts.put(requestId, count);
  }

  /**
   * 是否是重复请求
   */
  public final boolean isRepeatRequest() {
    // Without an id nothing can repeat; incrementRequestCount will create one.
    if (TextUtils.isEmpty(requestId)) {
      return false;
    }
    Integer requestCount = requestCounts.get(requestId);
    if (requestCount == null) {
      // An unknown id is registered at 0 and allowed.
      requestCounts.put(requestId, 0);
    } else if (requestCount >= 1) {
      return true;
    }
    return false;
  }

  /**
   * Created anew by startLoad for every flow; loadWithLoader plays it and destroys it on close.
   */
  public VideoAd adLoader;

  /**
   * Fetched in onPreloadSuccess and handed to the next showVideo, then cleared after that one use.
   */
  public String adId;

  public void setLoadCallback(RewardLoadListener callback) {
    loadCallback = callback;
  }

  /**
   * Hides the loading dialog, then plays adLoader. A payout gives the caller a RewardInfo with
   * transId and userData, while a plain close gives only the adKey string. Both paths start a new
   * request so the cache refills.
   */
  public final void showCachedAd(final Activity activity, final String adKey, final ResponseListener callback) {
    LoadingDialog.dismissLoadingAsync();
    loadWithLoader(activity, adKey, new RewardAdListener() {
      @Override public void reportBill(String rewardTime, String uid) {
        // AdConfig.adCallback hears a close on the payout path as well as on a plain close.
        if (AdConfig.adCallback != null) {
          AdConfig.adCallback.onAdClose();
        }
        if (callback != null) {
          RewardInfo result = new RewardInfo();
          result.transId = uid;
          result.userData = rewardTime;
          result.adKey = adKey;
          LogUtils.logAd("onAdClose reward: transId" + uid);
          callback.onSuccessResponse(result);
        }
        startRequest(activity);
      }

      @Override public void onAdClose() {
        if (AdConfig.adCallback != null) {
          AdConfig.adCallback.onAdClose();
        }
        if (callback != null) {
          RewardInfo result = new RewardInfo();
          result.adKey = adKey;
          callback.onSuccessResponse(result.adKey);
        }
        startRequest(activity);
      }

      @Override public void onAdShow() {
        // Only callbacks of type RewardVideoCallback are told the ad is ready.
        if (callback != null) {
          if (callback instanceof RewardVideoCallback) {
            ((RewardVideoCallback) callback).onReady();
          }
        }
      }

      @Override public void onAdComplete() {
      }

      @Override public void onSkippedVideo() {
      }

      @Override public void onError(int errorCode, String message) {
        if (callback != null) {
          ResponseBean error = new ResponseBean();
          error.setErrorCode(errorCode);
          error.setErrorDesc(message);
          callback.onErrorResponse(error);
        }
      }
    });
  }

  /**
   * Clears loadCallback and cached before playing, so the listener that triggered this show is not
   * fired again and preload fetches a new ad instead of reusing the one on screen. With adLoader
   * null nothing plays and the listener is never called.
   */
  public final void loadWithLoader(final Activity activity, String adKey, final RewardAdListener callback) {
    loadCallback = null;
    cached = false;

    if (adLoader != null) {
      adLoader.showVideo(activity, adKey, adId, new RewardAdListener() {
        @Override public void reportBill(String rewardTime, String uid) {
          if (callback != null) {
            callback.reportBill(rewardTime, uid);
          }
        }

        // The loader is destroyed before the caller hears the close; startLoad creates a new one
        // for the next flow.
        @Override public void onAdClose() {
          if (adLoader != null) {
            adLoader.destroy();
          }
          if (callback != null) {
            callback.onAdClose();
          }
        }

        @Override public void onAdComplete() {
          if (callback != null) {
            callback.onAdComplete();
          }
        }

        @Override public void onAdShow() {
          // Show limits are counted only once a flow has preloaded, and they are keyed by
          // policyId, the id that loaded.
          if (currentFlow != null) {
            AdUtils.incrementHourlyShowCount(activity, policyId);
            AdUtils.incrementDailyShowCount(activity, policyId);
            AdUtils.saveLastShowTime(activity, policyId, ElapsedTimer.getInstance().currentTimeMillis());

            // 重置
            currentFlow.resetLimitTimes(activity);
          }
          if (callback != null) {
            callback.onAdShow();
          }
        }

        @Override public void onSkippedVideo() {
          if (callback != null) {
            callback.onSkippedVideo();
          }
        }

        @Override public void onError(int errorCode, String message) {
          if (callback != null) {
            callback.onError(errorCode, message);
          }
        }
      });
    }
    // Cleared right after the showVideo call so an adId serves at most one show.
    adId = null;
  }

  /**
   * Does nothing while an ad is cached or a request is in progress; otherwise starts a request
   * whose result stays cached for a later showAd.
   */
  public void preload(final Activity activity) {
    if (isCached()) {
      LogUtils.logAd("视频 缓存存在 adType：" + adType);
      return;
    }
    if (!isLoading()) {
      AdUtils.showDebugMessage("视频 没有缓存 正在加载中...");
      startRequest(activity);
    }
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean loading;

  public boolean cached;

  public boolean isCached() {
    return cached;
  }

  /**
   * First price passed to setPrice; isPriceDropped compares later prices against it.
   */
  public Double basePrice;

  /**
   * isMiniPrice picks between walking the flow's plain ad ids (loadCurrentAd) and its price tiers
   * with show limits (loadFlowItem).
   */
  public final void startLoad(Activity activity, AdFlowVo flowVo) {
    adLoader = new VideoAd();

    if (flowVo.isMiniPrice()) {
      loadCurrentAd(activity, flowVo);
    } else {
      loadFlowItem(activity, flowVo);
    }
  }

  /**
   * Receives the outcome of the load in progress; showAd sets it after starting or joining a load,
   * and loadWithLoader clears it once a show begins.
   */
  public RewardLoadListener loadCallback;

  /**
   * With caching enabled and an ad ready, it plays at once. Otherwise it plays from onLoaded once
   * onPreloadSuccess fires; on failure the dialog closes and the caller gets the error. With caching disabled, a new request
   * is always made, even if an ad is cached.
   */
  public void showAd(final Activity activity, final String adKey, final ResponseListener callback) {
    // The dialog stays up until showCachedAd or a failure callback dismisses it.
    LoadingDialog.showLoading(activity, false);
    if (AdConfig.videoCacheEnabled) {
      if (isCached()) {
        AdUtils.showDebugMessage("使用缓存视频广告播放");
        showCachedAd(activity, adKey, callback);
      } else {
        // If a load is already running, only the listener is attached, so that load's success
        // plays the ad.
        if (!isLoading()) {
          AdUtils.showDebugMessage("正在加载中...");
          startRequest(activity);
        }
        setLoadCallback(new RewardLoadListener() {
          @Override public void onLoadFailed(int errCode, String msg) {
            LoadingDialog.dismissLoadingAsync();
            reportLoadFailed(callback, errCode, msg);
          }

          @Override public void onLoaded() {
            AdUtils.showDebugMessage("加载中回调,视频广告播放");
            showCachedAd(activity, adKey, callback);
          }
        });
      }
    } else {
      // With caching off every call queries the server, and the listener plays the ad as soon as
      // it loads.
      startRequest(activity);
      setLoadCallback(new RewardLoadListener() {
        @Override public void onLoadFailed(int errCode, String msg) {
          LoadingDialog.dismissLoadingAsync();
          reportLoadFailed(callback, errCode, msg);
        }

        @Override public void onLoaded() {
          AdUtils.showDebugMessage("加载中回调,视频广告播放");
          showCachedAd(activity, adKey, callback);
        }
      });
    }
  }

  /**
   * Tells the caller that no ad could be loaded for its show.
   */
  public static void reportLoadFailed(ResponseListener callback, int errCode, String msg) {
    if (callback != null) {
      ResponseBean error = new ResponseBean();
      error.setErrorCode(errCode);
      error.setErrorDesc(msg);
      callback.onErrorResponse(error);
    }
  }

  /**
   * Current request id; null from a successful preload or a failure until the next startRequest.
   */
  public String requestId;

  /**
   * Order matters: cached is set before onLoaded so a waiting showAd can play at once, and that
   * show, through loadWithLoader, sets cached and loadCallback back before loading is cleared
   * here.
   */
  public final void onPreloadSuccess(Activity activity, AdFlowVo flowVo) {
    currentFlow = flowVo;
    String msg = "广告预加载成功，总共加载次数：" + requestCounts.get(requestId);
    AdUtils.showDebugMessage(msg);
    LogUtils.logAd("HuiduFullScreenVideoAd>>>" + msg);
    // 加载成功后把uuid置空
    clearRequestId();

    cached = true;
    if (loadCallback != null) {
      loadCallback.onLoaded();
    }
    loading = false;

    // 获取adId
    AdUnionHelper.requestLeagueAction(activity, policyId, flowVo.leagueType, flowVo.adType, null, 6, null, new ResponseListener() {
      @Override public void onSuccessResponse(Object o) {
        if (o == null) {
          return;
        }
        AdunionResponseDto<AdFlowVo> result = (AdunionResponseDto<AdFlowVo>) o;
        if (result.data == null) {
          return;
        }
        // The adId arrives asynchronously; a show that starts before this runs gets no adId.
        adId = result.data.getUuid();
      }

      @Override public void onErrorResponse(ResponseBean response) {
      }
    });

    // Trace with basePrice 100: a price of 45 gives 90 < 101, so loaded ads are destroyed; a price
    // of 60 gives 120, which is neither below 101 nor under 40, so they stay.
    if (isPriceDropped()) {
      AdDisplayHelper.destroyAds(activity);
    }
  }

  public final void clearRequestId() {
    requestId = null;
  }

  /**
   * Tries the flow's current ad id. On failure it shows an error toast, then calls itself again,
   * reading getCurrentAdId afresh, while hasNextAdId reports more; when it reports none, it
   * restarts through retryLoad.
   */
  public final void loadCurrentAd(final Activity activity, final AdFlowVo flowVo) {
    final String adId = flowVo.getCurrentAdId();
    adLoader.preloadVideo(activity, flowVo, adId, new RewardLoadListener() {
      @Override public void onLoaded() {
        // policyId is set before onPreloadSuccess so the show counts are keyed to this id.
        policyId = adId;
        onPreloadSuccess(activity, flowVo);
      }

      @Override public void onLoadFailed(int errCode, String msg) {
        // 失败提示
        flowVo.showErrorToast(errCode, msg);
        LogUtils.logAd(String.format("onLoadFailed code：%s，msg：%s", errCode, msg));
        // 获取下一广告ID
        boolean hasNextAd = flowVo.hasNextAdId(adId);
        if (hasNextAd) {
          loadCurrentAd(activity, flowVo);
        } else {
          // 从头请求
          retryLoad(activity);
        }
      }
    });
  }

  /**
   * Walks the price tiers. A tier blocked by its interval, hourly or daily limit, checked in that
   * order, is skipped through handleNoFill without loading. A missing tier sends the flow back to
   * retryLoad.
   */
  public final void loadFlowItem(final Activity activity, final AdFlowVo flowVo) {
    final FlowPolicyPriceDetailDto priceItem = flowVo.getCurrentAdItem();
    if (priceItem == null) {
      retryLoad(activity);
      AdUtils.showDebugMessage("分层配置异常,加载次数：" + requestCounts.get(requestId));
      return;
    }
    final String id = priceItem.getLeagueCodeId();
    if (priceItem.isIntervalTime(activity)) {
      handleNoFill(activity, id, priceItem, flowVo, "分层配置 间隔时间 受限");
      return;
    }

    if (priceItem.isWatchHourMaxTimes(activity)) {
      handleNoFill(activity, id, priceItem, flowVo, "分层配置单小时受限");
      return;
    }

    if (priceItem.isWatchDayMaxTimes(activity)) {
      handleNoFill(activity, id, priceItem, flowVo, "分层配置单日受限");
      return;
    }

    adLoader.preloadVideo(activity, priceItem, id, new RewardLoadListener() {
      @Override public void onLoaded() {
        policyId = id;
        onPreloadSuccess(activity, flowVo);
      }

      @Override public void onLoadFailed(int errCode, String msg) {
        handleNoFill(activity, id, priceItem, flowVo, msg);
      }
    });
  }

  /**
   * Shows debug tips, then moves on while the flow has more tiers; after the last tier it shows a
   * toast, resets the flow's limit counters, clears loading and reports -1 with the last message.
   */
  public final void handleNoFill(Activity activity, String id, FlowPolicyPriceDetailDto priceItem, AdFlowVo flowVo, String msg) {
    // 分层
    String tips = String.format("%s, Id:%s, %s", msg, id, priceItem.getLeagueTypeName());
    AdUtils.showDebugMessage(tips);

    // 造成NoFill的错误 Id存在 有后续Id未遍历
    if (flowVo.hasNextAdItem()) {
      loadFlowItem(activity, flowVo);
    } else { // 全部遍历完毕
      ToastUtils.showShortToast("网络异常，请重试");
      tips = String.format("%s, 并且遍历后全部不符合条件 Id:%s, %s", msg, id, priceItem.getLeagueTypeName());
      AdUtils.showDebugMessage(tips);
      // 分层配置 扭转配置策略
      flowVo.resetLimitTimes(activity);
      loading = false;
      if (loadCallback != null) {
        loadCallback.onLoadFailed(-1, msg);
      }
    }
  }

  /**
   * Queries again under the current requestId, so isRepeatRequest decides whether the query is
   * sent.
   */
  public final void retryLoad(Activity activity) {
    requestAd(activity);
  }

  /**
   * Ends a load as failed: clears requestId so the next startRequest is counted fresh, reports -1
   * and clears loading.
   */
  public final void onShowFailed() {
    AdUtils.showDebugMessage("广告加载显示失败");
    LogUtils.logAd("HuiduFullScreenVideoAd>>>" + "广告加载显示失败");
    clearRequestId();
    if (loadCallback != null) {
      loadCallback.onLoadFailed(-1, "广告加载显示失败");
    }
    loading = false;
  }

  public double price;

  /**
   * Only the first call sets basePrice; later calls change price alone.
   */
  public void setPrice(double price) {
    this.price = price;
    if (basePrice == null) {
      basePrice = price;
    }
  }

  public double getPrice() {
    return price;
  }

  /**
   * True when price is under half of basePrice + 1 or below 40; false until setPrice has been
   * called once.
   */
  public final boolean isPriceDropped() {
    if (basePrice == null) {
      return false;
    }
    if ((price * 2) < (basePrice + 1) || price < 40) {
      return true;
    }
    return false;
  }
}
