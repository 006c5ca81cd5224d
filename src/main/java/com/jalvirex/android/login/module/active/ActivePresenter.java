/*
 * Drives the account-activation screen. It checks the phone number entered in the view, verifies
 * the SMS code with the login repository and, on success, activates the account with the returned
 * SMS log id and closes the screen. It also requests a new SMS code and starts the view's
 * countdown. Each callback first checks that the view is still attached, so results that arrive
 * after the screen is gone are dropped. The loading indicator opened in submitLogin is closed only
 * by a failure or by the activation result.
 */
package com.jalvirex.android.login.module.active;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

public class ActivePresenter extends BasePresenter<ActiveContract.IView> implements ActiveContract.IPresenter {

  @Override
  public void submitLogin() {
    getView().closeKeyBoard();
    if (isPhoneValid()) {
      getView().showLoading();
      // The two requests run in sequence. activeWithSmsId starts only from this onNext, so
      // activation never runs without a verified code, and loading stays visible across both
      // calls.
      TKLogin.getInstance().getRepository()
          .checkSMS(getView().getPhoneNum(), "4", getView().getTicket())
          .subscribe(new SSODisposableSubscriber<CheckSmsResultBean>() {
            @Override
            public void onFailed(NetResultErrorException e) {
              if (isViewAttached()) {
                getView().closeLoading();
                getView().showTicketAndOtherErrorInfo(e.getError_info());
              }
            }

            @Override
            public void onNext(CheckSmsResultBean data) {
              if (isViewAttached()) {
                activeWithSmsId(data.getSms_log_id());
              }
            }
          });
    }
  }

  /**
   * This is the second step of submitLogin. It reads the phone number from the view again, so it
   * uses whatever the field holds when the code check returns.
   */
  private void activeWithSmsId(String smsId) {
    TKLogin.getInstance().getRepository()
        .active(getView().getPhoneNum(), smsId, true)
        .subscribe(new SSODisposableSubscriber<JSONObject>() {
          @Override
          public void onFailed(NetResultErrorException e) {
            if (isViewAttached()) {
              getView().closeLoading();
              getView().showTicketAndOtherErrorInfo(e.getError_info());
            }
          }

          @Override
          public void onNext(JSONObject data) {
            if (isViewAttached()) {
              // 激活成功
              getView().closeLoading();
              getView().finish();
            }
          }
        });
  }

  /**
   * Empty input and any length other than 11 are rejected with different messages. For example, a
   * 10-digit entry passes the first check and clears the error, then fails the second. Only the
   * length is checked, not the characters.
   */
  private boolean isPhoneValid() {
    if (getView().getPhoneNum().length() == 0) {
      getView().showPhoneErrorInfo("请输入手机号");
      return false;
    } else {
      getView().clearPhoneErrorInfo();
    }
    if (getView().getPhoneNum().length() != 11) {
      getView().showPhoneErrorInfo("手机号格式有误，请重新输入");
      return false;
    } else {
      getView().clearPhoneErrorInfo();
    }
    return true;
  }

  /**
   * Earlier code or request errors are cleared before the request. On failure the error goes into
   * the code error slot and the send text is reset and made clickable again; on success the view's
   * countdown starts.
   */
  @Override public void sendSms() {
    getView().clearTicketOrOtherErrorInfo();
    TKLogin.getInstance().getRepository()
        .sendSMS(getView().getPhoneNum(), "4")
        .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
          @Override
          public void onFailed(NetResultErrorException e) {
            if (isViewAttached()) {
              // 错误信息显示到验证码错误提示里
              getView().showTicketAndOtherErrorInfo(e.getError_info());
              getView().setSendSmsText("重新获取");
              getView().setSendSmsClickable(true);
            }
          }

          @Override
          public void onNext(BaseJsonbean data) {
            if (isViewAttached()) {
              getView().startDownTimer();
            }
          }
        });
  }


}
