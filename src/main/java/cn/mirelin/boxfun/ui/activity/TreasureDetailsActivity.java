/*
 * Shows one treasure activity for the current account: the intent's activity id and list position
 * drive two requests, one filling the ticket grid and ownership log and one filling the header and
 * winner list, and an interstitial ad is shown on open. Tapping a ticket at or after the first
 * entry without a draw number claims a code, either directly or after a rewarded video. After a
 * claim, the entry in drawVos and the on-screen cell are patched in place, and firstUndrawnIndex
 * is searched again. A status change after a claim is posted through EventDispatcher with the list
 * position, so the activity list can update that item.
 */
package cn.mirelin.boxfun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountTreasureVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.TreasureDetailVo;
import cn.mirelin.boxfun.data.model.TreasureRewardVo;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;
import cn.mirelin.boxfun.ui.adapter.TreasureDetailsAdapter;
import cn.mirelin.boxfun.ui.adapter.TreasureRecordAdapter;
import cn.mirelin.boxfun.ui.adapter.TreasureWinnerAdapter;

import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.dialog.RuleDialog;
import app.common.AdVideoPlayer;
import app.common.AppStartupHelper;
import app.common.GlobalInfoStore;
import app.common.EventDispatcher;
import app.common.ImageLoadUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TreasureDetailsActivity extends BaseEventActivity {
    public ImageView picImage;         // 图片
    public ImageView stateImage;       // 活动状态图片
    public TextView nameText;          // 活动名
    public TextView timeText;          // 活动时间
    public TextView drawPercentText;      // 已开奖百分比
    public TextView noDrawPercentText;    // 未开奖百分比
    public TextView ticketsNumText;    // 奖券数量
    public ProgressBar progressBar;    // 进度条
    public RecyclerView ticketRecycler;        // 奖券列表
    public RecyclerView userRecordRecycler;    // 拥有记录
    public RecyclerView winnerRecycler;        // 获奖者名单

    public TreasureDetailsAdapter ticketAdapter;
    public TreasureRecordAdapter recordAdapter;
    public TreasureWinnerAdapter winnerAdapter;

    /**
     * Backing lists handed to the adapters in initViews; later loads clear and refill them in
     * place, so each adapter keeps the same list object.
     */
    public List<AccountTreasureVo.AccountTreasureDrawVosDTO> drawItems;
    public List<AccountTreasureVo.AccountTreasureLogVoListDTO> logItems;
    public List<String> winnerNames;

    /**
     * Draw entries from the latest account response; null until that request succeeds. Claims read
     * and mutate entries through this list.
     */
    public List<AccountTreasureVo.AccountTreasureDrawVosDTO> drawVos;
    public int activityId;
    public int listPosition;
    /**
     * Index of the first draw entry with no draw number, or -1 before one has been found.
     */
    public int firstUndrawnIndex;

    /**
     * 界面初始化时调用
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run before initData, because the request callbacks started by initData
        // write into the views and adapters it creates.
        super.onCreate(savedInstanceState);

        // 设置界面布局文件
        setContentView(R.layout.activity_treasure_details);

        // 设置沉浸式状态条背景
        UiUtils.setTransparentStatusBar(mActivity);
        // 设置沉浸式状态条字体颜色
        UiUtils.setStatusBarDarkMode(false, mActivity);

        /* 初始化 */
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppStartupHelper.clearMemory(this);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        nameText = findViewById(R.id.tv_hd_name);
        timeText = findViewById(R.id.tv_hd_time);
        drawPercentText = findViewById(R.id.tv_draw_percentage);
        noDrawPercentText = findViewById(R.id.tv_no_draw_percentage);
        picImage = findViewById(R.id.iv_hd_pic);
        stateImage = findViewById(R.id.iv_active_state);
        progressBar = findViewById(R.id.progressBar);
        ticketsNumText = findViewById(R.id.tv_tickets_num);

        // Both clicks go to the onClick override below.
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_guize).setOnClickListener(this::onClick);

        ticketRecycler = findViewById(R.id.rv_tickets);
        // Tickets are laid out three per row; winners are two per row.
        ticketRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        userRecordRecycler = findViewById(R.id.rv_user_record);
        userRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        winnerRecycler = findViewById(R.id.rv_winner_list);
        winnerRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));

        drawItems = new ArrayList<>();
        logItems = new ArrayList<>();
        winnerNames = new ArrayList<>();

        ticketAdapter = new TreasureDetailsAdapter(drawItems);
        recordAdapter = new TreasureRecordAdapter(logItems);
        winnerAdapter = new TreasureWinnerAdapter(winnerNames);
        ticketRecycler.setAdapter(ticketAdapter);
        userRecordRecycler.setAdapter(recordAdapter);
        winnerRecycler.setAdapter(winnerAdapter);

        // Requires ticketAdapter to exist, so this call must stay after the adapters are built.
        bindTicketClicks();
    }

    public final void bindTicketClicks() {
        ticketAdapter.setListener((position, item) -> {
            // Taps are ignored until an undrawn entry is known and for positions before it; with
            // firstUndrawnIndex 2, tapping 0 or 1 does nothing, while tapping 2 or later claims
            // entry 2, not the tapped one.
            if (firstUndrawnIndex == -1 || position < firstUndrawnIndex) return;

            // 未领取且非免费：观看视频广告后领取
            if (drawVos.get(firstUndrawnIndex).getIsReceive() == 0 && drawVos.get(firstUndrawnIndex).getIsFree() != 1) {
                AdVideoPlayer.playAdVideo(mActivity, "sp006", new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        // A null result means no claim is made.
                        if (o == null) return;
                        claimDraw(firstUndrawnIndex);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
                // 未领取且免费：无需观看视频直接领取
            } else if (drawVos.get(firstUndrawnIndex).getIsReceive() == 0 && drawVos.get(firstUndrawnIndex).getIsFree() == 1) {
                // An unreceived free entry is claimed through a separate call with no video.
                BoxApi.seizeTreasureNoVideo(mContext, activityId, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        if (o == null) return;

                        ToastUtils.showInfoToast("恭喜获得抽奖码，等待开奖吧");
                        TreasureRewardVo res = (TreasureRewardVo) ((AppResponseDto) o).data;
                        updateAfterDraw(res, firstUndrawnIndex);
                        // updateAfterDraw has just set the draw number on the claimed entry, so
                        // this search moves on; with draw numbers [A, null, null] and entry 1
                        // claimed, the index becomes 2.
                        findFirstUndrawn(drawVos);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                });
            }
        });
    }

    public final void initData() {
        // 获取该活动id
        activityId = getIntent().getIntExtra("id", 0);
        listPosition = getIntent().getIntExtra("position", 0);
        // Set to -1 so taps are ignored until account info arrives.
        firstUndrawnIndex = -1;
        loadData();
        // 插屏广告
        loadAnnouncement();
    }

    public final void loadData() {
        // The two requests are independent and can finish in either order; each callback touches
        // only its own lists and views.
        BoxApi.getAccountTreasureInfo(mContext, activityId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) return;

                AccountTreasureVo res = (AccountTreasureVo) ((AppResponseDto) o).data;

                drawVos = res.getAccountTreasureDrawVos();
                // Must run before any tap can claim, since the click listener indexes drawVos with
                // the result.
                findFirstUndrawn(drawVos);

                drawItems.clear();
                drawItems.addAll(res.getAccountTreasureDrawVos());
                ticketAdapter.notifyDataSetChanged();

                logItems.clear();
                logItems.addAll(res.getAccountTreasureLogVoList());
                recordAdapter.notifyDataSetChanged();

                // Shows status with syncEvent false, so the first load posts no list event.
                showAccountInfo(res);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });

        BoxApi.getTreasureDetail(mContext, activityId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) return;

                TreasureDetailVo res = (TreasureDetailVo) ((AppResponseDto) o).data;
                winnerNames.clear();
                winnerNames.addAll(res.getAwardDetail());
                winnerAdapter.notifyDataSetChanged();
                showDetail(res);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * The index argument is not read here; the callback passes the current firstUndrawnIndex, read
     * when the response arrives.
     */
    public final void claimDraw(int index) {
        BoxApi.watchVideoSeizeTreasure(mContext, activityId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) return;

                ToastUtils.showInfoToast("恭喜获得抽奖码，等待开奖吧");
                TreasureRewardVo res = (TreasureRewardVo) ((AppResponseDto) o).data;
                updateAfterDraw(res, firstUndrawnIndex);
                findFirstUndrawn(drawVos);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    /**
     * Linear scan that stops at the first entry whose draw number is null; for [A, B, null, null]
     * it sets 2. If every entry has a number, the field keeps its previous value.
     */
    public final void findFirstUndrawn(List<AccountTreasureVo.AccountTreasureDrawVosDTO> vos) {
        for (int i = 0; i < vos.size(); i++) {
            if (vos.get(i).getDrawNo() == null) {
                firstUndrawnIndex = i;
                break;
            }
        }
    }

    /**
     * 显示详情
     */
    public final void showDetail(TreasureDetailVo res) {
        ImageLoadUtils.loadImageWithPlaceholder(mActivity, res.getPicture(), picImage);
        nameText.setText(res.getName());
        // Shows the range as start, a dash, then end.
        timeText.setText(String.format("%s - %s", res.getStartTimeStr(), res.getEndTimeStr()));
    }

    public final void showAccountInfo(AccountTreasureVo res) {
        updateStatus(res.getStatus(), false);
        // The bar's maximum is drawn plus undrawn, and its progress is the drawn count; 30 drawn
        // and 70 undrawn gives max 100 and progress 30.
        progressBar.setMax(res.getDrawNum() + res.getNoDrawNum());
        progressBar.setProgress(res.getDrawNum());
        // Each label is the count followed by the server's percentage string in parentheses.
        drawPercentText.setText(String.format("%d(%s)", res.getDrawNum(), res.getDrawPercentage()));
        noDrawPercentText.setText(String.format("%d(%s)", res.getNoDrawNum(), res.getNoDrawPercentage()));
        // Written as a bare integer because updateAfterDraw parses this text back to a number.
        ticketsNumText.setText(String.format("%d", res.getTicketNum()));
    }

    /* *
     * 更新活动状态
     * 同步更新内容：抽奖按钮，获奖名单
     * */
    public final void updateStatus(int status, boolean syncEvent) {
        // Status 3 shows the winner section with its list and hides ticket counts, the rules link
        // and the ticket grid. Status 2 does the same but also hides the winner list. Any other
        // status leaves the layout unchanged.
        if (status == 3) {
            stateImage.setImageResource(R.mipmap.duobao_icon_yijis_1);
            findViewById(R.id.cl_winner_list).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tickets_num_fake).setVisibility(View.GONE);
            findViewById(R.id.tv_tickets_num).setVisibility(View.GONE);
            findViewById(R.id.tv_guize).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_choujiang)).setText("开奖结果");
            ticketRecycler.setVisibility(View.GONE);
        } else if (status == 2) {
            stateImage.setImageResource(R.mipmap.duobao_icon_yijis_2);
            findViewById(R.id.cl_winner_list).setVisibility(View.VISIBLE);
            findViewById(R.id.rv_winner_list).setVisibility(View.GONE);
            findViewById(R.id.tv_tickets_num_fake).setVisibility(View.GONE);
            findViewById(R.id.tv_tickets_num).setVisibility(View.GONE);
            findViewById(R.id.tv_guize).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_choujiang)).setText("开奖结果");
            ticketRecycler.setVisibility(View.GONE);
        }
        // Only claims pass true, so the list is told about the new status using the position
        // received in the intent.
        if (syncEvent) {
            // 通知活动列表，更新该活动状态
            EventDispatcher.postTreasureUIEvent(listPosition, status);
        }
    }

    public final void updateAfterDraw(TreasureRewardVo rewardVo, int index) {
        // The reward's status is applied first and always synced to the list.
        updateStatus(rewardVo.getStatus(), true);

        // Storing the draw number and setting isReceive to 1 makes later scans and click checks
        // skip this entry.
        drawVos.get(firstUndrawnIndex).setDrawNo(rewardVo.getDrawNo());
        drawVos.get(firstUndrawnIndex).setIsReceive(1);
        // Only progress changes; the bar's maximum from showAccountInfo is kept.
        progressBar.setProgress(rewardVo.getDrawNum());
        drawPercentText.setText(String.format("%d(%s)", rewardVo.getDrawNum(), rewardVo.getDrawPercentage()));
        noDrawPercentText.setText(String.format("%d(%s)", rewardVo.getNoDrawNum(), rewardVo.getNoDrawPercentage()));
        ((TextView) ticketRecycler.getChildAt(index).findViewById(R.id.tv_tickets_num)).setText(String.valueOf(rewardVo.getDrawNo()));
        ((ImageView) ticketRecycler.getChildAt(index).findViewById(R.id.iv_tickets_bg)).setImageResource(R.mipmap.db_quan_shuzi);
        // Adds one to the displayed ticket count by parsing its text; "4" becomes "5".
        ticketsNumText.setText(String.valueOf(Integer.parseInt(ticketsNumText.getText().toString()) + 1));
    }

    public final void loadAnnouncement() {
        // Passes no listener, so the ad's outcome is not handled here.
        AdVideoPlayer.showInterstitialAd(mActivity, "cp003", null);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_guize) {
            // Empty rule text is shown when global info is not loaded.
            String rule = "";
            if (GlobalInfoStore.getInstance().getAppGlobalInfo() != null) {
                rule = GlobalInfoStore.getInstance().getAppGlobalInfo().getTreasureDescription();
            }

            RuleDialog ruleDialog = new RuleDialog(mActivity, "tp010");
            ruleDialog.setContent(rule);
            ruleDialog.show();
        }
    }
}
