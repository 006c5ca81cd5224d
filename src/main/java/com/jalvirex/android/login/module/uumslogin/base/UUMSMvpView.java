/*
 * Supplies a do-nothing implementation of every IView method: each void method is empty and each
 * getter returns null. A subclass can therefore override only what it needs. The one behaviour is
 * that uumsLoginSucceed calls closePage, so a subclass that overrides closePage also closes on
 * login success without overriding uumsLoginSucceed.
 */
package com.jalvirex.android.login.module.uumslogin.base;

import java.util.List;

import org.json.JSONObject;

public class UUMSMvpView implements UUMSMvpContract.IView {
    @Override
    public void setPresenter(UUMSMvpContract.IPresenter presenter) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void closeKeyBoard() {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void uumsLoginSucceed(String toastInfo) {
        closePage();
    }

    @Override
    public void onBeforeBinding(String thirdType, String openId) {

    }

    @Override
    public void onBindingSucceed(JSONObject resultJson) {

    }

    @Override
    public void onUnbindingSucceed() {

    }

    @Override
    public void showPhoneErrorInfo(String toastInfo) {

    }

    @Override
    public void releasePhoneError() {

    }

    @Override
    public void showErrorInfo(String toastInfo) {

    }

    @Override
    public String getUnionid() {
        return null;
    }

    @Override
    public String getSmsTicket() {
        return null;
    }

    @Override
    public String getSmsType() {
        return null;
    }

    @Override
    public String getAcctType() {
        return null;
    }

    @Override
    public String getPhoneNum() {
        return null;
    }


    @Override
    public void startDownTimer() {

    }

    @Override
    public void updateSendBtnShow() {

    }

    @Override
    public void setSendSmsClickable(boolean downTimer) {

    }

    @Override
    public void setSendSmsText(String text) {

    }

    @Override
    public void onGetAccountList(List<UUMSAccountStatusBean> list) {

    }


}
