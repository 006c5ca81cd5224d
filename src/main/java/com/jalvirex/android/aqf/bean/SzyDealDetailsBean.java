package com.jalvirex.android.aqf.bean;

import com.drateto.core.response.TickResponse;

/**
 * 行情 SDK 的逐笔成交应答, 带上昨收价(lastPrice), 由调用方转换为 DealDetailsBean。
 */
public class SzyDealDetailsBean {

    public String lastPrice;

    public TickResponse tickResponse;
}
