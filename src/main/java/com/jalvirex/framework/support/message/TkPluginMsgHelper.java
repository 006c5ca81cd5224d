/*
 * Sends a plugin message through the message manager and returns its synchronous result string,
 * while also delivering any later asynchronous result to the registered callbacks. Each helper
 * owns one TkAppMessage created with source "TKDefault", an empty target and id -1. The chained
 * init methods configure that message, and call() then sets the id, content and callback and sends
 * it. callBean and callJsonObject parse the synchronous return of call(), whereas the set callback
 * methods receive the asynchronous result. Both paths use normalizeResult to give results the
 * error_no, error_info and results shape of MessageResultBean.
 */
package com.jalvirex.framework.support.message;

import android.app.Activity;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.view.MyWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TkPluginMsgHelper
{

    private TkAppMessage appMessage;

    private OnPlugCallBack<String> strCallBack;
    private OnPlugCallBack<MessageResultBean> beanCallBack;
    private OnPlugCallBack<JSONObject> jsonCallBack;

    public TkPluginMsgHelper()
    {
	getAppMessage();
    }

    public static TkPluginMsgHelper getInstance()
    {
	return new TkPluginMsgHelper();
    }

    private TkAppMessage getAppMessage()
    {
	if(appMessage==null){
	    appMessage = new TkAppMessage("TKDefault", "", -1, null);
	}
	return appMessage;
    }

    public TkPluginMsgHelper initFlowNo(long flowNo)
    {
	getAppMessage().setFlowNo(flowNo);
	return this;
    }

    public TkPluginMsgHelper initWebView(MyWebView webview)
    {
	getAppMessage().setWebView(webview);
	return this;
    }

    public TkPluginMsgHelper initIsJsCallBack(String isJsCallBack)
    {
	getAppMessage().setIsJsCallBack(isJsCallBack);
	return this;
    }

    public TkPluginMsgHelper initSourceModule(String sourceModule)
    {
	getAppMessage().setSourceModule(sourceModule);
	return this;
    }

    public TkPluginMsgHelper initTargetModule(String targetModule)
    {
	getAppMessage().setTargetModule(targetModule);
	return this;
    }

    /**
     * A null activity falls back to the initializer's current activity inside TkAppMessage.
     */
    public TkPluginMsgHelper initCurActivity(Activity curActivity)
    {
	getAppMessage().setCurActivity(curActivity);
	return this;
    }

    public TkPluginMsgHelper setAsyncCallBackStr(OnPlugCallBack<String> callBack)
    {
	this.strCallBack = callBack;
	return this;
    }

    public TkPluginMsgHelper setAsyncCallBackBean(OnPlugCallBack<MessageResultBean> callBack)
    {
	this.beanCallBack = callBack;
	return this;
    }

    public TkPluginMsgHelper setAsyncCallBackJsonObject(OnPlugCallBack<JSONObject> callBack)
    {
	this.jsonCallBack = callBack;
	return this;
    }

    public String call(int msgID,JSONObject content)
    {
	try {
	    if (content==null) content  = new JSONObject();
	    getAppMessage().setMsgId(msgID);
	    getAppMessage().setContent(content);
	    getAppMessage().setCallBack(new ICallBack() {
		@Override
		public void callback(Object result) {

		    // Only JSONObject and String results are handled; any other type, or an empty string,
		    // ends the callback before any listener runs.
		    String message = null;

		    if (result instanceof JSONObject){
			message = ((JSONObject) result).toString();
		    }else if (result instanceof String) {
			message = (String) result;
		    }
		    if (TextUtils.isEmpty(message)) return;

		    // The string listener gets the text before normalization; the bean and JSON listeners
		    // get the normalized form.
		    if (strCallBack!=null)strCallBack.onCallBack(message);

		    message = normalizeResult(message);

		    // Each listener has its own try block, so a bean parse failure does not stop the JSON
		    // listener.
		    try {
			if(beanCallBack!=null){
			    MessageResultBean resultBean = JsonParseUtil.parseJsonToObject(message,MessageResultBean.class);
			    beanCallBack.onCallBack(resultBean);
			}
		    }catch (Exception e){
			 e.printStackTrace();
		    }

		    try {
			if(jsonCallBack!=null){
			    jsonCallBack.onCallBack(new JSONObject(message));
			}
		    }catch (Exception e){
			 e.printStackTrace();
		    }

		}
	    });
	    return MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendMessage(getAppMessage());
	}catch (Exception e){
	    e.printStackTrace();
	}
	// Reached only when building or sending threw; it returns the manager's error reply built with
	// code -1.
	return MessageManager.getInstance(JalvirexInitializer.getInstance().getContext()).buildMessageReturn(-1,null,null);
    }

    public MessageResultBean callBean(int msgID,JSONObject content)
    {
	String message = call(msgID,content);
	// The synchronous reply is normalized here because call() returns it raw; a bare array
	// therefore ends up in the bean's results list.
	message = normalizeResult(message);
	return JsonParseUtil.parseJsonToObject(message, MessageResultBean.class);
    }

    public JSONObject callJsonObject(int msgID,JSONObject content){
	try {
	    String message = call(msgID,content);
	    // Unlike callBean, no normalization is done here, and text that does not parse yields an
	    // empty object.
	    return new JSONObject(message);
	}catch (Exception e){
	    e.printStackTrace();
	}
	return new JSONObject();
    }

    /**
     * Same rules as the module helper's version: an array is wrapped as results with error_no 0,
     * an object without error_no gains the three keys with itself as the single result, and
     * unparsable text comes back unchanged.
     */
    private String normalizeResult(String message) {
	try {
	    Object jsonTokener = new JSONTokener(message).nextValue();
	    if(jsonTokener instanceof JSONArray){
	        JSONObject json = new JSONObject();
	        json.put("error_no", 0);
	        json.put("error_info", "");
	        json.put("results", jsonTokener);
	        message = json.toString();
	    }else {
	        JSONObject json = new JSONObject(message);
	        if(!json.has("error_no")){
	            json.put("error_no", 0);
	            json.put("error_info", "");
	            JSONArray jsonArray = new JSONArray();
	            jsonArray.put(jsonTokener);
	            json.put("results", jsonArray);
	            message = json.toString();
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return message;
    }
}
