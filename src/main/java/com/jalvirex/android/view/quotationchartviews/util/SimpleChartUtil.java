/*
 * Chooses, computes and labels the indicator shown in the sub-chart under a SimpleChartView, and
 * fetches cost-price and buy/sell-point overlays from the trade module. Sub-chart types are plain
 * integers reduced modulo SUB_VIEW_TYPE_AMOUNT. Slot 0 is volume and slots 1 to 12 are the
 * indicators whose preference keys getSumViewChartType returns. The same slot numbering is
 * repeated in kLineTrans, setSubViewDefInfoData and candleLineShowIndexKlineDF, so adding or
 * reordering a slot means changing all four switches and the constant together. The two
 * sendMsgToH5 methods post a ModuleMessage from "hqDispatcher" to "tradeDispatcher" and update the
 * view from the JSON reply. The trailing methods only forward to the shared ChartIndexUtil
 * instance.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.BuySellPointBean;
import com.jalvirex.android.view.quotationchartviews.bean.ChartIndexBean;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the only state shared between calls and charts is the indexUtil
 * singleton reference.
 */
public class SimpleChartUtil {
    //副图类型的数量
    public static final int SUB_VIEW_TYPE_AMOUNT = 13;
    /**
     * Taken once when the class loads, so every caller of the index-visibility methods below reads
     * and writes the same ChartIndexUtil instance.
     */
    private static ChartIndexUtil indexUtil = ChartIndexUtil.getInstance();

    /**
     * Null-tolerant hook that only forces the given view to redraw with invalidateAllView(false);
     * a null view is ignored.
     */
    public static void setSimpleViewHideCallSuccess(SimpleChartView simpleViewShow) {
        if (simpleViewShow != null) {
            simpleViewShow.invalidateAllView(false);
        }
    }

    ////////////////////////// SharedPreferences 查询 ///////////////////////////////

    public static int checkSubViewType(Context context, int subViewType) {
        // Walks forward from subViewType to the first slot the user has enabled and returns it
        // unreduced, so the caller can keep incrementing the same counter. Example: starting at 2
        // with the MACD key false and the BOLL key true, 2 becomes 3, 3 % 13 is not 0 so the
        // method recurses, and 3 is returned. If every key from 2 through 12 is false, the walk
        // reaches 13, and 13 % 13 == 0 ends it on the volume slot.
        String chartType = getSumViewChartType(subViewType);
        // An empty key only occurs for a multiple of SUB_VIEW_TYPE_AMOUNT, the volume slot, which
        // has no preference and is therefore never skipped.
        if (!TextUtils.isEmpty(chartType)) {
            // A key that was never written reads as true, so every indicator counts as enabled
            // until the user turns it off.
            boolean chartTypeValue = PreferencesUtil.getBoolean(context, chartType, true);
            if (chartTypeValue) {
                return subViewType;
            } else {
                // Only a disabled indicator advances the counter; an enabled one has already
                // returned above.
                subViewType++;
            }
        }
        // Volume slots end the search, which bounds the recursion to at most twelve levels for
        // non-negative input. An input of 0 returns 0 at once.
        if(subViewType % SUB_VIEW_TYPE_AMOUNT == 0){
            return subViewType;
        }else {
            // Reached both after a disabled slot was skipped and when the key was empty on a
            // non-multiple of 13. The second case cannot arise for non-negative values, because
            // those always yield a key.
            return checkSubViewType(context, subViewType);
        }
    }

    /**
     * Maps a sub-chart slot to the SharedPreferences key that switches its indicator on or off.
     * The slot is taken modulo SUB_VIEW_TYPE_AMOUNT, so 14 maps like 1 to "kdj_option_setting".
     */
    public static String getSumViewChartType(int i) {
        String chartType = "";
        // A negative i gives a negative remainder in Java, which falls to default and yields the
        // empty string, the same as the volume slot.
        switch (i % SUB_VIEW_TYPE_AMOUNT) {
            case 0:
                // Volume has no on/off preference, so its key stays empty, and checkSubViewType
                // relies on that to stop on it.
                break;
            case 1:
                chartType = "kdj_option_setting";
                break;
            case 2:
                chartType = "macd_option_setting";
                break;
            case 3:
                chartType = "boll_option_setting";
                break;
            case 4:
                chartType = "wr_option_setting";
                break;
            case 5:
                chartType = "obv_option_setting";
                break;
            case 6:
                chartType = "rsi_option_setting";
                break;
            case 7:
                chartType = "bias_option_setting";
                break;
            case 8:
                chartType = "psy_option_setting";
                break;
            case 9:
                chartType = "roc_option_setting";
                break;
            case 10:
                chartType = "cr_option_setting";
                break;
            case 11:
                chartType = "vr_option_setting";
                break;
            case 12:
                chartType = "cci_option_setting";
                break;
            default:
                break;
        }
        return chartType;
    }

    /**
     * Asks the trade module for the user's holding in this stock and, when the reply matches,
     * draws its cost price as a line on the chart. The request is fire-and-forget; nothing is
     * returned, and the chart changes only inside the callback.
     */
    public static void sendMsgToH5GetCC(final Context context, final SimpleChartView simpleViewShow, final String stockMarket, final String stockCode, final String stockType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure while filling the request is only printed, and the message is still sent
            // with whatever fields were set.
            jsonObject.put("isForceLogin", "0");
            jsonObject.put("stockType", stockType);
            jsonObject.put("stock_code", stockCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage moduleMessage = new ModuleMessage();
        // Action 4, message number "120" and the two dispatcher names select the cost-price
        // request on the module bus. The reply string arrives through the callback set below.
        moduleMessage.setAction(4);
        moduleMessage.setMsgNo("120");
        moduleMessage.setToModule("tradeDispatcher");
        moduleMessage.setFromModule("hqDispatcher");
        moduleMessage.setParam(jsonObject.toString());
        // The reply is a JSON object with a "results" array. An empty or null reply, an empty
        // array, or any parse or number-format failure leaves the chart untouched, because the
        // catch block swallows the error.
        moduleMessage.setModuleCallback(s -> {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject resultJson = new JSONObject(s);
                    JSONArray results = resultJson.optJSONArray("results");
                    // Only the first holding in "results" is considered; any further entries are
                    // ignored.
                    if (results != null && results.length() > 0) {
                        JSONObject holding = (JSONObject) results.get(0);
                        String price = holding.optString("cost_price");
                        String code = holding.optString("stock_code");
                        // The price is applied only when it is non-empty and both stock_code and
                        // market equal the values this request was made for. This keeps a reply
                        // for another stock from drawing on this chart.
                        String market = holding.optString("market");
                        //判断 code && market && price
                        if (!TextUtils.isEmpty(price) &&
                                stockCode.equals(code) &&
                                stockMarket.equals(market)) {
                            //刷新图表上的价格线
                            simpleViewShow.setPositionPrice(Float.parseFloat(NumberUtils.format(price, StockTypeUtils.type2int(stockType))));
                            // The cost price is first formatted to the precision of the stock
                            // type, then parsed to a float. It is stored on the view, and the
                            // whole view is redrawn so the new line appears.
                            simpleViewShow.invalidateAllView();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Sending goes through the initializer's handler, so the message leaves on that handler's
        // thread rather than the caller's.
        JalvirexInitializer.getInstance().getHandler().post(() -> ModuleManager.getInstance().sendModuleMessage(moduleMessage));
    }

    /**
     * Asks the trade module for the user's buy and sell points on this stock between startDate and
     * endDate, and hands them to the chart for marking. A null view or an empty stock code returns
     * before any message is built.
     */
    public static void sendMsgToH5GetBSPoint(final SimpleChartView simpleViewShow, final String stockCode,
                                             String stockType, String startDate, String endDate) {
        if (simpleViewShow == null) {
            return;
        }
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }

        // The request fields, the message setup and the send all sit in one try block, so a
        // JSONException while building the request means nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stock_code", stockCode);
            jsonObject.put("stock_type", stockType);
            jsonObject.put("begin_date", startDate);
            jsonObject.put("end_date", endDate);

            // Same bus route as the cost-price request, but message number "118".
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setAction(4);
            moduleMessage.setMsgNo("118");
            moduleMessage.setToModule("tradeDispatcher");
            moduleMessage.setFromModule("hqDispatcher");
            moduleMessage.setParam(jsonObject.toString());
            // The reply is handled inside a post to the initializer's handler, so the list reaches
            // the view on that handler's thread. An empty reply or "[]" is skipped before parsing.
            moduleMessage.setModuleCallback(s -> JalvirexInitializer.getInstance().getHandler().post(() -> {
                //H5的数据格式直接是个数组
                if (!TextUtils.isEmpty(s) && !"[]".equals(s)) {
                    try {
                        ArrayList<BuySellPointBean> results = new ArrayList<>();
                        String code = "";
                        // The reply is a bare JSON array with one object per trade. Any malformed
                        // item, for example a null from optJSONObject, throws into the swallowed
                        // catch, and nothing is drawn.
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.optJSONObject(i);
                            BuySellPointBean bean = new BuySellPointBean();
                            String businessDate = item.optString("business_date");
                            if (!TextUtils.isEmpty(businessDate)) {
                                // Dashes are removed so a "yyyy-MM-dd" business date becomes
                                // "yyyyMMdd". An item without a date still yields a bean, only
                                // without a deal date.
                                businessDate = businessDate.replace("-", "");
                                bean.setDealDate(businessDate);
                            }
                            bean.setBuySellFlag(item.optString("buySellFlag"));
                            // code is overwritten on every item, so the check below compares only
                            // the last item's stock_code with the requested one.
                            code = item.optString("stock_code");
                            results.add(bean);
                        }
                        //判断code
                        if (stockCode.equals(code)) {
                            // The points are pushed only when the codes match and at least one
                            // item was parsed; otherwise the chart keeps its previous points.
                            if (results.size() > 0) {
                                //刷新图表
                                simpleViewShow.setBuySellPointList(results);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }));
            JalvirexInitializer.getInstance().getHandler().post(() -> ModuleManager.getInstance().sendModuleMessage(moduleMessage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    ///////////////////////////// 指标逻辑处理 ///////////////////////////////////

    public static void kLineTrans(SimpleChartView simpleViewShow, KLineBean kLineBean, int i) {
        // Recomputes the chosen indicator from the K-line data and shows it in the sub-chart; a
        // null view or bean does nothing.
        if (simpleViewShow == null || kLineBean == null) {
            return;
        }
        // The slot is reduced modulo SUB_VIEW_TYPE_AMOUNT, so 13 shows volume and 15 shows MACD. A
        // negative i leaves a negative remainder and lands in default, which also shows volume.
        switch (i % SUB_VIEW_TYPE_AMOUNT) {
            //SUB_VIEW_TYPE_VOL
            case 0:
                // Every branch calls hideView before showing its chart, so only the newly selected
                // sub-chart stays visible.
                simpleViewShow.hideView();
                simpleViewShow.showVolumeChart(kLineBean);
                break;
            //SUB_VIEW_TYPE_KDJ
            case 1:
                simpleViewShow.hideView();
                // Each KLinesUtils.calcX call computes the indicator from the bean, and its result
                // is passed straight to the matching showX method.
                simpleViewShow.showKDJChart(KLinesUtils.calcKDJ(kLineBean));
                break;
            //SUB_VIEW_TYPE_MACD
            case 2:
                simpleViewShow.hideView();
                simpleViewShow.showMACDChart(KLinesUtils.calcMACD(kLineBean));
                break;
            //SUB_VIEW_TYPE_BOLL
            case 3:
                simpleViewShow.hideView();
                // Unlike the other calculators, calcBOLL takes two extra arguments, passed here as
                // 0 and 0.
                simpleViewShow.showBOLLChart(KLinesUtils.calcBOLL(kLineBean, 0, 0));
                break;
            //SUB_VIEW_TYPE_WR
            case 4:
                simpleViewShow.hideView();
                simpleViewShow.showWRChart(KLinesUtils.calcWR(kLineBean));
                break;
            //SUB_VIEW_TYPE_OBV
            case 5:
                simpleViewShow.hideView();
                simpleViewShow.showOBVChart(KLinesUtils.calcOBV(kLineBean));
                break;
            //SUB_VIEW_TYPE_RSI
            case 6:
                simpleViewShow.hideView();
                simpleViewShow.showRSIChart(KLinesUtils.calcRSI(kLineBean));
                break;
            //SUB_VIEW_TYPE_BIAS
            case 7:
                simpleViewShow.hideView();
                simpleViewShow.showBIASChart(KLinesUtils.calcBIAS(kLineBean));
                break;
            //SUB_VIEW_TYPE_PSY
            case 8:
                simpleViewShow.hideView();
                simpleViewShow.showPSYChart(KLinesUtils.calcPSY(kLineBean));
                break;
            //SUB_VIEW_TYPE_ROC
            case 9:
                simpleViewShow.hideView();
                simpleViewShow.showROCChart(KLinesUtils.calcROC(kLineBean));
                break;
            //SUB_VIEW_TYPE_CR
            case 10:
                simpleViewShow.hideView();
                simpleViewShow.showCRChart(KLinesUtils.calcCR(kLineBean));
                break;
            //SUB_VIEW_TYPE_VR
            case 11:
                simpleViewShow.hideView();
                simpleViewShow.showVRChart(KLinesUtils.calcVR(kLineBean));
                break;
            //SUB_VIEW_TYPE_CCI
            case 12:
                simpleViewShow.hideView();
                simpleViewShow.showCCIChart(KLinesUtils.calcCCI(kLineBean));
                break;
            default:
                // Same as slot 0, so any remainder outside 0 to 12 falls back to the volume chart.
                simpleViewShow.hideView();
                simpleViewShow.showVolumeChart(kLineBean);
                break;
        }
    }

    /**
     * 空实现，不做任何处理
     */
    public static void candleLineShowIndexMA(SimpleChartView simpleViewShow,
                                       StockDetailChartBean bean,
                                       int i,
                                       boolean onlyLoadedMAViews,
                                       int position) {
    }

    /**
     * Sets the static header text and color of the sub-chart, the indicator name with its
     * parameters, used when no bar values are shown.
     */
    public static void setSubViewDefInfoData(int i, SimpleChartView simpleViewShow, boolean onlyLoadedMAViews) {
        if (simpleViewShow == null) {
            return;
        }
        List<String> longPressShowStrEList = new ArrayList<>();
        List<Integer> longPressShowColorList = new ArrayList<>();
        // When the flag is true, the slot modulo SUB_VIEW_TYPE_AMOUNT picks one header. Volume
        // uses a fixed grey, and every indicator uses the skin's secondary text color, so it
        // follows theme changes.
        if (onlyLoadedMAViews) {
            switch (i % SUB_VIEW_TYPE_AMOUNT) {
                //SUB_VIEW_TYPE_VOL
                case 0:
                    longPressShowStrEList.add("VOL");
                    longPressShowColorList.add(Color.parseColor("#666666"));
                    break;
                //SUB_VIEW_TYPE_KDJ
                case 1:
                    longPressShowStrEList.add("KDJ(9,3,3)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_MACD
                case 2:
                    longPressShowStrEList.add("MACD(12,26,9)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_BOLL
                case 3:
                    longPressShowStrEList.add("BOLL(20)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_WR
                case 4:
                    longPressShowStrEList.add("WR(10)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_OBV
                case 5:
                    longPressShowStrEList.add("OBV(30)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_RSI
                case 6:
                    longPressShowStrEList.add("RSI(6,12,24)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_BIAS
                case 7:
                    longPressShowStrEList.add("BIAS(6,12,24)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_PSY
                case 8:
                    longPressShowStrEList.add("PSY(12)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_ROC
                case 9:
                    longPressShowStrEList.add("ROC(12)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_CR
                case 10:
                    longPressShowStrEList.add("CR(26)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_VR
                case 11:
                    longPressShowStrEList.add("VR(24)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                //SUB_VIEW_TYPE_CCI
                case 12:
                    longPressShowStrEList.add("CCI(14)");
                    longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    break;
                default:
                    break;
            }
        } else {
            // When the flag is false, the raw value is compared, not its remainder: only exactly 0
            // gets "VOL", and any other value, 13 included, sends empty lists.
            if (i == 0) {
                longPressShowStrEList.add("VOL");
                longPressShowColorList.add(Color.parseColor("#666666"));
            }
        }
        // The two lists are always the same length, one color per text entry, and are passed even
        // when empty, which lets the view clear its previous header.
        simpleViewShow.setSubSomethingInfo(longPressShowStrEList, longPressShowColorList);
    }

    /**
     * Builds the per-bar values shown above the sub-chart for bar index i, for example while a bar
     * is selected, and passes them to the view as parallel text and color lists. type picks the
     * indicator and is used as given, not reduced modulo SUB_VIEW_TYPE_AMOUNT. A value outside 0
     * to 12 hits default and sends empty lists.
     */
    public static void candleLineShowIndexKlineDF(int type, SimpleChartView simpleViewShow, StockDetailChartBean bean, int i, boolean onlyLoadedMAViews) {
        if (simpleViewShow == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Only K-line beans carry indicator arrays. A TimeSharingBean gets a placeholder entry
        // below, and any other bean type sends nothing.
        if (bean instanceof KLineBean) {
            KLineBean realBean = (KLineBean) bean;
            List<String> longPressShowStrEList = new ArrayList<>();
            List<Integer> longPressShowColorList = new ArrayList<>();
            switch (type) {
                //SUB_VIEW_TYPE_VOL
                case 0:
                    // onlyLoadedMAViews works the other way round from the label sense: false
                    // shows the volume moving-average values for bar i, and true shows only the
                    // "VOL" header.
                    if (!onlyLoadedMAViews) {
                        String maText;
                        if (simpleViewShow.isShowMaFirst()) {
                            // Each line is added only if its MA is switched on in the view and i
                            // is inside that array. An out-of-range i drops the line instead of
                            // throwing.
                            if (realBean.getVolumeMa5DataList().length > i && i >= 0) {
                                float value = realBean.getVolumeMa5DataList()[i];
                                // Float.MIN_VALUE marks a bar with no computed average, and it
                                // prints as "0.00". Other values go through formatToChineseCount,
                                // and the label prefix comes from the view's configured period
                                // name.
                                if (value != Float.MIN_VALUE) {
                                    maText = simpleViewShow.getMaFirst() + ":" + NumberUtils.formatToChineseCount(value);
                                } else {
                                    maText = simpleViewShow.getMaFirst() + ":0.00";
                                }
                                longPressShowStrEList.add(maText);
                                longPressShowColorList.add(Color.parseColor("#fe4365"));
                            }
                        }
                        if (simpleViewShow.isShowMaSecond()) {
                            if (realBean.getVolumeMa10DataList().length > i && i >= 0) {
                                float value = realBean.getVolumeMa10DataList()[i];
                                if (value != Float.MIN_VALUE) {
                                    maText = simpleViewShow.getMaSecond() + ":" + NumberUtils.formatToChineseCount(value);
                                } else {
                                    maText = simpleViewShow.getMaSecond() + ":0.00";
                                }
                                longPressShowStrEList.add(maText);
                                longPressShowColorList.add(Color.parseColor("#FFC730"));
                            }
                        }
                        if (simpleViewShow.isShowMaThird()) {
                            if (realBean.getVolumeMa20DataList().length > i && i >= 0) {
                                float value = realBean.getVolumeMa20DataList()[i];
                                if (value != Float.MIN_VALUE) {
                                    maText = simpleViewShow.getMaThird() + ":" + NumberUtils.formatToChineseCount(value);
                                } else {
                                    maText = simpleViewShow.getMaThird() + ":0.00";
                                }
                                longPressShowStrEList.add(maText);
                                longPressShowColorList.add(Color.parseColor("#00CCFA"));
                            }
                        }
                        if (simpleViewShow.isShowMaFourth()) {
                            if (realBean.getVolumeMa60DataList().length > i && i >= 0) {
                                float value = realBean.getVolumeMa60DataList()[i];
                                if (value != Float.MIN_VALUE) {
                                    maText = simpleViewShow.getMaFourth() + ":" + NumberUtils.formatToChineseCount(value);
                                } else {
                                    maText = simpleViewShow.getMaFourth() + ":0.00";
                                }
                                longPressShowStrEList.add(maText);
                                longPressShowColorList.add(Color.parseColor("#DF79F7"));
                            }
                        }

                        // The fifth line reads getVolumeMa80DataList, while its label comes from
                        // getMaFifth, so the text follows the view's setting and not the array
                        // name.
                        if(simpleViewShow.isShowMaFifth()){
                            if (realBean.getVolumeMa80DataList().length > i && i >= 0) {
                                float value = realBean.getVolumeMa80DataList()[i];
                                if (value != Float.MIN_VALUE) {
                                    maText = simpleViewShow.getMaFifth() + ":" + NumberUtils.formatToChineseCount(value);
                                } else {
                                    maText = simpleViewShow.getMaFifth() + ":0.00";
                                }
                                longPressShowStrEList.add(maText);
                                longPressShowColorList.add(Color.parseColor("#8D8D8D"));
                            }
                        }

                        // The "MA" caption is inserted at index 0 of both lists, so colors stay
                        // paired with texts, and only when at least one MA value was added. With
                        // all five MAs switched off, the volume sub-chart gets empty lists.
                        if(longPressShowStrEList.size() > 0){
                            longPressShowStrEList.add(0,"MA");
                            longPressShowColorList.add(0,Color.parseColor("#999999"));
                        }

                    } else {
                        longPressShowStrEList.add("VOL");
                        longPressShowColorList.add(Color.parseColor("#666666"));
                    }
                    break;
                //SUB_VIEW_TYPE_KDJ
                case 1:
                    // Each KDJ line is bounds-checked on its own array, so K, D and J can appear
                    // in any subset when the arrays differ in length. Values equal to
                    // Float.MIN_VALUE print as "--", and others print to two decimals.
                    if (!onlyLoadedMAViews && bean != null) {
                        if (realBean.getK().length > i && i >= 0) {
                            double value = realBean.getK()[i];
                            longPressShowStrEList.add("K:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                        if (realBean.getD().length > i && i >= 0) {
                            double value = realBean.getD()[i];
                            longPressShowStrEList.add("D:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#5AC3FB"));
                        }
                        if (realBean.getJ().length > i && i >= 0) {
                            double value = realBean.getJ()[i];
                            longPressShowStrEList.add("J:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#D939FA"));
                        }
                    } else {
                        longPressShowStrEList.add("KDJ(9,3,3)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_MACD
                case 2:
                    if (!onlyLoadedMAViews) {
                        // The labels shown do not follow the getter names: getDIF feeds "DIFF" and
                        // getEMA feeds "DEA".
                        if (realBean.getDIF().length > i && i >= 0) {
                            double value = realBean.getDIF()[i];
                            longPressShowStrEList.add("DIFF:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                        if (realBean.getEMA().length > i && i >= 0) {
                            double value = realBean.getEMA()[i];
                            longPressShowStrEList.add("DEA:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#5AC3FB"));
                        }
                        if (realBean.getMACD().length > i && i >= 0) {
                            double value = realBean.getMACD()[i];
                            longPressShowStrEList.add("MACD:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#bb42d7"));
                        }
                    } else {
                        longPressShowStrEList.add("MACD(12,26,9)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_BOLL
                case 3:
                    if (!onlyLoadedMAViews) {
                        // BOLL maps getUp, getMiddle and getDown to "UPPER", "MID" and "LOWER", in
                        // that order, with the same "--" rule for missing values.
                        if (realBean.getUp().length > i && i >= 0) {
                            double value = realBean.getUp()[i];
                            longPressShowStrEList.add("UPPER:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#2bdc00"));
                        }
                        if (realBean.getMiddle().length > i && i >= 0) {
                            double value = realBean.getMiddle()[i];
                            longPressShowStrEList.add("MID:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#d939fa"));
                        }
                        if (realBean.getDown().length > i && i >= 0) {
                            double value = realBean.getDown()[i];
                            longPressShowStrEList.add("LOWER:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#dcc244"));
                        }
                    } else {
                        longPressShowStrEList.add("BOLL(20)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_WR
                case 4:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getWr().length > i && i >= 0) {
                            double value = realBean.getWr()[i];
                            longPressShowStrEList.add("WR:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("WR(10)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_OBV
                case 5:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getObv().length > i && i >= 0) {
                            double value = realBean.getObv()[i];
                            longPressShowStrEList.add("OBV:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("OBV(30)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_RSI
                case 6:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getRsi6().length > i && i >= 0) {
                            double value = realBean.getRsi6()[i];
                            longPressShowStrEList.add("RSI6:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                        if (realBean.getRsi12().length > i && i >= 0) {
                            double value = realBean.getRsi12()[i];
                            longPressShowStrEList.add("RSI12:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#5AC3FB"));
                        }
                        if (realBean.getRsi24().length > i && i >= 0) {
                            double value = realBean.getRsi24()[i];
                            longPressShowStrEList.add("RSI24:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#bb42d7"));
                        }
                    } else {
                        longPressShowStrEList.add("RSI(6,12,24)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_BIAS
                case 7:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getBias6().length > i && i >= 0) {
                            double value = realBean.getBias6()[i];
                            // The labels are numbered BIAS1 to BIAS3 while the data comes from the
                            // 6, 12 and 24 arrays. The header form below names those periods.
                            longPressShowStrEList.add("BIAS1:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                        if (realBean.getBias12().length > i && i >= 0) {
                            double value = realBean.getBias12()[i];
                            longPressShowStrEList.add("BIAS2:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#5AC3FB"));
                        }
                        if (realBean.getBias24().length > i && i >= 0) {
                            double value = realBean.getBias24()[i];
                            longPressShowStrEList.add("BIAS3:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#bb42d7"));
                        }
                    } else {
                        longPressShowStrEList.add("BIAS(6,12,24)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_PSY
                case 8:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getPsy().length > i && i >= 0) {
                            double value = realBean.getPsy()[i];
                            longPressShowStrEList.add("PSY:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("PSY(12)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_ROC
                case 9:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getRoc().length > i && i >= 0) {
                            double value = realBean.getRoc()[i];
                            longPressShowStrEList.add("ROC:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("ROC(12)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_CR
                case 10:
                    if (!onlyLoadedMAViews) {
                        // Only the CR array is null-checked before its length is read; the other
                        // indicator arrays are dereferenced directly.
                        if (realBean.getCr() != null && realBean.getCr().length > i && i >= 0) {
                            double value = realBean.getCr()[i];
                            longPressShowStrEList.add("CR:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("CR(26)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_VR
                case 11:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getVr().length > i && i >= 0) {
                            double value = realBean.getVr()[i];
                            longPressShowStrEList.add("VR:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("VR(24)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                //SUB_VIEW_TYPE_CCI
                case 12:
                    if (!onlyLoadedMAViews) {
                        if (realBean.getCci().length > i && i >= 0) {
                            double value = realBean.getCci()[i];
                            longPressShowStrEList.add("CCI:" + (value == Float.MIN_VALUE ? "--" : NumberUtils.format(value, 2, false)));
                            longPressShowColorList.add(Color.parseColor("#DCC244"));
                        }
                    } else {
                        longPressShowStrEList.add("CCI(14)");
                        longPressShowColorList.add(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
                    }
                    break;
                default:
                    break;
            }
            // The lists are sent even when empty, so the view replaces any text it showed before.
            simpleViewShow.setSubSomethingInfo(longPressShowStrEList, longPressShowColorList);
        } else if (bean instanceof TimeSharingBean) {
            List<String> longPressShowStrEList = new ArrayList<>();
            List<Integer> longPressShowColorList = new ArrayList<>();
            if (type == 0) {
                longPressShowStrEList.add("");
                longPressShowColorList.add(Color.parseColor("#666666"));
            }
            simpleViewShow.setSubSomethingInfo(longPressShowStrEList, longPressShowColorList);
        }
    }

    ////////////////////////////////////////////////////////////////////

    public static String getIndexENameByType(int type) {
        // Returns the English index name that the shared ChartIndexUtil holds for this type.
        return indexUtil.getENameByType(type);
    }

    /**
     * Returns the list of indexes that the shared ChartIndexUtil currently marks as shown.
     */
    public static ArrayList<ChartIndexBean> getNeedShowChartIndexList() {
        return indexUtil.getNeedShowChartIndexList();
    }

    /**
     * String form of the shown-index list, taken from the same shared instance.
     */
    public static ArrayList<String> getNeedShowChartIndexStrings() {
        return indexUtil.getNeedShowChartIndexStrings();
    }

    /**
     * Changes visibility in the shared ChartIndexUtil, so later calls to the two getters above
     * reflect it for every chart.
     */
    public static void setNeedShowByIndexType(int type, boolean isNeedShow) {
        indexUtil.setNeedShowByIndexType(type, isNeedShow);
    }

    /**
     * Same as setNeedShowByIndexType, but the index is identified by its SharedPreferences key
     * rather than by its type number.
     */
    public static void setNeedShowBySPKey(String spKey, boolean isNeedShow) {
        indexUtil.setNeedShowBySPKey(spKey, isNeedShow);
    }


}
