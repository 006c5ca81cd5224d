/*
 * Pairs each of the four detail requests a presenter makes with the view callback that receives
 * its result bean. A presenter method takes a string parameter map, and the view method with the
 * matching suffix gets the parsed bean.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import java.util.Map;

public interface IValueDecryptionDetailsContract {

    interface IValueDecryptionDetailsView extends IMvpView {
         void onGetValueDecryptionValueDetail(ValueDecryptionValueDetailBean valueDecryptionValueDetailBean);
         void onGetValueDecryptionPremium(ValueDecryptionPremiumBean valueDecryptionPremiumBean);
         void onGetValueDecryptionProfitability(ValueDecryptionProfitabilityBean valueDecryptionProfitabilityBean);
         void onGetValueDecryptionVmFactor(ValueDecryptionVmFactorBean valueDecryptionVmFactorBean);
    }
    interface IValueDecryptionDetailsPresenter {
        void doGetValueDecryptionValueDetail(Map<String,String> params);
        void doGetValueDecryptionPremium(Map<String,String> params);
        void doGetValueDecryptionProfitability(Map<String,String> params);
        void doGetValueDecryptionVmFactor(Map<String,String> params);
    }
}
