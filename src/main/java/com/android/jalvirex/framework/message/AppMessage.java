/*
 * Carries one message between modules: a numeric id, a JSON payload, optional source and target
 * module names, and slots filled later for the web view, a callback, a flag for passing the result
 * back to JavaScript, and the result itself. The three constructors chain down to the shortest, so
 * every message gets flowNo set to the current time in milliseconds. Two messages built in the
 * same millisecond share a flow number unless setFlowNo changes one. getCurActivity asks
 * JalvirexInitializer at call time instead of holding an activity.
 */
package com.android.jalvirex.framework.message;

import com.android.thinkive.framework.message.ICallBack;

import android.app.Activity;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.view.MyWebView;

import org.json.JSONObject;

public class AppMessage {
    private MyWebView webView;
    private String sourceModule;
    private String targetModule;
    private int msgId;
    private JSONObject content;
    private long flowNo;
    private ICallBack callBack;
    /**
     * Kept as a String, not a boolean; this class never interprets its value.
     */
    private String isJsCallBack;//是否回传给js
    private JSONObject result;
    /**
     * Source and target module stay null with this constructor.
     */
    public AppMessage(int msgId, JSONObject content){
        this.msgId = msgId;
        this.content = content;
        this.flowNo = System.currentTimeMillis();
    }

    public AppMessage(String targetModule, int msgId, JSONObject content){
        this(msgId, content);
        this.targetModule = targetModule;
    }

    /**
     * Chains through the target form, which chains to the id-and-content form, so flowNo is
     * stamped there before both module names are assigned.
     */
    public AppMessage(String sourceModule, String targetModule, int msgId, JSONObject content){
        this(targetModule, msgId, content);
        this.sourceModule = sourceModule;
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    public String getTargetModule() {
        return targetModule;
    }

    public void setTargetModule(String targetModule) {
        this.targetModule = targetModule;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public void setWebView(MyWebView webView) {
        this.webView = webView;
    }

    public long getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(long flowNo) {
        this.flowNo = flowNo;
    }

    public ICallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public String getIsJsCallBack() {
        return isJsCallBack;
    }

    public void setIsJsCallBack(String isJsCallBack) {
        this.isJsCallBack = isJsCallBack;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    /**
     * Not stored in the message: each call reads the current activity from the JalvirexInitializer
     * singleton.
     */
    public Activity getCurActivity(){
        return JalvirexInitializer.getInstance().getCurActivity();
    }

}
