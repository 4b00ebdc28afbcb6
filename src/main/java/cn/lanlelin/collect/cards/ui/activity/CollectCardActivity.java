/*
 * Runs the card-collecting event screen, which shows either a list of events to pick from or the
 * details of the joined event: a countdown, a nine-card board, share and video tasks and a
 * universal-card panel. On create it binds views, wires the widget callbacks, registers itself as
 * the CollectManager listener and asks for the participation info and the banner users. Results
 * come back through the CollectCallback methods, where onActivityInfo stores the info in
 * activityInfo and picks the visible layout from its joined, failed and success flags. The
 * awaitingShare flag links a started share task to the later EventHub resume or reset callback
 * that requests the share draw.
 */
package cn.lanlelin.collect.cards.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.listener.EventHub;
import app.common.AppStartupHelper;
import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.common.ImageLoadUtils;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import ad.mediation.AdConfig;
import app.collect.card.CollectManager;
import app.collect.card.adapter.SynthesisBannerAdapter;
import app.collect.card.dialog.ConfirmCollectCardDialog;
import app.collect.card.dialog.ReceiveDebrisDialog;
import app.collect.card.dialog.SelectCollectCardDialog;
import app.core.AppContext;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.ui.UiUtils;
import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.model.RewardDebrisWindowVo;
import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.lanlelin.collect.cards.ui.widget.Collect9CardView;
import cn.lanlelin.collect.cards.ui.widget.CollectTaskItemView;
import cn.lanlelin.collect.cards.ui.widget.SelectActivityView;
import cn.lanlelin.collect.cards.ui.widget.UniversalCardView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.SignInEvent;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import com.misano.library.view.XMHexagonImageView;

import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：集卡
 */
public class CollectCardActivity extends BaseEventActivity implements CollectManager.CollectCallback,
        EventHub.ActivityListener, EventHub.ResetListener {

    /**
     * Passes no extras; all the screen's data is fetched by CollectManager after creation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectCardActivity.class));
    }

    private NestedScrollView detailLayout;
    private XMHexagonImageView headImage;
    private VerticalBannerView bannerView;
    private Collect9CardView cardView;
    private ImageView adIcon;

    private TextView timerDay1;
    private TextView timerDay2;
    private TextView timerHour1;
    private TextView timerHour2;
    private TextView timerMinute1;
    private TextView timerMinute2;
    private TextView timerSecond1;
    private TextView timerSecond2;
    private CollectTaskItemView shareTaskView;
    private CollectTaskItemView videoTaskView;
    private UniversalCardView chargeCardView;

    private View selectLayout;
    private SelectActivityView selectView;

    /**
     * Latest participation info from onActivityInfo, null until the first non-null result; the
     * task and charge callbacks return early while it is null.
     */
    private ParticipationActivityInfoVo activityInfo;

    /**
     * Created lazily by getBannerAdapter, so the adapter given to the banner view and the one
     * later filled with users are the same instance.
     */
    private SynthesisBannerAdapter bannerAdapter;

    /**
     * Set when the share task opens its page and cleared by whichever of onActivity or reset sees
     * it first, so one share leads to at most one draw request.
     */
    private boolean awaitingShare;

    /**
     * Wires the selection list, both task items and the universal-card panel to CollectManager
     * calls; it dereferences the views, so it must run after bindViews.
     */
    private void bindCallbacks() {
        selectView.setCallback(new SelectActivityView.SelectCallback() {
            @Override
            public void onActivitySelected(DebrisCollectionDto debrisCollectionDto) {
                // Picking an event from the list exchanges the reward by that event's id.
                CollectManager.getInstance().exchangeReward(mActivity, debrisCollectionDto.getId());
            }
        });

        shareTaskView.setTaskOperationCallback(new CollectTaskItemView.TaskOperationCallback() {
            @Override
            public void onStart() {
                // The share image URL lives on the nested ActivityInfoVo, so both levels must be
                // present before sharing.
                if (activityInfo == null || activityInfo.getActivityInfoVo() == null) {
                    return;
                }
                // Raised before the page opens, so that when this screen is shown again the
                // EventHub callback finds it set.
                awaitingShare = true;
                String shareImgUrl = activityInfo.getActivityInfoVo().getShareImgUrl();
                CollectManager.getInstance().openWebPage(mActivity, shareImgUrl);
            }

            @Override
            public void onStop() {
                if (activityInfo == null) {
                    return;
                }
                // Claims the task reward; the share task passes 1 and the video task passes 2 as
                // the last argument.
                CollectManager.getInstance().loadRewardDebris(mActivity, activityInfo.getDebriJoinId(), 1);
            }
        });

        videoTaskView.setTaskOperationCallback(new CollectTaskItemView.TaskOperationCallback() {
            @Override
            public void onStart() {
                if (activityInfo == null) {
                    return;
                }
                CollectManager.getInstance().openCardDraw(mActivity, activityInfo.getDebriJoinId());
            }

            @Override
            public void onStop() {
                if (activityInfo == null) {
                    return;
                }
                CollectManager.getInstance().loadRewardDebris(mActivity, activityInfo.getDebriJoinId(), 2);
            }
        });

        chargeCardView.setCallback(new UniversalCardView.OperationCallback() {
            @Override
            public void onStart() {
                if (activityInfo == null) {
                    return;
                }
                // Lets the user choose a card in a dialog, then joins with the chosen position and
                // 1 as the last argument.
                SelectCollectCardDialog dialog = new SelectCollectCardDialog(mActivity);
                dialog.setCardData(activityInfo);
                dialog.setCallback(new BaseDialog.DialogCallback() {
                    @Override
                    public void onPayloadResult(Object... result) {
                        super.onPayloadResult(result);
                        // The dialog must deliver the position as an Integer in the first slot;
                        // anything else fails the cast or the unboxing.
                        int position = (int) result[0];
                        CollectManager.getInstance().joinDebrisActivity(mActivity,
                                activityInfo, position, 1);
                    }
                });
                dialog.show();
            }

            @Override
            public void onStop() {
                // Charging needs both the collection id and the join id; a null or empty string in
                // either makes the stop action do nothing.
                if (activityInfo == null
                        || TextUtils.isEmpty(activityInfo.getDebriCollectionId())
                        || TextUtils.isEmpty(activityInfo.getDebriJoinId())) {
                    return;
                }
                CollectManager.getInstance().chargeDevice(mActivity, activityInfo.getDebriCollectionId(),
                        activityInfo.getDebriJoinId());
            }
        });
    }

    /**
     * The listener is set before the two loads are started, so their results reach this activity's
     * callbacks.
     */
    private void registerEvents() {
        CollectManager.getInstance().setListener(this);
        CollectManager.getInstance().loadActivityInfo(mActivity);
        CollectManager.getInstance().loadSynthesisUsers(mActivity);
    }

    /**
     * 绑定任务信息
     */
    private void bindTaskInfo() {
        // Both the participation info and its nested event info are needed, because the targets
        // and rewards come from the nested one and the progress counts from the outer one.
        if (activityInfo == null || activityInfo.getActivityInfoVo() == null) {
            return;
        }
        ParticipationActivityInfoVo.ActivityInfoVo vo = activityInfo.getActivityInfoVo();

        int shareNum = activityInfo.getHasShareNum();
        int shareTotalNum = vo.getShareNum();
        // The title shows progress, for example 2 shares done of a target of 5, formatted into the
        // share title string.
        String title = AppContext.getFormattedString(R.string.collect_task_title_share, shareNum, shareTotalNum);
        String subtitle;
        // On the first share the subtitle names the guaranteed reward; afterwards a generic text
        // is shown.
        if (activityInfo.isFirstShare()) {
            subtitle = AppContext.getFormattedString(R.string.text_collect_card_must_get, vo.getShareTaskReward());
        } else {
            subtitle = AppContext.getString(R.string.text_collect_card_get);
        }
        int shareRewardStatus = activityInfo.getShareTaskRewardStatus();
        shareTaskView.setTaskInfo(title, subtitle, shareRewardStatus);

        int videoNum = activityInfo.getHasViewVedioNum();
        int videoTotalNum = vo.getVedioNum();
        String title2;
        // With ads disabled the same counts are shown under the sign-in title instead of the video
        // title.
        if (AdConfig.adEnabled) {
            title2 = AppContext.getFormattedString(R.string.collect_task_title_video, videoNum, videoTotalNum);
        } else {
            title2 = AppContext.getFormattedString(R.string.collect_task_title_sign, videoNum, videoTotalNum);
        }
        String subtitle2;
        if (activityInfo.isFirstVideo()) {
            subtitle2 = AppContext.getFormattedString(R.string.text_collect_card_must_get, vo.getVedioTaskReward());
        } else {
            subtitle2 = AppContext.getString(R.string.text_collect_card_get);
        }
        int videoRewardStatus = activityInfo.getVedioTaskRewardStatus();
        videoTaskView.setTaskInfo(title2, subtitle2, videoRewardStatus);
    }

    /**
     * Looks up every view from the inflated layout, so setContentView must already have run.
     */
    private void bindViews() {
        detailLayout = findViewById(R.id.layout_detail);
        headImage = findViewById(R.id.iv_image);
        bannerView = findViewById(R.id.view_vertical_banner);
        cardView = findViewById(R.id.view_collect_card);
        adIcon = findViewById(R.id.iv_ad_icon);
        shareTaskView = findViewById(R.id.task_share);
        videoTaskView = findViewById(R.id.task_video);
        chargeCardView = findViewById(R.id.view_charge);

        timerDay1 = findViewById(R.id.tv_timer_day_1);
        timerDay2 = findViewById(R.id.tv_timer_day_2);
        timerHour1 = findViewById(R.id.tv_timer_hour_1);
        timerHour2 = findViewById(R.id.tv_timer_hour_2);
        timerMinute1 = findViewById(R.id.tv_timer_minute_1);
        timerMinute2 = findViewById(R.id.tv_timer_minute_2);
        timerSecond1 = findViewById(R.id.tv_timer_second_1);
        timerSecond2 = findViewById(R.id.tv_timer_second_2);

        selectLayout = findViewById(R.id.layout_select);
        selectView = findViewById(R.id.view_select);

        // The back button gets extra top padding because onCreate makes the status bar
        // transparent.
        StatusBarUtils.applyTopPadding(findViewById(R.id.iv_back));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.layout_operation).setOnClickListener(this);
        findViewById(R.id.tv_early_finish).setOnClickListener(this);

        bannerView.setAdapter(getBannerAdapter());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Early finish and the operation area are handled here with the current activityInfo; any
        // other click, including back, goes to the base class.
        switch (v.getId()) {
            case R.id.tv_early_finish:
                CollectManager.getInstance().showRetryDialog(mActivity, activityInfo);
                break;
            case R.id.layout_operation:
                CollectManager.getInstance().openBoxOpen(mActivity, activityInfo);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Shown when a joined event failed or the countdown reached zero; it does nothing before any
     * info has arrived.
     */
    private void showFailedDialog() {
        if (activityInfo == null) {
            return;
        }
        ConfirmCollectCardDialog dialog = new ConfirmCollectCardDialog(mActivity);
        dialog.loadContentImage(activityInfo.getActivityInfoVo().getSmallImgUrl());
        dialog.setContentText("很遗憾！未在规定时间内完成，下期加油");
        dialog.setConfirmText("选择新一轮福利集卡");
        dialog.showConfirmOnly();
        // Confirming loads the event list for a new round, while the change and payload callbacks
        // close the screen.
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                CollectManager.getInstance().loadDebrisList(mActivity);
            }

            @Override
            public void onChange() {
                finish();
            }

            @Override
            public void onPayload(Object... result) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The order matters: layout, then views, then callbacks that use the views, then the loads
     * whose results fill them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_card);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);

        bindViews();
        bindCallbacks();
        registerEvents();

        EventHub.getInstance().addActivityListener(this);
        EventHub.getInstance().addResetListener(this);
    }

    /**
     * The manager is a singleton, so the countdown is cancelled and its listener cleared to stop
     * ticks and results reaching a destroyed screen.
     */
    @Override
    public void onDestroy() {
        EventHub.getInstance().removeActivityListener(this);
        EventHub.getInstance().removeResetListener(this);
        CollectManager.getInstance().cancelCountDown();
        CollectManager.getInstance().setListener(null);
        AppStartupHelper.clearMemory(this);
        super.onDestroy();
    }

    /**
     * After a sign-in event the participation info is loaded again so the screen reflects the new
     * state.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof SignInEvent) {
            CollectManager.getInstance().loadActivityInfo(mActivity);
        }
    }

    /**
     * EventHub reports activities in general; only a report about this screen ends a pending
     * share.
     */
    @Override
    public void onActivity(Activity activity) {
        if (!equals(activity)) {
            return;
        }
        // The flag is cleared before the draw is requested, so a following reset call finds it
        // false and does not request a second draw.
        if (awaitingShare) {
            awaitingShare = false;
            if (activityInfo != null) {
                CollectManager.getInstance().drawCardAndRefresh(mActivity, activityInfo.getDebriJoinId(), 1);
            }
        }
    }

    /**
     * Same handling as onActivity for the reset path; whichever runs first clears the flag.
     */
    @Override
    public void reset() {
        if (awaitingShare) {
            awaitingShare = false;
            if (activityInfo != null) {
                CollectManager.getInstance().drawCardAndRefresh(mActivity, activityInfo.getDebriJoinId(), 1);
            }
        }
    }

    /**
     * Not joined loads the event list and hides details; joined and failed shows the failure
     * dialog over the details when needShowDialog is set, otherwise loads the list; joined and
     * succeeded loads the list; a joined event still running fills the detail view.
     */
    @Override
    public void onActivityInfo(ParticipationActivityInfoVo data) {
        if (data == null) {
            return;
        }
        activityInfo = data;
        if (!activityInfo.hasJoined()) {
            CollectManager.getInstance().loadDebrisList(mActivity);
            detailLayout.setVisibility(View.GONE);
        } else {
            if (activityInfo.isFailed()) {
                if (activityInfo.needShowDialog()) {
                    showFailedDialog();
                    detailLayout.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.GONE);
                } else {
                    CollectManager.getInstance().loadDebrisList(mActivity);
                }
            } else {
                if (activityInfo.isSuccess()) {
                    CollectManager.getInstance().loadDebrisList(mActivity);
                } else {
                    selectLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.VISIBLE);
                    if (activityInfo.needSubmitData()) {
                        ToastUtils.showShortToast("需要提交领奖信息");
                    }
                    ImageLoadUtils.loadImageDefault(mActivity,
                            activityInfo.getActivityInfoVo().getHeadImgUrl(), headImage);

                    // The countdown only starts when the end time is still ahead; at zero or below
                    // the timer views keep their previous text.
                    long diffTimes = CommonUtils.getTimeDiff(activityInfo.getEndTime());
                    if (diffTimes > 0L) {
                        CollectManager.getInstance().startCountDown(diffTimes);
                    }

                    cardView.setDatas(activityInfo);
                    bindTaskInfo();
                    // The ad icon appears only when ads are enabled, matching the video or sign-in
                    // title chosen in bindTaskInfo.
                    UiUtils.setVisibleOrGone(adIcon, AdConfig.adEnabled);
                    chargeCardView.updateData(activityInfo.getUniversalCardRate(),
                            activityInfo.getUniversalCardExchangeStatus());
                }
            }
        }
    }

    /**
     * Replaces the banner items with the loaded users, then calls the banner view's l().
     */
    @Override
    public void onSynthesisUsers(List<SynthesisUserDto> data) {
        getBannerAdapter().setItems(data);
        bannerView.l();
    }

    /**
     * Each unit fills two views, tens then ones: days 3 gives "0" and "3", hours 14 gives "1" and
     * "4", and days 123 gives "12" and "3", since values of 100 or more put everything but the
     * last digit in the first view.
     */
    @Override
    public void onCountDownTick(long days, long hours, long minutes, long seconds) {
        timerDay1.setText(days >= 10 ? String.valueOf(days / 10) : "0");
        timerDay2.setText(days >= 10 ? String.valueOf(days % 10) : String.valueOf(days));
        timerHour1.setText(hours >= 10 ? String.valueOf(hours / 10) : "0");
        timerHour2.setText(hours >= 10 ? String.valueOf(hours % 10) : String.valueOf(hours));
        timerMinute1.setText(minutes >= 10 ? String.valueOf(minutes / 10) : "0");
        timerMinute2.setText(minutes >= 10 ? String.valueOf(minutes % 10) : String.valueOf(minutes));
        timerSecond1.setText(seconds >= 10 ? String.valueOf(seconds / 10) : "0");
        timerSecond2.setText(seconds >= 10 ? String.valueOf(seconds % 10) : String.valueOf(seconds));
        // A tick with all four parts at zero means time ran out, so the failure dialog is shown.
        if (days + hours + minutes + seconds == 0) {
            showFailedDialog();
        }
    }

    /**
     * An empty or null list hides the selection layout and leaves the detail layout as it was.
     */
    @Override
    public void onDebrisList(List<DebrisCollectionDto> data) {
        if (CollectionUtils.isEmpty(data)) {
            selectLayout.setVisibility(View.GONE);
            return;
        }

        detailLayout.setVisibility(View.GONE);
        // The detail view is scrolled back to the top so it starts there the next time it is
        // shown.
        detailLayout.scrollTo(0, 0);
        selectLayout.setVisibility(View.VISIBLE);
        selectView.setActivityList(data);
    }

    /**
     * A no-reward result shows a tip dialog; any other result shows the received item, credits
     * money, and reloads the info to refresh the board and tasks.
     */
    @Override
    public void onRewardWindow(RewardDebrisWindowVo data) {
        if (data == null) {
            return;
        }
        if (data.isNoReward()) {
            TipDialog dialog = new TipDialog(mActivity, "tp007");
            dialog.setContent("很遗憾，您未中奖哦，再试试吧");
            dialog.setConfirmText("知道了");
            // A null cancel text is passed so the tip dialog offers only the confirm button.
            dialog.setCancelText(null);
            dialog.show();
        } else {
            String name = data.getTitle();
            // 获取卡片编号
            int cardNumber = data.getCardGroupNum();
            // Stays null unless the reward is a card with a reward id and the board finds a patch
            // image for that card number and id; then the dialog falls back to the generic reward
            // text.
            Integer resId = null;
            if (data.isCardsReward() && data.getRewardId() != null) {
                resId = cardView.getPatchResId(cardNumber, data.getRewardId());
            }

            ReceiveDebrisDialog dialog = new ReceiveDebrisDialog(mActivity, "tp007");
            if (resId != null) {
                dialog.setImageResource(resId);
                dialog.setContentText(AppContext.getFormattedString(R.string.collect_receive_debris,
                        name, data.getRewardId(), cardNumber));
            } else {
                if (data.isMoneyReward()) {
                    // Only money rewards get the coin image; other non-card rewards show text
                    // alone.
                    dialog.setImageResource(R.mipmap.tc_jinbi_1);
                }
                dialog.setContentText(AppContext.getFormattedString(R.string.collect_receive_reward,
                        data.getElementsName(), data.getNum()));
            }
            dialog.show();

            if (data.isMoneyReward()) {
                // The local balance is raised by the same num shown in the dialog text.
                GlobalInfoStore.getInstance().addMoney(data.getNum());
            }
            CollectManager.getInstance().loadActivityInfo(mActivity);
        }
    }

    /**
     * Both bindViews and onSynthesisUsers go through here, and either may run first, so the
     * adapter is created on first use with an empty list.
     */
    private SynthesisBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new SynthesisBannerAdapter(new ArrayList<>());
        }
        return bannerAdapter;
    }
}
