/*
 * Sends a futures tick query to the /trd1 api, taking the market, command and version from a
 * FuturesHttpParameterUtil that collects the code and an optional begin/end window. The
 * comma-separated param is turned into that window in one of three modes, chosen by its third
 * part. Each malformed case ends the call with -4 before any request is sent. Replies are parsed
 * by TickDataParser.parseTicks with the code, response body and nextPageKey.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.TickDataParser;
import com.drateto.core.response.IResponseCallback;

/**
 * 查询框－期货－分笔
 *
 */
class TickFuturesRequest extends Request {

    /**
     * Only codes accepted by StockCatagoryUtil.futuresCode are sent; others fail with -4. nextPageKey
     * is only handed to the parser and is not part of the request.
     */
    public void send(final String code, String param, final String nextPageKey, final IResponseCallback callback){
        if(TextUtils.isEmpty(code) ||
                !StockCatagoryUtil.futuresCode(code)){
            if(callback != null){
                exceptionWithCode(callback,-4,"参数有误");
            }
            return;
        }

        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                if(callback!=null){
                    TickDataParser parser = new TickDataParser();
                    callback.callback(parser.parseTicks(code,response.method,null,nextPageKey));
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        FuturesHttpParameterUtil util = new FuturesHttpParameterUtil();
        util.setApi("/trd1").setCode(code);
        // With an empty param no begin or end is set, and the query goes out with just the api and
        // code.
        if(!TextUtils.isEmpty(param)) {
            String[] params = param.split(",");
            // A two-part param starting with "0" is padded to the latest-data mode, so "0,20" is
            // treated as "0,20,-1".
            if("0".equals(params[0]) && params.length < 3){
                params = (param + ",-1").split(",");
            }
            // Any other part count, such as one part or four, is rejected.
            if(params.length != 3){
                if(callback != null){
                    exceptionWithCode(callback,-4,"参数有误");
                }
                return;
            }

            // Latest mode accepts only a first part of "0" and requests the newest count+1
            // records: "0,20,-1" sets begin to -21 and end to -1.
            if("-1".equals(params[2])) {//最新情况
                if(!"0".equals(params[0])){
                    if(callback != null){
                        exceptionWithCode(callback,-4,"参数有误");
                    }
                    return;
                }
                try {
                    int s = Integer.parseInt(params[1]);
                    util.setBegin("-"+(s+1));
                    util.setEnd("-1");
                }catch (Exception e){
                    L.printStackTrace(e);
                    if(callback != null){
                        exceptionWithCode(callback,-4,"参数有误");
                    }
                    return;
                }
            }else if("0".equals(params[2])){//往后翻页
                // Forward paging starts at the given index: "100,20,0" sets begin to 100 and end
                // to 120.
                try {
                    int b = Integer.parseInt(params[0]);
                    int e = b + Integer.parseInt(params[1]);
                    util.setBegin("" + b);
                    util.setEnd("" + e);
                }catch (Exception e){
                    L.printStackTrace(e);
                    if(callback != null){
                        exceptionWithCode(callback,-4,"参数有误");
                    }
                    return;
                }
            }else{//往前翻页
                try {
                    // Backward paging ends at the given index and clamps the start at zero:
                    // "100,20,1" gives 80 to 100, and "10,20,1" gives 0 to 10.
                    int e = Integer.parseInt(params[0]);
                    int b = e - Integer.parseInt(params[1]);
                    b = b < 0 ? 0 : b;
                    util.setBegin("" + b);
                    util.setEnd("" + e);
                }catch (Exception e){
                    L.printStackTrace(e);
                    if(callback != null){
                        exceptionWithCode(callback,-4,"参数有误");
                    }
                    return;
                }
            }
        }
        get(util.getMarket(), util.getApi(),
                util.getCommand(), cb, util.getVersion());
    }
}
