package com.jalvirex.android.view.quotationchartviews.bean;

public class KLineBean {
}
