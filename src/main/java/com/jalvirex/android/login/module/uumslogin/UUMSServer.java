/*
 * Presenter for third-party login and for binding social accounts to a phone number; each network
 * reply reaches the view only while it is still attached. Third-party login goes startAuthLogin,
 * then ShareSdkUtil, then either straight to the view's binding step or to requestSocialLogin,
 * which reads a client_id and calls jalvirexLogin. Binding with SMS verifies the code first and
 * then binds with the returned log id. Sending a code runs checkPhoneNum, then an account-exists
 * check, then sendSmsCode and the countdown. In most flows the loading indicator shown at the
 * start is closed on both success and failure.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.text.TextUtils;

import com.jalvirex.android.login.module.uumslogin.base.UUMSAccountStatusBean;
import com.jalvirex.android.login.module.uumslogin.base.UUMSMvpContract;
import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.login.tool.ShareSdkUtil;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;

public class UUMSServer extends BasePresenter<UUMSMvpContract.IView> implements UUMSMvpContract.IPresenter {

    /**
     * Fetched once when the presenter is created. requestSocialLogin and jalvirexLogin use
     * SSORepository.getInstance() instead of this field.
     */
    private final SSOSource repository = TKLogin.getInstance().getRepository();

    /**
     * Returns element 0 of the "results" array. It throws when the array is missing or empty, or
     * when its first element is not an object. For example, {"results":[]} and {"results":[5]}
     * both throw, while {"results":[{"client_id":"a"}]} returns {"client_id":"a"}.
     */
    private JSONObject getFirstResult(JSONObject baseResult) throws NetResultErrorException {
        JSONArray baseResults = baseResult.optJSONArray("results");
        if (baseResults != null && baseResults.length() > 0) {
            final JSONObject result = baseResults.optJSONObject(0);
            if (result != null) {
                return result;
            }
        }
        throw new NetResultErrorException("数据解析异常", -1024002);
    }

    @Override
    public void startAuthLogin(String target, boolean isBinding) {
        String platform = target;
        getView().showLoading();
        ShareSdkUtil.thirdLogin(platform, new ShareSdkUtil.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if(isBinding){
                    if(isViewAttached()){
                        getView().closeLoading();
                        getView().onBeforeBinding(platform, result.optString("userID"));
                    }
                }else{
                    requestSocialLogin(platform, result);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    // An empty error string only closes the loading indicator and shows no
                    // message.
                    if (!TextUtils.isEmpty(error)) getView().showErrorInfo(error);
                    getView().closeLoading();
                }
            }
        });
    }

    /**
     * Looks up whether the SDK user is already linked to an account and branches on the client_id
     * in the first result.
     */
    private void requestSocialLogin(final String acctType, final JSONObject shareLoginData) {
        SSORepository.getInstance().reqUumsSocialLoginInfos(acctType, shareLoginData.optString("userID"), shareLoginData.optString("userID"))
                .subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                        }
                    }

                    @Override
                    public void onNext(JSONObject socialLoginInfo) {
                        socialLoginInfo.optInt("error_no");
                        String clientId = null;
                        // Any failure in getFirstResult or optString is swallowed and leaves
                        // clientId null. A malformed reply therefore takes the same branch as an
                        // account with no link.
                        try {
                            clientId = getFirstResult(socialLoginInfo).optString("client_id");
                        }catch(Exception e){}

                        // No client_id means the third-party account has no linked account yet, so
                        // the view is asked to bind it. On the other branch loading stays visible
                        // until jalvirexLogin finishes.
                        if (TextUtils.isEmpty(clientId)) {

                            if (isViewAttached()) {
                                getView().closeLoading();
                                getView().onBeforeBinding(acctType, shareLoginData.optString("userID"));
                            }

                        } else {
                            jalvirexLogin(clientId, acctType);
                        }
                    }
                });
    }

    @Override
    public void getUumsSocialList(final List<UUMSAccountStatusBean> accountList) {
        repository.getUumsSocialInfoList()
                .subscribe((Subscriber) new SSODisposableSubscriber<JSONArray>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().showErrorInfo(e.getError_info());
                        }
                    }

                    @Override
                    public void onNext(JSONArray jsonArray) {
                        if (isViewAttached()) {

                            for (UUMSAccountStatusBean bean : accountList) {
                                // Every bean first goes back to "0", so a bean with no matching
                                // server entry shows as unbound even if it was bound before.
                                bean.setBindingState("0");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    String accType = jsonObject.optString("acct_type");

                                    // Entries match on acct_type. If two entries share a type, the
                                    // later one overwrites the earlier. A bean becomes "1" only
                                    // when the matched entry has a non-empty client_id:
                                    // {"acct_type":"x","client_id":""} leaves bean "x" at "0".
                                    if (bean.getAcct_type().equals(accType)) {
                                        bean.setAcct_type(accType);
                                        bean.setClient_id(jsonObject.optString("client_id"));
                                        bean.setCreated_date(jsonObject.optString("created_date"));
                                        bean.setHead_img(jsonObject.optString("head_img"));
                                        bean.setIp_address(jsonObject.optString("ip_address"));
                                        bean.setLast_login_ip(jsonObject.optString("last_login_ip"));
                                        bean.setNick_name(jsonObject.optString("nick_name"));
                                        bean.setOpenid(jsonObject.optString("openid"));
                                        bean.setUnionid(jsonObject.optString("unionid"));
                                        bean.setSex(jsonObject.optString("sex"));
                                        bean.setSocial_id(jsonObject.optString("social_id"));

                                        if (!TextUtils.isEmpty(bean.getClient_id())) {
                                            bean.setBindingState("1");
                                        }
                                    }
                                }
                            }

                            getView().onGetAccountList(accountList);
                        }
                    }
                });
    }

    @Override
    public void unBinding(String social_id) {
        if (isViewAttached()) {
            getView().showLoading();

            repository.uumsUnbindSocial(social_id)
                    .subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                getView().showErrorInfo(e.getError_info());
                            }
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            if (isViewAttached()) {
                                getView().onUnbindingSucceed();
                                getView().closeLoading();
                            }
                        }
                    });
        }
    }

    /**
     * 绑定账号但无需验证短信
     */
    @Override
    public void bindingNoCheckSms() {
        // Reads the acct type and unionid from the view when called. It closes the loading
        // indicator on both outcomes but does not show it here.
        repository.reqUumsBindSocialAcct(getView().getAcctType(), getView().getUnionid())
                .subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().showErrorInfo(e.getError_info());
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            // A null reply closes the loading indicator without reporting success.
                            if (jsonObject != null) {
                                getView().onBindingSucceed(jsonObject);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定账号需验证短信
     */
    @Override
    public void bindingCheckSms() {
        if (isViewAttached()) {
            getView().showLoading();
            // flatMap runs the bind request only after the SMS check emits, and passes on its sms
            // log id. A failure in either request reaches the single onFailed below. The view
            // getters inside apply are read when the check completes, not when this method is
            // called.
            repository.checkSMS(getView().getPhoneNum(), getView().getSmsType(), getView().getSmsTicket())
                    .flatMap(new Function<CheckSmsResultBean, Flowable<JSONObject>>() {
                        @Override
                        public Flowable<JSONObject> apply(CheckSmsResultBean checkSmsResultBean) throws Exception {
                            return repository.uumsSocialBindMobile(getView().getPhoneNum(), getView().getAcctType(), getView().getUnionid(), checkSmsResultBean.getSms_log_id());
                        }
                    }).subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
                @Override
                public void onFailed(NetResultErrorException e) {
                    if (isViewAttached()) {
                        getView().closeLoading();
                        getView().showErrorInfo(e.getError_info());
                    }
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    if (isViewAttached()) {
                        getView().closeLoading();
                        if (jsonObject != null) {
                            getView().onBindingSucceed(jsonObject);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void jalvirexLogin(String clientId, final String acctType) {
        SSORepository.getInstance()
                .uumsJalvirexLogin(clientId).subscribe((Subscriber) new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().showErrorInfo(e.getError_info());
                    getView().closeLoading();
                }
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().uumsLoginSucceed(acctType);
                }
            }
        });
    }

    @Override
    public void sendSms(String smsType) {
        // Nothing is sent when checkPhoneNum fails; it has already shown the reason on the phone
        // field.
        if (checkPhoneNum()) {
            final String phoneNum = getView().getPhoneNum();
            getView().showLoading();
            TKLogin.getInstance().getRepository()
                    .isAccountExists("104", phoneNum)
                    .subscribe((Subscriber) new SSODisposableSubscriber<Boolean>() {
                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                getView().showErrorInfo(e.getError_info());
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (isViewAttached()) {
                                // The loading indicator closes before sendSmsCode runs, and
                                // sendSmsCode does not show it again; it reports progress through
                                // the send button and the error text instead.
                                getView().closeLoading();
                                // When the account does not exist, no code is sent and an error
                                // text is shown instead.
                                if (aBoolean) {
                                    sendSmsCode(phoneNum);
                                } else {
                                    getView().showErrorInfo("当前手机号未注册，请重新输入");
                                }
                            }
                        }
                    });
        }

    }

    /**
     * On failure the send button becomes clickable again and its text changes for a retry. On
     * success the error text is set to "", which clears it, and the countdown starts.
     */
    private void sendSmsCode(String phoneNum) {
        repository
                .sendSMS(phoneNum, getView().getSmsType())
                .subscribe((Subscriber) new SSODisposableSubscriber<BaseJsonbean>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().showErrorInfo(e.getError_info());
                            getView().setSendSmsClickable(true);
                            getView().setSendSmsText("重新获取");
                        }
                    }

                    @Override
                    public void onNext(BaseJsonbean baseJsonbean) {
                        if (isViewAttached()) {
                            getView().showErrorInfo("");
                            getView().startDownTimer();
                        }
                    }
                });
        // Runs right after subscribing, before the SMS reply arrives.
        getView().updateSendBtnShow();
    }

    /**
     * Only the length is tested. An empty number fails first with its own message, and any other
     * length but 11 fails next: a 10-character number such as "1381234567" gets the format
     * message. releasePhoneError runs after each passed check, so a stale error is cleared.
     */
    private boolean checkPhoneNum() {
        if (getView().getPhoneNum().length() == 0) {
            getView().showPhoneErrorInfo("请输入手机号");
            return false;
        }
        getView().releasePhoneError();
        if (getView().getPhoneNum().length() != 11) {
            getView().showPhoneErrorInfo("手机号格式有误，请重新输入");
            return false;
        }
        getView().releasePhoneError();
        return true;
    }

}
