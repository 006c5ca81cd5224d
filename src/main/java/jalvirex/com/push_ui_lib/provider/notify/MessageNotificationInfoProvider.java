package jalvirex.com.push_ui_lib.provider.notify;

import com.jalvirex.im.push.TKNotificationMessage;

/**
 * 消息提醒 配置接口定制
 * 拦截器提供的是底层的信息，如果UI参数还需要提供定制，可以通过此接口定制后传给外部
 */

public interface MessageNotificationInfoProvider {


    /**
     * 获取消息是否需要发出通知
     * @param notification
     * @return
     */
    boolean isMsgNotifyAllowed(TKNotificationMessage notification);

    /**
     * 获取消息是否需要声音
     * @param notification
     * @return
     */
    boolean isMsgSoundAllowed(TKNotificationMessage notification);

    /**
     * 获取消息是否需要震动
     * @param notification
     * @return
     */
    boolean isMsgVibrateAllowed(TKNotificationMessage notification);

    /**
     * 获取通知ICON
     * @param notification
     * @return
     */
    int getSmallIcon(TKNotificationMessage notification);

    /**
     * 获取通知标题
     * @param notification
     * @return
     */
    String getTitle(TKNotificationMessage notification);

    /**
     * 获取通知最新消息内容
     * @param notification
     * @return
     */
    String getLatestText(TKNotificationMessage notification);

    /**
     * 获取通知显示消息内容
     * @param notification
     * @return
     */
    String getDisplayedText(TKNotificationMessage notification);

}
