package com.android.thinkive.framework.module;

/**
 * The answer of a module message's receiver.
 */
public interface ModuleCallback {

    void onModuleMessageCallback(String result);
}
