/*
 * Declares the login library's remote calls as methods of one interface. Each method is tagged by
 * @SERVICE with a funcNo, and every argument is named through @Param. Each call returns an RxJava
 * Flowable whose item type shows how much of the reply is typed: JSONObject for a raw reply the
 * caller reads itself, BaseResultBean<T> for a reply mapped to a bean of this package,
 * BaseJsonbean where no payload type is given, and BaseBean for one call. Some funcNo values are
 * shared by several methods that differ in which parameters they send.
 */
package com.jalvirex.android.loginlib.data.api;

import com.jalvirex.android.loginlib.data.bean.AccountExistsBean;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.bean.PreConditionBean;
import com.jalvirex.android.loginlib.data.bean.SetPasswordStatus;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.ParamMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONObject;

public interface LoginApi {

    /**
     * Takes a login_type, the account and the password. The reply is a raw JSONObject, so any
     * token or account data must be read out of it by the caller.
     */
    @SERVICE(funcNo = "1106")
    Flowable<JSONObject> reqLogin(@Param("login_type") String login_type,
                                                @Param("login_account") String login_account,
                                                @Param("password") String password);

    /**
     * The reply is typed as PreConditionBean, whose match_list arrives as one String rather than
     * as a list of objects.
     */
    @SERVICE(funcNo = "1016")
    Flowable<BaseResultBean<PreConditionBean>> reqPreCondition(@Param("cust_code") String cust_code,
                                                   @Param("branch_no") String branch_no,
                                                   @Param("op_station") String op_station);

    /**
     * Sends merchant_id with encrypt_data and rights_client_id. The raw JSONObject reply is not
     * mapped to TokenBean here, although that bean has fields named encrypt_data and temp_token.
     */
    @SERVICE(funcNo = "1003")
    Flowable<JSONObject> reqTempToken(@Param("merchant_id") String merchant_id,
                                      @Param("encrypt_data") String encrypt_data,
                                      @Param("rights_client_id") String rights_client_id);

    /**
     * Sends merchant_id with device_number, login_mode and uid, and returns the raw reply.
     */
    @SERVICE(funcNo = "1007")
    Flowable<JSONObject> reqCreateToken(@Param("merchant_id") String merchant_id,
                                         @Param("device_number") String device_number,
                                         @Param("login_mode") String login_mode,
                                         @Param("uid") String uid);

    /**
     * get_logged_info is passed as a String like the other arguments. device_number is also taken
     * by reqCreateToken and the one-key calls.
     */
    @SERVICE(funcNo = "1008")
    Flowable<JSONObject> reqCheckToken(@Param("device_number") String device_number,
                                        @Param("client_id") String client_id,
                                        @Param("encrypt_data") String encrypt_data,
                                        @Param("get_logged_info") String get_logged_info);

    /**
     * The only call whose reply is BaseBean, so the caller gets error_no, error_info and a results
     * list of code and msg pairs rather than a JSONObject.
     */
    @SERVICE(funcNo = "1017")
    Flowable<BaseBean> getVipStatus(@Param("phone") String phone);

    /**
     * Sends corp_id, app_id and client_id. Nothing else is passed.
     */
    @SERVICE(funcNo = "1117")
    Flowable<JSONObject> reqLogoutUser(@Param("corp_id") String corp_id,
                                        @Param("app_id") String app_id,
                                        @Param("client_id") String client_id);

    /**
     * Binds a social account, given by acct_type and unionid, to a client_id. The same acct_type
     * and unionid pair is also sent by reqUumsSocialBindMobile and
     * reqCheckUumsGetMobileSocialState.
     */
    @SERVICE(funcNo = "1050")
    Flowable<JSONObject> reqUumsBindSocialAcct(@Param("client_id") String client_id,
                                               @Param("acct_type") String acct_type,
                                               @Param("unionid") String unionid);

    /**
     * Takes a mobile and an sms_log_id in addition to the social acct_type and unionid, and no
     * client_id.
     */
    @SERVICE(funcNo = "1051")
    Flowable<JSONObject> reqUumsSocialBindMobile(@Param("mobile") String mobile,
                                                 @Param("acct_type") String acct_type,
                                                 @Param("unionid") String unionid,
                                                 @Param("sms_log_id") String sms_log_id);

    /**
     * Takes only client_id. The list in the reply must be read from the raw JSONObject.
     */
    @SERVICE(funcNo = "1054")
    Flowable<JSONObject> reqUumsGetSocialInfoList(@Param("client_id") String client_id);

    /**
     * Sends a social_id rather than the acct_type and unionid pair used when binding.
     */
    @SERVICE(funcNo = "1055")
    Flowable<JSONObject> reqUumsUnbindSocial(@Param("client_id") String client_id,
                                             @Param("social_id") String social_id);

    /**
     * Takes both unionid and openid together with a login_type.
     */
    @SERVICE(funcNo = "1056")
    Flowable<JSONObject> reqUumsSocialLoginInfos(@Param("login_type") String login_type,
                                                 @Param("unionid") String unionid,
                                                 @Param("openid") String openid);

    /**
     * The typed reply is CheckSmsResultBean, whose only field sms_log_id has the same name as the
     * parameter taken by reqUumsSocialBindMobile, reqResetPassword,
     * reqCheckUumsGetMobileSocialState, reqActive and reqSetPassword.
     */
    @SERVICE(funcNo = "1111")
    Flowable<BaseResultBean<CheckSmsResultBean>> reqCheckSMS(@Param("mobile") String mobile,
                                               @Param("sms_type") String sms_type,
                                               @Param("auth_code") String auth_code);

    /**
     * Two overloads share funcNo 1110. This shorter form has no send_channel parameter at all.
     */
    @SERVICE(funcNo = "1110")
    Flowable<BaseJsonbean> reqSendSMS(@Param("mobile") String mobile, @Param("sms_type") String sms_type);

    /**
     * Use this three-argument form when a send_channel value must be passed.
     */
    @SERVICE(funcNo = "1110")
    Flowable<BaseJsonbean> reqSendSMS(@Param("mobile") String mobile, @Param("sms_type") String sms_type,@Param("send_channel") String send_channel);

    /**
     * Needs client_id with both the old and the new password. The reply type carries no payload
     * type.
     */
    @SERVICE(funcNo = "1107")
    Flowable<BaseJsonbean> reqModifyPassword(@Param("client_id") String client_id,
                                           @Param("old_password") String old_password,
                                           @Param("new_password") String new_password);

    /**
     * Identified by mobile and sms_log_id instead of client_id and the old password used by
     * reqModifyPassword.
     */
    @SERVICE(funcNo = "1115")
    Flowable<BaseJsonbean> reqResetPassword(@Param("mobile") String mobile,
                                         @Param("new_password") String new_password,
                                         @Param("sms_log_id") String sms_log_id);

    /**
     * Sends only client_id and regcust_id.
     */
    @SERVICE(funcNo = "1902")
    Flowable<JSONObject> reqAddExternalRegcustId(@Param("client_id") String client_id,
                                                 @Param("regcust_id") String regcust_id);



    /**
     * Typed reply AccountExistsBean holds is_exists as a String, so callers compare its text.
     */
    @SERVICE(funcNo = "1304")
    Flowable<BaseResultBean<AccountExistsBean>> reqAccountExists(@Param("acct_type") String acct_type,
                                                     @Param("acct_value") String acct_value);

    /**
     * Identifies the account by acct_id, not by the acct_type and acct_value pair used by most
     * other account calls.
     */
    @SERVICE(funcNo = "1108")
    Flowable<JSONObject> reqRemoveAccount(@Param("client_id") String client_id,
                                                      @Param("acct_id") String acct_id);

    /**
     * Takes the same acct_type and bind_type names that reqAddAccount sends.
     */
    @SERVICE(funcNo = "1302")
    Flowable<BaseResultBean<AccountStatusBean>> reqAccountList(@Param("client_id") String client_id,
                                                     @Param("acct_type") String acct_type,
                                                     @Param("bind_type") String bind_type);

    /**
     * Seven arguments. Both password and access_token are accepted, along with entrust_way and
     * bind_type.
     */
    @SERVICE(funcNo = "1104")
    Flowable<JSONObject> reqAddAccount(@Param("client_id") String client_id,
                                       @Param("acct_type") String acct_type,
                                       @Param("acct_value") String acct_value,
                                       @Param("password") String password,
                                       @Param("access_token") String access_token,
                                       @Param("bind_type") String bind_type,
                                       @Param("entrust_way") String entrust_way);


    /**
     * funcNo 1060 is shared with reqAddIdentityForFingerprint. This form sends id_type and
     * id_code.
     */
    @SERVICE(funcNo = "1060")
    Flowable<JSONObject> reqAddIdentity(@Param("client_id") String client_id,
                                         @Param("acct_type") String acct_type,
                                         @Param("acct_value") String acct_value,
                                         @Param("encrypt_data") String encrypt_data,
                                         @Param("feature_type") String feature_type,
                                         @Param("id_type") String id_type,
                                         @Param("id_code") String id_code,
                                         @Param("feature_pwd_mode") String feature_pwd_mode,
                                         @Param("password") String password);

    /**
     * Same funcNo and arguments as reqAddIdentity, except that feature_code takes the place of
     * id_type and id_code.
     */
    @SERVICE(funcNo = "1060")
    Flowable<JSONObject> reqAddIdentityForFingerprint(@Param("client_id") String client_id,
                                                       @Param("acct_type") String acct_type,
                                                       @Param("acct_value") String acct_value,
                                                       @Param("encrypt_data") String encrypt_data,
                                                       @Param("feature_type") String feature_type,
                                                       @Param("feature_code") String feature_code,
                                                       @Param("feature_pwd_mode") String feature_pwd_mode,
                                                       @Param("password") String password);

    /**
     * Sends the same identity arguments as reqAddIdentity, without feature_pwd_mode and password.
     */
    @SERVICE(funcNo = "1061")
    Flowable<JSONObject> reqCheckIdentity(@Param("client_id") String client_id,
                                                      @Param("acct_type") String acct_type,
                                                      @Param("acct_value") String acct_value,
                                                      @Param("encrypt_data") String encrypt_data,
                                                      @Param("feature_type") String feature_type,
                                                      @Param("id_type") String id_type,
                                                      @Param("id_code") String id_code);

    /**
     * Sends a password with the account and feature_type, but no feature_pwd_mode.
     */
    @SERVICE(funcNo = "1062")
    Flowable<JSONObject> reqModifyFacePwd(@Param("client_id") String client_id,
                                                      @Param("acct_type") String acct_type,
                                                      @Param("acct_value") String acct_value,
                                                      @Param("encrypt_data") String encrypt_data,
                                                      @Param("feature_type") String feature_type,
                                                      @Param("password") String password);

    /**
     * Sends feature_pwd_mode with the account and feature_type, but no password.
     */
    @SERVICE(funcNo = "1063")
    Flowable<JSONObject> reqModifyFeatureType(@Param("client_id") String client_id,
                                                     @Param("acct_type") String acct_type,
                                                     @Param("acct_value") String acct_value,
                                                     @Param("encrypt_data") String encrypt_data,
                                                     @Param("feature_type") String feature_type,
                                                     @Param("feature_pwd_mode") String feature_pwd_mode);

    /**
     * funcNo 1112 is shared by three methods. This one sends id_type and login_mode with no
     * password.
     */
    @SERVICE(funcNo = "1112")
    Flowable<JSONObject> reqCheckAccount(@Param("client_id") String client_id,
                                         @Param("acct_type") String acct_type,
                                         @Param("acct_value") String acct_value,
                                         @Param("entrust_way") String entrust_way,
                                         @Param("access_token") String access_token,
                                         @Param("encrypt_data") String encrypt_data,
                                         @Param("feature_type") String feature_type,
                                         @Param("id_type") String id_type,
                                         @Param("login_mode") String login_mode);

    /**
     * Same funcNo as reqCheckAccount, with feature_code in place of id_type.
     */
    @SERVICE(funcNo = "1112")
    Flowable<JSONObject> reqCheckAccountForFingerprint(@Param("client_id") String client_id,
                                                       @Param("acct_type") String acct_type,
                                                       @Param("acct_value") String acct_value,
                                                       @Param("entrust_way") String entrust_way,
                                                       @Param("access_token") String access_token,
                                                       @Param("encrypt_data") String encrypt_data,
                                                       @Param("feature_type") String feature_type,
                                                       @Param("feature_code") String feature_code,
                                                       @Param("login_mode") String login_mode);

    /**
     * Third method on funcNo 1112. It sends a password, op_station and add_account, and no
     * encrypt_data or feature fields.
     */
    @SERVICE(funcNo = "1112")
    Flowable<JSONObject> reqAccountLogin(@Param("client_id") String client_id,
                                            @Param("acct_type") String acct_type,
                                            @Param("acct_value") String acct_value,
                                            @Param("password") String password,
                                            @Param("entrust_way") String entrust_way,
                                            @Param("op_station") String op_station,
                                            @Param("access_token") String access_token,
                                            @Param("add_account") String add_account);

    /**
     * Typed reply UserIdentityInfo holds client_name and id_no.
     */
    @SERVICE(funcNo = "1903")
    Flowable<BaseResultBean<UserIdentityInfo>> reqUserIdentityInfo(@Param("client_id") String client_id,
                                                                    @Param("acct_type") String acct_type,
                                                                    @Param("acct_value") String acct_value,
                                                                    @Param("access_token") String access_token,
                                                                    @Param("entrust_way") String entrust_way);

    /**
     * Keyed only by acct_type and acct_value, with no client_id.
     */
    @SERVICE(funcNo = "1301")
    Flowable<JSONObject> reqUserinfo(@Param("acct_type") String acct_type,
                                     @Param("acct_value") String acct_value);

    /**
     * Typed reply SetPasswordStatus holds is_set_pwd as a String.
     */
    @SERVICE(funcNo = "1317")
    Flowable<BaseResultBean<SetPasswordStatus> > reqCheckHasSetPassword(@Param("mobile") String mobile);

    /**
     * Takes the same four argument names as reqUumsSocialBindMobile under a different funcNo.
     */
    @SERVICE(funcNo = "1052")
    Flowable<JSONObject> reqCheckUumsGetMobileSocialState(@Param("mobile") String mobile,
                                                            @Param("acct_type") String acct_type,
                                                            @Param("unionid") String unionid,
                                                            @Param("sms_log_id") String sms_log_id);
    @SERVICE(funcNo = "1103")
    Flowable<BaseJsonbean> reqModifyUserinfo(@Param("client_id") String client_id,
                                             @ParamMap HashMap<String, String> map);

    /**
     * device_number appears in all three calls numbered 1070 to 1072. This one also takes
     * random_key and ticket.
     */
    @SERVICE(funcNo = "1072")
    Flowable<JSONObject> oneKeyRegister(@Param("device_number") String device_number,
                                        @Param("random_key") String random_key,
                                        @Param("ticket") String ticket);

    /**
     * Takes only device_number and returns the raw reply.
     */
    @SERVICE(funcNo = "1071")
    Flowable<JSONObject> querySmsTicket(@Param("device_number") String device_number);

    /**
     * Takes only device_number and returns the raw reply.
     */
    @SERVICE(funcNo = "1070")
    Flowable<JSONObject> queryOneKeyRegList(@Param("device_number") String device_number);

    /**
     * Sends mobile and sms_log_id and nothing else.
     */
    @SERVICE(funcNo = "1315")
    Flowable<JSONObject> reqActive(@Param("mobile") String mobile,
                                   @Param("sms_log_id") String sms_log_id);

    /**
     * Takes mobile, sms_log_id and a password. reqResetPassword takes the same inputs under funcNo
     * 1115, where the password is named new_password.
     */
    @SERVICE(funcNo = "1316")
    Flowable<BaseJsonbean> reqSetPassword(@Param("mobile") String mobile,
                                          @Param("sms_log_id") String sms_log_id,
                                          @Param("password") String password);
}
