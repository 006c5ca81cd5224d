package com.jalvirex.android.loginlib.data.source;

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

/**
 * Contract for login, account, identity and social-binding calls. Request methods return a
 * Flowable carrying the reply, while the two token-check methods are void. SSORepository fills
 * these slots by position under other names, so the parameter order here is the real contract.
 */
public interface SSOSource {

    Flowable<JSONObject> simpleActive(String activePhone, String activeCode);

    Flowable<JSONObject> active(String userId, String userToken, boolean needLogin);

    Flowable<JSONObject> reqLogoutUser(String custNo, String userType, String reason);

    Flowable<BaseJsonbean> setPassword(String mobile, String functionId, String smsTicket);

    Flowable<JSONObject> phoneLoginWithPassword(String mobile, String password, String randomFlag);

    /**
     * createToken and autoLogin take no arguments; whatever they need must come from the
     * implementation.
     */
    Flowable<JSONObject> createToken();

    Flowable<JSONObject> autoLogin();

    /**
     * Overload for callers with no randomFlag; the next one takes it as a third argument.
     */
    Flowable<BaseJsonbean> sendSMS(String mobile, String smsFunction);

    Flowable<BaseJsonbean> sendSMS(String mobile, String smsFunction, String randomFlag);

    Flowable<CheckSmsResultBean> checkSMS(String mobile, String verifyFunction, String smsCode);

    Flowable<BaseJsonbean> resetPassword(String mobile, String functionId, String smsTicket);

    Flowable<JSONObject> accountLoginNew(String account, String password, String accountType);

    /**
     * Takes an extra ssoData object ahead of the credentials that accountLoginNew takes.
     */
    Flowable<JSONObject> ssoAccountLoginNew(JSONObject ssoData, String account, String password, String accountType);

    Flowable<JSONObject> accountLogin(String account, String password, String accountType);

    Flowable<JSONObject> rebuildToken(String userId);

    /**
     * 密码修改
     *
     * @param oldPassword
     * @param newPassword
     * @return
     */
    Flowable<BaseJsonbean> modifyPassword(String oldPassword, String newPassword);

    /**
     * 校验密码
     *
     * @param password
     * @return
     */
    Flowable<JSONObject> checkPassword(String password);

    /**
     * Declared with HashMap, not Map, so every implementation and caller must use HashMap or a
     * subclass.
     */
    Flowable<JSONObject> modifyUserInfo(HashMap<String, String> userInfo);

    /**
     * @return 查询手机用户信息
     */
    Flowable<JSONObject> queryMobileUserInfo();

    /**
     * 查询前置条件
     *
     * @param custNo       手机号
     * @param userToken    token
     * @param loginWay     登录方式
     * @param signatureUrl 签名url
     */
    Flowable<String> queryPreCondition(String custNo, String userToken, String loginWay, String signatureUrl);

    /**
     * 判断账号是否存在
     *
     * @param mobile
     * @param account_type
     * @return
     */
    Flowable<Boolean> isAccountExists(String mobile, String account_type);

    /**
     * 添加账号
     *
     * @param account_type
     * @param account
     * @param credentials
     * @param userType
     * @return
     */
    Flowable<String> addAccount(String account_type, String account, String credentials, String userType);

    /**
     * 查询账号列表
     *
     * @param account
     * @param userType
     * @return
     */
    Flowable<List<AccountStatusBean>> queryAccountList(String account, String userType);

    /**
     * 删除账号
     *
     * @param account_type
     * @param account
     * @param credentials
     * @param userType
     * @return
     */
    Flowable<Boolean> removeAccount(String account_type, String account, String credentials, String userType);

    /**
     * 是否设置密码
     *
     * @param smsReason
     * @return
     */
    Flowable<SetPasswordStatus> checkHasSetPassword(String smsReason);

    /**
     * 获取token有效性
     *
     * @return
     */
    Flowable<JSONObject> queryCheckToken();

    /**
     * 刷新校验token
     */
    void refreshCheckTokenValid();

    /**
     * 取消校验token有效性
     */
    void cancelCheckTokenValid();

    /**
     * 根据账户和 交易密码校验账户
     *
     * @param mobile
     * @param password
     * @param remark
     * @param checkType
     * @return
     */
    Flowable<JSONObject> checkAccountWithPassword(String mobile, String password, String remark, String checkType);

    /**
     * 查询用户身份是否存在
     *
     * @param idNo
     * @param idType
     * @return
     */
    Flowable<UserIdentityInfo> queryUserIdentityInfo(String idNo, String idType);

    /**
     * 添加用户身份
     *
     * @param clientName  用户姓名
     * @param idNo        证件号
     * @param idType      证件类型
     * @param setPwdFlag  是否设置密码
     * @param date        有效期
     * @param ticket
     * @param credentials
     * @return
     */
    Flowable<JSONObject> addIdentity(String clientName,
                                     String idNo,
                                     String idType,
                                     String setPwdFlag,
                                     String date,
                                     String ticket,
                                     String credentials);

    /**
     * 添加用户身份（人脸识别或指纹识别）
     *
     * @param clientName  用户姓名
     * @param idNo        证件号
     * @param idType      证件类型
     * @param validDate   有效期
     * @param ticket
     * @param credentials
     * @return
     */
    Flowable<JSONObject> addIdentityForFingerprint(String clientName,
                                                   String idNo,
                                                   String idType,
                                                   String validDate,
                                                   String ticket,
                                                   String credentials);

    /**
     * 身份证合法性校验
     *
     * @param clientName  用户姓名
     * @param idNo        证件号
     * @param idType      证件类型
     * @param ticket
     * @param credentials
     * @return
     */
    Flowable<JSONObject> checkIdentity(String clientName, String idNo, String idType, String ticket, String credentials);

    /**
     * 用户身份验证(自动绑定系统内用户id)
     *
     * @param clientName
     * @param idNo
     * @param idType
     * @param validDate
     * @param setPwdFlag
     * @param credentials
     * @return
     */
    Flowable<JSONObject> identityVerify(String clientName, String idNo, String idType, String validDate, String setPwdFlag,
                                        String credentials);

    /**
     * 人脸验证（自动绑定系统内用户id）
     *
     * @param clientName
     * @param idNo
     * @param idType
     * @param validDate
     * @param ticket
     * @param credentials
     * @return
     */
    Flowable<JSONObject> identityVerifyForFingerprint(String clientName, String idNo, String idType, String validDate,
                                                      String ticket, String credentials);

    /**
     * 人脸 指纹修改
     *
     * @param remark
     * @param flag
     * @param ticket
     * @param credentials
     * @return
     */
    Flowable<JSONObject> modifyFeaturePwdMode(String remark, String flag,String ticket,String credentials);

    /**
     * 人脸修改密码
     *
     * @param password
     * @param validDate
     * @return
     */
    Flowable<JSONObject> modifyFacePwd(String password, String validDate,String ticket,String credentials);

    /**
     * The methods from here on have no Javadoc. Their single-argument names (remark, userType,
     * fundAccount, openId) differ from what SSORepository passes (idNo, smsFlag, func), so follow
     * the position.
     */
    Flowable<JSONObject> queryOneKeyRegList(String remark);

    Flowable<JSONObject> querySmsTicket(String userType);

    /**
     * SSORepository passes sign, smsCode, smsTicket into the slots named remark, mobile, password.
     */
    Flowable<JSONObject> oneKeyRegister(String remark, String mobile, String password);

    Flowable<JSONObject> oneKeyRegisterAfterLogin();

    Flowable<JSONObject> selectPhoneNumLogin(String remark);

    Flowable<JSONObject> reqAddExternalRegcustId(String fundAccount);

    Flowable<JSONObject> uumsJalvirexLogin(String openId);

    Flowable<JSONObject> reqUumsBindSocialAcct(String appCustno, String appSign);

    Flowable<JSONObject> uumsSocialBindMobile(String mobile, String social_id, String sms_ticket, String smsCode);

    /**
     * All ids travel in one String; how several are joined is left to the implementation.
     */
    Flowable<JSONObject> uumsUnbindSocial(String social_id_list);

    /**
     * The only method returning a JSONArray; the list arrives directly rather than inside a
     * JSONObject.
     */
    Flowable<JSONArray> getUumsSocialInfoList();

    Flowable<JSONObject> reqUumsSocialLoginInfos(String userId, String token, String socialType);
}
