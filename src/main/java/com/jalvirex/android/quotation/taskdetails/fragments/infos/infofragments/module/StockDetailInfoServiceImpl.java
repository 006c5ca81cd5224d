/*
 * Fetches stock-detail data for one security: news, report and notice lists and bodies, company
 * profile, financial summary, shareholders, FHPS, funds flow, ranking lists, stock info and
 * buy-back data. For each kind it builds a Parameter and hands it to RequestHelper. The two
 * getDataList overloads that do work switch on InfoParam.getServiceType() and pass control to one
 * fetcher. Each fetcher picks an endpoint, a function number and, for info endpoints, a key style
 * chosen by config, then relays or parses the result into the caller's ICallBack. The no-argument
 * getDataList reads the InfoParam stored by setDetailParam and uses fixed ranking defaults.
 * onResume runs it on a timer that refreshes only the four ranking lists and pushes results
 * through notifyDataObserver, while onStop and releaseMemory stop the timer and drop inherited
 * resources.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FHPSBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FundsBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ProfileBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ShareHolderBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.RequestInfoAnalysisUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情个股详情资讯
 */

public class StockDetailInfoServiceImpl extends BasicListService {

    /**
     * Tag given to both startTimer in onResume and stopTimer in onStop, so the two calls address
     * the same periodic task.
     */
    public static final String INFO_SERVICE_TYPE = "INFO_SERVICE_TYPE";//资讯定时请求的SERVICE的tag
    /**
     * Set to false after the first timer tick has started a fetch. Nothing here sets it back to
     * true, so after an onStop/onResume cycle every tick goes straight to the
     * DateUtils.isRefreshTime check.
     */
    private boolean isFirst = true; //第一次获取列表数据
    /**
     * Read by the no-argument getDataList and by the timer in onResume; both cast it to InfoParam,
     * so it must hold an InfoParam or be null.
     */
    private BasicServiceParameter infoParam;

    /**
     * @param infoParam
     */
    public void setDetailParam(BasicServiceParameter infoParam) {
        // Only stored; nothing is fetched until getDataList(ICallBack) runs or the timer ticks.
        this.infoParam = infoParam;
    }

    /**
     * @return
     */
    public BasicServiceParameter getDetailParam() {
        return this.infoParam;
    }

    /**
     * 这里根据个股详情的需要meiyou,但是要实现
     *
     * @param callBack
     */
    @Override
    public void refreshData(int liver_id, ICallBack callBack) {

    }

    /**
     * 这里根据个股详情的需要meiyou,但是要实现
     *
     * @param callBack
     */
    @Override
    public void refreshData(ICallBack callBack) {

    }


    /**
     * 这里根据个股详情的需要meiyou,但是要实现
     *
     * @param callBack
     */
    @Override
    public void getDataCache(int liver_id, ICallBack callBack) {

    }


    /**
     * 这里根据个股详情的需要meiyou,但是要实现
     *
     * @param liver_id
     * @param callBack
     */
    @Override
    public void getDataList(int liver_id, ICallBack callBack) {

    }

    /**
     * 这里根据个股详情的需要
     *
     * @param callBack
     */
    @Override
    public void getDataCache(BasicServiceParameter serviceParameter, ICallBack callBack) {

    }

    /**
     * 这里根据个股详情的需要
     *
     * @param callBack
     */
    @Override
    public void getDataList(BasicServiceParameter serviceParameter, ICallBack callBack) {
        // Anything other than an InfoParam, including null, returns without invoking either
        // callback method, so a caller waiting on callBack gets no answer.
        if (serviceParameter == null || !(serviceParameter instanceof InfoParam)) {
            return;
        }
        InfoParam param = (InfoParam) serviceParameter;
        // Every GET_ constant from 1 to 17 has a case; any other value falls through and also
        // never reaches the callback.
        switch (param.getServiceType()) {
            // The three list types share one fetcher: getInfoList picks its endpoint from whether
            // the market is empty, not from the service type.
            case GET_NEW_LIST://新闻列表
            case GET_REPORT_LIST://研报列表
            case GET_NOTICE_LIST://公告列表
                getInfoList(param, callBack);
                break;
            case GET_SINGLE_NEW://新闻单独内容
            case GET_SINGLE_REPORT://研报单独内容
            case GET_SINGLE_NOTICE://公告单独内容
                getSingleInfo(param, callBack);
                break;
            case GET_PROFILE://公司简介
                getProfile(param, callBack);
                break;
            case GET_FINANCIAL_AFFAIRS://财务摘要
                getFinancialAffairs(param, callBack);
                break;
            case GET_SHAREHOLDER://股东信息
                getShareholder(param, callBack);
                break;
            case GET_ZFB_LIST://涨幅榜列表
                // Unlike the no-argument overload, ranking requests take order, sort field, page
                // size and page from the param, so the caller can page and re-sort. String
                // concatenation turns each getter's value into text.
                getInfoIndexList(GET_ZFB_LIST, param, param.getStockCode(), "" + param.getOrder(), "" + param.getSortBy(), "" + param.getRowOfPage(), "" + param.getCurPage(), callBack);
                break;
            case GET_DFB_LIST://跌幅榜列表
                getInfoIndexList(GET_DFB_LIST, param, param.getStockCode(), "" + param.getOrder(), "" + param.getSortBy(), "" + param.getRowOfPage(), "" + param.getCurPage(), callBack);
                break;
            case GET_HSLB_LIST://换手率榜列表
                getInfoIndexList(GET_HSLB_LIST, param, param.getStockCode(), "" + param.getOrder(), "" + param.getSortBy(), "" + param.getRowOfPage(), "" + param.getCurPage(), callBack);
                break;
            case GET_CJE_LIST://成交额榜列表
                getInfoIndexList(GET_CJE_LIST, param, param.getStockCode(), "" + param.getOrder(), "" + param.getSortBy(), "" + param.getRowOfPage(), "" + param.getCurPage(), callBack);
                break;
            case GET_FHPS://除权除息
                getFHPS(param, callBack);
                break;
            case GET_ZIJIN://资金流向
                getZijin(param, callBack);
                break;
            case GET_STOCK_INFO://个股信息
                getStockInfo(param, callBack);
                break;
            case GET_BUY_BACK_INFO://回购
                getBuyBackDate(param, callBack);
                break;
        }
    }


    /**
     * 按当前详情参数查询数据
     *
     * @param callBack
     */
    public final void getDataList(final ICallBack callBack) {
        // Cast without an instanceof check, so setDetailParam must have received an InfoParam; a
        // null detail param returns before any request.
        InfoParam infoParam = (InfoParam) getDetailParam();
        if (infoParam == null) {
            return;
        }
        switch (infoParam.getServiceType()) {
            case GET_NEW_LIST://新闻列表
            case GET_REPORT_LIST://研报列表
            case GET_NOTICE_LIST://公告列表
                getInfoList(infoParam, callBack);
                break;
            case GET_SINGLE_NEW://新闻单独内容
            case GET_SINGLE_REPORT://研报单独内容
            case GET_SINGLE_NOTICE://公告单独内容
                getSingleInfo(infoParam, callBack);
                break;
            case GET_PROFILE://公司简介
                getProfile(infoParam, callBack);
                break;
            case GET_FINANCIAL_AFFAIRS://财务摘要
                getFinancialAffairs(infoParam, callBack);
                break;
            case GET_SHAREHOLDER://股东信息
                getShareholder(infoParam, callBack);
                break;
            case GET_ZFB_LIST://涨幅榜列表
                // Ranking defaults are fixed: order "0" or "1" matches SORT_DOWN or SORT_UP, and
                // the sort field matches a SORT_BY_ constant, with 20 rows from page 1. For
                // example GET_ZFB_LIST sends order 0 and sort 1 (SORT_BY_UP_PERCENT); GET_DFB_LIST
                // differs only in order 1.
                getInfoIndexList(GET_ZFB_LIST, infoParam, infoParam.getStockCode(), "0", "1", "20", "1", callBack);
                break;
            case GET_DFB_LIST://跌幅榜列表
                getInfoIndexList(GET_DFB_LIST, infoParam, infoParam.getStockCode(), "1", "1", "20", "1", callBack);
                break;
            case GET_HSLB_LIST://换手率榜列表
                // GET_HSLB_LIST and GET_CJE_LIST both use order 0, sorting by field 8
                // (SORT_BY_HSL) and field 14 (SORT_BY_AMOUNT) respectively.
                getInfoIndexList(GET_HSLB_LIST, infoParam, infoParam.getStockCode(), "0", "8", "20", "1", callBack);
                break;
            case GET_CJE_LIST://成交额榜列表
                getInfoIndexList(GET_CJE_LIST, infoParam, infoParam.getStockCode(), "0", "14", "20", "1", callBack);
                break;
            case GET_FHPS://除权除息
                getFHPS(infoParam, callBack);
                break;
            case GET_ZIJIN://资金流向
                getZijin(infoParam, callBack);
                break;
            case GET_STOCK_INFO://个股信息
                getStockInfo(infoParam, callBack);
                break;
            case GET_BUY_BACK_INFO://回购
                getBuyBackDate(infoParam, callBack);
                break;
        }
    }

    //资金流向
    private void getZijin(final InfoParam param, final ICallBack callBack) {
        // Each key gets an integer index, 0 to 11, unlike the info requests below, whose keys map
        // to response field names. The table goes to RequestHelper.requestList together with
        // FundsBean.class.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("date", 0);
        dataMap.put("capitaLinFlows", 1);
        dataMap.put("capitalOutFlow", 2);
        dataMap.put("netCapitalFlows", 3);
        dataMap.put("largeOutFlow", 4);
        dataMap.put("largeInflow", 5);
        dataMap.put("smallOutflow", 6);
        dataMap.put("smallFlow", 7);
        dataMap.put("singleOutOfProportion", 8);
        dataMap.put("largeInflowsAccountedFor", 9);
        dataMap.put("smallProportionOfOutflow", 10);
        dataMap.put("smallProportionOfInflow", 11);
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        // Asks for a count of 5, sent as a string like every other parameter value here.
        parameter.addParameter("count", "5");
        // HK stock types go to the HK socket endpoint, with market fixed to "HK" and function
        // 9027. Every other type sends the param's own market to function 70002 on HQ_URL_SOCKET.
        if (StockTypeUtils.isHK(param.getStockType())) {
            parameter.addParameter("stock_market", "HK");
            parameter.addParameter("funcno", "9027");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        } else {
            parameter.addParameter("stock_market", param.getMarket());
            parameter.addParameter("funcno", "70002");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        // The caller's successCallBack runs inside try/catch, so an exception it throws is printed
        // and not passed back into RequestHelper; failCallBack is forwarded unwrapped.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, FundsBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                try {
                    callBack.successCallBack(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }

    /**
     * 除权除息
     *
     * @param callBack
     */
    public void getFHPS(final InfoParam param, final ICallBack callBack) {

        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("nd", "year");
        dataMap.put("fa", "design");
        dataMap.put("cqr", "exdividate");
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        // Market and stock code are sent for every stock type; unlike getProfile, there is no HK
        // branch and the endpoint is always HQ_INFO_URL.
        parameter.addParameter("market", param.getMarket());
        //选择协议,（1：websocket  0或者其他 ：普通协议）
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            // With the config value "1", the function number goes under the lowercase key funcno,
            // together with a C_SYSTEM_ID_TYPE value. Any other value, including a missing one
            // since "1".equals(null) is false, uses the key funcNo alone.
            parameter.addParameter("funcno", "200007");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200007");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        // The result reaches the caller unchanged, with the same exception guard as getZijin.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, FHPSBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                try {
                    callBack.successCallBack(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }


    /**
     * 指数列表
     *
     * @param type
     * @param param
     * @param stockCode
     * @param order
     * @param sort
     * @param rowOfPage
     * @param curPage
     * @param callBack
     */
    private void getInfoIndexList(final int type, InfoParam param, String stockCode, String order, String sort, String rowOfPage, String curPage, final ICallBack callBack) {
        // Eight keys map to indices 0 to 7; the last four go to cacheCol1 through cacheCol4 for
        // ListCacheBean.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("name", 0);
        dataMap.put("code", 1);
        dataMap.put("type", 2);
        dataMap.put("market", 3);
        dataMap.put("cacheCol1", 4);
        dataMap.put("cacheCol2", 5);
        dataMap.put("cacheCol3", 6);
        dataMap.put("cacheCol4", 7);

        Parameter parameter = new Parameter();
        parameter.addParameter("sort", sort);        /*	    	排序字段*/
        parameter.addParameter("order", order);    		/*    	排序方向0为降序,1为升序*/
        parameter.addParameter("stockIndex", stockCode);    /*    	股票代码*/
        parameter.addParameter("curPage", curPage);    		/*    	当前打开也数*/
        parameter.addParameter("rowOfPage", rowOfPage);        /*    	每页展示数条个数*/


        // The market "HKIX" sends the whole request to function 301001 on the HK socket endpoint;
        // any other market uses function 21002 on HQ_URL_SOCKET. Which field list is added depends
        // on type, and differs between the two branches.
        if ("HKIX".equals(param.getMarket())) {
            switch (type) {
                case GET_ZFB_LIST:
                case GET_DFB_LIST:
                    // GET_ZFB_LIST and GET_DFB_LIST share one field list and differ only in the
                    // order passed in. The type argument serves only to choose the field list and
                    // is not used after the request is built.
                    parameter.addParameter("field", "22:24:21:23:2:3:1");
                    break;
                case GET_HSLB_LIST:
                    break;
                case GET_CJE_LIST:
                    parameter.addParameter("field", "22:24:21:23:2:3:1:14");
                    break;
            }
            parameter.addParameter("funcno", "301001");
            parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");

        } else {
            switch (type) {
                case GET_ZFB_LIST:
                case GET_DFB_LIST:
                    parameter.addParameter("field", "22:24:21:23:2:3:1");
                    break;
                case GET_HSLB_LIST:
                    parameter.addParameter("field", "22:24:21:23:2:3:1:8");
                    break;
                case GET_CJE_LIST://成交额榜列表
                    break;
            }
            parameter.addParameter("funcno", "21002");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
        }
        // The result is relayed unchanged, with the same guard as getZijin.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, ListCacheBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                try {
                    callBack.successCallBack(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }

    /**
     * 新闻、研报、公告列表
     *
     * @param param
     * @param callBack
     */
    private void getInfoList(final InfoParam param, final ICallBack callBack) {
        // Keys map to response field names rather than indices; for example updateTime reads
        // updatetime and name reads stock_name.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("id", "id");
        dataMap.put("name", "stock_name");
        dataMap.put("code", "stock_code");
        dataMap.put("title", "title");
        dataMap.put("updateTime", "updatetime");
        dataMap.put("media", "media");
        dataMap.put("infopubldate", "infopubldate");
        dataMap.put("is_message", "is_message");
        dataMap.put("filepath", "filepath");
        dataMap.put("summary", "summary");
        //查询是列表数据
        Parameter parameter = new Parameter();
        //市场为空走新闻列表接口,否则走研报和公告列表接口
        if (StringUtils.isEmptyAsString(param.getMarket())) {
            parameter.addParameter("funcNo", "200006");//新闻列表接口
        } else {
            parameter.addParameter("funcNo", "200000");//研报和公告列表
        }
        // catalogid comes straight from the param, while query_flag, curpage and rowofpage are
        // turned into text with String.valueOf.
        parameter.addParameter("catalogid", param.getCatalogId());

        parameter.addParameter("query_flag", String.valueOf(param.getQueryFlag()));
        parameter.addParameter("stock_code", param.getStockCode());
        // The stock code is sent twice, under stock_code and under market_stockCode.
        parameter.addParameter("market_stockCode", param.getStockCode());
        parameter.addParameter("market", param.getMarket());

        parameter.addParameter("curpage", String.valueOf(param.getCurPage()));
        parameter.addParameter("rowofpage", String.valueOf(param.getPageSize()));
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            // funcNo must already be set above, because this line reads it back, copies it to
            // funcno and removes the camel-case key, so the request carries only one of the two.
            // For example, with an empty market and config "1", funcno becomes "200006" and funcNo
            // is gone.
            parameter.addParameter("funcno", parameter.getString("funcNo"));
            parameter.removeParameter("funcNo");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", parameter.getString("funcNo"));
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        // The list is relayed unchanged, with the same guard as getZijin.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, InfoBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                try {
                    callBack.successCallBack(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }

    /**
     * 新闻、研报、公告内容
     *
     * @param param
     * @param callBack
     */
    private void getSingleInfo(InfoParam param, final ICallBack callBack) {
        // Only the content field is mapped, and the request is keyed by getId alone, with no stock
        // code or market.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("content", "content");
        Parameter parameter = new Parameter();
        parameter.addParameter("id", param.getId());//获得信息的id
        //选择协议,（1：websocket  0或者其他 ：普通协议）
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            parameter.addParameter("funcno", "200001");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200001");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        // The body comes back through requestList with InfoBean.class, the same bean as the list
        // request, and is relayed unchanged.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, InfoBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                try {
                    callBack.successCallBack(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }

    /**
     * 公司简介
     *
     * @param param
     * @param callBack
     */
    private void getProfile(final InfoParam param, final ICallBack callBack) {
        // dataMap starts empty and is filled by the branch below, because HK and other stocks use
        // different response field names for the same keys.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        parameter.addParameter("market", param.getMarket());
        // HK or GGT stock types use function 200201 on HQ_INFO_HK_URL, governed by their own
        // setting HKZX_INTERFACE_COMMUNICATION_PROTOCOL. All other types use 200003 on
        // HQ_INFO_URL, governed by ZX_INTERFACE_COMMUNICATION_PROTOCOL.
        if (StockTypeUtils.isHK(param.getStockType()) || StockTypeUtils.isGGT(param.getStockType())) {

            // The HK mapping adds company_ename, company_url, shareHolder and chairman.
            // company_name, list_date, onelevel_name and businessMajor appear in both mappings but
            // point at different response names.
            dataMap.put("company_name", "comp_name_cn");
            dataMap.put("company_ename", "comp_name_en");
            dataMap.put("list_date", "list_date");
            dataMap.put("company_url", "com_web");
            dataMap.put("shareHolder", "main_sh_name_cn");
            dataMap.put("chairman", "president_cn");
            dataMap.put("onelevel_name", "indu_name");
            dataMap.put("businessMajor", "comp_mbusin_cn");


            if ("1".equals(QuotationConfigUtils.getConfigValue("HKZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200201");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200201");
            }
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
            RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, ProfileBean.class, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    try {
                        callBack.successCallBack(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String msg) {
                    callBack.failCallBack(errorCode, msg);
                }
            });
        } else {
            // The non-HK mapping instead carries issue_price, issuevol, state and company_text,
            // each read under its own name.
            dataMap.put("company_name", "company_name");
            dataMap.put("list_date", "list_date");
            dataMap.put("issue_price", "issue_price");
            dataMap.put("issuevol", "issuevol");
            dataMap.put("state", "state");
            dataMap.put("onelevel_name", "onelevel_name");
            dataMap.put("businessMajor", "businessMajor");
            dataMap.put("company_text", "company_text");

            //选择协议,（1：websocket  0或者其他 ：普通协议）
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200003");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200003");
            }
            parameter.addParameter("urlName", "HQ_INFO_URL");
            RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, ProfileBean.class, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    try {
                        callBack.successCallBack(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String msg) {
                    callBack.failCallBack(errorCode, msg);
                }
            });
        }
    }

    /**
     * 财务摘要
     *
     * @param param
     * @param callBack
     */
    private void getFinancialAffairs(final InfoParam param, final ICallBack callBack) {
        // Unlike the list requests, this one uses requestString and parses the raw text itself, so
        // no dataMap or bean class is passed.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", param.getStockCode());
        parameter.addParameter("market", param.getMarket());
        // Splits by stock type the same way getProfile does: HK or GGT types use function 200202
        // on HQ_INFO_HK_URL, others 200013 on HQ_INFO_URL, each under its own protocol setting.
        if (StockTypeUtils.isGGT(param.getStockType()) || StockTypeUtils.isHK(param.getStockType())) {
            //选择协议,（1：websocket  0或者其他 ：普通协议）
            if ("1".equals(QuotationConfigUtils.getConfigValue("HKZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200202");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200202");
            }
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {


                @Override
                public void successCallBack(Object object) {
                    try {
                        // The raw response is turned into text and parsed as a JSONObject, and
                        // doHKAnalysisFinancialData builds the Bundle handed to the caller.
                        Bundle bundle = RequestInfoAnalysisUtils.doHKAnalysisFinancialData(new JSONObject(String.valueOf(object)));
                        callBack.successCallBack(bundle);
                    } catch (Exception e) {
                        try {
                            // If parsing or analysis throws, the caller still gets a success,
                            // carrying the Bundle built from an empty JSONObject. Only if that
                            // also throws does it report failure, with code and message "-999".
                            Bundle bundle = RequestInfoAnalysisUtils.doHKAnalysisFinancialData(new JSONObject());
                            callBack.successCallBack(bundle);
                        } catch (Exception e1) {
                            callBack.failCallBack("-999", "-999");
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String msg) {
                    try {
                        // A network failure is also reported as a success with the empty-data
                        // Bundle, so callers see failCallBack only when building that Bundle
                        // throws.
                        Bundle bundle = RequestInfoAnalysisUtils.doHKAnalysisFinancialData(new JSONObject());
                        callBack.successCallBack(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-999", "-999");
                    }
                }
            });


        } else {
            //选择协议,（1：websocket  0或者其他 ：普通协议）
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200013");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200013");
            }
            parameter.addParameter("urlName", "HQ_INFO_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {


                @Override
                public void successCallBack(Object object) {
                    try {
                        // Non-HK responses go through doAnalysisFinancialData but follow the same
                        // fallback rules as the HK branch.
                        Bundle bundle = RequestInfoAnalysisUtils.doAnalysisFinancialData(new JSONObject(String.valueOf(object)));
                        callBack.successCallBack(bundle);
                    } catch (Exception e) {
                        try {
                            Bundle bundle = RequestInfoAnalysisUtils.doAnalysisFinancialData(new JSONObject());
                            callBack.successCallBack(bundle);
                        } catch (Exception e1) {
                            callBack.failCallBack("-999", "-999");
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String msg) {

                    try {
                        Bundle bundle = RequestInfoAnalysisUtils.doAnalysisFinancialData(new JSONObject());
                        callBack.successCallBack(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-999", "-999");
                    }
                }
            });
        }
    }

    /**
     * 股东信息
     *
     * @param param
     * @param callBack
     */
    private void getShareholder(final InfoParam param, final ICallBack callBack) {
        // Shared by the two nested requests: index 0 receives the summary result and index 1 the
        // holder list. That is why the second request starts only inside the first one's success.
        // The raw ArrayList accepts both objects.
        final ArrayList list = new ArrayList<>();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // Summary fields, each mapped to its response name for ShareHolderBean.
        dataMap.put("totalShareCapital", "total_share");//总股本
        dataMap.put("flowA", "afloats");//流通股
        dataMap.put("numberOfShareholders", "shNum");//股东人数
        dataMap.put("perCapitaHoldings", "average_holdSum");//人均持股数

        //查询是列表数据
        Parameter parameter = new Parameter();
        parameter.addParameter("market", param.getMarket());
        parameter.addParameter("stock_code", param.getStockCode());
        //选择协议,（1：websocket  0或者其他 ：普通协议）
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            parameter.addParameter("funcno", "200004");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
        } else {
            parameter.addParameter("funcNo", "200004");
        }
        parameter.addParameter("urlName", "HQ_INFO_URL");
        // ShareHolderBean is used for both the summary and the holder rows, each with its own
        // dataMap.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, ShareHolderBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                // The first result is stored before the second request starts. If the first
                // request fails, the caller gets its error code and message and the second request
                // is never sent.
                list.add(object);
                //股东信息
                Map<String, Object> holderMap = new HashMap<String, Object>();
                // Holder rows use a second mapping, sent to function 200005 with the same market,
                // stock code and protocol choice as the summary.
                holderMap.put("nameOfShareholder", "SHList");
                holderMap.put("proportionOfShareholders", "pctOfTotalShares");//持股比例
                holderMap.put("change", "Change");//变动

                //查询是列表数据
                Parameter holderParameter = new Parameter();
                holderParameter.addParameter("market", param.getMarket());
                holderParameter.addParameter("stock_code", param.getStockCode());
                //选择协议,（1：websocket  0或者其他 ：普通协议）
                if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                    holderParameter.addParameter("funcno", "200005");
                    holderParameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
                } else {
                    holderParameter.addParameter("funcNo", "200005");
                }
                holderParameter.addParameter("urlName", "HQ_INFO_URL");
                RequestHelper.requestList(true, CacheType.DISK_W, holderParameter, holderMap, ShareHolderBean.class, new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        list.add(object);
                        // Both results are cast to List, so each request must deliver a List. When
                        // both are empty the caller gets a fresh empty list rather than a pair of
                        // empty lists, so size() == 0 means no data; otherwise the two-entry list
                        // is passed on.
                        if (((List) list.get(0)).size() == 0 && ((List) list.get(1)).size() == 0) {
                            callBack.successCallBack(new ArrayList<>());
                        } else {
                            callBack.successCallBack(list);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String msg) {
                        // A failed holder request puts an empty list at index 1 and drops the
                        // error, so the caller still gets two entries, or an empty list when the
                        // summary was empty too.
                        list.add(new ArrayList());
                        if (((List) list.get(0)).size() == 0) {
                            callBack.successCallBack(new ArrayList<>());
                        } else {
                            callBack.successCallBack(list);
                        }
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });
    }


    private void getStockInfo(final InfoParam param, final ICallBack callBack) {
        // A missing param, stock code or market fails at once with empty code and message and
        // sends no request; VerifyUtils.isEmptyStr decides what counts as empty.
        if (param == null || VerifyUtils.isEmptyStr(param.getStockCode()) || VerifyUtils.isEmptyStr(param.getMarket())) {
            callBack.failCallBack("", "");
            return;
        }

        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("name", 0);
        dataMap.put("code", 1);
        dataMap.put("market", 2);
        dataMap.put("type", 3);
        // Besides integer indices for name, code, market and type, an extra entry keyed dataMap
        // carries a string that is handed to RequestHelper as it is.
        dataMap.put("dataMap", "1:4,2:5,3:6,12:7");

        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:23:21:1:2:3:12");
        // Market and code joined by a colon: for market "XY" and code "123456" the value is
        // "XY:123456".
        parameter.addParameter("stock_list", param.getMarket() + ":" + param.getStockCode());
        parameter.addParameter("funcno", "26000");

        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Unlike most fetchers here, the caller's successCallBack is not wrapped in try/catch, so
        // an exception it throws propagates back into RequestHelper.
        RequestHelper.requestList(true, CacheType.DISK_W, parameter, dataMap, StockDetailPanKouBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                callBack.successCallBack(object);
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });


    }

    private void getBuyBackDate(final InfoParam param, final ICallBack callBack) {
        // Fails early on a missing param, code or market, the same way getStockInfo does.
        if (param == null || VerifyUtils.isEmptyStr(param.getStockCode()) || VerifyUtils.isEmptyStr(param.getMarket())) {
            callBack.failCallBack("", "");
            return;
        }

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list", param.getMarket() + ":" + param.getStockCode());
        parameter.addParameter("funcno", "20028");

        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // The raw response is parsed here by hand rather than mapped through a bean class.
        RequestHelper.requestString(false, CacheType.DISK_W, parameter, new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                try {
                    // Reads the first row of the results array. A missing results array or row
                    // throws, and so does column 3 when it is shorter than 6 characters, since
                    // optString gives "" for an absent value; any of these is reported as
                    // failCallBack with empty code and message.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONArray results = jsonObject.optJSONArray("results");
                    JSONArray result = results.optJSONArray(0);
                    String[] strings = new String[2];
                    String str = result.optString(3);
                    // Column 3 keeps characters 4 and 5, a dash, then the rest, so "12345678"
                    // becomes "56-78". Column 5 passes through as text, and the caller receives a
                    // two-element String array.
                    strings[0] = str.substring(4, 6) + "-" + str.substring(6, str.length());
                    strings[1] = result.optString(5);
                    callBack.successCallBack(strings);
                } catch (Exception e) {
                    callBack.failCallBack("", "");
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
                callBack.failCallBack(errorCode, msg);
            }
        });


    }

    @Override
    public void onResume() {
        // Starts the periodic task under INFO_SERVICE_TYPE with the current reFreshTimeInterval.
        // The first tick replaces that value with QuotationConfigUtils.sPriceRefreshInterval,
        // which later onResume calls then use.
        startTimer(INFO_SERVICE_TYPE, new TimerTask() {
            @Override
            public void run() {
                // Without a detail param there is nothing to refresh, and the check keeps
                // getServiceType from being called on null.
                if (getDetailParam() == null) {
                    return;
                }
                // Captured as final before the requests start, so each notification carries the
                // type in force at that tick even if setDetailParam changes it before the response
                // arrives.
                final int serviceType = ((InfoParam) getDetailParam()).getServiceType();
                //只定时刷新排行列表数据
                if (serviceType == GET_ZFB_LIST || serviceType == GET_DFB_LIST
                        || serviceType == GET_HSLB_LIST || serviceType == GET_CJE_LIST) {
                    // The first ranking tick fetches without a time check; later ticks fetch only
                    // while DateUtils.isRefreshTime is true for the inherited getMarket().
                    // Failures are dropped without notifying observers.
                    if (isFirst) {
                        getDataList(new ICallBack() {
                            @Override
                            public void successCallBack(Object object) {
                                notifyDataObserver(serviceType, object);
                            }

                            @Override
                            public void failCallBack(String errorCode, String msg) {

                            }
                        });
                        // Set once the request has been started, not when it completes, so a
                        // failed first fetch still ends the first-tick phase.
                        reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                        isFirst = false;
                    } else {
                        if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket(), false)) {
                            getDataList(new ICallBack() {
                                @Override
                                public void successCallBack(Object object) {
                                    notifyDataObserver(serviceType, object);
                                }

                                @Override
                                public void failCallBack(String errorCode, String msg) {

                                }
                            });
                        }
                    }

                }
            }
        }, reFreshTimeInterval);
    }

    @Override
    public void onStop() {
        // Stops the task started by onResume through the shared tag; a later onResume starts it
        // again.
        stopTimer(INFO_SERVICE_TYPE);
    }

    @Override
    public void releaseMemory() {
        // Each inherited member is null-checked, and _Timer and mHandler are set to null after
        // use, so a second call skips them instead of throwing. removeCallbacksAndMessages(null)
        // drops every pending callback and message on the handler.
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
        if (_Timer != null) {
            _Timer.cancel();
            _Timer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Service-type codes 1 to 17, all distinct, chosen through InfoParam.getServiceType() in both
     * getDataList switches; the timer refreshes only 10, 11, 12 and 15.
     */
    public static final int GET_CJE_LIST = 15;
    public static final int GET_HSLB_LIST = 12;
    public static final int GET_DFB_LIST = 11;
    public static final int GET_ZFB_LIST = 10;
    public static final int GET_SHAREHOLDER = 9;
    public static final int GET_FINANCIAL_AFFAIRS = 8;
    public static final int GET_PROFILE = 7;
    public static final int GET_NOTICE_LIST = 5;  //公告列表
    public static final int GET_REPORT_LIST = 3;//研报列表
    public static final int GET_NEW_LIST = 1;//新闻列表

    public static final int GET_SINGLE_NOTICE = 6;//公告单条
    public static final int GET_SINGLE_REPORT = 4;//研报单条
    public static final int GET_SINGLE_NEW = 2;//新闻单条
    public static final int GET_FHPS = 13;//除权除息
    public static final int GET_ZIJIN = 14;//资金流向
    public static final int GET_STOCK_INFO = 16;//个股信息
    public static final int GET_BUY_BACK_INFO = 17;//回购


    /**
     * 支持排序的四种类型
     */
    public static final int SORT_BY_HSL = 8;
    /**
     * The no-argument getDataList sends these values as the sort field and SORT_DOWN or SORT_UP as
     * the order, but writes them as string literals instead of referring to these constants.
     */
    public static final int SORT_BY_AMOUNT = 14;
    public static final int SORT_BY_NOW_PRICE = 2;
    public static final int SORT_BY_UP_PERCENT = 1;

    /**
     * 升序、降序
     */
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;

}
