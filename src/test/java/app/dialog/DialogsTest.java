/*
 * Opens each dialog the way its caller does, then checks the text it shows, what its buttons
 * report through a shared DialogCallback, and whether it closes. Each callback method appends its
 * name to calls, so the order of operation, change and dismissed can be compared as one string.
 * Timed animations run by moving the main looper's clock forward. Server-backed content, such as
 * the tip's banner, the update info and the skin image, comes from the server that StandInRule
 * runs.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.common.RewardDialogHelper;
import app.dialog.reward.SlotMachineRewardDialog;
import app.update.helper.VersionUpdateHelper;
import app.update.ui.VersionUpdateDialog;
import app.util2.PrefsUtils;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RewardVo;
import standin.StandInRule;

/** The dialogs as their callers open them: their content, their buttons' callbacks, their banners. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Callback names in the order they fired. The tests compare the list's toString, for example
     * [operation, dismissed].
     */
    final List<String> calls = new ArrayList<>();
    final BaseDialog.DialogCallback callback = new BaseDialog.DialogCallback() {
        @Override
        public void onOperation() {
            calls.add("operation");
        }

        @Override
        public void onChange() {
            calls.add("change");
        }

        @Override
        public void onDismissed(DialogInterface dialog) {
            calls.add("dismissed");
        }
    };

    /** A tip with a banner key: its text, the banner from the ad stand-in, confirm and cancel. */
    @Test
    public void tipShowsItsContentBannerAndButtons() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TipDialog tip = new TipDialog(activity, "tp013");
        tip.setContent("恭喜获得5金币");
        tip.setConfirmText("收下啦");
        // A null cancel text hides the cancel button, which is checked as GONE below.
        tip.setCancelText(null);
        tip.setCallback(callback);
        tip.show();

        FrameLayout banner = tip.findViewById(R.id.express_container);
        // The banner for key tp013 arrives later, so the test waits for a child before checking
        // the text.
        StandInRule.await(() -> banner.getChildCount() > 0);
        assertEquals("恭喜获得5金币", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.tv_cancel).getVisibility());
        tip.findViewById(R.id.tv_confirm).performClick();
        // Runs the posted dismissal, so onDismissed has fired before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[operation, dismissed]", calls.toString());
        assertFalse(tip.isShowing());
    }

    /** ClockInDialog's two openers: the change confirmation offers a change, the failure does not. */
    @Test
    public void clockInDialogsOfferTheirChoices() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // showChangeConfirm opens the dialog with its change button; clicking that reports change,
        // then dismissed.
        ClockInDialog.showChangeConfirm(activity, "tp003", callback);
        ClockInDialog change = (ClockInDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.clock_in_change_confirm_content), change.contentText.getText().toString());
        change.changeButton.performClick();
        ShadowLooper.idleMainLooper();

        ClockInDialog.showFailureDialog(activity, "tp004", callback);
        ClockInDialog failure = (ClockInDialog) ShadowDialog.getLatestDialog();
        // The failure dialog hides the change button, so only operation can be reported.
        assertEquals(View.GONE, failure.changeButton.getVisibility());
        failure.operationButton.performClick();
        ShadowLooper.idleMainLooper();
        // Both dialogs together: change and dismissed from the first, then operation and dismissed
        // from the second.
        assertEquals("[change, dismissed, operation, dismissed]", calls.toString());
    }

    /** The slot machine's participation reward shows the failed text, and confirm spins again. */
    @Test
    public void slotMachineRewardShowsTheRewardItIsGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RewardVo reward = new RewardVo();
        reward.rewardKey = "money";
        reward.rewardName = "金币";
        reward.rewardNum = 8;
        SlotMachineRewardDialog dialog = new SlotMachineRewardDialog(activity);
        dialog.setCountTime("3");
        dialog.showReward(reward);
        dialog.setCallback(callback);
        dialog.show();

        assertEquals(View.VISIBLE, dialog.holder.failedLayout.getVisibility());
        assertEquals(View.GONE, dialog.holder.descSuccess.getVisibility());
        // The failed description is formatted with the reward count, 8, which also gives the x8
        // label.
        assertEquals(activity.getString(R.string.slot_machine_reward_desc_failed, 8), dialog.holder.descFailed.getText().toString());
        assertEquals("x8", dialog.holder.numText.getText().toString());
        dialog.holder.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[operation, dismissed]", calls.toString());
    }

    /** A skin reward opens the box: the card shows after the animation, flies off and the dialog closes. */
    @Test
    public void skinRewardPlaysTheBoxOpeningToItsEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RewardVo skin = new RewardVo();
        skin.rewardKey = "skin";
        skin.rewardIcon = standIn.server.url("images/skin.png");
        // A reward whose key is skin makes RewardDialogHelper open a BlindBoxOpenDialog, taken
        // here as the latest dialog shown.
        RewardDialogHelper.showReward(activity, skin);
        BlindBoxOpenDialog dialog = (BlindBoxOpenDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Five seconds of looper time cover the whole opening. By then the card has flown off
        // (INVISIBLE) and the dialog has closed itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, dialog.cardLayout.getVisibility());
        assertFalse(dialog.isShowing());
    }

    /** The update the global config names: confirm downloads its APK; a forced one cannot be put away. */
    @Test
    public void versionUpdateDownloadsTheApkItNames() throws Exception {
        // The server offers version 58, so the expected APK path below is apk/boxfun-58.apk.
        standIn.server.latestVersion = 58;
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonUtils.loadGlobalConfig(activity);
        // The global config loads later, so showIfNeeded is called only once needUpdate is true.
        StandInRule.await(VersionUpdateHelper::needUpdate);
        VersionUpdateHelper.showIfNeeded(activity);
        VersionUpdateDialog update = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", update.contentView.getText().toString());
        update.confirmView.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read from the downloadId preference. Robolectric's DownloadManager
        // shadow gives back the request made under that id, and its URI must be the APK's.
        assertEquals(Uri.parse(standIn.server.url("apk/boxfun-58.apk")),
                shadowOf(shadowOf(downloads).getRequest(PrefsUtils.getLongPref(activity, "downloadId"))).getUri());
        // A normal update dialog closes once its download starts.
        assertFalse(update.isShowing());

        standIn.server.forceUpdate = true;
        CommonUtils.loadGlobalConfig(activity);
        // Waits until the reloaded config marks the update as forced.
        StandInRule.await(() -> GlobalInfoStore.getInstance().getBusinessGlobalInfo().getVersionInfo().isNeedForceUpdate());
        VersionUpdateHelper.showIfNeeded(activity);
        VersionUpdateDialog forced = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        // Neither back nor confirm may close a forced update, so it is still showing after both.
        forced.onBackPressed();
        forced.confirmView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(forced.isShowing());
    }

    /** The hidden box's open animation reaches its frame, flashes white and closes by itself. */
    @Test
    public void hiddenBoxOpenAnimationEndsTheDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HiddenBoxOpenAnimDialog dialog = new HiddenBoxOpenAnimDialog(activity);
        dialog.setCallback(callback);
        dialog.show();
        assertTrue(dialog.isShowing());

        // Three seconds of looper time run the whole open animation: the white mask is shown and
        // the dialog dismisses itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_white_mask).getVisibility());
        assertFalse(dialog.isShowing());
        // Only dismissed is reported; no operation or change comes from this dialog.
        assertEquals("[dismissed]", calls.toString());
    }
}
