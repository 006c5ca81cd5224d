/*
 * Validates the password and its confirmation from the view before registering. If validation
 * fails, a toast explains why. If it passes, the view only shows its loading indicator.
 */
package com.jalvirex.android.login.module.register;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.util.SsoStringUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.IView> implements RegisterContract.IPresenter {

    @Override
    public void register() {
        if (validateInput()) {
            getView().showLoading();
        }
    }

    /**
     * The rules are checked in order. The password must be 6 to 16 characters long and contain
     * only letters and digits, per SsoStringUtil. For example, "abc12" has length 5 and fails the
     * first rule. The confirmation must then equal it exactly.
     */
    private boolean validateInput() {
        if (getView().getPassword().length() < 6
                    || getView().getPassword().length() > 16
                    || !SsoStringUtil.onlyContainsLetterDigit(getView().getPassword())) {

            getView().showToast("请输入6-16位的字母、数字组合");
            return false;
        }
        else if (!getView().getPassword().equals(getView().getPasswordAgain())) {
            getView().showToast("两次输入密码不一致，请确认后输入");
            return false;
        }
        return true;
    }
}
