/*
 * Shows the About screen: a version line built from the app name, links to the user and privacy
 * agreements, and two switches for personalized recommendation and push. Each switch writes its
 * state to CacheStore, and the push switch also enables or disables the push agent, whose
 * callbacks only log. The switches are made visible only when AppStartupHelper.isVivoChannel
 * reports true; otherwise their visibility comes from the layout.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.ItemSwitchView;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import app.core.AppContext;
import app.util2.LogUtils;
import app.common.AppStartupHelper;
import app.common.CacheStore;
import ui.webview.WebViewHelper;

/**
 * 关于应用信息
 */

public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_about);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    public final void initViews() {
        // Fills the version format string with the app name and a literal version text, which has
        // to be edited here when the version changes.
        String appVersion = AppContext.getFormattedString(R.string.mine_about_version,
                AppContext.getString(R.string.app_name), "1.8.2");
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(appVersion);
        // Back, logo and both agreement rows all route to onClick below; the back button falls
        // through to the base class there.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnClickListener(this);
        findViewById(R.id.view_user_protocol).setOnClickListener(this);
        findViewById(R.id.view_privacy_protocol).setOnClickListener(this);

        ItemSwitchView switchView = findViewById(R.id.switch_recommend);
        switchView.setLabText("个性化推荐");
        switchView.setDelegate(new ItemSwitchView.SwitchDelegate() {
            @Override
            public void close() {
                CacheStore.setRecommendContent(mActivity, false);
            }

            @Override
            public void open() {
                CacheStore.setRecommendContent(mActivity, true);
            }
        });
        // The stored value sets the starting position after the delegate is attached.
        switchView.setSwitch(CacheStore.isRecommendContent(mActivity));

        ItemSwitchView switchView2 = findViewById(R.id.switch_notice);
        switchView2.setLabText("推送");
        switchView2.setDelegate(new ItemSwitchView.SwitchDelegate() {
            @Override
            public void close() {
                // The local flag is written before the push agent call, so it records the choice
                // even if disabling fails; the failure callback only logs its two error strings.
                CacheStore.setPushSwitchOpen(mActivity, false);
                PushAgent.getInstance(mActivity).disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.logMixPush("Push disable onSuccess");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        LogUtils.logMixPush(String.format("Push disable onFailure ,%s,%s", s, s1));
                    }
                });
            }

            @Override
            public void open() {
                CacheStore.setPushSwitchOpen(mActivity, true);
                PushAgent.getInstance(mActivity).enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.logMixPush("Push enable onSuccess");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        LogUtils.logMixPush(String.format("Push enable onFailure ,%s,%s", s, s1));
                    }
                });
            }
        });
        // Shows the stored push flag as the switch's starting state.
        switchView2.setSwitch(CacheStore.isPushSwitchOpen(mActivity));

        // Only sets VISIBLE; nothing here hides the switches, so on other channels they keep the
        // layout's visibility.
        if(AppStartupHelper.isVivoChannel(mContext)) {
            switchView.setVisibility(View.VISIBLE);
            switchView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                // The logo opens TestActivity only while AppContext.isEnabled() is false;
                // otherwise the tap does nothing.
                if(!AppContext.isEnabled()){
                    TestActivity.start(mContext);
                }
                break;
            case R.id.view_user_protocol:
                WebViewHelper.openWebPage(mActivity, AppContext.getString(R.string.protocol_user_agreement));
                break;
            case R.id.view_privacy_protocol:
                WebViewHelper.openWebPage(mActivity, AppContext.getString(R.string.protocol_privacy_agreement));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
