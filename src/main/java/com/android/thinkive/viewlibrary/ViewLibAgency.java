/*
 * Registers itself with ModuleManager under "view_lib" and routes incoming app messages by id to a
 * handler. The holder class creates the single instance lazily on the first getInstance call. init
 * must run before any messages arrive. Only id 50279 has a handler; any other id returns null.
 */
package com.android.thinkive.viewlibrary;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.viewlibrary.message.handler.Message50279;

public class ViewLibAgency implements IModule{

    public static final String MODULE_NAME = "view_lib";

    /**
     * 多线程情况下不用加锁，自动保证内存中只有一份实例,懒加载,但必须在使用时才进行实例化
     */
    private static final class Holder {

        /**
         * 必须要使用时才进行初始化
         */
        private static final ViewLibAgency INSTANCE = new ViewLibAgency();
    }

    private ViewLibAgency(){

    }

    public static synchronized ViewLibAgency getInstance(){
        return Holder.INSTANCE;
    }


    public void init(){
        ModuleManager.getInstance().registerModule(this,MODULE_NAME);
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        IMessageHandler handler = null;
        // A new handler is created for each message and run with the context from
        // JalvirexInitializer. Its string result becomes the reply.
        switch (appMessage.getMsgId()) {
            case 50279:
                handler = new Message50279();
                break;
        }
        return handler!=null?handler.handlerMessage(JalvirexInitializer.getInstance().getContext(), appMessage):null;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }
}
