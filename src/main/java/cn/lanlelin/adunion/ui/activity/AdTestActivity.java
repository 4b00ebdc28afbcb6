/*
 * Test screen where each button triggers one ad load through the AdLoader singleton, using the
 * code id held in the matching static field. Inline loads first show the adContainer overlay and
 * render into expressContainer. closeAd releases AdLoader and hides that overlay, and both back
 * press and the close icon reach it. Splash buttons instead build an AdFlowVo and hand it to
 * WelcomeAdActivity. Pause, resume and destroy are forwarded to AdLoader so its ads follow this
 * screen's lifecycle.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import ad.mediation.AdLoader;
import app.net.callback.ResponseListener;

public class AdTestActivity extends AdBaseActivity implements View.OnClickListener
{
    public View adContainer;
    public FrameLayout expressContainer;
    /**
     * Set to this in onCreate and passed to every AdLoader call and to WelcomeAdActivity.
     */
    public Activity activity2;

    /**
     * Code ids per ad kind and league. All start empty and are read at tap time, so a value
     * assigned before the tap is the one sent to AdLoader or put into the AdFlowVo.
     */
    public static String bannerTtCodeId = "";
    public static String bannerYlhCodeId = "";
    public static String bannerKuaishouCodeId = "";
    public static String bannerFenglingCodeId = "";
    public static String infoTtCodeId = "";
    public static String infoYlhCodeId = "";
    public static String infoFenglingCodeId = "";
    public static String infoKuaishouCodeId = "";
    public static String fullTtCodeId = "";
    public static String fullYlhCodeId = "";
    public static String fullFenglingCodeId = "";
    public static String fullKuaishouCodeId = "";
    public static String rewardTtCodeId = "";
    public static String rewardYlhCodeId = "";
    public static String spareCodeId = "";
    public static String rewardFenglingCodeId = "";
    public static String rewardKuaishouCodeId = "";
    public static String interstitialTtCodeId = "";
    public static String interstitialYlhCodeId = "";
    public static String interstitialFenglingCodeId = "";
    public static String interstitialKuaishouCodeId = "";
    public static String splashTtCodeId = "";
    public static String splashYlhCodeId = "";
    public static String splashFenglingCodeId = "";
    public static String splashKuaishouCodeId = "";
    public static String splashBeiziCodeId = "";
    public static String splashBeiziBackupCodeId = "";
    public static String reserveCodeId = "";

    public static void start(Context context)
    {
        Intent intent = new Intent(context, AdTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_test);

        activity2 = this;
        // initViews runs after setContentView because its findViewById lookups return null until
        // the layout is set.
        initViews();
        initData();
    }

    public void initViews()
    {
        adContainer = findViewById(R.id.view_ad);
        expressContainer = findViewById(R.id.express_container);
        RelativeLayout bannerFeedContainer = findViewById(R.id.banner_feed_ad_contain);

        // Only these two views get this activity as click listener here. view_ad matches no branch
        // in onClick, so taps on the overlay background are consumed without any action.
        adContainer.setOnClickListener(this);
        findViewById(R.id.iv_ad_close).setOnClickListener(this);
    }

    public void initData()
    {

    }

    /**
     * Releases whatever AdLoader currently holds before hiding the overlay; used by the close icon
     * and by back press.
     */
    public final void closeAd()
    {
        AdLoader.getInstance().release();
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed()
    {
        // While the ad overlay is showing, back closes the ad instead of leaving the screen; a
        // second back press then leaves.
        if (adContainer.getVisibility() == View.VISIBLE)
        {
            closeAd();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Dispatch by view id; ids matching no branch do nothing.
        int viewId = view.getId();
        if (viewId == R.id.iv_ad_close)
        {
            closeAd();
        } else if (viewId == R.id.btn_banner_tt)
        {
            // Inline kinds make the overlay visible first so expressContainer is on screen when
            // the ad renders into it. The method suffix differs per league button: 1 for tt, 2 for
            // ylh, 8 for fengling, 7 for kuaishou.
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadNativeFromLeague1(activity2, expressContainer, "banner_default_ad", bannerTtCodeId);
        } else if (viewId == R.id.btn_banner_ylh)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadNativeFromLeague2(activity2, expressContainer, "banner_default_ad", bannerYlhCodeId);
        } else if (viewId == R.id.btn_banner_fengling)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadNativeFromLeague8(activity2, expressContainer, "banner_default_ad", bannerFenglingCodeId);
        } else if (viewId == R.id.btn_banner_kuaishou)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadNativeFromLeague7(activity2, expressContainer, "banner_default_ad", bannerKuaishouCodeId);
        } else if (viewId == R.id.btn_info_tt)
        {
            // The info buttons call the loadBanner methods with the native_express_default_ad
            // kind, while the banner buttons above call loadNative with banner_default_ad.
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadBannerFromLeague1(activity2, expressContainer, "native_express_default_ad", infoTtCodeId);
        } else if (viewId == R.id.btn_info_ylh)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadBannerFromLeague2(activity2, expressContainer, "native_express_default_ad", infoYlhCodeId);
        } else if (viewId == R.id.btn_info_fengling)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadBannerFromLeague8(activity2, expressContainer, "native_express_default_ad", infoFenglingCodeId);
        } else if (viewId == R.id.btn_info_kuaishou)
        {
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().loadBannerFromLeague7(activity2, expressContainer, "native_express_default_ad", infoKuaishouCodeId);
        } else if (viewId == R.id.btn_full_tt)
        {
            // Full and reward buttons load without a container, so the overlay stays hidden. Full
            // uses loadRewardVideo with video_default_ad, and reward uses loadInterstitial with
            // reward_video_default_ad.
            AdLoader.getInstance().loadRewardVideoLeague1(activity2, "video_default_ad", fullTtCodeId);
        } else if (viewId == R.id.btn_full_ylh)
        {
            AdLoader.getInstance().loadRewardVideoLeague2(activity2, "video_default_ad", fullYlhCodeId);
        } else if (viewId == R.id.btn_full_fengling)
        {
            AdLoader.getInstance().loadRewardVideoLeague8(activity2, "video_default_ad", fullFenglingCodeId);
        } else if (viewId == R.id.btn_full_kuaishou)
        {
            AdLoader.getInstance().loadRewardVideoLeague7(activity2, "video_default_ad", fullKuaishouCodeId);
        } else if (viewId == R.id.btn_reward_tt)
        {
            AdLoader.getInstance().loadInterstitialLeague1(activity2, "reward_video_default_ad", rewardTtCodeId);
        } else if (viewId == R.id.btn_reward_ylh)
        {
            AdLoader.getInstance().loadInterstitialLeague2(activity2, "reward_video_default_ad", rewardYlhCodeId);
        } else if (viewId == R.id.btn_reward_fengling)
        {
            AdLoader.getInstance().loadInterstitialLeague8(activity2, "reward_video_default_ad", rewardFenglingCodeId);
        } else if (viewId == R.id.btn_reward_kuaishou)
        {
            AdLoader.getInstance().loadInterstitialLeague7(activity2, "reward_video_default_ad", rewardKuaishouCodeId);
        } else if (viewId == R.id.btn_interstitial_tt)
        {
            // Interstitial buttons call loadDefaultInterstitial with interstitial_default_ad and
            // pass no container.
            AdLoader.getInstance().loadDefaultInterstitialLeague1(activity2, "interstitial_default_ad", interstitialTtCodeId);
        } else if (viewId == R.id.btn_interstitial_ylh)
        {
            AdLoader.getInstance().loadDefaultInterstitialLeague2(activity2, "interstitial_default_ad", interstitialYlhCodeId);
        } else if (viewId == R.id.btn_interstitial_fengling)
        {
            AdLoader.getInstance().loadDefaultInterstitialLeague8(activity2, "interstitial_default_ad", interstitialFenglingCodeId);
        } else if (viewId == R.id.btn_interstitial_kuaishou)
        {
            AdLoader.getInstance().loadDefaultInterstitialLeague7(activity2, "interstitial_default_ad", interstitialKuaishouCodeId);
        } else if (viewId == R.id.btn_splash_tt)
        {
            // Splash buttons skip AdLoader. An AdFlowVo with adType 1, the code id and a
            // leagueType is passed to WelcomeAdActivity, which loads from it instead of asking the
            // server. leagueType uses the same numbers as the method suffixes: tt 1, ylh 2,
            // fengling 8, kuaishou 7, and beizi 10.
            AdFlowVo hdAdDto = new AdFlowVo();
            hdAdDto.adType = 1;
            hdAdDto.leagueCodeId = splashTtCodeId;
            hdAdDto.leagueType = 1;
            WelcomeAdActivity.startWelcomeAdWithVo(activity2, hdAdDto);
        } else if (viewId == R.id.btn_splash_ylh)
        {
            AdFlowVo hdAdDto = new AdFlowVo();
            hdAdDto.adType = 1;
            hdAdDto.leagueCodeId = splashYlhCodeId;
            hdAdDto.leagueType = 2;
            WelcomeAdActivity.startWelcomeAdWithVo(activity2, hdAdDto);
        } else if (viewId == R.id.btn_splash_fengling)
        {
            AdFlowVo hdAdDto = new AdFlowVo();
            hdAdDto.adType = 1;
            hdAdDto.leagueCodeId = splashFenglingCodeId;
            hdAdDto.leagueType = 8;
            WelcomeAdActivity.startWelcomeAdWithVo(activity2, hdAdDto);
        } else if (viewId == R.id.btn_splash_kuaishou)
        {
            AdFlowVo hdAdDto = new AdFlowVo();
            hdAdDto.adType = 1;
            hdAdDto.leagueCodeId = splashKuaishouCodeId;
            hdAdDto.leagueType = 7;
            WelcomeAdActivity.startWelcomeAdWithVo(activity2, hdAdDto);
        } else if (viewId == R.id.btn_splash_beizi)
        {
            AdFlowVo hdAdDto = new AdFlowVo();
            hdAdDto.adType = 1;
            hdAdDto.leagueCodeId = splashBeiziCodeId;
            hdAdDto.leagueType = 10;
            WelcomeAdActivity.startWelcomeAdWithVo(activity2, hdAdDto);
        } else if (viewId == R.id.btn_banner_beizi)
        {
            // This button has no action.
        } else if (viewId == R.id.btn_reward_api)
        {
            // Plays a video through TTAdSdkUtil with the id sp001. Both result callbacks are
            // empty, so the outcome is not acted on here.
            TTAdSdkUtil.playAdVideo(activity2, "sp001", new ResponseListener()
            {
                @Override
                public void onSuccessResponse(Object data)
                {

                }

                @Override
                public void onErrorResponse(ResponseBean responseBean)
                {

                }
            });
        }
    }

    @Override
    public void onPause()
    {
        // Forwards pause to the shared loader before the activity's own pause handling; onResume
        // below forwards resume after super.
        AdLoader.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AdLoader.getInstance().onResume();
    }

    @Override
    public void onDestroy()
    {
        // Releases the shared loader before super.onDestroy, where the base class clears pending
        // Handler tasks.
        AdLoader.getInstance().release();
        super.onDestroy();
    }
}
