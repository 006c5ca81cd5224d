/*
 * ItemTouchHelper callback that lets RecyclerView items be reordered by long-press drag and, when
 * enabled, removed by swipe, passing every change to a RecycleCallbackItemTouch. getMovementFlags
 * builds the allowed drag directions from the list or grid style. canDropOver refuses any move
 * that involves a position listed in dropOver. onMove, onSwiped and onSelectedChanged forward
 * positions and the end of a gesture to the callback. Swipe stays off until setCanSwipe(true) is
 * called.
 */
package com.jalvirex.android.quotation.views.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jalvirex.android.aqf.interfaces.RecycleCallbackItemTouch;

public class RecycleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final int DRAG_FLAGS_LIST = 1;    //列表样式
    public static final int DRAG_FLAGS_GRID = 2;    //九宫格样式
    private RecycleCallbackItemTouch callbackItemTouch;
    /**
     * Adapter positions that may neither be dragged onto nor dragged away; null means there are no
     * such positions.
     */
    private int[] dropOver;

    private int dragFlag = DRAG_FLAGS_LIST;
    private int actionState = ItemTouchHelper.DOWN;
    /**
     * 设置长按拖拽是否开启
     */
    private boolean isLongPressDragEnabled = true;
    /**
     * 设置左右滑动是否开启
     */
    private boolean isCanSwipe = false;

    public RecycleItemTouchHelperCallback(RecycleCallbackItemTouch callbackItemTouch, int dragFlag, int actionState) {
        this.callbackItemTouch = callbackItemTouch;
        this.dragFlag = dragFlag;
        this.actionState = actionState;
    }

    /**
     * @param callbackItemTouch
     * @param dragFlag          拖拽动画样式
     * @param actionState       可操作方向
     * @param dropOver          不可被占位的item
     */
    public RecycleItemTouchHelperCallback(RecycleCallbackItemTouch callbackItemTouch, int dragFlag, int actionState, int[] dropOver) {
        this.callbackItemTouch = callbackItemTouch;
        this.dragFlag = dragFlag;
        this.actionState = actionState;
        this.dropOver = dropOver;
    }

    /**
     * 是否可拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    /**
     * 是否可滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }


    /**
     * 设置拖拽的时候的动画样式和滑动删除的方式
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any dragFlag other than the two constants falls back to the list directions, up and
        // down.
        int drag;
        if (DRAG_FLAGS_LIST == dragFlag) {
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else if (DRAG_FLAGS_GRID == dragFlag) {
            drag = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // makeFlag shifts the direction mask into the bits of the given action state; that state
        // comes from the constructor, not from the drag style.
        return makeFlag(actionState, drag);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        if (dropOver == null) {
            return super.canDropOver(recyclerView, current, target);
        }
        boolean canDropOver = false;
        // Example with dropOver {0}: moving item 3 onto item 0 is refused, and so is moving item 0
        // onto any item, because a match on either position is enough.
        for (int pos : dropOver) {
            if (target.getAdapterPosition() == pos || current.getAdapterPosition() == pos) {
                canDropOver = true;
                break;
            }
        }
        return !canDropOver && super.canDropOver(recyclerView, current, target);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move happened, so the callback has to
        // update the adapter for the two positions it receives.
        callbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callbackItemTouch.onItemDismiss(viewHolder.getAdapterPosition());
    }


    /**
     * 选中状态回到空闲时回调手指抬起
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The idle state follows the end of a drag or swipe, which is when onFingerUp fires.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            callbackItemTouch.onFingerUp();
        }
    }

    /**
     * 是否可以长按拖拽.
     *
     * @param isLongPressDragEnabled true 可以拖拽
     */
    public void setLongPressDragEnabled(boolean isLongPressDragEnabled) {
        this.isLongPressDragEnabled = isLongPressDragEnabled;
    }

    /**
     * 是否可以响应左右滑动.
     *
     * @param canSwipe true 可以滑动
     */
    public void setCanSwipe(boolean canSwipe) {
        this.isCanSwipe = canSwipe;
    }
}
