/*
 * Spaces RecyclerView items by a fixed divider size and paints a drawable into those gaps, for
 * linear and grid layout managers. getItemOffsets reserves the gap for each item, and onDraw
 * paints over the same gaps. onDraw chooses a drawing routine from the orientation field and the
 * layout manager type. Both sides use shared helpers that turn an adapter position into a 1-based
 * row or column and decide whether it is the first one. In grids, offsets across the span
 * direction are split between neighbouring items so adjacent cells still sit dividerSize apart.
 * Staggered managers get no offsets.
 */
package com.misano.library.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.AppContext;
import app.util2.ScreenUtil;

public class XMEqualDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Selects which gaps get dividers. VERTICAL, the default, separates items stacked top to
     * bottom and makes onDraw use the vertical routines; any other value uses the horizontal ones.
     * For linear layouts it must equal the manager's orientation, or no offsets are applied.
     */
    public int orientation;
    /**
     * Insets that shorten each drawn divider along its length. left/right trim the horizontal
     * strips in the vertical routines, and top/bottom trim the vertical strips in the horizontal
     * routines. They change only the drawing, never the offsets reserved in getItemOffsets.
     */
    public int leftOffset, rightOffset, topOffset, bottomOffset;
    /**
     * Scratch rectangle reused for every child's decorated bounds so drawing allocates no Rect per
     * item; each child overwrites it.
     */
    public final Rect decorRect;
    /**
     * Gap between adjacent items in pixels, defaulting to 1dp converted with the application
     * context's display metrics.
     */
    public int dividerSize;
    /**
     * Paints the gaps. It is transparent by default, so dividers are invisible until it is
     * replaced. If it is set to null, onDraw skips drawing while the offsets still apply.
     */
    public Drawable divider;

    public XMEqualDividerItemDecoration() {
        orientation = RecyclerView.VERTICAL;
        decorRect = new Rect();
        dividerSize = ScreenUtil.dp2px(AppContext.getContext(), 1.0F);
        divider = new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * For each visible child, paints vertical strips at its left and right edges, as wide as the
     * column offsets calcGridColumnSpacing gives for that position, so paint lands in the space
     * applyGridItemOffsets reserved. Strips run the clip height less the topOffset and
     * bottomOffset fields. The canvas is saved first and restored at the end so the padding clip
     * does not affect later drawing.
     */
    public final void drawGridHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
        c.save();

        int clipHeight;
        int top;
        // With clipToPadding the strips are clipped to the padded area and span it; otherwise they
        // span the full height and may draw into padding.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            clipHeight = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), clipHeight);
        } else {
            top = 0;
            clipHeight = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Decorated bounds include the item offsets and margins, so the reserved gaps lie
            // inside decorRect along its edges.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, decorRect);

            int[] ints = new int[2];
            calcGridColumnSpacing(parent, position, ints);
            // These locals shadow the leftOffset and rightOffset fields; in this routine only the
            // topOffset and bottomOffset fields trim the strips.
            int leftOffset = ints[0];
            int rightOffset = ints[1];

            // Adding the translation keeps the strip attached to an item that an animation is
            // moving.
            int left = decorRect.left + Math.round(child.getTranslationX());
            //绘制左分隔线
            divider.setBounds(left, top + topOffset, left + leftOffset, clipHeight - bottomOffset);
            divider.draw(c);

            int right = decorRect.right + Math.round(child.getTranslationX());
            //绘制右分隔线
            divider.setBounds(right - rightOffset, top + topOffset, right, clipHeight - bottomOffset);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Mirror of drawGridHorizontal. It paints horizontal strips at each child's top and bottom
     * edges, with heights from calcGridRowSpacing, across the clip width less the leftOffset and
     * rightOffset fields.
     */
    public final void drawGridVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {
        c.save();
        int clipLeft;
        int clipRight;
        if (parent.getClipToPadding()) {
            clipLeft = parent.getPaddingLeft();
            clipRight = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(clipLeft, parent.getPaddingTop(), clipRight, parent.getHeight() - parent.getPaddingBottom());
        } else {
            clipLeft = 0;
            clipRight = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            parent.getDecoratedBoundsWithMargins(child, decorRect);

            int[] ints = new int[2];
            calcGridRowSpacing(parent, position, ints);
            int topOffset = ints[0];
            int bottomOffset = ints[1];

            //绘制顶部的分割线
            int top = decorRect.top + Math.round(child.getTranslationY());
            divider.setBounds(clipLeft + leftOffset, top, clipRight - rightOffset, top + topOffset);
            divider.draw(c);

            //绘制底部的分割线
            int bottom = decorRect.bottom + Math.round(child.getTranslationY());
            divider.setBounds(clipLeft + leftOffset, bottom - bottomOffset, clipRight - rightOffset, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Paints one strip, dividerSize wide, at the left edge of every child except those in the
     * first column. This is the gap applyLinearItemOffsets reserves on that side; its height is
     * the clip height trimmed by topOffset and bottomOffset.
     */
    public final void drawLinearHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            //第一列的左边不需要绘制
            if (isFirstColumn(parent, position)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, decorRect);
            final int left = decorRect.left + Math.round(child.getTranslationX());
            // The strip runs from the decorated left edge dividerSize pixels inward, exactly the
            // width of the reserved offset.
            final int right = decorRect.left + dividerSize + Math.round(child.getTranslationX());

            divider.setBounds(left, top + topOffset, right, bottom - bottomOffset);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Vertical counterpart of drawLinearHorizontal: a strip dividerSize high along the top edge of
     * every child after the first row, across the clip width less leftOffset and rightOffset.
     */
    public final void drawLinearVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            //第一行的上部不需要绘制
            if (isFirstRow(parent, position)) {
                continue;
            }

            parent.getDecoratedBoundsWithMargins(child, decorRect);
            final int top = decorRect.top + Math.round(child.getTranslationY());
            final int bottom = decorRect.top + dividerSize + Math.round(child.getTranslationY());
            divider.setBounds(left + leftOffset, top, right - rightOffset, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Dispatches on the manager type. isLinearLayout excludes grids, so a GridLayoutManager,
     * itself a LinearLayoutManager subclass, reaches the grid routine. With no matching type
     * nothing is drawn.
     */
    public final void drawHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
        if (isLinearLayout(parent)) {
            drawLinearHorizontal(c, parent);
        } else if (isGridLayout(parent)) {
            drawGridHorizontal(c, parent);
        } else if (isStaggeredLayout(parent)) {
            drawStaggeredHorizontal(c, parent);
        }
    }

    /**
     * Same dispatch as drawHorizontal, used when the orientation field is VERTICAL.
     */
    public final void drawVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {

        if (isLinearLayout(parent)) {
            drawLinearVertical(c, parent);
        } else if (isGridLayout(parent)) {
            drawGridVertical(c, parent);
        } else if (isStaggeredLayout(parent)) {
            drawStaggeredVertical(c, parent);
        }
    }

    public final void drawStaggeredHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
    }

    public final void drawStaggeredVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {
    }

    /**
     * Returns the 1-based column of a position, or 0 with no manager or a manager of another type.
     * It uses only the adapter position and span count, so each grid item must take exactly one
     * span. Example: in a vertical grid with 3 spans, position 7 is column 7 % 3 + 1 = 2; in a
     * horizontal grid it is 7 / 3 + 1 = 3. A vertical list has one column, and a horizontal list
     * puts each item in its own column.
     */
    public final int getSpanColumn(@NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null) return 0;
        int column = 0;
        if (isLinearLayout(parent)) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = manager.getOrientation();
            if (orientation == RecyclerView.VERTICAL)
                column = 1;
            else
                column = childPosition + 1;
        } else if (isGridLayout(parent)) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            // 计算item所在列
            final int spanIndex;
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                spanIndex = childPosition % spanCount;
            } else {
                spanIndex = childPosition / spanCount;
            }
            column = spanIndex + 1;
        }

        return column;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // super clears outRect first, so types matched by neither branch, such as staggered grids,
        // keep zero offsets.
        super.getItemOffsets(outRect, view, parent, state);

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (isLinearLayout(parent)) {
            applyLinearItemOffsets(outRect, parent, childAdapterPosition);
        } else if (isGridLayout(parent)) {
            applyGridItemOffsets(outRect, parent, childAdapterPosition);
        }
    }

    /**
     * Fills ints with {top, bottom} offsets for a grid item. ints is left untouched when there is
     * no grid manager or when the array is not exactly two long. In a vertical grid, every row but
     * the first gets a dividerSize top. In a horizontal grid the gap is shared: with dividerSize 3
     * and 3 spans, rows 1, 2 and 3 get top/bottom 0/2, 1/1 and 2/0, so neighbouring rows sit 2+1 =
     * 3 apart.
     */
    public final void calcGridRowSpacing(@NonNull RecyclerView parent, int childPosition, @NonNull int[] ints) {

        if (parent.getLayoutManager() == null || !isGridLayout(parent) || ints.length != 2) return;

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            final int topOffset;
            final int bottomOffset;
            if (isFirstRow(parent, childPosition)) {
                topOffset = 0;
                bottomOffset = 0;
            } else {
                topOffset = dividerSize;
                bottomOffset = 0;
            }
            ints[0] = topOffset;
            ints[1] = bottomOffset;

        } else {
            // Here column holds the span count and currentColumn the 1-based row from getSpanRow.
            int column = layoutManager.getSpanCount();
            int currentColumn = getSpanRow(parent, childPosition);
            int topOffset = dividerSize * (currentColumn - 1) / column;
            int bottomOffset = dividerSize - dividerSize * currentColumn / column;

            ints[0] = topOffset;
            ints[1] = bottomOffset;
        }
    }

    /**
     * Picks a scheme by comparing the orientation field with the grid's orientation. When they
     * match, every line after the first gets a full dividerSize before it. Otherwise the divider
     * runs between cells within a line, using the split from calcGridColumnSpacing or
     * calcGridRowSpacing. The cast needs a grid manager, which getItemOffsets checks before
     * calling.
     */
    public final void applyGridItemOffsets(@NonNull Rect outRect, @NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null) return;

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            //vertical
            if (orientation == RecyclerView.VERTICAL) {
                if (!isFirstRow(parent, childPosition)) outRect.set(0, dividerSize, 0, 0);
            }

            //horizontal
            else {
                final int[] ints = new int[2];
                calcGridColumnSpacing(parent, childPosition, ints);
                int left = ints[0];
                int right = ints[1];
                outRect.set(left, 0, right, 0);
            }
        } else {
            //horizontal
            if (orientation == RecyclerView.HORIZONTAL) {
                if (!isFirstColumn(parent, childPosition)) outRect.set(dividerSize, 0, 0, 0);
            }

            //vertical
            else {
                final int[] ints = new int[2];
                calcGridRowSpacing(parent, childPosition, ints);
                int top = ints[0];
                int bottom = ints[1];
                outRect.set(0, top, 0, bottom);
            }
        }
    }

    /**
     * Counterpart of calcGridRowSpacing for {left, right}, writing only when ints has at least two
     * slots. Horizontal grids give every column but the first a full dividerSize on the left.
     * Vertical grids split the gap: with dividerSize 3 and 3 spans, columns 1, 2 and 3 get
     * left/right 0/2, 1/1 and 2/0. Adjacent cells are then 2+1 = 3 pixels apart and the outer
     * edges stay flush.
     */
    public final void calcGridColumnSpacing(@NonNull RecyclerView parent, int childPosition, @NonNull int[] ints) {
        if (parent.getLayoutManager() == null || !isGridLayout(parent) || ints.length < 2) return;

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            final int leftOffset;
            final int rightOffset;
            if (isFirstColumn(parent, childPosition)) {
                leftOffset = 0;
                rightOffset = 0;
            } else {
                leftOffset = dividerSize;
                rightOffset = 0;
            }
            ints[0] = leftOffset;
            ints[1] = rightOffset;

        } else {
            int column = layoutManager.getSpanCount();
            int currentRow = getSpanColumn(parent, childPosition);
            int rightOffset = dividerSize - dividerSize * currentRow / column;
            int leftOffset = dividerSize * (currentRow - 1) / column;

            ints[0] = leftOffset;
            ints[1] = rightOffset;
        }
    }

    /**
     * Gives every item after the first a dividerSize gap on its leading side: top in a vertical
     * list, left in a horizontal one. Nothing is set when the orientation field differs from the
     * manager's, so the zero rect from super stays. The cast needs a LinearLayoutManager, which
     * getItemOffsets checks before calling.
     */
    public final void applyLinearItemOffsets(@NonNull Rect outRect, @NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null || orientation != ((LinearLayoutManager) parent.getLayoutManager()).getOrientation())
            return;

        //第一列的左边、第一行的上边不设置分隔
        if ((isFirstColumn(parent, childPosition) && orientation == RecyclerView.HORIZONTAL) || (isFirstRow(parent, childPosition) && orientation == RecyclerView.VERTICAL)) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (orientation == RecyclerView.VERTICAL)
                outRect.set(0, dividerSize, 0, 0);
            else
                outRect.set(dividerSize, 0, 0, 0);
        }
    }

    /**
     * Row counterpart of getSpanColumn: also 1-based, 0 with no manager or another type, and also
     * assuming one span per item. In a vertical grid with 3 spans, position 7 is row 7 / 3 + 1 =
     * 3; in a horizontal grid it is 7 % 3 + 1 = 2. A horizontal list is a single row, and a
     * vertical list puts each item on its own row.
     */
    public final int getSpanRow(@NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null) return 0;
        int row = 0;
        if (isLinearLayout(parent)) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = manager.getOrientation();
            if (orientation != RecyclerView.VERTICAL)
                row = 1;
            else
                row = childPosition + 1;
        } else if (isGridLayout(parent)) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            // 计算item所在行
            final int spanIndex;
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                spanIndex = childPosition / spanCount;
            } else {
                spanIndex = childPosition % spanCount;
            }
            row = spanIndex + 1;
        }

        return row;
    }


    /**
     * True for positions in the leading column. With 3 spans, in a vertical grid that is every
     * position divisible by the span count (0, 3, 6). In a horizontal grid it is the first
     * spanCount positions. It is also true for every item of a vertical list and only for position
     * 0 of a horizontal list. False with no manager and for staggered grids.
     */
    public boolean isFirstColumn(@NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null)
            return false;
        boolean isCol = false;
        if (isGridLayout(parent)) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                if (childPosition % spanCount == 0)
                    isCol = true;
            } else {
                if (childPosition < spanCount) {
                    isCol = true;
                }
            }
        } else if (isLinearLayout(parent)) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = manager.getOrientation();
            if (orientation == RecyclerView.VERTICAL || childPosition == 0) {
                isCol = true;
            }
        }

        return isCol;
    }


    /**
     * Transpose of isFirstColumn. It is true for the first spanCount positions of a vertical grid
     * and for positions divisible by the span count in a horizontal grid. It is also true for
     * every item of a horizontal list and for position 0 of a vertical list.
     */
    public boolean isFirstRow(@NonNull RecyclerView parent, int childPosition) {
        if (parent.getLayoutManager() == null)
            return false;
        boolean isRow = false;
        if (isGridLayout(parent)) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                if (childPosition < spanCount) {
                    isRow = true;
                }
            } else {
                if (childPosition % spanCount == 0)
                    isRow = true;
            }
        } else if (isLinearLayout(parent)) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = manager.getOrientation();
            if (orientation == RecyclerView.HORIZONTAL || childPosition == 0) {
                isRow = true;
            }
        }

        return isRow;
    }

    public boolean isGridLayout(@NonNull RecyclerView parent) {
        return parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * Runs before the children are drawn, so dividers sit beneath the items and show only in the
     * gaps. The vertical routines are used when the orientation field is VERTICAL and the
     * horizontal ones otherwise.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null)
            return;

        if (orientation == RecyclerView.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids are excluded here; every linear
     * branch in this class relies on this to keep grids on the grid paths.
     */
    public boolean isLinearLayout(@NonNull RecyclerView parent) {
        return parent.getLayoutManager() != null && parent.getLayoutManager() instanceof LinearLayoutManager && !isGridLayout(parent);
    }

    public boolean isStaggeredLayout(@NonNull RecyclerView parent) {
        return parent.getLayoutManager() != null && parent.getLayoutManager() instanceof StaggeredGridLayoutManager;
    }
}
