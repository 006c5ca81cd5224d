/*
 * A singleton module registers under "handler" and acts only on message "902", which triggers
 * CommonUtils.loginMessagePush. Other message numbers are ignored, and AppMessages get a null
 * reply.
 */
package com.jalvirex.zhyt.android.dispatcher;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.zhyt.android.utils.CommonUtils;

public class HandlerDispatcher implements IModule{

    private  static final String MODULE_NAME = "handler";

    /**
     * Each call to this constructor registers the new instance under the same module name.
     */
    public HandlerDispatcher(){
        ModuleManager.getInstance().registerModule(this,MODULE_NAME);
    }

    private static class HandlerDispatcherHolder {
        private final static HandlerDispatcher INSTANCE = new HandlerDispatcher();
    }

    public static HandlerDispatcher getInstance() {
        return HandlerDispatcherHolder.INSTANCE;
    }

    @Override
    public void onModuleMessage(ModuleMessage message) {
        String msgNo = message.getMsgNo();
        // Only "902" has a case; any other number falls through and nothing happens.
        switch (msgNo) {
            case "902":
                CommonUtils.loginMessagePush();
                break;
        }
    }


    @Override
    public String onMessageReceive(AppMessage message) {
        return null;
    }
}
