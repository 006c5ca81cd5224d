/*
 * Builds quote and info-service requests for a single stock's detail screen and passes the parsed
 * results to an ICallBack. Three getDataList entry points dispatch on a service-type constant: one
 * takes a MoneyParam for fund-flow and order-size data, one takes an InfoParam supplied by the
 * caller, and one reads the InfoParam stored earlier by setDetailParam. Each request method fills
 * a Parameter with a function number, a url name and the stock identifiers, and picks HK or other
 * endpoints by stock type or market. Most methods then hand RequestHelper.requestList a key map
 * that pairs names with column indexes or response keys, plus a bean class. getLargeData parses
 * the JSON string itself, and getShareholder chains two requests and delivers both results
 * together; results and errors reach the caller only through successCallBack and failCallBack.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FHPSBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FundsBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ProfileBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ShareHolderBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean.LargeOrderBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean.MoneyBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.param.MoneyParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个股详情信息类
 * description:
 * 1.数据请求
 * 2.数据处理
 */
public class StockDetailInfoModuleImpl extends BaseModuleImpl
{
    /**
     * Stored by setDetailParam and read back by getDetailParam; getDataList(ICallBack) casts it to
     * InfoParam, so it must be an InfoParam or null when that method runs.
     */
    private BasicServiceParameter infoParam;
    /***********************************************
     * ----------- int字段定义 start -----------
     ***********************************************/
    public static final int GET_NEW_LIST = 1;//获得快讯列表
    public static final int GET_SINGLE_NEW = 2;//获取快讯内容
    public static final int GET_REPORT_LIST = 3;//获得研报列表
    public static final int GET_SINGLE_REPORT = 4;//获取研报内容
    public static final int GET_NOTICE_LIST = 5;//获取公告列表
    public static final int GET_SINGLE_NOTICE = 6;//获取公告内容
    public static final int GET_PROFILE = 7;//获取公司档案
    public static final int GET_FINANCIAL_AFFAIRS = 8;//获取财务数据
    public static final int GET_SHAREHOLDER = 9;//获取股本股东
    public static final int GET_ZFB_LIST = 10;//涨幅榜排行
    public static final int GET_DFB_LIST = 11;//跌幅榜排行
    public static final int GET_HSLB_LIST = 12;//换手率排行
    public static final int GET_FHPS = 13;//分红派送
    public static final int GET_ZIJIN = 14;//资金
    public static final int GET_CJE_LIST = 15;//成交额排行列表

    //三大资金流
    public static final int GET_MONEY_FLOW_DATA = 16;//获取5日资金流数据
    public static final int GET_LARGE_DIRECTION = 17;//获取超大单方向数据

    //排序字段
    public static final int SORT_BY_AMOUNT = 14;//成交额
    /**
     * These values match the sort strings that getDataList(ICallBack) passes literally: 1 for the
     * gainers and losers lists, 8 for turnover and 14 for amount.
     */
    public static final int SORT_BY_HSL = 8;//换手率
    public static final int SORT_BY_NOW_PRICE = 2;//现价
    public static final int SORT_BY_UP_PERCENT = 1;//涨跌幅

    //排序方向
    public static final int SORT_DOWN = 0;
    /**
     * These match the order parameter in getInfoIndexList, where 0 is descending and 1 ascending;
     * gainers pass 0 and losers pass 1.
     */
    public static final int SORT_UP = 1;

    /**
     * Handles only GET_MONEY_FLOW_DATA and GET_LARGE_DIRECTION; a null moneyParam or any other
     * service type returns without calling the callback, so the caller gets neither success nor
     * failure.
     */
    public void getDataList(int serviceType, MoneyParam moneyParam, ICallBack callBack){
        if(moneyParam == null){
            return;
        }
        switch (serviceType) {
            case GET_MONEY_FLOW_DATA:
                getMoneyFlowData(moneyParam,callBack);//获取近5日的资金数据
                break;
            case GET_LARGE_DIRECTION:
                getLargeData(moneyParam,callBack);//获取大单流向数据
                break;
        }
    }

    /**
     * Fetches one record of order-size flow and parses the raw JSON here instead of using a key
     * map. HK stocks put only the code in stock_list and get a ten-column row; other stocks send
     * market:code plus the caller's field list and get a thirteen-column row that adds the
     * super-size columns. Only the first entry of results and the first row of its array are read.
     */
    private void getLargeData(MoneyParam moneyParam, final ICallBack callBack) {
        Parameter parameterR = new Parameter();
        if (StockTypeUtils.isHK(moneyParam.getStockType())){
            // datacount is 1, and only the first row of the answer is parsed below.
            parameterR.addParameter("datacount","1");
            parameterR.addParameter("stock_list",moneyParam.getStockCode());
            parameterR.addParameter("funcno", "9034");
            parameterR.addParameter("urlName", "HQ_HK_URL_SOCKET");
            RequestHelper.requestString(false, CacheType.DISK_W, parameterR, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        // Each response gets a new bean, so any field not set below keeps its
                        // default value.
                        LargeOrderBean largeBean = new LargeOrderBean();
                        // String.valueOf turns a null response into the text null, which the
                        // JSONObject constructor rejects, so that case ends in the catch block
                        // like any other malformed answer.
                        JSONObject jsonObj = new JSONObject(String.valueOf(obj));
                        JSONArray jsonArray = jsonObj.optJSONArray("results");
                        // When results is missing or empty, the bean is still delivered as a
                        // success, holding only the code if one was set, or its defaults.
                        if(jsonArray != null && jsonArray.length()>0){
                            JSONObject jsonObject =  (JSONObject)jsonArray.get(0);
                            String code = jsonObject.optString("code");
                            largeBean.setCode(code);
                            JSONArray array = jsonObject.optJSONArray("array");
                            if (array != null && array.length() > 0) {
                                // Rows are nested arrays; a first row that is not a JSONArray
                                // fails the cast and is reported through the catch block.
                                JSONArray firstRow = (JSONArray) array.get(0);

                                // HK layout: column 0 is the date, 1 to 3 are the max, middle and
                                // small deal totals, 4 to 6 their inflows and 7 to 9 their
                                // outflows; optInt yields 0 for a missing or non-numeric cell.
                                largeBean.setDate(firstRow.optString(0));
                                largeBean.setMaxDeal(firstRow.optInt(1));
                                largeBean.setMiddleDeal(firstRow.optInt(2));
                                largeBean.setSmallDeal(firstRow.optInt(3));
                                largeBean.setMaxDealIn(firstRow.optInt(4));
                                largeBean.setMiddleDealIn(firstRow.optInt(5));
                                largeBean.setSmallDealIn(firstRow.optInt(6));
                                largeBean.setMaxDealOut(firstRow.optInt(7));
                                largeBean.setMiddleDealOut(firstRow.optInt(8));
                                largeBean.setSmallDealOut(firstRow.optInt(9));
                            }
                        }
                        if(callBack!=null){
                            callBack.successCallBack(largeBean);
                        }
                    } catch (Exception e) {
                        if (callBack != null) {
                            // Any parse failure, including a bad cast of the results entry or the
                            // row, is reported as failure code -997 with a fixed message.
                            callBack.failCallBack(-997 + "", " " + "解析JSON数据出现错误，错误信息:");
                        }
                    }
                }

                @Override
                public void failCallBack(String code, String message) {
                    if (callBack != null) {
                        // Request failures pass through with the code and message they arrived
                        // with.
                        callBack.failCallBack(code, message);
                    }
                }
            });
        }else {
            parameterR.addParameter("datacount","1");
            parameterR.addParameter("field",moneyParam.getFieldList());
            // Non-HK codes are qualified by market, so a market of SZ and a code of 000001 become
            // SZ:000001.
            parameterR.addParameter("stock_list",moneyParam.getStockMarket()+":"+moneyParam.getStockCode());
            parameterR.addParameter("funcno", "70007");
            parameterR.addParameter("urlName", "HQ_URL_SOCKET");
            RequestHelper.requestString(false, CacheType.DISK_W, parameterR, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        LargeOrderBean largeBean = new LargeOrderBean();
                        JSONObject jsonObj = new JSONObject(String.valueOf(obj));
                        JSONArray jsonArray = jsonObj.optJSONArray("results");
                        if(jsonArray != null && jsonArray.length()>0){
                            JSONObject jsonObject =  (JSONObject)jsonArray.get(0);
                            // Non-HK answers also carry a market, which is stored on the bean; the
                            // HK branch leaves it unset.
                            String market = jsonObject.optString("market");
                            largeBean.setMarket(market);
                            String code = jsonObject.optString("code");
                            largeBean.setCode(code);
                            JSONArray array = jsonObject.optJSONArray("array");
                            if (array != null && array.length() > 0) {
                                JSONArray firstRow = (JSONArray) array.get(0);
                                // Non-HK layout: column 0 is the date, 1 to 4 are the super, max,
                                // middle and small totals, 5 to 8 their inflows and 9 to 12 their
                                // outflows.
                                largeBean.setDate(firstRow.optString(0));
                                largeBean.setSuperDeal(firstRow.optInt(1));
                                largeBean.setMaxDeal(firstRow.optInt(2));
                                largeBean.setMiddleDeal(firstRow.optInt(3));
                                largeBean.setSmallDeal(firstRow.optInt(4));
                                largeBean.setSuperDealIn(firstRow.optInt(5));
                                largeBean.setMaxDealIn(firstRow.optInt(6));
                                largeBean.setMiddleDealIn(firstRow.optInt(7));
                                largeBean.setSmallDealIn(firstRow.optInt(8));
                                largeBean.setSuperDealOut(firstRow.optInt(9));
                                largeBean.setMaxDealOut(firstRow.optInt(10));
                                largeBean.setMiddleDealOut(firstRow.optInt(11));
                                largeBean.setSmallDealOut(firstRow.optInt(12));
                            }
                        }
                        if(callBack!=null){
                            callBack.successCallBack(largeBean);
                        }
                    } catch (Exception e) {
                        if (callBack != null) {
                            callBack.failCallBack(-997 + "", " " + "解析JSON数据出现错误，错误信息:");
                        }
                    }
                }

                @Override
                public void failCallBack(String code, String message) {
                    if (callBack != null) {
                        callBack.failCallBack(code, message);
                    }
                }
            });
        }
    }

    /**
     * Requests five days of fund-flow rows and passes the list from RequestHelper.requestList
     * straight to the caller. The key map pairs each name with a column index of a returned row,
     * from 0 for the date up to 11 for the small-order inflow share.
     */
    private void getMoneyFlowData(MoneyParam moneyParam, final ICallBack callBack) {
        Map<String, Object> moneyKeyMap = new HashMap<String, Object>();
        moneyKeyMap.put("date", 0);//日期
        moneyKeyMap.put("inSide", 1);//主力流入
        moneyKeyMap.put("outSide", 2);//主力流出
        moneyKeyMap.put("jzjlx", 3);//净主力流
        moneyKeyMap.put("bigOut", 4);//大单流出
        moneyKeyMap.put("bigIn", 5);//大单流入
        moneyKeyMap.put("smallOut", 6);//小单流出
        moneyKeyMap.put("smallIn", 7);//小单流入
        moneyKeyMap.put("bigOutPercent", 8);//大单流出占比
        moneyKeyMap.put("bigInPercent", 9);//大单流入占比
        moneyKeyMap.put("smallOutPercent", 10);//小单流出占比
        moneyKeyMap.put("smallInPercent", 11);//小单流入占比

        Parameter parameter = new Parameter();
        // count is added before the branch, so HK and other stocks both send 5.
        parameter.addParameter("count", "5");//默认取5天的数据
        // HK stocks send a fixed market of HK to the HK socket url; others send the market carried
        // by moneyParam to the general socket url.
        if (StockTypeUtils.isHK(moneyParam.getStockType())){//港股
            parameter.addParameter("stock_code", moneyParam.getStockCode());
            parameter.addParameter("market", "HK");
            parameter.addParameter("funcno", "9058");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        }else{
            parameter.addParameter("stock_code", moneyParam.getStockCode());
            parameter.addParameter("market", moneyParam.getStockMarket());
            parameter.addParameter("funcno", "70006");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        // The first argument is false here, as in getLargeData, while the InfoParam request
        // methods pass true.
        RequestHelper.requestList(false, CacheType.DISK_W, parameter,moneyKeyMap, MoneyBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    // An exception thrown inside the caller's handler is caught and printed here
                    // instead of propagating into RequestHelper.
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failCallBack(String code, String message) {
                if (callBack != null) {
                    callBack.failCallBack(code, message);
                }
            }
        });
    }

    /**
     * 外部自定义参数数据请求
     */
    public void getDataList(BasicServiceParameter customParam,ICallBack callBack){
        // instanceof is false for null, so a null or non-InfoParam argument returns without any
        // callback.
        if(!(customParam instanceof InfoParam)){
            return;
        }
        InfoParam param = (InfoParam)customParam;
        // Unlike getDataList(ICallBack), this switch has no case for GET_ZFB_LIST, GET_DFB_LIST,
        // GET_HSLB_LIST or GET_CJE_LIST, so those types send nothing and never call back.
        switch (param.getServiceType()) {
            case GET_NEW_LIST:
            case GET_REPORT_LIST:
            case GET_NOTICE_LIST:
                getInfoList(param, callBack);
                break;
            case GET_SINGLE_NEW:
            case GET_SINGLE_REPORT:
            case GET_SINGLE_NOTICE:
                getSingleInfo(param, callBack);
                break;
            case GET_PROFILE:
                getProfile(param, callBack);
                break;
            case GET_SHAREHOLDER:
                getShareholder(param, callBack);
                break;
            case GET_FINANCIAL_AFFAIRS:
                getFinancialAffairs(param, callBack);
                break;
            case GET_FHPS:
                getFHPS(param, callBack);
                break;
            case GET_ZIJIN:
                getZijin(param,callBack);
                break;
        }
    }

    public BasicServiceParameter getDetailParam() {
        return infoParam;
    }

    /**
     * Must be given an InfoParam before getDataList(ICallBack) runs, because that method reads
     * this value back and casts it.
     */
    public void setDetailParam(BasicServiceParameter detailParam) {
        this.infoParam=detailParam;
    }

    /**
     * 按详情参数的服务类型请求数据
     */
    public final void getDataList(ICallBack callBack){
        // The cast runs before the null check: a null stored value passes the cast and returns,
        // while a non-InfoParam value throws ClassCastException.
        InfoParam param = (InfoParam)getDetailParam();
        if (param == null) {
            return;
        }
        switch (param.getServiceType()) {
            case GET_NEW_LIST:
            case GET_REPORT_LIST:
            case GET_NOTICE_LIST:
                getInfoList(param, callBack);
                break;
            case GET_SINGLE_NEW:
            case GET_SINGLE_REPORT:
            case GET_SINGLE_NOTICE:
                getSingleInfo(param, callBack);
                break;
            case GET_PROFILE:
                getProfile(param, callBack);
                break;
            case GET_SHAREHOLDER:
                getShareholder(param, callBack);
                break;
            case GET_FINANCIAL_AFFAIRS:
                getFinancialAffairs(param, callBack);
                break;
            case GET_ZFB_LIST:
                // Ranking requests send the stock code as stockIndex and ask for page 1 of 20
                // rows. Gainers sort column 1 with order 0 and losers sort the same column with
                // order 1; turnover sorts column 8 and amount sorts column 14, both with order 0.
                getInfoIndexList(GET_ZFB_LIST, param, param.getStockCode(), "0", "1", "20", "1", callBack);
                break;
            case GET_DFB_LIST:
                getInfoIndexList(GET_DFB_LIST, param, param.getStockCode(), "1", "1", "20", "1", callBack);
                break;
            case GET_HSLB_LIST:
                getInfoIndexList(GET_HSLB_LIST, param, param.getStockCode(), "0", "8", "20", "1", callBack);
                break;
            case GET_CJE_LIST:
                getInfoIndexList(GET_CJE_LIST, param, param.getStockCode(), "0", "14", "20", "1", callBack);
                break;
            case GET_FHPS:
                getFHPS(param, callBack);
                break;
            case GET_ZIJIN:
                getZijin(param,callBack);
                break;
        }
    }


    /**
     * 资金接口
     */
    private void getZijin(InfoParam param, final ICallBack callBack) {
        // Five-day fund-flow request for InfoParam callers; the key map pairs names with row
        // columns 0 to 11, as in getMoneyFlowData but with other names and other function numbers.
        Map<String, Object> zijinKeyMap = new HashMap<String, Object>();
        zijinKeyMap.put("date", 0);//日期
        zijinKeyMap.put("capitaLinFlows", 1);//资金流入
        zijinKeyMap.put("capitalOutFlow", 2);//资金流出
        zijinKeyMap.put("netCapitalFlows", 3);//净流入
        zijinKeyMap.put("largeOutFlow", 4);//大单流出
        zijinKeyMap.put("largeInflow", 5);//大单流入
        zijinKeyMap.put("smallOutflow", 6);//小单流出
        zijinKeyMap.put("smallFlow", 7);//小单流入
        zijinKeyMap.put("singleOutOfProportion", 8);//大单流出占比
        zijinKeyMap.put("largeInflowsAccountedFor", 9);//大单流入占比
        zijinKeyMap.put("smallProportionOfOutflow", 10);//小单流出占比
        zijinKeyMap.put("smallProportionOfInflow", 11);//小单流入占比
        Parameter parameter = new Parameter();
        parameter.addParameter("count", "5");//默认取5天的数据
        if (StockTypeUtils.isHK(param.getStockType())) {
            parameter.addParameter("stock_code", param.getStockCode());
            parameter.addParameter("market", "HK");
            parameter.addParameter("funcno", "9027");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        } else {
            // The non-HK branch sends the code under code instead of stock_code and takes the
            // market from param.getMarket().
            parameter.addParameter("code", param.getStockCode());
            parameter.addParameter("market", param.getMarket());
            parameter.addParameter("funcno", "70002");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, zijinKeyMap, FundsBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);
            }
        });
    }

    /**
     * 获取分红派股数据
     */
    private void getFHPS(InfoParam param, final ICallBack callBack) {
        // Dividend and bonus data comes from the info url, and this key map pairs names with
        // response key names instead of column indexes.
        Map<String, Object> fhpsKeyMap = new HashMap<String, Object>();
        fhpsKeyMap.put("nd", "year");//年度
        fhpsKeyMap.put("fa", "design");//分配方案
        fhpsKeyMap.put("cqr", "exdividate");//除权日
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        parameter.addParameter("market", param.getMarket());
        // The ZX_INTERFACE_COMMUNICATION_PROTOCOL setting picks the request form. A value of 1
        // sends the function number under lowercase funcno and adds C_SYSTEM_ID_TYPE set to
        // SYSTEM_INFO; any other value, null included, sends it under funcNo. The same switch
        // recurs in every info-url request below.
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            parameter.addParameter("funcno", "200007");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200007");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, fhpsKeyMap, FHPSBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);
            }
        });
    }

    /**
     * 指标排行列表
     */
    private void getInfoIndexList(int type, InfoParam param, String marketCode, String order, String sort, String pagesize, String page, final ICallBack callBack) {
        // The key map pairs names with columns 0 to 7 of each ranking row; cacheCol1 to cacheCol4
        // take columns 4 to 7 whatever they hold.
        Map<String, Object> infoIndexKeyMap = new HashMap<String, Object>();
        infoIndexKeyMap.put("name", 0);//名称
        infoIndexKeyMap.put("code", 1);//代码
        infoIndexKeyMap.put("type", 2);//类别
        infoIndexKeyMap.put("market", 3);//市场
        infoIndexKeyMap.put("cacheCol1", 4);//列1
        infoIndexKeyMap.put("cacheCol2", 5);//列2
        infoIndexKeyMap.put("cacheCol3", 6);//列3
        infoIndexKeyMap.put("cacheCol4", 7);//列4

        Parameter parameter = new Parameter();
        parameter.addParameter("sort", sort);//排序字段
        parameter.addParameter("order", order);//排序方向 0：降序 1：升序
        // The stock code from the caller goes in stockIndex; page and pagesize arrive as strings,
        // 1 and 20 when called from getDataList(ICallBack).
        parameter.addParameter("stockIndex", marketCode);
        parameter.addParameter("curPage", page);
        parameter.addParameter("rowOfPage", pagesize);
        // Market HKIX selects the HK socket url and any other market the general one. Gainers and
        // losers send the same seven-entry field list; amount on HKIX appends 14 and turnover
        // elsewhere appends 8, matching their sort columns, and any other type and market pair
        // adds no field entry.
        if ("HKIX".equals(param.getMarket())) {
            if (type == StockDetailInfoModuleImpl.GET_ZFB_LIST || type == StockDetailInfoModuleImpl.GET_DFB_LIST) {
                parameter.addParameter("field", "22:24:21:23:2:3:1");
            } else if (type == StockDetailInfoModuleImpl.GET_CJE_LIST) {
                parameter.addParameter("field", "22:24:21:23:2:3:1:14");
            }
            parameter.addParameter("funcno", "9023");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        } else {
            if (type == StockDetailInfoModuleImpl.GET_ZFB_LIST || type == StockDetailInfoModuleImpl.GET_DFB_LIST) {
                parameter.addParameter("field", "22:24:21:23:2:3:1");
            } else if (type == StockDetailInfoModuleImpl.GET_HSLB_LIST) {
                parameter.addParameter("field", "22:24:21:23:2:3:1:8");
            }
            parameter.addParameter("funcno", "21002");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        // Rows are mapped into ListCacheBean objects with the key map above, and the caller's
        // handler is wrapped as in the other requests.
        RequestHelper.requestList(false, CacheType.DISK_W, parameter, infoIndexKeyMap, ListCacheBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);
            }
        });
    }

    /**
     * 获取资讯列表数据
     */
    private void getInfoList(InfoParam param, final ICallBack callBack) {
        // News, research and notice lists all share this request; only values from param, such as
        // catalogid, query_flag and the paging numbers, tell them apart.
        Map<String, Object> infoKeyMap = new HashMap<String, Object>();
        infoKeyMap.put("id", "id");
        infoKeyMap.put("name", "stock_name");//证券名称
        infoKeyMap.put("code", "stock_code");//代码
        infoKeyMap.put("title", "title");//标题
        infoKeyMap.put("updateTime", "updatetime");//发布日期
        infoKeyMap.put("media", "media");//来源
        infoKeyMap.put("infopubldate", "infopubldate");
        infoKeyMap.put("is_message", "is_message");
        infoKeyMap.put("filepath", "filepath");
        infoKeyMap.put("summary", "summary");

        Parameter parameter = new Parameter();
        // An empty market selects 200006 and a non-empty one 200000. This key must be set first,
        // because the protocol block below reads it back with getString.
        if (StringUtils.isEmptyAsString(param.getMarket())) {
            parameter.addParameter("funcNo", "200006");
        } else {
            parameter.addParameter("funcNo", "200000");
        }
        parameter.addParameter("catalogid", param.getCatalogId());
        parameter.addParameter("query_flag", String.valueOf(param.getQueryFlag()));
        parameter.addParameter("stock_code", param.getStockCode());
        parameter.addParameter("market_stockCode", param.getStockCode());
        parameter.addParameter("market", param.getMarket());
        parameter.addParameter("curpage", String.valueOf((param.getCurPage())));
        parameter.addParameter("rowofpage", String.valueOf(param.getPageSize()));
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            // Under protocol 1 the value moves from funcNo to funcno and funcNo is removed, so
            // only the lowercase key is sent; the else branch writes the same value back under
            // funcNo.
            parameter.addParameter("funcno", parameter.getString("funcNo"));
            parameter.removeParameter("funcNo");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", parameter.getString("funcNo"));
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, infoKeyMap, InfoBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);

            }
        });
    }

    /**
     * 获取资讯单条数据
     */
    private void getSingleInfo(InfoParam param, final ICallBack callBack) {
        // Fetches the body of one news, research or notice item by param.getId(); only the content
        // key is mapped, into an InfoBean.
        Map<String, Object> singleInfoKeyMap = new HashMap<String, Object>();
        singleInfoKeyMap.put("content", "content");

        Parameter parameter = new Parameter();
        parameter.addParameter("id", param.getId());
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            parameter.addParameter("funcno", "200001");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200001");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, singleInfoKeyMap, InfoBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);

            }
        });
    }

    /**
     * HK and GGT stocks request 200201 from the HK info url using HK key names such as
     * comp_name_cn; other stocks request 200003 from the info url. company_name, list_date,
     * onelevel_name and businessMajor are mapped in both branches, while the other names depend on
     * the branch.
     */
    private void getProfile(InfoParam param, final ICallBack callBack) {
        Map<String, Object> infoKeyMap = new HashMap<String, Object>();
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        parameter.addParameter("market", param.getMarket());
        if (StockTypeUtils.isHK(param.getStockType()) || StockTypeUtils.isGGT(param.getStockType())) {
            infoKeyMap.put("company_name", "comp_name_cn");//公司名称
            infoKeyMap.put("company_ename", "comp_name_en");//公司英文名称
            infoKeyMap.put("list_date", "list_date");//上市日期
            infoKeyMap.put("company_url", "com_web");//公司网址
            infoKeyMap.put("shareHolder", "main_sh_name_cn");//主要股东
            infoKeyMap.put("chairman", "president_cn");//董事长
            infoKeyMap.put("onelevel_name", "indu_name");//所属行业
            infoKeyMap.put("businessMajor", "comp_mbusin_cn");//公司业务

            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200201");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200201");
            }
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
        } else {
            infoKeyMap.put("company_name", "company_name");//公司名称
            infoKeyMap.put("list_date", "list_date");//上市日期
            infoKeyMap.put("issue_price", "issue_price");//发行价格
            infoKeyMap.put("issuevol", "issuevol");//发行数量
            infoKeyMap.put("state", "state");//上市地
            infoKeyMap.put("onelevel_name", "onelevel_name");//所属行业
            infoKeyMap.put("businessMajor", "businessMajor");//公司业务
            infoKeyMap.put("company_text", "company_text");//公司简介
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200003");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200003");
            }
            parameter.addParameter("urlName", "HQ_INFO_URL");
        }

        RequestHelper.requestList(true, CacheType.DISK_W, parameter, infoKeyMap, ProfileBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    callBack.successCallBack(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);
            }
        });
    }

    /**
     * 获取股本股东信息
     */
    private void getShareholder(final InfoParam param, final ICallBack callBack) {
        // Holds the two answers in order: index 0 is the share-capital result and index 1 the
        // top-holder result. Each call creates its own list, shared only by that call's two
        // callbacks.
        final List<Object> resultList = new ArrayList<Object>();
        Map<String, Object> infoKeyMap = new HashMap<String, Object>();
        infoKeyMap.put("totalShareCapital", "total_share");//总股本
        infoKeyMap.put("flowA", "afloats");//流通A股
        infoKeyMap.put("numberOfShareholders", "shNum");//股东户数
        infoKeyMap.put("perCapitaHoldings", "average_holdSum");//人均持股
        Parameter parameter = new Parameter();
        parameter.addParameter("market", param.getMarket());
        parameter.addParameter("stock_code", param.getStockCode());
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            parameter.addParameter("funcno", "200004");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200004");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        // Share-capital figures use the four names in this key map and are mapped into
        // ShareHolderBean, the same class the second request uses with a different key map.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, infoKeyMap, ShareHolderBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // The holder request is sent only after this one succeeds, which fixes the order
                // in resultList; a failure of either request ends the chain through failCallBack
                // with no partial result.
                resultList.add(obj);

                // 股本数据到达后再请求十大股东
                Map<String, Object> infoKeyMap = new HashMap<String, Object>();
                infoKeyMap.put("nameOfShareholder", "SHList");//股东名称
                infoKeyMap.put("proportionOfShareholders", "pctOfTotalShares");//占总股本比例
                infoKeyMap.put("change", "Change");//较上期变化
                Parameter parameter = new Parameter();
                parameter.addParameter("market", param.getMarket());
                if ("HK".equals(param.getMarket())) {
                    // For market HK the code gets a leading zero, so 700 becomes 0700; the first
                    // request above sends the code unchanged.
                    parameter.addParameter("stock_code", "0" + param.getStockCode());
                } else {
                    parameter.addParameter("stock_code", param.getStockCode());
                }

                if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                    parameter.addParameter("funcno", "200005");
                    parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
                } else {
                    parameter.addParameter("funcNo", "200005");
                }
                parameter.addParameter("urlName", "HQ_INFO_URL");
                RequestHelper.requestList(true, CacheType.DISK_W, parameter, infoKeyMap, ShareHolderBean.class, new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        resultList.add(obj);

                        // The casts expect both results to be Lists. When both are empty the
                        // caller gets a new empty list; otherwise it gets the two-element
                        // resultList, even if one of its lists is empty.
                        if (((List) resultList.get(0)).size() == 0 && ((List) resultList.get(1)).size() == 0) {
                            callBack.successCallBack(new ArrayList<Object>());
                        } else {
                            callBack.successCallBack(resultList);
                        }
                    }

                    @Override
                    public void failCallBack(String code, String message) {
                        callBack.failCallBack(code, message);

                    }
                });
            }

            @Override
            public void failCallBack(String code, String message) {
                callBack.failCallBack(code, message);

            }
        });
    }

    private void getFinancialAffairs(InfoParam param, final ICallBack callBack) {
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    @Override
    public boolean isForceRefresh() {
        // Also always false, so this module never reports that a forced refresh is due.
        return false;
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        super.refreshable(period, currentTimeMillis);
    }


}
