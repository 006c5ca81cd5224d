/*
 * View contract that adds showTip to present a tip in a ShowType form.
 */
package com.jalvirex.zhyt.android.base;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface BaseMvpView extends IMvpView {
    void showTip(ShowType showType, String tip);
}
