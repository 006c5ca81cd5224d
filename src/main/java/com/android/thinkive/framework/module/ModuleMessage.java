package com.android.thinkive.framework.module;

/**
 * Mutable carrier for one message between modules, holding sender and target names, an action
 * code, a message number, a flow number, a string parameter and an optional callback. Until set,
 * the action and flow number are 0 and the object fields are null.
 */
public class ModuleMessage {
    private ModuleCallback moduleCallback;
    private String fromModule;
    /**
     * H5FragmentModule uses this value as its web view name and as the lookup key passed to
     * H5ModuleActivity.
     */
    private String toModule;
    private int action;
    private String msgNo;
    private long flowNo;
    /**
     * Kept as a string, so any structure inside it is up to sender and receiver.
     */
    private String param;

    public ModuleCallback getModuleCallback() {
        return moduleCallback;
    }

    public void setModuleCallback(ModuleCallback moduleCallback) {
        this.moduleCallback = moduleCallback;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getFromModule() {
        return fromModule;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public String getToModule() {
        return toModule;
    }

    public void setToModule(String toModule) {
        this.toModule = toModule;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public long getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(long flowNo) {
        this.flowNo = flowNo;
    }
}
