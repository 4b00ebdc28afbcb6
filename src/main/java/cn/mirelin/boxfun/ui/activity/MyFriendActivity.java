/*
 * Shows a paged list of invited friends. The first page loads in onCreate, pull-to-refresh reloads
 * page 1, and scrolling to the end asks for the current page plus one. All three go through
 * requestFriends, which hands the list and the refresh flag to the base class's onDataLoaded, or
 * passes a failure to onLoadError. refreshView attaches the adapter on its first call and
 * afterwards passes new items to it.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.ui.activity.base.UIRecyclerViewActivity;
import cn.mirelin.boxfun.ui.adapter.MyFriendAdapter;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.net.callback.ResponseListener;
import app.boxapi.BoxApi;

import java.util.List;

/**
 * 我的好友页面：展示已邀请的好友列表
 */
public class MyFriendActivity extends UIRecyclerViewActivity {

    public TitleNavigationbar titleNavigationbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_my_friend);
        initViews();
        loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    public final void loadFirstPage() {
        // Passes true so the first page is handled like a refresh.
        requestFriends(true, 1);
    }

    /**
     * 初始化标题栏、RecyclerView 及刷新布局
     */
    public final void initViews() {
        titleNavigationbar = findViewById(R.id.view_title);
        titleNavigationbar.setTitleText("我的好友");
        titleNavigationbar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageIndex at 2 this requests page 3, with isRefresh false.
                loadPage(MyFriendActivity.this, false, getCurrentPage(MyFriendActivity.this) + 1);
            }
        });

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(MyFriendActivity.this, true, 1);
            }
        });
    }

    public MyFriendAdapter friendAdapter;

    /**
     * Builds the adapter over items once and returns that same instance on later calls.
     */
    public MyFriendAdapter createAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new MyFriendAdapter(items, this);
        }
        return friendAdapter;
    }

    @Override
    public void refreshView() {
        // The first call creates and attaches the adapter; later calls only update its items, so
        // the RecyclerView keeps a single adapter.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(items);
        }
    }

    /**
     * 向服务器请求好友邀请列表
     *
     * @param isRefresh 是否为下拉刷新（true=下拉刷新，false=加载更多）
     * @param page      请求的页码（从1开始）
     */
    public final void requestFriends(final boolean isRefresh, final int page) {
        // pageSize comes from the base class and is sent with every page request.
        BoxApi.getInviteList(this, page, pageSize, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorMsg) {
                // The spinner is stopped first on both error and success, so it can't keep
                // spinning whatever the outcome.
                getRefreshView(MyFriendActivity.this).setRefreshing(false);
                showError(MyFriendActivity.this, errorMsg);
            }

            @Override
            public void onSuccessResponse(Object response) {
                getRefreshLayout(MyFriendActivity.this).setRefreshing(false);
                // A null response ends here once the spinner is cleared, so neither data nor an
                // error reaches the base class.
                if (response == null) return;
                // Expects an AppResponseDto whose data is a PageResponseModel; any other shape
                // throws ClassCastException.
                AppResponseDto app = (AppResponseDto) response;
                PageResponseModel pageModel = (PageResponseModel) app.data;
                List inviteList = pageModel.getList();
                showFriends(MyFriendActivity.this, isRefresh, inviteList);
            }
        });
    }

    /**
     * Static forwarders used by the anonymous listeners; each one calls the matching instance
     * member.
     */
    public static void loadPage(MyFriendActivity activity, boolean isRefresh, int page) {
        activity.requestFriends(isRefresh, page);
    }

    public static int getCurrentPage(MyFriendActivity activity) {
        return activity.pageIndex;
    }

    public static SwipeRefreshLayout getRefreshLayout(MyFriendActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Returns the same refreshLayout as getRefreshLayout.
     */
    public static SwipeRefreshLayout getRefreshView(MyFriendActivity activity) {
        return activity.refreshLayout;
    }

    public static void showFriends(MyFriendActivity activity, boolean isRefresh, List inviteList) {
        activity.onDataLoaded(isRefresh, inviteList);
    }

    public static void showError(MyFriendActivity activity, ResponseBean errorMsg) {
        activity.onLoadError(errorMsg);
    }
}
