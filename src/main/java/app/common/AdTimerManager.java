/*
 * Shows a resource-site dialog five seconds after startAdCountdown is called, using one timer held
 * by the singleton. The site is looked up and CacheStore.isTodayDialogShown is checked both when
 * the countdown starts and when it ends. The dialog appears only if a current site entry exists
 * and that check returns true both times. After showing it, the flag for that site is reset.
 * Calling startAdCountdown again cancels the pending countdown and starts a new one.
 */
package app.common;

import android.app.Activity;
import android.os.CountDownTimer;

import app.dialog.AdDialog;
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;

public class AdTimerManager {

    public CountDownTimer timer;
    public int siteId;

    public static final AdTimerManager INSTANCE = new AdTimerManager();

    public static AdTimerManager getInstance() {
        return INSTANCE;
    }

    public void startAdCountdown(Activity activity, int siteId) {
        // Kept in the field because onFinish reads the site id from it rather than from the
        // parameter.
        this.siteId = siteId;

        ResourceSiteListVo resourceSiteListVo = GlobalInfoStore.getInstance().getCurrentResourceSite(this.siteId);
        if (resourceSiteListVo == null) {
            return;
        }

        boolean todayDialogShown = CacheStore.isTodayDialogShown(activity, this.siteId, resourceSiteListVo.getId());
        if (!todayDialogShown) {
            return;
        }

        // Cancelling first keeps a single countdown alive, so a second call within five seconds
        // restarts the wait from zero.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timer == null) {
            // 5000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
            // effect.
            timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // the current site id is read from the field
                    ResourceSiteListVo resourceSiteListVo = GlobalInfoStore.getInstance().getCurrentResourceSite(AdTimerManager.this.siteId);
                    if (resourceSiteListVo == null) {
                        return;
                    }

                    // Repeating the lookup and flag check here means a change to the site list or
                    // the cache during the wait stops the dialog.
                    boolean todayDialogShown = CacheStore.isTodayDialogShown(activity, AdTimerManager.this.siteId, resourceSiteListVo.getId());
                    if (!todayDialogShown) {
                        return;
                    }

                    // Skips showing on an activity that was destroyed while the countdown ran.
                    if (activity instanceof Activity && activity.isDestroyed()) {
                        return;
                    }

                    AdDialog.showSite(activity, resourceSiteListVo);


                    CacheStore.resetTodayDialogShown(activity, AdTimerManager.this.siteId, resourceSiteListVo.getId());
                }
            };
        }

        timer.start();
    }
}
