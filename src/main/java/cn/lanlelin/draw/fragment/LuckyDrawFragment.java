/*
 * Runs the lucky-draw screen: a three-column slot machine, a paged list of prize fragments with
 * page indicators, a seven-day clock-in row and a latest-show-order panel. Views are found and
 * listeners bound in onViewCreated, and data is loaded in onActivityCreated, so the views holder
 * exists before any loader or click runs. The rocker and the operation button both lead to
 * onRockerClick, which spins all three columns and then stops them one at a time, third to first.
 * The shared spinning flag and a three-second countdown tie these steps together. After the last
 * stop, the three picked numbers are sent to joinYoyo. Ad-video callbacks lead into the clock-in,
 * fragment-compose and extra-spin rewards.
 */
package cn.lanlelin.draw.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.boxapi.BoxApi;
import app.dialog.BaseDialog;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;
import app.common.AdVideoPlayer;
import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.net.callback.ResponseListener;
import app.ui.dialog2.LoadingDialog;
import app.core.AppContext;
import app.util2.ToastUtils;
import app.ui.UiUtils;
import app.draw.api.YoyoApi;
import app.dialog.reward.CompositeProgressDialog;
import app.dialog.reward.LuckyDrawDialog;
import app.dialog.reward.TomorrowRewardDialog;
import app.draw.state.RewardDialogs;
import app.draw.state.YoyoManager;

import cn.lanlelin.draw.activity.DebrisRecordActivity;
import cn.lanlelin.draw.adapter.PrizeDebrisAdapter;
import cn.lanlelin.draw.adapter.PrizeIndicatorAdapter;
import cn.lanlelin.draw.adapter.ShowOrderAdapter;
import cn.lanlelin.draw.adapter.SlotMachineAdapter;
import cn.lanlelin.draw.model.ClockInDto;
import cn.lanlelin.draw.model.ClockInRewardDto;
import cn.lanlelin.draw.model.PrizeIndicatorModel;
import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.draw.model.ShowOrderVo;
import cn.lanlelin.draw.model.SlotMachineNumberModel;
import cn.lanlelin.draw.model.YoyoInfoDto;
import cn.lanlelin.draw.model.YoyoRewardDto;
import cn.lanlelin.draw.view.LuckyDrawClockIn7ThView;
import cn.lanlelin.draw.view.LuckyDrawClockInNormalView;
import cn.lanlelin.draw.view.LuckyDrawClockInView;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.ui.activity.ShowOrderActivity;
import cn.mirelin.boxfun.ui.fragment.base.BaseEventFragment;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;
import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMSlideMarqueeView;

import app.ui.base.adapter.callback.OnItemClickListener;
import f.n.a.util.CollectionUtils;
import app.util2.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 幸运大抽奖页面
 */
public class LuckyDrawFragment extends BaseEventFragment {

    /**
     * Total countdown length in milliseconds. With the 1000 ms interval the text shows 3, 2, 1
     * before onFinish stops the next column on its own.
     */
    private static final long COUNT_DOWN_TIME = 3000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Created in onViewCreated, so any method that touches views must run after that callback
     * (loadAllData, initSlotColumns, the click handlers and cancelCountdown all do).
     */
    public LuckyDrawViews views;
    // 数字提示适配器
    public PrizeIndicatorAdapter indicatorAdapter;
    // 碎片适配器
    public PrizeDebrisAdapter debrisAdapter;
    // 晒单适配器
    public ShowOrderAdapter showOrderAdapter;
    // 第一根柱子适配器
    public SlotMachineAdapter firstColumnAdapter;
    // 第二根柱子适配器
    public SlotMachineAdapter secondColumnAdapter;
    // 第三根柱子适配器
    public SlotMachineAdapter thirdColumnAdapter;
    // 是否正在老虎机操作中...
    public boolean spinning;
    // 倒计时计时器
    public CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view to the container.
        return inflater.inflate(R.layout.fragment_lucky_draw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindListeners, which reads every field of the holder to set adapters and
        // listeners.
        views = new LuckyDrawViews(view);
        bindListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls rely on the adapters bound in onViewCreated, which the fragment lifecycle
        // runs earlier than this callback.
        loadAllData();
        initSlotColumns();
    }

    @Override
    public void onDestroy() {
        // 取消倒计时
        cancelCountdown();
        // Cancelling here stops a pending onFinish from clicking the operation button after the
        // fragment is gone.
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // 更新界面的签到数据
        if (event instanceof UserUIEvent) {
            // Only redraws the count text from YoyoManager's stored day; no request is sent.
            refreshClockInCount();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        // iv_rocker and iv_operation share one path, so the countdown, the reward dialog and the
        // not-enough dialog all reach onRockerClick by calling operationButton.performClick.
        switch (v.getId()) {
            // 显示规则
            case R.id.iv_rule:
                // Also opened without a tap the first time data loads, through the performClick in
                // loadAllData.
                RuleDialog ruleDialog = new RuleDialog(activity, "tp010");
                ruleDialog.setContent(AppContext.getString(R.string.lucky_draw_rule_content));
                ruleDialog.show();
                break;
            // 跳转到碎片记录
            case R.id.iv_debris_detail:
                DebrisRecordActivity.start(activity);
                break;
            // 点击摇杆按钮
            case R.id.iv_rocker:
                onRockerClick();
                break;
            // 点击操作按钮
            case R.id.iv_operation:
                onRockerClick();
                break;
            // 查看全部晒单
            case R.id.iv_show_more:
            case R.id.layout_show_order:
                ShowOrderActivity.start(activity);
                break;
            case R.id.view_clock_in_1:
            case R.id.view_clock_in_2:
            case R.id.view_clock_in_3:
            case R.id.view_clock_in_4:
            case R.id.view_clock_in_5:
            case R.id.view_clock_in_6:
            case R.id.view_clock_in_7:
                // The cast holds because showClockInDays stores all seven clock-in fields in a
                // List of LuckyDrawClockInView, so both view classes are subtypes of it.
                onClockInClicked((LuckyDrawClockInView) v);
                break;
            default:
                break;
        }
    }

    /**
     * 获取碎片适配器
     */
    public final PrizeDebrisAdapter getDebrisAdapter() {
        // Created lazily, so the item click listener is attached only once, however many times the
        // getter is called.
        if (debrisAdapter == null) {
            debrisAdapter = new PrizeDebrisAdapter();
            debrisAdapter.getClickHelper().addClickListener(new OnItemClickListener<PrizeInfoDto>() {
                @Override
                public void onItemClick(View view, PrizeInfoDto prize, int position) {
                    // 如果碎片数量不足，则弹窗提示
                    if (!prize.isDebrisEnough()) {
                        showDebrisNotEnoughDialog();
                        return;
                    }
                    // 显示碎片合成弹窗
                    final LuckyDrawDialog dialog = new LuckyDrawDialog(activity);
                    // 显示奖品的碎片和进度
                    dialog.showPrize(prize);
                    dialog.setCallback(new BaseDialog.DialogCallback() {
                        @Override
                        public void onPayloadResult(Object... payload) {
                            // The dialog is expected to return a PrizeProgressVo as its first
                            // payload. If today's compose limit is reached, the limit dialog is
                            // shown. Otherwise composeDebris plays an ad, reports it and only then
                            // calls compound through showPrizeProgress.
                            PrizeProgressVo progressVo = (PrizeProgressVo) payload[0];
                            // 需要判断今日是否已到达合成上限
                            if (progressVo.isTodayCompositeLimited()) {
                                showDebrisLimitDialog();
                            } else {
                                // 可以合成，则尝试播放广告视频，展示合成进度
                                composeDebris(prize.getId());
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
        return debrisAdapter;
    }

    /**
     * 获取数字提示适配器
     */
    public final PrizeIndicatorAdapter getIndicatorAdapter() {
        if (indicatorAdapter == null) {
            // Created lazily like the other adapters, so the selection callback below is
            // registered just once.
            indicatorAdapter = new PrizeIndicatorAdapter();
            // 选中状态变化时刷新对应的数字提示
            indicatorAdapter.getSelectManager()
                .setCallback(new SelectManager.a_2<PrizeIndicatorModel>() {
                    @Override
                    public void a(PrizeIndicatorModel data, boolean isSelected) {
                        // Looks up the changed model in the current data. It returns -1 when the
                        // item is no longer in the list, for example after updateIndicators
                        // replaced it, and then no redraw is made.
                        int position = getIndicatorAdapter().getDataSource().indexOf(data);
                        if (position == -1) {
                            return;
                        }
                        getIndicatorAdapter().notifyItemChanged(position);
                    }
                });
        }
        return indicatorAdapter;
    }

    /**
     * 获取第一根柱子适配器
     */
    public final SlotMachineAdapter getFirstColumnAdapter() {
        if (firstColumnAdapter == null) {
            // Each column gets its own adapter instance, although initSlotColumns fills all three
            // from the same number list.
            firstColumnAdapter = new SlotMachineAdapter();
        }
        return firstColumnAdapter;
    }

    /**
     * 获取第二根柱子适配器
     */
    public final SlotMachineAdapter getSecondColumnAdapter() {
        if (secondColumnAdapter == null) {
            secondColumnAdapter = new SlotMachineAdapter();
        }
        return secondColumnAdapter;
    }

    /**
     * 获取第三根柱子适配器
     */
    public final SlotMachineAdapter getThirdColumnAdapter() {
        if (thirdColumnAdapter == null) {
            thirdColumnAdapter = new SlotMachineAdapter();
        }
        return thirdColumnAdapter;
    }

    /**
     * 获取晒单适配器
     */
    public final ShowOrderAdapter getShowOrderAdapter() {
        if (showOrderAdapter == null) {
            showOrderAdapter = new ShowOrderAdapter();
            // Any show-order row opens the full show-order screen, the same as the show-more
            // button.
            showOrderAdapter.getClickHelper().addClickListener(new OnItemClickListener<ShowOrderVo>() {
                @Override
                public void onItemClick(View view, ShowOrderVo showOrderVo, int position) {
                    ShowOrderActivity.start(activity);
                }
            });
        }
        return showOrderAdapter;
    }

    /**
     * 加载所有数据
     */
    public final void loadAllData() {
        // 加载碎片列表
        loadPrizeDebris();
        // 加载签到列表
        loadClockInDays();
        // 加载晒单列表数据
        loadShowOrders();
        // 更新已签到的次数
        refreshClockInCount();
        // The flag is saved right after the automatic click, so later calls from pull-to-refresh
        // do not open the rule dialog again.
        if (!CacheStore.isLuckyDrawRuleShown()) {
            // 第一次自动显示玩法规则
            views.ruleButton.performClick();
            CacheStore.setLuckyDrawRuleShown(true);
        }
    }

    /**
     * 初始化三根幸运大抽奖的柱子
     */
    public final void initSlotColumns() {
        // The list must hold at least one item, because Random.nextInt(0) throws
        // IllegalArgumentException below.
        List<SlotMachineNumberModel> slotNums = YoyoManager.getInstance().createSlotNumbers();
        int shortcut = slotNums.size();

        // 将数据放进适配器
        getFirstColumnAdapter().getDataSource().replaceItems(slotNums);
        getSecondColumnAdapter().getDataSource().replaceItems(slotNums);
        getThirdColumnAdapter().getDataSource().replaceItems(slotNums);

        // 初始化柱子的起始位置
        Random random = new Random();

        // nextInt(n)+1 gives a start between 1 and n. With 10 numbers the first column starts at a
        // position from 1 to 10. The column jumps there at once, and after 200 ms the same target
        // is passed to smoothScrollToPosition so that each column rests on a random row.
        final int firstIndex = random.nextInt(shortcut) + 1;
        views.firstColumn.scrollToPosition(firstIndex);
        views.firstColumn.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.firstColumn.smoothScrollToPosition(firstIndex);
            }
        }, 200);

        final int secondIndex = random.nextInt(shortcut) + 1;
        views.secondColumn.scrollToPosition(secondIndex);
        views.secondColumn.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.secondColumn.smoothScrollToPosition(secondIndex);
            }
        }, 200);

        final int thirdIndex = random.nextInt(shortcut) + 1;
        views.thirdColumn.scrollToPosition(thirdIndex);
        views.thirdColumn.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.thirdColumn.smoothScrollToPosition(thirdIndex);
            }
        }, 200);
    }

    /**
     * 更新已签到次数
     */
    public final void refreshClockInCount() {
        // The day count is formatted into the short text, and the short text into the long one, so
        // the short text is a substring of the long one.
        int todayCount = YoyoManager.getInstance().getClockInDay();
        String shortString = AppContext.getFormattedString(R.string.lucky_draw_has_clocked_in_day_short, todayCount);
        String longString = AppContext.getFormattedString(R.string.lucky_draw_has_clocked_in_day_long, shortString);

        // The coloured range is found by searching the long text for the short text. If the short
        // text is "3 days" and starts at index 4, the span covers 4 to 10.
        int start = longString.indexOf(shortString);
        int end = start + shortString.length();

        SpannableString ssb = new SpannableString(longString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_lucky_draw_has_clocked_in_day));
        ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.clockInDayText.setText(ssb);
        ssb.removeSpan(colorSpan);
    }

    /**
     * 绑定列表及各种监听器
     */
    public final void bindListeners() {
        // 绑定适配器
        views.firstColumn.setAdapter(getFirstColumnAdapter());
        // Adapters are attached here while still empty. The loaders fill them later through
        // replaceItems on their data sources.
        views.secondColumn.setAdapter(getSecondColumnAdapter());
        views.thirdColumn.setAdapter(getThirdColumnAdapter());
        views.indicatorList.setAdapter(getIndicatorAdapter());
        views.prizeList.setAdapter(getDebrisAdapter());
        views.showOrderList.setAdapter(getShowOrderAdapter());

        // 绑定点击监听
        views.ruleButton.setOnClickListener(this);
        views.debrisDetailButton.setOnClickListener(this);
        views.rockerImage.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);

        views.showMoreButton.setOnClickListener(this);
        views.showOrderLayout.setOnClickListener(this);

        views.clockInView1.setOnClickListener(this);
        views.clockInView2.setOnClickListener(this);
        views.clockInView3.setOnClickListener(this);
        views.clockInView4.setOnClickListener(this);
        views.clockInView5.setOnClickListener(this);
        views.clockInView6.setOnClickListener(this);
        views.clockInView7.setOnClickListener(this);

        // 下拉刷新
        views.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads the four data sets but does not reset the slot columns. Each
            // loader's callbacks turn the spinner off.
            @Override
            public void onRefresh() {
                // 重新加载数据
                loadAllData();
            }
        });

        // 添加滚动监听
        views.prizeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The page is worked out only once scrolling settles, not during a fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (views.prizeList.getLayoutManager() == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) views.prizeList.getLayoutManager();

                // Assumes three prizes per page, the same grouping updateIndicators uses. If the
                // first fully visible item is 4, the page is 4/3+1 = 2 and indicator index 1 is
                // selected.
                int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // 计算所在页码
                int currentPageIndex = (firstItem / 3) + 1;
                // 设置选中状态
                getIndicatorAdapter().getSelectManager().setSelected(currentPageIndex - 1, true);
            }
        });
    }

    /**
     * 点击签到视图
     */
    public final void onClockInClicked(LuckyDrawClockInView clockView) {
        if (clockView == null) {
            return;
        }
        // The tag is set by showClockInDays, so clicks made before the clock-in list loads return
        // here.
        Integer tag = (Integer) clockView.getTag();
        if (tag == null) {
            return;
        }
        // clockedInDay holds the same value as current, the number of days YoyoManager records as
        // clocked in.
        int current = YoyoManager.getInstance().getClockInDay(),
            clockedInDay = current,
            target = tag;

        boolean canClockIn = YoyoManager.getInstance().canClockIn();
        // Only the view for the next day reacts. After 2 days clocked in, only the view tagged 3
        // goes on; views 1, 2 and 4 to 7 are ignored.
        if (target != clockedInDay + 1) {
            return;
        }

        // A tap on the next day when today's clock-in is used up shows the come-back-tomorrow
        // dialog instead of an ad.
        if (!canClockIn) {
            // 当天已签到，则弹窗提示明天再签到
            TomorrowRewardDialog dialog = new TomorrowRewardDialog(activity);
            dialog.show();
        } else {
            // 尝试播放广告视频
            playAdForOpportunity();
        }
    }

    /**
     * 点击摇杆按钮
     */
    public final void onRockerClick() {
        // A tap while spinning stops one column per call, via stopSlotMachine.
        if (spinning) {
            // 如果正在老虎机运转，则取消的倒计时并按照顺序停止三根柱子的滚动
            cancelCountdown();
            stopSlotMachine();
        } else if (YoyoManager.getInstance().hasYoyoNum()) {
            // 否则判断是否有悠悠币数量
            // 高速旋转
            int speed = YoyoManager.getInstance().pickYoyoSpeed();
            // The same speed value from YoyoManager goes to all three columns.
            views.firstColumn.setScrollDistance(speed);
            views.secondColumn.setScrollDistance(speed);
            views.thirdColumn.setScrollDistance(speed);

            // 播放摇杆动画
            playRockerAnimation();

            // 开始滚动
            views.firstColumn.d();
            views.secondColumn.d();
            views.thirdColumn.d();
            // Set after the columns start, so the next tap or countdown end takes the stop branch
            // above.
            spinning = true;

            // 设置按钮为为"停止"状态
            views.operationStatusImage.setImageResource(R.mipmap.tingzi);

            // 启动倒计时
            startCountdown();
        } else {
            // 当视频恢复次数用完时，直接提示结束
            if (!YoyoManager.getInstance().canWatchVideo()) {
                // No coins and no video chances left: the user only gets a toast.
                ToastUtils.showInfoToast(AppContext.getString(R.string.slot_machine_opportunity_get_limited));
                return;
            }
            // 获取悠悠次数
            AdVideoPlayer.playAdVideo(activity, "sp034", new ResponseListener() {
                @Override
                public void onSuccessResponse(Object responseObject) {
                    // Success of the ad leads to watchVideo, then to claimYoyoReward, which saves
                    // the new counts and calls onRockerClick again to start the spin. Both error
                    // callbacks do nothing, so the screen stays as it was.
                    BoxApi.watchVideo(activity, 17, new ResponseListener() {
                        @Override
                        public void onSuccessResponse(Object responseObject) {
                            claimYoyoReward();
                        }

                        @Override
                        public void onErrorResponse(ResponseBean bean) {

                        }
                    });
                }

                @Override
                public void onErrorResponse(ResponseBean bean) {

                }
            });
        }
    }

    /**
     * 播放摇杆动画
     */
    public final void playRockerAnimation() {
        // The rocker image must hold an AnimationDrawable or this cast throws ClassCastException.
        AnimationDrawable rockerDrawable = (AnimationDrawable) views.rockerImage.getDrawable();
        rockerDrawable.start();
        long animTime = 0L;
        // Adds up the frame durations to get one full pass. Five frames of 100 ms give 500 ms.
        for (int i = 0; i < rockerDrawable.getNumberOfFrames(); i++) {
            animTime += rockerDrawable.getDuration(i);
        }
        // After one pass the animation is stopped and set back to frame 0, so the rocker shows its
        // rest frame rather than the frame it happened to reach.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable rockerDrawable = (AnimationDrawable) views.rockerImage.getDrawable();
                rockerDrawable.stop();
                rockerDrawable.selectDrawable(0);
            }
        }, animTime);
    }

    /**
     * 播放广告视频领取签到奖励
     */
    @SuppressLint("WrongConstant")
    public final void playAdForOpportunity() {
        // Checked again here because the method is public and can be reached without going through
        // onClockInClicked.
        if (!YoyoManager.getInstance().canClockIn()) {
            return;
        }

        // 签到天数已满
        int target = YoyoManager.getInstance().getClockInDay();
        // A count of 7 or more means every day in the seven-day row is done, so no ad is played.
        if (target >= 7) {
            return;
        }
        TTAdSdkUtil.playAdVideo(activity, "sp035", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                // The reward is claimed only after the ad succeeds and watchVideo succeeds; a
                // failure in either step ends the chain silently.
                BoxApi.watchVideo(activity, 15, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object responseObject) {
                        // 领取签到奖励
                        claimClockInReward();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 更新数字提示
     */
    public final void updateIndicators() {
        // An empty or missing prize list leaves the indicators as they were.
        List<PrizeInfoDto> prizeList = getDebrisAdapter().getDataSource().getItems();
        if (CollectionUtils.isEmpty(prizeList)) {
            return;
        }
        // 生成各个位置
        List<PrizeIndicatorModel> datas = new ArrayList<>();
        // Rounds the page count up at three prizes per page. Seven prizes give 7/3 = 2 plus 1 for
        // the remainder, so 3 indicators; six prizes give exactly 2.
        int indicarorTotal = prizeList.size() / 3 + (prizeList.size() % 3 == 0 ? 0 : 1);
        for (int i = 1; i <= indicarorTotal; i++) {
            datas.add(new PrizeIndicatorModel(i));
        }
        // 更新状态条数据
        int selectIndex = getIndicatorAdapter().getSelectManager().getSelectedPosition();
        getIndicatorAdapter().getDataSource().replaceItems(datas);
        if (selectIndex != -1) {
            getIndicatorAdapter().getSelectManager().setSelected(selectIndex, true);
        }

        // 设置宽高
        int height = UiUtils.getViewHeight(views.indicatorList);
        int width = height * datas.size() + ScreenUtil.dp2px(activity, 6) * datas.size();
        UiUtils.setViewSize(views.indicatorList, width, height);
    }

    /**
     * 合成碎片
     */
    public final void composeDebris(final int prizeId) {
        // Composing needs a finished ad and a successful watchVideo report before compound is
        // called in showPrizeProgress.
        AdVideoPlayer.playAdVideo(activity, "sp036", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                BoxApi.watchVideo(activity, 16, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object responseObject) {
                        showPrizeProgress(prizeId);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 停止老虎机
     */
    public final void stopSlotMachine() {
        // 播放停止动画
        playRockerAnimation();

        // Each call stops one column, checking third, then second, then first. The three stops
        // come from three separate taps or countdown ends.
        if (views.thirdColumn.c()) {
            // 先停第三根柱子
            views.thirdColumn.f();

            // 计算滚动位置，并记录中奖数字
            stopColumn(views.thirdColumn, getThirdColumnAdapter());

            // 过渡间隙避免重复点击按钮
            views.operationButton.setEnabled(false);
            // After 500 ms the button is re-enabled and a new countdown starts for the next
            // column. If the rocker was disabled in the meantime, the final stop is under way and
            // nothing is restarted.
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!views.rockerImage.isEnabled()) {
                        return;
                    }
                    views.operationButton.setEnabled(true);
                    startCountdown();
                }
            }, 500L);
        } else if (views.secondColumn.c()) {
            // 再停第二根柱子
            views.secondColumn.f();

            stopColumn(views.secondColumn, getSecondColumnAdapter());
            views.operationButton.setEnabled(false);
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!views.rockerImage.isEnabled()) {
                        return;
                    }
                    views.operationButton.setEnabled(true);
                    startCountdown();
                }
            }, 500L);
        } else {
            // Reached when the third and second columns no longer pass the c() check. The first
            // column is stopped if it still passes, and the draw then begins either way.
            if (views.firstColumn.c()) {
                // 最后停第一根柱子
                views.firstColumn.f();

                stopColumn(views.firstColumn, getFirstColumnAdapter());
            }
            // 更新按钮为“获取”状态
            views.operationStatusImage.setImageResource(R.mipmap.huoqupifu);
            // 过渡间隙避免重复点击按钮
            views.operationButton.setEnabled(false);
            // Both controls stay disabled until drawLottery's callback enables them again, so no
            // new spin can start while the result is pending.
            views.rockerImage.setEnabled(false);
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read 500 ms later, after stopColumn has stored each column's picked number
                    // in its tag.
                    String luckyNumber = getLuckyNumber();
                    CommonUtils.logDebug("老虎机结果：" + luckyNumber);
                    drawLottery(luckyNumber);
                }
            }, 500L);
        }
    }

    /**
     * 领取签到奖励
     */
    public final void claimClockInReward() {
        // Called only at the end of the ad and watchVideo chain in playAdForOpportunity.
        YoyoApi.receiveClockInReward(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                if (responseObject == null) {
                    return;
                }
                // responseDto.data is used without a check, so a success body without data throws
                // at getRewardVos.
                AppResponseDto<ClockInRewardDto> responseDto = (AppResponseDto<ClockInRewardDto>) responseObject;
                ClockInRewardDto result = responseDto.data;

                // 顺序展示领取的奖品
                RewardDialogs.showRewardQueue(activity, result.getRewardVos(), null);

                // 记录已签到状态
                YoyoManager.getInstance().recordClockIn(result.getDay());

                // 更新签到数据
                loadClockInDays();

                // 更新碎片进度
                loadPrizeDebris();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 加载连续签到信息
     */
    public final void loadClockInDays() {
        YoyoApi.loadClockInList(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                // Every loader clears the refresh spinner, so it stops when the first of them
                // answers.
                views.refreshLayout.setRefreshing(false);

                // A null response or an error hides the clock-in section. Success makes it
                // visible again.
                if (responseObject == null) {
                    views.clockInLayout.setVisibility(View.GONE);
                    return;
                }
                views.clockInLayout.setVisibility(View.VISIBLE);
                // A success with data shows the section and passes the list to showClockInDays,
                // which may hide it again when the list is empty.
                AppResponseDto<List<ClockInDto>> responseDto = (AppResponseDto<List<ClockInDto>>) responseObject;
                List<ClockInDto> data = responseDto.data;
                showClockInDays(data);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                views.refreshLayout.setRefreshing(false);
                views.clockInLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示碎片合成进度
     */
    public final void showPrizeProgress(int prizeId) {
        // Runs after the compose ad was watched and reported. The server result gives the values
        // shown in the progress dialog.
        YoyoApi.compound(activity, prizeId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                if (responseObject == null) {
                    return;
                }
                AppResponseDto<PrizeProgressVo> responseDto = (AppResponseDto<PrizeProgressVo>) responseObject;
                PrizeProgressVo progressVo = responseDto.data;

                // 显示碎片合成进度
                CompositeProgressDialog dialog = new CompositeProgressDialog(activity);
                // Passes both the progress and the up-progress values from the compound result.
                dialog.showProgress(progressVo.getProgress(), progressVo.getUpProgress());
                dialog.show();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 领取悠悠币
     */
    public final void claimYoyoReward() {
        // Runs after the ad for an extra spin was watched and reported.
        YoyoApi.receiveJoinNum(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                if (responseObject == null) {
                    return;
                }
                ToastUtils.showInfoToast(AppContext.getString(R.string.slot_machine_opportunity_get_successfully));
                AppResponseDto<YoyoInfoDto> responseDto = (AppResponseDto<YoyoInfoDto>) responseObject;
                // The coin and video counts are saved before onRockerClick is called, so its
                // hasYoyoNum check sees the new coins and starts the spin.
                YoyoInfoDto yoyoInfo = responseDto.data;
                // 记录悠悠币
                YoyoManager.getInstance().saveYoyoNumAndVideoNum(yoyoInfo.getYoyoNum(), yoyoInfo.getYoyoVideoNum());
                // 模拟点击摇杆按钮
                onRockerClick();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });
    }

    /**
     * 加入抽奖池
     */
    public final void drawLottery(String luckyNumber) {
        // The loading dialog covers the request, and every response path closes it again.
        LoadingDialog.showLoading(activity, false);
        // 加入抽奖池
        YoyoApi.joinYoyo(activity, luckyNumber, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                LoadingDialog.dismissLoadingAsync();
                // Buttons disabled in stopSlotMachine are enabled again on both success and error.
                views.operationButton.setEnabled(true);
                views.rockerImage.setEnabled(true);

                if (responseObject == null) {
                    return;
                }
                AppResponseDto<YoyoRewardDto> responseDto = (AppResponseDto<YoyoRewardDto>) responseObject;
                YoyoRewardDto result = responseDto.data;

                // spinning is cleared only when a non-null result arrives here.
                spinning = false;
                // 顺序展示中奖奖品
                RewardDialogs.showRewardQueueWithKey(activity, luckyNumber, result.getRewardVos(), new BaseDialog.DialogCallback() {

                    // The reward dialog's action clicks the operation button, which starts another
                    // spin or the extra-spin ad flow through onRockerClick.
                    @Override
                    public void onOperation() {
                        // 模拟点击操作按钮
                        views.operationButton.performClick();
                    }

                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        // Closing the reward dialog sends a task reload event through
                        // EventDispatcher.
                        EventDispatcher.postTaskReloadEvent();
                    }
                });

                // 记录悠悠币
                YoyoManager.getInstance().saveYoyoNum(result.getYoyoNum());

                // 更新碎片进度
                loadPrizeDebris();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                LoadingDialog.dismissLoadingAsync();
                views.operationButton.setEnabled(true);
                views.rockerImage.setEnabled(true);
            }
        });
    }

    /**
     * 加载碎片列表
     */
    public final void loadPrizeDebris() {
        // Fills the fragment list, which also sets how many page indicators are shown.
        YoyoApi.loadPrizeList(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                views.refreshLayout.setRefreshing(false);

                if (responseObject == null) {
                    return;
                }
                AppResponseDto<List<PrizeInfoDto>> responseDto = (AppResponseDto<List<PrizeInfoDto>>) responseObject;
                List<PrizeInfoDto> prizeList = responseDto.data;
                getDebrisAdapter().getDataSource().replaceItems(prizeList);
                // Called after replaceItems because updateIndicators counts the pages from the
                // adapter's current items.
                updateIndicators();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                views.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 加载最新动态
     */
    public final void loadShowOrders() {
        YoyoApi.fetchShowOrder(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObject) {
                // A null response or an error hides the show-order panel. Success shows it again.
                views.refreshLayout.setRefreshing(false);

                if (responseObject == null) {
                    views.showOrderLayout.setVisibility(View.GONE);
                    return;
                }

                views.showOrderLayout.setVisibility(View.VISIBLE);

                AppResponseDto<ShowOrderVo> responseDto = (AppResponseDto<ShowOrderVo>) responseObject;
                ShowOrderVo showOrder = responseDto.data;
                // The request returns one ShowOrderVo, which is wrapped in a one-item list for the
                // adapter.
                List<ShowOrderVo> dataList = new ArrayList<>();
                dataList.add(showOrder);

                getShowOrderAdapter().getDataSource().replaceItems(dataList);
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                views.refreshLayout.setRefreshing(false);
                views.showOrderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置连续签到信息
     */
    public final void showClockInDays(List<ClockInDto> days) {
        // An empty or null list hides the whole clock-in section.
        if (CollectionUtils.isEmpty(days)) {
            views.clockInLayout.setVisibility(View.GONE);
            return;
        }
        // 生成所有星期签到视图
        List<LuckyDrawClockInView> clockViews = new ArrayList<>();
        clockViews.add(views.clockInView1);
        clockViews.add(views.clockInView2);
        clockViews.add(views.clockInView3);
        clockViews.add(views.clockInView4);
        clockViews.add(views.clockInView5);
        clockViews.add(views.clockInView6);
        clockViews.add(views.clockInView7);
        // Caps the loop at the seven views. Extra days from the server are ignored, and with fewer
        // days the later views keep their old info and tags.
        int total = Math.min(7, days.size());

        // 连续签到7天
        for (int day = 0; day < total; day++) {
            ClockInDto clockDay = days.get(day);
            LuckyDrawClockInView clockView = clockViews.get(day);
            clockView.setClockInDayInfo(clockDay);
            // Tags run from 1 to 7 and are what onClockInClicked compares with the next day to
            // clock in.
            clockView.setTag(day + 1);
        }
    }

    /**
     * 获取幸运数字
     */
    public final String getLuckyNumber() {
        StringBuilder sb = new StringBuilder();
        // A column with no tag counts as 0. Picked numbers 3, 7 and 1 give "371"; a third column
        // with no tag would give "370".
        sb.append(views.firstColumn.getTag() == null ? 0 : ((SlotMachineNumberModel) views.firstColumn.getTag()).getNum())
            .append(views.secondColumn.getTag() == null ? 0 : ((SlotMachineNumberModel) views.secondColumn.getTag()).getNum())
            .append(views.thirdColumn.getTag() == null ? 0 : ((SlotMachineNumberModel) views.thirdColumn.getTag()).getNum());
        return sb.toString();
    }

    /**
     * 停止一根柱子的旋转
     */
    public final void stopColumn(@NonNull RecyclerView column, @NonNull SlotMachineAdapter adapter) {
        // Without a layout manager the column gets no tag, so getLuckyNumber uses 0 for it.
        if (column.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) column.getLayoutManager();
        // Takes the last fully visible row. If no row is fully visible, it falls back to the last
        // row that is partly visible.
        int position = layoutManager.findLastCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findLastVisibleItemPosition();
        }
        column.smoothScrollToPosition(position);
        // 记录位置
        int num = position % adapter.getDataSource().size();
        // The adapter position is taken modulo the list size to find the data item. With 10
        // numbers, position 23 maps to item 3, which is stored in the column's tag.
        column.setTag(adapter.getDataSource().getItem(num));
    }

    public final void showDebrisNotEnoughDialog() {
        // Shown when a prize lacks enough fragments. It has a confirm button only, since the
        // cancel text is null.
        TipDialog tipDialog = new TipDialog(activity, null);
        tipDialog.setTipsIcon(R.mipmap.tc_wz_wenxintishi);
        tipDialog.setContent(AppContext.getString(R.string.lucky_draw_prize_debris_not_enough_content));
        tipDialog.setCancelText(null);
        tipDialog.setConfirmText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        tipDialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                // The confirm action acts like tapping the operation button, so it starts a spin
                // or the extra-spin ad flow.
                views.operationButton.performClick();
            }
        });
        tipDialog.show();
    }

    public final void showDebrisLimitDialog() {
        // Shown when today's compose limit is reached. It has no callback, so its confirm button
        // triggers no action here.
        TipDialog tipDialog = new TipDialog(activity, null);
        tipDialog.setTipsIcon(R.mipmap.tc_wz_wenxintishi);
        tipDialog.setContent(AppContext.getString(R.string.debris_composite_daily_limited_content_1));
        tipDialog.setConfirmText(AppContext.getString(R.string.lucky_draw_prize_debris_to_get));
        tipDialog.setCancelText(null);
        tipDialog.show();
    }

    /**
     * 启动倒计时
     */
    public final void startCountdown() {
        // Any running timer is cancelled first, so only one countdown is ever active.
        cancelCountdown();

        // Returns without a countdown when c() is false on all three columns.
        if (!views.thirdColumn.c() && !views.secondColumn.c()
            && !views.firstColumn.c()) {
            return;
        }

        // Set at once so the text reads 3 before the first tick arrives.
        views.countTimeText.setText("3");
        views.countdownLayout.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time to whole seconds. 1987 ms left gives 1.987, which
                // shows as 2.
                views.countTimeText.setText(String.valueOf(Math.round(millisUntilFinished / (float) COUNT_DOWN_INTERVAL)));
                views.countdownLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                views.countdownLayout.setVisibility(View.GONE);
                // When the time runs out, the next column is stopped through the same path as a
                // tap. stopSlotMachine then starts a fresh countdown for the following column.
                views.operationButton.performClick();
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时器
     */
    public final void cancelCountdown() {
        // Clearing the field lets a later call skip the cancel, so calling this twice does no
        // harm.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Hidden even when no timer exists. Because it uses views, this must not run before
        // onViewCreated.
        views.countdownLayout.setVisibility(View.GONE);
    }

    /**
     * Holds the views that the fragment keeps using, all looked up once from the inflated layout.
     */
    public static final class LuckyDrawViews {
        // 标题区
        public XMAutoHeightImageView ruleButton, debrisDetailButton;
        // 指示器与提示区
        public RecyclerView indicatorList;
        // 碎片列表
        public RecyclerView prizeList;
        // 倒计时区域
        public TextView countTimeText;
        public LinearLayout countdownLayout;
        // 老虎机区
        public XMSlideMarqueeView firstColumn, secondColumn, thirdColumn;
        public ImageView rockerImage;
        public XMAutoHeightImageView operationButton, operationStatusImage;
        // 连续签到区
        public LuckyDrawClockInNormalView clockInView1, clockInView2, clockInView3,
            clockInView4, clockInView5, clockInView6;
        public LuckyDrawClockIn7ThView clockInView7;
        public TextView clockInDayText;
        public ConstraintLayout clockInLayout;
        // 最新动态区
        public XMAutoHeightImageView showMoreButton;
        public RecyclerView showOrderList;
        public ConstraintLayout showOrderLayout;
        // 下拉刷新
        public SwipeRefreshLayout refreshLayout;

        public LuckyDrawViews(View contentView) {
            // Every lookup uses the given content view. Each field's declared type must match the
            // view in the layout, or the assignment throws ClassCastException.
            Guideline guideRuleTop = contentView.findViewById(R.id.guide_rule_top);
            ruleButton = contentView.findViewById(R.id.iv_rule);
            XMAutoHeightImageView prizeBgImage = contentView.findViewById(R.id.iv_my_prize_bg);
            debrisDetailButton = contentView.findViewById(R.id.iv_debris_detail);
            indicatorList = contentView.findViewById(R.id.rv_indicator);
            Guideline guidePrizeTop = contentView.findViewById(R.id.guide_prize_top);
            Guideline guidePrizeBottom = contentView.findViewById(R.id.guide_prize_bottom);
            prizeList = contentView.findViewById(R.id.rv_prize);
            Guideline guideTimeTop = contentView.findViewById(R.id.guide_time_top);
            countTimeText = contentView.findViewById(R.id.tv_count_time);
            countdownLayout = contentView.findViewById(R.id.layout_countdown);
            Guideline guideBodyTop = contentView.findViewById(R.id.guide_body_top);
            firstColumn = contentView.findViewById(R.id.rv_column_first);
            secondColumn = contentView.findViewById(R.id.rv_column_second);
            thirdColumn = contentView.findViewById(R.id.rv_column_third);
            ConstraintLayout slotMachineBody = contentView.findViewById(R.id.layout_slot_machine_body);
            Space rockerSpace = contentView.findViewById(R.id.space_rocker);
            rockerImage = contentView.findViewById(R.id.iv_rocker);
            Guideline operationTop = contentView.findViewById(R.id.guide_operation_top);
            operationButton = contentView.findViewById(R.id.iv_operation);
            operationStatusImage = contentView.findViewById(R.id.iv_operation_status);
            ConstraintLayout headerLayout = contentView.findViewById(R.id.layout_header);
            XMAutoHeightImageView clockInBgImage = contentView.findViewById(R.id.iv_clock_in_bg);
            clockInView1 = contentView.findViewById(R.id.view_clock_in_1);
            clockInView2 = contentView.findViewById(R.id.view_clock_in_2);
            clockInView3 = contentView.findViewById(R.id.view_clock_in_3);
            clockInView4 = contentView.findViewById(R.id.view_clock_in_4);
            clockInView5 = contentView.findViewById(R.id.view_clock_in_5);
            clockInView6 = contentView.findViewById(R.id.view_clock_in_6);
            clockInView7 = contentView.findViewById(R.id.view_clock_in_7);
            XMAutoHeightImageView clockInDayBgImage = contentView.findViewById(R.id.iv_clock_in_day_bg);
            clockInDayText = contentView.findViewById(R.id.tv_clock_in_day);
            clockInLayout = contentView.findViewById(R.id.layout_clock_in);
            XMAutoHeightImageView showBgImage = contentView.findViewById(R.id.iv_show_bg);
            showMoreButton = contentView.findViewById(R.id.iv_show_more);
            showOrderList = contentView.findViewById(R.id.rv_show_order);
            showOrderLayout = contentView.findViewById(R.id.layout_show_order);
            refreshLayout = contentView.findViewById(R.id.swipe_refresh);
        }
    }
}
