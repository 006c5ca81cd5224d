/*
 * Fetches one of three financial statement tables (profit, debt or cash flow) for a stock over the
 * network and hands it to a callback as a FinanceTable. getDataList reads the InfoParam from the
 * base service, stores it in mInfoParam and picks a request method by its service type; each
 * request method reads stock code, market and stock type from that field while building its
 * parameters. Stocks for which StockTypeUtils.isHK or isGGT is true go to HQ_INFO_HK_URL and read
 * a "results" array. All other stocks go to HQ_INFO_URL, where a flag in the reply selects one of
 * two resource layouts and response keys. A reply and a request failure both end in
 * successCallBack with a table from RequestInfoAnalysisUtils.getFinanceTable, the failure case
 * with no rows, while caught exceptions are reported through failCallBack with code -997.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTable;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util.RequestInfoAnalysisUtils;
import com.jalvirex.android.tk_hq_quotation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：提供财务模块的数据请求服务
 *
 */

public class FinanceDetailTableServiceImpl extends BasicDetailService{

    /**
     * Parameters of the current request, replaced at the start of every getDataList call; it is
     * null until then, and the request methods read it only while building parameters, before the
     * request is sent.
     */
    private InfoParam mInfoParam;


    /**
     * 获取利润表数据
     */
    public static final int GET_DETAIL_PROFIT = 11;

    /**
     * 获取资产负债表数据
     */
    public static final int GET_DETAIL_DEBT = 22;

    /**
     * 获取现金流量表数据
     */
    public static final int GET_DETAIL_CASH_FLOW = 33;
    /**
     * Dispatches on the InfoParam service type: 11 for profit, 22 for debt, 33 for cash flow. Any
     * other value falls into the default branch, which sends no request and never calls the
     * callback.
     */
    @Override
    public void getDataList(ICallBack callback) {
        // The cast assumes getDetailParam returns an InfoParam; any other type throws
        // ClassCastException here before a request is built.
        mInfoParam = (InfoParam) getDetailParam();
        int type = mInfoParam.getServiceType();
        switch (type) {
            case GET_DETAIL_PROFIT:
                getDetailProfit(callback);
                break;
            case GET_DETAIL_DEBT:
                getDetailDebt(callback);
                break;
            case GET_DETAIL_CASH_FLOW:
                getDetailCashFlow(callback);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens on resume; requests are sent only from getDataList.
     */
    @Override
    public void onResume() {

    }

    /**
     * Stopping does nothing to requests already sent; handler and observer cleanup is done in
     * releaseMemory.
     */
    @Override
    public void onStop() {

    }

    /**
     * 功能：释放内存
     */
    @Override
    public void releaseMemory() {
        // _Observers, _TimerTasks and mHandler are inherited from BasicDetailService; each is
        // null-checked, so this runs whether or not they were ever created.
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
        if (mHandler != null) {
            // Passing null to removeCallbacksAndMessages removes every pending callback and
            // message on the handler; nulling the field afterwards makes a second releaseMemory
            // call skip this step.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
    * 功能：通过网络请求获取利润表数据
    */
    private void getDetailProfit(final ICallBack callBack) {

        // Stock code and market are sent with every profit request; the function number, its key
        // and the URL name depend on the branch below.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        //请求港股利润表
        if (StockTypeUtils.isHK(mInfoParam.getStockType()) || StockTypeUtils.isGGT(mInfoParam.getStockType())) {
            // Path for isHK or isGGT stocks: function 200203 on HQ_INFO_HK_URL, always under the
            // key funcNo and without a system id.
            parameter.addParameter("funcNo", "200203");
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        // String.valueOf turns a null reply into the text "null", which is not a
                        // JSON object, so the constructor throws and the catch below reports -997.
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));
                        // The first-column array is passed on as an unresolved resource id, while
                        // the JSON key array is loaded here; getFinanceTable receives both along
                        // with the rows.
                        int col1Arr = R.array.detail_hk_table_finance_col1_profit_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_profit_1);
                        String name = "results";
                        JSONArray results = new JSONArray();
                        // A reply without "results" still yields a table, built from an empty
                        // array; a "results" value that is not an array makes getJSONArray throw
                        // and ends in the -997 path.
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from parsing, loading resources or getFinanceTable is
                        // reported to the caller with code -997.
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }

                }

                // A request failure is not passed on: errCode and errMSG are dropped and the
                // caller gets, through successCallBack, a table built from the same resources with
                // no rows.
                @Override
                public void failCallBack(String errCode, String errMSG) {
                    //错误时将数据置空加载
                    try {
                        int col1Arr = R.array.detail_hk_table_finance_col1_profit_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_profit_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        // Catching only JSONException here means getFinanceTable declares it,
                        // since Java rejects catching a checked exception the try block cannot
                        // throw; runtime exceptions are not caught and leave failCallBack.
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

            });
        } else {
            // When the config value ZX_INTERFACE_COMMUNICATION_PROTOCOL is exactly "1", the
            // function number goes under the lowercase key funcno together with C_SYSTEM_ID_TYPE;
            // any other value, including null, uses funcNo alone, and "1".equals keeps a null
            // value from throwing.
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200010");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200010");
            }
            // All stocks outside the isHK and isGGT check use HQ_INFO_URL, whichever key carries
            // the function number.
            parameter.addParameter("urlName", "HQ_INFO_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));
                        // name, col1Arr and jsonKeyArr start as empty, 0 and null and are set only
                        // when the flag is "1" or "2"; for any other flag they reach
                        // getFinanceTable unchanged.
                        String name = "";
                        int col1Arr = 0;
                        String[] jsonKeyArr = null;
                        // Defaults to the first layout: if reading the flag throws, the inner
                        // catch swallows it and "1" stands.
                        String financeResult = "1";
                        try {
                            // getJSONArray and getJSONObject throw JSONException on a missing
                            // flagArray or an empty one, which the inner catch absorbs so parsing
                            // goes on with the default.
                            JSONArray flagArray = jsonObject.getJSONArray("flagArray");
                            JSONObject result = flagArray.getJSONObject(0);
                            // optString returns "" when Profit is absent, which replaces the
                            // default "1" and matches neither branch below.
                            financeResult = result.optString("Profit");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: flagArray [{"Profit":"2"}] selects the second resource pair and
                        // reads rows from notfinanceResult; [{"Profit":"1"}] or no flagArray at
                        // all selects the first pair and financeResult.
                        if (financeResult.equals("1")) {
                            col1Arr = R.array.detail_table_finance_col1_profit_1;
                            name = "financeResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_profit_1);
                        } else if (financeResult.equals("2")) {
                            col1Arr = R.array.detail_table_finance_col1_profit_2;
                            name = "notfinanceResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_profit_2);
                        }
                        JSONArray results = new JSONArray();
                        // With name still empty, has("") finds nothing unless the reply has a key
                        // that is the empty string, and the table is built from no rows.
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

                @Override
                public void failCallBack(String errCode, String errMSG) {
                    //错误时将数据置空加载
                    try {
                        // The failure table always uses the first layout, since no flag can be
                        // read without a reply.
                        int col1Arr = R.array.detail_table_finance_col1_profit_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_profit_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }
            });
        }
    }

    /**
    * 功能：通过网络请求获取资产负债表数据
    */
    private void getDetailDebt( final ICallBack callBack) {
        // Same request shape as the profit table: stock code and market first, then function
        // number and URL chosen by stock type.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        if (StockTypeUtils.isHK(mInfoParam.getStockType()) || StockTypeUtils.isGGT(mInfoParam.getStockType())) {
            // Debt request for isHK or isGGT stocks uses function 200204 on HQ_INFO_HK_URL and
            // reads the "results" array.
            parameter.addParameter("funcNo", "200204");
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));

                        // Both layout resources for this branch are fixed; no flag is read from
                        // HQ_INFO_HK_URL replies.
                        int col1Arr = R.array.detail_hk_table_finance_col1_debt_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_debt_1);

                        String name = "results";
                        JSONArray results = new JSONArray();
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

                // As with profit, a failed request yields an empty table through successCallBack
                // instead of an error.
                @Override
                public void failCallBack(String errCode, String errMSG) {

                    //错误时将数据置空加载
                    try {
                        int col1Arr = R.array.detail_hk_table_finance_col1_debt_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_debt_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

            });
        } else {
            // Same protocol switch as the profit request, sending function 200011.
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200011");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200011");
            }
            parameter.addParameter("urlName", "HQ_INFO_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));
                        String name = "";
                        int col1Arr = 0;
                        String[] jsonKeyArr = null;
                        // The debt layout is chosen from the Profit key of the first flagArray
                        // element, read the same way as in the other two tables.
                        String financeResult = "1";
                        try {
                            // optJSONArray and optJSONObject return null instead of throwing, so a
                            // missing flagArray or an empty one shows up as a
                            // NullPointerException; the catch takes Exception rather than
                            // JSONException to absorb it and keep "1".
                            JSONArray flagArray = jsonObject.optJSONArray("flagArray");
                            JSONObject result = flagArray.optJSONObject(0);
                            financeResult = result.optString("Profit");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Flag "1" picks the debt_1 resources and financeResult rows, "2" picks
                        // debt_2 and notfinanceResult; any other value leaves the name empty, the
                        // id 0 and the keys null.
                        if (financeResult.equals("1")) {
                            col1Arr = R.array.detail_table_finance_col1_debt_1;
                            name = "financeResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_debt_1);
                        } else if (financeResult.equals("2")) {
                            col1Arr = R.array.detail_table_finance_col1_debt_2;
                            name = "notfinanceResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_debt_2);
                        }
                        // A present key whose value is not an array makes getJSONArray throw, and
                        // the outer catch reports -997.
                        JSONArray results = new JSONArray();
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

                @Override
                public void failCallBack(String errCode, String errMSG) {

                    //错误时将数据置空加载
                    try {
                        // The empty failure table uses the debt_1 layout, matching the default
                        // flag "1" of the success path.
                        int col1Arr = R.array.detail_table_finance_col1_debt_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_debt_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

            });

        }


    }
    /**
    * 功能：通过网络请求获取现金流量表数据
    */
    private void getDetailCashFlow( final ICallBack callBack) {
        // Cash-flow request built like the other two: stock code and market, then branch-specific
        // function and URL.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        if (StockTypeUtils.isHK(mInfoParam.getStockType()) || StockTypeUtils.isGGT(mInfoParam.getStockType())) {
            // Cash-flow request for isHK or isGGT stocks uses function 200205 on HQ_INFO_HK_URL.
            parameter.addParameter("funcNo", "200205");
            parameter.addParameter("urlName", "HQ_INFO_HK_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));
                        // HQ_INFO_HK_URL replies always use the cashFlow_1 resources and the
                        // "results" key.
                        int col1Arr = R.array.detail_hk_table_finance_col1_cashFlow_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_cashFlow_1);

                        String name = "results";
                        JSONArray results = new JSONArray();
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

                // A failed request yields an empty cashFlow_1 table through successCallBack; the
                // server error is not forwarded.
                @Override
                public void failCallBack(String errCode, String errMSG) {

                    //错误时将数据置空加载
                    try {
                        int col1Arr = R.array.detail_hk_table_finance_col1_cashFlow_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_hk_table_finance_json_key_cashFlow_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

            });
        } else {
            // Same protocol switch as the other tables, sending function 200012.
            if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                parameter.addParameter("funcno", "200012");
                parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_INFO);
            } else {
                parameter.addParameter("funcNo", "200012");
            }
            parameter.addParameter("urlName", "HQ_INFO_URL");
            RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
                @Override
                public void successCallBack(Object info) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(info));
                        String name = "";
                        int col1Arr = 0;
                        String[] jsonKeyArr = null;
                        // Defaults to "1"; the strict getters below throw JSONException on a
                        // missing or empty flagArray, which leaves this default in place.
                        String financeResult = "1";
                        try {
                            JSONArray flagArray = jsonObject.getJSONArray("flagArray");
                            JSONObject result = flagArray.getJSONObject(0);
                            financeResult = result.optString("Profit");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: [{"Profit":"2"}] in flagArray reads rows from notfinanceResult
                        // with the cashFlow_2 resources; "1" or no flag reads financeResult with
                        // cashFlow_1.
                        if (financeResult.equals("1")) {
                            col1Arr = R.array.detail_table_finance_col1_cashFlow_1;
                            name = "financeResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_1);
                        } else if (financeResult.equals("2")) {
                            col1Arr = R.array.detail_table_finance_col1_cashFlow_2;
                            name = "notfinanceResult";
                            jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_2);
                        }
                        // An absent key gives an empty row array, so the table still reaches the
                        // caller.
                        JSONArray results = new JSONArray();
                        if (jsonObject.has(name)) {
                            results = jsonObject.getJSONArray(name);
                        }
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (Exception e) {
                        // Unlike the other success handlers, this catch reports -997 without
                        // printing the stack trace.
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

                @Override
                public void failCallBack(String errCode, String errMSG) {
                    //错误时将数据置空加载
                    try {
                        // Without a reply the layout falls back to cashFlow_1 and the rows are
                        // empty.
                        int col1Arr = R.array.detail_table_finance_col1_cashFlow_1;
                        String[] jsonKeyArr = JalvirexInitializer.getInstance().getContext().getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_1);
                        JSONArray results = new JSONArray();
                        FinanceTable oftenUsedTable = RequestInfoAnalysisUtils.getFinanceTable(JalvirexInitializer.getInstance().getContext(),col1Arr, jsonKeyArr, results);
                        callBack.successCallBack(oftenUsedTable);
                    } catch (JSONException e) {
                        callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
                    }
                }

            });
        }
    }
}
