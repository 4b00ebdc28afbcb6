/*
 * Raw-typed base for paged list screens on the library RecyclerViewAdapter. onDataLoaded and
 * onLoadError update items, pageIndex and RecyclerLoadHelper, and the subclass's refreshView binds
 * items.
 */
package cn.mirelin.boxfun.ui.activity.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.common.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class UIRecyclerViewActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public MyRecyclerView recyclerView;
    public RecyclerViewAdapter adapter;
    public int pageIndex = 1;

    public int pageSize = 10;

    public List items = new ArrayList();

    public StringBuilder buffer = new StringBuilder();

    public String emptyText;

    /**
     * A null recyclerView only skips linking the swipe layout; the rest of the method still runs.
     */
    public void onDataLoaded(boolean refresh, List list) {
        if (recyclerView != null) {
            recyclerView.setSwipeRefreshLayout(refreshLayout);
        }
        if (list == null || list.isEmpty()) {
            if (adapter == null) {
                refreshView();
            }
            RecyclerLoadHelper.finishLoadError(recyclerView, refreshLayout, adapter, emptyText);
            if (refresh) {
                if (items != null) {
                    items.clear();
                }
                refreshView();
            }
        } else {
            // A refresh resets pageIndex to 1 and keeps the caller's list object. Only appended
            // pages raise it, so 1 after a refresh becomes 2 after the next non-empty page.
            if (refresh) {
                pageIndex = 1;
                items = list;
            } else {
                items.addAll(list);
                pageIndex++;
            }
            refreshView();
            RecyclerLoadHelper.finishLoadSuccess(recyclerView, refreshLayout, adapter);
            // A page shorter than pageSize, for example 4 of 10, is also passed to finishLoadError
            // after the success call.
            if (list.size() < pageSize) {
                RecyclerLoadHelper.finishLoadError(recyclerView, refreshLayout, adapter, emptyText);
            }
        }
    }

    public void onLoadError(ResponseBean beanError) {
        if (adapter == null) {
            refreshView();
        }
        RecyclerLoadHelper.finishRefresh(recyclerView, refreshLayout, adapter, beanError.getErrorDesc());
    }

    public abstract void refreshView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }
}
