/*
 * Callback that receives a new unread-message count.
 */
package com.jalvirex.im.push.listener;

public interface OnUnReadNumLisenter {
    void notifyRefreshNum(int unReadNum);
}
