/*
 * Pairs a menu view with its presenter. The view receives menu data, results of saving menu edits,
 * and the new-stock count. It also declares the same three request methods as the presenter.
 */
package com.android.thinkive.zhyw.compoment.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

/**
 * MVP 定义公用的契约
 */

public interface IMenuContract {
        interface IMenuView<T> extends IMvpView {
            void onSuccessMenuData(T data);
            void onFailedMenuData(Exception e);
            void onFailUpDateMenu(Exception e);
            void onSuccessUpDateMenu();

            /**
             * The count arrives as a plain int, and no failure callback is declared for this
             * request.
             */
            void onSuccessGetNewStockNum(int newStockNum);
            void getNewStockNum();
            void getMenuData(String parameter, boolean cacheable);
            void upDateMeunEdit(String first, String second);
        }

    interface IMenuPresenter {
        void getNewStockNum();
        void requestMenuData(String parameter, boolean cacheable);
        void upDateMeunEdit(String first, String second);

    }

}
