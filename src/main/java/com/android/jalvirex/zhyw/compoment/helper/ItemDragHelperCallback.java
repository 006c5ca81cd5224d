/*
 * Drag-only ItemTouchHelper callback for reordering RecyclerView items. Grid and staggered-grid
 * layouts may drag in four directions, other layouts only up and down, and swiping is off. Long
 * press is disabled, so a drag begins only when code calls startDrag on the ItemTouchHelper. Each
 * accepted move goes to the adapter through OnItemMoveListener. View holders that implement
 * OnDragVHListener are told when they are picked up and when they are released.
 */
package com.android.jalvirex.zhyw.compoment.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager,StaggeredGridLayoutManager支持多个方向的拖动和拖动前的缩放,所以设置了UP DOWN LEFT RIGHT
        // LinearLayoutManager只支持UP DOWN
        int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // GridLayoutManager extends LinearLayoutManager, so the grid types are tested by name. Any
        // other manager, including a null one, gets vertical drag only.
        boolean isNeedDragXY = layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager;

        dragFlags = isNeedDragXY ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // Zero swipe flags allow no swipe direction, which is why onSwiped is left empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 不同Type之间不可拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            // Refusing keeps an item from taking the slot of a row with a different view type, and
            // the adapter is not called.
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof OnItemMoveListener) {
            ((OnItemMoveListener) adapter).onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition()); // 回调到Adapter
        }
        return true; // 返回真表示支持拖动
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 不在闲置状态
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // viewholder没有实现OnDragVHListener不定义操作;
            if (viewHolder instanceof OnDragVHListener) { // 实现选择状态回调;
                OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
                itemViewHolder.onItemSelected(); // 回调
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 如果没有实现接口不定义操作
        if (viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
            // Runs when the drag ends or is cancelled, after onItemSelected was called for the
            // same holder.
            itemViewHolder.onItemFinish(); // 回调
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 不支持长按拖动
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 不可滑动
        return false;
    }
}
