/*
 * Hosts a single web page inside the app: launch starts the activity with a URL, onCreate reads
 * the intent, builds the title bar and a DSBridge web view that exposes JsApi to scripts, then
 * loads the URL. A custom WebViewClient times page loads, routes links to in-app handlers, APK
 * downloads, the same view or outside apps, and can serve resources from a local interceptor. A
 * WebChromeClient shows page titles and forwards file-chooser requests to a system picker, whose
 * result comes back through onActivityResult. Back presses step back through the page history
 * before closing, and onDestroy removes the bridge, clients and view in order.
 */
package cn.brivirix.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;

import app.core.AppContext;
import app.util2.AppUtils;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.util2.StatusBarUtils;
import app.ui.UiUtils;
import ui.webview.WebViewHelper;
import app.web.view.cache.WebResourceInterceptor;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class WebViewActivity extends BaseActivity {

    public FrameLayout webViewParent;
    public TextView titleView;
    public String url;
    public String rightText;
    /**
     * Static, so it is shared by every instance of this activity, and any instance's onDestroy
     * clears it.
     */
    public static OnRightClickListener rightClickListener;

    public DWebView webView;
    public WebViewClient webViewClient;
    public WebChromeClient chromeClient;

    public JsApi jsApi;

    public static void launch(Context context, String weburl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Only the URL is passed; the rightText extra read later is not set here, so the right
        // button text is null when started this way.
        intent.putExtra("weburl", weburl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);

        // readIntentParams must run before initViews, which puts rightText on the right button,
        // and initViews creates the web view that loadUrl needs.
        readIntentParams();
        initViews();
        loadUrl();
    }

    public final void readIntentParams() {
        Intent intent = getIntent();
        url = intent.getStringExtra("weburl");
        rightText = intent.getStringExtra("rightText");

        LogUtils.logWebView("url: " + url);
        if (AppContext.isEnabled() && !TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = url.replace("http://", "https://");
            LogUtils.logWebView("covert http:// -> https:// ，" + url);
        }
    }

    public final void initViews() {
        StatusBarUtils.applyTopPadding(findViewById(R.id.layout_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_right)).setText(rightText);
        // The title view is looked up by an id from the DSBridge library's resources rather than
        // this app's R.
        titleView = findViewById(wendu.dsbridge.R.id.tv_title);
        webViewParent = findViewById(R.id.webViewParent);
        TextView tvDebug = findViewById(R.id.tv_debug);
        initWebView();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    public final void goBackOrFinish() {
        // Steps back through the page history first and only closes the activity when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public final void initWebView() {
        // Built with the application context and added in code so it can be removed and destroyed
        // separately in onDestroy.
        webView = new DWebView(mContext.getApplicationContext(), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewParent.addView(webView, layoutParams);

        //注册JS APi
        jsApi = new JsApi(mActivity);
        // A null namespace registers JsApi's methods under their plain names for page scripts.
        webView.addJavascriptObject(jsApi, null);

        webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);

        chromeClient = createChromeClient();
        webView.setWebChromeClient(chromeClient);

        WebSettings webSettings = webView.getSettings();
        // Appends an app identifier to the default user agent so pages can tell they run inside
        // the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Acmesoft boxfun/1.8.2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page contents is turned off when AppContext.isEnabled() is true
            // and on otherwise.
            if (AppContext.isEnabled()) {
                //禁用WebView Inspect Element
                webView.setWebContentsDebuggingEnabled(false);
            } else {
                //启用WebView Inspect Element
                webView.setWebContentsDebuggingEnabled(true);
            }
        }

    }

    public final void loadUrl() {
        webView.loadUrl(url);
    }

    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbackArray;

    public final WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);

                LogUtils.logWebView("UserAgent: " + view.getSettings().getUserAgentString());
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending request from an earlier chooser is answered with null before being
                // replaced, so that request still completes.
                if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
                fileCallbackArray = filePathCallback;
                Intent imgIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imgIntent.addCategory(Intent.CATEGORY_OPENABLE);
                imgIntent.setType("image/*");
                // Request code 2 matches the array branch in onActivityResult.
                startActivityForResult(Intent.createChooser(imgIntent, "File Chooser"), 2);
                return true;
            }

        };
    }

    public final WebViewClient createWebViewClient() {
        // Start times are keyed by the activity's own url field rather than the loading URL, so
        // each page start overwrites the same entry and onPageFinished logs the time since the
        // latest start.
        final Map<String, Long> pageStartTimes = new HashMap<>();
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageStartTimes.containsKey(WebViewActivity.this.url)) {
                    // For example a start at 1000 ms and a finish at 1350 ms logs 350.
                    LogUtils.logWebView(WebViewActivity.this.url + " ,onPageFinished Times: " + (System.currentTimeMillis() - pageStartTimes.get(WebViewActivity.this.url)));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStartTimes.put(WebViewActivity.this.url, System.currentTimeMillis());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are tried in order: app-specific handling, APK download, loading http(s)
                // in this same view, and finally handing any other scheme to an outside app; every
                // path returns true so WebView never loads the link itself.
                if (WebViewHelper.handleUrl(mContext, url)) {
                    return true;
                }

                if (url.endsWith(".apk")) {   //下载apk
                    FileUtils.downloadApk(mContext, url);
                    return true;
                }

                if (url.startsWith("https://") || url.startsWith("http://")) {
                    view.loadUrl(url);
                    return true;
                }

                // 非 http(s) 链接交给外部处理
                AppUtils.openUri(mContext, url);

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Serves the resource from the local interceptor when it returns a response,
                // otherwise falls back to normal loading; the overload below does the same for
                // request objects.
                WebResourceResponse localResponse = WebResourceInterceptor.getInstance().interceptUrl(mContext.getApplicationContext(), view, url);
                return localResponse != null ? localResponse : super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                WebResourceResponse localResponse = WebResourceInterceptor.getInstance().interceptRequest(mContext.getApplicationContext(), view, request);
                return localResponse != null ? localResponse : super.shouldInterceptRequest(view, request);
            }
        };
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        if (requestcode == 1) {
            if (fileCallback == null)
                return;
            // A cancelled pick or missing data yields null, so the page is still answered.
            Uri result = data == null || resultcode != RESULT_OK ? null : data.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestcode == 2) {
            if (fileCallbackArray == null)
                return;
            // parseResult turns the picker result into a Uri array, or null when cancelled; the
            // callback is then cleared so it is answered only once.
            fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultcode, data));
            fileCallbackArray = null;
        }
    }

    @Override
    public void onDestroy() {
        if (rightClickListener != null) {
            rightClickListener = null;
        }

        // JsApi drops its activity reference before the view goes away.
        if (jsApi != null) {
            jsApi.destroy();
            jsApi = null;
        }

        if (webViewParent != null) {
            // The web view is detached from its parent and its clients are cleared before
            // WebViewHelper destroys it and the field is nulled.
            webViewParent.removeView(webView);
            webViewParent.removeAllViews();
        }

        if (webViewClient != null) {
            webView.setWebViewClient(null);
            webViewClient = null;
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(null);
            chromeClient = null;
        }

        WebViewHelper.destroyWebView(webView);
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key on key-down is consumed here, so history navigation happens before the
        // activity would otherwise close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Implemented outside this activity and stored in the static rightClickListener; tapping the
     * right title button calls it when one is set.
     */
    public interface OnRightClickListener {
        void onRightClick();
    }
}
