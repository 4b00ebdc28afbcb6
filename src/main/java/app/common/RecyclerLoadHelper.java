/*
 * Finishes a load-more or pull-to-refresh cycle on a MyRecyclerView by clearing its loading state
 * and stopping the optional SwipeRefreshLayout spinner. The three methods differ in whether
 * further load-more is allowed and whether the adapter is notified.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.quicklibrary.custom.widget.MyRecyclerView;

public class RecyclerLoadHelper {

    public static <VH extends RecyclerView.ViewHolder> void finishLoadError(
            MyRecyclerView mRecyclerView, SwipeRefreshLayout mSwipeLayout,
            RecyclerView.Adapter<VH> mAdapter, String msg) {
        mRecyclerView.setLoading(false);
        // 不能上滑加载
        mRecyclerView.setCanLoadable(false);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    public static <VH extends RecyclerView.ViewHolder> void finishLoadSuccess(
            MyRecyclerView mRecyclerView, SwipeRefreshLayout mSwipeLayout,
            RecyclerView.Adapter<VH> mAdapter) {
        mRecyclerView.setLoading(false);
        mRecyclerView.setCanLoadable(true);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
        // Notifies the whole data set, so the adapter must already hold the new items when this is
        // called.
        mAdapter.notifyDataSetChanged();
    }

    public static <VH extends RecyclerView.ViewHolder> void finishRefresh(
            MyRecyclerView mRecyclerView, SwipeRefreshLayout mSwipeLayout,
            RecyclerView.Adapter<VH> mAdapter, String msg) {
        // Leaves the load-more flag and the adapter untouched; only the loading and refreshing
        // indicators are reset.
        mRecyclerView.setLoading(false);
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
