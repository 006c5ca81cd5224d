/*
 * Handles H5 message 70013 by calling PushHelper.closeAllPushActivity(true) to close the message
 * box screens, then replying with result code 1.
 */
package jalvirex.com.push_ui_lib.provider.h5;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.im.push.code.utils.LogUtils;

import jalvirex.com.push_ui_lib.PushHelper;

/**
 * 退出
 */
public class Message70013 implements IMessageHandler {

    private static final String TAG = "Message70013";

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        //退出消息盒子
        PushHelper.getInstance().closeAllPushActivity(true);
        LogUtils.d(TAG, "关闭消息盒子界面");
        // The reply is code 1 with no info or result, regardless of what the close did.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);

    }





}
