/*
 * Contract a host implements to supply BaseMessageViewHolder instances for rich-text, plain-text
 * and custom push message items; both item getters receive the message type name.
 */
package jalvirex.com.push_ui_lib.provider;

import jalvirex.com.push_ui_lib.module.chat.holder.BaseMessageViewHolder;

public interface IPushMsgItemView extends BasePsuMsgItemView{

    /**
     * 获得图文Item项目ViewHolder
     */
    BaseMessageViewHolder getRichTxtView(String msg_Type_Name);

    /**
     * 获得文字Item项目ViewHolder
     */
    BaseMessageViewHolder getTxtItemView(String msg_Type_Name);

    /**
     * @des 针对推送消息创建的自定义View
     */
    BaseMessageViewHolder setCustomView();
}
