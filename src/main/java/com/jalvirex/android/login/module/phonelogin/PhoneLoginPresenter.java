/*
 * Drives phone login for the fragment's view in two modes, chosen by getLoginPageType. SMS login
 * validates the input, calls checkSMS, and passes the returned sms_log_id to active. Password
 * login validates the input and calls phoneLoginWithPassword. Every reply handler checks
 * isViewAttached before touching the view. On success the presenter posts a PhoneLoginEvent on
 * RxBus and finishes the view. Password errors are counted across attempts; from the second one
 * on, an image code becomes required and is checked locally before any later password submit.
 */
package com.jalvirex.android.login.module.phonelogin;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.login.tool.LoginDataHelper;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.IView> implements PhoneLoginContract.IPresenter {

    /**
     * Counts only failures that LoginDataHelper.isPasswordError accepts. No code in this class
     * resets it.
     */
    private int passwordErrorCount = 0; //密码登录错误次数
    /**
     * Set in onPasswordLoginFailed and never cleared here. Once true, it adds the image-code check
     * to validation and sends error messages to the image-code field.
     */
    private boolean localTicketRequired = false; //是否需要本地图片验证码

    @Override
    public void submit() {
        // A page type other than the two constants does nothing.
        int pageType = getView().getLoginPageType();
        switch (pageType) {
            case PhoneLoginActivity.TYPE_SMS_LOGIN:
                if (checkSmsLoginInput()) {
                    smsLogin();
                }
                break;
            case PhoneLoginActivity.TYPE_PASSWORD_LOGIN:
                if (checkPasswordLoginInput()) {
                    passwordLogin();
                }
                break;
        }
    }

    @Override
    public void sendSms() {
        // The same "4" is passed to checkSMS below. Failure shows the server's message and
        // re-enables the button with a retry label; success starts the countdown.
        TKLogin.getInstance().getRepository().sendSMS(getView().getPhoneNum(), "4").subscribe((Subscriber) new SSODisposableSubscriber<BaseJsonbean>() {
            @Override
            public void onFailed(NetResultErrorException exception) {
                if (isViewAttached()) {
                    getView().showSmsTicketErrorInfo(exception.getError_info());
                    getView().setSendSmsText("重新获取");
                    getView().setSendSmsClickable(true);
                }
            }

            @Override
            public void onNext(BaseJsonbean resultBean) {
                if (isViewAttached()) {
                    getView().startDownTimer();
                }
            }
        });
    }

    @Override
    public void filling() {
        //优先取已经记录的账号，其次取登陆的手机号
        String account = null;
        String acctType = null;
        LoginParam parameter = TKLogin.getInstance().getLoginParam();
        if (parameter != null) {
            account = parameter.getAccount();
            acctType = parameter.getAcct_type();
        }

        // A stored account is used only when it is non-empty, has type "104" (the value passed to
        // phoneLoginWithPassword) and has exactly 11 characters. For example, "13800000000" with
        // type "104" is filled in, but a 10-character account falls back to the active phone.
        if (account != null && !"".equals(account) && "104".equals(acctType) && account.length() == 11) {
            getView().setPhoneNum(account);
        } else {
            // If the active phone is also null or empty, the phone field is left unchanged.
            String phoneNum = TKLogin.getInstance().getActivePhone();
            if (phoneNum != null && !"".equals(phoneNum)) {
                getView().setPhoneNum(phoneNum);
            }
        }
    }

    private boolean checkSmsLoginInput() {
        // getPhoneNum must not return null, because its length is read without a check.
        if (getView().getPhoneNum().length() == 0) {
            getView().showPhoneErrorInfo("请输入手机号");
            return false;
        } else {
            getView().releasePhoneError();
        }
        // Only the length is checked here: 11 characters pass, while 10 or 12 fail.
        if (getView().getPhoneNum().length() != 11) {
            getView().showPhoneErrorInfo("手机号格式有误，请重新输入");
            return false;
        } else {
            getView().releasePhoneError();
        }

        // The SMS code is accepted when it is non-null and non-empty. No other check is made here.
        if (getView().getSmsTicket() == null || "".equals(getView().getSmsTicket())) {
            getView().showSmsTicketErrorInfo("请输入短信验证码");
            return false;
        } else {
            getView().releaseSmsTicketError();
        }
        return true;
    }

    private boolean checkPasswordLoginInput() {
        // All errors are cleared first, so only the message from the check that fails is left
        // showing.
        getView().releaseLocalError();
        getView().releaseSmsTicketError();
        getView().releasePhoneError();
        getView().releasePasswordError();
        if (getView().getPhoneNum().length() == 0) {
            getView().showPhoneErrorInfo("请输入手机号");
            return false;
        } else {
            getView().releasePhoneError();
        }
        if (getView().getPhoneNum().length() != 11) {
            getView().showPhoneErrorInfo("手机号格式有误，请重新输入");
            return false;
        } else {
            getView().releasePhoneError();
        }
        // This step runs only after two counted password errors. A wrong code clears the entry and
        // refreshes the image, so the user has to type a new one.
        if (localTicketRequired) {
            if (!getView().checkLocalTicket()) {
                getView().showLocalErrorInfo("您输入的验证码有误，请重新输入");
                getView().releasePasswordError();
                getView().setLocalTicket("");
                getView().checkRefresh();
                return false;
            }
            getView().releaseLocalError();
            // The image is refreshed on success too, so each image code is used for one submit.
            getView().checkRefresh();
            getView().releasePasswordError();
        }
        return true;
    }

    private void smsLogin() {
        getView().closeKeyBoard();
        getView().showLoading();
        // Loading stays shown across checkSMS and active. It closes when either one fails or when
        // activation succeeds.
        TKLogin.getInstance().getRepository().checkSMS(getView().getPhoneNum(), "4", getView().getSmsTicket()).subscribe((Subscriber) new SSODisposableSubscriber<CheckSmsResultBean>() {
            @Override
            public void onFailed(NetResultErrorException exception) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showSmsTicketErrorInfo(exception.getError_info());
                }
            }

            @Override
            public void onNext(CheckSmsResultBean resultBean) {
                if (isViewAttached()) {
                    // Loading is left open here on purpose; activePhone closes it.
                    activePhone(resultBean.getSms_log_id());
                }
            }
        });
    }

    private void activePhone(String sms) {
        TKLogin.getInstance().getRepository().active(getView().getPhoneNum(), sms, false).subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException exception) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showSmsTicketErrorInfo(exception.getError_info());
                }
            }

            @Override
            public void onNext(JSONObject resultBean) {
                if (isViewAttached()) {
                    PhoneLoginEvent loginEvent = new PhoneLoginEvent();
                    loginEvent.setType(PhoneLoginEvent.TYPE_SMS_LOGIN);
                    loginEvent.setLogin(true);
                    // The event is posted before the view finishes, so subscribers hear about the
                    // login even as this screen closes.
                    RxBus.get().post(loginEvent);

                    getView().closeLoading();
                    getView().finish();
                }
            }
        });
    }

    private void passwordLogin() {
        getView().closeKeyBoard();
        getView().showLoading();
        TKLogin.getInstance().getRepository().phoneLoginWithPassword("104", getView().getPhoneNum(), getView().getPassword()).subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException exception) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    // The error is counted before the message is placed. On the second counted
                    // error, localTicketRequired is already true, so that message appears on the
                    // image-code line rather than the password line.
                    if (LoginDataHelper.isPasswordError(exception.getError_no())) {
                        onPasswordLoginFailed();
                    }
                    if (localTicketRequired) {
                        getView().showLocalErrorInfo(exception.getError_info());
                    } else {
                        getView().showPasswordErrorInfo(exception.getError_info());
                    }
                }
            }

            @Override
            public void onNext(JSONObject resultBean) {
                if (isViewAttached()) {
                    PhoneLoginEvent loginEvent = new PhoneLoginEvent();
                    loginEvent.setType(PhoneLoginEvent.TYPE_PASSWORD_LOGIN);
                    loginEvent.setLogin(true);
                    RxBus.get().post(loginEvent);

                    getView().closeLoading();
                    getView().finish();
                }
            }
        });
    }

    private void onPasswordLoginFailed() {
        passwordErrorCount++;
        // Trace: the first counted error sets the count to 1 and nothing else changes. The second
        // sets it to 2, shows the image-code layout and sets the flag. Later errors only raise the
        // count.
        if (passwordErrorCount > 1) {
            getView().showLocalTicketLayout(true);
            localTicketRequired = true;
            // These calls come after the layout is shown and the flag is set, so they see the new
            // image-code field.
            getView().checkTicketLegal();
            getView().updateLoginButtonStatus();
        }
    }
}
