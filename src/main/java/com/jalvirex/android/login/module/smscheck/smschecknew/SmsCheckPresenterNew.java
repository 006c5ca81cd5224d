/*
 * Drives an SMS verification screen through its view contract: it validates the entered phone
 * number, asks the repository whether the account exists and, on the password-setting page,
 * whether a password is already set, and only then requests a code. Each network step runs through
 * an SSODisposableSubscriber whose callbacks touch the view only while it is still attached, and
 * each step's success starts the next. Submitting a received code is a separate call that verifies
 * it and hands the resulting log id to the view.
 */
package com.jalvirex.android.login.module.smscheck.smschecknew;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.bean.SetPasswordStatus;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

public class SmsCheckPresenterNew extends BasePresenter<SmsCheckContractNew.IView> implements SmsCheckContractNew.IPresenter {

    /**
     * Taken once from the TKLogin singleton; the existence and password checks below fetch the
     * repository from the singleton again instead of using this field.
     */
    private final SSOSource repository;

    public SmsCheckPresenterNew() {
        repository = TKLogin.getInstance().getRepository();
    }

    @Override
    public void submit() {
        getView().showLoading();
        // Verifies the phone number, SMS type and ticket the view holds; success moves the view on
        // with the log id from the result, failure shows the server's error text, and loading is
        // closed in both branches.
        repository.checkSMS(getView().getPhoneNum(), getView().getSmsType(), getView().getSmsTicket())
                  .subscribe(new SSODisposableSubscriber<CheckSmsResultBean>() {
                      @Override
                      public void onFailed(NetResultErrorException e) {
                          if (isViewAttached()) {
                              getView().closeLoading();
                              getView().showErrorInfo(e.getError_info());
                          }
                      }

                      @Override
                      public void onNext(CheckSmsResultBean resultBean) {
                          if (isViewAttached()) {
                              getView().closeLoading();
                              getView().jumpNext(resultBean.getSms_log_id());
                          }
                      }
                  });
    }

    @Override
    public void sendSms(final String pageType) {
        // A failed validation has already written its message under the phone field, so nothing
        // else happens.
        if (!isPhoneNumValid()) {
            return;
        }
        final String phoneNum = getView().getPhoneNum();
        getView().showLoading();
        // The existence check comes first for both page types; any pageType other than the two
        // handled below only closes the loading indicator.
        TKLogin.getInstance().getRepository().isAccountExists("104", phoneNum)
            .subscribe(new SSODisposableSubscriber<Boolean>() {
                @Override
                public void onFailed(NetResultErrorException e) {
                    if (isViewAttached()) {
                        getView().closeLoading();
                        getView().showErrorInfo(e.getError_info());
                    }
                }

                @Override
                public void onNext(Boolean exist) {
                    if (isViewAttached()) {
                        getView().closeLoading();
                        // Reset flow: a registered number goes straight to sending, and an
                        // unregistered one shows a not-registered prompt.
                        if ("page_type_reset".equals(pageType)) {
                            getView().closeLoading();
                            if (exist) {
                                sendSmsCode(phoneNum);
                            } else {
                                getView().showErrorInfo("当前手机号未注册，请重新输入");
                            }
                        } else if ("page_type_set_password".equals(pageType)) {
                            // Set-password flow: a registered number must still pass the password
                            // check before a code is sent.
                            if (exist) {
                                checkPasswordStatusThenSend(phoneNum);
                            } else {
                                getView().showErrorInfo("当前手机号未注册，请重新输入");
                                getView().closeLoading();
                            }
                        }
                    }
                }
            });

    }

    private void checkPasswordStatusThenSend(final String phoneNum) {
        TKLogin.getInstance().getRepository().checkHasSetPassword(phoneNum)
            .subscribe(new SSODisposableSubscriber<SetPasswordStatus>() {
                @Override
                public void onFailed(NetResultErrorException e) {
                    if (isViewAttached()) {
                        getView().showErrorInfo(e.getError_info());
                        getView().closeLoading();
                    }
                }

                @Override
                public void onNext(SetPasswordStatus setPasswordStatus) {
                    if (isViewAttached()) {
                        getView().closeLoading();
                        // An is_set_pwd of "1" blocks sending with an already-set prompt; any
                        // other value, null included, goes on to send the code.
                        if ("1".equals(setPasswordStatus.getIs_set_pwd())) {
                            getView().showErrorInfo("当前手机号已设置密码，请重新输入");
                        } else {
                            sendSmsCode(phoneNum);
                        }
                    }
                }
            });
    }

    private void sendSmsCode(String phoneNum) {
        // Requests a code of the view's SMS type; a failure re-enables the send button with retry
        // text so the user can try again, and success clears the error line and starts the
        // countdown.
        repository.sendSMS(phoneNum, getView().getSmsType())
                  .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                      @Override
                      public void onFailed(NetResultErrorException e) {
                          if (isViewAttached()) {
                              getView().showErrorInfo(e.getError_info());
                              getView().setSendSmsClickable(true);
                              getView().setSendSmsText("重新获取");
                          }
                      }

                      @Override
                      public void onNext(BaseJsonbean jsonbean) {
                          if (isViewAttached()) {
                              getView().showErrorInfo("");
                              getView().startDownTimer();
                          }
                      }
                  });
        // Called right after subscribing rather than from either callback, so it runs whatever the
        // send result turns out to be.
        getView().updateSendBtnShow();
    }

    private boolean isPhoneNumValid() {
        // Only length is checked: an empty entry asks for a number, any other length than 11, such
        // as a 10-digit entry, is rejected as a bad format, and an 11-character entry passes.
        if (getView().getPhoneNum().length() == 0) {
            getView().showPhoneErrorInfo("请输入手机号");
            return false;
        }
        getView().releasePhoneError();
        // 验证是否是手机号
        if (getView().getPhoneNum().length() != 11) {
            getView().showPhoneErrorInfo("手机号格式有误，请重新输入");
            return false;
        }
        getView().releasePhoneError();
        return true;
    }
}
