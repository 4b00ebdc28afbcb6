package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageCallbackHandlerService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CacheStore;
import cn.brivirix.web.WebViewActivity;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.widget.ItemSwitchView;
import lib.common.framework.base.config.AppConfig;
import standin.StandInRule;

/** The About screen: the version, the agreements, the vivo channel's switches, the logo's test screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app = RuntimeEnvironment.getApplication();
    Activity welcome;

    /** The app started once and agreed to: the device has its account, push and recommendation are on. */
    @Before
    public void loggedIn() throws Exception {
        welcome = standIn.startApp();
    }

    /** About as its start opens it. */
    AboutActivity open() {
        AboutActivity.start(welcome);
        AboutActivity about = StandInRule.opened(AboutActivity.class);
        shadowOf(app).clearNextStartedActivities();
        return about;
    }

    /** The version with the app's name; each agreement row opens the web screen on its address. */
    @Test
    public void showsTheVersionAndOpensTheAgreements() throws Exception {
        AboutActivity about = open();
        assertEquals("BoxFun V1.8.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.switch_notice).getVisibility());

        about.findViewById(R.id.view_user_protocol).performClick();
        WebViewActivity page = StandInRule.opened(WebViewActivity.class);
        assertEquals("https://app.example/agreement/user.html", shadowOf(page.webView).getLastLoadedUrl());
        about.findViewById(R.id.view_privacy_protocol).performClick();
        page = StandInRule.opened(WebViewActivity.class);
        assertEquals("https://app.example/agreement/privacy.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** On the vivo channel the switches show; push off and on goes through Umeng's PushAgent, which answers the app's callback. */
    @Test
    public void switchesTurnPushAndRecommendationOffAndOn() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        AboutActivity about = open();
        ItemSwitchView push = about.findViewById(R.id.switch_notice);
        ItemSwitchView recommend = about.findViewById(R.id.switch_recommend);
        assertEquals(View.VISIBLE, push.getVisibility());
        assertTrue(push.switchView.isSelected() && recommend.switchView.isSelected());
        JobScheduler jobs = app.getSystemService(JobScheduler.class);

        for (boolean on : new boolean[]{false, true}) {
            jobs.cancelAll();
            push.switchView.performClick();
            assertEquals(on, push.switchView.isSelected());
            assertEquals(on, CacheStore.isPushSwitchOpen(app));
            assertTrue(PushAgent.getInstance(app).getCallback().getClass().getName().startsWith(AboutActivity.class.getName()));
            assertEquals(UmengMessageCallbackHandlerService.class.getName(),
                    jobs.getAllPendingJobs().get(0).getService().getClassName());
        }
        recommend.switchView.performClick();
        assertFalse(CacheStore.isRecommendContent(app));
    }

    /** The logo leads to the test screen only outside a release build. */
    @Test
    public void logoOpensTheTestScreenOutsideRelease() throws Exception {
        AboutActivity about = open();
        about.findViewById(R.id.iv_logo).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        AppConfig.setEnvironment("debug");
        about.findViewById(R.id.iv_logo).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
