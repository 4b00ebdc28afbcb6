/*
 * Runs the screen for one blind box machine. It takes the machine from the fragment arguments,
 * loads the account's box state, the reward preview list and the marquee list, and draws up to six
 * box views from that state. The free and gold open buttons each pass a chain of checks, then call
 * the open API. A successful open shows the first reward, updates the cached accountBlindBoxInfo
 * in place and redraws, which also restarts the countdown whose ticks come back through onTick.
 * EventBus is registered in onViewCreated and the countdown listener in initView, and both are
 * released in onDestroyView.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.GuideEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.model.AccountBlindBoxVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.BlindBoxListVo;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.data.model.OpenBoxRewardVo;
import cn.mirelin.boxfun.data.model.RewardVo;
import cn.mirelin.boxfun.ui.adapter.BlindBoxPreviewAdapter;
import cn.mirelin.boxfun.ui.adapter.MarqueeAdapter;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;
import cn.mirelin.boxfun.ui.widget.BlindBoxLeftView;
import cn.mirelin.boxfun.ui.widget.BlindBoxMiddleView;
import cn.mirelin.boxfun.ui.widget.BlindBoxRightView;
import cn.mirelin.boxfun.ui.widget.BlindBoxView;

import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMAutoSizeStrokeTextView;
import com.misano.library.view.XMSlideMarqueeView;
import com.misano.library.view.XMStrokeTextView;

import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.boxapi.BlindBoxManager;
import app.boxapi.HiddenBoxManager;
import app.dialog.BaseDialog;
import app.dialog.BlindBoxOpenDialog;
import app.dialog.ResetDialog;
import app.dialog.TipDialog;
import app.common.AdVideoPlayer;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.core.AppContext;
import app.guide.GuideState;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one blind box machine. It registers with BlindBoxManager so the free-open countdown
 * arrives through onTick, and it keeps the account's box state in accountBlindBoxInfo.
 */
public class BlindBoxMachineFragment extends BaseFragment implements BlindBoxManager.Listener {

    /**
     * Created in onViewCreated before the superclass call, so it is null before the view exists;
     * setMarqueeActive checks for that.
     */
    private ViewHolder views;

    /**
     * Null when no arguments were given; API calls then pass a null id (0 for the preview list)
     * and the title is empty.
     */
    private MachineListVo machineInfo;

    private MarqueeAdapter marqueeAdapter;

    private BlindBoxPreviewAdapter previewAdapter;

    /**
     * The six box views in slot order, filled in initView; refreshBoxes draws list item i into
     * boxViews.get(i).
     */
    private List<BlindBoxView> boxViews;

    /**
     * Stays null until loadAccountInfo succeeds, and every handler that reads it returns early
     * until then. applyOpenResult and clearBoxImages change this object in place instead of
     * fetching it again.
     */
    private @Nullable
    AccountBlindBoxVo accountBlindBoxInfo;

    /**
     * Builds the adapter on first use and returns the same one afterwards, so it never returns
     * null; this adapter and the marquee one below are read only through their getters.
     */
    private BlindBoxPreviewAdapter getPreviewAdapter() {
        if (previewAdapter == null) {
            previewAdapter = new BlindBoxPreviewAdapter();
        }
        return previewAdapter;
    }

    private MarqueeAdapter getMarqueeAdapter() {
        if (marqueeAdapter == null) {
            marqueeAdapter = new MarqueeAdapter();
        }
        return marqueeAdapter;
    }

    /**
     * Reached from onMessageEvent when a GuideEvent reports the draw step; hides both guide layers
     * whichever was showing.
     */
    private void hideGuideViews() {
        views.guideBoxLayout.setVisibility(View.GONE);
        views.guideButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Checks run in this order: account info loaded, cooldown finished, free limit not reached,
     * not all boxes opened (that case also offers the reset dialog). Only when all pass is an ad
     * played, and only a successful ad calls openFreeBox; an ad error does nothing.
     */
    private void onFreeOpenClick() {
        if (accountBlindBoxInfo == null) {
            return;
        }
        // freeIcon's selected state is the cooldown gate. onTick selects it only when the
        // countdown reaches 0:0:0.
        if (!views.freeIcon.isSelected()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_free_open_tip));
            return;
        }
        if (accountBlindBoxInfo.isFreeOpenLimited()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_free_open_limited));
            return;
        }
        if (accountBlindBoxInfo.hasOpenedAllBoxes()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_all_opened));
            showResetDialog();
            return;
        }
        AdVideoPlayer.playAdVideo(activity, "sp003", new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                openFreeBox();
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {

            }
        });
    }

    /**
     * Runs the same checks as the free path except the cooldown, then compares balance with cost.
     * With balance 20 and cost 30 the not-enough dialog appears; with balance 30 the equal case
     * passes and a confirmation dialog showing the cost calls openGoldBox from its action.
     */
    private void onGoldOpenClick() {
        if (accountBlindBoxInfo == null) {
            return;
        }
        if (accountBlindBoxInfo.isGoldOpenLimited()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_gold_open_limited));
            return;
        }
        if (accountBlindBoxInfo.hasOpenedAllBoxes()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_all_opened));
            showResetDialog();
            return;
        }
        long balance = GlobalInfoStore.getInstance().getMoneyBalance().longValue();
        int costMoney = accountBlindBoxInfo.getCostMoney();
        if (balance < costMoney) {
            TipDialog dialog = new TipDialog(activity, "tp005");
            dialog.setContent(AppContext.getString(R.string.blind_box_gold_not_enough));
            dialog.setCallback(new BaseDialog.DialogCallback() {
                @Override
                public void onOperation() {
                    // Needs the parent fragment's view to contain iv_balance_add; the dialog
                    // action reuses that view's click handler by simulating a click.
                    getParentFragment().getView().findViewById(R.id.iv_balance_add).performClick();
                }
            });
            dialog.show();
            return;
        }
        TipDialog dialog = new TipDialog(activity, "tp012");
        dialog.setContent(AppContext.getFormattedString(R.string.blind_box_gold_open_tip, costMoney));
        dialog.setContentImage(R.mipmap.tc_jinbi_1);
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                openGoldBox();
            }
        });
        dialog.show();
    }

    /**
     * Shows the cost and marks the text and gold icon selected when balance >= cost, so a balance
     * equal to the cost counts as enough. Runs from refreshBoxes and on every UserUIEvent, so a
     * balance change updates the look without reloading boxes.
     */
    private void refreshCostViews() {
        if (accountBlindBoxInfo == null) {
            return;
        }
        views.goldCostText.setText(String.valueOf(accountBlindBoxInfo.getCostMoney()));
        boolean selected = GlobalInfoStore.getInstance().getMoneyBalance().longValue() >= accountBlindBoxInfo.getCostMoney();
        views.goldCostText.setSelected(selected);
        views.goldIcon.setSelected(selected);
    }

    /**
     * A reset needs a watched ad: resetBoxes runs only on ad success, and an ad error leaves the
     * boxes as they are.
     */
    private void requestReset() {
        AdVideoPlayer.playAdVideo(activity, "sp002", new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                resetBoxes();
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {

            }
        });
    }

    /**
     * Replaces accountBlindBoxInfo wholesale with the server's copy, then refreshBoxes draws it
     * and restarts the countdown. A null result or an error keeps whatever state was there before.
     */
    private void loadAccountInfo() {
        BoxApi.getAccountBlindBox(activity, this.machineInfo == null ? null : this.machineInfo.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }
                AppResponseDto<AccountBlindBoxVo> response = (AppResponseDto<AccountBlindBoxVo>) obj;
                accountBlindBoxInfo = response.data;
                refreshBoxes();
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {

            }
        });
    }

    /**
     * On success shows the reward and applies the result with type 2, which takes the free branch
     * of applyOpenResult. Error code 1000 shows the pool-empty toast; any other error shows
     * nothing.
     */
    private void openFreeBox() {
        BoxApi.openBoxFree(activity, this.machineInfo == null ? null : this.machineInfo.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                AppResponseDto<OpenBoxRewardVo> response = (AppResponseDto<OpenBoxRewardVo>) obj;
                OpenBoxRewardVo data = response.data;
                List<RewardVo> rewardVoList = data.getRewardVoList();
                showRewardDialog(rewardVoList);
                applyOpenResult(data, 2);
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {
                int code = error.getErrorCode();
                if (code == 1000) {
                    ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_reward_pool_empty));
                }
            }
        });
    }

    /**
     * Same flow as the free open but applies type 1, the gold branch. deductCoins has to run
     * before applyOpenResult, because it reads the current cost and applyOpenResult overwrites
     * that cost with the value from the response.
     */
    private void openGoldBox() {
        BoxApi.openBoxPaid(activity, this.machineInfo == null ? null : this.machineInfo.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                AppResponseDto<OpenBoxRewardVo> response = (AppResponseDto<OpenBoxRewardVo>) obj;
                OpenBoxRewardVo data = response.data;
                List<RewardVo> rewardVoList = data.getRewardVoList();
                showRewardDialog(rewardVoList);
                deductCoins();
                applyOpenResult(data, 1);
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {
                int code = error.getErrorCode();
                if (code == 1000) {
                    ToastUtils.showInfoToast(AppContext.getString(R.string.blind_box_reward_pool_empty));
                }
            }
        });
    }

    /**
     * Unlike the other calls this passes 0 rather than null when there is no machine. The
     * adapter's items are replaced by the returned list.
     */
    private void loadPreviewList() {
        BoxApi.getMayRewardList(activity, this.machineInfo == null ? 0 : this.machineInfo.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }
                AppResponseDto<List> response = (AppResponseDto<List>) obj;
                List list = response.data;
                getPreviewAdapter().getDataSource().replaceItems(list);
                views.previewMarquee.d();
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {

            }
        });
    }

    /**
     * After the server reset succeeds, the local boxes are cleared without fetching account info
     * again, and the preview list is reloaded.
     */
    private void resetBoxes() {
        BoxApi.refreshBlindBox(activity, this.machineInfo == null ? null : this.machineInfo.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                clearBoxImages();
                loadPreviewList();
            }

            @Override
            public void onErrorResponse(@NonNull ResponseBean error) {

            }
        });
    }

    /**
     * Marks every box closed with no image, then redraws. Costs, counters and the free-open time
     * keep their current values.
     */
    private void clearBoxImages() {
        if (accountBlindBoxInfo == null || CollectionUtils.isEmpty(accountBlindBoxInfo.getBlindBoxListVos())) {
            return;
        }
        List<BlindBoxListVo> list = accountBlindBoxInfo.getBlindBoxListVos();
        for (BlindBoxListVo listVo : list) {
            listVo.setImage(null);
            listVo.setIsOpen(0);
        }
        refreshBoxes();
    }

    /**
     * Only a true argument does anything; false leaves both marquees as they are. The null checks
     * let it be called before the view exists or for views missing from the layout.
     */
    public void setMarqueeActive(boolean active) {
        if (this.views == null) {
            return;
        }
        if (active) {
            if (this.views.marqueeView != null) {
                this.views.marqueeView.d();
            }
            if (this.views.previewMarquee != null) {
                this.views.previewMarquee.d();
            }

        }
    }

    /**
     * boxType 1 copies the gold cost and gold counters; any other value copies the next free time
     * and free counters. Then the box whose getPosition equals the result's position is opened
     * with the reward image. For example, position 3 changes only the item reporting position 3,
     * whatever list slot it sits in. The final refreshBoxes restarts the countdown from the
     * updated free time.
     */
    private void applyOpenResult(@Nullable OpenBoxRewardVo data, int boxType) {
        if (accountBlindBoxInfo == null || data == null) {
            return;
        }
        // update account info
        if (boxType == 1) {
            accountBlindBoxInfo.setCostMoney(data.getCostMoney());
            accountBlindBoxInfo.setMoneyBoxNumNow(data.getMoneyBoxNumNow());
            accountBlindBoxInfo.setTotalMoneyBoxNum(data.getTotalMoneyBoxNum());
        } else {
            accountBlindBoxInfo.setNextFreeOpenTime(data.getNextFreeOpenTime());
            accountBlindBoxInfo.setMoneyFreeNumNow(data.getFreeNumNow());
            accountBlindBoxInfo.setTotalFreeBoxNum(data.getTotalFreeBoxNum());
        }
        // update box state
        List<BlindBoxListVo> list = accountBlindBoxInfo.getBlindBoxListVos();
        if (!CollectionUtils.isEmpty(list)) {
            for (BlindBoxListVo listVo : list) {
                if (listVo.getPosition() != data.getPosition()) {
                    continue;
                }
                listVo.setImage(data.getImage());
                listVo.setIsOpen(1);
            }
        }
        refreshBoxes();
    }

    private void deductCoins() {
        if (accountBlindBoxInfo == null) {
            return;
        }
        // Negates the cost, so a cost of 30 calls addMoney(-30). It reads the cost before
        // applyOpenResult replaces it.
        int diff = accountBlindBoxInfo.getCostMoney() * -1;
        GlobalInfoStore.getInstance().addMoney(diff);
    }

    /**
     * Only the first reward is shown, and an empty list shows no dialog. Closing the dialog asks
     * HiddenBoxManager to refresh if it needs to.
     */
    private void showRewardDialog(@NonNull List<RewardVo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        RewardVo reward = list.get(0);
        BlindBoxOpenDialog dialog = new BlindBoxOpenDialog(activity);
        dialog.loadCardImage(reward.getRewardIcon());
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                HiddenBoxManager.getInstance().refreshIfNeeded();
            }
        });
        dialog.show();
    }

    /**
     * Reached from the reset button and from either open path once all boxes are opened; its
     * action plays an ad before the reset.
     */
    private void showResetDialog() {
        BaseDialog dialog = new ResetDialog(activity, "tp002");
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                requestReset();
            }
        });
        dialog.show();
    }

    /**
     * First guide step: shows the box overlay and posts the first guide music event.
     */
    private void showGuideStart() {
        views.guideBoxLayout.setVisibility(View.VISIBLE);
        EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_1);
    }

    /**
     * Tapping the guide box overlay moves to the second step, swapping it for the button overlay
     * and the next music.
     */
    private void showGuideBox() {
        views.guideBoxLayout.setVisibility(View.GONE);
        views.guideButtonLayout.setVisibility(View.VISIBLE);
        EventDispatcher.postRookieGuideBgmPlayEvent(R.raw.guide_2);
    }

    /**
     * A null box list counts as empty. The loop stops at the smallest of 6, the list size and the
     * view count, so with 4 items only views 1 to 4 are redrawn and views 5 and 6 keep their last
     * state.
     */
    private void refreshBoxes() {
        if (accountBlindBoxInfo == null) {
            return;
        }
        refreshCostViews();
        List<BlindBoxListVo> list = accountBlindBoxInfo.getBlindBoxListVos();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < 6 && i < list.size() && i < boxViews.size(); i++) {
            BlindBoxListVo listVo = list.get(i);
            boxViews.get(i).setBoxInfo(listVo.getImage(), listVo.isOpened());
        }
        // The countdown is restarted from the current account info on every refresh. Its ticks
        // come back through onTick.
        BlindBoxManager.getInstance().startCountdown(accountBlindBoxInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_blind_box_machine;
    }

    /**
     * Reads the machine from the serializable argument; with no bundle, machineInfo stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.machineInfo = (MachineListVo) bundle.getSerializable("key_blind_box_machine_info");
        }
    }

    /**
     * Removes the countdown listener and EventBus registration before the view is torn down, so
     * later ticks and events do not reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        BlindBoxManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * views is set before the superclass onViewCreated runs, so it is already available during
     * that call.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.views = new ViewHolder(view);
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, an event that was posted as sticky before registration
     * can be delivered right after register in onViewCreated, so the guide state and cost can be
     * applied to a freshly created view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(@NonNull BaseEvent event) {
        if (event instanceof UserUIEvent) {
            refreshCostViews();
        } else if (event instanceof GuideEvent) {
            GuideEvent event1 = (GuideEvent) event;
            if (event1.isGuideStart()) {
                // 显示引导页面
                showGuideStart();
            } else if (event1.isGuideDraw()) {
                // 隐藏引导ui
                hideGuideViews();
            }
        }
    }

    /**
     * The order of adds fixes the slot mapping refreshBoxes uses. Every listener is this fragment;
     * the four shadow views fall through to the default branch of onClick, so their clicks do
     * nothing.
     */
    @Override
    public void initView() {
        this.boxViews = new ArrayList<>();
        this.boxViews.add(this.views.boxView1);
        this.boxViews.add(this.views.boxView2);
        this.boxViews.add(this.views.boxView3);
        this.boxViews.add(this.views.boxView4);
        this.boxViews.add(this.views.boxView5);
        this.boxViews.add(this.views.boxView6);

        this.views.marqueeView.setAdapter(getMarqueeAdapter());
        this.views.previewMarquee.setAdapter(this.getPreviewAdapter());
        // Removed again in onDestroyView.
        BlindBoxManager.getInstance().addListener(this);

        // set listeners
        this.views.guideBoxLayout.setOnClickListener(this);
        this.views.guideBorder.setOnClickListener(this);
        this.views.shadowTop.setOnClickListener(this);
        this.views.shadowLeft.setOnClickListener(this);
        this.views.shadowRight.setOnClickListener(this);
        this.views.shadowBottom.setOnClickListener(this);
        this.views.resetLayout.setOnClickListener(this);
        this.views.goldIcon.setOnClickListener(this);
        this.views.freeIcon.setOnClickListener(this);
    }

    /**
     * The marquee items come from BlindBoxManager's round list already in memory, while the
     * preview list and account state are fetched from the network.
     */
    @Override
    public void initData() {
        if (this.machineInfo != null) {
            this.views.titleText.setText(this.machineInfo.getName());
        } else {
            this.views.titleText.setText("");
        }
        // 查询跑马灯数据
        getMarqueeAdapter().getDataSource().replaceItems(BlindBoxManager.getInstance().getRoundList());
        this.views.marqueeView.d();
        loadPreviewList();
        // 查询盲盒刷新
        loadAccountInfo();
    }

    /**
     * The guide border case sets guideType, stops the guide music and calls openGoldBox directly,
     * without the checks and confirmation in onGoldOpenClick.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_free:
                onFreeOpenClick();
                break;
            case R.id.iv_open_gold:
                onGoldOpenClick();
                break;
            case R.id.layout_guide_box:
                showGuideBox();
                break;
            case R.id.layout_reset:
                showResetDialog();
                break;
            case R.id.view_guide_open_border:
                GuideState.guideType = "guide_draw";
                EventDispatcher.postRookieGuideBgmEvent("stop");
                openGoldBox();
                break;
            default:
                break;
        }

    }

    /**
     * A tick of 0:0:0 marks the free open ready and clears the text. Any other tick marks it not
     * ready: (1,0,5) uses the hour format because hour > 0, and (0,5,9) uses the minute-second
     * format.
     */
    @Override
    public void onTick(long hour, long minute, long second) {
        if (hour == 0 && minute == 0 && second == 0) {
            this.views.freeIcon.setSelected(true);
            this.views.freeCoolingText.setText("");
            return;
        }
        if (hour > 0) {
            this.views.freeCoolingText.setText(AppContext.getFormattedString(
                    R.string.blind_box_cooling_time_hms, hour, minute, second));
        } else {
            this.views.freeCoolingText.setText(AppContext.getFormattedString(
                    R.string.blind_box_cooling_time_ms, minute, second));
        }
        this.views.freeIcon.setSelected(false);
    }

    /**
     * Holds the views found by id in the fragment's root view; every field is final and set once
     * in the constructor.
     */
    private static class ViewHolder {

        final ConstraintLayout resetLayout;

        final XMAutoSizeStrokeTextView titleText;
        final TextView goldCostText;
        final TextView freeCoolingText;

        final XMSlideMarqueeView marqueeView;//跑马灯
        final XMSlideMarqueeView previewMarquee;

        final XMAutoHeightImageView goldIcon;
        final XMAutoHeightImageView freeIcon;

        final ConstraintLayout guideButtonLayout;
        final ConstraintLayout guideBoxLayout;

        /**
         * Slots 1 to 3 and slots 4 to 6 each use the left, middle and right view types in that
         * order.
         */
        final BlindBoxLeftView boxView1;
        final BlindBoxMiddleView boxView2;
        final BlindBoxRightView boxView3;
        final BlindBoxLeftView boxView4;
        final BlindBoxMiddleView boxView5;
        final BlindBoxRightView boxView6;

        final View guideBorder;

        final View shadowLeft;
        final View shadowTop;
        final View shadowRight;
        final View shadowBottom;

        /**
         * findViewById returns null for an id the layout lacks, which is why setMarqueeActive
         * checks the marquee fields.
         */
        ViewHolder(@NonNull View view) {
            XMAutoHeightImageView imageView = view.findViewById(R.id.iv_machine);
            this.titleText = view.findViewById(R.id.tv_title);
            this.marqueeView = view.findViewById(R.id.rv_marquee);

            XMStrokeTextView resetText = view.findViewById(R.id.tv_reset);
            this.resetLayout = view.findViewById(R.id.layout_reset);
            this.goldIcon = view.findViewById(R.id.iv_open_gold);
            this.goldCostText = view.findViewById(R.id.tv_open_gold_cost);
            TextView goldFlag = view.findViewById(R.id.tv_open_gold_cost_label);
            this.freeIcon = view.findViewById(R.id.iv_open_free);
            this.freeCoolingText = view.findViewById(R.id.tv_open_free_cooling_time);

            this.previewMarquee = view.findViewById(R.id.rv_preview);

            this.guideBoxLayout = view.findViewById(R.id.layout_guide_box);

            this.boxView1 = view.findViewById(R.id.view_box_1);
            this.boxView2 = view.findViewById(R.id.view_box_2);
            this.boxView3 = view.findViewById(R.id.view_box_3);
            this.boxView4 = view.findViewById(R.id.view_box_4);
            this.boxView5 = view.findViewById(R.id.view_box_5);
            this.boxView6 = view.findViewById(R.id.view_box_6);
            ConstraintLayout boxLayout = view.findViewById(R.id.layout_box);

            this.guideBorder = view.findViewById(R.id.view_guide_open_border);

            this.shadowLeft = view.findViewById(R.id.view_shadow_machine_left);
            this.shadowTop = view.findViewById(R.id.view_shadow_machine_top);
            this.shadowRight = view.findViewById(R.id.view_shadow_machine_right);
            this.shadowBottom = view.findViewById(R.id.view_shadow_machine_bottom);

            this.guideButtonLayout = view.findViewById(R.id.layout_guide_button);

            ConstraintLayout bodyLayout = view.findViewById(R.id.layout_box_body);
        }
    }
}
