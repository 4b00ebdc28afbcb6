package app.web.view.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util2.LogUtils;

/**
 * Serves the offline H5 package (unpacked by ui.webview.WebProjectLoader into
 * {@link #getProjectDir}) in place of the network: a GET for http(s)://any-host/a/b.js is answered
 * with the package's a/b.js when that file exists; a path ending in "/" means its index.html.
 * Everything else gets null, so the WebView loads it from the network.
 */
public class WebResourceInterceptor {

    private static volatile WebResourceInterceptor instance;

    public static WebResourceInterceptor getInstance() {
        if (instance == null) {
            synchronized (WebResourceInterceptor.class) {
                if (instance == null) {
                    instance = new WebResourceInterceptor();
                }
            }
        }
        return instance;
    }

    /** The folder the package is unpacked into and served from. */
    public static File getProjectDir(Context context) {
        return new File(context.getFilesDir(), "web_project");
    }

    public WebResourceResponse interceptUrl(Context context, WebView webView, String url) {
        return TextUtils.isEmpty(url) ? null : findLocal(context, Uri.parse(url));
    }

    public WebResourceResponse interceptRequest(Context context, WebView webView, WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return findLocal(context, request.getUrl());
    }

    private WebResourceResponse findLocal(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            path = (path == null ? "/" : path) + "index.html";
        }
        try {
            File root = getProjectDir(context).getCanonicalFile();
            File file = new File(root, path).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                return null;
            }
            String mimeType = mimeTypeOf(file.getName());
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            LogUtils.logWebView("local: " + uri + " -> " + file);
            return new WebResourceResponse(mimeType, "UTF-8", 200, "OK", headers, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static String mimeTypeOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "html":
            case "htm":
                return "text/html";
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "json":
                return "application/json";
            case "svg":
                return "image/svg+xml";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type != null ? type : "application/octet-stream";
        }
    }
}
