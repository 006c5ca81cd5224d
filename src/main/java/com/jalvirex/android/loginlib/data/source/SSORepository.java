/*
 * Gives the login library one process-wide entry point for its login, SMS, password, account,
 * identity, token and social-binding calls by forwarding every SSOSource method to a single
 * delegate. The delegate is chosen once, in the private constructor, from the protocol type in
 * TKLogin's options, and only SOCKET assigns one, a LoginStandardRepository. Each method passes
 * its arguments through in the same order and returns the delegate's result unchanged, adding no
 * threading, caching, retry or error mapping of its own. Callers reach the instance through
 * getInstance, and the lazy holder means the protocol check happens at that first call.
 */
package com.jalvirex.android.loginlib.data.source;

import com.android.thinkive.framework.network.ProtocolType;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.bean.SetPasswordStatus;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSORepository implements SSOSource {

    /**
     * Shared by every method and assigned at most once, in the constructor; when the protocol type
     * is not SOCKET nothing assigns it, so it keeps its default null.
     */
    private SSOSource delegate;

    private SSORepository() {
        // The options are read here only, at construction, so TKLogin must already hold its
        // options when getInstance is first called, and a later change of protocol type does not
        // swap the delegate.
        if (TKLogin.getInstance().getOptions().getProtocolType() == ProtocolType.SOCKET){
            delegate = new LoginStandardRepository();
        }
    }

    /**
     * The JVM initializes Holder only on the first access to Holder.instance and runs that
     * initialization once under its class-initialization lock, so concurrent first callers of
     * getInstance all receive the same object.
     */
    private static class Holder {
        private static final SSORepository instance = new SSORepository();
    }

    /**
     * Returns the one shared repository; the first call triggers construction and with it the
     * protocol check.
     */
    public static SSORepository getInstance() {
        return Holder.instance;
    }

    @Override
    public Flowable<JSONObject> simpleActive(String activePhone, String activeCode) {
        return delegate.simpleActive(activePhone, activeCode);
    }

    @Override
    public Flowable<JSONObject> active(String userId, String userToken, boolean needLogin) {
        // needLogin travels as a primitive boolean and is not examined here; whatever it changes
        // happens in the delegate.
        return delegate.active(userId, userToken, needLogin);
    }

    @Override
    public Flowable<JSONObject> reqLogoutUser(String custNo, String userType, String reason) {
        return delegate.reqLogoutUser(custNo, userType, reason);
    }

    @Override
    public Flowable<BaseJsonbean> setPassword(String mobile, String functionId, String smsTicket) {
        return delegate.setPassword(mobile, functionId, smsTicket);
    }

    @Override
    public Flowable<JSONObject> phoneLoginWithPassword(String mobile, String password, String randomFlag) {
        return delegate.phoneLoginWithPassword(mobile, password, randomFlag);
    }

    @Override
    public Flowable<JSONObject> createToken() {
        return delegate.createToken();
    }

    @Override
    public Flowable<JSONObject> autoLogin() {
        return delegate.autoLogin();
    }

    @Override
    public Flowable<BaseJsonbean> sendSMS(String mobile,String smsFunction) {
        // Each sendSMS overload forwards to the delegate overload with the same number of
        // arguments, so randomFlag reaches the delegate only through the three-argument form.
        return delegate.sendSMS(mobile,smsFunction);
    }

    @Override
    public Flowable<BaseJsonbean> sendSMS(String mobile, String smsFunction,String randomFlag) {
        return delegate.sendSMS(mobile,smsFunction,randomFlag);
    }

    @Override
    public Flowable<CheckSmsResultBean> checkSMS(String mobile, String verifyFunction, String smsCode) {
        // The typed CheckSmsResultBean comes straight from the delegate; any parsing of the server
        // reply into it happens there, not here.
        return delegate.checkSMS(mobile, verifyFunction, smsCode);
    }

    @Override
    public Flowable<BaseJsonbean> resetPassword(String mobile, String functionId, String smsTicket) {
        return delegate.resetPassword(mobile, functionId, smsTicket);
    }

    @Override
    public Flowable<JSONObject> accountLoginNew(String account, String password, String accountType) {
        return delegate.accountLoginNew(account, password, accountType);
    }

    @Override
    public Flowable<JSONObject> ssoAccountLoginNew(JSONObject authdata, String account, String password, String accountType) {
        // authdata is forwarded as the delegate's ssoData argument, ahead of the same account,
        // password and accountType that accountLoginNew takes.
        return delegate.ssoAccountLoginNew(authdata, account, password, accountType);
    }

    @Override
    public Flowable<JSONObject> accountLogin(String account, String password, String accountType) {
        return delegate.accountLogin(account, password, accountType);
    }

    @Override
    public Flowable<JSONObject> rebuildToken(String userId) {
        return  delegate.rebuildToken(userId);
    }

    /**
     * 密码修改
     *
     * @param oldPassword
     * @param newPassword
     * @return
     */
    public Flowable<BaseJsonbean> modifyPassword(String oldPassword, String newPassword) {
        // Carries no @Override marker, yet it still implements SSOSource.modifyPassword because
        // the signature matches; the same holds for checkPassword, modifyUserInfo and
        // modifyFacePwd.
        return delegate.modifyPassword(oldPassword, newPassword);
    }

    /**
     * 校验密码
     *
     * @param password
     * @return
     */
    public Flowable<JSONObject> checkPassword(String password) {
        return delegate.checkPassword(password);
    }

    public Flowable<JSONObject> modifyUserInfo(HashMap<String, String> params) {
        // The map is handed over as the same reference; this method neither copies nor reads it,
        // so later changes by the caller are visible to the delegate.
        return delegate.modifyUserInfo(params);
    }

    @Override
    public Flowable<JSONObject> queryMobileUserInfo() {
        return delegate.queryMobileUserInfo();
    }

    @Override
    public Flowable<String> queryPreCondition(String mobile,String ticket,String checkType,String realPassword) {
        // The four strings are passed by position, and the delegate names those positions custNo,
        // userToken, loginWay and signatureUrl, so position, not name, decides which value each
        // parameter receives.
        return delegate.queryPreCondition(mobile,ticket,checkType,realPassword);
    }

    @Override
    public Flowable<Boolean> isAccountExists(String accountType, String account) {
        // accountType is passed first and account second, matching the order of the delegate's
        // parameters rather than their names.
        return delegate.isAccountExists(accountType,account);
    }

    @Override
    public Flowable<String> addAccount(String accountType, String account, String smsTicket, String smsCode) {
        return delegate.addAccount(accountType,account,smsTicket,smsCode);
    }

    @Override
    public Flowable<List<AccountStatusBean>> queryAccountList(String account, String accountType) {
        return delegate.queryAccountList(account,accountType);
    }

    @Override
    public Flowable<Boolean> removeAccount(String account, String accountType, String smsTicket, String smsCode) {
        return delegate.removeAccount(account,accountType,smsTicket,smsCode);
    }

    @Override
    public Flowable<SetPasswordStatus> checkHasSetPassword(String mobile) {
        return delegate.checkHasSetPassword(mobile);
    }

    @Override
    public Flowable<JSONObject> queryCheckToken() {
        return delegate.queryCheckToken();
    }

    @Override
    public void refreshCheckTokenValid() {
        // Unlike the Flowable methods, this calls the delegate synchronously and returns nothing,
        // so any exception the delegate throws propagates straight to the caller.
        delegate.refreshCheckTokenValid();
    }

    @Override
    public void cancelCheckTokenValid() {
        // Goes to the same delegate object as refreshCheckTokenValid, so a refresh and a cancel
        // always reach one instance.
        delegate.cancelCheckTokenValid();
    }

    @Override
    public Flowable<JSONObject> checkAccountWithPassword(String account,
                                                         String realPassword,
                                                         String accountType,
                                                         String realPasswordFlag) {
        // accountType takes the third position and realPasswordFlag the fourth, following the
        // delegate's parameter order.
        return delegate.checkAccountWithPassword(account,realPassword,accountType,realPasswordFlag);
    }


    /**
     * 查询用户身份是否存在
     *
     * @param id_no
     * @param id_type
     * @return
     */
    @Override
    public Flowable<UserIdentityInfo> queryUserIdentityInfo(String id_no, String id_type) {
        return delegate.queryUserIdentityInfo(id_no, id_type);
    }

    /**
     * 添加用户身份
     *
     * @param name
     * @param id_no
     * @param id_type
     * @param smsTicket
     * @param smsCode
     * @param validDate
     * @param setPwdFlag
     * @return
     */
    @Override
    public Flowable<JSONObject> addIdentity(String name, String id_no, String id_type, String smsTicket, String smsCode,
                                            String validDate, String setPwdFlag) {
        // The seven values keep this method's order, so smsTicket lands in the delegate's fourth
        // parameter and setPwdFlag in its seventh; any change to either signature must keep these
        // positions aligned.
        return delegate.addIdentity(name, id_no, id_type, smsTicket, smsCode, validDate, setPwdFlag);
    }

    /**
     * 添加用户身份（人脸识别或指纹识别）
     *
     * @param name
     * @param id_no
     * @param id_type
     * @param syncTicket
     * @param validDate
     * @param setPwdFlag
     * @return
     */
    @Override
    public Flowable<JSONObject> addIdentityForFingerprint(String name, String id_no, String id_type, String syncTicket,
                                                          String validDate, String setPwdFlag) {
        // syncTicket is the fourth of six arguments and setPwdFlag the last, passed by position
        // exactly as received.
        return delegate.addIdentityForFingerprint(name, id_no, id_type, syncTicket, validDate, setPwdFlag);
    }

    /**
     * 身份证合法性校验
     *
     * @param custName
     * @param credentialsCode
     * @param credentialsType
     * @param smsTicket
     * @param smsCode
     * @return
     */
    @Override
    public Flowable<JSONObject> checkIdentity(String custName, String credentialsCode, String credentialsType,
                                              String smsTicket, String smsCode) {
        // Forwards the name, credential number and type first, then smsTicket and smsCode, in the
        // delegate's positional order.
        return delegate.checkIdentity(custName, credentialsCode, credentialsType, smsTicket, smsCode);
    }

    /**
     * 用户身份验证
     *
     * @param name
     * @param idNo
     * @param idType
     * @param smsTicket
     * @param smsCode
     * @param validDate
     * @return
     */
    @Override
    public Flowable<JSONObject> identityVerify(String name, String idNo, String idType, String smsTicket, String smsCode,
                                               String validDate) {
        // validDate is passed sixth, after the SMS ticket and code, with no defaulting when it is
        // null or empty.
        return delegate.identityVerify(name, idNo, idType, smsTicket, smsCode, validDate);
    }

    /**
     * 人脸验证
     *
     * @param name
     * @param idNo
     * @param idType
     * @param faceSyncTicket
     * @param validDate
     * @param setPwdFlag
     * @return
     */
    @Override
    public Flowable<JSONObject> identityVerifyForFingerprint(String name, String idNo, String idType, String faceSyncTicket,
                                                             String validDate, String setPwdFlag) {
        return delegate.identityVerifyForFingerprint(name, idNo, idType, faceSyncTicket, validDate, setPwdFlag);
    }

    /**
     * 人脸 指纹修改
     *
     * @param getFunctionCode
     * @param fingerprintSync
     * @return
     */
    @Override
    public Flowable<JSONObject> modifyFeaturePwdMode(String getFunctionCode, String fingerprintSync,String smsCode,String smsTicket) {
        // smsCode and smsTicket follow the function code and sync value as the third and fourth
        // arguments.
        return delegate.modifyFeaturePwdMode(getFunctionCode, fingerprintSync,smsCode,smsTicket);
    }

    /**
     * 人脸修改密码
     *
     * @param password
     * @param faceSync
     * @return
     */
    public Flowable<JSONObject> modifyFacePwd(String password, String faceSync,String smsCode,String smsTicket) {
        // password and faceSync come first, then the SMS code and ticket, forwarded in that order.
        return delegate.modifyFacePwd(password, faceSync,smsCode,smsTicket);
    }

    @Override
    public Flowable<JSONObject> queryOneKeyRegList(String idNo) {
        return delegate.queryOneKeyRegList(idNo);
    }

    @Override
    public Flowable<JSONObject> querySmsTicket(String smsFlag) {
        return delegate.querySmsTicket(smsFlag);
    }

    @Override
    public Flowable<JSONObject> oneKeyRegister(String sign, String smsCode, String smsTicket) {
        // sign, smsCode and smsTicket reach the delegate in this order and are not checked for
        // presence here.
        return delegate.oneKeyRegister(sign, smsCode, smsTicket);
    }

    @Override
    public Flowable<JSONObject> oneKeyRegisterAfterLogin() {
        return delegate.oneKeyRegisterAfterLogin();
    }

    @Override
    public Flowable<JSONObject> selectPhoneNumLogin(String mobile) {
        return delegate.selectPhoneNumLogin(mobile);
    }

    @Override
    public Flowable<JSONObject> reqAddExternalRegcustId(String func) {
        return delegate.reqAddExternalRegcustId(func);
    }

    @Override
    public Flowable<JSONObject> uumsJalvirexLogin(String func) {
        return delegate.uumsJalvirexLogin(func);
    }

    @Override
    public Flowable<JSONObject> reqUumsBindSocialAcct(String ticket, String social_id) {
        // ticket and social_id are forwarded as the first and second arguments.
        return delegate.reqUumsBindSocialAcct(ticket, social_id);
    }

    @Override
    public Flowable<JSONObject> uumsSocialBindMobile(String ticket, String social_id, String mobile, String sms_code) {
        return delegate.uumsSocialBindMobile(ticket, social_id, mobile, sms_code);
    }

    @Override
    public Flowable<JSONObject> uumsUnbindSocial(String social_id_list) {
        return delegate.uumsUnbindSocial(social_id_list);
    }

    @Override
    public Flowable<JSONArray> getUumsSocialInfoList() {
        // The only call whose stream carries a JSONArray; its contents are decided entirely by the
        // delegate.
        return delegate.getUumsSocialInfoList();
    }

    @Override
    public Flowable<JSONObject> reqUumsSocialLoginInfos(String app_custno, String app_sign, String social_id) {
        // Like every other method here, returns the delegate's stream as is, so subscription,
        // threading and errors are governed by the delegate.
        return delegate.reqUumsSocialLoginInfos(app_custno, app_sign, social_id);
    }
}
