package cn.brivirix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import app.common.GlobalInfoStore;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInRule;
import standin.StandInServer;
import standin.WebRoutes;
import wendu.dsbridge.DWebView;

/**
 * The web screen on the lucky-cat page the server serves. The host's WebView runs no script, so the
 * test calls the bridge as the page's script does (window._dsbridge.call(method, argJson) naming
 * its callback) and reads the answer the bridge sends back to the page (its evaluateJavascript).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app = RuntimeEnvironment.getApplication();
    StandInServer.Account account;
    WebViewActivity web;
    ShadowWebView page;
    int calls;

    /** The app started once and agreed to, then the lucky-cat page the global info names opened. */
    @Before
    public void openLuckyCatPage() throws Exception {
        Activity welcome = standIn.startApp();
        account = standIn.server.accountsByDevice.values().iterator().next();

        WebViewActivity.launch(welcome, GlobalInfoStore.getInstance().getAppGlobalInfo().getLuckCatH5Url());
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!WebViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        page = shadowOf(web.webView);
    }

    /** Calls the app as the page's script does and waits for the answer the bridge hands to the page's callback. */
    JSONObject call(String method, String data) throws Exception {
        String callback = "dscb" + (calls++);
        DWebView.Bridge bridge = (DWebView.Bridge) page.getJavascriptInterface("_dsbridge");
        assertEquals("{\"code\":0}", bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}"));
        StandInRule.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("window[\"" + callback + "\"]"));
        String script = page.getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.lastIndexOf("})(") + 3, script.length() - 2)).getJSONObject("data");
    }

    /** getUserInfo answers who plays; getHeader's common params, ts and sign get the page's own report accepted. */
    @Test
    public void pageGetsTheUserAndSignedHeaders() throws Exception {
        assertTrue(page.getLastLoadedUrl().endsWith("/h5/lucky_cat.html"));
        JSONObject user = call("getUserInfo", "null").getJSONObject("data");
        assertEquals("A10001", user.getString("ssid"));
        assertEquals("BoxFun", user.getString("appName"));
        assertEquals("盒友1", user.getJSONObject("user").getString("nickname"));

        JSONObject header = call("getHeader", "null").getJSONObject("data");
        Request.Builder report = new Request.Builder().url(standIn.server.url("mapi/lucky_cat/statistics"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"token\":\"" + account.token + "\",\"data\":{\"type\":2}}"));
        for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            report.header(key, header.getString(key));
        }
        assertTrue(new OkHttpClient().newCall(report.build()).execute().body().string().startsWith("{\"code\":0"));
        assertEquals(Collections.singletonList(2), WebRoutes.of(standIn.server).statistics(account));
    }

    /** watchAdVideo plays a rewarded video through the ad stand-ins and answers success; pop closes the screen. */
    @Test
    public void videoIsAnsweredAndPopCloses() throws Exception {
        JSONObject video = call("watchAdVideo", "{\"adKey\":\"sp020\"}");
        assertEquals(0, video.getInt("code"));
        assertTrue(standIn.server.received.stream().anyMatch(e -> "api/policy_advert_detail_v1".equals(e.path)
                && e.query.contains("adType=5")));
        StandInRule.await(() -> standIn.adActions().containsAll(Arrays.asList(6, 3)));

        assertEquals("success", call("pop", "null").getString("msg"));
        assertTrue(web.isFinishing());
    }
}
