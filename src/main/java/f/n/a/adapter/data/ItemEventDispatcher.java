/*
 * Fans item click and long-click events from one view out to every registered listener, in
 * registration order. Both listener lists may be null, and dispatch then does nothing.
 */
package f.n.a.adapter.data;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.adapter.callback.OnItemClickListener;
import app.ui.base.adapter.callback.ItemLongClickListener;
import f.n.a.util.CollectionUtils;

public class ItemEventDispatcher<T> {

    //<editor-fold desc="fields">

    public List<OnItemClickListener<T>> clickListeners;
    public List<ItemLongClickListener<T>> longClickListeners;

    //</editor-fold>

    public void addClickListener(OnItemClickListener<T> listener) {
        // The list is created on first use; duplicate and null listeners are both accepted.
        if (clickListeners == null)
            clickListeners = new ArrayList<>();

        clickListeners.add(listener);
    }

    //<editor-fold desc="event handling">

    public void dispatchClick(View anchor, T item, int position) {
        if (CollectionUtils.isEmpty(clickListeners))
            return;

        for (OnItemClickListener<T> l : clickListeners) {
            l.onItemClick(anchor, item, position);
        }
    }

    /**
     * Returns true as soon as any long-click listener is registered, whatever the listeners do,
     * and false when there are none.
     */
    public boolean dispatchLongClick(View anchor, T item, int position) {
        if (CollectionUtils.isEmpty(longClickListeners))
            return false;

        for (ItemLongClickListener<T> l : longClickListeners) {
            l.onLongClick(anchor, item, position);
        }
        return true;
    }

    //</editor-fold>

}
