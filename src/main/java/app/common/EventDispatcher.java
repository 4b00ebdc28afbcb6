/*
 * Static helpers that post app events on the default EventBus, so callers neither build event
 * objects nor touch the bus directly. Some helpers do more than post: binding a phone also posts a
 * user-data event, and completing the guide first updates the stored user and clears
 * GuideState.guideType. Playing guide music first posts a stop. The three guide events are sticky,
 * so a subscriber that registers later still receives the latest one; every other event reaches
 * only current subscribers.
 */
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
import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 全局事件分发类
 */
public class EventDispatcher {

    /**
     * 发送绑定手机号事件
     */
    public static void postBindPhoneEvent() {
        EventBus.getDefault().post(new BindPhoneEvent());
        // A phone binding changes user data, so user-data subscribers are notified right after the
        // bind event.
        postUserDataEvent();
    }

    /**
     * 发送跨日事件
     */
    public static void postDifferentDayEvent() {
        EventBus.getDefault().post(new DifferentDayEvent());
    }

    /**
     * 发送通知，新手引导全部完成
     */
    public static void postGuideCompleteEvent() {
        // Stops guide music and marks the stored user as past the guide before the completion
        // event goes out, so subscribers reading GlobalInfoStore see the updated user.
        GlobalInfoStore.getInstance().completeNewcomerGuide();

        // Cleared before posting, so subscribers handling guide_complete find no guide type set.
        GuideState.guideType = null;
        // Guide events are posted sticky, while the other events in this class are posted plainly.
        EventBus.getDefault().postSticky(new GuideEvent("guide_complete"));
    }

    /**
     * 发送通知，新手引导，第一次小游戏抽赏后回调
     */
    public static void postGuideDrawEvent() {
        EventBus.getDefault().postSticky(new GuideEvent("guide_draw"));
    }

    /**
     * 发送通知，进入首页后的新手引导
     */
    public static void postGuideStartEvent() {
        EventBus.getDefault().postSticky(new GuideEvent("guide_start"));
    }

    /**
     * 发送通知，更新图鉴隐藏盒账户信息
     */
    public static void postAccountInfoRefreshEvent() {
        // This and the next helper share HiddenBoxAccountInfoEvent; subscribers tell them apart by
        // the type string.
        EventBus.getDefault().post(new HiddenBoxAccountInfoEvent("TYPE_ACCOUNT_INFO_REFRESH"));
    }

    /**
     * 发送通知，前往图鉴列表
     */
    public static void postIllustratedBookEvent() {
        EventBus.getDefault().post(new HiddenBoxAccountInfoEvent("TYPE_GOTO_ILLUSTRATED_BOOK"));
    }

    /**
     * 发送通知，开启散字库
     */
    public static void postHiddenBoxOpenEvent(int boxId, int num) {
        // boxId and num are passed through unchanged with type TYPE_OPEN_BOX.
        EventBus.getDefault().post(new HiddenBoxOpenEvent("TYPE_OPEN_BOX", boxId, num));
    }

    /**
     * 播放, 本编教程
     */
    public static void postRookieGuideBgmPlayEvent(int bgmRes) {
        // A stop is posted before the play event, so music already playing is told to end before
        // the new resource starts.
        postRookieGuideBgmEvent("stop");
        EventBus.getDefault().post(RookieGuideBgmEvent.createPlayEvent(bgmRes));
    }


    public static void postRedInfoUpdateEvent(AccountRedInfoVo accountRedInfoVo) {

        EventBus.getDefault().post(new RedInfoUpdateEvent(accountRedInfoVo));
    }


    /**
     * 发送通知，重置散字库
     * arg0 boxId
     */
    public static void postHiddenBoxResetEvent(int boxId) {
        // Reset reuses the open-box event class, with type TYPE_RESET_BOX and a count of 0.
        EventBus.getDefault().post(new HiddenBoxOpenEvent("TYPE_RESET_BOX", boxId, 0));
    }

    /**
     * Used by the play helper above and by GlobalInfoStore.completeNewcomerGuide, which both post
     * "stop" through it.
     */
    public static void postRookieGuideBgmEvent(String action) {
        EventBus.getDefault().post(new RookieGuideBgmEvent(action));
    }

    public static void postSignConfigChangeEvent() {
        EventBus.getDefault().post(new SignConfigChangeEvent());
    }

    public static void postSignInEvent() {
        EventBus.getDefault().post(new SignInEvent());
    }

    public static void postSyncMachineEvent() {
        EventBus.getDefault().post(new SyncMachineEvent());
    }


    public static void postTaskReloadEvent() {
        EventBus.getDefault().post(new TaskReloadEvent());
    }

    public static void postTaskUpdateEvent() {
        EventBus.getDefault().post(new TaskUpdateEvent());
    }

    public static void postTreasureUIEvent(int beforeCount, int afterCount) {
        // Carries both counts, e.g. 3 before and 5 after, and leaves subscribers to compare them.
        EventBus.getDefault().post(new TreasureUIEvent(beforeCount, afterCount));
    }

    public static void postUpgradeDismissEvent() {
        EventBus.getDefault().post(new UpgradeDismissEvent());
    }

    public static void postUserDataEvent() {
        // Also posted by postBindPhoneEvent after its own bind event.
        EventBus.getDefault().post(new UserDataEvent());
    }


    public static void postUserUIEvent() {
        // GlobalInfoStore posts this after changing money or guide state on the stored user.
        EventBus.getDefault().post(new UserUIEvent());
    }


    public static void postWechatBindEvent() {
        EventBus.getDefault().post(new WechatBindEvent());
    }


}
