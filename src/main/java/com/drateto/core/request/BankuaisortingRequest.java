/*
 * Requests block sorting data from "/bankuaisorting" and returns BankuaisortingParser's list, with
 * the "pages" and "totalcount" headers copied into blockCode and blockName. send switches to API
 * v2 when the parameter ends with "#". It uses the pure HK permission for type "HKTrade" and the
 * default permission otherwise. sendV2 turns a begin,end,... parameter into begin,count,... and
 * calls send with the "#" marker.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.BankuaisortingParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.response.IResponseCallback;

public class BankuaisortingRequest extends Request {

    public void send(String type, String param, final IResponseCallback callback) {
        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(param)){
            if (callback != null){
                this.exceptionWithCode(callback,-4,"参数有误");
            }
            return;
        }

        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                BankuaisortingResponse response;
                if((httpData.method != null) && (httpData.method.length() > 0)) {
                    response = BankuaisortingParser.parseBankuaisortingList(httpData.method);
                    response.blockCode = httpData.headers.get("pages");
                    response.blockName = httpData.headers.get("totalcount");
                } else {
                    response = new BankuaisortingResponse();
                    response.sortingItems = null;
                }
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };
        String version="v1";
        // replace removes every "#", so once the v2 marker is stripped the parameter may be empty,
        // as with an input of just "#".
        if (param.endsWith("#")) {
            param = param.replace("#","");
            version="v2";
        }
        String permission;
        if("HKTrade".equals(type)){
            permission = MarketPermission.getInstance().getPureHKPermission();
        }else{
            permission = MarketPermission.getInstance().getDefaultPermission();
        }

        String[][] params;
        // An empty parameter, possible only after "#" removal, leaves Param out of the query.
        if (param.equalsIgnoreCase("")){
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", type},
                    {"permis", permission},
            };
        }else {
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", type},
                    {"Param",param},
                    {"permis", permission},
            };
        }

        get(MarketPermission.getInstance().getMarket(permission),
                "/bankuaisorting", params, requestCallback, version);
    }

    public void sendV2(String type, String param, IResponseCallback callback) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(param)) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Needs at least four tokens with a non-empty begin and end; split drops trailing empty
        // tokens, so they do not count.
        String[] arParam = param.split(",");
        if(arParam.length<4 ||
                TextUtils.isEmpty(arParam[0]) || TextUtils.isEmpty(arParam[1])){
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        int Begin = Integer.parseInt(arParam[0]);
        int end = Integer.parseInt(arParam[1]);
        // Begin 0 and end 19 give a count of 20, so "0,19,x,y" becomes "0,20,x,y#".
        arParam[1] = (end-Begin+1)+"";

        StringBuilder sb = new StringBuilder();
        int size = arParam.length-1;
        // Joins the tokens with commas, with none after the last token.
        for(int i=0; i<arParam.length; ++i){
            String s = arParam[i];
            if(i<size){
                sb.append(s);
                s = ",";
            }
            sb.append(s);
        }
        String newParam = sb.toString();
        send(type, newParam + "#", callback);
    }


}
