package ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URISyntaxException;

import app.util2.LogUtils;
import cn.brivirix.web.WebViewActivity;

/**
 * Opens the app's web screen and helps it with links and tear-down.
 */
public class WebViewHelper {

    /** Shows url in cn.brivirix.web.WebViewActivity; an empty url opens nothing. */
    public static void openWebPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtils.logWebView("openWebPage: no url");
            return;
        }
        WebViewActivity.launch(context, url);
    }

    /**
     * Handles a link the page navigates to, before the web screen's own rules (.apk download,
     * http(s) in place). http(s) links are left to the screen (false). Any other scheme (tel:,
     * mailto:, market:, an app's own scheme, intent:) is handed to the app that takes it, or
     * dropped when none does, and counts as handled (true), so the page never shows an error page
     * for it.
     */
    public static boolean handleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException | RuntimeException e) {
            // ActivityNotFoundException, SecurityException, FileUriExposedException for file:
            LogUtils.logWebView("no app for " + url + ": " + e);
        }
        return true;
    }

    /** Detaches the WebView, stops it and frees it; it must not be used afterwards. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
