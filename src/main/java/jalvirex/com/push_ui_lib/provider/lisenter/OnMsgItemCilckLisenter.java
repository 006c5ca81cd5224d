package jalvirex.com.push_ui_lib.provider.lisenter;

import com.jalvirex.im.push.message.ListTextMessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;
import com.jalvirex.im.push.message.TemplateMessageBean;
import com.jalvirex.im.push.message.TextMessageBean;

/**
 * 消息界面item点击事件传递监听
 */

public interface OnMsgItemCilckLisenter {


    /**
     * 文本内容的消息，点击事件
     * @param bean
     * @return true:事件中断，不在传递，false:事件继续传递
     */
    boolean onTxtMsgItemCilck(TextMessageBean bean);

    /**
     * 图文内容的消息，点击事件
     * @param bean
     * @return true:事件中断，不在传递，false:事件继续传递
     */
    boolean onImgMsgItemCilck(RichtxtMessageBean bean, int position);

    /**
     * 列表内容的消息，点击事件
     * @param bean
     * @return true:事件中断，不在传递，false:事件继续传递
     */
    boolean onListTxtMsgItemCilck(ListTextMessageBean bean);

    /**
     * 模板消息内容的消息，点击事件
     * @param bean
     * @return true:事件中断，不在传递，false:事件继续传递
     */
    boolean onTemplateMsgItemCilck(TemplateMessageBean bean);
}
