/*
 * Sets a new password while a user is logged in. next() validates the two entries from the view,
 * sends the new password for the account's stored mobile number and, on success, closes the
 * screen. Validation and error display go through the attached view. The network callbacks check
 * isViewAttached first, because the reply can arrive after the view has detached.
 */
package com.jalvirex.android.login.module.setpassword.haslogin;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.util.SsoStringUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.reactivestreams.Subscriber;

public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.IView>implements
                                                                                 SetPasswordContract.IPresenter {

    @Override
    public void next() {
        // Nothing is sent when validation fails; isPasswordValid has already put its message on
        // the view.
        if (isPasswordValid()) {
            getView().releaseErrorInfo();
            getView().showLoading();
            // 获取用户手机号
            String phoneNum;
            // The number is read from the login manager's stored info rather than from anything
            // typed on this screen.
            phoneNum = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
            TKLogin.getInstance().getRepository().setPassword(phoneNum, null, getView().getPassword()).subscribe(
                    (Subscriber) new SSODisposableSubscriber<BaseJsonbean>() {
                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                // Shows the server's error text from the exception and leaves the
                                // user on the screen to try again.
                                getView().showErrorInfo(e.getError_info());
                            }
                        }

                        @Override
                        public void onNext(BaseJsonbean baseJsonbean) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                getView().finish();
                            }
                        }

                    });
        }
    }

    /**
     * Checks length first, then characters, then equality: "abc12" (5 characters) fails the 6 to
     * 16 rule, while "abc123" against "abc124" passes both rules but fails the match, and each
     * case shows its own message.
     */
    private boolean isPasswordValid() {
        if (getView().getPassword().length() >= 6 && getView().getPassword().length() <= 16
                && SsoStringUtil.onlyContainsLetterDigit(getView().getPassword())) {
            getView().releaseErrorInfo();
            if (!getView().getPassword().equals(getView().getPasswordAgain())) {
                // The message says the two entries differ and asks the user to check them.
                getView().showErrorInfo("两次输入密码不一致，请确认后输入");
                return false;
            }
        } else {
            // The message asks for 6 to 16 characters made of letters and digits.
            getView().showErrorInfo("请输入6-16位的字母、数字组合");
            return false;
        }
        getView().releaseErrorInfo();
        return true;
    }
}
