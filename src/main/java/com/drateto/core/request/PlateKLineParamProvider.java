/*
 * Collects parameters for a plate K-line or minute-bar request and turns them into a URL path,
 * header rows and a market name. create maps a period code to an API path and period value, and
 * the chained setters then fill or override fields. getUrl, getHeaders and getMarket read those
 * fields. getUrl cuts the stock code at its first dot and stores the result back, so a getHeaders
 * call made afterwards sees the shortened code.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.permission.MarketPermission;

public class PlateKLineParamProvider {
    /**
     * Sent as the Symbol header in place of the stock code.
     */
    public static final String ADD_VALUE_SYMBOL = "getaddvaluelinenew";
    private String stockCode;           //所选股票或产品的代号
    private String apiPath;             //URL中包含的路径
    private String begin;               //开始时间
    private String end;                 //结束时间
    private String period;              //period如果是k线资料，则为以下值：day,week,month,year
                                        //        如果是分笔资料，则是为以下值：1,5,15,30,60,120
    private String today;
    private String select;              //select回传资料栏位

    private PlateKLineParamProvider(String period) {
        configurePeriod(period);
    }

    /**
     * dayk, weekk, monthk and yeark use /daybk with day, week, month or year; m1 through m120 use
     * /minbk with the minute count. An unrecognised code leaves both values empty, so getUrl
     * builds "/cna/" plus the code and omits period. A null code throws from the switch.
     */
    private void configurePeriod(String period) {
        String apiPath = "";
        String periodObj = "";
        switch (period) {
            case "dayk":
                apiPath = "/daybk";
                periodObj = "day";
                break;
            case "weekk":
                apiPath = "/daybk";
                periodObj = "week";
                break;
            case "monthk":
                apiPath = "/daybk";
                periodObj = "month";
                break;
            case "yeark":
                apiPath = "/daybk";
                periodObj = "year";
                break;
            case "m1":
                apiPath = "/minbk";
                periodObj = "1";
                break;
            case "m5":
                apiPath = "/minbk";
                periodObj = "5";
                break;
            case "m15":
                apiPath = "/minbk";
                periodObj = "15";
                break;
            case "m30":
                apiPath = "/minbk";
                periodObj = "30";
                break;
            case "m60":
                apiPath = "/minbk";
                periodObj = "60";
                break;
            case "m120":
                apiPath = "/minbk";
                periodObj = "120";
                break;
        }

        this.apiPath = apiPath;
        this.period = periodObj;
    }

    public static PlateKLineParamProvider create(String period) {
        return new PlateKLineParamProvider(period);
    }


    /**
     * Replaces the path chosen by create; period() likewise replaces the mapped period value.
     */
    public PlateKLineParamProvider api(String api) {
        this.apiPath = api;
        return this;
    }

    public PlateKLineParamProvider stockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }

    public PlateKLineParamProvider begin(String begin) {
        this.begin = begin;
        return this;
    }

    public PlateKLineParamProvider end(String end) {
        this.end = end;
        return this;
    }

    public PlateKLineParamProvider period(String period) {
        this.period = period;
        return this;
    }

    public PlateKLineParamProvider today(String today) {
        this.today = today;
        return this;
    }

    public PlateKLineParamProvider select(String select) {
        this.select = select;
        return this;
    }

    /**
     * The permission is looked up from stockCode, so set stockCode before calling this.
     */
    public String[][] getHeaders() {
        String permission = MarketPermission.getInstance().getPermission(stockCode);
        return new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", ADD_VALUE_SYMBOL},
                {"permis", permission}
        };
    }

    /**
     * Uses its argument, not the stockCode field.
     */
    public String getMarket(String stockCode) {
        return MarketPermission.getInstance().getMarket(MarketPermission.getInstance().getPermission(stockCode));
    }

    /**
     * For example, create("m5").stockCode("ABC.X").select("c") gives
     * "/cna/minbk/ABC?period=5&select=c". stockCode must be set first, or the contains call
     * throws.
     */
    public String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();

        if (stockCode.contains(".")) {
            stockCode = stockCode.substring(0, stockCode.indexOf("."));
        }

        urlBuilder.append("/cna");
        urlBuilder.append(apiPath);
        urlBuilder.append("/");
        urlBuilder.append(stockCode);
        urlBuilder.append("?");

        if (!TextUtils.isEmpty(begin)) {
            urlBuilder.append("begin=");
            urlBuilder.append(begin);
            urlBuilder.append("&");
        }

        if (!TextUtils.isEmpty(end)) {
            urlBuilder.append("end=");
            urlBuilder.append(end);
            urlBuilder.append("&");
        }

        if (!TextUtils.isEmpty(period)) {
            urlBuilder.append("period=");
            urlBuilder.append(period);
            urlBuilder.append("&");
        }

        if (!TextUtils.isEmpty(today)) {
            urlBuilder.append("today=");
            urlBuilder.append(today);
            urlBuilder.append("&");
        }

        // Every parameter except select ends with "&". So without select the URL ends in "&", or
        // in "?" when nothing is set.
        if (!TextUtils.isEmpty(select)) {
            urlBuilder.append("select=");
            urlBuilder.append(select);
        }

        return urlBuilder.toString();
    }
}
