/*
 * Loads the linked-account list and removes a link through the login repository and manager, and
 * reports back to the attached view. removeRelation acts on the bean stored by setCurAccountInfo,
 * so that call must come first, and a successful removal reloads the list. Results and errors from
 * the network subscribers reach the view only while it is attached.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.List;

public class RelationAccountPresenter extends BasePresenter<RelationAccountContract.IView> implements RelationAccountContract.IPresenter {
    @Override
    public void queryRelationAccountList() {
        // Errors become a toast of the server's error info; a successful result is handed to the
        // view unchanged.
        TKLogin.getInstance().getRepository().queryAccountList("", "1").subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().showToast(e.getError_info());
                }
            }

            @Override
            public void onNext(List<AccountStatusBean> list) {
                if (isViewAttached()) {
                    getView().onGetRelationAccountList(list);
                }
            }
        });
    }

    /**
     * Set by the view before removal; stays null until then.
     */
    private AccountStatusBean curAccountInfo;

    @Override
    public void setCurAccountInfo(AccountStatusBean bean) {
        this.curAccountInfo = bean;
    }

    @Override
    public void removeRelation() {
        // Loading is shown before the null check, so the early return must close it again.
        getView().showLoading("");
        if (curAccountInfo == null) {
            getView().closeLoading();
            getView().showToast("账户信息未设置");
            return;
        }
        String acct_id = curAccountInfo.getAcct_id();

        String acct_type = curAccountInfo.getAcct_type();

        String acct_value = curAccountInfo.getAcct_value();

        TKLoginManager.getInstance().removeAccountBinding("1", "A", acct_type, acct_value).subscribe(new SSODisposableSubscriber<Boolean>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showToast(e.getError_info());
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Loading is closed on both outcomes; on success the list is reloaded, which
                // refreshes the view through onGetRelationAccountList.
                if (isViewAttached()) {
                    getView().closeLoading();
                    queryRelationAccountList();
                }
            }
        });

    }
}
