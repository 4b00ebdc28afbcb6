package com.misano.library.adapter.viewholder.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.BaseRecyclerAdapter;

/**
 * The holder of one list row: inflates its layout, finds its views once, and binds an item.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * The adapter that last bound this holder.
     */
    public BaseRecyclerAdapter<T> adapter;

    /**
     * Inflates layoutId into parent (not attached) and finds the views.
     */
    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        onFindViews();
    }

    /**
     * Looks up the row's views; runs once, before the first bind.
     */
    public abstract void onFindViews();

    /**
     * Shows item, at position in the data list.
     */
    public abstract void onBindData(T item, int position);

    /**
     * Returns the view with that id inside the row.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    /**
     * Returns the adapter that last bound this holder.
     */
    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }
}
