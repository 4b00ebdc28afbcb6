package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ad.fullscreen.AppState;
import ad.fullscreen.PreloadedVideoAd;
import ad.fullscreen.VideoAdLoader;
import ad.interstitial.InterstitialManager;
import ad.mediation.AdLoader;
import app.collect.card.CollectManager;
import app.db.AppDatabaseHelper;
import app.db.dao.CacheDao;
import app.draw.state.YoyoManager;
import app.guide.GuideState;
import app.signin2.SignInConfigManager;
import app.task.TaskActions;
import app.task.cache.TaskListManager;
import app.ui.dialog2.LoadingDialog;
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
 * Starts the stand-in server and routes the app to it for one test; afterwards ends the screens the
 * test left open and drops the process-wide singletons and flags, as a new process would, so the
 * next test's app starts clean.
 */
public class StandInRule extends ExternalResource {

    public StandInServer server;

    /** The screens of this test's app not yet destroyed, with how far each has come (created, started, resumed). */
    final Map<Activity, Lifecycle.State> screens = new LinkedHashMap<>();

    @Override
    protected void before() throws Throwable {
        // Robolectric moves its clock a frame's delay (15 ms) each time a frame is asked for, and the
        // marquees tick every 16 ms: two marquees out of step then always find a tick due after each
        // frame, and idle() never ends. A 1 ms frame lets the looper go idle between ticks.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        server = new StandInServer().start();
        AppRoute.install(server);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { screens.put(activity, Lifecycle.State.CREATED); }
            public void onActivityStarted(Activity activity) { screens.put(activity, Lifecycle.State.STARTED); }
            public void onActivityResumed(Activity activity) { screens.put(activity, Lifecycle.State.RESUMED); }
            public void onActivityPaused(Activity activity) { screens.put(activity, Lifecycle.State.STARTED); }
            public void onActivityStopped(Activity activity) { screens.put(activity, Lifecycle.State.CREATED); }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { screens.remove(activity); }
        });
    }

    @Override
    protected void after() {
        // Screens left open would stay subscribed to the process-wide bus and listeners of the next test.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Map.Entry<Activity, Lifecycle.State> screen : new ArrayList<>(screens.entrySet())) {
            if (screen.getValue() == Lifecycle.State.RESUMED) {
                instrumentation.callActivityOnPause(screen.getKey());
            }
            if (screen.getValue().isAtLeast(Lifecycle.State.STARTED)) {
                instrumentation.callActivityOnStop(screen.getKey());
            }
            instrumentation.callActivityOnDestroy(screen.getKey());
        }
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
        GuideState.guideType = null;
        GuideState.guideShown = false;
        LoadingDialog.current = null;
        TaskActions.pendingTask = null;
        SignInConfigManager.sInstance = null;
        TaskListManager.instance = null;
        YoyoManager.instance = null;
        AdLoader.instance = null;
        VideoAdLoader.instance = null;
        AppDatabaseHelper.instance = null;
        CacheDao.instance = null;
        try {
            // Private ones: CollectManager's is dropped, InterstitialManager's (final) takes a new one's fields.
            Field collect = CollectManager.class.getDeclaredField("instance");
            collect.setAccessible(true);
            collect.set(null, null);
            InterstitialManager fresh = new InterstitialManager();
            for (Field field : InterstitialManager.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(InterstitialManager.getInstance(), field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
