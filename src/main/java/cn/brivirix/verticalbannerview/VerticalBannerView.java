package cn.brivirix.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ui.banner.BannerAdapter2;

/**
 * Shows one item of its adapter at a time and, once started, flips to the next every few seconds
 * by sliding it up from below, back to the first after the last.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VerticalBannerView extends FrameLayout {

    /**
     * How long each item stays, in ms.
     */
    public static final long INTERVAL_MS = 3000;
    /**
     * How long a flip slides, in ms.
     */
    public static final long ANIM_MS = 500;

    public BannerAdapter2 adapter;
    /**
     * The position of the item shown.
     */
    public int position;
    public View currentView;
    public View nextView;
    public boolean started;

    public final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the adapter and shows its first item.
     */
    public void setAdapter(BannerAdapter2 adapter) {
        this.adapter = adapter;
        adapter.setBannerView(this);
        onDataChanged();
    }

    /**
     * Rebuilds the views from the adapter's items, showing the first.
     */
    public void onDataChanged() {
        removeAllViews();
        currentView = null;
        nextView = null;
        position = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentView = adapter.createView(this);
        adapter.bindItemView(currentView, adapter.getItem(0));
        addView(currentView);
        if (adapter.getCount() > 1) {
            nextView = adapter.createView(this);
            nextView.setVisibility(INVISIBLE);
            addView(nextView);
        }
    }

    /**
     * Slides the next item in.
     */
    public void showNext() {
        if (nextView == null) {
            return;
        }
        position = (position + 1) % adapter.getCount();
        adapter.bindItemView(nextView, adapter.getItem(position));
        int height = getHeight();
        nextView.setTranslationY(height);
        nextView.setVisibility(VISIBLE);
        currentView.animate().translationY(-height).setDuration(ANIM_MS).start();
        nextView.animate().translationY(0).setDuration(ANIM_MS).start();
        View shown = nextView;
        nextView = currentView;
        currentView = shown;
    }

    /**
     * Starts flipping; does nothing while started.
     */
    public void l() {
        if (started) {
            return;
        }
        started = true;
        postDelayed(flipTask, INTERVAL_MS);
    }

    /**
     * Stops flipping.
     */
    public void m() {
        started = false;
        removeCallbacks(flipTask);
    }
}
