/*
 * Shows a paged, pull-to-refresh list of debris change records. onCreate builds the views and
 * sends the first request. Reaching the list end calls onLoadMore and a swipe calls onRefresh, and
 * both go through requestDebrisLog, which fetches the page at pageIndex and passes the list to the
 * base class's onDataLoaded. requestGeneration is shared by onRefresh and the reply callbacks, so
 * a success reply sent before the latest refresh is dropped. refreshView copies the base class's
 * items into the adapter that getDebrisAdapter creates on first use.
 */
package cn.lanlelin.draw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.draw.adapter.DebrisRecordAdapter;
import cn.lanlelin.draw.model.DebrisLogVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.ui.activity.base.AutoRefreshActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.net.callback.ResponseListener;
import app.util2.StatusBarUtils;
import app.draw.api.YoyoApi;

import java.util.List;

public class DebrisRecordActivity
        extends AutoRefreshActivity<BaseRecyclerViewHolder<DebrisLogVo>, DebrisLogVo>
        implements MyRecyclerView.OnLoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Typed handle on the same adapter that getDebrisAdapter also stores in the base class's
     * adapter field; it is null until that method first runs.
     */
    public DebrisRecordAdapter adapter2;

    // Bumped on every pull to refresh so that replies to earlier requests can be told apart.
    private int requestGeneration;

    public final DebrisRecordAdapter getDebrisAdapter() {
        // Creating on first use and setting both fields together keeps the base class's adapter
        // and this typed one on a single instance, whichever is read first.
        if (adapter2 == null) {
            adapter2 = new DebrisRecordAdapter();
            adapter = adapter2;
        }
        return adapter2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debris_record);
        StatusBarUtils.initStatusBar(mActivity);
        StatusBarUtils.setLightStatusBar(mActivity, true);
        initViews();

        // Runs after initViews, so the recycler view and adapter exist before any reply can be
        // handled.
        requestDebrisLog();
    }

    public final void initViews() {
        TitleNavigationbar titleBar = findViewById(R.id.view_title);
        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rv_content);
        recyclerView.setAdapter(getDebrisAdapter());
        recyclerView.setOnLoadingListener(this);

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
    }

    // Requests the current page of debris records; the first page replaces the shown list.
    public final void requestDebrisLog() {
        // Both values are captured now because the callback runs later, after a refresh may have
        // reset pageIndex and bumped requestGeneration.
        final int requestPage = pageIndex;
        final int generation = requestGeneration;
        YoyoApi.fetchDebrisPage(mActivity, requestPage, pageSize,
                new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object o) {
                        // Example: a load-more for page 3 is sent with generation 0, then a pull
                        // to refresh makes the generation 1, then page 3's reply arrives; 0
                        // differs from 1, so it is dropped rather than added to the fresh list. A
                        // null reply is also ignored.
                        if (o == null || generation != requestGeneration)
                            return;
                        // Assumes the reply is an AppResponseDto whose data is a
                        // PageResponseModel; any other shape throws ClassCastException here.
                        List<DebrisLogVo> times = ((PageResponseModel) ((AppResponseDto) o).data).getList();
                        // page is the one captured when the request was sent.
                        onDataLoaded(requestPage == 1, times);
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorBean) {
                        onLoadError(errorBean);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        requestDebrisLog();
    }

    @Override
    public void refreshView() {
        // Copies the base class's items into this adapter's data holder.
        getDebrisAdapter().getDataSource().replaceItems(items);
    }

    @Override
    public void onRefresh() {
        // Order matters: the page is reset and the generation bumped before the request, so the
        // new request carries the new generation and asks for page 1, which replaces the list.
        pageIndex = 1;
        requestGeneration++;
        requestDebrisLog();
    }

    /**
     * Launches with a bare intent; the screen reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DebrisRecordActivity.class));
    }
}
