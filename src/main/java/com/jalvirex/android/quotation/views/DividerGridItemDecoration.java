/*
 * getItemOffsets reserves room under each item, and to the right of grid cells outside the last
 * column and of horizontal list items; onDraw then paints the divider into that room. Both use
 * lineSize for the thickness and getSpanCount to tell a grid from a list. A new divider or span
 * count therefore takes effect on the next layout and draw.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * Divider lines between the rows (and, in a grid, the columns) of a RecyclerView. The line is
 * the skin's divider drawable unless another is given; it can be inset left/right and left off
 * after the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int paddingLeft;
    private int paddingRight;
    private boolean lastItemDraw = true;
    private boolean onlyHorizontalLine = false;
    private int orientation = GridLayoutManager.VERTICAL;

    public DividerGridItemDecoration(Context context) {
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_line_divider);
        mDivider = drawable != null ? drawable : new ColorDrawable(0xffe5e5e5);
    }

    /**
     * @param onlyHorizontalLine true draws only the lines between rows (no column lines)
     */
    public DividerGridItemDecoration(boolean onlyHorizontalLine, Drawable divider) {
        this.onlyHorizontalLine = onlyHorizontalLine;
        mDivider = divider != null ? divider : new ColorDrawable(0xffe5e5e5);
    }

    public Drawable getDivider() {
        return mDivider;
    }

    /**
     * A null drawable is ignored and the current divider stays.
     */
    public void reSetDrawable(Drawable drawable) {
        if (drawable != null) {
            mDivider = drawable;
        }
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setLastItemDraw(boolean lastItemDraw) {
        this.lastItemDraw = lastItemDraw;
    }

    /**
     * Only isHorizontalList reads this, and the layout manager must be horizontal as well.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Any layout manager other than a GridLayoutManager counts as one span.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private int lineSize() {
        // Drawables without an intrinsic height still get a 1px line. The fallback ColorDrawable
        // reports -1, so it is drawn 1px thick.
        int h = mDivider.getIntrinsicHeight();
        return h > 0 ? h : 1;
    }

    /**
     * A one-span list that both this decoration and its LinearLayoutManager lay out horizontally:
     * its lines run between columns.
     */
    private boolean isHorizontalList(RecyclerView parent, int spanCount) {
        // A one-span GridLayoutManager also passes, since GridLayoutManager extends
        // LinearLayoutManager.
        return orientation == LinearLayoutManager.HORIZONTAL && spanCount == 1 && parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Without an adapter, only the attached children are counted, so the last row is judged
        // among them.
        int itemCount = parent.getAdapter() == null ? childCount : parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        int size = lineSize();
        boolean horizontalList = isHorizontalList(parent, spanCount);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last row holds itemCount % spanCount items, or a full span when that is 0. With
            // 10 items in 3 spans it is position 9 alone; with 9 items it is positions 6 to 8; in
            // a one-span list it is the last item.
            boolean lastRow = position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontalList) {
                // a horizontal list: lines between columns
                if (lastRow && !lastItemDraw) continue;
                // The line sits right of the child's right margin; here paddingLeft and
                // paddingRight inset it from the top and bottom.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() + paddingLeft, left + size, child.getBottom() - paddingRight);
                mDivider.draw(c);
                continue;
            }
            // The row line under the child is skipped only on the last row, and only when
            // lastItemDraw is false.
            if (!lastRow || lastItemDraw) {
                // Spans the child's width plus its side margins, narrowed by the two paddings.
                int left = child.getLeft() - params.leftMargin + paddingLeft;
                int right = child.getRight() + params.rightMargin - paddingRight;
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + size);
                mDivider.draw(c);
            }
            // Column lines go after every position that does not close a row: with 3 spans,
            // positions 0, 1, 3 and 4 get one, and 2 and 5 do not.
            if (!onlyHorizontalLine && spanCount > 1 && (position + 1) % spanCount != 0) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin, left + size, child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = lineSize();
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Must match the column test in onDraw, or lines land on items or reserved gaps stay
        // empty.
        if (!onlyHorizontalLine && spanCount > 1 && (position + 1) % spanCount != 0) {
            outRect.set(0, 0, size, size);
        } else if (isHorizontalList(parent, spanCount)) {
            outRect.set(0, 0, size, size);
        } else {
            // Plain list items and last-column cells get only bottom room for their row line.
            outRect.set(0, 0, 0, size);
        }
    }
}
