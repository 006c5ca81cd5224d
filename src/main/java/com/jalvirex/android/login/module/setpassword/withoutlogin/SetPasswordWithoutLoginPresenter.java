/*
 * Presenter for the password step. Both public actions validate the two entered passwords, show
 * loading, and send the phone number, password and SMS log id to the login repository. On success
 * they set the result, show a toast and finish the view; on failure they show the server's
 * error_info. Every callback checks isViewAttached first, so a response that arrives after the
 * view is detached changes nothing.
 */
package com.jalvirex.android.login.module.setpassword.withoutlogin;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.util.SsoStringUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

public class SetPasswordWithoutLoginPresenter extends BasePresenter<SetPasswordWithoutLoginContract.IView> implements SetPasswordWithoutLoginContract.IPresenter {


    @Override
    public void resetPassword() {
        if (validateInput()) {
            getView().showLoading();
            // The argument order here is phone, password, SMS log id. setPassword below passes the
            // id before the password.
            TKLogin.getInstance().getRepository()
                    .resetPassword(getView().getPhoneNum(), getView().getPassword(),getView().getSmsLogId())
                    .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                        @Override
                        public void onNext(BaseJsonbean jsonbean) {
                            // The view may have been detached while the request was pending, and
                            // getView would then not be usable.
                            if (isViewAttached()){
                                getView().setResult();
                                getView().closeLoading();
                                getView().showToast("密码重置成功");
                                getView().finish();
                            }
                        }

                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()){
                                getView().closeLoading();
                                getView().showErrorInfo(e.getError_info());
                            }
                        }
                    });
        }
    }

    @Override
    public void setPassword() {
        if (validateInput()) {
            getView().showLoading();
            // The argument order here is phone, SMS log id, password, which differs from the
            // resetPassword call.
            TKLogin.getInstance().getRepository()
                    .setPassword(getView().getPhoneNum(), getView().getSmsLogId(), getView().getPassword())
                    .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                        @Override
                        public void onNext(BaseJsonbean jsonbean) {
                            if (isViewAttached()){
                                getView().setResult();
                                getView().closeLoading();
                                getView().showToast("密码设置成功");
                                getView().finish();
                            }
                        }

                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()){
                                getView().closeLoading();
                                getView().showErrorInfo(e.getError_info());
                            }
                        }
                    });
        }
    }

    /**
     * Returns true only when the password is 6 to 16 characters long, holds only letters and
     * digits as SsoStringUtil judges them, and matches the second entry. On a failure it shows a
     * single message and stops. Example: "abc12" fails the length check, while "abc123" with
     * "abc124" passes the first check and fails the match.
     */
    private boolean validateInput() {
        if (getView().getPassword().length() < 6
                || getView().getPassword().length() > 16
                || !SsoStringUtil.onlyContainsLetterDigit(getView().getPassword())){
            getView().showErrorInfo("请输入6-16位的字母、数字组合");
            return false;
        }
        // Clears any earlier error once the format check passes, before the match check can set a
        // new one.
        getView().releaseError();
        if (!getView().getPassword().equals(getView().getPasswordAgain())){
            getView().showErrorInfo("两次输入密码不一致，请确认后输入");
            return false;
        }
        getView().releaseError();
        return true;
    }
}
