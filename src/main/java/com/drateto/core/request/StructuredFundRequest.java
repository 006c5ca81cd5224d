/*
 * Queries structured-fund data on the "nf" market; the caller picks the endpoint by passing one of
 * the path constants, or any path, to sendV1 or one of the sendV2 overloads. Every method sends
 * Token and Symbol, and the v2 variants add src. All of them parse the response body with
 * JsonParser2.parseResponse, so the same generic result comes back whichever endpoint was chosen.
 * Parse failures go to deliverHttpError and transport errors go to deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 结构式基金—结构式基金请求
 */
public class StructuredFundRequest extends F10Request {
    /**
     * Endpoint paths meant to be passed as the path argument of the send methods; the class itself
     * never reads them.
     */
    public static final String INFO_PATH = "/fndclassinfo";//结构式基金－结构化产品简介
    public static final String STOCK_PRE_PATH = "/fndclassstockpre";//结构式基金－股本变动
    public static final String FORECAST_PATH = "/fndclassforcast";//结构式基金－业绩预测
    public static final String SUB_REDINFO_PATH = "/fndclasssubredinfo";//结构式基金－分级赎回条款
    public static final String MERGE_SPLIT_PATH = "/fndclassmergesplit";//结构式基金－合并与分拆
    public static final String CONVERTED_PATH = "/fndclassconverted";//结构式基金－转股情况
    public static final String MASTER_RATE_PATH = "/fndclassmasterrate";//结构式基金－母基金净值


    public StructuredFundRequest(){
    }

    /**
     * Passes both strings straight to the matching F10Request constructor, which decides what they
     * configure.
     */
    public StructuredFundRequest(String test1,String test2){
        super(test1,test2);
    }


    /**
     * 查询接口服务v1版本的请求方式
     * @param path 接口服务路径
     * @param symbol 股票代号
     * @param callback 响应回调
     * */
    public void sendV1(String path,String symbol,IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    // Precondition: callback is non-null, because it is called without a check
                    // once parsing succeeds.
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    // On malformed JSON the stack trace is logged and the raw HttpData goes to
                    // deliverHttpError rather than a parsed result.
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);

            }
        };

        // v1 requests carry no src parameter; the version travels only as the "v1" argument of
        // get.
        String[][] paras={
            {"Token",AppInfo.userNumber},
            {"Symbol",symbol}
        };
        get("nf", path, paras, cb, "v1");
    }

    /**
     * 查询接口服务v2版本的请求方式
     * @param path 接口服务路径
     * @param symbol 股票代号
     * @param callback 响应回调
     * */
    public void sendV2(String path,String symbol,IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);

            }
        };

        // src is taken from the inherited source field at call time.
        String[][] paras={
            {"Token",AppInfo.userNumber},
            {"Symbol",symbol},
            {"src",source}
        };
        get("nf", path, paras, cb, "v2");
    }

    /**
     * 查询接口服务v2版本的请求方式
     * @param path 接口服务路径
     * @param symbol 股票代号
     * @param srcId 版本id
     * @param callback 响应回调
     * */
    public void sendV2(String path,String symbol,String srcId,IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);

            }
        };

        // Identical to the three-argument sendV2, except src comes from srcId, letting a caller
        // override the inherited source for one request.
        String[][] paras={
            {"Token",AppInfo.userNumber},
            {"Symbol",symbol},
            {"src",srcId}
        };
        get("nf", path, paras, cb, "v2");
    }

}
