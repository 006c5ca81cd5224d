/*
 * RecyclerView subclass that reads the isOptional and isGesture attributes. When isOptional is
 * set, it remembers in listViewHeight the largest height spec size passed to onMeasure.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;

public class ExpandableRecyclerView extends SkinSupportRecycleView {

    /**
     * 可选
     */
    private boolean isOptional = false;

    /**
     * 是否支持手势
     */
    private boolean isGesture = false;

    private int listViewHeight = 0;

    private RecyclerViewGestureCallBack viewGestureCallBack;

    public ExpandableRecyclerView(Context context) {
        this(context,null);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs both flags stay false, which is always the case for the single-argument
     * constructor.
     */
    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableRecyclerView);
            isOptional = typedArray.getBoolean(R.styleable.ExpandableRecyclerView_isOptional,false);
            isGesture = typedArray.getBoolean(R.styleable.ExpandableRecyclerView_isGesture, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is read after the normal measure and only ever grows: specs of 400 and then 300
        // leave 400.
        if(isOptional) {
            if (View.MeasureSpec.getSize(heightMeasureSpec) > (listViewHeight)) {
                listViewHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Callback for zoom gestures; setViewGestureCallBack stores a single listener and replaces any
     * earlier one.
     */
    public interface RecyclerViewGestureCallBack {
        void zoomOut();
        void zoomIn();
    }

    public void setViewGestureCallBack(RecyclerViewGestureCallBack listener) {
        viewGestureCallBack = listener;
    }

}
