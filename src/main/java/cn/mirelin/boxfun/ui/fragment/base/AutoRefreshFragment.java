/*
 * Holds the paging state for list fragments and merges each loaded page into dataList through
 * updateList, leaving subclasses to push dataList into their adapter in notifyDataChanged. Results
 * go to RecyclerLoadHelper with recyclerView, swipeRefreshLayout and adapter, so subclasses must
 * set those before the first page arrives.
 */
package cn.mirelin.boxfun.ui.fragment.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.common.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoRefreshFragment<VH extends RecyclerView.ViewHolder, T> extends LazyFragment {
    public int page = 1;
    public List<T> dataList = new ArrayList<>();
    public String emptyMessage;
    public RecyclerView.Adapter<VH> adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyRecyclerView recyclerView;
    public final StringBuilder buffer = new StringBuilder();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * A null or empty page leaves page unchanged and, on refresh, clears dataList so stale items
     * vanish. A non-empty refresh adopts the given list object as dataList and resets page to 1;
     * load-more appends and increments page.
     */
    public void updateList(boolean refresh, List<T> list) {
        if (list == null || list.isEmpty()) {
            if (adapter == null) {
                notifyDataChanged();
            }
            RecyclerLoadHelper.finishLoadError(recyclerView, swipeRefreshLayout, adapter, emptyMessage);
            if (refresh) {
                if (dataList != null) {
                    dataList.clear();
                }
                notifyDataChanged();
            }
            return;
        }
        if (refresh) {
            dataList = list;
            page = 1;
        } else {
            dataList.addAll(list);
            page++;
        }
        notifyDataChanged();
        RecyclerLoadHelper.finishLoadSuccess(recyclerView, swipeRefreshLayout, adapter);
        // A short page, such as 7 items when pageSize is 10, is treated like the end: it gets the
        // same finishLoadError call as an empty page, right after the success call.
        if (list.size() < pageSize) {
            RecyclerLoadHelper.finishLoadError(recyclerView, swipeRefreshLayout, adapter, emptyMessage);
        }
    }

    public abstract void notifyDataChanged();

    public void showError(ResponseBean error) {
        if (adapter == null) {
            notifyDataChanged();
        }
        RecyclerLoadHelper.finishRefresh(recyclerView, swipeRefreshLayout, adapter, error.getErrorDesc());
    }
}
