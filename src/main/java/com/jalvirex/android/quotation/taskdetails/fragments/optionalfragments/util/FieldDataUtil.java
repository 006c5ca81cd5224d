/*
 * Turns one quote bean into the row of display strings and text colors that a scrolling quote list
 * shows, one entry per visible header column. makeListFieldData empties the bean's own item-data
 * and color lists and refills them in the order of the headers whose need-show flag is set. This
 * keeps the two lists index-aligned with each other and with the shown columns. Each color is the
 * configured up or down price color or the skin's main text color, picked by the sign of a value
 * or by comparing a price with the last close.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

public class FieldDataUtil {


    /**
     * Static and synchronized, so calls from different threads take the class lock one at a time
     * while they rewrite a bean's lists; the push handlers in this package call it from the
     * computation scheduler. A null bean returns at once and leaves its lists as they were.
     */
    public static synchronized void makeListFieldData(OptionalBean optionalBean, List<TwoWayHeadBean> headBeans) {
        if (null == optionalBean) {
            return;
        }

        ArrayList<String> itemDatas = optionalBean.getItemData();
        ArrayList<Integer> color = optionalBean.getColorsInt();
        // The bean's own lists are cleared and refilled in place, so anything already holding them
        // sees the new row after this call.
        itemDatas.clear();
        color.clear();

        double lastClose = optionalBean.getLastClosePrice();
        int equalColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        // One color serves the three change-driven columns and is chosen by the sign of the change
        // value: positive gives the up color, negative the down color, and zero keeps the skin
        // text color.
        int changeValue = equalColor;
        double value = optionalBean.getChangeValue();
        if (value > 0) {
            changeValue = QuotationConfigUtils.sPriceUpColorInt;
        } else if (value < 0) {
            changeValue = QuotationConfigUtils.sPriceDownColorInt;
        }

        for (int i = 0; i < headBeans.size(); i++) {
            TwoWayHeadBean headBean = headBeans.get(i);
            // Hidden headers add nothing, and a header name matching no case also adds nothing, so
            // the lists can be shorter than the header list. Every matched case adds exactly one
            // string and one color, so the two lists always grow together.
            if (!headBean.getNeedShow()) {
                continue;
            }

            switch (headBean.getHeadName()) {
                case "最新":
                    //价格
                    itemDatas.add(NumberUtils.format(optionalBean.getNow(), optionalBean.getType()));
                    color.add(changeValue);
                    break;
                case "涨跌":
                    // 涨跌
                    itemDatas.add(NumberUtils.format(optionalBean.getChangeValue(), optionalBean.getType()));
                    color.add(changeValue);
                    break;
                case "涨幅":
                    // 涨幅
                    itemDatas.add(NumberUtils.format(optionalBean.getChangeRatio() * 100.0, 2, false) + "%");
                    color.add(changeValue);
                    break;
                case "最高":
                    // 最高价
                    itemDatas.add(optionalBean.getHeightPrice() == 0 ? "--" : NumberUtils.format(optionalBean.getHeightPrice(), optionalBean.getType()));
                    color.add(optionalBean.getHeightPrice() > lastClose ? QuotationConfigUtils.sPriceUpColorInt : optionalBean.getHeightPrice() == lastClose ? equalColor : QuotationConfigUtils.sPriceDownColorInt);
                    break;
                case "最低":
                    // 最低价
                    itemDatas.add(optionalBean.getLowPrice() == 0 ? "--" : NumberUtils.format(optionalBean.getLowPrice(), optionalBean.getType()));
                    // Same rule as the high: a zero low prints "--", and its color follows how the
                    // low compares with the last close.
                    color.add(optionalBean.getLowPrice() > lastClose ? QuotationConfigUtils.sPriceUpColorInt : optionalBean.getLowPrice() == lastClose ? equalColor : QuotationConfigUtils.sPriceDownColorInt);
                    break;
                case "振幅":
                    // 振幅
                    itemDatas.add(NumberUtils.format(optionalBean.getFlux() * 100, 2, false) + "%");
                    color.add(equalColor);
                    break;
                case "成交额":
                    // 成交额
                    itemDatas.add(NumberUtils.formatToChineseTurnover(optionalBean.getTurnover()));
                    color.add(equalColor);
                    break;
                case "成交量":
                    // 成交量
                    itemDatas.add(NumberUtils.formatToChineseCount(optionalBean.getVolume()));
                    color.add(equalColor);
                    break;
                case "昨收":
                    // 昨收
                    itemDatas.add(optionalBean.getLastClosePrice() == 0 ? "--" : NumberUtils.format(optionalBean.getLastClosePrice(), optionalBean.getType()));
                    color.add(equalColor);
                    break;
                case "市盈(动)":
                    //市盈(动)
                    itemDatas.add(NumberUtils.format(optionalBean.getPgr(), 2, false));
                    color.add(equalColor);
                    break;
                case "市净率":
                    //市净率
                    itemDatas.add(NumberUtils.format(optionalBean.getSjl(), 2, false));
                    color.add(equalColor);
                    break;
                case "换手":
                    //换手
                    double v = optionalBean.getHsl();
                    // For GGT types the turnover value is printed without scaling. For other types
                    // it is a fraction multiplied by 100, so 0.0123 prints as 1.23 with a percent
                    // sign. Zero prints "--" in both cases.
                    if (StockTypeUtils.isGGT(optionalBean.getType())) {
                        itemDatas.add(v == 0 ? "--" : NumberUtils.format(v, 2, false) + "%");
                    } else {
                        itemDatas.add(v == 0 ? "--" : NumberUtils.format(v * 100, 2, false) + "%");
                    }
                    color.add(equalColor);
                    break;
                case "量比":
                    //量比
                    itemDatas.add(NumberUtils.format(optionalBean.getVolRate(), 2, false));
                    color.add(equalColor);
                    break;
                case "委比":
                    // 委比
                    double wb = optionalBean.getWb();
                    itemDatas.add(NumberUtils.format(wb * 100, 2, false) + "%");
                    // The order-ratio color follows the ratio's own sign, not the price change, so
                    // a falling stock can show this column in the up color.
                    if (wb > 0) {
                        color.add(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (wb < 0) {
                        color.add(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        color.add(equalColor);
                    }
                    break;
                default:
                    break;
            }
        }

    }


}
