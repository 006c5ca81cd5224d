/*
 * Defines the contract between the details screen and its presenter: the presenter takes a string
 * map of request parameters for each of two queries, and the view receives the matching tech or
 * transaction bean.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import java.util.Map;

public interface IQuanGoldMineDetailsContract {
    public interface IQuanGoldMineDetailsView extends IMvpView{
        //查询
        public void onGetQuanGoldMineLTech(QuanGoldMineTechBean quanGoldMineTechBean);
        public void onGetQuanGoldMineLTransaction(QuanGoldMineTransactionBean quanGoldMineTransactionBean);
    }

    public interface IQuanGoldMineDetailsPresenter {
        //查询
        public void doGetQuanGoldMineLTech(Map<String,String> map);
        public void doGetQuanGoldMineLTransaction(Map<String,String> map);
    }
}
