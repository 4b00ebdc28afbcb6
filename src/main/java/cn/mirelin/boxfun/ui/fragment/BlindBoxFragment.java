/*
 * Drives the blind-box home screen: a balance line, a ViewPager2 of machines, buttons for the
 * illustrated book, card collection, turntable and a task dialog, and an SVGA lucky-cat float. The
 * views are wrapped in a BlindBoxViews built in onViewCreated, which also registers the fragment
 * with EventBus. Events then refresh the balance, switch guide modes or reload the machine list.
 * Machine and account data are read through GlobalInfoStore.getInstance(), and refreshMachineList
 * asks BlindBoxManager for machines when that store has none. The float is re-checked on each
 * onResume and hidden later by hideAdRunnable; onDestroy unregisters, stops the manager's
 * countdown and drops that runnable.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import cn.lanlelin.collect.cards.ui.activity.CollectCardActivity;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.task.model.TaskListVo;
import cn.lanlelin.task.view.TaskView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.BlindBoxMachineEvent;
import cn.mirelin.boxfun.data.event.GuideEvent;
import cn.mirelin.boxfun.data.event.HiddenBoxAccountInfoEvent;
import cn.mirelin.boxfun.data.event.RedInfoUpdateEvent;
import cn.mirelin.boxfun.data.event.SyncMachineEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.data.model.LuckyCatUserInfoVo;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.data.model.UserDto;
import cn.mirelin.boxfun.ui.activity.IllustratedBookActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;
import cn.mirelin.boxfun.ui.adapter.BlindBoxMachineAdapter;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMAutoSizeTextView;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.ScreenUtil;
import app.util2.StatusBarUtils;
import app.ui.UiUtils;
import app.task.TaskActions;
import app.common.GlobalInfoStore;
import app.boxapi.BlindBoxManager;
import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.dialog.TaskDialog;
import ui.webview.WebViewHelper;
import f.n.a.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlindBoxFragment extends BaseFragment implements TaskView.TaskCallback {

    public BlindBoxViews views;
    public BlindBoxMachineAdapter machineAdapter;
    /**
     * Counts the fetchBoxMachine requests refreshMachineList has made while the stored list was
     * empty; it is only ever increased, so after three such requests an empty list is simply left
     * as is.
     */
    public int retryCount = 0;
    /**
     * Built on the first balance-add click and reused after that; a task or reward click in the
     * dialog dismisses it and clears this field, so the next click builds a new one.
     */
    public TaskDialog balanceDialog;

    @Override
    public void onReceiveRewardClick(TaskListVo data) {
        if (balanceDialog != null && balanceDialog.isShowing()) {
            balanceDialog.dismiss();
            balanceDialog = null;
        }
        TaskActions.claimMoneyReward(activity, data);
    }

    @Override
    public void onTaskClick(TaskListVo data) {
        if (balanceDialog != null && balanceDialog.isShowing()) {
            balanceDialog.dismiss();
            balanceDialog = null;
        }
        TaskActions.handleTaskClick(activity, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_blind_box;
    }

    @Override
    public void initData() {

        // Both read from GlobalInfoStore; refreshMachineList may instead start a fetch when the
        // list is empty.
        refreshBalance();
        refreshMachineList();
    }

    @Override
    public void initView() {
        StatusBarUtils.applyTopPadding(findView(R.id.layout_top));
        views.balanceAddButton.setOnClickListener(this);
        views.illustrateButton.setOnClickListener(this);
        views.collectButton.setOnClickListener(this);
        views.turntableButton.setOnClickListener(this);
        views.machineLeftButton.setOnClickListener(this);
        views.machineRightButton.setOnClickListener(this);
        views.adFloatView.setOnClickListener(this);

        // Pages get a 2 dp gap, and one page on each side of the current one is kept created.
        views.machinePager.setPageTransformer(new MarginPageTransformer(ScreenUtil.dp2px(getContext(), 2.0F)));
        views.machinePager.setOffscreenPageLimit(1);
        views.machinePager.setAdapter(getMachineAdapter());
        views.machinePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (views.machinePager.getAdapter() == null) {
                    return;
                }

                BlindBoxMachineAdapter adapter = (BlindBoxMachineAdapter) views.machinePager.getAdapter();
                BlindBoxMachineFragment fragment = (BlindBoxMachineFragment) adapter.createFragment(position);

                if (fragment != null) {
                    fragment.setMarqueeActive(true);
                }

                if (adapter.getItemCount() == 1) {
                    UiUtils.setVisibleOrGone(views.machineLeftButton, false);
                    UiUtils.setVisibleOrGone(views.machineRightButton, false);
                } else {
                    UiUtils.setVisibleOrGone(views.machineLeftButton, position > 0);
                    UiUtils.setVisibleOrGone(views.machineRightButton, position < adapter.getItemCount() - 1);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.iv_balance_add:
                if (balanceDialog == null) {
                    balanceDialog = new TaskDialog(activity);
                    balanceDialog.setTaskCallback(this);
                }
                balanceDialog.show();
                break;

            case R.id.iv_collect:
                CollectCardActivity.start(activity);
                break;

            case R.id.iv_illustrate:
                // The book opens on the machine currently on screen; when the adapter has no
                // machine for that page, it opens without an id.
                IllustrateListVo machine = getMachineAdapter().getMachine(views.machinePager.getCurrentItem());
                if (machine == null) {
                    IllustratedBookActivity.start(activity);
                } else {
                    IllustratedBookActivity.start(activity, machine.getId());
                }
                break;

            case R.id.iv_machine_left:
                if (!GlobalInfoStore.getInstance().isGuideComplete()) { // 新手引导期间不允许左右滑动
                    return;
                }
                // Taps while the pager is still moving are dropped, so each accepted tap moves
                // exactly one page from a settled position.
                if (views.machinePager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                int currentItem = views.machinePager.getCurrentItem();
                views.machinePager.setCurrentItem(currentItem - 1, true);
                break;

            case R.id.iv_machine_right:
                if (!GlobalInfoStore.getInstance().isGuideComplete()) { // 新手引导期间不允许左右滑动
                    return;
                }
                if (views.machinePager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                currentItem = views.machinePager.getCurrentItem();
                views.machinePager.setCurrentItem(currentItem + 1, true);
                break;

            case R.id.iv_ad_float:
                AppGlobalInfoDto info = GlobalInfoStore.getInstance().getAppGlobalInfo();
                // The lucky-cat page opens, and the visit is reported, only when global info
                // exists and its H5 address is not empty; otherwise the tap does nothing.
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getLuckCatH5Url())) {
                        WebViewHelper.openWebPage(context, info.getLuckCatH5Url());
                        BoxApi.reportLuckyCatStatsType1(activity);
                    }
                }
                break;

            case R.id.iv_turntable:
                TurntableActivity.start(activity);
                break;
        }
    }

    @Override
    public void onDestroy() {
        BlindBoxManager.getInstance().stopCountdown();
        EventBus.getDefault().unregister(this);

        if (views != null) {
            if (views.adFloatView != null) {
                views.adFloatView.v();
                views.adFloatView.h();
            }
        }

        // Drops any hide posted by refreshAdFloat, so it cannot fire after this fragment is
        // destroyed.
        AppContext.getMainHandler().removeCallbacks(hideAdRunnable);
        super.onDestroy();
    }

    /**
     * Sticky subscription on the main thread: sticky events posted before registration in
     * onViewCreated are still delivered on registering, and every branch can touch views directly.
     * Each event matches one branch by its subclass.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof UserUIEvent) {
            refreshBalance();
        } else if (event instanceof GuideEvent) {
            GuideEvent guideEvent = (GuideEvent) event;
            if (guideEvent.isGuideStart()) {
                showGuideStartMode();
            } else if (guideEvent.isGuideDraw()) {
                showGuideDrawMode();
                // After leaving guide mode, the illustrate button is clicked in code, which runs
                // the iv_illustrate case in onClick and opens the book for the current machine.
                views.illustrateButton.performClick();
            }
        } else if (event instanceof RedInfoUpdateEvent) {
            UiUtils.setVisibleOrGone(views.turntableRedDot, GlobalInfoStore.getInstance().hasTurntableRed());
        } else if (event instanceof HiddenBoxAccountInfoEvent) {
            HiddenBoxAccountInfoEvent messageEvent = (HiddenBoxAccountInfoEvent) event;
            if (messageEvent.isRefreshEvent()) {
                boolean showActive = HiddenBoxManager.getInstance().shouldShowActivatedIcon();
                UiUtils.setVisibleOrGone(views.illustrateNewDot, showActive);
            } else if (messageEvent.isGotoIllustrated()) {
                views.illustrateButton.performClick();
            }
        } else if (event instanceof SyncMachineEvent) {
            // The machine list is rebuilt only after the user-info request succeeds; on error
            // nothing is refreshed.
            BoxApi.getUserInfo(activity, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object object2) {
                    refreshMachineList();
                }

                @Override
                public void onErrorResponse(ResponseBean errorResponse) {
                }
            });
        } else if (event instanceof BlindBoxMachineEvent) { // 刷新盲盒机台狀態
            refreshMachineList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the float's visibility follows the latest
        // lucky-cat state.
        refreshAdFloat();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // views is built before super.onViewCreated runs. The isRegistered check stops a second
        // register call, which EventBus rejects with an exception.
        views = new BlindBoxViews(view);
        super.onViewCreated(view, savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public BlindBoxMachineAdapter getMachineAdapter() {
        // Created once on first use; the pager, onClick and showGuideDrawMode all read this same
        // instance.
        if (machineAdapter == null) {
            machineAdapter = new BlindBoxMachineAdapter(this);
        }
        return machineAdapter;
    }

    /**
     * Guide start: shows the shadows, makes the arrows INVISIBLE so they keep their space, and
     * disables swiping. showGuideDrawMode reverses each step, showing the arrows by the page rules.
     */
    public final void showGuideStartMode() {
        views.guideShadowTop.setVisibility(View.VISIBLE);
        views.guideShadowBottom.setVisibility(View.VISIBLE);
        views.machineLeftButton.setVisibility(View.INVISIBLE);
        views.machineRightButton.setVisibility(View.INVISIBLE);
        views.machinePager.setUserInputEnabled(false);
    }

    /**
     * Uses the same arrow rule as onPageSelected; the count > 1 test hides both arrows for one
     * machine and also for an empty adapter, where position 0 fails both checks.
     */
    public final void showGuideDrawMode() {
        views.guideShadowTop.setVisibility(View.GONE);
        views.guideShadowBottom.setVisibility(View.GONE);
        int position = views.machinePager.getCurrentItem();
        int count = getMachineAdapter().getItemCount();
        UiUtils.setVisibleOrGone(views.machineLeftButton, count > 1 && position > 0);
        UiUtils.setVisibleOrGone(views.machineRightButton, count > 1 && position < count - 1);
        views.machinePager.setUserInputEnabled(true);
    }

    /**
     * Returns early without touching the pager when the store has no machines, after requesting a
     * fetch if fewer than three have been made. Otherwise it hands the list to the adapter and
     * jumps, without animation, to the first machine whose id equals the user's last machine id.
     * With ids 5, 8, 9 and last id 8 the pager lands on index 1; with no match or no user it stays
     * put.
     */
    public final void refreshMachineList() {
        List<MachineListVo> machineList = GlobalInfoStore.getInstance().getMachineList();
        if (CollectionUtils.isEmpty(machineList)) {
            if (retryCount < 3) {
                BlindBoxManager.getInstance().fetchBoxMachine();
                retryCount++;
            }
            return;
        }

        getMachineAdapter().setMachineList(machineList);

        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto != null) {
            int machineId = userDto.getLastMachineId();
            for (int i = 0; i < machineList.size(); i++) {
                if (machineList.get(i).getId() == machineId) {
                    views.machinePager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    public final void refreshBalance() {
        // The balance is shown through longValue, which drops any fraction, so a balance of 12.9
        // shows as 12; the turntable red dot is updated in the same pass.
        views.balanceText.setText(AppContext.getFormattedString(R.string.blind_box_balance, GlobalInfoStore.getInstance().getMoneyBalance().longValue()));
        UiUtils.setVisibleOrGone(views.turntableRedDot, GlobalInfoStore.getInstance().hasTurntableRed());
    }

    public final void refreshAdFloat() {
        // With lucky cat switched off, the float is hidden at once and no request is made.
        if (!GlobalInfoStore.getInstance().isLuckyCatOpen()) {
            views.adFloatView.setVisibility(View.GONE);
            views.adFloatView.w(true);
            views.adFloatView.h();
            return;
        }
        BoxApi.getLuckyCatInfo(activity, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorResponse) {
                views.adFloatView.setVisibility(View.GONE);
                views.adFloatView.v();
            }

            @Override
            public void onSuccessResponse(Object object2) {
                // A null response returns with the float unchanged, while a missing or ended
                // activity hides it.
                if (object2 == null) {
                    return;
                }
                LuckyCatUserInfoVo info = (LuckyCatUserInfoVo) ((AppResponseDto) object2).data;
                if (info == null || info.isActivityEnded()) {
                    views.adFloatView.setVisibility(View.GONE);
                    views.adFloatView.v();
                    return;
                }

                views.adFloatView.setVisibility(View.VISIBLE);
                views.adFloatView.r();

                // 活动进行中
                if (info.isActivityGoing()) {
                    long leftTime = info.getActivityLeftTime();
                    // leftTime is passed to postDelayed, so it is taken as milliseconds; removing
                    // first keeps a single pending hide even when onResume calls this repeatedly.
                    AppContext.getMainHandler().removeCallbacks(hideAdRunnable);
                    AppContext.getMainHandler().postDelayed(hideAdRunnable, leftTime);
                }
            }
        });
    }

    public final Runnable hideAdRunnable = new Runnable() {
        @Override
        public void run() {
            // The callback checks views before use because it runs later from the main handler.
            if (views != null && views.adFloatView != null) {
                views.adFloatView.setVisibility(View.GONE);
                views.adFloatView.w(true);
                views.adFloatView.h();
            }
        }
    };

    /**
     * Holds the view references used by the fragment, all looked up once from the root view passed
     * to the constructor.
     */
    public static class BlindBoxViews {
        public XMAutoSizeTextView balanceText;
        public View balanceAddButton;
        public ImageView illustrateButton;
        public ImageView illustrateNewDot;
        public ImageView collectButton;
        public ImageView turntableButton;
        public ImageView turntableRedDot; // 转盘红点
        public ViewPager2 machinePager;
        public ImageView machineLeftButton, machineRightButton;
        public View guideShadowTop, guideShadowBottom; // 遮罩

        public SVGAImageView adFloatView;

        public BlindBoxViews(View view) {
            balanceText = view.findViewById(R.id.tv_balance);
            balanceAddButton = view.findViewById(R.id.iv_balance_add);
            illustrateButton = view.findViewById(R.id.iv_illustrate);
            illustrateNewDot = view.findViewById(R.id.iv_illustrate_new);
            collectButton = view.findViewById(R.id.iv_collect);
            turntableButton = view.findViewById(R.id.iv_turntable);
            turntableRedDot = view.findViewById(R.id.iv_turntable_red);
            ConstraintLayout topLayout = view.findViewById(R.id.layout_top);
            XMAutoHeightImageView machineBackground = view.findViewById(R.id.iv_machine_bg);
            machinePager = view.findViewById(R.id.vpg_machine);
            machineLeftButton = view.findViewById(R.id.iv_machine_left);
            machineRightButton = view.findViewById(R.id.iv_machine_right);
            guideShadowTop = view.findViewById(R.id.view_guide_shadow_top);
            guideShadowBottom = view.findViewById(R.id.view_guide_shadow_bottom);
            adFloatView = view.findViewById(R.id.iv_ad_float);
        }
    }
}
