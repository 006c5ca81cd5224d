package com.android.jalvirex.framework.keyboard2;

public interface OnShowStateChangeListener {
}
