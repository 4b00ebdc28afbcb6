/*
 * Shows a paged gift list in a recycler view with pull-to-refresh and load-more. Both gestures and
 * the first load go through requestData, whose result is passed to the inherited updateList
 * together with a refresh flag. notifyDataChanged then builds the adapter once and later only
 * pushes the inherited dataList into it.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.PageResponseModel;
import cn.mirelin.boxfun.ui.adapter.DataAdapter;
import cn.mirelin.boxfun.ui.fragment.base.UIRecyclerFragment;
import cn.mirelin.boxfun.ui.widget.ItemDivider;

import app.net.callback.ResponseListener;
import app.boxapi.BoxApi;

import java.util.List;

public class DatasFragment extends UIRecyclerFragment {
    public DataAdapter dataAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.getString("type_extra");
        }
    }

    @Override
    public void initViews() {
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemDivider(
                context, R.drawable.rv_item_divider1px));
        recyclerView.setOnLoadingListener(new MyRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the inherited page field, with refresh false;
                // for example, page 2 requests page 3.
                requestData(false, page + 1);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1 with refresh true, the same call as
                // loadFirstPage.
                requestData(true, 1);
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // The first call creates the adapter, stores it in the inherited adapter field and
        // attaches it, so recyclerView must already be set by initViews; later calls only update
        // the items.
        if (null == dataAdapter) {
            dataAdapter = new DataAdapter(dataList);
            adapter = dataAdapter;
            recyclerView.setAdapter(adapter);
        } else {
            dataAdapter.updateItems(dataList);
        }
    }

    @Override
    public void loadData() {
        loadFirstPage();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recyleview_notitlebar_white;
    }

    // region 网络请求
    public final void requestData(boolean refresh, int page) {
        // The page parameter shadows the inherited page field, so the requested page is always the
        // one the caller passed in.
        BoxApi.getGiftList(context, page, pageSize, new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                showError(errorBean);
            }

            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseObj = (AppResponseDto) response;
                // A null response passes a null list to updateList instead of failing; a non-null
                // response is assumed to carry a PageResponseModel.
                List data = responseObj == null ? null : ((PageResponseModel) responseObj.data).getList();
                updateList(refresh, data);
            }
        });
    }

    public final void loadFirstPage() {
        requestData(true, 1);
    }

    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
