package ui.banner;

import android.view.View;

import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a VerticalBannerView its items and the view of each; replacing the items rebuilds the
 * banner.
 */
public abstract class BannerAdapter2<T> {

    public List<T> items;
    public VerticalBannerView bannerView;

    public BannerAdapter2(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * Creates the view of one item, with parent as its layout parent (not attached).
     */
    public abstract View createView(VerticalBannerView parent);

    /**
     * Shows item in view.
     */
    public abstract void bindItemView(View view, T item);

    /**
     * Replaces the items and rebuilds the banner.
     */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (bannerView != null) {
            bannerView.onDataChanged();
        }
    }

    /**
     * Returns the number of items.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the item at position.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Sets the banner told of item changes.
     */
    public void setBannerView(VerticalBannerView view) {
        bannerView = view;
    }
}
