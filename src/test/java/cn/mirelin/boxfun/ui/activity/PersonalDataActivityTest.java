package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.CacheStore;
import app.common.GlobalInfoStore;
import cn.mirelin.boxfun.R;
import standin.AccountRoutes;
import standin.StandInRule;
import standin.StandInServer;

/** The personal data screen as the user opens it: rename, bind WeChat, log out, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The app's start into MainActivity (which refetches the user on UserDataEvent) and WeChat's answers. */
    final MainActivityTest app = new MainActivityTest();
    final WelcomeActivityTest start = app.start;
    Activity main;

    @Before
    public void loggedIn() throws Exception {
        app.standIn = standIn;
        app.hostGrantsPermissions();
        main = app.reachMain();
    }

    @After
    public void closeMain() {
        app.closeMain();
    }

    StandInServer.Account account() {
        return standIn.server.accountsByDevice.values().iterator().next();
    }

    /** The Activity of the type the app started last, built from the app's own Intent. */

    PersonalDataActivity open() {
        PersonalDataActivity.start(main);
        return StandInRule.opened(PersonalDataActivity.class);
    }

    /** The nickname row opens the rename screen; an empty name is refused, a new one saved and shown. */
    @Test
    public void renameShowsTheNewName() throws Exception {
        PersonalDataActivity screen = open();
        assertEquals("盒友1", screen.nicknameItem.getContentText());
        assertEquals("A10001", screen.uidItem.getContentText());
        screen.nicknameItem.findViewById(R.id.item_view).performClick();
        ModifyNameActivity rename = StandInRule.opened(ModifyNameActivity.class);
        EditText name = rename.findViewById(R.id.et_content);
        assertEquals("盒友1", name.getText().toString());

        name.setText("");
        rename.findViewById(R.id.tv_right).performClick();
        StandInRule.await(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("开盒达人");
        rename.findViewById(R.id.tv_right).performClick();

        StandInRule.await(rename::isFinishing);
        assertTrue(ShadowToast.showedToast("昵称修改成功"));
        assertEquals("开盒达人", account().nickname);
        StandInRule.await(() -> "开盒达人".equals(screen.nicknameItem.getContentText()));
        assertEquals("开盒达人", GlobalInfoStore.getInstance().getUserDto().nickname);
    }

    /** The unbound WeChat row asks WeChat; its answer binds the account through third/oauth. */
    @Test
    public void bindWeChat() throws Exception {
        PersonalDataActivity screen = open();
        assertEquals("未绑定", screen.wechatItem.getContentText());
        screen.wechatItem.findViewById(R.id.item_view).performClick();
        start.weChatAnswers("wx-code-7");

        StandInRule.await(() -> "已绑定".equals(screen.wechatItem.getContentText()));
        assertTrue(ShadowToast.showedToast("微信绑定成功"));
        assertEquals("openid-wx-code-7", AccountRoutes.state(account()).openid);
        assertTrue(standIn.called("mapi/third/oauth"));
    }

    /** The WeChat bind screen asks WeChat as it opens, binds with the answer and closes. */
    @Test
    public void wechatBindScreenBindsAndCloses() throws Exception {
        WechatBindActivity.start(main);
        WechatBindActivity screen = StandInRule.opened(WechatBindActivity.class);
        start.weChatAnswers("wx-code-8");

        StandInRule.await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("微信绑定成功"));
        assertEquals("wx-code-8", account().wechatCode);
    }

    /** Log out, once confirmed, leaves the account and goes back to Welcome. */
    @Test
    public void logOutBackToWelcome() throws Exception {
        open().findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInRule.await(() -> !CacheStore.isLogined(start.app));
        assertTrue(account().loggedOut);
        StandInRule.opened(WelcomeActivity.class);
    }

    /** Cancelling the account, confirmed on its own screen, cancels it and goes back to Welcome. */
    @Test
    public void cancelTheAccountBackToWelcome() throws Exception {
        open().findViewById(R.id.tv_cancellation).performClick();
        StandInRule.opened(CancellationConfirmActivity.class).findViewById(R.id.tv_cancellation).performClick();

        StandInRule.await(() -> !CacheStore.isLogined(start.app));
        assertTrue(account().cancelled);
        WelcomeActivity again = StandInRule.opened(WelcomeActivity.class);
        StandInRule.await(() -> again.registerView.getVisibility() == View.VISIBLE);
    }
}
