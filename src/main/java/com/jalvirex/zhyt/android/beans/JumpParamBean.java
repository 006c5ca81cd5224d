/*
 * Data holder for four text jump parameters: a message number, a source module, a target module
 * and an action. All four start as null and are stored as given, with no checks.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * The jump parameters of an ad or menu item: the module message to send.
 */
public class JumpParamBean {
    /**
     * msgNo is text, not an int, so a value such as 007 keeps its leading zeros.
     */
    private String msgNo;
    private String sourceModule;
    private String toModule;
    private String action;

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    public String getToModule() {
        return toModule;
    }

    public void setToModule(String toModule) {
        this.toModule = toModule;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
