/*
 * Extends BaseNetWorkFactory so that requests made through any of its three entry points carry the
 * configured trade headers and parameters before the base class sends them. The URL name, protocol
 * type and every added value are read from TKLogin's trade option on each call.
 */
package com.jalvirex.android.loginlib.extra.trade.data.factory;

import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.extra.trade.option.TradeOption;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginTradeNetworkFactory extends BaseNetWorkFactory {
    @Override
    public String getUrlName() {
        // Read on each call instead of being cached, so a later change to the trade option applies
        // to the next request.
        return TKLogin.getInstance().getOptions().getTradeOption().getUrlName();
    }

    @Override
    public ProtocolType getRequestType() {
        return TKLogin.getInstance().getOptions().getTradeOption().getProtocolType();
    }

    @Override
    public <T> Flowable<T> request(RequestBean requestBean, Class<T> type) {
        // The three overrides prepare the bean in the same order: merge the headers, merge the
        // parameters, clear the bean's protocol type, and then delegate to the base.
        requestBean.setHeader(addSystemHeaders(requestBean.getHeader()));
        requestBean.setParam(addTradeParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.request(requestBean, type);
    }

    @Override
    public Flowable<JSONObject> requestJsonObject(RequestBean requestBean) {
        requestBean.setHeader(addSystemHeaders(requestBean.getHeader()));
        requestBean.setParam(addTradeParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.requestJsonObject(requestBean);
    }

    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> type) {
        requestBean.setHeader(addSystemHeaders(requestBean.getHeader()));
        requestBean.setParam(addTradeParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.requestBaseResult(requestBean, type);
    }

    /**
     * A null map is replaced with a new one. A missing companyId or systemId throws
     * RuntimeException inside request(...), before any Flowable is returned, so the caller gets
     * the exception directly rather than through onError. msgType is not checked and may be put as
     * null.
     */
    protected HashMap<String,String> addSystemHeaders(HashMap<String,String> header){
        if (header == null){
            header = new HashMap<>();
        }
        TradeOption tradeOption = TKLogin.getInstance().getOptions().getTradeOption();
        String companyId = tradeOption.getCompanyId();
        String systemId = tradeOption.getSystemId();
        String msgType = tradeOption.getMsgType();
        if (companyId==null||"".equals(companyId)){
            throw new RuntimeException("companyId为空，请设置公司id");
        }
        if (systemId==null||"".equals(systemId)){
            throw new RuntimeException("systemId为空，请设置系统id");
        }
        // put replaces any value the caller already set under these keys.
        header.put("msgType",msgType);
        header.put("companyId",companyId);
        header.put("systemId",systemId);
        return header;
    }

    /**
     * Like the headers, these two entries overwrite any caller-supplied values with the same keys.
     */
    protected HashMap<String,String> addTradeParams(HashMap<String,String> params){
        if (params == null){
            params = new HashMap<>();
        }
        //操作设备
        params.put("op_station",TKLogin.getInstance().getOptions().getTradeOption().getOpStation());
        //委托方式
        params.put("entrust_way",TKLogin.getInstance().getOptions().getTradeOption().getEntrustWay());
        return params;
    }
}
