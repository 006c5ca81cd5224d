/*
 * A ListView that measures itself to its full content height, so it does not scroll inside its
 * parent. After a caller gives it a height and a row count, the first draw resizes that many
 * visible children. Each one gets half of height/count, and this happens once until setDraw(false)
 * re-arms it.
 */
package com.jalvirex.android.quotation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Description: 给根据父somthing高度动态指定行高
 */
public class ListViewChildMatch extends ListView {
  private int height = 0;
  private boolean isDraw = false;
  private int count = 0;
  
  public ListViewChildMatch(Context context) {
    super(context);
  }

  public ListViewChildMatch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListViewChildMatch(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    
    // count must be positive before a positive height is set, because the row height divides by
    // it.
    if (height > 0&&!isDraw) {
      isDraw = true;
      // For example, height 600 with count 4 gives rowHeight 150, so each child gets 75.
      int rowHeight = height / count;
      for(int i = 0;i<count;i++){
          View child = getChildAt(i);
        if( child!=null){
          child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight/2));
        }
      }
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 still fits in the size bits of a MeasureSpec, and AT_MOST lets the
    // list measure every row instead of clipping to the parent.
    int expandSpec = MeasureSpec.makeMeasureSpec(
        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

  public void setDraw(boolean isDraw) {
    this.isDraw = isDraw;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setHeight(int height) {
    this.height = height;
  }
  
  
}
