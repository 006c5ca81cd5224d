/*
 * The panel that shows five-level quotes or trade details next to a time-sharing chart. It exposes
 * its radio group and both tab buttons, fetches data for a given stock and request type, and
 * accepts detail data pushed from outside.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.aqf.bean.DealDetailsBean;

/**
 * The five-levels / trade-details panel beside or below the time-sharing chart.
 */
public interface IWuDangWidget {
    void initView();

    RadioGroup getRadioGroup();

    RadioButton getDetailRb();

    RadioButton getWuDangRb();

    /**
     * Takes the stock's type, market and code together with the request type and lv2Type.
     */
    void reqDatasAndShow(int typeInt, String market, String code, int requestType, int lv2Type);

    /**
     * Returns a boolean result for the bean shown under that type.
     */
    boolean showTimeShareDetailsData(int type, DealDetailsBean bean);

    void updateDetailsData(int type, boolean isNormalTask);
}
