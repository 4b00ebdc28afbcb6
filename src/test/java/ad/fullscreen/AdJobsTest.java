/*
 * Drives the ad calls the way screens make them, each through its public entry point
 * (TTAdSdkUtil.playAdVideo, InterstitialAd2.showInterstitial, BannerAd.showBanner). StandInRule
 * answers the policy requests and records what it received. Results reach a shared listener or a
 * banner callback later, so each test waits for a value, then checks which path ran and what the
 * server saw. Before each test the AppState and PreloadedVideoAd instances are cleared, so no
 * earlier test's state carries over.
 */
package ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.net.callback.ResponseListener;
import app.ui.dialog2.LoadingDialog;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.ui.activity.AdTestActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import standin.StandInRule;
import standin.StandInServer;

/** The ad jobs as the app's screens and dialogs call them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Holds whatever the listener got last. Both callbacks write here, and the tests tell the two
     * paths apart by type, since only the error path delivers a ResponseBean.
     */
    final AtomicReference<Object> result = new AtomicReference<>();
    final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccessResponse(Object response) {
            result.set(response);
        }

        @Override
        public void onErrorResponse(ResponseBean response) {
            result.set(response);
        }
    };

    @Before
    public void newProcess() {
        // Clearing the shared instances makes each test start like a fresh app process, so state
        // kept by an earlier test cannot change the path this one takes.
        AppState.instance = null;
        PreloadedVideoAd.instance = null;
    }

    /** Policy by ad type, load, show, reward, close: the caller's success, the logs on the server. */
    @Test
    public void rewardedVideoReachesTheCallersSuccess() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TTAdSdkUtil.playAdVideo(activity, "sp001", listener);

        StandInRule.await(() -> result.get() != null);
        // On success the listener receives the ad key that was asked for, here sp001.
        assertEquals("sp001", result.get());
        // The video call must have fetched its policy with adType=5 in the query.
        assertTrue(standIn.server.received.stream().anyMatch(e -> "api/policy_advert_detail_v1".equals(e.path)
                && e.query.contains("adType=5")));
        StandInRule.await(() -> standIn.adActions().containsAll(Arrays.asList(6, 3)));
    }

    /** A network that no platform serves: the caller's error path runs. */
    @Test
    public void unservedNetworkReachesTheCallersError() throws Exception {
        // Maps 5 to 3 in the server's adLeagues, so the policy names a network that none of the
        // app's platforms serves; the caller then gets error code -1 instead of a success.
        standIn.server.adLeagues.put(5, 3);
        Activity activity = Robolectric.setupActivity(Activity.class);
        TTAdSdkUtil.playAdVideo(activity, "sp007", listener);

        StandInRule.await(() -> result.get() != null);
        assertEquals(-1, ((ResponseBean) result.get()).getErrorCode());
    }

    /** A policy answer without a flow: the caller's error, the loading dialog closed. */
    @Test
    public void emptyPolicyReachesTheCallersError() throws Exception {
        // Answers the policy path with an ok body holding null, so there is no flow to run. The
        // caller must still get -1, and the loading dialog must not be left open
        // (LoadingDialog.current back to null).
        standIn.server.open.put("api/policy_advert_detail_v1", (account, data, exchange) -> StandInServer.ok(null));
        Activity activity = Robolectric.setupActivity(Activity.class);
        TTAdSdkUtil.playAdVideo(activity, "sp001", listener);

        StandInRule.await(() -> result.get() != null);
        assertEquals(-1, ((ResponseBean) result.get()).getErrorCode());
        StandInRule.await(() -> LoadingDialog.current == null);
    }

    /** An interstitial asked for with nothing cached loads, shows and reports its close. */
    @Test
    public void interstitialShowsOnItsFirstRequest() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new InterstitialAd2().showInterstitial(activity, "cp002", listener);

        StandInRule.await(() -> result.get() != null);
        // This is the success path: any result that is not a ResponseBean.
        assertFalse(result.get() instanceof ResponseBean);
        // The interstitial's policy request carries its own key and adType=6, where the video's
        // request carried 5.
        assertTrue(standIn.server.received.stream().anyMatch(e -> "api/policy_advert_detail_v1".equals(e.path)
                && e.query.contains("adKey=cp002") && e.query.contains("adType=6")));
    }

    /** A dialog banner: the policy for its key, the ad's view in express_container. */
    @Test
    public void bannerShowsInTheExpressContainer() throws Exception {
        AdTestActivity activity = Robolectric.setupActivity(AdTestActivity.class);
        FrameLayout container = activity.findViewById(R.id.express_container);
        RelativeLayout feed = activity.findViewById(R.id.banner_feed_ad_contain);
        // Records the last banner callback. onAdFailed stores its message, so a failure shows up
        // as that text instead of present.
        AtomicReference<String> state = new AtomicReference<>();
        new BannerAd().showBanner(activity, container, feed, "tp030", new BannerAd2.BannerListener() {
            @Override
            public void onAdPresent() {
                state.set("present");
            }

            @Override
            public void onAdClose() {
                state.set("closed");
            }

            @Override
            public void onAdFailed(String errMsg) {
                state.set(errMsg);
            }
        });

        StandInRule.await(() -> state.get() != null);
        assertEquals("present", state.get());
        // The ad's view is added to the express container as its only child.
        assertEquals(1, container.getChildCount());
    }
}
