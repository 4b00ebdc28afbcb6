package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.common.GlobalInfoStore;
import app.guide.GuideState;
import cn.brivirix.web.JsApi;
import cn.brivirix.web.WebViewActivity;
import cn.lanlelin.adunion.ui.activity.AdTestActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.service.RookieGuideBgmService;
import cn.mirelin.boxfun.ui.fragment.DatasFragment;
import standin.StandInRule;
import standin.WebRoutes;

/** The debug screen's buttons (the ad test screen, the lucky-cat page, the guide music) and the demo screens. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app = RuntimeEnvironment.getApplication();
    Activity welcome;

    /** The app started once and agreed to, so that the device has its account. */
    @Before
    public void loggedIn() throws Exception {
        welcome = standIn.startApp();
    }

    TestActivity open() {
        TestActivity.start(welcome);
        return StandInRule.opened(TestActivity.class);
    }

    /** The local ad switch flips its label; the ads button writes the test ad units and opens the ad test screen. */
    @Test
    public void adsButtonOpensTheAdTestScreen() {
        TestActivity test = open();
        test.findViewById(R.id.btn_ad_switch).performClick();
        assertEquals("本地广告开关：开", test.toggleAdButton.getText().toString());

        test.findViewById(R.id.btn_ads).performClick();
        AdTestActivity ads = StandInRule.opened(AdTestActivity.class);
        assertFalse(ads.isFinishing());
        assertEquals("YOUR_TT_REWARD_CODE_ID", AdTestActivity.rewardTtCodeId);
        assertEquals("YOUR_BEIZI_SPLASH_BACKUP_CODE_ID", AdTestActivity.splashBeiziBackupCodeId);
    }

    /** The fortune cat opens the lucky-cat page the global info names, and reports the entry (type 1). */
    @Test
    public void fortuneCatOpensTheLuckyCatPage() throws Exception {
        TestActivity test = open();
        StandInRule.await(() -> GlobalInfoStore.getInstance().getAppGlobalInfo() != null);
        test.findViewById(R.id.btn_fortune_cat).performClick();

        assertEquals(standIn.server.url("h5/lucky_cat.html"), StandInRule.opened(WebViewActivity.class).getIntent().getStringExtra("weburl"));
        StandInRule.await(() -> WebRoutes.of(standIn.server).statistics(
                standIn.server.accountsByDevice.values().iterator().next()).equals(Collections.singletonList(1)));
    }

    /**
     * 网页调用原生 opens the web screen on the page the app ships, read here through its AssetManager:
     * a button calls each JsApi method through the bridge, with a callback for the asynchronous ones
     * (Robolectric's WebView runs no JavaScript).
     */
    @Test
    public void webTestOpensTheJsCallNativePage() throws Exception {
        open().findViewById(R.id.btn_web_test).performClick();
        WebViewActivity web = StandInRule.opened(WebViewActivity.class);
        assertEquals("file:///android_asset/js-call-native.html", shadowOf(web.webView).getLastLoadedUrl());

        String page;
        try (InputStream in = web.getAssets().open("js-call-native.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("window._dsbridge.call(method, JSON.stringify(args))"));
        for (Method method : JsApi.class.getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                boolean async = method.getParameterCount() == 2; // async ones get a callback (_dscbstub)
                assertTrue(method.getName(), page.matches("(?s).*call\\('" + method.getName() + "', [^\\n]*, " + async + "\\)\".*"));
            }
        }
    }

    /** The music service started from its button plays the track a play button names, and stops on stop. */
    @Test
    public void guideMusicPlaysOnItsEvent() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestActivity test = open();
        test.findViewById(R.id.btn_register_service).performClick();
        ServiceController<RookieGuideBgmService> service = Robolectric.buildService(RookieGuideBgmService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            test.findViewById(R.id.btn_play_2).performClick();
            assertTrue(service.get().mediaPlayer.isPlaying() && GuideState.guideShown);
            assertEquals(R.raw.guide_2, shadowOf(service.get().mediaPlayer).getSourceResId());

            test.findViewById(R.id.btn_stop_play).performClick();
            assertFalse(service.get().mediaPlayer.isPlaying() || GuideState.guideShown);
        } finally {
            service.destroy();
        }
    }

    /** The gift pages the screens have asked the server for, in order. */
    List<Integer> giftPagesAsked() {
        synchronized (standIn.server.received) {
            return standIn.server.received.stream().filter(e -> e.path.equals("mapi/gift/get_gift_list"))
                    .map(e -> JsonParser.parseString(e.body).getAsJsonObject().getAsJsonObject("pageQueryReq").get("page").getAsInt())
                    .collect(Collectors.toList());
        }
    }

    /** The demo tabs: the first lists the server's gifts; the second's list button opens the list screen, which pages on. */
    @Test
    public void demoTabsListTheGiftsPageByPage() throws Exception {
        AppTabActivity.start(welcome);
        AppTabActivity tabs = StandInRule.opened(AppTabActivity.class);
        DatasFragment gifts = (DatasFragment) tabs.fragments[0];
        StandInRule.await(() -> gifts.dataList.size() == 10);
        assertEquals("关注", tabs.tabLayout.getTabAt(0).getText().toString());

        tabs.viewPager.setCurrentItem(1);
        tabs.fragments[1].getView().findViewById(R.id.btn_datas_activity).performClick();
        DatasActivity list = StandInRule.opened(DatasActivity.class);
        StandInRule.await(() -> list.items.size() == 10);
        list.recyclerView.scrollBy(0, 100000);
        StandInRule.await(() -> list.items.size() == 20);
        assertEquals(Arrays.asList(1, 1, 2), giftPagesAsked());
    }
}
