/*
 * The presenter loads the related accounts and delivers them through onGetRelationAccountList.
 * removeRelation acts on the account chosen through setCurAccountInfo. The view shows toasts and a
 * loading message.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import java.util.List;

public interface RelationAccountContract {

    interface IPresenter extends IBasePresenter<IView> {
        void removeRelation();
        void setCurAccountInfo(AccountStatusBean bean);
        void queryRelationAccountList();
    }

    interface IView extends IBaseView<IPresenter> {
        void showToast(String msg);
        void onGetRelationAccountList(List<AccountStatusBean> list);
        void showLoading(String loadingMsg);
        void closeLoading();
    }
}
