/*
 * Fetches quotation status data for a stock's market and forwards the parsed QuntationStateBean
 * result or error to the caller's callback. StockTypeUtils.isHK chooses between two request
 * setups, each pairing a function number and socket URL name with its own parse map. The code
 * itself only drives this choice and is never added to the request.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.QuntationStateBean;

import java.util.HashMap;
import java.util.Map;

public class QunTaTionStateModuleImpl extends BaseModuleImpl {

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public boolean isRefresh(long time) {
        // Never requests a timed refresh, and isForceRefresh is also false.
        return false;
    }

    public final void getQutationTime(String code, final ICallBack callBack) {
        // Maps each bean property name to a position, counted from 0, which RequestHelper uses to
        // parse the response.
        Map parseInfo = new HashMap();
        Parameter parameter = new Parameter();
        if (StockTypeUtils.isHK(code)) {
            parseInfo.put("stockAmount", 0);
            parseInfo.put("quntationTime", 1);
            parseInfo.put("llDBFTime", 2);
            parseInfo.put("llHQServerTime", 3);
            parameter.addParameter("funcno", "9019");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        } else {
            parseInfo.put("stockAmount", 0);
            parseInfo.put("quntationTime", 1);
            // The non-HK layout inserts trancMachineTime at 2, which shifts llDBFTime and
            // llHQServerTime to 3 and 4, and it adds llGGTTime at 5.
            parseInfo.put("trancMachineTime", 2);
            parseInfo.put("llDBFTime", 3);
            parseInfo.put("llHQServerTime", 4);
            parseInfo.put("llGGTTime", 5);
            parameter.addParameter("funcno", "29999");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        // Sent with the flag true and CacheType.DISK_W; both callbacks pass results and errors
        // through unchanged.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, parseInfo, QuntationStateBean.class,
                new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        callBack.successCallBack(result);
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorMessage) {
                        callBack.failCallBack(errorCode, errorMessage);
                    }
                });
    }
}
