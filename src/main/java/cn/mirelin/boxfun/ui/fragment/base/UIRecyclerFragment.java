/*
 * Keeps list paging state with a raw-typed data list and a RecyclerViewAdapter, merging loaded
 * pages with the same rules as AutoRefreshFragment.updateList. Subclasses push dataList to the
 * adapter in notifyDataChanged and must assign recyclerView and swipeRefreshLayout before the
 * first result reaches the load helpers.
 */
package cn.mirelin.boxfun.ui.fragment.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

import app.common.RecyclerLoadHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class UIRecyclerFragment extends LazyFragment {
    public int page = 1;
    public List dataList = new ArrayList();
    public String emptyMessage;
    public RecyclerViewAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyRecyclerView recyclerView;
    public StringBuilder buffer = new StringBuilder();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * While adapter is null, notifyDataChanged runs first, giving the subclass a chance to set it
     * before the helper receives it; the error's description becomes the message.
     */
    public void showError(ResponseBean error) {
        if (adapter == null) {
            notifyDataChanged();
        }
        RecyclerLoadHelper.finishRefresh(recyclerView, swipeRefreshLayout, adapter, error.getErrorDesc());
    }

    @SuppressWarnings("unchecked")
    public void updateList(boolean refresh, List list) {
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
        if (list.size() < pageSize) {
            RecyclerLoadHelper.finishLoadError(recyclerView, swipeRefreshLayout, adapter, emptyMessage);
        }
    }

    public abstract void notifyDataChanged();

}
