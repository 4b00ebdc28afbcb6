package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.GlobalInfoStore;
import app.common.QrCodeUtil;
import app.dialog.TipDialog;
import cn.mirelin.boxfun.R;
import standin.InviteRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** Invites from the invite screen: the poster shared to WeChat and QQ, the friends and their rewards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteFriendActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;
    StandInServer.Account account;
    Activity welcome;

    /** The app started once and agreed to, so the device has its account and the global config. */
    @Before
    public void startedOnce() throws Exception {
        app = RuntimeEnvironment.getApplication();
        welcome = standIn.startApp();
        // The account whose gold `moneyNum` later rises by each claimed reward.
        account = standIn.server.accountsByDevice.values().iterator().next();
    }

    void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling runs the work the click queued on the main thread, so the next assertion sees its
        // dialog, toast or started screen.
        ShadowLooper.idleMainLooper();
    }

    /** The screen the app started last of the given class, opened from its Intent. */

    InviteFriendActivity inviteScreen() {
        InviteFriendActivity.start(welcome);
        return StandInRule.opened(InviteFriendActivity.class);
    }

    MyFriendActivity friendsScreen() throws Exception {
        inviteScreen().findViewById(R.id.tv_my_friend).performClick();
        MyFriendActivity friends = StandInRule.opened(MyFriendActivity.class);
        // The friends arrive asynchronously, so this waits for a non-empty adapter; a caller must
        // invite at least one friend first, or the condition never holds.
        StandInRule.await(() -> friends.adapter != null && friends.adapter.getItemCount() > 0);
        return friends;
    }

    RecyclerView.ViewHolder row(MyFriendActivity friends, int position) {
        // Scrolling and idling first lays the row out, so the holder lookup finds a bound row even
        // past the first screenful.
        friends.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return friends.recyclerView.findViewHolderForAdapterPosition(position);
    }

    String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** The share dialog: WeChat is missing; QQ, once there, gets the poster with the QR code of the invite link. */
    @Test
    public void invitePosterGoesToWeChatAndQq() throws Exception {
        InviteFriendActivity invite = inviteScreen();
        invite.findViewById(R.id.iv_yaoqing).performClick();
        tap(R.id.view_wechat_friend);
        // The toast only appears once the share was attempted, and the poster image must have been
        // requested from the server by then.
        StandInRule.await(() -> app.getString(R.string.no_weixin).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIn.called("images/invite.png"));

        invite.findViewById(R.id.iv_yaoqing).performClick();
        tap(R.id.view_wechat_circle);
        assertEquals("您未安装QQ哦", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the QQ package with the shadow package manager makes the same tap go on to
        // share instead of showing the toast.
        shadowOf(app.getPackageManager()).installPackage(qq);
        invite.findViewById(R.id.iv_yaoqing).performClick();
        tap(R.id.view_wechat_circle);
        Intent share = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", share.getPackage());
        // The shared stream's Uri path is opened as a local file and decoded as the poster.
        Bitmap poster = BitmapFactory.decodeStream(new FileInputStream(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        // The QR code (200 px) sits 50 px from the bottom right of the 200 px picture.
        Bitmap qr = QrCodeUtil.createQrCode(standIn.server.url("h5?inviteCode=I10001"), 200);
        int wrong = 0;
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                // A red channel under 100 counts as a dark module, which tolerates shading that a
                // pure-black check would miss.
                boolean dark = Color.red(poster.getPixel(x, y)) < 100;
                wrong += dark == (qr.getPixel(x + 50, y + 50) == Color.BLACK) ? 0 : 1;
            }
        }
        // At most 150 * 150 / 50 = 450 of the 22,500 compared pixels, 2 per cent, may disagree
        // with the freshly generated QR code.
        assertTrue("pixels off the QR code: " + wrong, wrong < 150 * 150 / 50);
    }

    /** The friends, ten a page and more as the list ends; a claim shows the gold, credits it, and stays claimed. */
    @Test
    public void friendsPageOnAndClaimTheirRewards() throws Exception {
        for (int i = 1; i <= 12; i++) {
            InviteRoutes.invite(account, "好友" + i);
        }
        MyFriendActivity friends = friendsScreen();
        // Twelve friends but ten rows, since the first page holds ten.
        assertEquals(10, friends.adapter.getItemCount());
        assertEquals("好友1", text(row(friends, 0), R.id.tv_name));

        row(friends, 0).itemView.findViewById(R.id.iv_btn).performClick();
        StandInRule.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        // The balance goes from the 100 gold the device starts with to 200 with the 100-gold
        // reward.
        assertEquals(200, account.moneyNum);
        assertEquals("恭喜获得100金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(R.id.tv_confirm);
        // Confirming the dialog only has to bring the locally stored balance in line with the
        // server's 200.
        StandInRule.await(() -> GlobalInfoStore.getInstance().getMoneyBalance().intValue() == 200);

        // Bringing row 9, the last of the first page, into view reaches the end of the list and
        // loads the remaining two friends.
        row(friends, 9);
        StandInRule.await(() -> friends.adapter.getItemCount() == 12);
        assertEquals("好友12", text(row(friends, 11), R.id.tv_name));
        RecyclerView.ViewHolder claimed = row(friends, 0);
        assertEquals("已领取", text(claimed, R.id.tv_btn));
        // A claimed row disables its button, so it cannot be claimed again from this list.
        assertFalse(claimed.itemView.findViewById(R.id.iv_btn).isEnabled());
        assertEquals("领取", text(row(friends, 1), R.id.tv_btn));
    }

    /** A list opened before the claim still offers it: claiming again shows the server's message, no gold. */
    @Test
    public void claimingTwiceShowsTheServersMessage() throws Exception {
        InviteRoutes.invite(account, "好友1");
        // The stale screen is opened before the claim, so its row still offers it.
        MyFriendActivity stale = friendsScreen();
        MyFriendActivity fresh = friendsScreen();
        row(fresh, 0).itemView.findViewById(R.id.iv_btn).performClick();
        // The fresh screen's claim credits the account once: 100 plus 100.
        StandInRule.await(() -> account.moneyNum == 200);

        row(stale, 0).itemView.findViewById(R.id.iv_btn).performClick();
        StandInRule.await(() -> "该好友的奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected second claim leaves the balance at 200.
        assertEquals(200, account.moneyNum);
    }
}
