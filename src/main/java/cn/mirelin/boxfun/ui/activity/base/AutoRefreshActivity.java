/*
 * Generic base for paged list screens. Subclasses fetch a page and pass it to onDataLoaded or
 * onLoadError, which update items and pageIndex and tell RecyclerLoadHelper how the load ended.
 * refreshView must bind items to the view.
 */
package cn.mirelin.boxfun.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.common.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoRefreshActivity<VH extends RecyclerView.ViewHolder, T> extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public MyRecyclerView recyclerView;
    public RecyclerView.Adapter<VH> adapter;
    public int pageIndex = 1;

    public int pageSize = 10;

    public List<T> items = new ArrayList<>();

    public StringBuilder buffer = new StringBuilder();

    public String emptyText;

    /**
     * A null recyclerView ends the call before anything changes. pageIndex rises after every
     * non-empty page, refresh or not: from 1, a refresh of 10 rows leaves it at 2, and a further
     * page of 10 leaves it at 3.
     */
    public void onDataLoaded(boolean refresh, List<T> list) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setSwipeRefreshLayout(refreshLayout);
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
            pageIndex++;
            if (refresh) {
                // A refresh keeps the caller's list object itself, so later pages are appended
                // into that same list.
                items = list;
            } else {
                items.addAll(list);
            }
            refreshView();
            RecyclerLoadHelper.finishLoadSuccess(recyclerView, refreshLayout, adapter);

            // A short page, for example 7 rows with pageSize 10, also goes through finishLoadError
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
