/*
 * RecyclerView decoration that reserves space below each item for the divider's height and draws
 * the divider over that gap. The divider runs from the parent's left padding plus leftOffset to
 * its right padding edge. It can skip the divider under adapter item 0.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Zero by default, so the divider starts at the parent's left padding.
     */
    public int leftOffset;  //左边距
    public boolean skipFirst; //是否跳过第一个item的分割线
    public Drawable divider;

    /**
     * The drawable is taken from a resource id.
     */
    public ItemDivider(Context context, int drawable) {
        divider = context.getResources().getDrawable(drawable);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        // The gap is reserved under every item, including item 0 when skipFirst is set, so row
        // spacing stays even.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent) {
        // The horizontal extent is the same for every child: the parent's width minus its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        View child;
        RecyclerView.MarginLayoutParams params;
        int top, bottom;
        for (int i = 0; i < childCount; i++) {
            // i counts attached children, not adapter positions, so the child's adapter position
            // is checked to skip only item 0.
            if(skipFirst && parent.getChildAdapterPosition(parent.getChildAt(i)) == 0) {
                continue;
            }
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits right under the child's bottom margin. With a child bottom of 100,
            // a margin of 8 and a divider height of 2, it covers 108 to 110.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left + leftOffset, top, right, bottom);
            divider.draw(c);
        }
    }
}
