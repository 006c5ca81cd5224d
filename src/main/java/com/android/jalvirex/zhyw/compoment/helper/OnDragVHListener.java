/*
 * Callbacks that let a view holder react to drag pick-up and release.
 */
package com.android.jalvirex.zhyw.compoment.helper;

public interface OnDragVHListener {
    //状态改变，选中
    void onItemSelected();

    //拖动结束，未选中状态
    void onItemFinish();
}
