/*
 * Closes any on-screen keyboard in answer to a message. The close is posted to the framework's
 * main-thread handler, which shuts the custom keyboard and then the older one. The handler returns
 * success at once, without waiting for the close to run.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard2.TkKeyboardManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 关闭屏幕键盘
 */
public class Message50211 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // Fetched before posting so the Runnable captures it; when it is null, only the custom
        // keyboard is closed.
        final KeyboardManager keyboardManager = KeyboardManager.getInstance();
        //在主线程中关闭键盘
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
				//关闭自制键盘
                TkKeyboardManager.builder(context).close();
				//关闭旧版键盘
                if (keyboardManager != null) {
                    keyboardManager.dismiss();
                }
            }
        });
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
