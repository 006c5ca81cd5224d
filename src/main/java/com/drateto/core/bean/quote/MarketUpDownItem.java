package com.drateto.core.bean.quote;

/* SKELETON */
public class MarketUpDownItem {
}
