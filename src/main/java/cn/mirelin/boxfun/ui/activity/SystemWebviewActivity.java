package cn.mirelin.boxfun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.core.AppContext;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.ui.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统 web 打开页面
 */
public class SystemWebviewActivity extends BaseActivity {

    public String webUrl;
    public TitleNavigationbar titleBar;
    public TextView contentView;

    /**
     * Removes every style block, ignoring case, then trims. The lazy match stops at the first
     * closing tag, so in "<style>a</style>Hi<style>b</style>" the text Hi survives. A null
     * argument throws NullPointerException from matcher.
     */
    public static String getNewContent(String htmltext) {
        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmltext);
        String htmltext2 = m_style.replaceAll(""); // 过滤style标签

        return htmltext2.trim(); // 返回文本字符串
    }

    public void loadAgreementContent() {
        // Uses exact string equality on the URL after parseWebUrl's rewrite. Any other URL,
        // including null, leaves the content empty and the title unchanged.
        if (AppContext.getString(R.string.protocol_privacy_agreement).equals(webUrl)) {
            String htmlContentText = FileUtils.readRawResource(this, R.raw.yszc);
            String outerText = getNewContent(htmlContentText);
            contentView.setText(Html.fromHtml(outerText));
            titleBar.setTitleText("隐私政策");
        } else if (AppContext.getString(R.string.protocol_user_agreement).equals(webUrl)) {
            // 用户协议
            String htmlContentText = FileUtils.readRawResource(this, R.raw.yhxy);
            String outerText = getNewContent(htmlContentText);
            contentView.setText(Html.fromHtml(outerText));
            titleBar.setTitleText("用户协议");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysrem_webview);
        UiUtils.setStatusBarDarkMode(true, mActivity);
        parseWebUrl(getIntent());
        initTitleBar();
        loadAgreementContent();
    }

    public void initTitleBar() {
        titleBar = findViewById(R.id.titlebar);

        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                // Back finishes the activity after the default handling.
                super.onBackClick();
                finish();
            }

            @Override
            public void onCloseClick() {
                super.onCloseClick();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
            }
        });
        // Despite its id this is a TextView. loadAgreementContent writes into it, so it must be
        // found before that method runs.
        contentView = findViewById(R.id.webview);
    }

    public void parseWebUrl(Intent intent) {
        webUrl = intent.getStringExtra("weburl");
        LogUtils.logWebView("url: " + webUrl);

        // The emptiness check comes first because the extra may be absent, which gives null.
        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http://")) {
            webUrl = webUrl.replace("http://", "https://");
            LogUtils.logWebView("covert http:// -> https:// ，" + webUrl);
        }
    }

}
