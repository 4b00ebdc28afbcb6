/*
 * Lists items fetched by BoxApi.getGiftList in a vertical, snapping list with pull-to-refresh and
 * load-more. Every load goes through requestData: refresh loads ask for page 1 and load-more asks
 * for the next page, with results passed to the base class's onDataLoaded together with the
 * refresh flag and errors to onLoadError. onCreate builds the views before the first request, so
 * the list and refresh layout exist when data arrives.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.ui.activity.base.UIRecyclerViewActivity;
import cn.mirelin.boxfun.ui.adapter.DataAdapter;
import cn.mirelin.boxfun.ui.widget.ItemDivider;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.net.callback.ResponseListener;
import app.boxapi.BoxApi;

/**
 * 广告列表页
 */
public class DatasActivity extends UIRecyclerViewActivity {

    /**
     * The same adapter is also stored in the inherited adapter field; this one keeps the
     * DataAdapter type so updateItems can be called on it.
     */
    public DataAdapter adapter3;
    public TitleNavigationbar titleBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, DatasActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyleview);

        setupDefaults();
        initViews();
        loadFirstPage();
    }

    public final void setupDefaults() {
    }

    @Override
    public void refreshView() {
        // The first call builds the adapter and attaches it; later calls only pass the current
        // items to it, so the list is never re-attached here.
        if (adapter3 == null) {
            adapter3 = new DataAdapter(items);
            adapter = adapter3;
            recyclerView.setAdapter(adapter);
        } else {
            adapter3.updateItems(items);
        }

    }



    /**
     * refresh is not used by the request itself; it is only carried through to onDataLoaded with
     * the result.
     */
    public final void requestData(final boolean refresh, final int pageIndex) {
        BoxApi.getGiftList(mContext, pageIndex, pageSize, new ResponseListener()
        {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                DatasActivity.this.onLoadError(responseBean);
            }

            @Override
            public void onSuccessResponse(Object o) {
                // response.data is the page; its list goes on without checking its element type.
                AppResponseDto response = (AppResponseDto) o;
                // A null response becomes a null list for onDataLoaded instead of an error; a
                // non-null response must hold a PageResponseModel in data.
                onDataLoaded(refresh, response==null?null:((PageResponseModel) response.data).getList());
            }
        });
    }

    public final void loadFirstPage() {
        requestData(true, 1);
    }

    public final void initViews() {
        titleBar = (TitleNavigationbar) findViewById(R.id.titlebar);
        // 设置导航
        titleBar.setTitleText("广告列表");
        // 监听导航
        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.rv_item_divider));
        // 加载更多
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the page after pageIndex. Paging starts at 1, as loadFirstPage and
                // pull-to-refresh show.
                requestData(false, pageIndex + 1);
            }
        });
        // 下拉刷新
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the first-page request, the same one loadFirstPage
                // makes.
                requestData(true, 1);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // LinearSnapHelper makes a fling settle with one row aligned to the center of the list.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
