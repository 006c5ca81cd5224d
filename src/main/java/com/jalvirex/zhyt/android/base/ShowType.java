/*
 * The two ways a tip can be presented, used by BaseMvpView.showTip.
 */
package com.jalvirex.zhyt.android.base;

/**
 * 展示类型
 */
public enum ShowType {
    Toast, Dialog
}
