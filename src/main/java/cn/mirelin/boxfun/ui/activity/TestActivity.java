/*
 * A debug screen where each button exercises one feature on its own: sample dialogs, web pages,
 * the LuckCat page with its stats report, guide music events and service, other activities, a
 * stored ad switch and an ad test page. onClick dispatches on the view id, and unknown ids go to
 * the base class. The ad switch is kept only in CacheStore; onCreate and each toggle read it back
 * to set the button label. configureAdUnits fills static code ID fields on AdTestActivity and then
 * starts it, so the IDs are in place before that screen opens.
 */
package cn.mirelin.boxfun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.lanlelin.adunion.ui.activity.AdTestActivity;
import cn.lanlelin.collect.cards.ui.activity.CollectCardActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.service.RookieGuideBgmService;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.brivirix.web.WebViewActivity;

import app.core.AppContext;
import app.boxapi.BoxApi;
import app.common.CacheStore;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.dialog.BlindBoxOpenDialog;
import app.dialog.HiddenBoxActivateDialog;
import app.dialog.HiddenBoxOpenAnimDialog;
import app.dialog.TipDialog;
import ui.webview.WebViewHelper;

/**
 * 用于测试用的 Activity
 */
@SuppressLint("NonConstantResourceId")
public class TestActivity extends BaseActivity {

    /**
     * Its label mirrors the stored ad switch. It is set in onCreate and after each toggle.
     */
    public Button toggleAdButton;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, TestActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog:
                // 显示对话框的测试代码
                TipDialog tipDialog = new TipDialog(mActivity, "tp005");
                tipDialog.setContent(AppContext.getString(R.string.app_name));
                tipDialog.setTipsIcon(R.mipmap.tc_wz_wenxintishi);
                tipDialog.show();
                break;
            case R.id.btn_fortune_cat:
                AppGlobalInfoDto infoDto = GlobalInfoStore.getInstance().getAppGlobalInfo();
                // Needs both the cached global info and a non-empty URL, otherwise the tap does
                // nothing. The stats report is sent only after the page has been opened.
                if (infoDto != null) {
                    String luckCatUrl = infoDto.getLuckCatH5Url();
                    if (!TextUtils.isEmpty(luckCatUrl)) {
                        WebViewHelper.openWebPage(mContext, luckCatUrl);
                        BoxApi.reportLuckyCatStatsType1(mActivity);
                    }
                }
                break;
            case R.id.btn_blind_box_open:
                // 显示对话框的测试代码
                BlindBoxOpenDialog blindBoxOpenDialog = new BlindBoxOpenDialog(mActivity);
                blindBoxOpenDialog.loadCardImage("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fd-paper.i4.cn%2Fmax%2F2016%2F07%2F01%2F16%2F1467361360443_975548.jpg&refer=http%3A%2F%2Fd-paper.i4.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1629897394&t=4f4b53a3770ad1e1b1e9c28763d9c497");
                blindBoxOpenDialog.show();
                break;
            case R.id.btn_activate_box:
                HiddenBoxActivateDialog activateDialog = new HiddenBoxActivateDialog(mActivity);
                activateDialog.show();
                break;
            case R.id.btn_open_hidden_anim:
                HiddenBoxOpenAnimDialog hiddenBoxOpenAnimDialog = new HiddenBoxOpenAnimDialog(mActivity);
                hiddenBoxOpenAnimDialog.show();
                break;
            case R.id.btn_web:
                WebViewHelper.openWebPage(mContext, "http://app.example/test/index.html");
                break;
            case R.id.btn_web_test:
                WebViewActivity.launch(mContext, "file:///android_asset/js-call-native.html");
                break;
            case R.id.btn_stop_play:
                // Guide music is driven by posted events: "stop" here, and a raw resource id in
                // the play buttons below.
                EventDispatcher.postRookieGuideBgmEvent("stop");
                break;
            case R.id.btn_play_1:
                EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_1);
                break;
            case R.id.btn_play_2:
                EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_2);
                break;
            case R.id.btn_play_3:
                EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_3);
                break;
            case R.id.btn_register_service:
                // Starts the service directly. The play and stop buttons only post events.
                startService(new Intent(mActivity, RookieGuideBgmService.class));
                break;

            case R.id.btn_ad_switch:
                // Flips the stored switch, then refreshes the label from it.
                setAdSwitchOn(!isAdSwitchOn());
                // Example: with the stored value off, the toggle writes on, this read returns on,
                // and the label shows 开; a second tap writes off again.
                if (isAdSwitchOn()) {
                    toggleAdButton.setText("本地广告开关：开");
                } else {
                    toggleAdButton.setText("本地广告开关：关");
                }
                break;
            case R.id.btn_activity_comments:
                // 活动评论测试
                ShowOrderActivity.start(mContext);
                break;
            case R.id.btn_turntable:
                TurntableActivity.start(mContext);
                break;

            case R.id.btn_collect_cards:
                CollectCardActivity.start(mContext);
                break;
            case R.id.btn_ads:
                configureAdUnits();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);

        setContentView(R.layout.activity_test);
        toggleAdButton = findViewById(R.id.btn_ad_switch);
        // The label follows the stored value at creation, because the switch is kept outside this
        // activity and outlives it.
        if (isAdSwitchOn()) {
            toggleAdButton.setText("本地广告开关：开");
        } else {
            toggleAdButton.setText("本地广告开关：关");
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    public final boolean isAdSwitchOn() {
        // Reads the stored switch (AdConfig keeps no copy of it).
        return CacheStore.isAdIgnoreSwitch(false);
    }

    public final void setAdSwitchOn(boolean on) {
        // Persists the value through CacheStore, which isAdSwitchOn reads back.
        CacheStore.setAdIgnoreSwitch(on);
    }

    /**
     * 写入测试用的广告位 ID 并打开广告测试页
     */
    public final void configureAdUnits() {
        // 穿山甲
        AdTestActivity.bannerTtCodeId = "YOUR_TT_BANNER_CODE_ID";
        AdTestActivity.infoTtCodeId = "YOUR_TT_INFO_CODE_ID";

        AdTestActivity.fullTtCodeId = "YOUR_TT_FULL_CODE_ID";
        AdTestActivity.rewardTtCodeId = "YOUR_TT_REWARD_CODE_ID";
        AdTestActivity.interstitialTtCodeId = "YOUR_TT_INTERSTITIAL_CODE_ID";

        AdTestActivity.splashTtCodeId = "YOUR_TT_SPLASH_CODE_ID";
        // Empty strings are written too, and they replace whatever these static fields held
        // before.
        AdTestActivity.spareCodeId = "";

        // 优量汇
        AdTestActivity.bannerYlhCodeId = "";
        AdTestActivity.infoYlhCodeId = "";
        AdTestActivity.fullYlhCodeId = "";
        AdTestActivity.rewardYlhCodeId = "";
        AdTestActivity.interstitialYlhCodeId = "";

        // 快手
        AdTestActivity.bannerKuaishouCodeId = "";
        AdTestActivity.infoKuaishouCodeId = "";
        AdTestActivity.fullKuaishouCodeId = "";
        AdTestActivity.rewardKuaishouCodeId = "";

        AdTestActivity.interstitialKuaishouCodeId = "YOUR_KUAISHOU_INTERSTITIAL_CODE_ID";

        // 凤凌
        AdTestActivity.splashFenglingCodeId = "YOUR_FENGLING_SPLASH_CODE_ID";
        AdTestActivity.bannerFenglingCodeId = "YOUR_FENGLING_BANNER_CODE_ID";
        AdTestActivity.infoFenglingCodeId = "YOUR_FENGLING_INFO_CODE_ID";
        AdTestActivity.rewardFenglingCodeId = "YOUR_FENGLING_REWARD_CODE_ID";
        AdTestActivity.interstitialFenglingCodeId = "YOUR_FENGLING_INTERSTITIAL_CODE_ID";
        AdTestActivity.fullFenglingCodeId = "YOUR_FENGLING_FULL_CODE_ID";

        // 贝字节
        AdTestActivity.splashBeiziCodeId = "YOUR_BEIZI_SPLASH_CODE_ID";
        AdTestActivity.splashBeiziBackupCodeId = "YOUR_BEIZI_SPLASH_BACKUP_CODE_ID";

        // Started only after every field has been written. The fields are static, so they stay set
        // while the class is loaded, and later opens of AdTestActivity see them too.
        AdTestActivity.start(mContext);
    }

}
