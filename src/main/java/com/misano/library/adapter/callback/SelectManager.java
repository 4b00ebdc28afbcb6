package com.misano.library.adapter.callback;

/**
 * Keeps which items of a list are selected, under one of the SelectMode rules, and tells its
 * listeners of each change.
 */
public interface SelectManager<T> {

    /**
     * Returns the position of the selected item, or -1 when none (single modes only).
     */
    int getSelectedPosition();

    /**
     * Returns the selected item, or null when none (single modes only).
     */
    T getSelected();

    /**
     * Adds a listener of selection changes.
     */
    void setCallback(a_2<T> listener);

    /**
     * Selects or deselects the item at index.
     */
    void setSelected(int index, boolean select);

    /**
     * Selects or deselects item.
     */
    void select(T item, boolean select);

    /**
     * Sets the selection rule; must be called before selecting.
     */
    void setSelectMode(SelectMode mode);

    /**
     * Returns whether the item at index is selected.
     */
    boolean isSelected(int index);

    /**
     * The selection rules.
     */
    enum SelectMode {
        /** At most one item. */
        SINGLE,
        /** Exactly one item once one was selected: a deselect is refused. */
        SINGLE_MUST_ONE,
        /** Any number of items. */
        MULTIPLE,
        /** Any number of items, but the last one cannot be deselected. */
        MULTIPLE_MUST_ONE;

        /**
         * Returns whether at most one item can be selected.
         */
        public boolean isSingleType() {
            return this == SINGLE || this == SINGLE_MUST_ONE;
        }
    }

    /**
     * Told when an item is selected or deselected.
     */
    interface a_2<T> {

        /**
         * @param item     the item whose state changed
         * @param selected its new state
         */
        void a(T item, boolean selected);
    }
}
