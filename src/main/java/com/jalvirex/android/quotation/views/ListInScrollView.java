/*
 * bindViews is the single rebuild path: setAdapter, data changes and invalidations all run it. It
 * walks the adapter positions and reuses the child at the same index as the convert view.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical list for use inside a ScrollView: it lays out one child per adapter item (no
 * recycling) and rebuilds them when the adapter's data changes. With drive on (the default)
 * a tap on a row goes to the OnItemClickListener.
 */
public class ListInScrollView extends LinearLayout {

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean drive = true;

    /**
     * Kept as one instance so setAdapter can unregister it from the old adapter, which would
     * otherwise still rebuild this view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public ListInScrollView(Context context) {
        this(context, null);
    }

    public ListInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which then removes all rows.
        bindViews();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Whether row taps are handled here.
     */
    public void setDrive(boolean drive) {
        this.drive = drive;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void bindViews() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The child already at index i is passed as the convert view; if the adapter returns
            // it, nothing is added or removed.
            View view = adapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // Set again on each rebuild with this position. drive and the listener are read at tap
            // time, so setDrive works without a rebuild.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drive && onItemClickListener != null) {
                        // getItem is called at tap time, so it returns the adapter's current data
                        // at that position.
                        onItemClickListener.onItemClick(v, position, adapter.getItem(position));
                    }
                }
            });
        }
        // Drops rows left over from a longer list, starting at the end: with 5 children and 3
        // items, child 4 goes, then child 3.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }
}
