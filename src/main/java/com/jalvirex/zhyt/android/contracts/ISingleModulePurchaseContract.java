/*
 * The view and presenter interfaces are both empty; the view only inherits IMvpView.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface ISingleModulePurchaseContract {
    interface SingleModulePurchaseContractView extends IMvpView {
    }

    interface SingleModulePurchaseContractPresenter {
    }
}
