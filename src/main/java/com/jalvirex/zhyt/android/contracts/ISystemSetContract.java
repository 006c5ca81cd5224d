/*
 * The presenter looks up the default module, and the view receives it as a title string for
 * display.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface ISystemSetContract {
    interface SystemSetView extends IMvpView{
        void onGetDefaultModule(String title);
    }

    interface SystemSetPresenter{
        void doGetDefaultModule();
    }
}
