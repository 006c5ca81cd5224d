package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.view.View;

import com.jalvirex.android.aqf.interfaces.ICallBack;

/**
 * Contract between the option info pages (details, hand, news, profit and loss) and their
 * presenter.
 */
public interface INDOInfoTaskContract {

    interface INDOInfoChildView {
        void setPresenter(INDOInfoChildPresenter presenter);

        String getCode();

        String getMarket();

        String getType();

        void showData(Object data);
    }

    interface INDOInfoChildPresenter {
        void registerListener(int viewType, View root);

        void getData(int serviceType);

        void getData(int serviceType, ICallBack callBack);

        void onResume();

        void onStop();

        void onDestroy();
    }
}
