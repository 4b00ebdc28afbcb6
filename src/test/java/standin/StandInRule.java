package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ad.fullscreen.AppState;
import ad.fullscreen.PreloadedVideoAd;
import app.boxapi.BlindBoxManager;
import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.common.CacheStore;
import app.common.GlobalInfoStore;
import app.common.WeChatShare;
import app.device.ElapsedTimer;
import app.listener.EventHub;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.WelcomeActivity;
import app.http.request.HttpManager;
import net.garvevia.CookieManager;

/**
 * Starts the stand-in server and routes the app to it for one test; afterwards drops the
 * process-wide network singletons and the videos the ad layer has loaded, as a new process would,
 * so the next test's app starts clean.
 */
public class StandInRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start();
        AppRoute.install(server);
    }

    @Override
    protected void after() {
        server.stop();
        HttpManager.instance = null;
        CookieManager.cookieManager = null;
        ElapsedTimer.instance = null;
        GlobalInfoStore.instance = null;
        BlindBoxManager.instance = null;
        HiddenBoxManager.instance = null;
        EventHub.instance = null;
        WeChatShare.instance = null;
        AppState.instance = null;
        PreloadedVideoAd.instance = null;
    }

    /** The ad actions the app has logged to the ad policy server, in the order they arrived. */
    public List<Integer> adActions() {
        List<Integer> actions = new ArrayList<Integer>();
        synchronized (server.received) {
            for (StandInServer.Exchange exchange : server.received) {
                if (exchange.path.equals("api/operate_policy_log")) {
                    actions.add(StandInServer.parse(exchange.body).get("action").getAsInt());
                }
            }
        }
        return actions;
    }

    /** Whether the app has called the path on the server. */
    public boolean called(String path) {
        synchronized (server.received) {
            for (StandInServer.Exchange exchange : server.received) {
                if (exchange.path.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the app from its launcher as a user does the first time: the host grants the
     * permissions it asks for and the user agrees, so that the device has its logged-in account and
     * the global config is loaded. Returns the Welcome screen.
     */
    public WelcomeActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> CacheStore.isLogined(app) && called("mapi/userinfo/get_use_info")
                && GlobalInfoStore.getInstance().getUserDtoCache() != null
                && GlobalInfoStore.getInstance().getAppGlobalInfo() != null
                && GlobalInfoStore.getInstance().getBusinessGlobalInfo() != null);
        // The start's own requests all answered, so that none lands after one a test asks later.
        await(() -> HttpManager.getInstance().client.dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        return welcome;
    }

    /** The started app's account made one past the newcomer's guide (its welfare taken), as the app's next user fetch sees it. */
    public StandInServer.Account pastTheGuide(Context context) throws Exception {
        StandInServer.Account account = server.accountsByDevice.values().iterator().next();
        SignTaskRoutes.state(account).newcomerBenefit = 101;
        BoxApi.getUserInfo(context);
        await(() -> GlobalInfoStore.getInstance().isGuideComplete());
        return account;
    }

    /** The next Activity of the type the app asked to start (others are passed over), started as the system would. */
    public static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads first). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
