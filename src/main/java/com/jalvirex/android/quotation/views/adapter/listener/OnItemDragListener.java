package com.jalvirex.android.quotation.views.adapter.listener;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Start, moves and end of dragging a row of a BaseItemDraggableAdapter; the end hands on the
 * adapter's data in its new order.
 */
public interface OnItemDragListener<T> {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos, List<T> list);
}
