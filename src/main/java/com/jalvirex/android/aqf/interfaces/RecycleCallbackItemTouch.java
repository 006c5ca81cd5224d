/*
 * Reports drag moves and swipe dismissals by adapter position, plus finger release.
 */
package com.jalvirex.android.aqf.interfaces;

/**
 * RecyclerView 拖动排序、滑动删除的回调。
 */
public interface RecycleCallbackItemTouch {

    void itemTouchOnMove(int oldPosition, int newPosition);

    void onItemDismiss(int position);

    void onFingerUp();
}
