package app.ui.base.adapter.callback;

import android.view.View;

/**
 * Told when a list row, or a view inside it, is clicked.
 */
public interface OnItemClickListener<T> {

    /**
     * @param v        the view that was clicked
     * @param item     the row's item
     * @param position the row's position in the data list
     */
    void onItemClick(View v, T item, int position);
}
