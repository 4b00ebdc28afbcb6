package app.common;

import cn.mirelin.boxfun.data.event.BindPhoneEvent;
import cn.mirelin.boxfun.data.event.DifferentDayEvent;
import cn.mirelin.boxfun.data.event.GuideEvent;
import cn.mirelin.boxfun.data.event.HiddenBoxAccountInfoEvent;
import cn.mirelin.boxfun.data.event.HiddenBoxOpenEvent;
import cn.mirelin.boxfun.data.event.RedInfoUpdateEvent;
import cn.mirelin.boxfun.data.event.RookieGuideBgmEvent;
import cn.mirelin.boxfun.data.event.SignConfigChangeEvent;
import cn.mirelin.boxfun.data.event.SignInEvent;
import cn.mirelin.boxfun.data.event.SyncMachineEvent;
import cn.mirelin.boxfun.data.event.TaskReloadEvent;
import cn.mirelin.boxfun.data.event.TaskUpdateEvent;
import cn.mirelin.boxfun.data.event.TreasureUIEvent;
import cn.mirelin.boxfun.data.event.UpgradeDismissEvent;
import cn.mirelin.boxfun.data.event.UserDataEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.event.WechatBindEvent;
import cn.mirelin.boxfun.data.model.AccountRedInfoVo;
import app.guide.GuideState;
import h.a.a.c_2;

/**
 * EventBus 全局事件分发类
 */
public class EventDispatcher {

    /**
     * 发送绑定手机号事件
     */
    public static void postBindPhoneEvent() {
        // Binding a phone also changes user data, so UserDataEvent follows every BindPhoneEvent.
        c_2.c().l(new BindPhoneEvent());
        postUserDataEvent();
    }

    /**
     * 发送跨日事件
     */
    public static void postDifferentDayEvent() {
        c_2.c().l(new DifferentDayEvent());
    }

    /**
     * 发送通知，新手引导全部完成
     */
    public static void postGuideCompleteEvent() {
        // Order matters: the user is marked complete and saved, and the music is stopped, before
        // the guide type is cleared and the completion event goes out.
        GlobalInfoStore.getInstance().completeNewcomerGuide();

        GuideState.guideType = null;
        // Guide events are posted through o, while the other events in this class go through l.
        c_2.c().o(new GuideEvent("guide_complete"));
    }

    /**
     * 发送通知，新手引导，第一次小游戏抽赏后回调
     */
    public static void postGuideDrawEvent() {
        c_2.c().o(new GuideEvent("guide_draw"));
    }

    /**
     * 发送通知，进入首页后的新手引导
     */
    public static void postGuideStartEvent() {
        c_2.c().o(new GuideEvent("guide_start"));
    }

    /**
     * 发送通知，更新图鉴隐藏盒账户信息
     */
    public static void postAccountInfoRefreshEvent() {
        c_2.c().l(new HiddenBoxAccountInfoEvent("TYPE_ACCOUNT_INFO_REFRESH"));
    }

    /**
     * 发送通知，前往图鉴列表
     */
    public static void postIllustratedBookEvent() {
        c_2.c().l(new HiddenBoxAccountInfoEvent("TYPE_GOTO_ILLUSTRATED_BOOK"));
    }

    /**
     * 发送通知，开启散字库
     */
    public static void postHiddenBoxOpenEvent(int boxId, int num) {
        c_2.c().l(new HiddenBoxOpenEvent("TYPE_OPEN_BOX", boxId, num));
    }

    /**
     * 播放, 本编教程
     */
    public static void postRookieGuideBgmPlayEvent(int bgmRes) {
        // Any music already playing is stopped before the new track is requested, so only one
        // guide track plays.
        postRookieGuideBgmEvent("stop");
        c_2.c().l(RookieGuideBgmEvent.createPlayEvent(bgmRes));
    }


    public static void postRedInfoUpdateEvent(AccountRedInfoVo accountRedInfoVo) {

        c_2.c().l(new RedInfoUpdateEvent(accountRedInfoVo));
    }


    /**
     * 发送通知，重置散字库
     * arg0 boxId
     */
    public static void postHiddenBoxResetEvent(int boxId) {
        // A reset reuses the open event type with a count of 0.
        c_2.c().l(new HiddenBoxOpenEvent("TYPE_RESET_BOX", boxId, 0));
    }

    public static void postRookieGuideBgmEvent(String action) {
        c_2.c().l(new RookieGuideBgmEvent(action));
    }

    public static void postSignConfigChangeEvent() {
        c_2.c().l(new SignConfigChangeEvent());
    }

    public static void postSignInEvent() {
        c_2.c().l(new SignInEvent());
    }

    public static void postSyncMachineEvent() {
        c_2.c().l(new SyncMachineEvent());
    }


    public static void postTaskReloadEvent() {
        c_2.c().l(new TaskReloadEvent());
    }

    public static void postTaskUpdateEvent() {
        c_2.c().l(new TaskUpdateEvent());
    }

    public static void postTreasureUIEvent(int beforeCount, int afterCount) {
        c_2.c().l(new TreasureUIEvent(beforeCount, afterCount));
    }

    public static void postUpgradeDismissEvent() {
        c_2.c().l(new UpgradeDismissEvent());
    }

    public static void postUserDataEvent() {
        c_2.c().l(new UserDataEvent());
    }


    public static void postUserUIEvent() {
        c_2.c().l(new UserUIEvent());
    }


    public static void postWechatBindEvent() {
        c_2.c().l(new WechatBindEvent());
    }


}
