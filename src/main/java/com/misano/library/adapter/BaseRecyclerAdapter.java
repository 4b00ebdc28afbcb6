package com.misano.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.List;

import app.ui.base.adapter.callback.DataSource;
import f.n.a.adapter.data.ItemEventDispatcher;
import f.n.a.adapter.data.ObservableDataList;
import f.n.a.adapter.data.SelectionManager;

/**
 * A list adapter that owns its data, its selection and its row clicks: replacing the data redraws
 * the list, and a click on a row reaches the listeners of getClickHelper with the row's item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>>
        implements DataSource.Observer<T> {

    public final ObservableDataList<T> dataSource = new ObservableDataList<>();
    public final ItemEventDispatcher<T> clickHelper = new ItemEventDispatcher<>();
    public final SelectionManager<T> selectManager;
    /**
     * When set, the rows repeat the items endlessly (marquees and slot columns).
     */
    public boolean loopEnabled;

    public BaseRecyclerAdapter() {
        // The selection follows the data before the list redraws.
        selectManager = new SelectionManager<>(this);
        dataSource.addObserver(this);
    }

    /**
     * Returns the data list; replacing its items redraws the list.
     */
    public ObservableDataList<T> getDataSource() {
        return dataSource;
    }

    /**
     * Returns the selection of this list's items.
     */
    public SelectManager<T> getSelectManager() {
        return selectManager;
    }

    /**
     * Returns the row click dispatcher: add listeners to it, or dispatch a click through it.
     */
    public ItemEventDispatcher<T> getClickHelper() {
        return clickHelper;
    }

    /**
     * Makes the rows repeat the items endlessly, or not.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        notifyDataSetChanged();
    }

    /**
     * Creates the holder of one row.
     */
    public abstract BaseRecyclerViewHolder<T> onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Called for each row before the holder binds the item.
     */
    public void onBindItemViewHolder(BaseRecyclerViewHolder<T> holder, T item, int position) {
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<T> holder, int adapterPosition) {
        int size = dataSource.size();
        final int position = loopEnabled && size > 0 ? adapterPosition % size : adapterPosition;
        final T item = dataSource.getItem(position);
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> clickHelper.dispatchClick(v, item, position));
        onBindItemViewHolder(holder, item, position);
        holder.onBindData(item, position);
    }

    @Override
    public int getItemCount() {
        int size = dataSource.size();
        return loopEnabled && size > 0 ? Integer.MAX_VALUE : size;
    }

    @Override
    public void onItemsChanged(List<T> latest) {
        notifyDataSetChanged();
    }
}
