/*
 * Full-screen splash that shows one splash ad and then finishes. Given an AdFlowVo in the intent,
 * it loads at once; otherwise it fetches channel info, then the kp001 policy, and loads from that.
 * loadSplashAd picks a SplashLoader by league type. On an error or a disabled league it calls
 * itself again with the same AdFlowVo, until a loader runs or no item is left. finishSplash runs
 * once and notifies AdConfig.initCallback, and a 12-second timeoutTask calls it if no ad has been
 * dismissed by then.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.PolicyApi;
import app.ads.splash.KsSplashLoader;
import app.ads.splash.SplashListener;
import app.ads.splash.SplashLoader;
import app.ads.splash.ToponSplashAd;
import app.ads.splash.TtSplashLoader;
import app.ads.splash.UnionSplashLoader;
import app.ads.splash.YlhSplashAd;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;
import ad.mediation.ChannelInfoHolder;
import app.net.callback.ResponseListener;
import app.http.request.HttpRequest;
import app.ui.UiUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

public class WelcomeAdActivity extends AdBaseActivity
{
    public AdFlowVo adFlowVo;
    public FrameLayout splashContainer;
    public TextView skipView;
    /**
     * Cleared by onPause and set by onResume and jumpWhenCanClick. Trace: an ad tap opens another
     * screen, onPause sets false, the ad dismisses, jumpWhenCanClick only sets true, and the next
     * onResume sees true and finishes.
     */
    public boolean canJumpImmediately = false;
    /**
     * Guards finishSplash, so the timeout, a dismiss and load failures together still finish and
     * notify initCallback only once.
     */
    private boolean splashFinished = false;

    public static void startWelcomeAd(Activity activity)
    {
        activity.startActivity(new Intent(activity, WelcomeAdActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    public static void startWelcomeAdWithVo(Activity activity, AdFlowVo adFlowVo)
    {
        Intent intent = new Intent(activity, WelcomeAdActivity.class);
        // The AdFlowVo is stored as a Serializable extra under hdAdDto, the key readAdFromIntent
        // reads back.
        intent.putExtra("hdAdDto", adFlowVo);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdUtils.setFullscreenFlags(this);
        setContentView(R.layout.activity_welcome_ad);
        UiUtils.setTransparentStatusBar(this);

        // The intent is read and views are bound before any load, because loadSplashAd needs
        // skipView and splashContainer.
        readAdFromIntent();
        initViews();
        if (adFlowVo != null)
        {
            adFlowVo.compatibleSplash();
            // 策略有效，请求开屏广告
            loadSplashAd(activity, adFlowVo);
        } else
        {
            // 策略无效，尝试从服务端获取
            requestChannelInfo();
        }

        // 定时关闭
        handler.postDelayed(timeoutTask, 12000L);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        canJumpImmediately = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        // True here means jumpWhenCanClick ran while the screen was paused, so the ad is already
        // dismissed and the screen can finish now. Otherwise it is marked ready for the next
        // dismiss.
        if (canJumpImmediately)
        {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    public final void loadSplashAd(Activity hostActivity, AdFlowVo hdAdDto)
    {
        // getCurrentAdItem yields the item to try. Null means the flow has nothing left, so the
        // screen finishes and shows the flow's debugMsg.
        FlowPolicyPriceDetailDto flowItem = hdAdDto.getCurrentAdItem();
        if (flowItem == null)
        {
            finishSplash();
            AdUtils.showDebugMessage(hdAdDto.debugMsg);
            return;
        }
        SplashLoader splashLoader = null;
        String codeId = flowItem.getLeagueCodeId();

        // A league disabled in AdConfig is logged with code -1 and skipped by calling this method
        // again on the same hdAdDto.
        if (!AdConfig.isPlatformEnabled(flowItem.getLeagueType()))
        {
            String msg = "Splash不支持," + AdUtils.getPlatformName(flowItem.getLeagueType());
            LogUtils.logAd(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            AdUtils.logErrorCode(-1, msg);
            loadSplashAd(hostActivity, hdAdDto);
            return;
        }

        // Items matched by isHuiduLeagueType or isFelinkLeagueType leave splashLoader null, so
        // they end in the toast-and-finish branch below. The branch order decides which loader is
        // used if more than one check is true.
        if (flowItem.isHuiduLeagueType())
        {
            // 汇读的启动广告不在此加载
        } else if (flowItem.isTTLeagueType())
        {
            AdUtils.showDebugMessage("穿山甲的启动广告");
            splashLoader = new TtSplashLoader();
        } else if (flowItem.isYLHLeagueType())
        {
            AdUtils.showDebugMessage("优量汇的启动广告");
            splashLoader = new YlhSplashAd();
        } else if (flowItem.isFelinkLeagueType())
        {
            AdUtils.showDebugMessage("风灵的启动广告");
        } else if (flowItem.isTTUnionLeagueType())
        {
            AdUtils.showDebugMessage("穿山甲聚合联盟的启动广告");
            splashLoader = new UnionSplashLoader();
        } else if (flowItem.isKuaishouLeagueType())
        {
            AdUtils.showDebugMessage("快手的启动广告");
            splashLoader = new KsSplashLoader();
        } else if (flowItem.isTopOnLeagueType())
        {
            AdUtils.showDebugMessage("Topon的启动广告");
            splashLoader = new ToponSplashAd();
        }

        if (splashLoader != null)
        {
            // Trims surrounding spaces from a non-empty code id; an empty or null id passes
            // through unchanged.
            codeId = !TextUtils.isEmpty(codeId) ? codeId.trim() : codeId;
            try
            {
                // The loader gets the activity field rather than hostActivity, plus skipView, the
                // kp001 id, and splashContainer to render into.
                splashLoader.load(activity, skipView, codeId, "kp001", splashContainer, new SplashListener()
                {
                    @Override
                    public void onDismiss(Integer expire)
                    {
                        handler.removeCallbacks(timeoutTask);// 不关闭可能会关两次页面，因为timeoutTask会使当前已显示的广告页消失
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onError(int code, String msg)
                    {
                        // A failed load calls loadSplashAd again with the same hdAdDto, so the
                        // next attempt uses whatever getCurrentAdItem then returns.
                        loadSplashAd(hostActivity, hdAdDto);
                    }
                });
            } catch (Exception exception)
            {
                // A throwing loader ends the splash instead of trying another item.
                LogUtils.logAd("HDSplashAd Exception " + exception);
                AdUtils.showDebugMessage(exception.toString());
                finishSplash();
            }
        } else
        {
            // No loader exists for this league, so a toast names the platform and the splash ends.
            ToastUtils.showShortToast("Splash请检查," + AdUtils.getPlatformName(flowItem.getLeagueType()));
            finishSplash();
        }
    }

    public final void jumpWhenCanClick()
    {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        if (canJumpImmediately)
        {
            finishSplash();
        } else
        {
            canJumpImmediately = true;
        }
    }

    public void initViews()
    {
        skipView = findViewById(R.id.skip_view);
        splashContainer = findViewById(R.id.splash_ad_container);
    }

    // 倒计时到，未点击
    public Runnable timeoutTask = new Runnable()
    {
        public void run()
        {
            // If the screen is already closing, the timeout does nothing.
            if (isFinishing() || isDestroyed())
            {
                LogUtils.logAd("WelcomeAdActivity isFinishing do nothing");
            } else
            {
                LogUtils.logAd("WelcomeAdActivity overTime 12s force finish");
                finishSplash();
            }
        }
    };

    //点返回键不退出
    @Override
    public void onBackPressed()
    {
    }

    public final void requestSplashAd()
    {
        // AdConfig.excitationSwitch, set by requestChannelInfo when channel data arrives, gates
        // the request. When it is off, the splash ends without asking for a policy.
        if (!AdConfig.excitationSwitch)
        {
            finishSplash();
            return;
        }

        String queryParams = AdUnionHelper.buildQueryString(activity, "kp001");
        HttpRequest httpRequest = HttpRequest.create();
        httpRequest.setTag(activity.toString());
        httpRequest.setBody(queryParams);
        httpRequest.setCallback(new ResponseListener()
        {
            @Override
            public void onErrorResponse(ResponseBean responseBean)
            {
                AdUtils.showDebugMessage("开屏广告配置异常：" + "kp001");
                finishSplash();
            }

            @Override
            public void onSuccessResponse(Object response)
            {
                AdunionResponseDto homeTopAd = (AdunionResponseDto) response;
                // A null response or null data does not finish here; the 12-second timeoutTask
                // then ends the screen.
                if (homeTopAd != null && homeTopAd.data != null)
                {
                    AdFlowVo hdAdDto = (AdFlowVo) homeTopAd.data;
                    // 将策略 id 记录下来
                    if (!TextUtils.isEmpty(hdAdDto.policyId))
                    {
                        AdUtils.saveAdPolicyId(context, hdAdDto.policyId);
                    }
                    hdAdDto.compatibleSplash();
                    loadSplashAd(activity, hdAdDto);
                }
            }
        });
        PolicyApi.getInstance().requestPolicyDetail(httpRequest);
    }

    public final void finishSplash()
    {
        if (splashFinished)
        {
            return;
        }
        splashFinished = true;
        // Forces this window out of fullscreen as it closes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Outside debug mode, initCallback hears success and the finish waits 1500 ms, clearing
        // splashContainer first. In debug mode it hears failure and the screen finishes at once.
        if (!AdConfig.debugMode)
        {
            AdConfig.InitCallback initCallback = AdConfig.initCallback;
            if (initCallback != null)
            {
                initCallback.onInitSuccess(context);
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Runs on the base Handler, so if the activity is destroyed within those 1500
                    // ms, AdBaseActivity.onDestroy drops the task.
                    splashContainer.removeAllViews();
                    finish();
                }
            }, 1500);
        } else
        {
            AdConfig.InitCallback initCallback = AdConfig.initCallback;
            if (initCallback != null)
            {
                initCallback.onInitFailure();
            }
            finish();
        }
    }

    /**
     * 读取广告数据
     */
    public final void readAdFromIntent()
    {
        Intent intent = getIntent();
        // Null when the screen was started through startWelcomeAd or without the extra, which
        // sends onCreate down the server path.
        adFlowVo = (AdFlowVo) intent.getSerializableExtra("hdAdDto");
    }

    // 获取渠道信息，完成后请求开屏广告配置
    public final void requestChannelInfo()
    {
        AdUnionHelper.requestChannelInfo(activity, new ResponseListener()
        {
            @Override
            public void onErrorResponse(ResponseBean responseBean)
            {
                // A channel-info failure still goes on to request the splash policy, using the
                // excitation switch's current value.
                requestSplashAd();
            }

            @Override
            public void onSuccessResponse(Object response)
            {
                if (response != null)
                {
                    AdunionResponseDto channelDto = (AdunionResponseDto) response;
                    // The holder receives data before the null check, so it is also called with
                    // null. Only non-null data updates the switch and the policy id.
                    ChannelInfoHolder.getInstance().saveChannelInfo(context, (ChannelInfo) channelDto.data);
                    if (channelDto.data != null)
                    {
                        AdConfig.excitationSwitch = ((ChannelInfo) channelDto.data).isExcitationSwitch();
                        if (!TextUtils.isEmpty(((ChannelInfo) channelDto.data).getAdPolicyId()))
                        {
                            AdUtils.saveAdPolicyId(context, ((ChannelInfo) channelDto.data).getAdPolicyId());
                        }
                    }
                }
                requestSplashAd();
            }
        });
    }
}
