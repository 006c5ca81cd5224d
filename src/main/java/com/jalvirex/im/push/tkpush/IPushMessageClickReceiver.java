package com.jalvirex.im.push.tkpush;

import android.content.Context;

import com.jalvirex.im.push.TKNotificationMessage;

/**
 * 推送消息点击事件的回调接口
 */
public interface IPushMessageClickReceiver {

    /**
     * 点击推送消息回调函数
     *
     * @param notificationMessage 消息内容
     */
    void onNotificationMessageClicked(Context context, TKNotificationMessage notificationMessage);

}
