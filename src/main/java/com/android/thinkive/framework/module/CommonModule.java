/*
 * Keeps a list of message numbers and can check whether a number is in it, while both module
 * callbacks do nothing and return no reply.
 */
package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.message.AppMessage;

public class CommonModule implements IModule {
    private int[] msgIds;

    /**
     * Replaces the stored list rather than adding to it; calling with no arguments leaves an empty
     * array.
     */
    public void addMsgToInterrupter(int... msgs) {
        msgIds = msgs;
    }

    /**
     * Scans the array in order and returns false when it is null or empty.
     */
    private boolean containsMsg(int msgNo) {
        if (msgIds != null && msgIds.length > 0) {
            for (int i = 0; i < msgIds.length; i++) {
                if (msgIds[i] == msgNo) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String onMessageReceive(AppMessage msg) {
        return null;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }
}
