/*
 * Drives account deletion for the logout screen in two network steps: submitLogout asks the
 * repository to check the SMS code the view holds, and only when that succeeds does requestLogout
 * ask the backend to deregister the client, then wipe local login data and close the screen.
 * sendSms requests the code that the first step later checks, and starts the view's countdown when
 * the send succeeds. Each failure path re-enables what the user needs to retry and shows the
 * server's error text, and every view call made from a callback is guarded by isViewAttached
 * because the view may be gone by then.
 */
package com.jalvirex.android.login.module.logout;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public class LogoutPresenter extends BasePresenter<LogoutContract.IView> implements LogoutContract.IPresenter {

  @Override
  public void submitLogout() {
    // The button stays disabled for the whole two-step request; only the failure callbacks turn it
    // back on, and success closes the screen instead.
    getView().setLogoutButtonStatus(false);
    getView().showLoading();

    //先校验短信验证码
    TKLogin.getInstance().getRepository()
        .checkSMS(getView().getPhoneNum(), "a", getView().getTicket())
        .subscribe(new SSODisposableSubscriber<CheckSmsResultBean>() {
          @Override
          public void onFailed(NetResultErrorException failedBean) {
            if (isViewAttached()){
              getView().setLogoutButtonStatus(true);
              getView().closeLoading();
              getView().showTicketAndOtherErrorInfo(failedBean.getError_info());
            }
          }

          @Override
          public void onNext(CheckSmsResultBean checkSmsResultBean) {
            // A passed check chains straight into the deregister request, so the loading state
            // shown above carries through both steps.
            requestLogout();
          }
        });
  }

  private void requestLogout() {
    //step2: 请求后台：注销该客户号
    String corpId = TKLogin.getInstance().getOptions().getCorpId();
    String pid = TKLogin.getInstance().getOptions().getAppId();
    String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
    // Results are moved to the main thread before the callbacks touch the view.
    TKLogin.getInstance().getRepository()
        .reqLogoutUser(corpId, pid, clientId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SSODisposableSubscriber<JSONObject>() {
          @Override
          public void onFailed(NetResultErrorException failedBean) {
            if (isViewAttached()) {
              getView().setLogoutButtonStatus(true);
              getView().closeLoading();
              getView().showTicketAndOtherErrorInfo(failedBean.getError_info());
            }
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            //step3：后台注销成功， 清除本地信息
            TKLogin.getInstance().logoutAllUserInfo();
            // Local user info is cleared before the attachment check, so it happens even when the
            // screen has already gone.
            if (isViewAttached()) {
              getView().showToast("已注销");
              getView().finish();
            }
          }
        });
  }


  @Override
  public void sendSms() {
    // Any earlier error is cleared before the new request, so only the result of this send is
    // shown.
    getView().clearTicketOrOtherErrorInfo();
    TKLogin.getInstance()
        .getRepository()
        .sendSMS(getView().getPhoneNum(), "a")
        .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
          @Override
          public void onFailed(NetResultErrorException failedBean) {
            if (isViewAttached()) {
              getView().showTicketAndOtherErrorInfo(failedBean.getError_info());
              // The send control is made clickable again with retry text so the user can ask for a
              // new code.
              getView().setSendSmsText("重新获取");
              getView().setSendSmsClickable(true);
            }
          }

          @Override
          public void onNext(BaseJsonbean baseJsonbean) {
            if (isViewAttached()){
              getView().startDownTimer();
            }
          }
        });
  }
}
