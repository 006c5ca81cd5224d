/*
 * Pushes JSON content into a loaded web view by evaluating the page's callMessage JavaScript
 * function. The helper holds one AppMessage whose message id and flow number are written into the
 * content as funcNo and flowNo. When a callback is given, it is registered with the web view's H5
 * callback manager under the flow number, and callMessage receives a second argument of 1.
 */
package com.jalvirex.framework.support.message;

import com.android.jalvirex.framework.js.ICallBack;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class TkSendH5MsgHelper
{

    private MyWebView webView;

    private AppMessage appMessage;

    public static TkSendH5MsgHelper getInstance()
    {
	return new TkSendH5MsgHelper();
    }

    private AppMessage getAppMessage()
    {
	if(appMessage==null){
	    appMessage = new AppMessage("TKDefault", "", -1, null);
	}
	return appMessage;
    }

    public TkSendH5MsgHelper initFlowNo(long flowNo)
    {
	getAppMessage().setFlowNo(flowNo);
	return this;
    }

    public TkSendH5MsgHelper initSourceModule(String sourceModule)
    {
	getAppMessage().setSourceModule(sourceModule);
	return this;
    }

    public TkSendH5MsgHelper initTargetModule(String targetModule)
    {
	getAppMessage().setTargetModule(targetModule);
	return this;
    }

    public TkSendH5MsgHelper initTargetWebView(MyWebView webview)
    {
	webView = webview;
	return this;
    }

    public void sendTo(MyWebView webview,int msgId,JSONObject content){
	sendToForCallBack(webview,msgId,content,null);
    }

    public void sendTo(MyWebView webView,JSONObject content){
	sendTo(webView,-1,content);
    }

    public void sendToForCallBack(MyWebView webview,int msgId, JSONObject content,ICallBack callBack){
        // Nothing is sent to a missing web view or to one that has not finished loading.
        if (webview==null||!webview.isLoadComplete())return;
        if (content==null)content = new JSONObject();
	initTargetWebView(webview);
        getAppMessage().setMsgId(msgId);
        // A flow number of zero or less is replaced by the current time in milliseconds; once it
        // is set, later sends on the same helper reuse it, and so share the callback key.
        if (getAppMessage().getFlowNo()<=0) getAppMessage().setFlowNo(System.currentTimeMillis());
        getAppMessage().setContent(content);
        try {
            // These keys are written into the caller's own content object, so the caller's JSON is
            // changed.
            content.put("funcNo",getAppMessage().getMsgId());
            content.put("flowNo",getAppMessage().getFlowNo());
        }catch (JSONException e){
            e.printStackTrace();
        }
        if (callBack!=null){
            webview.getH5CallBackManager().registerCallBack(getAppMessage().getFlowNo()+"",callBack);
            webview.loadUrl("javascript:callMessage(" + content.toString() + ",1)");
        }else {
            webview.loadUrl("javascript:callMessage(" + content.toString() + ")");
        }
    }

}
