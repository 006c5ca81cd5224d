/*
 * Builds option quote list requests in an N-type and a T-type layout and hands the decoded result
 * to the caller's callback. getDataList checks a list parameter object and dispatches on its
 * service type to one of two builder methods. Each builder pairs numbered server fields with bean
 * property names, turns that map into the field request value, and picks a function number by
 * whether a market or stock code was given. It then decodes the response through an adapter built
 * from the same map, stamping each bean with type 62. Both refresh hooks return false.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module;

import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.NDONTypeListParam;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 期权 N 型 / T 型报价列表
 */
public class NDONTypeOfferListModuleImpl extends BaseModuleImpl {
    /**期权 N 型报价列表*/
    public static final int NDO_N_TYPE_OFFER_LIST_TYPE = 1;
    /**期权 T 型报价列表*/
    public static final int NDO_T_TYPE_OFFER_LIST_TYPE = 2;

    /**按涨幅排***/
    public static final int SORT_BY_UP_PERCENT = 1;

    /**逆序***/
    public static final int ORDER_DOWN = 0;
    /**顺序****/
    public static final int ORDER_UP = 1;

    private boolean isFirst = true;

    private String mFragmentName = "期权合约列表";
    private List<String> mModules = new ArrayList<>();
    private BasicServiceParameter param;

    public NDONTypeOfferListModuleImpl(){
        super();
        param = null;
    }

    /**
     * Runs the no-argument constructor first, then replaces the module list with the given
     * entries. A null list throws from addAll.
     */
    public NDONTypeOfferListModuleImpl(List<String> list){
        this();
        mModules.clear();
        mModules.addAll(list);
    }

    /**
     * The parameter must be non-null and actually an NDONTypeListParam. Null throws
     * ParamterWrongException, and any other subclass fails the cast with a ClassCastException.
     */
    public void getDataList(BasicServiceParameter parameter, final ICallBack callBack){
        if(null == parameter){
            throw new ParamterWrongException();
        }
        // This local variable hides the field of the same name, so the field is neither read nor
        // changed here.
        NDONTypeListParam param = (NDONTypeListParam)parameter;
        int serviceType = param.getServiceType();
        int sortBy = param.getSortBy();
        int order = param.getOrder();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        // The month value is held under the local name marketcode and is later sent as the Month
        // request value.
        String marketcode = param.getMonth();
        String chagrate = param.getChaGGRate();
        String market = param.getMarket();
        String stockCode = param.getStockCode();
        int shRGFLag = param.getShRGFLag();
        String lisGgRate = param.getIsLive();

        // Invalid input returns silently without calling either callback method, so a caller
        // waiting on the callback hears nothing. For example, curPage 0, a negative order, an
        // empty month or a service type of -999 all stop here.
        if(serviceType == -999||shRGFLag <0||sortBy<0||order<0
                ||curPage<=0||rowOfPage<=0
                ||TextUtils.isEmpty(marketcode)){
            return;
        }


        // Only types 1 and 2 send a request. Any other value passes the checks above but still
        // returns without a callback.
        switch (serviceType){
            case NDO_N_TYPE_OFFER_LIST_TYPE:
                getNDONTypeList(sortBy,order,curPage,rowOfPage,shRGFLag,marketcode,
                        chagrate,
                        market,stockCode,lisGgRate,callBack);
                break;
            case NDO_T_TYPE_OFFER_LIST_TYPE:
                getTDONTypeList(sortBy, order, curPage, rowOfPage, shRGFLag, marketcode, market, stockCode, callBack);
                break;
            default:
                break;
        }
    }



    /**
     * Requests one page of the N-type list. The single object passed to callBack is decoded as a
     * HighEfficiencyAnalysisObjectBean of NDOTTypeBean, as the type token below declares.
     */
    public void getNDONTypeList(int sortBy,int order,int curPage,int rowOfPage,int rgFlag,
                                String marketCode,String chagrate,String market,String stockCode, String islivegg,final ICallBack callBack){
        // LinkedHashMap keeps insertion order, so FieldTypeMapToString and the adapter both see
        // the fields in the order they are put here. Moving a line changes that order.
        Map<Integer, String> feildTypeMap = new LinkedHashMap<>();

        feildTypeMap.put(39, "name");       //名称
        feildTypeMap.put(23, "market");     //市场代码
        feildTypeMap.put(34, "code");       //股票代码
        feildTypeMap.put(2 , "latestPrice");//最新价格
        feildTypeMap.put(3 , "upDownAmount");//涨跌额
        feildTypeMap.put(1 , "upDownPercentage");//涨跌幅
        feildTypeMap.put(51, "buy1");//买一价
        feildTypeMap.put(56, "sell1");//卖一价
        feildTypeMap.put(61, "buyVolume1");//买一量
        feildTypeMap.put(66, "sellVolume1");//卖一量
        feildTypeMap.put(6 , "tradeVolume");//成交量
        feildTypeMap.put(43, "status");//状态
        feildTypeMap.put(9 , "openPri");//开盘价
        feildTypeMap.put(21, "yesPri");//昨收
        feildTypeMap.put(12, "settleAccounts"); //结算

        feildTypeMap.put(37, "expireDate");//到期日
        feildTypeMap.put(10, "highPri"); //最高价
        feildTypeMap.put(11, "lowPri");  //最低价
        feildTypeMap.put(44, "position"); //持仓
        feildTypeMap.put(25, "presentQuantity");
        feildTypeMap.put(45, "gap"); //价差
        feildTypeMap.put(26, "leverage");       //杠杆
        feildTypeMap.put(27, "realLeverage");   //真实杠杆比例
        feildTypeMap.put(28, "innerValue");     //内在价值
        feildTypeMap.put(29, "timeValue");      //时间价值
        feildTypeMap.put(30, "realVirtualValue");//实虚值
        feildTypeMap.put(31, "premiumRate");    //溢价率
        feildTypeMap.put(35, "exercisePrice");  //行权价格
        feildTypeMap.put(32, "exerciseDay");//行权日


        // The same map is also given to the adapter below, so the requested field list and the
        // decoding of the response stay in step.
        String filedArray = ObjectUtil.FieldTypeMapToString(feildTypeMap);
        Parameter parameterReally = new Parameter();
        parameterReally.addParameter("field", filedArray);
        parameterReally.addParameter("sort", "" + sortBy);
        parameterReally.addParameter("order", "" + order);
        parameterReally.addParameter("curPage", "" + curPage);
        parameterReally.addParameter("RGFlag", "" + rgFlag);
        parameterReally.addParameter("Month", marketCode);
        parameterReally.addParameter("GGRate",chagrate);
        parameterReally.addParameter("IsLive",islivegg);


        // Chooses the request form. It is 0 when both market and stockCode are empty, which sends
        // function 6214 with blank market and stock code. It is 1 when either one is present,
        // which sends 6209 with the given values. For example, market "SH" with an empty stockCode
        // gives 1 and function 6209.
        int size =(TextUtils.isEmpty(market) && TextUtils.isEmpty(stockCode)) ? 0 : 1;
        switch (size){
            case 0:
                parameterReally.addParameter("rowOfPage", "" + rowOfPage);
                parameterReally.addParameter("market", "");
                parameterReally.addParameter("stock_code", "");
                parameterReally.addParameter("funcno", "" + 6214);
                break;
            default:
                // This branch sends the page size under the key RowOfPage, while branch 0 sends it
                // under rowOfPage.
                parameterReally.addParameter("RowOfPage", "" + rowOfPage);
                parameterReally.addParameter("market", market);
                parameterReally.addParameter("stock_code", stockCode);
                parameterReally.addParameter("funcno", "" + 6209);
                break;
        }
        // The T-type builder uses this same URL name, so both lists go through one configured
        // connection.
        parameterReally.addParameter("urlName", "HQ_OP_URL_SOCKET");
        TypeToken<HighEfficiencyAnalysisObjectBean<NDOTTypeBean>> typeToken =
                new TypeToken<HighEfficiencyAnalysisObjectBean<NDOTTypeBean>>(){};
        HighEfficiencyAnalysisTypeAdapter<NDOTTypeBean> analysisTypeAdapter
                = new HighEfficiencyAnalysisTypeAdapter<>(NDOTTypeBean.class, feildTypeMap);
        // Every decoded bean gets type 62 before it reaches the callback, replacing any type value
        // the response set.
        analysisTypeAdapter.addInterceptor((type, bean) -> {
            bean.setType(62);
            return bean;
        });
        // Success and failure are forwarded unchanged to the caller's callback. The response is
        // decoded by the adapter into the type given by the token.
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_W,
                false, false,
                parameterReally,
                analysisTypeAdapter,
                typeToken.getType(),
                new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        callBack.successCallBack(o);
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.failCallBack(errorCode, failMsg);
                    }
                });
    }
    /**
     * Requests one page of the T-type list. It differs from the N-type path in its field set, in
     * always sending rowOfPage, and in decoding a list object through
     * HighEfficiencyAnalysisTypeListAdapter.
     */
    public void getTDONTypeList(int sortBy, int order, int curPage, int rowOfPage, int rgFlag,
                                String month, String market, String stockCode, final ICallBack callBack) {
        // The initial capacity of 19 matches the nineteen fields put below.
        Map<Integer, String> feildTypeMap = new LinkedHashMap<>(19);

        feildTypeMap.put(39, "name");       //名称
        feildTypeMap.put(23, "market");     //市场代码
        feildTypeMap.put(34, "code");       //股票代码
        feildTypeMap.put(2 , "latestPrice");//最新价格
        feildTypeMap.put(3 , "upDownAmount");//涨跌额
        feildTypeMap.put(1 , "upDownPercentage");//涨跌幅
        feildTypeMap.put(14, "total");
        feildTypeMap.put(6 , "tradeVolume");//成交量
        feildTypeMap.put(44, "position"); //持仓
        feildTypeMap.put(45, "gap"); //价差
        feildTypeMap.put(71, "fictitiousness");
        feildTypeMap.put(31, "premiumRate");    //溢价率
        feildTypeMap.put(26, "leverage");       //杠杆
        feildTypeMap.put(27, "realLeverage");   //真实杠杆比例
        feildTypeMap.put(30, "realVirtualValue");//实虚值
        feildTypeMap.put(29, "timeValue");      //时间价值
        feildTypeMap.put(28, "innerValue");     //内在价值
        feildTypeMap.put(35, "exercisePrice");  //行权价格
        feildTypeMap.put(32, "exerciseDay");//行权日

        String filedArray = ObjectUtil.FieldTypeMapToString(feildTypeMap);
        Parameter parameterReally = new Parameter();
        parameterReally.addParameter("field", filedArray);
        parameterReally.addParameter("sort", "" + sortBy);
        parameterReally.addParameter("order", "" + order);
        parameterReally.addParameter("curPage", "" + curPage);
        parameterReally.addParameter("rowOfPage", "" + rowOfPage);
        parameterReally.addParameter("RGFlag", "" + rgFlag);

        // Works like the N-type path. Empty market and stockCode select function 6215, and
        // anything else selects 6213. The empty branch sends the month under Month and the stock
        // code under stock_ode, while the other branch uses month and stock_code.
        switch (TextUtils.isEmpty(market) && TextUtils.isEmpty(stockCode) ? 0 : 1){
            case 0:
                parameterReally.addParameter("Month", month);
                parameterReally.addParameter("market", market);
                parameterReally.addParameter("stock_ode", stockCode);
                parameterReally.addParameter("funcno", "" + 6215);
                break;
            default:
                parameterReally.addParameter("month", month);
                parameterReally.addParameter("market", market);
                parameterReally.addParameter("stock_code", stockCode);
                parameterReally.addParameter("funcno", "" + 6213);
                break;
        }
        parameterReally.addParameter("urlName", "HQ_OP_URL_SOCKET");
        TypeToken<HighEfficiencyAnalysisListObjectBean<NDOTTypeBean>> typeToken =
                new TypeToken<HighEfficiencyAnalysisListObjectBean<NDOTTypeBean>>(){};
        HighEfficiencyAnalysisTypeListAdapter<NDOTTypeBean> analysisTypeListAdapter =
                new HighEfficiencyAnalysisTypeListAdapter<>(NDOTTypeBean.class, feildTypeMap, 2);
        // As in the N-type path, each decoded bean is stamped with type 62 before delivery.
        analysisTypeListAdapter.addInterceptor((type, bean) -> {
            bean.setType(62);
            return bean;
        });
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_W,
                false, false,
                parameterReally,
                analysisTypeListAdapter,
                typeToken.getType(),
                new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        callBack.successCallBack(o);
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.failCallBack(errorCode, failMsg);
                    }
                });
    }

    /**
     * Always reports that no refresh is needed. Within this class, requests are sent only from
     * getDataList or from direct calls to the two builder methods.
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

}
