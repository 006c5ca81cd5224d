/*
 * Runs row dragging for a BaseItemDraggableAdapter through ItemTouchHelper and tells the adapter
 * when a drag starts, moves and ends. canDrag decides for each holder. When an ItemDragInterceptor
 * is given, it alone answers; otherwise every view type except the adapter's header and footer
 * types may move. Long-press drag and swipe are both switched off, so a drag begins only when
 * ItemTouchHelper.startDrag is called for a holder. The flags from getMovementFlags then bound the
 * directions it can take.
 */
package com.jalvirex.android.quotation.views.adapter.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jalvirex.android.quotation.views.adapter.BaseItemDraggableAdapter;

/**
 * ItemTouchHelper callback that lets a BaseItemDraggableAdapter reorder its rows by drag. An
 * ItemDragInterceptor may say which holders can be dragged.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter mAdapter;
    private ItemDragInterceptor mInterceptor;

    /**
     * By default a drag may go in all four directions, and setDragMoveFlags can narrow that. The
     * END swipe flag is reported, but swipe gestures don't start while isItemViewSwipeEnabled
     * returns false.
     */
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter, ItemDragInterceptor interceptor) {
        mAdapter = adapter;
        mInterceptor = interceptor;
    }

    private boolean canDrag(RecyclerView.ViewHolder viewHolder) {
        if (mInterceptor != null) {
            return mInterceptor.isDrag(viewHolder);
        }
        int type = viewHolder.getItemViewType();
        return type != BaseItemDraggableAdapter.HEADER_VIEW && type != BaseItemDraggableAdapter.FOOTER_VIEW;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper also calls this with a null holder when a drag is released, hence the
        // null check. Only drag starts are forwarded to the adapter.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && canDrag(viewHolder)) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The base call runs first and resets the view's drag translation; only then is the
        // adapter told that the drag ended.
        if (canDrag(viewHolder)) {
            mAdapter.onItemDragEnd(viewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!canDrag(viewHolder)) {
            // Zero flags stop headers, footers and any holder the interceptor refuses from being
            // dragged.
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper call onMoved. A row trades places only with a row
        // of the same view type that may itself be dragged.
        return source.getItemViewType() == target.getItemViewType() && canDrag(target);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        // The base call handles layout positioning after the move, and the adapter then reorders
        // its data.
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public void setDragMoveFlags(int dragMoveFlags) {
        mDragMoveFlags = dragMoveFlags;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    /**
     * Says whether a holder is a row of the adapter and may be dragged.
     */
    public interface ItemDragInterceptor {
        boolean isViewCreateByAdapter(RecyclerView.ViewHolder holder);

        boolean isDrag(RecyclerView.ViewHolder holder);
    }
}
