/*
 * Builds a tick query for a symbol through QuoteRequestBuilder and sends it with requestWithArgs
 * under the token /giservice/tick, parsing the reply with ResponseParser.parseTick. The optional
 * dateRange is translated into a query string before the symbol and token are set.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart.ResponseParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.CodeUtil;
import com.drateto.core.util.QuoteRequestBuilder;

/**
 * 查询框－外盘-分笔
 *
 */
class TickExchangeRequest extends Request {


    public void send(final String symbol,String dateRange,String dateStart, final IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                if(callback!=null){
                    ResponseParser parser = new ResponseParser();
                    callback.callback(parser.parseTick(response));
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };

        QuoteRequestBuilder builder = new QuoteRequestBuilder();
        if(!TextUtils.isEmpty(dateRange)){
            // dateRange must split into exactly three comma-separated parts; otherwise the call
            // ends with -4 and nothing is sent. An empty dateRange skips this step and sets no
            // param.
            String[] param = dateRange.split(",");
            if(param.length != 3){
                if(callback != null){
                    exceptionWithCode(callback,-4,"参数有误");
                }
                return;
            }
            try{
                StringBuilder sb = new StringBuilder();
                // When the first part is "0", only the count is used: "0,50,1" becomes
                // "start=-50".
                if("0".equals(param[0])){ //K 线收盘，没有往前翻页
                    sb.append("start=-");
                    sb.append(param[1]);
                }else{  //收市，有往前翻页
                    // Otherwise the first part is a timestamp formatted as yyyyMMdd-HHmmss. A
                    // third part of "1" gives start=-count plus end_time, and anything else gives
                    // start=2&count=..&begin_time=... For example, "T,50,0" yields
                    // start=2&count=50&begin_time= followed by the formatted T.
                    if("1".equals(param[2])){
                        sb.append("start=-");
                        sb.append(param[1]);
                        sb.append("&");
                        sb.append("end_time=");
                        sb.append(CodeUtil.formatTimestamp(param[0],"yyyyMMdd-HHmmss"));
                    }else{
                        sb.append("start=2&");
                        sb.append("count=");
                        sb.append(param[1]);
                        sb.append("&");
                        sb.append("begin_time=");
                        sb.append(CodeUtil.formatTimestamp(param[0],"yyyyMMdd-HHmmss"));
                    }
                }
                builder.setParam(sb.toString());
            }catch (Exception e){
                L.printStackTrace(e);
                if(callback != null){
                    exceptionWithCode(callback,-4,"参数有误");
                }
                return;
            }
        }
        builder.setSymbol(symbol).setToken("/giservice/tick");
        requestWithArgs(builder,cb);
    }
}
