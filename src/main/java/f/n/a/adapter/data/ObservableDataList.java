/*
 * Holds the item list behind an adapter and pushes each wholesale replacement to registered
 * observers. Incoming items first pass, one by one, through an optional converter. Observers
 * receive a fresh copy of the result rather than the held list itself. Lookups tolerate a null or
 * empty list and out-of-range positions.
 */
package f.n.a.adapter.data;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.ui.base.adapter.callback.DataSource;
import f.n.a.util.CollectionUtils;

public class ObservableDataList<T> implements DataSource<T> {

    //<editor-fold desc="fields">

    public List<T>        items     = new ArrayList<>();
    public List<Observer<T>> observers = new ArrayList<>();
    public Converter<T>      converter;

    //</editor-fold>

    //<editor-fold desc="observers operation">

    @Override
    public void addObserver(Observer<T> observer) {
        if (observer == null)
            return;
        // Observers are de-duplicated with equals, so registering the same one twice still gives
        // one notification per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void replaceItems(List<? extends T> items) {
        if (CollectionUtils.isEmpty(items)) {
            this.items = new ArrayList<>();
        } else {
            // When no converter is set, convertAll hands back the caller's own list, so later
            // changes the caller makes to it show up in items.
            this.items = this.convertAll(items);
        }
        // Every observer gets this same copy, so edits one observer makes to it are seen by the
        // next, but never by items.
        final ArrayList<T> itemClone = new ArrayList<T>(this.items);
        for (ListIterator<Observer<T>> iter = this.observerIterator(); iter.hasNext(); ) {
            Observer<T> cb = iter.next();
            cb.onItemsChanged(itemClone);
        }
    }

    @Override
    public T getItem(int position) {
        // Negative or out-of-range positions give null rather than throwing.
        return CollectionUtils.getOrNull(items, position);
    }

    public final ListIterator<Observer<T>> observerIterator() {
        return observers.listIterator();
    }

    //</editor-fold>

    //<editor-fold desc="item convertion">

    public final T convert(T orig) {
        if (converter == null) {
            return orig;
        }
        T conv = converter.convert(orig);
        // A null from the converter keeps the original item, so the converted list always has the
        // same size as the input.
        return (conv == null) ? orig : conv;
    }

    public final List<T> convertAll(List<? extends T> origs) {
        if (converter == null) {
            // Unchecked cast: the same list object is returned, not a copy.
            return (List<T>) origs;
        }
        if (CollectionUtils.isEmpty(origs)) {
            return new ArrayList<>();
        }
        List<T> converted = new ArrayList<T>(origs.size());
        for (T t : origs) {
            converted.add(convert(t));
        }
        return converted;
    }

    //</editor-fold>

    //<editor-fold desc="utils operations">

    @Override
    public int indexOf(T item) {
        if (CollectionUtils.isEmpty(items))
            return -1;
        return items.indexOf(item);
    }

    @Override
    public int size() {
        return CollectionUtils.sizeOf(items);
    }

    //</editor-fold>

}
