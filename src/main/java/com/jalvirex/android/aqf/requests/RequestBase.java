/*
 * Base class for requests run by a scheduler. handler calls getJsonData with the stored param. The
 * subclass fills requestBean and calls doResponse, which sends it and routes the reply to
 * doDataAnalysis and any error to doErrorResponse. param and mAction are instance state, set
 * beforehand and read when the request runs and when its outcome arrives.
 */
package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class RequestBase implements CallBack.SchedulerCallBack {

    /**
     * Parameter key whose presence makes RequestHandler choose a socket request; its value becomes
     * the systemId header.
     */
    public static final String C_SYSTEM_ID_TYPE = "C_SYSTEM_ID_TYPE";

    protected RequestBean requestBean;

    protected Parameter param = null;

    protected ResponseAction mAction = null;

    /**
     * Implementations must set requestBean before calling doResponse, since doResponse sends
     * whatever requestBean holds.
     */
    public abstract void getJsonData(Parameter parameter, MessageAction action);

    /**
     * 请求模版
     */
    @Override
    public void handler(MessageAction action) {
        getJsonData(param, action);
    }

    /**
     * 请求第三方网络工具的方法
     *
     * @param action 调用的action对象
     */
    public void doResponse(final MessageAction action) {
        // Both are required: requestBean is what gets sent, and action receives the parsed result
        // or the error.
        if (requestBean == null || action == null) {
            throw new NullPointerException(" 请求参数不能为空 ");
        }
        requestBean.setIgnoreNetRepeatReq(true);
        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                doDataAnalysis(action, result);
            }

            @Override
            public void onErrorResponse(Exception e) {
                // mAction is read when the error arrives, not when the request is sent.
                doErrorResponse(e, action, mAction);
            }
        });
    }

    /**
     * 请求失败处理
     */
    public abstract void doErrorResponse(Exception error, MessageAction action, ResponseAction mAction);

    /**
     * 请求成功解析json
     */
    public abstract void doDataAnalysis(MessageAction action, JSONObject result);

}
