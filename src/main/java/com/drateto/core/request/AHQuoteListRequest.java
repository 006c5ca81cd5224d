/*
 * Requests an AH quote list page from "/ahquotelist" and hands the parsed AHQuoteListResponse to
 * the callback. send validates the parameter and uses API v1, or v2 when the parameter ends with
 * "#". The market set comes from the default permission. sendV2 rewrites a begin,end,... parameter
 * into begin,count,... and routes it through send with the "#" marker. Results and errors return
 * only through the supplied callback.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.AHQuoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.AHQuoteListResponse;
import com.drateto.core.response.IResponseCallback;

public class AHQuoteListRequest extends Request {
    
    public void send(String param, final IResponseCallback callback) {
        if (TextUtils.isEmpty(param)) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                if (callback != null) {
                    // The parsed list is completed from two response headers: nextPageKey takes
                    // the "pages" header and updateTime the "totalcount" header.
                    AHQuoteListResponse response = new AHQuoteParser().parseQuoteList(httpData.method);
                    response.nextPageKey = httpData.headers.get("pages");
                    response.updateTime = httpData.headers.get("totalcount");
                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String version = "v1";
        // A trailing "#" selects API v2, but replace strips every "#" in the string, not only the
        // last one, so "a#b#" is sent as "ab".
        if (param.endsWith("#")) {
            param = param.replace("#", "");
            version = "v2";
        }

        String permission = MarketPermission.getInstance().getDefaultPermission();
        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Param", param},
                {"permis", permission},};

        get(MarketPermission.getInstance().getMarket(permission),
                "/ahquotelist", params, requestCallback, version);
    }

    public void sendV2(String param, final IResponseCallback callback) {
        if (TextUtils.isEmpty(param)) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // split drops trailing empty tokens, so "1,5,," yields two tokens and fails the length
        // check.
        String[] arParam = param.split(",");
        if(arParam.length<4 ||
                TextUtils.isEmpty(arParam[0]) || TextUtils.isEmpty(arParam[1])){
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Integer.parseInt throws NumberFormatException on non-numeric begin or end, which is
        // reported as a parameter error.
        int Begin;
        int end;
        try {
            Begin = Integer.parseInt(arParam[0]);
            end = Integer.parseInt(arParam[1]);
        } catch (NumberFormatException e) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }
        // The second field becomes an inclusive count: begin 10 and end 29 give 29-10+1 = 20.
        arParam[1] = (end-Begin+1)+"";

        StringBuilder sb = new StringBuilder();
        int size = arParam.length-1;
        // Rebuilds the comma-joined string with the new count, putting a comma after every token
        // but the last, so "10,29,a,b" becomes "10,20,a,b".
        for(int i=0; i<arParam.length; ++i){
            String s = arParam[i];
            if(i<size){
                sb.append(s);
                s = ",";
            }
            sb.append(s);
        }
        String newParam = sb.toString();
        // The appended "#" makes send choose API v2; send strips it before the request goes out.
        send(newParam+ "#", callback);
    }


}
