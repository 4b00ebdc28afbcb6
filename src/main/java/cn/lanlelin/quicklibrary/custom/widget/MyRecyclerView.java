package cn.lanlelin.quicklibrary.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView that asks its listener for more rows once the last row is scrolled into view,
 * unless it is already loading, refreshing, or told that nothing more can load.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Asked for the next page.
     */
    public interface OnLoadingListener {

        /**
         * Loads the next page; the list stays loading until setLoading(false).
         */
        void onLoadMore();
    }

    public OnLoadingListener loadingListener;
    public boolean loading;
    public boolean canLoadable = true;
    public SwipeRefreshLayout swipeRefreshLayout;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the listener asked for the next page.
     */
    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Sets whether a page is being loaded.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Sets whether more pages can load (false once the last page came).
     */
    public void setCanLoadable(boolean canLoadable) {
        this.canLoadable = canLoadable;
    }

    /**
     * Sets the pull-to-refresh layout; no page loads while it refreshes.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        swipeRefreshLayout = layout;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadingListener == null || loading || !canLoadable
                || (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        LayoutManager manager = getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
