/*
 * Keeps OkHttp cookies in a map keyed by normalized host and persists that map as JSON in
 * preferences. The constructor loads both the cookie map and a separate web-cookie map.
 * saveFromResponse merges incoming cookies by name into the host's list and rewrites the whole map
 * to preferences, while loadForRequest returns only the unexpired cookies for the request host.
 * getCookies reloads the map from preferences before looking up a host, whereas getToken reads the
 * in-memory map for the base URL's host.
 */
package net.garvevia;

import android.text.TextUtils;

import app.core.AppContext;
import app.http.request.HttpManager;
import app.util2.JsonUtils;
import app.util2.PrefsUtils;
import app.util2.UrlBuilder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieManager implements CookieJar {

    /**
     * Single shared instance, created lazily by getInstance with double-checked locking; volatile
     * makes the published instance visible to other threads.
     */
    public static volatile CookieManager cookieManager;

    /**
     * Maps each host to its cookie list. loadCookies replaces this map as a whole, so references
     * taken earlier may no longer be the current map.
     */
    public HashMap<String, List<Cookie>> cookies;
    public Map<String, String> webCookies;

    public CookieManager() {
        cookies = loadCookies();
        loadWebCookies();
    }

    public static CookieManager getInstance() {
        if (cookieManager == null) {
            synchronized (CookieManager.class) {
                if (cookieManager == null) {
                    cookieManager = new CookieManager();
                }
            }
        }
        return cookieManager;
    }

    public String getToken() {
        String baseUrl = HttpManager.getInstance().getBaseUrl();
        // A host with no entry yields null before any token lookup.
        List<Cookie> cs = cookies.get(UrlBuilder.normalizeHost(baseUrl));
        if (cs == null)
            return null;
        // A cookie named "token" wins, and an expired one means no token. The preference value is
        // used only when the host has cookies but none is named "token".
        for (Cookie c1 : cs) {
            if ("token".equals(c1.name())) {
                return c1.expiresAt() >= System.currentTimeMillis() ? c1.value() : null;
            }
        }

        String token = null;
        return TextUtils.isEmpty(token)
                ? PrefsUtils.getStringPrefApp("fanmugua.net.token") : token;
    }

    public synchronized List<Cookie> getCookies(String url) {
        // Reloads the map from preferences on every call, before the host lookup.
        cookies = loadCookies();
        String host = UrlBuilder.normalizeHost(url);
        return cookies.get(host);
    }

    /**
     * Assigns the field as well as returning it. An empty preference, or a value that fails to
     * parse, gives an empty map.
     */
    public final HashMap<String, List<Cookie>> loadCookies() {
        String str = PrefsUtils.getStringPref(AppContext.getContext(), "cookieStoreKey");
        if (TextUtils.isEmpty(str))
            cookies = new HashMap<>();
        else {
            Type type = new TypeToken<HashMap<String, List<Cookie>>>() {
            }.getType();
            cookies = JsonUtils.fromJsonWithLog(str, type, CookieManager.class.getName());
            if (cookies == null)
                cookies = new HashMap<>();
        }
        return cookies;
    }

    public final void loadWebCookies() {
        // Loads only once; any later call keeps the existing map.
        if (webCookies == null) {
            String str = PrefsUtils.getStringPref(AppContext.getContext(), "webCookies");
            final Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            webCookies = TextUtils.isEmpty(str)
                    ? new HashMap<>() : JsonUtils.fromJsonWithLog(str, type, CookieManager.class.getName());

        }
    }

    public final void saveCookies() {
        Type type = new TypeToken<HashMap<String, List<Cookie>>>() {
        }.getType();
        String str = JsonUtils.toJson(cookies, type);
        PrefsUtils.putStringPref(AppContext.getContext(), "cookieStoreKey", str);
    }

    /**
     * Merges by cookie name, with incoming cookies replacing stored ones: stored {a=1, b=2} plus
     * incoming {b=3, c=4} becomes {a=1, b=3, c=4}, in HashMap order. If either list is null, the
     * incoming list is stored as is.
     */
    public final synchronized void mergeCookies(HttpUrl httpUrl, List<Cookie> cookies2) {
        // Falls back to the raw host when normalization yields an empty string, matching the key
        // that loadForRequest uses.
        String url = UrlBuilder.normalizeHost(httpUrl.host());
        if (TextUtils.isEmpty(url))
            url = httpUrl.host();

        List<Cookie> cookies3;
        if (cookies.containsKey(url)) {
            cookies3 = cookies.get(url);
            if (cookies3 == null || cookies2 == null) {
                cookies.put(url, cookies2);
            } else {
                Map<String, Cookie> cookieMap = new HashMap<>();
                for (Cookie cookie : cookies3) {
                    cookieMap.put(cookie.name(), cookie);
                }
                for (Cookie cookie : cookies2) {
                    cookieMap.put(cookie.name(), cookie);
                }
                cookies3 = new ArrayList<>();
                cookies3.addAll(cookieMap.values());
                cookies.put(url, cookies3);
            }
        } else {
            cookies.put(url, cookies2);
        }
        // Every merge persists the entire map, not just the changed host.
        saveCookies();

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        String url = UrlBuilder.normalizeHost(httpUrl.host());
        if (TextUtils.isEmpty(url))
            url = httpUrl.host();
        List<Cookie> cookie = cookies.get(url);
        List<Cookie> valid = new ArrayList<Cookie>();
        if (cookie != null) {
            long now = System.currentTimeMillis();
            for (Cookie c : cookie) {
                // Expired cookies are left out of the result but stay in the stored map.
                if (c.expiresAt() >= now) {
                    valid.add(c);
                }
            }
        }
        return valid;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        mergeCookies(httpUrl, cookies);
    }
}
