/*
 * Builds one module message per helper, sends it through the module manager and delivers the
 * asynchronous reply to whichever callbacks are set. Configure with the chained init and set
 * methods first, then call(); call() sets the message number, parameters and reply callback on the
 * same message object and sends it. Calling it again on the same helper overwrites those fields.
 * Replies are rewritten by normalizeResult into the error_no, error_info and results shape that
 * MessageResultBean expects before the bean and JSON callbacks see them.
 */
package com.jalvirex.framework.support.message;

import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TkMoudleMsgHelper
{

    private ModuleMessage moduleMessage;

    private OnMoudleCallBack<String> strCallBack;
    private OnMoudleCallBack<MessageResultBean> beanCallBack;
    private OnMoudleCallBack<JSONObject> jsonCallBack;

    public TkMoudleMsgHelper()
    {
	getModuleMessage();
    }

    /**
     * Returns a fresh helper on every call, so no message or callbacks are shared between callers.
     */
    public static TkMoudleMsgHelper getInstance()
    {
	return new TkMoudleMsgHelper();
    }

    private ModuleMessage getModuleMessage()
    {
	// The field is assigned before setPublicParams runs, so the init methods it calls find a
	// message and do not come back here to create another.
	if(moduleMessage==null){
	    moduleMessage = new ModuleMessage();
	    setPublicParams("TKDefault", "*", 4);
	}
	return moduleMessage;
    }

    public TkMoudleMsgHelper initSourceModule(String sourceModule)
    {
	getModuleMessage().setFromModule(sourceModule);
	return this;
    }

    public TkMoudleMsgHelper initTargetModule(String targetModule)
    {
	getModuleMessage().setToModule(targetModule);
	return this;
    }

    public TkMoudleMsgHelper initAction(int action)
    {
	getModuleMessage().setAction(action);
	return this;
    }

    /**
     * The constructor path applies "TKDefault", "*" and 4 as defaults; calling this or the init
     * methods afterwards replaces them.
     */
    public TkMoudleMsgHelper setPublicParams(String sourceModule,String targetModule,int action){
	initSourceModule(sourceModule);
	initTargetModule(targetModule);
	initAction(action);
	return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackStr(OnMoudleCallBack<String> callBack)
    {
	this.strCallBack = callBack;
	return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackBean(OnMoudleCallBack<MessageResultBean> callBack)
    {
        this.beanCallBack = callBack;
	return this;
    }

    public TkMoudleMsgHelper setAsyncCallBackJsonObject(OnMoudleCallBack<JSONObject> callBack)
    {
        this.jsonCallBack = callBack;
	return this;
    }

    public void call(String msgNo,String param)
    {
	getModuleMessage().setMsgNo(msgNo);
	getModuleMessage().setParam(param);
	try
	{
	    // The string callback gets the raw reply before normalization. The bean and JSON callbacks
	    // share one try block, so an exception while parsing or running the bean callback also
	    // skips the JSON callback.
	    getModuleMessage().setModuleCallback(new ModuleCallback() {
		@Override
		public void onModuleMessageCallback(String retMsg) {
		    try {

			if (strCallBack!=null)strCallBack.onCallBack(retMsg);

			String message = normalizeResult(retMsg);

			if (beanCallBack!=null){
			    MessageResultBean resultBean = JsonParseUtil.parseJsonToObject(message, MessageResultBean.class);
			    beanCallBack.onCallBack(resultBean);
			}

			if (jsonCallBack!=null) jsonCallBack.onCallBack(new JSONObject(message));

		    }catch(Exception e){
			e.printStackTrace();
		    }

		}

	    });
	}
	catch (Throwable e)
	{
	    e.printStackTrace();
	}
	// Sending happens even if installing the callback threw, in which case the reply reaches no
	// callback.
	ModuleManager.getInstance().sendModuleMessage(getModuleMessage());
    }

    public void call(String msgNo,JSONObject jsonObject){
	try {
	    // A null object is sent as "{}".
	    if (jsonObject==null)jsonObject = new JSONObject();
	    call(msgNo,jsonObject.toString());
	}catch (Exception e){
	    e.printStackTrace();
	}
    }

    /**
     * Example: [{"a":1}] becomes {"error_no":0,"error_info":"","results":[{"a":1}]}. An object
     * without error_no, such as {"a":1}, keeps its own keys and also gains error_no 0, error_info
     * "" and results [{"a":1}]. An object that already has error_no is returned unchanged, and
     * text that does not parse is returned as it was.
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
