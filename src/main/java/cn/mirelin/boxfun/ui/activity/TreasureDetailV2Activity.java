/*
 * Shows one treasure draw: the prize details, the user's draw coupons, the draw records and the
 * results. onCreate reads the treasure id from the Intent, builds the view holder, attaches three
 * lazily created adapters, then starts two independent requests. Each request stores its reply in
 * its own field and refreshes only its own part of the screen. Tapping an unclaimed coupon claims
 * a draw code, either directly or after an ad video plays. The reply is written into the local
 * coupon list and account fields, and the caller's list position is posted in an event.
 */
package cn.mirelin.boxfun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTreasureV2Vo;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.TreasureDetailV2Vo;
import cn.mirelin.boxfun.data.model.TreasureRewardV2Vo;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.adapter.TreasureCouponV2Adapter;
import cn.mirelin.boxfun.ui.adapter.TreasureRecordV2Adapter;
import cn.mirelin.boxfun.ui.adapter.TreasureResultV2Adapter;

import app.boxapi.BoxApi;
import app.core.AppContext;
import app.net.callback.ResponseListener;
import app.text.DateUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import app.dialog.RuleDialog;
import app.common.AdVideoPlayer;
import app.common.AppStartupHelper;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.common.ImageLoadUtils;
import app.ui.UiUtils;
import app.ui.base.adapter.callback.OnItemClickListener;
import f.n.a.util.CollectionUtils;

import java.util.List;

/**
 * 盲盒夺宝
 */
public class TreasureDetailV2Activity extends BaseActivity {
    /**
     * Set once in onCreate; every update method writes through it, so none of them may run before
     * onCreate.
     */
    private Views binding;

    /**
     * Comes from the launch Intent and is 0 when the extra is absent; both requests in requestData
     * use it.
     */
    private int treasureId;
    /**
     * Null until the detail request succeeds, and both draw methods return early while it is null,
     * so a coupon tap before loading does nothing.
     */
    private TreasureDetailV2Vo treasureDetail;
    /**
     * Null until the account request succeeds; applyReward only copies ticket count and status
     * when it is set.
     */
    private AccountTreasureV2Vo accountTreasure;

    private TreasureCouponV2Adapter couponAdapter;
    private TreasureRecordV2Adapter recordAdapter;
    private TreasureResultV2Adapter resultAdapter;

    /**
     * The position extra is not used in onCreate; applyReward reads it back so the posted event
     * carries the caller's item position.
     */
    public static void start(Context context, int id, int position) {
        Intent intent = new Intent(context, TreasureDetailV2Activity.class)
                .putExtra("KEY_TREASURE_DATA_ID", id).putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, which is why InflateParams is suppressed; Views
        // caches the child lookups once.
        binding = new Views(getLayoutInflater().inflate(R.layout.activity_treasure_detail_v2, null));
        setContentView(binding.rootView);

        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);

        treasureId = getIntent().getIntExtra("KEY_TREASURE_DATA_ID", 0);

        // Lists are attached before the requests start, so replies land in adapters that are
        // already on screen.
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    public TreasureCouponV2Adapter getCouponAdapter() {
        if (couponAdapter == null) {
            couponAdapter = new TreasureCouponV2Adapter();
            // The draw that gets used is the first unclaimed one in the list, not the tapped item.
            // With [claimed, unclaimed free, unclaimed paid], tapping the third item consumes the
            // second and calls drawTreasure with no ad.
            couponAdapter.getClickHelper().addClickListener(new OnItemClickListener<AccountTreasureV2Vo.AccountTreasureDrawV2Vo>() {
                @Override
                public void onItemClick(View view, AccountTreasureV2Vo.AccountTreasureDrawV2Vo couponV2Vo, int position) {
                    if (couponV2Vo.hasReceived()) {
                        return;
                    }
                    AccountTreasureV2Vo.AccountTreasureDrawV2Vo usedDraw = findUnreceivedDraw();
                    if (usedDraw == null) {
                        return;
                    }
                    if (usedDraw.isFree()) {
                        drawTreasure();
                    } else {
                        drawAfterAd();
                    }
                }
            });
        }
        return couponAdapter;
    }

    /**
     * Linear scan that returns the first draw whose hasReceived is false, or null when the list is
     * empty or every draw is claimed. applyReward uses the same pick, so the code is written into
     * the same draw the click checked.
     */
    private AccountTreasureV2Vo.AccountTreasureDrawV2Vo findUnreceivedDraw() {
        List<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> draws = getCouponAdapter().getDataSource().getItems();
        if (CollectionUtils.isEmpty(draws)) {
            return null;
        }

        AccountTreasureV2Vo.AccountTreasureDrawV2Vo usedDraw = null;
        for (AccountTreasureV2Vo.AccountTreasureDrawV2Vo draw : draws) {
            if (!draw.hasReceived()) {
                usedDraw = draw;
                break;
            }
        }
        return usedDraw;
    }

    /**
     * Created on first call and reused afterwards, like the other two adapter getters.
     */
    public TreasureRecordV2Adapter getRecordAdapter() {
        if (recordAdapter == null) {
            recordAdapter = new TreasureRecordV2Adapter();
        }
        return recordAdapter;
    }

    public TreasureResultV2Adapter getResultAdapter() {
        if (resultAdapter == null) {
            resultAdapter = new TreasureResultV2Adapter();
        }
        return resultAdapter;
    }

    /**
     * Parses a full date-time string with seconds and reformats it without the year, keeping
     * month, day and time.
     */
    private String formatTime(String time) {
        return DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm:ss");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The data requests go out first; the interstitial ad is shown right after, without
        // waiting for the replies.
        requestData();

        trackPageView();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The status bar is made transparent in onCreate, so the back button gets top padding to
        // stay clear of it.
        StatusBarUtils.applyTopPadding(binding.ivBack);

        binding.rvCoupon.setAdapter(getCouponAdapter());
        binding.rvResult.setAdapter(getResultAdapter());
        binding.rvRecord.setAdapter(getRecordAdapter());

        // Both go to onClick, which handles the rule text itself and passes every other id to the
        // superclass.
        binding.ivBack.setOnClickListener(this);
        binding.tvRule.setOnClickListener(this);
    }

    /**
     * 观看广告后抽奖
     */
    private void drawAfterAd() {
        if (treasureDetail == null) {
            return;
        }
        // The server call runs only after the ad player reports success; an ad error ends the flow
        // with nothing changed.
        AdVideoPlayer.playAdVideo(mActivity, "sp006", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // The request uses the id of the loaded detail, not treasureId; drawAfterAd
                // returns early until the detail is loaded.
                BoxApi.watchVideoSeizeTreasureV2(mActivity, treasureDetail.getId(), new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        if (response == null) return;
                        ToastUtils.showInfoToast("恭喜获得抽奖码，等待开奖吧");
                        // The reply payload is cast straight to the reward type and then applied
                        // the same way as for a free draw.
                        TreasureRewardV2Vo reward = (TreasureRewardV2Vo) ((AppResponseDto) response).data;
                        applyReward(reward);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {

                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 抽奖
     */
    private void drawTreasure() {
        if (treasureDetail == null) {
            return;
        }
        // Free path: claims a code at once, with no ad.
        BoxApi.seizeTreasureV2NoVideo(mActivity, treasureDetail.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                ToastUtils.showInfoToast("恭喜获得抽奖码，等待开奖吧");
                TreasureRewardV2Vo reward = (TreasureRewardV2Vo) ((AppResponseDto) response).data;
                applyReward(reward);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 抽奖结果
     */
    private void applyReward(TreasureRewardV2Vo reward) {
        // Updates local state from the reward without reloading the page. It fills the first
        // unclaimed draw with the returned draw number, copies ticket count and status, redraws,
        // then posts the event.
        AccountTreasureV2Vo.AccountTreasureDrawV2Vo draw = findUnreceivedDraw();
        if (draw != null) {
            draw.receiveCoupon(reward.getDrawNo());
            getCouponAdapter().notifyDataSetChanged();
        }
        if (accountTreasure != null) {
            accountTreasure.setTicketNum(reward.getTicketNum());
            accountTreasure.setStatus(reward.getStatus());
            updateAccountViews();
        }
        // Falls back to position 0 when the screen was started without that extra.
        EventDispatcher.postTreasureUIEvent(getIntent().getIntExtra("position", 0), reward.getStatus());
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The two requests are independent and may finish in either order; each callback refreshes
        // only its own section.
        BoxApi.getAccountTreasureInfoV2(mActivity, treasureId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                accountTreasure = (AccountTreasureV2Vo) ((AppResponseDto) response).data;
                updateAccountViews();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });

        BoxApi.getTreasureDetailV2(mActivity, treasureId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;
                treasureDetail = (TreasureDetailV2Vo) ((AppResponseDto) response).data;
                updateDetailViews();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    /**
     * Returns early until the account data has arrived. The status icon defaults to the finished
     * image and switches only while the activity is going.
     */
    private void updateAccountViews() {
        if (accountTreasure == null) {
            return;
        }

        // 抽奖券数量
        String text = AppContext.getFormattedString(R.string.treasure_detail_coupon_num, accountTreasure.getTicketNum());
        binding.tvCouponNum.setText(text);

        // 活动状态
        int statusImgId = R.mipmap.duobao_icon_yijis_2;
        if (accountTreasure.isActivityGoing()) {
            statusImgId = R.mipmap.duobao_icon_jxz_1;
        }
        binding.ivStatus.setImageResource(statusImgId);

        // 抽奖券
        List<AccountTreasureV2Vo.AccountTreasureDrawV2Vo> couponList = accountTreasure.getNewAccountTreasureDrawVos();
        // Each refresh replaces the coupon and record lists wholesale with the server's current
        // lists.
        getCouponAdapter().getDataSource().replaceItems(couponList);

        // 抽奖记录
        getRecordAdapter().getDataSource().replaceItems(accountTreasure.getNewAccountTreasureLogVos());

        // 抽奖券
        UiUtils.setVisibleOrGone(binding.layoutCoupon, accountTreasure.isActivityGoing());
        // 开奖结果
        UiUtils.setVisibleOrGone(binding.layoutResult, !accountTreasure.isActivityGoing());
    }

    /**
     * Returns early until the detail has loaded; fills the prize header, end time, prices, counts
     * and the award list.
     */
    private void updateDetailViews() {
        if (treasureDetail == null) {
            return;
        }

        // 基础信息
        ImageLoadUtils.loadImageDefault(mActivity, treasureDetail.getPicture(), binding.ivImage);
        binding.tvName.setText(treasureDetail.getName());

        String text = AppContext.getFormattedString(R.string.treasure_detail_draw_result_time,
                formatTime(treasureDetail.getEndTimeStr()));
        binding.tvTime.setText(text);

        // 市场价，划中划线
        binding.tvPriceMarket.setPaintFlags(binding.tvPriceMarket.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        text = AppContext.getFormattedString(R.string.treasure_detail_market_price, treasureDetail.getPrice());
        binding.tvPriceMarket.setText(text);

        // 抽奖卷数量
        binding.tvLotteryNum.setText(String.valueOf(treasureDetail.getLotteryNum()));

        // 参与人数
        text = AppContext.getFormattedString(R.string.treasure_detail_join_num, treasureDetail.getJoinPeopleNum());
        binding.tvJoinNum.setText(text);

        // 所有奖品
        getResultAdapter().getDataSource().replaceItems(treasureDetail.getAwardDetail());
    }

    private void trackPageView() {
        // Fire-and-forget: the null listener means the result of showing the interstitial is
        // ignored.
        AdVideoPlayer.showInterstitialAd(mActivity, "cp003", null);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                AppGlobalInfoDto globalInfo = GlobalInfoStore.getInstance().getAppGlobalInfo();
                // Falls back to an empty description when no global info is stored yet, so the
                // dialog still opens.
                String desc = globalInfo != null ? globalInfo.getTreasureDescription() : "";
                RuleDialog dlg = new RuleDialog(mActivity, "tp010");
                dlg.setContent(desc);
                dlg.show();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Holds the views the screen updates; a few lookups in the constructor keep no reference and
     * have no effect.
     */
    private static class Views {
        View rootView;

        ImageView ivBack;
        ImageView ivStatus;
        TextView tvRule;

        TextView tvName;
        TextView tvCouponNum;
        TextView tvTime, tvPriceMarket, tvLotteryNum, tvJoinNum;
        RecyclerView rvCoupon, rvResult, rvRecord;
        ImageView ivImage;

        ConstraintLayout layoutCoupon, layoutResult;

        Views(View v) {
            rootView = v;

            ivImage = v.findViewById(R.id.iv_image);
            ivBack = v.findViewById(R.id.iv_back);
            tvTime = v.findViewById(R.id.tv_time);
            ivStatus = v.findViewById(R.id.iv_status);

            tvName = v.findViewById(R.id.tv_name);
            v.findViewById(R.id.tv_symbol);
            v.findViewById(R.id.tv_price_0);
            tvPriceMarket = v.findViewById(R.id.tv_price_market);
            tvLotteryNum = v.findViewById(R.id.tv_lottery_num);
            v.findViewById(R.id.layout_price);

            v.findViewById(R.id.layout_info);
            v.findViewById(R.id.tv_coupon_label);
            tvCouponNum = v.findViewById(R.id.tv_coupon_num);

            tvRule = v.findViewById(R.id.tv_rule);
            rvCoupon = v.findViewById(R.id.rv_coupon);

            layoutCoupon = v.findViewById(R.id.layout_coupon);
            v.findViewById(R.id.tv_result_label);
            v.findViewById(R.id.tv_result_desc);
            rvResult = v.findViewById(R.id.rv_result);

            layoutResult = v.findViewById(R.id.layout_result);
            v.findViewById(R.id.tv_record_label);
            tvJoinNum = v.findViewById(R.id.tv_join_num);
            rvRecord = v.findViewById(R.id.rv_record);
        }

    }
}
