/*
 * Validates the two new-password entries from the view and, if they pass, sends a reset request
 * with the phone number, password and SMS log id through the login repository. Validation reports
 * at most one error, shown through showErrorInfo. The request's outcome arrives through an
 * SSODisposableSubscriber whose callbacks touch the view only if it is still attached. On success
 * the view stores the result, closes loading, shows a toast and finishes.
 */
package com.jalvirex.android.login.module.resetpassword;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.util.SsoStringUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.IView> implements ResetPasswordContract.IPresenter {

    @Override
    public void resetPassword() {
        // If validation fails, no loading is shown and nothing is sent.
        if(validateInput()){
            getView().showLoading();
            TKLogin.getInstance().getRepository().resetPassword(getView().getPhoneNum(),getView().getPassword(),getView().getSmsLogId())
                   .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                @Override
                public void onFailed(NetResultErrorException e) {
                    // The view may have detached while the request was in flight; in that case the
                    // failure is dropped.
                    if(isViewAttached()){
                        getView().closeLoading();
                        getView().showErrorInfo(e.getError_info());
                    }
                }

                @Override
                public void onNext(BaseJsonbean jsonbean) {
                    if(isViewAttached()){
                        // setDataResult runs before finish, while the screen is still open.
                        getView().setDataResult();
                        getView().closeLoading();
                        getView().showToast("重置密码成功");
                        getView().finish();
                    }
                }
            });
        }

    }

    private boolean validateInput(){
        // The length is checked on whatever getPassword returns. For example, "abc12" (5
        // characters) fails, "abc123" passes if it holds only letters and digits, and a
        // 17-character string fails.
        if(getView().getPassword().length()<6||getView().getPassword().length()>16
                ||!SsoStringUtil.onlyContainsLetterDigit(getView().getPassword())){
            getView().showErrorInfo("请输入6-16位的字母、数字组合");
            return false;
        }else{
            getView().releaseError();
        }
        // The comparison uses equals, so it is exact and case-sensitive. "Abc123" and "abc123"
        // count as a mismatch.
        if(!getView().getPassword().equals(getView().getPasswordAgain())){
            getView().showErrorInfo("两次输入密码不一致，请确认后输入");
            return false;
        }else{
            getView().releaseError();
        }

        return true;
    }
}
