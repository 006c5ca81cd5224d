/*
 * Runs the submit flow for the password check, with account details stored earlier by
 * initAcctInfo. submit shows loading, clears the old error and sends an account-list query.
 * Whether that query succeeds or fails, it then checks locally whether face login is already on
 * for the account. If face login is on, loading closes and the view offers to log in directly. If
 * not, the password is checked, the identity info is queried after it, and the result goes to
 * onCheckSuccess or showError. Every asynchronous callback checks isViewAttached before touching
 * the view.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkpassword;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class FaceCheckPasswordPresenter extends BasePresenter<FaceCheckPasswordContract.IView> implements FaceCheckPasswordContract.IPresenter {

    /**
     * These stay null until initAcctInfo runs; the fragment calls it from initData.
     */
    private String accountType;
    private String acctType;
    private String acctValue;

    @Override
    public void submit() {
        getView().showLoading("正在加载中...");
        getView().releaseError();
        //判断资金账号是否开通人脸登录
        SSORepository.getInstance()
                .queryAccountList("", "")
                .subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
                    @Override
                    public void onNext(List<AccountStatusBean> accountStatusList) {
                        if (isViewAttached()) {
                            checkFaceLoginStatus();
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // A failed query still goes on to the local status check, so submit
                        // continues with that check either way.
                        if (isViewAttached()) {
                            checkFaceLoginStatus();
                        }
                    }
                });

    }

    /**
     * 判断资金账号是否已经开通了人脸登录
     */
    private void checkFaceLoginStatus() {
        // Asked of FaceHelper for the stored account type and value.
        boolean hasOpenFaceLogin = FaceHelper.getInstance().hasOpenFaceLogin(acctType, acctValue);
        if (hasOpenFaceLogin) {
            // Loading is closed here because this branch does not reach verifyAccountPassword,
            // where it would otherwise be closed.
            getView().closeLoading();
            getView().showHasOpenFace();
        } else {
            verifyAccountPassword();
        }
    }

    /**
     * 校验资金账号密码
     */
    private void verifyAccountPassword() {
        // The password is read from the view now, trimmed.
        SSORepository.getInstance()
                .checkAccountWithPassword(accountType, acctType, acctValue, getView().getPassword())
                .flatMap(new Function<JSONObject, Flowable<UserIdentityInfo>>() {
                    @Override
                    public Flowable<UserIdentityInfo> apply(JSONObject jsonObject) throws Exception {
                        return SSORepository.getInstance().queryUserIdentityInfo(acctType, acctValue);
                    }
                })
                .subscribe(new SSODisposableSubscriber<UserIdentityInfo>() {
                    @Override
                    public void onNext(UserIdentityInfo userIdentityInfo) {
                        // The view may have been destroyed while the requests were running.
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().onCheckSuccess(userIdentityInfo);
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            // The server's error_info text is shown under the password field.
                            getView().showError(e.getError_info());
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
