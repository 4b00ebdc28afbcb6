/*
 * Runs the WelcomeAdActivity splash flow against the local server. startWelcomeAd only records an
 * intent on the host, so the test builds the splash activity from that intent and waits for it to
 * start MainActivity. The first test checks the ad placed in the splash container, the channel and
 * policy requests, the reported ad actions 6 and 3, and that the activity finishes 1500 ms later.
 * The second holds the policy answer past the 12 s timeout with a latch and counts MainActivity
 * starts to prove the hand-on happens once.
 */
package cn.lanlelin.adunion.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import cn.mirelin.boxfun.ui.activity.MainActivity;
import standin.StandInRule;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAdActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Channel info, the policy for kp001, its tier's splash in the container, then the hand-on. */
    @Test
    public void splashShowsThePolicysAdThenHandsOn() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        WelcomeAdActivity.startWelcomeAd(host);
        // Robolectric does not launch started activities, so the splash is built by hand from the
        // recorded intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        WelcomeAdActivity splash = Robolectric.buildActivity(WelcomeAdActivity.class, intent).setup().get();

        // Peeking waits for the hand-on without consuming the intent that the assertion below
        // reads.
        StandInRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(1, splash.splashContainer.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(standIn.server.received.stream().anyMatch(e -> e.path.equals("api/get_channel_info")));
        assertTrue(standIn.server.received.stream().anyMatch(e -> "api/policy_advert_detail_v1".equals(e.path)
                && e.query.contains("adKey=kp001")));
        StandInRule.await(() -> standIn.adActions().containsAll(Arrays.asList(6, 3)));

        // Advancing the main looper's clock by 1500 ms runs the delayed finish.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }

    /** A policy that answers after the 12 s timeout: the timeout hands on, the late ad's end not again. */
    @Test
    public void lateAdAfterTheTimeoutHandsOnOnce() throws Exception {
        // The latch holds the policy answer on the server thread for up to 20 s; the original
        // route is kept so the late answer itself is unchanged.
        CountDownLatch late = new CountDownLatch(1);
        StandInServer.Route policy = standIn.server.open.get("api/policy_advert_detail_v1");
        standIn.server.open.put("api/policy_advert_detail_v1", (account, data, exchange) -> {
            try {
                late.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return policy.answer(account, data, exchange);
        });
        Activity host = Robolectric.setupActivity(Activity.class);
        WelcomeAdActivity.startWelcomeAd(host);
        WelcomeAdActivity splash = Robolectric.buildActivity(WelcomeAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StandInRule.await(() -> standIn.called("api/policy_advert_detail_v1"));
        // Advancing the clock 12 s fires the timeout while the policy request is still held, and
        // only then is the answer released.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        late.countDown();

        // This waits for the late ad's action 3 so that its end has had the chance to hand on
        // again before counting.
        StandInRule.await(() -> standIn.adActions().contains(3));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        int mains = 0;
        // Draining every started intent and counting the MainActivity ones shows whether the late
        // ad started it a second time.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }
}
