package app.ui.base.adapter.callback;

import java.util.List;

/**
 * A list of items that tells its observers each time the whole list is replaced.
 */
public interface DataSource<T> {

    /**
     * Registers an observer of list replacements.
     */
    void addObserver(Observer<T> observer);

    /**
     * Returns the current items.
     */
    List<T> getItems();

    /**
     * Replaces the whole list and tells the observers.
     */
    void replaceItems(List<? extends T> items);

    /**
     * Returns the item at position, or null outside the list.
     */
    T getItem(int position);

    /**
     * Returns the position of item, or -1.
     */
    int indexOf(T item);

    /**
     * Returns the number of items.
     */
    int size();

    /**
     * Told each time the list is replaced.
     */
    interface Observer<T> {

        /**
         * Receives a copy of the new list.
         */
        void onItemsChanged(List<T> latest);
    }

    /**
     * Turns each incoming item into the one that is kept.
     */
    interface Converter<T> {

        /**
         * Returns the item to keep in place of orig, or null to keep orig.
         */
        T convert(T orig);
    }
}
