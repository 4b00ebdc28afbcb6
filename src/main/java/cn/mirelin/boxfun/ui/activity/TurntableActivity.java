/*
 * Runs a prize-wheel screen. At creation it prepares ten slot views and then requests three
 * things: the wheel configuration (marquee texts and slot rewards), the account's draw state, and
 * a banner ad. A tap on the operation button starts a free draw, or a draw after a rewarded video
 * when the daily limit allows it, and the server's answer names the winning slot id. A main-thread
 * runnable then moves a single selection around the slots every 100 ms, counting remainingSpins
 * down to zero, and shows the first reward in a dialog. While remainingSpins is positive, clicks
 * and back presses are dropped, and drawRequesting stops a second draw request while one is
 * pending.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTurntableVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.RewardVo;
import cn.mirelin.boxfun.data.model.TurntableListVo;
import cn.mirelin.boxfun.data.model.TurntableRewardVo;
import cn.mirelin.boxfun.data.model.TurntableVo;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.adapter.MarqueeAdapter;
import cn.mirelin.boxfun.ui.widget.TurntableItemView;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMSlideMarqueeView;

import ad.fullscreen.BannerAd;
import ad.mediation.AdConfig;
import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.ui.UiUtils;
import app.boxapi.BoxApi;
import app.common.AdVideoPlayer;
import app.common.AppStartupHelper;
import app.common.GlobalInfoStore;
import app.common.RewardDialogHelper;

import f.n.a.adapter.data.SelectionManager;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TurntableActivity extends BaseActivity {

    /** 转盘页面视图 */
    private static class TurntableViews {

        private View rootView;

        private XMAutoHeightImageView imgMachine;
        private XMSlideMarqueeView marqueeView;
        /**
         * Field order here is not the wheel order; setupViews lists the slots 1 through 10, and
         * that list index is the one rewards, selection and findItemIndex use.
         */
        private TurntableItemView itemView1;
        private TurntableItemView itemView2;
        private TurntableItemView itemView3;
        private TurntableItemView itemView4;
        private TurntableItemView itemView10;
        private TurntableItemView itemView5;
        private TurntableItemView itemView9;
        private TurntableItemView itemView8;
        private TurntableItemView itemView7;
        private TurntableItemView itemView6;
        private XMAutoHeightImageView operationButton;
        private ImageView adIcon;
        private ImageView backButton;
        private FrameLayout expressContainer;
        private RelativeLayout bannerContainer;

        private TurntableViews(LayoutInflater inflater, int layoutId) {
            rootView = inflater.inflate(layoutId, null);
            bindViews();
        }

        private void bindViews() {
            imgMachine = rootView.findViewById(R.id.iv_machine);
            marqueeView = rootView.findViewById(R.id.rv_marquee);
            itemView1 = rootView.findViewById(R.id.item_view_1);
            itemView2 = rootView.findViewById(R.id.item_view_2);
            itemView3 = rootView.findViewById(R.id.item_view_3);
            itemView4 = rootView.findViewById(R.id.item_view_4);
            itemView10 = rootView.findViewById(R.id.item_view_10);
            itemView5 = rootView.findViewById(R.id.item_view_5);
            itemView9 = rootView.findViewById(R.id.item_view_9);
            itemView8 = rootView.findViewById(R.id.item_view_8);
            itemView7 = rootView.findViewById(R.id.item_view_7);
            itemView6 = rootView.findViewById(R.id.item_view_6);
            operationButton = rootView.findViewById(R.id.iv_operation);
            adIcon = rootView.findViewById(R.id.iv_ad_icon);
            backButton = rootView.findViewById(R.id.iv_back);
            expressContainer = rootView.findViewById(R.id.express_container);
            bannerContainer = rootView.findViewById(R.id.banner_feed_ad_contain);
        }
    }

    private TurntableViews viewHolder;
    /**
     * Slots in wheel order: index i receives the i-th TurntableListVo from the config and is the
     * step position of the spin.
     */
    private List<TurntableItemView> itemViews;
    private MarqueeAdapter marqueeAdapter;
    /**
     * Stays null until loadAccountInfo succeeds; onDrawClick does nothing and the ad icon keeps
     * its default visibility until then.
     */
    private AccountTurntableVo accountInfo;

    private SelectionManager<TurntableItemView> itemSelector;
    /**
     * Reset to -1 by startSpin so that the first tick, which increments first, selects slot 0.
     */
    private int tickIndex;
    /**
     * Created once and reused for every post, so onDestroy can cancel all pending ticks with one
     * removeCallbacks call.
     */
    private Runnable spinRunnable;
    /**
     * Ticks still to run; any positive value means the wheel is spinning and blocks clicks and
     * back presses.
     */
    private int remainingSpins;
    /**
     * Set while a draw request is outstanding and cleared in both the success and the error
     * callbacks, so a failed request does not lock out later draws.
     */
    private boolean drawRequesting;
    /**
     * Rewards from the latest draw result; showReward uses only the first entry.
     */
    private List<RewardVo> rewardList;

    /**
     * Kept so the lifecycle methods can forward pause, resume and destroy to the banner.
     */
    private BannerAd adLoader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TurntableActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating first makes the viewHolder fields available to setupViews and to the load
        // callbacks.
        viewHolder = new TurntableViews(getLayoutInflater(), R.layout.activity_turntable);
        setContentView(viewHolder.rootView);

        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);

        // setupViews must run before loadData, because the load callbacks write into itemViews,
        // the marquee adapter and the ad icon that setupViews prepares.
        setupViews();
        loadData();
    }

    /**
     * The three requests are issued one after another without waiting; each response is handled on
     * its own, in whatever order they arrive.
     */
    private void loadData() {
        loadTurntableConfig();
        loadAccountInfo();
        loadAdBanner();
    }

    private void setupViews() {
        StatusBarUtils.applyTopPadding(viewHolder.backButton);

        // This order defines slot indexes 0 to 9, with item_view_1 at index 0 and item_view_10 at
        // index 9.
        itemViews = new ArrayList<>();
        itemViews.add(viewHolder.itemView1);
        itemViews.add(viewHolder.itemView2);
        itemViews.add(viewHolder.itemView3);
        itemViews.add(viewHolder.itemView4);
        itemViews.add(viewHolder.itemView5);
        itemViews.add(viewHolder.itemView6);
        itemViews.add(viewHolder.itemView7);
        itemViews.add(viewHolder.itemView8);
        itemViews.add(viewHolder.itemView9);
        itemViews.add(viewHolder.itemView10);

        // Until the account info arrives, the ad icon follows only AdConfig.adEnabled;
        // updateFreeDrawState narrows it afterwards.
        obtainItemSelector().updateItems(itemViews);
        UiUtils.setVisibleOrGone(viewHolder.adIcon, AdConfig.adEnabled);

        viewHolder.marqueeView.setAdapter(obtainMarqueeAdapter());

        // The back button is passed to super.onClick, and the operation button goes to
        // onDrawClick.
        viewHolder.backButton.setOnClickListener(this);
        viewHolder.operationButton.setOnClickListener(this);
    }

    private void loadTurntableConfig() {
        // A null response or an error leaves the marquee and the slots unchanged, with no message
        // to the user.
        BoxApi.getTurntableInfo(mActivity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // The cast assumes the payload of a successful response is a TurntableVo.
                TurntableVo data = (TurntableVo) ((AppResponseDto) response).data;
                //滚动文字
                obtainMarqueeAdapter().getDataSource().replaceItems(data.getRoundListVos());
                viewHolder.marqueeView.d();
                //转盘图标
                bindItemRewards(data.getTurntableListVoList());
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    private void loadAccountInfo() {
        BoxApi.getAccountTurntable(mActivity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                accountInfo = (AccountTurntableVo) ((AppResponseDto) response).data;
                updateFreeDrawState();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }

    private void loadAdBanner() {
        adLoader = new BannerAd();
        adLoader.showBanner(mActivity, viewHolder.expressContainer, viewHolder.bannerContainer, "tp006", null);
    }

    /**
     * Slots and reward entries are paired by position, up to the shorter list. With 8 entries,
     * slots 0 to 7 are bound and slots 8 and 9 keep no tag. A null or empty list leaves every slot
     * untouched. The tag set here is what findItemIndex matches against later.
     */
    private void bindItemRewards(List<TurntableListVo> itemInfos) {
        if (CollectionUtils.isEmpty(itemInfos)) {
            return;
        }
        for (int i = 0; i < itemViews.size() && i < itemInfos.size(); i++) {
            TurntableItemView itemView = itemViews.get(i);
            TurntableListVo itemInfo = itemInfos.get(i);
            itemView.setRewardInfo(itemInfo.getPicture(), itemInfo.getNum());
            itemView.setTag(itemInfo);
        }
    }

    /**
     * Once account info exists, the ad icon is shown only when free draws are limited and ads are
     * enabled.
     */
    private void updateFreeDrawState() {
        if (accountInfo == null) {
            return;
        }
        UiUtils.setVisibleOrGone(viewHolder.adIcon, accountInfo.isFreeDrawLimited() && AdConfig.adEnabled);
    }

    /**
     * During a spin every click is dropped, including the back button's.
     */
    @Override
    public void onClick(View v) {
        if (remainingSpins > 0) {
            return;
        }
        int id = v.getId();
        if (id != R.id.iv_operation) {
            super.onClick(v);
        } else {
            onDrawClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (remainingSpins > 0) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The order of checks matters: free draw times are used first; only when none remain does the
     * daily limit apply, and only then is the rewarded video offered.
     */
    private void onDrawClick() {
        if (accountInfo == null) {
            return;
        }
        if (accountInfo.hasFreeDrawTimes()) {
            requestFreeDraw();
            return;
        }
        if (accountInfo.isDrawLimited()) {
            ToastUtils.showInfoToast("今日次数已用完，请明天再来~~");
            return;
        }
        // Only a successful video leads to a draw; a failed video shows a toast and requests
        // nothing.
        AdVideoPlayer.playAdVideo(mActivity, "sp007", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                requestAdDraw();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                ToastUtils.showInfoToast("视频播放失败");
            }
        });
    }

    /**
     * The guard drops repeated taps while joinTurntableFree is still pending.
     */
    private void requestAdDraw() {
        if (drawRequesting) {
            return;
        }
        drawRequesting = true;
        BoxApi.joinTurntableFree(mActivity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                drawRequesting = false;
                if (response == null) {
                    return;
                }
                // The local account object records the draw before the spin starts.
                if (accountInfo != null) {
                    accountInfo.drawSuccess();
                }
                onDrawResult(response);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                drawRequesting = false;
            }
        });
    }

    private void requestFreeDraw() {
        if (drawRequesting) {
            return;
        }
        drawRequesting = true;
        BoxApi.joinTurntableNoVideo(mActivity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                drawRequesting = false;
                if (response == null) {
                    return;
                }
                // After a free draw the ad icon is refreshed, and the global turntable red flag is
                // set to whether any free draw times remain.
                if (accountInfo != null) {
                    accountInfo.freeDrawSuccess();
                    updateFreeDrawState();
                    GlobalInfoStore.getInstance().setTurntableRed(accountInfo.hasFreeDrawTimes());
                }
                onDrawResult(response);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                drawRequesting = false;
            }
        });
    }

    /**
     * The cast assumes the payload is a TurntableRewardVo.
     */
    private void onDrawResult(Object response) {
        TurntableRewardVo rewardInfo = (TurntableRewardVo) ((AppResponseDto) response).data;
        rewardList = rewardInfo.getRewardVoList();
        // The value from CollectionUtils.sizeOf(itemViews) is used here and as the modulus in the runnable.
        // With 10 and a selected index of 3, there are 24 ticks. tickIndex runs 0..23, and 23 % 10
        // = 3 lands on the prize.
        int selectedIndex = findItemIndex(rewardInfo.getId());
        //先转两圈，再停在中奖项上
        remainingSpins = CollectionUtils.sizeOf(itemViews) * 2 + selectedIndex + 1;
        startSpin();
    }

    /**
     * Scans the slot tags in list order and returns the first index whose id matches. It returns 0
     * when nothing matches, including when the config has not bound any tags yet, so the wheel
     * then stops on slot 0.
     */
    private int findItemIndex(int id) {
        for (int i = 0; i < itemViews.size(); i++) {
            TurntableItemView itemView = itemViews.get(i);
            if (itemView.getTag() != null && itemView.getTag() instanceof TurntableListVo) {
                TurntableListVo temp = (TurntableListVo) itemView.getTag();
                if (temp.getId() == id) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The ad is paused before the activity's own pause handling; onResume follows the same order.
     */
    @Override
    public void onPause() {
        if (adLoader != null) {
            adLoader.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adLoader != null) {
            adLoader.onResume();
        }
        super.onResume();
    }

    /**
     * Removing pending ticks keeps the runnable from selecting slots or opening the reward dialog
     * after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adLoader != null) {
            adLoader.onDestroy();
        }
        if (spinRunnable != null) {
            AppContext.getMainHandler().removeCallbacks(spinRunnable);
        }
        AppStartupHelper.clearMemory(this);
        super.onDestroy();
    }

    /**
     * The first tick is posted without delay; each later tick is posted 100 ms after the previous
     * one.
     */
    private void startSpin() {
        tickIndex = -1;
        AppContext.getMainHandler().post(getSpinRunnable());
    }

    public Runnable getSpinRunnable() {
        if (spinRunnable == null) {
            spinRunnable = new Runnable() {
                @Override
                public void run() {
                    tickIndex++;
                    int targetIndex = tickIndex % CollectionUtils.sizeOf(itemViews);
                    // Single-select mode clears the previously selected slot, and the selector
                    // callback copies the state onto each view's selected flag.
                    obtainItemSelector().setSelected(targetIndex, true);
                    remainingSpins--;
                    // The last tick posts nothing further, so the spin stops on the slot it just
                    // selected.
                    if (remainingSpins <= 0) {
                        showReward();
                    } else {
                        AppContext.getMainHandler().postDelayed(getSpinRunnable(), 100);
                    }
                }
            };
        }
        return spinRunnable;
    }

    /**
     * A null or empty reward list ends the spin with no dialog.
     */
    private void showReward() {
        if (CollectionUtils.isEmpty(rewardList)) {
            return;
        }
        RewardVo rewardInfo = rewardList.get(0);
        RewardDialogHelper.showReward(mActivity, rewardInfo);
    }

    /**
     * Created lazily and first used in setupViews, where updateItems hands it the ten slots. The
     * SINGLE mode keeps at most one slot lit at a time.
     */
    private SelectionManager<TurntableItemView> obtainItemSelector() {
        if (itemSelector == null) {
            itemSelector = new SelectionManager<>();
            itemSelector.setSelectMode(SelectManager.SelectMode.SINGLE);
            itemSelector.setCallback(new SelectManager.a_2<TurntableItemView>() {
                @Override
                public void a(TurntableItemView s, boolean checked) {
                    s.setSelected(checked);
                }
            });
        }
        return itemSelector;
    }

    /**
     * Created lazily so that setupViews and the config callback share the same adapter.
     */
    private MarqueeAdapter obtainMarqueeAdapter() {
        if (marqueeAdapter == null) {
            marqueeAdapter = new MarqueeAdapter();
        }
        return marqueeAdapter;
    }
}
