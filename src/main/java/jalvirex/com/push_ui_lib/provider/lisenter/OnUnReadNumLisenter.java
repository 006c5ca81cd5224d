/*
 * Callback asking listeners to refresh a displayed unread message count.
 */
package jalvirex.com.push_ui_lib.provider.lisenter;

/**
 * 未读消息数刷新事件
 */

public interface OnUnReadNumLisenter {
    void notifyRefreshNum();
}
