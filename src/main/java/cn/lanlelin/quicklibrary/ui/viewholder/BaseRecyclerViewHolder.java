/*
 * Base for RecyclerView holders that adds public viewType and tag slots for callers to fill. It
 * also offers typed view lookup inside itemView and access to its Context, while subclasses fill
 * their views in bindData.
 */
package cn.lanlelin.quicklibrary.ui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * pro：Recyclerview的viewholder基类
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public Object tag;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        getClass().getName();
    }

    public abstract void bindData();

    @Nullable
    public final <T extends View> T findView(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public final Context getContext() {
        return itemView.getContext();
    }
}
