package com.jalvirex.android.view.quotationchartviews.util;

public abstract class DoubleClickListener implements android.view.View.OnClickListener {
}
