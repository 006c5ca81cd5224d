/*
 * Presenter for the single-module purchase view that adds nothing to BasePresenter beyond binding
 * the contract's view and presenter types.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.contracts.ISingleModulePurchaseContract;

public class SingleModulePurchasePresenterImpl extends BasePresenter<ISingleModulePurchaseContract.SingleModulePurchaseContractView> implements ISingleModulePurchaseContract.SingleModulePurchaseContractPresenter {
}
