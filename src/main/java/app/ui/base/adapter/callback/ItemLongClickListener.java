package app.ui.base.adapter.callback;

import android.view.View;

/**
 * Told when a list row is long-clicked.
 */
public interface ItemLongClickListener<T> {

    /**
     * @param v        the view that was long-clicked
     * @param item     the row's item
     * @param position the row's position in the data list
     */
    void onLongClick(View v, T item, int position);
}
