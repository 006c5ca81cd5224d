package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean;

import com.jalvirex.android.aqf.bean.OptionalBean;

/**
 * Last known quote of one watchlist stock (key market + code): the bean, the price of the tick
 * before and the direction of the last change (1 up, -1 down, 0 unchanged).
 */
public class OptionMemoryCache {

    public OptionalBean optionalBean;

    public double olderPrice;

    public int zdFlag;
}
