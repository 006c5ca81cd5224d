/*
 * Registers itself with the framework module manager under a given name and forwards messages
 * aimed at that name to the module named hqDispatcher. Both message paths compare the target with
 * the remembered name, rewrite the target and resend through the framework. Messages for any other
 * target are dropped, and app messages then get an empty string back. Forwarding starts only after
 * regProxy has stored a name.
 */
package com.jalvirex.android.quotation.utils.agent;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.aqf.utils.VerifyUtils;

public class HQModuleProxy implements IModule {
    private String tagModule = "hqDispatcher";
    private static String mModuleName;
    private static HQModuleProxy hqModuleProxy;
    private HQModuleProxy(String moduleName) {
        ModuleManager.getInstance().registerModule(this, moduleName);
    }

    /**
     * Does nothing when any module is already registered under the name, so a repeated call
     * neither re-registers nor changes the remembered name.
     */
    public static void regProxy(String moduleName) {
        if (ModuleManager.getInstance().getModule(moduleName) == null) {
            hqModuleProxy = new HQModuleProxy(moduleName);
            mModuleName = moduleName;
        }
    }

    public static void unRegProxy(String moduleName) {
        if (ModuleManager.getInstance().getModule(moduleName) != null) {
            ModuleManager.getInstance().unRegisterModule(moduleName);
            hqModuleProxy = null;
        }
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        if (!VerifyUtils.isEmptyStr(mModuleName) && mModuleName.equals(appMessage.getTargetModule())) {
            appMessage.setTargetModule(tagModule);
            return MessageManager.getInstance(JalvirexInitializer.getInstance()
                    .getContext()).sendMessage(appMessage);
        }
        return "";
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        if (!VerifyUtils.isEmptyStr(mModuleName) && mModuleName.equals(moduleMessage.getToModule())) {
            moduleMessage.setToModule(tagModule);
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } else {
            return;
        }
    }
}
