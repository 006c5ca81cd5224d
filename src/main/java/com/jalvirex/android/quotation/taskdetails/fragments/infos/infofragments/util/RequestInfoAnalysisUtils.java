/*
 * Turns financial-report JSON into table column objects and packs them into Bundles for the
 * finance-table views. Each column is built by getFinanceTableCol2Value, which reads one cell per
 * key in the order of a key array and derives a season label through getTableSeasonByEndDate.
 * getFinanceTable builds one column per array element and pairs the columns with first-column
 * labels from a string-array resource. The two doAnalysis methods take only the first report of
 * each statement type, choose the key arrays from resources, and store one column per statement
 * under the bundle keys declared here.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTable;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTableCol2Value;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestInfoAnalysisUtils {
    public static final String BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA = "bundle_key_detail_table_profit_data";
    public static final String BUNDLE_HK_KEY_DETAIL_TABLE_PROFIT_DATA = "bundle_hk_key_detail_table_profit_data";
    public static final String BUNDLE_KEY_PROFIT = "bundle_key_profit" ;//利润表
    public static final String BUNDLE_KEY_DEFT = "bundle_key_deft" ;//负债表
    public static final String BUNDLE_KEY_CASH_FLOW = "bundle_key_cash_flow" ;//现金流量表
    public static final String BUNDLE_HK_KEY_PROFIT = "bundle_hk_key_profit" ;//港股利润表
    public static final String BUNDLE_HK_KEY_DEFT = "bundle_hk_key_deft" ;//港股负债表
    public static final String BUNDLE_HK_KEY_CASH_FLOW = "bundle_hk_key_cash_flow" ;//港股现金流量表
    public static final String BUNDLE_KEY_DETAIL_COL1 = "bundle_key_detail_cash_flow_col1" ;//明细表col1内容
    public static final String BUNDLE_KEY_DETAIL_COL2 = "bundle_key_detail_cash_flow_col2" ;//明细表col2内容
    /**
     * Values compared against the "mark" read from DistinguishMark in doAnalysisFinancialData; any
     * other mark is treated as FINACIAL_STOCK.
     */
    public static final String FINACIAL_STOCK = "1" ;//金融股
    public static final String OTHER_STOCK = "2";//非金融股
    /**
     * Date key of the HK statements; getFinanceTableCol2Value lets it override JSON_KEY_ENDDATE
     * when an object holds both.
     */
    private static final String JSON_HK_KEY_ENDDATE = "end_date" ;//报告日期
    public static final String JSON_KEY_ENDDATE = "reportdate" ;//报告日期

    /**
     * 工具方法封装
     * 根据key遍历jsonObject[非-金融二阶]
     * @param context 容器
     * @param arrColor 表格第一列内容的字符串数组资源
     * @param keys key数组
     * @param json json串
     * @return 二阶表格整合的数据对象
     * @throws JSONException
     */
        public static FinanceTable getFinanceTable(Context context, int arrColor, String[] keys, JSONArray json)
            throws JSONException {
        // Produces one column object per element of json, in array order, so the table has as many
        // data columns as reports.
        FinanceTable financeTable = new FinanceTable();
        int length = json.length();
        ArrayList<FinanceTableCol2Value> dataList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            dataList.add(getFinanceTableCol2Value(context, keys, jsonObject,null));
        }
        // An empty array still yields one column, built from an empty object, so every cell reads
        // "--" and the season is "--".
        if(length == 0){
            dataList.add(getFinanceTableCol2Value(context, keys, new JSONObject(),null));
        }
        financeTable.setValueList(dataList);
        ArrayList<String> col1Content = new ArrayList<>();
        // The first-column labels come from the string-array resource arrColor and are stored as
        // given; they are not checked against the length of keys.
        Collections.addAll(col1Content, context.getResources().getStringArray(arrColor));
        financeTable.setCol1(col1Content);
        return financeTable;
    }

    /**
     * 从josn对象中获取数据
     * @param context
     * @param keys key数组
     * @param json json对象
     * @return 二阶表格具体数据内容
     * @throws JSONException
     */
    public static FinanceTableCol2Value getFinanceTableCol2Value(Context context, String[] keys, JSONObject json,String mark)
            throws JSONException {
        // Cells follow the order of keys, so the key array and the first-column labels must be
        // listed in the same order.
        FinanceTableCol2Value financeTableCol2Value = new FinanceTableCol2Value();
        ArrayList<String> value = new ArrayList<>();
        for (String key : keys) {
            // A null object (no report) or a missing key gives "--"; a present but empty value is
            // shown with the tk_hq_bars string resource instead.
            if (json == null || !json.has(key)) {
                value.add("--");
            } else {
                String result = json.optString(key);
                if ("".equals(result)) {
                    value.add(context.getResources().getString(R.string.tk_hq_bars));
                } else {
                    value.add(result);
                }
            }
        }
        financeTableCol2Value.setCol2(value);
        // If json is null or has neither date key, "--" is passed on, and getTableSeasonByEndDate
        // returns it unchanged because it ends with "-".
        String enddate = "--";
        if(json!=null){
            if (json.has(JSON_KEY_ENDDATE))
                enddate = json.optString(JSON_KEY_ENDDATE);
            // Checked after reportdate, so end_date wins when both keys exist.
            if(json.has(JSON_HK_KEY_ENDDATE)){
                enddate = json.optString(JSON_HK_KEY_ENDDATE);
            }
        }
        String tableSeason = getTableSeasonByEndDate(context,enddate);
        financeTableCol2Value.setTableSeason(tableSeason);
        financeTableCol2Value.setMark(mark);
        return financeTableCol2Value;
    }

    /**
     * 根据报告日期获取当前的报告期
     * @param context
     * @param endDate 报告日期
     * @return
     */
    public static String getTableSeasonByEndDate(Context context,String endDate) {
        String tableSeason;
        // Placeholders such as "--" and any string shorter than 4 characters are returned
        // unchanged rather than split.
        if(endDate.endsWith("-")|| endDate.length()<4){
            tableSeason = endDate;
            return tableSeason;
        }
        // The first four characters are taken as the year, and characters 5 and 6 as the month;
        // for a value shaped like yyyy-09-dd, "09" parses to 9 and selects
        // finance_table_season_third.
        String year = endDate.substring(0, 4);
        String month = "";
        try {
            int endDateMonth = Integer.parseInt(endDate.substring(5, 7));
            // Only months 3, 6, 9 and 12 have a suffix; any other month leaves it empty, so the
            // result is just the year.
            switch (endDateMonth) {
                case 3:
                    month = context.getResources().getString(R.string.finance_table_season_first);
                    break;
                case 6:
                    month = context.getResources().getString(R.string.finance_table_season_half);
                    break;
                case 9:
                    month = context.getResources().getString(R.string.finance_table_season_third);
                    break;
                case 12:
                    month = context.getResources().getString(R.string.finance_table_season_year);
                    break;
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // When the month part is missing or not a number, the caught exception leaves month empty
        // and the year alone is returned.
        tableSeason = year + month;
        return tableSeason;
    }

    /**
     * Builds the HK bundle from the first element of the "income", "balance" and "cashflow"
     * arrays. A missing or empty array becomes null, which gives an all-"--" column, while a key
     * holding a non-array value makes getJSONArray throw out of this method.
     */
    public static Bundle doHKAnalysisFinancialData(JSONObject jsonObject) throws Exception {
        String[] profitKeyList = JalvirexInitializer.getInstance().getContext().getResources
                ().getStringArray(R.array.table_hk_finance_json_key_profit);
        String[] debtKeyList = JalvirexInitializer.getInstance().getContext().getResources
                ().getStringArray(R.array.table_hk_finance_json_key_debt);
        String[] cashKeyList = JalvirexInitializer.getInstance().getContext().getResources
                ().getStringArray(R.array.table_hk_finance_json_key_cashFlow);

        Bundle bundle;

        JSONObject jsonProfit = jsonObject.has("income") && jsonObject.getJSONArray("income").length() > 0 ? jsonObject.getJSONArray("income").getJSONObject(0) : null;
        JSONObject jsonDebt = jsonObject.has("balance") && jsonObject.getJSONArray("balance").length() > 0 ? jsonObject.getJSONArray("balance").getJSONObject(0) : null;
        JSONObject cashFlow = jsonObject.has("cashflow") && jsonObject.getJSONArray("cashflow").length() > 0 ? jsonObject.getJSONArray("cashflow").getJSONObject(0) : null;

        bundle = new Bundle();
        // The mark is null for HK columns, unlike doAnalysisFinancialData, which passes "1" or
        // "2".
        bundle.putSerializable(BUNDLE_HK_KEY_PROFIT, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    profitKeyList, jsonProfit,null));
        bundle.putSerializable(BUNDLE_HK_KEY_DEFT, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    debtKeyList, jsonDebt,null));
        bundle.putSerializable(BUNDLE_HK_KEY_CASH_FLOW, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    cashKeyList, cashFlow,null));

        return bundle;
    }

     /**
     * 分析财务数据
     * @param object,详细数据列表
     * @return 数据对象、存放了财务数据
     * @throws Exception 数据异常
     */
    public static Bundle doAnalysisFinancialData(JSONObject object) throws Exception {
        JSONObject jsonProfit;
        JSONObject jsonDebt;
        JSONObject cashFlow;
        String financeDebtDR = "";
        String financeCashFlowDR = "";
        String financeProfitDR = "";
        Bundle bundle;
        String[] profitKeyList = null;
        String[] debtKeyList = null;
        String[] cashKeyList = null;
        // Stays "1" (financial) when DistinguishMark is absent, empty or not an array, because
        // that JSONException is caught below. A missing or unknown mark is also read as "1".
        String financialState = "1" ;
        try {
             financialState = object.getJSONArray("DistinguishMark").getJSONObject(0)
                    .optString("mark");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After this step financialState is exactly "1" or "2", so one of the branches below
        // always runs and the key lists are never null when used.
        if (!OTHER_STOCK.equals(financialState)) {
            financialState = FINACIAL_STOCK;
        }
        // The mark picks both the JSON array names (with or without the "not" prefix) and the
        // resource key arrays, so the cells line up with the matching row labels.
        if(financialState.equals(FINACIAL_STOCK)){
            financeDebtDR = "financeDebtDR";
            financeCashFlowDR = "financeCashFlowDR";
            financeProfitDR = "financeProfitDR";
            profitKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_finance_json_key_profit);
            debtKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_finance_json_key_debt);
            cashKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_finance_json_key_cashFlow);
        }else if(financialState.equals(OTHER_STOCK)){
            financeDebtDR = "notFinanceDebtDR";
            financeCashFlowDR = "notFinanceCashFlowDR";
            financeProfitDR = "notFinanceProfitDR";
            profitKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_notfinance_json_key_profit);
            debtKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_notfinance_json_key_debt);
            cashKeyList = JalvirexInitializer.getInstance().getContext().getResources
                    ().getStringArray(R.array.table_notfinance_json_key_cashFlow);
        }

            // Only the first report of each array is used; a missing or empty array gives null and
            // an all-"--" column.
            jsonProfit = object.has(financeProfitDR) && object.getJSONArray(financeProfitDR).length() > 0 ? object.getJSONArray(financeProfitDR).getJSONObject(0) : null;
            jsonDebt = object.has(financeDebtDR) && object.getJSONArray(financeDebtDR).length() > 0 ? object.getJSONArray(financeDebtDR).getJSONObject(0) : null;
            cashFlow = object.has(financeCashFlowDR) && object.getJSONArray(financeCashFlowDR).length() > 0 ? object.getJSONArray(financeCashFlowDR).getJSONObject(0) : null;

            bundle = new Bundle();
            // Each column carries the mark so the consumer can tell which label set it was built
            // against.
            bundle.putSerializable(BUNDLE_KEY_PROFIT, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    profitKeyList, jsonProfit,financialState));
            bundle.putSerializable(BUNDLE_KEY_DEFT, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    debtKeyList, jsonDebt,financialState));
            bundle.putSerializable(BUNDLE_KEY_CASH_FLOW, RequestInfoAnalysisUtils.getFinanceTableCol2Value(JalvirexInitializer.getInstance().getContext(),
                    cashKeyList, cashFlow,financialState));
            return bundle;
    }
}
