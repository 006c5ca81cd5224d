/*
 * Changes the face-recognition password for one account using two chained requests. The first
 * checks the account with the entered password, and only if it succeeds does the second send the
 * face password change with mode "0" and the same password. initAcctInfo must run before submit,
 * because both requests use the stored account fields. Results reach the view only while it is
 * attached: a failure closes loading and shows the error text, and success closes loading and
 * moves on to face login.
 */
package com.jalvirex.android.login.module.thirdparty.face.modifyfacepwd;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

/**
 * 描述：修改人脸识别密码Presenter
 */
public class ModifyFacePwdPresenter extends BasePresenter<ModifyFacePwdContract.IView> implements ModifyFacePwdContract.IPresenter {
    //账号类型
    private String accountType;
    //帐户类别
    private String acctType;
    //帐户值
    private String acctValue;

    @Override
    public void submit() {

        getView().showLoading("正在加载中...");
        // Clears the previous attempt's error before the new requests start.
        getView().releaseError();
        // flatMap starts the change request only after the check emits a result, so a failed check
        // ends the chain before the change request is sent.
        SSORepository.getInstance().checkAccountWithPassword(accountType, acctType, acctValue, getView().getPassword())
                .flatMap(result -> SSORepository.getInstance().modifyFacePwd(acctType, acctValue, "0", getView().getPassword()))
                .subscribe(new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().showError(e.getError_info());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().goFaceLogin();
                        }
                    }
                });
    }

    @Override
    public void initAcctInfo(String accountType, String acctType, String acctValue) {
        this.accountType = accountType;
        this.acctType = acctType;
        this.acctValue = acctValue;
    }
}
