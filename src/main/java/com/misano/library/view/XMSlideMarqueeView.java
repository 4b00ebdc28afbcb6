package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.BaseRecyclerAdapter;

/**
 * A list that scrolls by itself, a few pixels each frame, over its adapter's items repeated
 * endlessly (tickers and slot-machine columns). Vertical unless the layout sets a horizontal
 * LinearLayoutManager.
 */
public class XMSlideMarqueeView extends RecyclerView {

    /**
     * The frame interval of the auto-scroll, in ms.
     */
    public static final long FRAME_MS = 16;

    public int scrollDistance = 2;
    public boolean scrolling;

    public final Runnable scrollTick = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            LayoutManager manager = getLayoutManager();
            boolean horizontal = manager != null && manager.canScrollHorizontally();
            scrollBy(horizontal ? scrollDistance : 0, horizontal ? 0 : scrollDistance);
            postDelayed(this, FRAME_MS);
        }
    };

    public XMSlideMarqueeView(Context context) {
        this(context, null);
    }

    public XMSlideMarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMSlideMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        }
    }

    /**
     * Sets how many pixels the list moves each frame.
     */
    public void setScrollDistance(int px) {
        scrollDistance = px;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter<?>) adapter).setLoopEnabled(true);
        }
    }

    /**
     * Starts the auto-scroll; does nothing while it runs.
     */
    public void d() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(scrollTick, FRAME_MS);
    }

    /**
     * Returns whether the auto-scroll runs.
     */
    public boolean c() {
        return scrolling;
    }

    /**
     * Stops the auto-scroll.
     */
    public void f() {
        scrolling = false;
        removeCallbacks(scrollTick);
    }
}
