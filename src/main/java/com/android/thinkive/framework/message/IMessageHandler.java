package com.android.thinkive.framework.message;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * A plugin: class Message&lt;funcNo&gt; that MessageService loads by name and asks for the reply JSON.
 */
public interface IMessageHandler {

    String handlerMessage(Context context, AppMessage appMessage);
}
