/*
 * Tracks which items of a list are selected under one of four selection modes and reports each
 * change to registered callbacks as an item and a selected flag. The list is kept in its own copy,
 * refreshed through updateItems. The data source calls updateItems via onItemsChanged once the
 * adapter constructor has registered this manager as its observer. Selection is keyed by object
 * identity, so two equal but distinct items are selected separately. setSelectMode must be called
 * before select, and any replacement of the items clears the selection.
 */
package f.n.a.adapter.data;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.callback.SelectManager;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.base.adapter.callback.DataSource;
import f.n.a.util.CollectionUtils;

public class SelectionManager<T> implements SelectManager<T>, DataSource.Observer<T> {

    //<editor-fold desc="fields">

    public SelectMode  mode;
    public BaseRecyclerAdapter<T> adapter;

    public final List<a_2<T>> listeners = new ArrayList<>();

    public List<T> items;
    /**
     * Identity-keyed set of selected items; the string values only mark presence.
     */
    public final Map<T, String> selected = new IdentityHashMap<>();

    //</editor-fold>

    /**
     * 构造函数
     *
     * @param adapterz 与此SelectionManager对应的adapter
     */
    public SelectionManager(BaseRecyclerAdapter<T> adapterz) {
        adapter = adapterz;
        adapterz.getDataSource().addObserver(this);

        this.items = new ArrayList<>();

    }

    /**
     * A selection over a list set through updateItems, with no adapter.
     */
    public SelectionManager() {
        this.items = new ArrayList<>();
    }

    //<editor-fold desc="item selection">

    @Override
    public int getSelectedPosition() {
        if (!getMode().isSingleType())
            throw new UnsupportedOperationException("Unsupported for multiple select mode");

        // Takes the first key, which is the only one in single modes. With nothing selected it
        // looks up null, which gives -1 unless the list holds a null. indexOf here matches by
        // equals, while selection matches by identity.
        T selectedItem = null;
        for (T t : selected.keySet()) {
            selectedItem = t;
            break;
        }
        return items.indexOf(selectedItem);
    }

    @Override
    public T getSelected() {
        if (!getMode().isSingleType())
            throw new UnsupportedOperationException("Unsupported for multiple select mode");

        T selectedItem = null;
        for (T t : selected.keySet()) {
            selectedItem = t;
            break;
        }
        return selectedItem;
    }

    @Override
    public void setCallback(a_2<T> listener) {
        if (listener == null)
            return;
        // Listeners are de-duplicated with equals, and each receives every change through a.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setSelected(int index, boolean select) {
        // An out-of-range index gives null, which select ignores.
        select(CollectionUtils.getOrNull(items, index), select);
    }

    @Override
    public void select(T item, boolean select) {
        if (item == null)
            return;
        // mode must be set through setSelectMode before this is called, because a switch on a null enum throws
        // NullPointerException.
        switch (mode) {
            // Selecting swaps out whatever was selected before. Deselecting removes the item and
            // notifies listeners even if the item was not selected.
            case SINGLE:
                if (select) {
                    replaceSelection(item);
                } else {
                    selected.remove(item);
                    notifyDeselected(item);
                }
                break;
            // Deselection is ignored here, so once an item is chosen one item always stays
            // selected until the list changes.
            case SINGLE_MUST_ONE:
                if (select) {
                    replaceSelection(item);
                }
                break;
            case MULTIPLE:
                if (select) {
                    addSelection(item);
                } else {
                    selected.remove(item);
                    notifyDeselected(item);
                }
                break;
            case MULTIPLE_MUST_ONE:
                if (select) {
                    addSelection(item);
                } else {
                    // Deselection is refused while only one item is selected. For example, with A
                    // and B selected, deselecting A works, but deselecting B afterwards does
                    // nothing.
                    if (selected.size() > 1) {
                        selected.remove(item);
                        notifyDeselected(item);
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void setSelectMode(SelectMode mode) {
        this.mode = mode;
    }

    //</editor-fold>

    //<editor-fold desc="utils">

    @Override
    public boolean isSelected(int index) {
        return isItemSelected(CollectionUtils.getOrNull(items, index));
    }

    @Override
    public void onItemsChanged(List<T> latest) {
        // Called by the data source with its copy of the replaced items.
        updateItems(latest);
    }
    public SelectMode getMode() {
        return mode;
    }

    public boolean isItemSelected(T item) {
        if (item == null)
            return false;
        return selected.containsKey(item);
    }

    //</editor-fold>

    //<editor-fold desc="protected">

    public final void dispatchSelectChange(T item, boolean selected) {
        for (a_2<T> l : listeners) {
            l.a(item, selected);
        }
    }

    public final void notifySelected(T item) {
        if (item == null)
            return;
        dispatchSelectChange(item, true);
    }

    public final void notifyDeselected(T item) {
        if (item == null)
            return;
        dispatchSelectChange(item, false);
    }

    public final void addSelection(T item) {
        selected.put(item, "");
        notifySelected(item);
    }

    public final void replaceSelection(T item) {
        // Every current item is reported deselected before it is removed, so a listener that
        // checks isItemSelected inside the callback still sees it selected. Reselecting the item
        // already chosen reports it false and then true.
        for (Iterator<T> iter = selected.keySet().iterator(); iter.hasNext(); ) {
            T selected = iter.next();
            notifyDeselected(selected);
            iter.remove();
        }
        selected.clear();
        selected.put(item, "");
        notifySelected(item);
    }

    public void updateItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        // The selection is dropped without any deselection callbacks, unlike clear.
        selected.clear();

        // The first item is selected automatically; an empty list gives null at index 0, so
        // nothing is selected.
        if (getMode() == SelectMode.SINGLE_MUST_ONE) {
            setSelected(0, true);
        }
    }

    /**
     * Drops the whole selection and tells the listeners of each item deselected.
     */
    public void clear() {
        // Each item is removed before its listeners hear of it, so isItemSelected already returns
        // false inside the callback.
        for (Iterator<T> iter = selected.keySet().iterator(); iter.hasNext(); ) {
            T item = iter.next();
            iter.remove();
            notifyDeselected(item);
        }
    }

    //</editor-fold>
}
