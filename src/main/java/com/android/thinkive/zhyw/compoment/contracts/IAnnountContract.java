/*
 * Pairs an announcement view, which receives either typed data or an exception, with a presenter
 * that declares the same fetch.
 */
package com.android.thinkive.zhyw.compoment.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface IAnnountContract {

    interface IAnnountView<T> extends IMvpView {
        void onSuccessAnnount(T data);

        void onFailedAnnount(Exception e);

        void getAnnount();
    }

    interface IAnnountPresenter {
        void getAnnount();
    }
}
