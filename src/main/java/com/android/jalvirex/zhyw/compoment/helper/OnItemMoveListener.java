package com.android.jalvirex.zhyw.compoment.helper;

/**
 * Implemented by the adapter to reorder its data during a drag.
 */
public interface OnItemMoveListener {


    /**
     * 拖动时被调用
     * @param fromPosition 开始位置
     * @param toPosition 拖动到的位置
     */
    public void onItemMove(int fromPosition, int toPosition);
}
