package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * A module registered with ModuleManager by name: it receives module messages and the plugin
 * messages addressed to it.
 */
public interface IModule {

    void onModuleMessage(ModuleMessage message);

    String onMessageReceive(AppMessage message);
}
