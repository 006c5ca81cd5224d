package jalvirex.com.push_ui_lib.provider.lisenter;

import com.jalvirex.im.push.code.data.model.TKConversationBean;

/**
 * 接收消息界面 item点击事件监听
 */

public interface OnPushConverstionItemCilckLisenter {


    /**
     *接收消息界面 item点击事件
     * @param bean
     * @return true:事件中断，不在传递，false:事件继续传递
     */
    boolean onItemCilck(TKConversationBean bean);
}
