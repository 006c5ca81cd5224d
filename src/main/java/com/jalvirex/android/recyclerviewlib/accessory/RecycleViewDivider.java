/*
 * Reserves a gap of size pixels after each row or column through getItemOffsets, then onDraw fills
 * that same gap with a grey rectangle for every child currently attached. Orientation 0 puts the
 * gap below each child; any other value puts it to the right.
 */
package com.jalvirex.android.recyclerviewlib.accessory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey divider between rows: orientation 0 draws a line under each row of a vertical list,
 * any other value a line right of each column of a horizontal list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

  private final int orientation;
  private final int size;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public RecycleViewDivider(Context context, int orientation) {
    this.orientation = orientation;
    // Half the screen density, rounded, but never below 1 px: density 3.0 gives 2, 1.0 gives 1,
    // and 0.75 rounds to 0 and is raised to 1.
    this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
    paint.setColor(Color.parseColor("#E5E5E5"));
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (orientation == 0) {
      // The bottom offset opens the gap that onDraw paints, so the line does not cover the row's
      // content.
      outRect.set(0, 0, 0, size);
    } else {
      outRect.set(0, 0, size, 0);
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      if (orientation == 0) {
        // The line starts just past the child's bottom margin, spans the list's width inside its
        // padding and is size pixels tall.
        int top = child.getBottom() + params.bottomMargin;
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
      } else {
        // The line starts just past the child's right margin, spans the list's height inside its
        // padding and is size pixels wide.
        int left = child.getRight() + params.rightMargin;
        c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
      }
    }
  }
}
