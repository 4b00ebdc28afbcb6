/*
 * A RecyclerView that installs a vertical LinearLayoutManager from every constructor and offers
 * shortcuts to replace or read back the layout manager. Each setter builds a new manager with the
 * view's context and installs it. Each getter returns the current manager only when it is of the
 * requested type, otherwise null.
 */
package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class XMRecyclerView extends RecyclerView {

    public XMRecyclerView(@NonNull Context context) {
        super(context);
        initLayoutManager();
    }

    public XMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public XMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutManager();
    }

    public final void initLayoutManager() {
        setLinearLayoutManager(VERTICAL);
    }

    @Nullable
    public GridLayoutManager getGridLayoutManager() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
    }

    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so this also returns a grid manager.
     */
    @Nullable
    public LinearLayoutManager getLinearLayoutManager() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    @Nullable
    public StaggeredGridLayoutManager getStaggeredGridLayoutManager() {
        LayoutManager layoutManager = getLayoutManager();
        return (layoutManager instanceof StaggeredGridLayoutManager) ? (StaggeredGridLayoutManager) layoutManager : null;
    }


    /**
     * Returns 0 while no adapter is attached; the type parameter only lets the adapter be typed
     * without a cast.
     */
    public final <VH extends RecyclerView.ViewHolder> int getItemCount() {
        Adapter<VH> adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void setGridLayoutManager(int orientation, int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setOrientation(orientation);
        setLayoutManager(manager);
    }

    public void setLinearLayoutManager(int orientation) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(orientation);
        setLayoutManager(manager);
    }

    /**
     * StaggeredGridLayoutManager's constructor takes the span count before the orientation, the
     * reverse of this method's parameter order.
     */
    public void setStaggeredGridLayoutManager(int orientation, int spanCount) {
        setLayoutManager(new StaggeredGridLayoutManager(spanCount, orientation));
    }
}
