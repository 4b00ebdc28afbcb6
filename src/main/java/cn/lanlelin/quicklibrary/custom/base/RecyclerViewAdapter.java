package cn.lanlelin.quicklibrary.custom.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged lists: holds the rows' data list and hands creating, binding and typing each
 * row to the subclass.
 */
@SuppressWarnings("rawtypes")
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows' items; the list instance given is kept.
     */
    public List dataList;
    /**
     * The list's context, set when the first row is created.
     */
    public Context context;
    /**
     * Whether the list loads more pages at its end.
     */
    public boolean loadMoreEnabled;
    /**
     * Whether the list is refreshed by pulling down.
     */
    public boolean refreshEnabled;

    public RecyclerViewAdapter(List dataList) {
        this.dataList = dataList == null ? new ArrayList() : dataList;
    }

    /**
     * Returns the view type of the row at position.
     */
    public abstract int getContentItemViewType(int position);

    /**
     * Creates the holder of one row.
     */
    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    /**
     * Shows the item at position in holder.
     */
    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Replaces the rows' list with items and redraws.
     */
    public void updateItems(List items) {
        dataList = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getContentItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
