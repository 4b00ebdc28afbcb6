/*
 * Lists show-order entries in a paged, pull-to-refresh recycler view. The title bar's right action
 * opens a rule dialog and the publish icon opens a tip. onCreate builds the views, requests the
 * current page and shows an interstitial ad. loadOrders records the page index and request
 * generation when a request starts; onRefresh resets to page 1 and bumps the generation, so a
 * successful reply to a request started before the refresh is dropped. Accepted pages go to the
 * inherited onDataLoaded, and refreshView copies the inherited items list into the adapter.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.data.model.ShowOrderVo;
import cn.mirelin.boxfun.ui.activity.base.AutoRefreshActivity;
import cn.mirelin.boxfun.ui.adapter.ShowOrderAdapter;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.AppUtils;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.common.AdVideoPlayer;
import app.dialog.RuleDialog;
import app.dialog.TipDialog;

import java.util.List;

public class ShowOrderActivity extends AutoRefreshActivity<BaseRecyclerViewHolder<ShowOrderVo>, ShowOrderVo>
        implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same instance as the inherited adapter field, created on first use by
     * getOrCreateAdapter.
     */
    public ShowOrderAdapter adapter4;

    // Bumped on every pull to refresh, so that replies to earlier requests are dropped.
    private int requestGeneration;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                showPublishTip();
                break;
            // Other ids are ignored here; going back is handled by the title bar delegate.
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_show_order);
        initViews();
        loadOrders();

        AdVideoPlayer.showInterstitialAd(mActivity, "cp004", null);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting before the call makes loadOrders capture page 1, and that is what marks the
        // reply as a fresh first page.
        pageIndex = 1;
        requestGeneration++;
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Loads whatever page pageIndex holds now. This class changes pageIndex only by resetting
        // it in onRefresh.
        loadOrders();
    }

    @Override
    public void refreshView() {
        // Replaces the adapter's whole list with the inherited items, so the adapter shows
        // whatever onDataLoaded left there.
        getOrCreateAdapter().getDataSource().replaceItems(items);
    }

    public final ShowOrderAdapter getOrCreateAdapter() {
        // Lazy creation keeps initViews and refreshView on one instance whichever runs first, and
        // the same object is stored in the inherited adapter field.
        if (adapter4 == null) {
            adapter4 = new ShowOrderAdapter();
            adapter = adapter4;
        }
        return adapter4;
    }

    public final void initViews() {
        TitleNavigationbar titleNavigationbar = findViewById(R.id.view_title);
        titleNavigationbar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                RuleDialog dialog = new RuleDialog(mActivity, "tp029");
                // The rule text is a format string filled with the app's version name.
                dialog.setContent(String.format(AppContext.getString(R.string.show_order_rule_content),
                        AppUtils.getAppVersionName(mContext)));
                dialog.show();
            }
        });

        // 记录
        recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getOrCreateAdapter());
        adapter = getOrCreateAdapter();
        recyclerView.setOnLoadingListener(this);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);

        findViewById(R.id.iv_publish).setOnClickListener(this);
    }

    public final void loadOrders() {
        // Both values are copied when the request is sent, so the reply is judged against the
        // state at sending time, not at arrival.
        final int requestPage = pageIndex;
        final int generation = requestGeneration;
        BoxApi.getShowOrderPage(mActivity, requestPage, pageSize, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean arg0) {
                onLoadError(arg0);
            }

            @Override
            public void onSuccessResponse(Object arg0) {
                // Example: a load-more request captures generation 0, then a pull to refresh makes
                // it 1, so the old reply sees 0 != 1 and is dropped. A null reply is dropped the
                // same way.
                if (arg0 == null || generation != requestGeneration) {
                    return;
                }
                AppResponseDto<PageResponseModel<ShowOrderVo>> responseDto = (AppResponseDto<PageResponseModel<ShowOrderVo>>) arg0;
                PageResponseModel<ShowOrderVo> data = responseDto.data;
                List<ShowOrderVo> dataList = data.getList();
                // The flag is true only for a request of page 1, e.g. after onRefresh.
                onDataLoaded(requestPage == 1, dataList);

                // Checked after every accepted page. Once the list holds 30 or more entries, for
                // example after a first page of 30, each later successful load that keeps it at 30
                // or more shows this toast again.
                if (items != null && items.size() >= 30) {
                    ToastUtils.showShortToast("仅展示近期30条获奖数据");
                }
            }
        });
    }

    /**
     * Only informs the user; nothing is published from this screen.
     */
    public final void showPublishTip() {
        TipDialog tipDialog = new TipDialog(mActivity, "tp029");
        tipDialog.setContentGravity(Gravity.LEFT);
        tipDialog.setTipsIcon(R.mipmap.daka_wz_wxtishi);
        tipDialog.setContent("只有在本APP通过皮肤兑换、夺宝、集卡、大转盘中获得过皮肤的用户才能发布晒单");
        tipDialog.show();
    }

}
