/*
 * Checks the new password entered in the modify-password view and, if the check passes, sends the
 * old and new passwords through the TKLogin repository. The response comes back through an
 * SSODisposableSubscriber with three outcomes. A failed request shows its error in the error line.
 * A response with a negative error_no shows a toast. Success finishes the screen, logs out and
 * starts a new login at once. Each callback checks isViewAttached() because the view may be gone
 * by the time the response arrives.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginBusinessHelper;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.util.SsoStringUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordContract.IView>
        implements ModifyPasswordContract.IPresenter {

    /**
     * 提交
     */
    @Override
    public void submit() {
        // If validation fails, nothing is sent and the loading indicator never appears.
        if (validatePassword()) {
            getView().showLoading();
            TKLogin.getInstance().getRepository().modifyPassword(getView().getOldPassword(), getView().getNewPassword())
                    .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                getView().showErrorInfo(e.getError_info());
                            }
                        }

                        @Override
                        public void onNext(BaseJsonbean jsonbean) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                // A response that reached onNext can still carry a negative
                                // error_no; it is treated as a failure and shown as a toast, not
                                // in the error line.
                                if (jsonbean.getError_no() < 0) {
                                    getView().showToast(jsonbean.getError_info());
                                } else {
                                    getView().showToast("修改密码成功");
                                    // On success the order is: finish the view, log out, then call
                                    // login with the data flags built below, which are passed
                                    // through as they are.
                                    getView().finish();
                                    TKLogin.getInstance().logout("2","C","",new JSONObject());
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("allow_branch", false);
                                        data.put("auto_allow_branch", true);
                                        data.put("exclude_phone_login", false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    TKLoginBusinessHelper.getInstance().login("2", "C", data);
                                }

                            }
                        }
                    });
        }
    }

    /**
     * 验证密码
     */
    private boolean validatePassword() {
        // Length must be between 6 and 16 inclusive and must pass onlyContainsLetterDigit. For
        // example, a 5-character or 17-character entry fails here before any comparison.
        if (getView().getNewPassword().length() < 6 || getView().getNewPassword().length() > 16 || !SsoStringUtil.onlyContainsLetterDigit(getView().getNewPassword())) {
            getView().showErrorInfo("请输入6-16位的字母、数字组合");
            return false;
        }

        // Clearing the error here removes a stale format message before the mismatch check sets
        // its own message or passes.
        getView().releaseError();

        if (!getView().getNewPassword().equals(getView().getConfirmPassword())) {
            getView().showErrorInfo("两次输入密码不一致，请确认后输入");
            return false;
        }
        getView().releaseError();
        return true;
    }

}
