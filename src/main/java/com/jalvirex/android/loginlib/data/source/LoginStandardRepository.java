/*
 * Implements the standard login data source. Most public methods wrap one or more LoginApi
 * requests in an RxJava Flowable, check the server's error_no, take the first record of "results",
 * and pass any state changes to an ILoginService and to the TKLogin and TKLoginManager singletons.
 * Phone-style logins follow one path: register the client id with doBeforPhoneLogin, create a
 * token through createTokenThenEmit, refresh the account list through queryAccountListThenEmit,
 * then call doAfterPhoneLogin on the main thread. Account logins combine a trade-channel login
 * from LoginTradeRepository with an optional unified login, and record the outcome in a per-call
 * LoginStatus that later stages read. A single polling subscription, kept in checkTokenDisposable,
 * re-checks the token while the user counts as logged in.
 */
package com.jalvirex.android.loginlib.data.source;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.RSAUtil;
import com.jalvirex.android.loginlib.Constant;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.TKLoginSettingManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.loginlib.data.api.LoginApi;
import com.jalvirex.android.loginlib.data.bean.AccountExistsBean;
import com.jalvirex.android.loginlib.data.bean.AccountInfoBean;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;
import com.jalvirex.android.loginlib.data.bean.SetPasswordStatus;
import com.jalvirex.android.loginlib.data.bean.UpdateAccountInfoEvent;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;
import com.jalvirex.android.loginlib.data.bean.MatchListInfo;
import com.jalvirex.android.loginlib.data.bean.PreConditionBean;
import com.jalvirex.android.loginlib.data.exception.SSOLoginFailedException;
import com.jalvirex.android.loginlib.data.factory.SSONetworkFactory;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.service.ILoginService;
import com.jalvirex.android.loginlib.data.service.StandardLoginServiceImpl;
import com.jalvirex.android.loginlib.extra.trade.data.source.LoginTradeRepository;
import com.jalvirex.android.loginlib.util.LoginUtil;
import com.jalvirex.android.loginlib.util.TKAppFrontBackHelper;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.framework.support.sim.SimCardPhoneNumUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class LoginStandardRepository implements SSOSource {
    /**
     * Request proxy built once in the constructor. Every network call in this class goes through
     * it, so all requests share the network setup chosen there.
     */
    private final LoginApi loginApi;
    /**
     * Receives every side effect of a login step, such as registering the client id, saving user
     * info, storing or releasing SMS log ids, and page handling. The repository itself keeps no
     * login data apart from the polling subscription below.
     */
    private final ILoginService loginService;
    /**
     * Subscription of the token polling started by refreshCheckTokenValid. It is null until
     * polling first starts. It is replaced on each restart, and disposed by cancelCheckTokenValid
     * or by a tick that finds the user no longer logged in.
     */
    private Disposable checkTokenDisposable;

    LoginStandardRepository() {
        // The constructor is package-private, so instances are made only inside this package. The
        // api is created through NetWorkBuilder with SSONetworkFactory, and the service is always
        // the standard implementation.
        loginApi = new NetWorkBuilder().setNetFactory(new SSONetworkFactory()).create(LoginApi.class);
        loginService = new StandardLoginServiceImpl();
    }


    /**
     * 查询一键注册列表
     */
    @Override
    public Flowable<JSONObject> queryOneKeyRegList(String acct_value) {
        // Returns the raw response object without checking error_no or reading results, so callers
        // must inspect it themselves. The request runs on the io scheduler and is delivered on the
        // main thread.
        return loginApi.queryOneKeyRegList(acct_value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                });
    }


    /**
     * 查询短信ticket
     */
    @Override
    public Flowable<JSONObject> querySmsTicket(String mobile) {
        return loginApi.querySmsTicket(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // parseFirstResult turns a non-zero error_no, or a missing first record,
                        // into a NetResultErrorException. Subscribers therefore get either the
                        // first record of the ticket response or an error.
                        return parseFirstResult(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                });
    }


    /**
     * 一键注册
     */
    @Override
    public Flowable<JSONObject> oneKeyRegister(String branch_mobile, String cust_code, String situation_id) {
        // Registers the account and then hands the registration record to the login service as a
        // phone login. No token is created here; oneKeyRegisterAfterLogin does that later.
        return loginApi.oneKeyRegister(branch_mobile, cust_code, situation_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // Passing false skips the error_no check. Any response with at least one
                        // object in results is accepted, even one whose error_no is non-zero. An
                        // empty or absent results array still fails with -1024002.
                        return parseResultIfNeeded(jsonObject, false);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject result) throws Exception {
                        //标准登录接口需要作手机一键登录处理
                        String can_set_pwd = result.optString("can_set_pwd", "0");
                        // can_set_pwd defaults to "0" when absent, so only the exact text "1"
                        // allows password setting. The mobile goes to the service as an empty
                        // string because this response is not read for one.
                        String client_id = result.optString("client_id", "");
                        loginService.doBeforPhoneLogin("", client_id, "1".equals(can_set_pwd));
                    }
                });
    }

    /**
     * 一键注册免密登录
     */
    @Override
    public Flowable<JSONObject> oneKeyRegisterAfterLogin() {
        // The user info request sends "101" with the client id held in the cornerstone info. That
        // id is read when this method is called, not when the Flowable is subscribed, so a later
        // change to the cornerstone info does not reach this request.
        return loginApi.reqUserinfo("101", TKLoginManager.getInstance().getCornerstoneInfo().getClient_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return parseFirstResult(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        //标准登录接口需要作手机一键登录处理
                        String mobile = jsonObject.optString("mobile", "");
                        // Only mobile comes from the response. Client id and can_set_pwd are taken
                        // from the cornerstone info as it stands when this step runs.
                        String client_id = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
                        boolean can_set_pwd = TKLoginManager.getInstance().getCornerstoneInfo().isCan_set_pwd();
                        //一键开户后要做手机卡唯一标识的绑定
                        SimCardPhoneNumUtil.bindingPhoneNumSimCardId(mobile);
                        loginService.doBeforPhoneLogin(mobile, client_id, can_set_pwd);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // createTokenThenEmit re-emits this same user info record after a token is
                        // created, so later stages still see the record. A failed token request
                        // ends the chain with that error.
                        return createTokenThenEmit(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // queryAccountListThenEmit passes its input on whether the list query
                        // succeeds or fails, so the account list refresh never fails the login.
                        return queryAccountListThenEmit(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // doAfterNext runs after the subscriber has received the item, so the
                        // subscriber sees the login result before doAfterPhoneLogin runs. Mobile
                        // and can_set_pwd are read from the cornerstone info at that moment.
                        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
                        boolean can_set_pwd = TKLoginManager.getInstance().getCornerstoneInfo().isCan_set_pwd();
                        loginService.doAfterPhoneLogin(mobile, can_set_pwd, false);
                    }
                });
    }


    /**
     * 多手机号选择免密登录
     *
     * @param phoneNum 手机号
     */
    @Override
    public Flowable<JSONObject> selectPhoneNumLogin(String phoneNum) {
        // No request is made first. An empty JSONObject starts the chain, so the chosen number
        // goes straight to doBeforPhoneLogin, token creation and the account list refresh. Because
        // both helpers pass their input through, the subscriber finally receives that empty
        // object.
        return Flowable.just(new JSONObject()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        //标准登录接口需要作手机一键登录处理
                        String mobile = phoneNum;
                        // phoneNum is taken from the argument, while the client id and can_set_pwd
                        // come from the cornerstone info already loaded before this call.
                        String client_id = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
                        boolean can_set_pwd = TKLoginManager.getInstance().getCornerstoneInfo().isCan_set_pwd();
                        loginService.doBeforPhoneLogin(mobile, client_id, can_set_pwd);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return createTokenThenEmit(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return queryAccountListThenEmit(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Mobile here is read back from the cornerstone info, not from the
                        // phoneNum argument.
                        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
                        boolean can_set_pwd = TKLoginManager.getInstance().getCornerstoneInfo().isCan_set_pwd();
                        loginService.doAfterPhoneLogin(mobile, can_set_pwd, false);
                    }
                });
    }


    /**
     * 激活并创建token，不查询账户列表
     *
     * @param phoneNum 手机号
     */
    @Override
    public Flowable<JSONObject> simpleActive(String phoneNum, String imeiNo) {
        // Activation with a token but without an account list refresh or doAfterPhoneLogin;
        // createToken calls it when no client id is stored. The item delivered is the raw
        // activation response, which createTokenThenEmit re-emits once the token exists.
        return loginApi.reqActive(phoneNum, imeiNo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // parseFirstResult throws here on a non-zero error_no or empty results.
                        // Because doOnNext rethrows, the chain ends before any token request.
                        JSONObject result = parseFirstResult(jsonObject);
                        String clientId = result.optString("client_id");
                        // optInt gives 0 for a missing or non-numeric can_set_pwd, so only the
                        // value 1 allows setting a password.
                        int can_set_pwd = result.optInt("can_set_pwd");
                        //激活时也要做手机号一键登录处理
                        loginService.doBeforPhoneLogin(phoneNum, clientId, 1 == can_set_pwd);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // The client id is read back from the cornerstone info rather than from
                        // the response. The token is requested only if that id is non-empty at
                        // this point; otherwise the chain fails with -1024001. This check is why
                        // createToken's call into simpleActive cannot loop back with an empty id.
                        String client_id = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
                        if (null != client_id && !"".equals(client_id)) {
                            return createTokenThenEmit(jsonObject);
                        } else {
                            // RxJava's Flowable.create routes an exception thrown from subscribe
                            // to onError. This builds a Flowable that fails as soon as it is
                            // subscribed, with the given message and code.
                            return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(FlowableEmitter<JSONObject> emitter) throws Exception {
                                    throw new NetResultErrorException("未获取到clientId，请检查是否登录", -1024001);
                                }
                            }, BackpressureStrategy.BUFFER);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 激活
     *
     * @param phoneNum        手机号
     * @param isNeedRefurbish 是否需要刷新页面
     */
    @Override
    public Flowable<JSONObject> active(String phoneNum, String imeiNo, boolean isNeedRefurbish) {
        // Runs the same activation and token steps as simpleActive, then refreshes the account
        // list and calls doAfterPhoneLogin on the main thread. Only the last step uses
        // isNeedRefurbish.
        return loginApi.reqActive(phoneNum, imeiNo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        JSONObject result = parseFirstResult(jsonObject);
                        String clientId = result.optString("client_id");
                        int can_set_pwd = result.optInt("can_set_pwd");
                        //激活时也要做手机号一键登录处理
                        loginService.doBeforPhoneLogin(phoneNum, clientId, 1 == can_set_pwd);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // Same rule as in simpleActive: the client id must be present in the
                        // cornerstone info after doBeforPhoneLogin, or the chain fails with
                        // -1024001 before createToken.
                        String client_id = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
                        if (null != client_id && !"".equals(client_id)) {
                            return createTokenThenEmit(jsonObject);
                        } else {
                            return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(FlowableEmitter<JSONObject> emitter) throws Exception {
                                    throw new NetResultErrorException("未获取到clientId，请检查是否登录", -1024001);
                                }
                            }, BackpressureStrategy.BUFFER);
                        }
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return queryAccountListThenEmit(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The item reaching this step is still the raw activation response,
                        // because createTokenThenEmit and queryAccountListThenEmit both pass their
                        // input through unchanged. It can therefore be parsed again for
                        // can_set_pwd. For example, can_set_pwd 1 gives true and a missing value
                        // gives false.
                        JSONObject result = parseFirstResult(jsonObject);
                        int can_set_pwd = result.optInt("can_set_pwd");
                        //激活时也要做手机号一键登录处理
                        loginService.doAfterPhoneLogin(phoneNum, 1 == can_set_pwd, isNeedRefurbish);
                    }
                });
    }


    /**
     * 注销
     */
    @Override
    public Flowable<JSONObject> reqLogoutUser(String token, final String deviceId, final String clientId) {
        // Unlike most methods here there is no observeOn, so items and errors are not moved to the
        // main thread. checkErrorNo turns a non-zero error_no into an error, and the raw response
        // is emitted on success.
        return loginApi.reqLogoutUser(token, deviceId, clientId).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject result) throws Exception {
                checkErrorNo(result);
            }
        });
    }


    /**
     * 设置密码
     *
     * @param mobile   手机号
     * @param password 新密码
     */
    @Override
    public Flowable<BaseJsonbean> setPassword(final String mobile, String smsLogId, String password) {
        if (null == smsLogId) {
            // When the caller passes no sms log id, the one last stored under key "4" by the login
            // service is used instead.
            smsLogId = loginService.getLastSmsLogId("4");
        }
        //修改密码用完后清空，以免重复使用
        loginService.releaseLastSmsLogId("4");
        // The stored id under "4" is released before the request is made, whether or not smsLogId
        // was passed in. A retry after a failed request therefore has no stored id to fall back
        // on.
        return loginApi.reqSetPassword(mobile, smsLogId, password).flatMap(new Function<BaseJsonbean, Flowable<BaseJsonbean>>() {
            @Override
            public Flowable<BaseJsonbean> apply(final BaseJsonbean baseJsonbean) throws Exception {
                // After the password request succeeds, checkHasSetPassword runs so the service's
                // set-password flag is refreshed. The original response is emitted and completed
                // whether that check succeeds or fails, so its failure never fails setPassword.
                return Flowable.create(new FlowableOnSubscribe<BaseJsonbean>() {
                    @Override
                    public void subscribe(final FlowableEmitter<BaseJsonbean> emitter) throws Exception {
                        checkHasSetPassword(mobile)
                                .subscribe(new SSODisposableSubscriber<SetPasswordStatus>() {
                                    @Override
                                    public void onFailed(NetResultErrorException netError) {
                                        emitter.onNext(baseJsonbean);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onNext(SetPasswordStatus status) {
                                        emitter.onNext(baseJsonbean);
                                        emitter.onComplete();
                                    }
                                });
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 手机号密码登录
     */
    @Override
    public Flowable<JSONObject> phoneLoginWithPassword(final String acct_type, final String mobile, final String password) {
        // Password login for a mobile. It follows the common phone path, with can_set_pwd fixed to
        // false for both the before and after steps.
        return loginApi.reqLogin(acct_type, mobile, password).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The login response must carry error_no 0 and a first record. Its
                        // client_id registers the phone login, and the whole record is saved as
                        // the mobile user info before any token is requested.
                        JSONObject result = parseFirstResult(jsonObject);
                        String clientId = result.optString("client_id");
                        //标准登录接口需要作手机一键登录处理
                        loginService.doBeforPhoneLogin(mobile, clientId, false);
                        //保存用户信息
                        loginService.saveMobileUserInfo(result);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // The login record, not the token record, is what flows on from here.
                        return createTokenThenEmit(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return queryAccountListThenEmit(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The mobile passed to doAfterPhoneLogin is the method argument, not a
                        // value read from the response or the cornerstone info.
                        loginService.doAfterPhoneLogin(mobile, false, false);
                    }
                });
    }


    /**
     * 创建token，并重新登录已登录的交易通道账户
     */
    @Override
    public Flowable<JSONObject> createToken() {
        // Read once, when createToken is called. The same clientId is used for the token request
        // and for every trade re-login below, even if the cornerstone info changes while the chain
        // runs.
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        //如果记录的clientId为空，重新激活系统用户
        if (TextUtils.isEmpty(clientId)) {
            // With no stored client id, the active phone is reactivated through the repository
            // held by TKLogin, but only when it has exactly 11 characters. An empty or
            // 10-character value falls through to the token request with the empty client id.
            String activePhone = TKLogin.getInstance().getActivePhone();
            Log.d("创建token-重新自动激活，手机号:" + activePhone);
            if (!TextUtils.isEmpty(activePhone) && activePhone.length() == 11) {
                // The activation path returns the raw activation response instead of a token
                // record, and skips the trade re-login stages below.
                return TKLogin.getInstance().getRepository().simpleActive(activePhone, "system");
            }
        }
        // The token request sends "sso", the device id, "0" and the client id. The response goes
        // to the login service first and is then reduced to its first record.
        return loginApi.reqCreateToken("sso", LoginUtil.getDeviceId(), "0", clientId)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        JSONObject result = parseFirstResult(jsonObject);
                        // parseFirstResult runs twice, once here and once in the map below. The
                        // service receives the token record before any trade re-login begins, and
                        // a bad response fails at this first parse.
                        loginService.doAfterCreateToken(result);
                    }
                }).map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return parseFirstResult(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                        // Each of the three re-login stages checks access_token again and fails
                        // with -1024004 if it is empty. A token response without it therefore ends
                        // createToken with an error before any trade account is touched.
                        String accessToken = jsonObject.optString("access_token");
                        if (null == accessToken || "".equals(accessToken)) {
                            throw new NetResultErrorException("未获取到access_token", -1024004);
                        }
                        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
                        String opStation = TKLogin.getInstance().getOptions().getOpStation();
                        //是否为多交易登录
                        if ("true".equals(TKLogin.getInstance().getOptions().getTradeOption().getMultipleTradeLoginFlag())) {
                            AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1A", "trade");
                            if (accountLoginInfo == null || TextUtils.isEmpty(accountLoginInfo.getCust_code())) {
                                return Flowable.just(jsonObject);
                            }
                            String condition = accountLoginInfo.getCust_code();
                            String password = accountLoginInfo.getPassword();
                            if (TextUtils.isEmpty(password)) {
                                return Flowable.just(jsonObject);
                            }
                            String acct_type = accountLoginInfo.getAcct_type();
                            // reqAccountLoginWithStatus gets a throwaway LoginStatus, and its
                            // result is replaced by the token record. A failed re-login still
                            // fails the whole createToken with an SSOLoginFailedException.
                            return reqAccountLoginWithStatus(condition, password, acct_type, clientId, accessToken, entrustWay, opStation, new LoginStatus())
                                    .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                                        @Override
                                        public Flowable<JSONObject> apply(JSONObject result) throws Exception {
                                            return Flowable.just(jsonObject);
                                        }
                                    });
                        } else {
                            if (TKLogin.getInstance().isLogin("1", "A", "trade")) {
                                AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + "A", "trade");
                                if (accountLoginInfo == null) {
                                    return Flowable.just(jsonObject);
                                }
                                String condition = accountLoginInfo.getAcct_value();
                                String password = accountLoginInfo.getPassword();
                                if (TextUtils.isEmpty(password)) {
                                    return Flowable.just(jsonObject);
                                }
                                String acct_type = accountLoginInfo.getAcct_type();
                                return reqAccountLoginWithStatus(condition, password, acct_type, clientId, accessToken, entrustWay, opStation, new LoginStatus())
                                        .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                                            @Override
                                            public Flowable<JSONObject> apply(JSONObject result) throws Exception {
                                                return Flowable.just(jsonObject);
                                            }
                                        });
                            }
                        }
                        // Reached when the multi-trade flag is off and "1","A" is not logged in;
                        // the token record passes on unchanged.
                        return Flowable.just(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    // The three stages run in sequence. The "1B" re-login starts only after the
                    // "1A" stage has emitted, and the "1C" one only after "1B", so an error in an
                    // earlier stage prevents the later ones.
                    @Override
                    public Flowable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                        String accessToken = jsonObject.optString("access_token");
                        if (null == accessToken || "".equals(accessToken)) {
                            throw new NetResultErrorException("未获取到access_token", -1024004);
                        }
                        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
                        String opStation = TKLogin.getInstance().getOptions().getOpStation();
                        // Same re-login for the "1B" trade account, taken only when TKLogin
                        // reports it logged in. Here the stored password is sent as it is, with no
                        // check for an empty value.
                        if (TKLogin.getInstance().isLogin("1", "B", "trade")) {
                            AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + "B", "trade");
                            if (accountLoginInfo == null) {
                                return Flowable.just(jsonObject);
                            }
                            String condition = accountLoginInfo.getAcct_value();
                            String password = accountLoginInfo.getPassword();
                            String acct_type = accountLoginInfo.getAcct_type();
                            return reqAccountLoginWithStatus(condition, password, acct_type, clientId, accessToken, entrustWay, opStation, new LoginStatus())
                                    .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                                        @Override
                                        public Flowable<JSONObject> apply(JSONObject result) throws Exception {
                                            return Flowable.just(jsonObject);
                                        }
                                    });
                        } else {
                            return Flowable.just(jsonObject);
                        }
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        String accessToken = jsonObject.optString("access_token");
                        if (null == accessToken || "".equals(accessToken)) {
                            throw new NetResultErrorException("未获取到access_token", -1024004);
                        }
                        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
                        String opStation = TKLogin.getInstance().getOptions().getOpStation();
                        // Same re-login for the "1C" trade account, again using acct_value and the
                        // stored password. Its result is replaced by the token record, which is
                        // what createToken finally emits on the main thread.
                        if (TKLogin.getInstance().isLogin("1", "C", "trade")) {
                            AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + "C", "trade");
                            if (accountLoginInfo == null) {
                                return Flowable.just(jsonObject);
                            }
                            String condition = accountLoginInfo.getAcct_value();
                            String password = accountLoginInfo.getPassword();
                            String acct_type = accountLoginInfo.getAcct_type();
                            return reqAccountLoginWithStatus(condition, password, acct_type, clientId, accessToken, entrustWay, opStation, new LoginStatus())
                                    .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                                        @Override
                                        public Flowable<JSONObject> apply(JSONObject result) throws Exception {
                                            return Flowable.just(jsonObject);
                                        }
                                    });
                        } else {
                            return Flowable.just(jsonObject);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建token成功后发送传入的数据
     */
    private Flowable<JSONObject> createTokenThenEmit(final JSONObject result) {
        // Wraps createToken so that the caller's own item, not the token record, flows on once a
        // token exists. A token failure reaches the emitter as onError, so the wrapping chain
        // fails with the same NetResultErrorException.
        return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                createToken().subscribe(new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException netError) {
                        emitter.onError(netError);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        emitter.onNext(result);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 自动登录-根据配置是否开启了自动登录
     * 查询check_token是否有效
     * 查询账户列表
     * 创建token
     * 查询是否设置密码
     * 查询个人信息
     */
    @Override
    public Flowable<JSONObject> autoLogin() {
        //自动登录
        boolean isAutoLogin = LoginFlags.check(1);
        // LoginFlags.check(1) gates the whole flow. When it is false the method returns a Flowable
        // that fails at once with -1024010 and makes no request.
        if (isAutoLogin) {
            // The chain starts from an empty object on the main thread with no subscribeOn. The
            // requests inside run through each helper's own io scheduling.
            return Flowable.just(new JSONObject()).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                        @Override
                        public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                            // A polling interval of zero or less skips the check-token step, and
                            // an empty object goes straight on to the account list stage.
                            final int checkTime = TKLogin.getInstance().getOptions().getCheckTokenPollingIntervalTime();
                            //如果禁用了该方法则返回
                            if (checkTime <= 0) {
                                return Flowable.just(new JSONObject());
                            }
                            return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                                    queryCheckToken().subscribe(new SSODisposableSubscriber<JSONObject>() {
                                        @Override
                                        public void onFailed(NetResultErrorException netError) {
                                            //如果是暂时没有access_token，需要生成token
                                            if (netError.getError_no() == -100305) {
                                                emitter.onNext(new JSONObject());
                                            } else {
                                                emitter.onError(netError);
                                            }
                                        }

                                        @Override
                                        public void onNext(JSONObject result) {
                                            //检查是否多设备登录
                                            if ("-110320".equals(result.optString("error_no", ""))) {
                                                loginService.loginOnOtherDevice(result.toString());
                                                //有多设备登录标记不进行下一步
                                                emitter.onError(new NetResultErrorException(result.toString(), -110320));
                                            } else {
                                                emitter.onNext(result);
                                            }
                                        }
                                    });
                                }
                            }, BackpressureStrategy.BUFFER);
                        }
                    }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                        @Override
                        public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                            // The account list refresh runs whether or not the token check passed,
                            // and never fails the chain.
                            return queryAccountListThenEmit(jsonObject);
                        }
                    }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                        @Override
                        public Flowable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                            return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
                                @Override
                                public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                                    createToken().subscribe(new SSODisposableSubscriber<JSONObject>() {
                                        @Override
                                        public void onFailed(NetResultErrorException netError) {
                                            // Only -110304 stops auto login, after TKLogin
                                            // reverse-activates. Any other token failure is
                                            // logged, and the earlier item passes on unchanged.
                                            Log.d("TKLogin:自动登录后创建token失败>>>" + netError.getError_info());
                                            //-110304时反向激活并报错，其他失败则不影响
                                            if (netError.getError_no() == -110304) {
                                                TKLogin.getInstance().reverseActive();
                                                emitter.onError(netError);
                                            } else {
                                                emitter.onNext(jsonObject);
                                            }
                                        }

                                        @Override
                                        public void onNext(JSONObject jsonObject) {
                                            Log.d("TKLogin:自动登录后创建token成功>>>");
                                            // On success the token record replaces the earlier
                                            // item, so later stages and the subscriber receive
                                            // createToken's output.
                                            emitter.onNext(jsonObject);
                                        }
                                    });
                                }
                            }, BackpressureStrategy.BUFFER);
                        }
                    }).doOnNext(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                            // The password check and the user info query are started and left to
                            // run. Their outcomes are only logged and never delay or fail auto
                            // login.
                            final String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
                            checkHasSetPassword(mobile).subscribe(new SSODisposableSubscriber<SetPasswordStatus>() {
                                @Override
                                public void onFailed(NetResultErrorException netError) {
                                    Log.d("TKLogin:查询是否设置过密码失败：>>>" + netError.getError_info());
                                }

                                @Override
                                public void onNext(SetPasswordStatus confirmResultBaseJsonbean) {
                                    Log.d("TKLogin:查询是否设置过密码成功：>>>");
                                }
                            });
                            //查询个人信息，内部也会更新缓存的个人信息
                            queryMobileUserInfo().subscribe(new SSODisposableSubscriber<JSONObject>() {
                                @Override
                                public void onFailed(NetResultErrorException netError) {
                                    Log.d("TKLogin:查询个人信息失败：>>>" + netError.getError_info());
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d("TKLogin:查询个人信息成功：>>>");
                                }
                            });
                            // Polling is started by a Runnable posted to the initializer's handler
                            // rather than being called inline, so it begins later on that
                            // handler's thread instead of inside this stage.
                            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshCheckTokenValid();
                                }
                            });
                        }
                    }).doAfterNext(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) throws Exception {
                            //通知登录成功
                            String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
                            // doAfterNext fires the phone login notification only after the
                            // subscriber has received the item, using the mobile held in the
                            // cornerstone info at that moment.
                            TKLogin.getInstance().onPhoneLoginSuccess(mobile);
                        }
                    });
        } else {
            return Flowable.error(new NetResultErrorException("未登录或已退出，不进行自动登录", -1024010));
        }
    }


    /**
     * 发送短信
     */
    @Override
    public Flowable<BaseJsonbean> sendSMS(String mobile, String type) {
        // Plain pass-through of the SMS request. The response is neither checked nor parsed, so
        // callers read error_no themselves.
        return loginApi.reqSendSMS(mobile, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 扩展的发送短信
     */
    @Override
    public Flowable<BaseJsonbean> sendSMS(String mobile, String type, String extra) {
        // Same as the two-argument form, with extra sent to the api as an added field.
        return loginApi.reqSendSMS(mobile, type, extra).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 核对短信验证码
     *
     * @param smsCode 验证码
     */
    @Override
    public Flowable<CheckSmsResultBean> checkSMS(final String acct_id, final String smsCode, final String type) {
        // Returns the first check record, or fails. A success with no record is treated as a wrong
        // code.
        return loginApi.reqCheckSMS(acct_id, smsCode, type).subscribeOn(Schedulers.io())
                .map(new Function<BaseResultBean<CheckSmsResultBean>, CheckSmsResultBean>() {
                    @Override
                    public CheckSmsResultBean apply(BaseResultBean<CheckSmsResultBean> baseResultBean) throws Exception {
                        // Example: results with one record returns that record. An empty list with
                        // error_no 0 fails with "wrong code" and -1. An empty list with error_no
                        // -5 fails with the server's error_info and -5.
                        if (null != baseResultBean.getResults() && baseResultBean.getResults().size() > 0) {
                            return baseResultBean.getResults().get(0);
                        } else {
                            if (baseResultBean.getError_no() == 0) {
                                throw new NetResultErrorException("短信验证码错误", -1);
                            } else {
                                int error_no = baseResultBean.getError_no();
                                String error_info = baseResultBean.getError_info();
                                throw new NetResultErrorException(error_info, error_no);
                            }
                        }
                    }
                }).doOnNext(new Consumer<CheckSmsResultBean>() {
                    // The entered code and the record's sms_log_id go to the login service only
                    // after a record was found, so a rejected code stores nothing.
                    @Override
                    public void accept(CheckSmsResultBean checkSmsResultBean) throws Exception {
                        //保存短信验证码
                        loginService.doAfterCheckSms(smsCode, checkSmsResultBean.getSms_log_id());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 重置密码
     *
     * @param mobile   手机号
     * @param smsLogId sms_log_id
     * @param password 新密码
     */
    @Override
    public Flowable<BaseJsonbean> resetPassword(String mobile, String smsLogId, String password) {
        // Passes the given smsLogId straight through. Unlike setPassword, it neither falls back to
        // nor releases the stored id, and the response is not checked here.
        return loginApi.reqResetPassword(mobile, smsLogId, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 交易账户密码登录
     *
     * @param acct_value 通道账号值
     * @param password   密码
     * @param acct_type  通道账号类型
     */
    @Override
    public Flowable<JSONObject> accountLoginNew(final String acct_value, final String password, final String acct_type) {
        // The group code comes from CODE_GROUP_MAP. It is null when acct_type is not a key, and
        // that null then reaches the login notification.
        final String code = Constant.CODE_GROUP_MAP.get(acct_type);
        /** 实例化通道1 登录数据提供类 */
        LoginTradeRepository loginTradeRepository = new LoginTradeRepository();
        /** 执行通道1 登录 */
        Flowable<JSONObject> tradeFlowable = loginTradeRepository.tradeLogin(acct_value, password, acct_type);
        // Trade login only, with no unified login, precondition check or account list refresh. The
        // trade response gets an "isNewLoginType" entry set to "true" before the service sees it,
        // so the subscriber also receives the changed object.
        return tradeFlowable.doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject json) throws Exception {
                json.put("isNewLoginType", "true");
                loginService.doOnTradeLoginSuccessNew(json, acct_type, acct_value, password);
                Log.d("TKLogin:交易通道登录成功，通知各模块");
                //发送统一的登录通知
                TKLogin.getInstance().onOtherChannelLoginSuccess("trade", code, acct_value, password);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一账户登录
     */
    @Override
    public Flowable<JSONObject> ssoAccountLoginNew(final JSONObject clientJson, final String acct_value, final String password, final String acct_type) {
        // Unified login without a trade login. The per-call status is filled by
        // reqAccountLoginWithStatus and read by the later stages.
        final LoginStatus status = new LoginStatus();
        /** 获取cornerstone的client_id和access_token */
        final String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String access_token = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        final String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        final String opStation = TKLogin.getInstance().getOptions().getOpStation();
        String allowBranch = TKLogin.getInstance().getLoginParam().getAllow_branch();
        final boolean isAllowBranch = "true".equals(allowBranch);
        final String code = Constant.CODE_GROUP_MAP.get(acct_type);
        // The account type for the success notification is "1" followed by the group code. For
        // example, a code of "B" gives "1B".
        final String accountType = "1" + code;
        // The unified login runs only when the service reports compatibleHttpEnable and
        // allow_branch is not "true". Otherwise an empty object goes on to the later stages.
        boolean ssoIsEnable = loginService.compatibleHttpEnable() && !isAllowBranch;
        Flowable<JSONObject> ssoFlowable = null;
        if (ssoIsEnable) {
            // A null access token, not an empty one, triggers createToken first. The token is then
            // read again from the cornerstone info rather than taken from createToken's output.
            if (access_token == null) {
                ssoFlowable = createToken()
                        .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                            @Override
                            public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                                String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
                                return reqAccountLoginWithStatus(acct_value, password, acct_type, clientId, accessToken, entrustWay, opStation, status);
                            }
                        });
            } else {
                ssoFlowable = reqAccountLoginWithStatus(acct_value, password, acct_type, clientId, access_token, entrustWay, opStation, status);
            }

        } else {
            ssoFlowable = Flowable.just(new JSONObject());
        }
        return ssoFlowable
                .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject json) throws Exception {
                        boolean isNeedCheck = TKLogin.getInstance().getOptions().isPreConditionEnable()
                                //需要sso登录，并且sso登录成功
                                && status.isSsoNeedLogin() && status.isSsoIsLogin();
                        // The precondition check is asked for only when the option is enabled and
                        // status shows the unified login was both needed and completed.
                        // checkPreCondition passes the item on either way.
                        return checkPreCondition(json, isNeedCheck, code);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        //如果不记住账号则查询账户列表
                        if (!TKLoginSettingManager.getInstance().isRememberAccount()) {
                            // The account list is refreshed only when the account is not
                            // remembered. When it runs, its failure is ignored.
                            return queryAccountListThenEmit(jsonObject);
                        }
                        return Flowable.just(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String pageFlag = Constant.CODE_FLAG_MAP.get(acct_type);
                        if (status.isSsoIsLogin()) {
                            // The service update and the notification run only if status shows a
                            // successful unified login. When the unified step was skipped, the
                            // empty object reaches the subscriber and nothing is reported.
                            loginService.doOnSSOLoginSuccess(clientJson, status.getDataSet(), acct_type, acct_value, password, status.isSsoIsLogin());
                            //发送统一的登录通知
                            TKLogin.getInstance().onAccountLoginSuccess(accountType, acct_value, password, pageFlag);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 账户登录：交易通道登录，启用时同时进行统一账户登录
     */
    @Override
    public Flowable<JSONObject> accountLogin(final String acct_value, final String password, final String acct_type) {
        // Trade login with an optional unified login, chosen by the same rule as
        // ssoAccountLoginNew. Both share one LoginStatus, so the unified outcome can travel
        // alongside the trade response.
        final LoginStatus status = new LoginStatus();
        /** 获取cornerstone的client_id和access_token */
        final String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String access_token = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        final String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        final String opStation = TKLogin.getInstance().getOptions().getOpStation();
        String allowBranch = TKLogin.getInstance().getLoginParam().getAllow_branch();
        final boolean isAllowBranch = "true".equals(allowBranch);
        final String code = Constant.CODE_GROUP_MAP.get(acct_type);
        final String accountType = "1" + code;
        Flowable<JSONObject> ssoFlowable = null;
        boolean ssoIsEnable = loginService.compatibleHttpEnable() && !isAllowBranch;
        if (ssoIsEnable) {
            if (access_token == null) {
                ssoFlowable = createToken()
                        .flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                            @Override
                            public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                                String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
                                return reqAccountLoginWithStatus(acct_value, password, acct_type, clientId, accessToken, entrustWay, opStation, status);
                            }
                        });
            } else {
                ssoFlowable = reqAccountLoginWithStatus(acct_value, password, acct_type, clientId, access_token, entrustWay, opStation, status);
            }
        }
        /** 实例化通道1 登录数据提供类 */
        LoginTradeRepository loginTradeRepository = new LoginTradeRepository();
        /** 执行通道1 登录 */
        Flowable<JSONObject> tradeFlowable = loginTradeRepository.tradeLogin(acct_value, password, acct_type);
        // ssoNeedLogin is set here, while the chain is built and before anything is subscribed.
        // The precondition stage can then tell whether a unified login belonged to this call.
        if (ssoFlowable == null) {
            status.setSsoNeedLogin(false);
        } else {
            status.setSsoNeedLogin(true);
            final Flowable<JSONObject> ssoSource = ssoFlowable;
            final Flowable<JSONObject> tradeSource = tradeFlowable;
            // The trade login runs first, then the unified login. The unified result is dropped
            // and the trade response passes on, so the unified outcome is known only through
            // status.
            tradeFlowable =
                    tradeFlowable.flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                        @Override
                        public Flowable<JSONObject> apply(final JSONObject json) throws Exception {
                            return ssoSource.map(new Function<JSONObject, JSONObject>() {
                                @Override
                                public JSONObject apply(JSONObject ssoJson) throws Exception {
                                    return json;
                                }
                            });
                        }
                    }).onErrorResumeNext(new Function<Throwable, Publisher<? extends JSONObject>>() {
                        @Override
                        public Publisher<? extends JSONObject> apply(Throwable throwable) throws Exception {
                            // If auto_allow_branch is "true" and the error is an
                            // SSOLoginFailedException, the trade-only Flowable is subscribed
                            // again. The trade login is then repeated on its own, and status keeps
                            // ssoIsLogin false. Any other error, or any other flag value, fails
                            // the call.
                            String autoAllowBranch = TKLogin.getInstance().getLoginParam().getAuto_allow_branch();
                            if ("true".equals(autoAllowBranch) && throwable instanceof SSOLoginFailedException) {
                                Log.d("TKLogin:统一账户登录出现异常，但autoAllowBranch=true，so，next");
                                return tradeSource;
                            } else {
                                return Flowable.error(throwable);
                            }
                        }
                    });
        }
        // subscribeOn io applies to the whole combined chain, including the trade login, the
        // unified login and the fallback.
        return tradeFlowable
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject json) throws Exception {
                        // The service receives the trade response, the unified data set held in
                        // status and the unified success flag. After a fallback, the data set is
                        // whatever status held, because a failed unified login never sets it.
                        loginService.doOnTradeLoginSuccess(json, status.getDataSet(), acct_type, acct_value, password, status.isSsoIsLogin());
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject json) throws Exception {
                        boolean isNeedCheck = TKLogin.getInstance().getOptions().isPreConditionEnable()
                                //需要sso登录，并且sso登录成功
                                && status.isSsoNeedLogin() && status.isSsoIsLogin();
                        // Same gate as in ssoAccountLoginNew: the precondition request is made
                        // only after a successful unified login, and the trade response is emitted
                        // either way.
                        return checkPreCondition(json, isNeedCheck, code);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        //如果不记住账号则查询账户列表
                        if (!TKLoginSettingManager.getInstance().isRememberAccount()) {
                            return queryAccountListThenEmit(jsonObject);
                        }
                        return Flowable.just(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // pageFlag comes from CODE_FLAG_MAP for acct_type. The unified
                        // notification, when sent, always comes before the trade notification,
                        // which is sent on every success.
                        String pageFlag = Constant.CODE_FLAG_MAP.get(acct_type);
                        if (status.isSsoIsLogin()) {
                            Log.d("TKLogin:统一账户通道账号登录成功，通知各个模块");
                            //发送统一的sso登录通知
                            TKLogin.getInstance().onAccountLoginSuccess(accountType, acct_value, password, pageFlag);
                        }
                        Log.d("TKLogin:交易通道登录成功，通知各模块");
                        //发送统一的登录通知
                        TKLogin.getInstance().onOtherChannelLoginSuccess("trade", code, acct_value, password);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes its input on unchanged in every case. When isNeedCheck is true, the emission waits
     * until queryPreCondition finishes, and its outcome is only logged.
     */
    private Flowable<JSONObject> checkPreCondition(final JSONObject json, final boolean isNeedCheck, final String code) {
        if (isNeedCheck) {
            Log.d("TKLogin:开始请求前置条件");
            return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
                @Override
                public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                    // The first record of the input becomes an AccountInfoBean that supplies
                    // cust_code and branch_no. If the input has a non-zero error_no or no record,
                    // parseFirstResult throws inside subscribe and the login fails here.
                    AccountInfoBean accountInfoBean = JsonParseUtil.parseJsonToObject(parseFirstResult(json), AccountInfoBean.class);
                    Flowable<String> stringFlowable = queryPreCondition(accountInfoBean.getCust_code(), accountInfoBean.getBranch_no()
                            , TKLogin.getInstance().getOptions().getOpStation(), code);
                    if (stringFlowable != null) {
                        stringFlowable.subscribe(new SSODisposableSubscriber<String>() {
                            @Override
                            public void onFailed(NetResultErrorException netError) {
                                Log.d("TKLogin:请求前置条件失败："+netError.getError_info());
                                emitter.onNext(json);
                            }

                            @Override
                            public void onNext(String jsonObject) {
                                Log.d("TKLogin:请求前置条件成功");
                                emitter.onNext(json);
                            }
                        });
                    } else {
                        Log.d("TKLogin:请求前置条件不被支持，目前未实现！");
                        emitter.onNext(json);
                    }
                }
            }, BackpressureStrategy.BUFFER);
        }
        // Reached only when isNeedCheck is false, because the other branch returns.
        Log.d("TKLogin:未配置请求前置条件");
        return Flowable.just(json);
    }

    private Flowable<JSONObject> reqAccountLoginWithStatus(String acct_value, String password, String acct_type, String clientId, String accessToken,
                                                           String entrustWay, String opStation, final LoginStatus status) {
        boolean rememberAccount = TKLoginSettingManager.getInstance().isRememberAccount();
        // The remember setting becomes "1" or "0", read when this method is called, and is sent
        // with the account, password, client id, token, entrust way and station.
        return loginApi.reqAccountLogin(clientId, acct_type, acct_value, password, entrustWay, opStation, accessToken, rememberAccount ? "1" : "0")
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // checkErrorNo runs inside map, so a non-zero error_no becomes an error
                        // that the next step converts.
                        checkErrorNo(jsonObject);
                        return jsonObject;
                    }
                }).onErrorResumeNext(new Function<Throwable, Publisher<? extends JSONObject>>() {
                    @Override
                    public Publisher<? extends JSONObject> apply(Throwable throwable) throws Exception {
                        // Every failure, from the network or the server, is converted to an
                        // SSOLoginFailedException so that accountLogin can tell a unified-login
                        // failure apart. A cause that is not a NetResultErrorException keeps its
                        // message and gets code -1024999.
                        status.setSsoIsLogin(false);
                        String errorInfo;
                        int errorCode;
                        if (throwable instanceof NetResultErrorException) {
                            NetResultErrorException netError = ((NetResultErrorException) throwable);
                            errorInfo = netError.getError_info();
                            errorCode = netError.getError_no();
                        } else {
                            errorInfo = throwable.getMessage();
                            errorCode = -1024999;
                        }
                        return Flowable.error(new SSOLoginFailedException(errorInfo, errorCode));
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // This runs after onErrorResumeNext, so status is marked logged in only
                        // for a successful response, and the full response is kept as its data
                        // set.
                        status.setSsoIsLogin(true);
                        status.setDataSet(jsonObject);
                    }
                });
    }

    /**
     * 临时token重建
     * 获取临时token并保存
     */
    @Override
    public Flowable<JSONObject> rebuildToken(String temp_token) {
        // Sends "sso", the cornerstone encrypt data and the temp token. The only checks are the
        // ones in the consumer below, and the full response is what the subscriber receives.
        return loginApi.reqTempToken("sso", TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data(), temp_token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // A missing error_no counts as -1 and therefore as failure. A missing
                        // error_info becomes the fixed unknown-error text.
                        int errorNo = jsonObject.optInt("error_no", -1);
                        String errorInfo = jsonObject.optString("error_info", "未知异常");
                        if (errorNo != 0) {
                            throw new NetResultErrorException(errorInfo, errorNo);
                        }
                        JSONArray results = jsonObject.optJSONArray("results");
                        if (results == null || results.length() <= 0) {
                            throw new NetResultErrorException("数据集为空", -1);
                        }
                        JSONObject jsonObj = results.getJSONObject(0);
                        @SuppressWarnings("unchecked")
                        Iterator<String> itr = jsonObj.keys();
                        // Example: a first record with keys temp_token_a and access_token stores
                        // only temp_token_a, with its string value. Keys without the temp_token_
                        // prefix are left out.
                        while (itr.hasNext()) {
                            String key = itr.next();
                            if (key.startsWith("temp_token_")) {
                                new MemoryStorage().saveData(key, jsonObj.getString(key));
                            }
                        }
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return jsonbean
     */
    @Override
    public Flowable<BaseJsonbean> modifyPassword(String oldPassword, String newPassword) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        // The client id is read when the method is called, and the response is passed through
        // without an error_no check.
        return loginApi.reqModifyPassword(clientId, oldPassword, newPassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 验证密码
     *
     * @param password 密码
     */
    @Override
    public Flowable<JSONObject> checkPassword(String password) {
        // Verifies the password by sending a login request with "101" and the client id where
        // other calls send a mobile. It returns the first record and fails on a non-zero error_no.
        return loginApi.reqLogin("101", TKLoginManager.getInstance().getCornerstoneInfo().getClient_id(), password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<JSONObject, JSONObject>() {

                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return parseFirstResult(jsonObject);
                    }
                });
    }


    /**
     * 修改用户信息，成功后重新查询个人信息
     *
     * @param userInfo 用户信息
     */
    @Override
    public Flowable<JSONObject> modifyUserInfo(HashMap<String, String> userInfo) {
        // The modify response itself is not examined. Whatever it emits leads to a fresh personal
        // info query, and that record is what the subscriber receives; queryMobileUserInfo saves
        // it along the way.
        return loginApi.reqModifyUserinfo(TKLoginManager.getInstance().getCornerstoneInfo().getClient_id(), userInfo)
                .subscribeOn(Schedulers.io()).flatMap(new Function<BaseJsonbean, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(BaseJsonbean baseJsonbean) throws Exception {
                        return queryMobileUserInfo();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 添加外部客户号
     */
    @Override
    public Flowable<JSONObject> reqAddExternalRegcustId(String open_account_code) {
        return loginApi.reqAddExternalRegcustId(TKLoginManager.getInstance().getCornerstoneInfo().getClient_id(), open_account_code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // A non-zero error_no fails. On success the response is replaced by an
                        // empty object.
                        checkErrorNo(jsonObject);
                        return new JSONObject();
                    }
                });
    }


    /**
     * 查询个人信息
     */
    @Override
    public Flowable<JSONObject> queryMobileUserInfo() {
        // Sends "104" with the cornerstone mobile. The first record is saved through the login
        // service each time it is emitted, so every subscription updates the stored user info.
        Flowable<JSONObject> flowable = loginApi.reqUserinfo("104", TKLoginManager.getInstance().getCornerstoneInfo().getMobile())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return parseFirstResult(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // 更新用户信息
                        loginService.saveMobileUserInfo(jsonObject);
                    }
                });
        return flowable;
    }


    /**
     * 查询关联账户是否存在
     *
     * @param acct_type 账号类型
     * @param acct_id   账户
     * @return 是否存在
     */
    @Override
    public Flowable<Boolean> isAccountExists(String acct_type, String acct_id) {
        return loginApi.reqAccountExists(acct_type, acct_id).subscribeOn(Schedulers.io())
                .map(new Function<BaseResultBean<AccountExistsBean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseResultBean<AccountExistsBean> accountExistsBeans) throws Exception {
                        if (null != accountExistsBeans.getResults() && accountExistsBeans.getResults().size() > 0) {
                            // Boolean.parseBoolean returns true only for the text "true" in any
                            // letter case. Any other value, including null, gives false.
                            return Boolean.parseBoolean(accountExistsBeans.getResults().get(0).getIs_exists());
                        } else {
                            // A response with no records fails with -1024 rather than being read
                            // as "does not exist".
                            throw new NetResultErrorException("数据异常", -1024);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 添加关联账户
     *
     * @param acct_type  账户类型
     * @param acct_value 账户
     * @param acct_name  账户名
     * @return 新账户的acct_id
     */
    @Override
    public Flowable<String> addAccount(String acct_type, String acct_value, String acct_pid, String acct_name) {
        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        // The client id, token and entrust way are read when the method is called and sent with
        // the new account's fields.
        return loginApi.reqAddAccount(clientId, acct_type, acct_value, acct_pid, accessToken, acct_name, entrustWay)
                .subscribeOn(Schedulers.io()).map(new Function<JSONObject, String>() {
                    @Override
                    public String apply(JSONObject jsonObject) throws Exception {
                        checkErrorNo(jsonObject);
                        JSONArray results = jsonObject.optJSONArray("results");
                        // On success the first record is posted on RxBus as an
                        // UpdateAccountInfoEvent holding its JSON text, and its acct_id is
                        // returned. With no record the result is an empty string and nothing is
                        // posted. A record without acct_id is still posted and also yields an
                        // empty string.
                        if (null != results && results.length() > 0) {
                            JSONObject accountInfo = results.optJSONObject(0);
                            if (null != accountInfo) {
                                UpdateAccountInfoEvent updateAccountInfoEvent = new UpdateAccountInfoEvent();
                                updateAccountInfoEvent.accountInfo = accountInfo.toString();
                                RxBus.get().post(updateAccountInfoEvent);
                                return accountInfo.optString("acct_id", "");
                            }
                        }
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 查询账户列表
     *
     * @param acct_type 为""或null时查询结果保存为关联账户
     * @return 账户列表
     */
    @Override
    public Flowable<List<AccountStatusBean>> queryAccountList(final String acct_type, final String acct_value) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        return loginApi.reqAccountList(clientId, acct_type, acct_value).subscribeOn(Schedulers.io())
                .map(new Function<BaseResultBean<AccountStatusBean>, List<AccountStatusBean>>() {
                    @Override
                    public List<AccountStatusBean> apply(BaseResultBean<AccountStatusBean> list) throws Exception {
                        // The list is passed on as parsed, with no error_no check. If getResults
                        // returns null, RxJava 2 rejects the null value and the chain fails with a
                        // NullPointerException.
                        return list.getResults();
                    }
                })
                .doOnNext(new Consumer<List<AccountStatusBean>>() {
                    @Override
                    public void accept(List<AccountStatusBean> list) throws Exception {
                        // Only an empty or null acct_type saves the list as relation accounts
                        // under acct_value. queryAccountListThenEmit and removeAccount both pass
                        // "".
                        if ("".equals(acct_type) || null == acct_type) {
                            TKLoginManager.getInstance().saveRelationAccount(acct_value, list);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 删除关联账户，成功后重新查询账户列表
     */
    @Override
    public Flowable<Boolean> removeAccount(final String acct_type, String acct_pid, String acct_id, final String acct_value) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        // The removal request sends only the client id and acct_id. checkErrorNo turns a non-zero
        // error_no into an error before the list reload.
        return loginApi.reqRemoveAccount(clientId, acct_id).subscribeOn(Schedulers.io()).map(new Function<JSONObject, Boolean>() {

            @Override
            public Boolean apply(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
                return true;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }).flatMap(new Function<Boolean, Flowable<Boolean>>() {
            @Override
            public Flowable<Boolean> apply(Boolean aBoolean) throws Exception {
                // After a successful removal the list is reloaded for acct_value, which refreshes
                // the saved relation accounts. true is emitted whether the reload succeeds or
                // fails.
                return Flowable.create(new FlowableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final FlowableEmitter<Boolean> emitter) throws Exception {
                        queryAccountList("", acct_value).subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
                            @Override
                            public void onFailed(NetResultErrorException netError) {
                                emitter.onNext(true);
                            }

                            @Override
                            public void onNext(List<AccountStatusBean> list) {
                                emitter.onNext(true);
                            }
                        });
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 判断密码是否设置
     *
     * @param mobile 手机号
     */
    @Override
    public Flowable<SetPasswordStatus> checkHasSetPassword(String mobile) {
        return loginApi.reqCheckHasSetPassword(mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResultBean<SetPasswordStatus>, SetPasswordStatus>() {
                    @Override
                    public SetPasswordStatus apply(BaseResultBean<SetPasswordStatus> baseResultBean) throws Exception {
                        //核实请求数据
                        if (null == baseResultBean) {
                            throw new NetResultErrorException("未获取到正确数据集", -102499);
                        }
                        List<SetPasswordStatus> results = baseResultBean.getResults();
                        if (null != results && results.size() > 0) {
                            SetPasswordStatus status = results.get(0);
                            // Example: is_set_pwd "1" stores isNeedSetPwd false, while "0", an
                            // empty value or null stores true. The status record is returned in
                            // every case.
                            boolean isNeedSetPwd = !("1".equals(status.getIs_set_pwd()));
                            loginService.updateSetPasswordStatus(isNeedSetPwd);
                            return status;
                        } else {
                            // A missing or empty results list fails with -102499, the same code
                            // used for a null response.
                            throw new NetResultErrorException("未获取到正确数据集", -102499);
                        }
                    }
                });
    }


    /**
     * 查询check_token是否有效
     */
    @Override
    public Flowable<JSONObject> queryCheckToken() {
        // Sends request way "1" with the device id, client id and encrypt data, all read when this
        // method is called.
        String requestWay = "1";
        String deviceId = LoginUtil.getDeviceId();
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String encrypt_data = TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data();
        return loginApi.reqCheckToken(deviceId, clientId, encrypt_data, requestWay)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        // A missing error_no defaults to -1024999, which is non-zero and so always
                        // fails.
                        int errorNo = jsonObject.optInt("error_no", -1024999);
                        String errorInfo = jsonObject.optString("error_info", "");
                        //如果是token校验不通过则尝试申请新的token
                        if (-100305 == errorNo) {
                            createToken();
                            throw new NetResultErrorException(errorInfo, errorNo);
                        }
                        if (errorNo == -110304) {
                            // On -110304 the user is reverse-activated and every page is removed
                            // through the service before the error is raised. Subscribers receive
                            // the error only after that cleanup.
                            TKLogin.getInstance().reverseActive();
                            loginService.removeAllPage();
                            throw new NetResultErrorException(errorInfo, errorNo);
                        }
                        if (errorNo != 0) {
                            throw new NetResultErrorException(errorInfo, errorNo);
                        }
                        JSONArray results = jsonObject.optJSONArray("results");
                        // A successful response with no usable first record gives an empty object,
                        // not an error.
                        if (null != results && results.length() > 0) {
                            JSONObject resultJson = results.optJSONObject(0);
                            if (null != resultJson) {
                                return resultJson;
                            }
                        }
                        return new JSONObject();
                    }
                });
    }


    /**
     * 按预设时间间隔轮询验证token，未登录时停止
     */
    @Override
    public void refreshCheckTokenValid() {
        // A zero or negative interval disables polling entirely, and a poll that is already
        // running is then left untouched.
        int checkTime = TKLogin.getInstance().getOptions().getCheckTokenPollingIntervalTime();
        //如果禁用了该方法则返回
        if (checkTime <= 0) {
            return;
        }
        //未登录则不轮询
        if (!(TKLogin.getInstance().isLogin("2", "C"))) {
            return;
        }
        //取消已存在的轮询
        cancelCheckTokenValid();
        // Example: with checkTime 60 the first tick comes after 5 seconds and later ones every 60
        // seconds, with aLong counting 0, 1, 2. Observable.interval emits on RxJava's computation
        // scheduler by default.
        checkTokenDisposable = Observable.interval(5, checkTime, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // TKLoginManager.enabled is a static flag shared with
                        // cancelCheckTokenValid. While it is false and "2","C" is logged in, each
                        // tick checks the token. Otherwise the tick disposes the polling. While
                        // the app is in the background, ticks skip the request but keep polling.
                        if (!TKLoginManager.enabled && TKLogin.getInstance().isLogin("2", "C")) {
                            if (!TKAppFrontBackHelper.isAppToBackFlag()) {
                                Log.d("查询token-1008接口轮询中......次数为：" + aLong);
                                queryCheckToken().subscribe(new SSODisposableSubscriber<JSONObject>() {
                                    @Override
                                    public void onNext(JSONObject jsonObject) {
                                        // The error_no inside the returned record is compared as
                                        // text, so only "-110320" reports a login on another
                                        // device. The service is told and polling is cancelled.
                                        if ("-110320".equals(jsonObject.optString("error_no"))) {
                                            Log.d("查询token-成功，在其他地方登录");
                                            TKLoginManager.enabled = true;
                                            loginService.loginOnOtherDevice(jsonObject.toString());
                                            cancelCheckTokenValid();
                                        } else {
                                            Log.d("查询token-成功，状态正常！");
                                        }
                                    }

                                    // Failures are ignored and polling continues on the next tick.
                                    @Override
                                    public void onFailed(NetResultErrorException netError) {
                                    }
                                });
                            }
                        } else {
                            Log.d("查询token-未登录，轮询停止");
                            checkTokenDisposable.dispose();
                        }
                    }
                }).subscribe();
    }


    /**
     * 取消token轮询
     */
    @Override
    public void cancelCheckTokenValid() {
        // Resets the shared flag to false before disposing, so a later refreshCheckTokenValid can
        // poll again. The field still holds the disposed subscription afterwards.
        TKLoginManager.enabled = false;
        if (null != checkTokenDisposable) {
            Log.d("tkdev_1008接口轮询取消！");
            checkTokenDisposable.dispose();
        }
    }

    /**
     * 校验账号+密码
     */
    @Override
    public Flowable<JSONObject> checkAccountWithPassword(String extra1, String acct_id, String password, String extra2) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        String opStation = TKLogin.getInstance().getOptions().getOpStation();
        // Sends "1" as the remember flag whatever the setting. A non-zero error_no fails, and the
        // raw response is emitted otherwise.
        return loginApi.reqAccountLogin(clientId, acct_id, password, extra2, entrustWay, opStation, accessToken, "1")
                .subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resultJson) throws Exception {
                        checkErrorNo(resultJson);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取用户身份信息
     */
    @Override
    public Flowable<UserIdentityInfo> queryUserIdentityInfo(String acct_id, String acct_pid) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        return loginApi.reqUserIdentityInfo(clientId, acct_id, acct_pid, accessToken, entrustWay).map(new Function<BaseResultBean<UserIdentityInfo>, UserIdentityInfo>() {
            @Override
            public UserIdentityInfo apply(BaseResultBean<UserIdentityInfo> userIdentityInfoBaseResultBean) throws Exception {
                // Returns the first identity record. An empty or missing list fails with -102499.
                if (null != userIdentityInfoBaseResultBean.getResults() && userIdentityInfoBaseResultBean.getResults().size() > 0) {
                    return userIdentityInfoBaseResultBean.getResults().get(0);
                } else {
                    throw new NetResultErrorException("未获取到身份信息", -102499);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加身份信息
     */
    @Override
    public Flowable<JSONObject> addIdentity(String acct_id, String acct_pid, String birthday, String id_address,
                                            String card_sex, String sms_log_id, String sms_code) {
        CornerstoneInfo cornerstoneInfo = TKLoginManager.getInstance().getCornerstoneInfo();
        String clientId = cornerstoneInfo.getClient_id();
        String encryptData = cornerstoneInfo.getEncrypt_data();
        // After a successful add, the account list is refreshed and the add-identity response is
        // emitted, whether or not the refresh succeeds.
        return loginApi.reqAddIdentity(clientId, acct_id, acct_pid, encryptData, birthday, id_address
                , card_sex, sms_log_id, sms_code).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
            @Override
            public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                return queryAccountListThenEmit(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加身份信息(指纹识别或人脸识别)
     */
    @Override
    public Flowable<JSONObject> addIdentityForFingerprint(String acct_id, String acct_pid, String birthday, String id_address,
                                                          String card_sex, String key) {
        CornerstoneInfo cornerstoneInfo = TKLoginManager.getInstance().getCornerstoneInfo();
        String clientId = cornerstoneInfo.getClient_id();
        String encryptData = cornerstoneInfo.getEncrypt_data();
        // Same as addIdentity, with key sent in place of the SMS id and code. The account list is
        // refreshed afterwards, and its outcome does not affect the result.
        return loginApi.reqAddIdentityForFingerprint(clientId, acct_id, acct_pid, encryptData, birthday, id_address
                , card_sex, key).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
            @Override
            public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                return queryAccountListThenEmit(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<JSONObject> checkIdentity(String acct_id, String acct_pid, String birthday, String id_address, String card_sex) {
        CornerstoneInfo cornerstoneInfo = TKLoginManager.getInstance().getCornerstoneInfo();
        String clientId = cornerstoneInfo.getClient_id();
        String encryptData = cornerstoneInfo.getEncrypt_data();
        // Checks the identity with the cornerstone encrypt data. It fails on a non-zero error_no
        // and, unlike the add methods, does not refresh the account list.
        return loginApi.reqCheckIdentity(clientId, acct_id, acct_pid, encryptData, birthday, id_address
                , card_sex).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 校验账号（指纹识别或人脸识别专用），解密返回的密码后进行交易通道登录
     *
     * @param code 账户分组代码
     */
    @Override
    public Flowable<JSONObject> identityVerifyForFingerprint(final String code, final String acct_type, final String acct_value, String extra1, String extra2, String extra3) {

        final String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        final String encryptData = TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data();
        final LoginStatus status = new LoginStatus();
        // ssoIsLogin is set to true before any request. Once the trade login succeeds, the unified
        // notification is therefore always sent as well.
        status.setSsoIsLogin(true);
        return loginApi.reqCheckAccountForFingerprint(clientId, acct_type, acct_value, entrustWay, accessToken, encryptData, extra1, extra2, extra3)
                .subscribeOn(Schedulers.io()).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // The first record's password is RSA ciphertext in hex. The modulus and
                        // private exponent come from configuration as hex strings.
                        checkErrorNo(jsonObject);
                        JSONArray results = jsonObject.optJSONArray("results");
                        JSONObject result = results.optJSONObject(0);
                        //经过rsa加密的密码
                        String encryptPassword = result.optString("password");
                        //登录账户密码rsa算法的模
                        String modulus = TKLoginConfigManager.getInstance().getItemConfigValue("passwordModulus");
                        //登录账户密码rsa算法的私钥
                        String private_key = TKLoginConfigManager.getInstance().getItemConfigValue("passwordPrivateKey");
                        //rsa解密
                        byte[] decrypt = RSAUtil.decrypt(RSAUtil.generateRSAPrivateKey(new BigInteger(modulus, 16).toByteArray(),
                                new BigInteger(private_key, 16).toByteArray()), Hex.decode(encryptPassword), "RSA");
                        // BigInteger turns each hex config value into big-endian bytes, and
                        // toByteArray may add a leading zero byte for a positive value. The
                        // ciphertext is hex-decoded before decryption. The plaintext bytes become
                        // a String in the platform default charset, and trim removes leading and
                        // trailing characters up to U+0020, including zero bytes.
                        String decryptPassword = new String(decrypt).trim();
                        // The check response and the plaintext password are kept in status. Later
                        // stages read them from there because those stages receive the trade
                        // response instead.
                        status.setDataSet(jsonObject);
                        status.setPassword(decryptPassword);
                        /** 实例化通道1 登录数据提供类 */
                        LoginTradeRepository loginTradeRepository = new LoginTradeRepository();
                        /** 执行通道1 登录 */
                        return loginTradeRepository.tradeLogin(acct_value, decryptPassword, acct_type);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject json) throws Exception {
                        // The service and both notifications get the decrypted password from
                        // status, not a caller-supplied one.
                        loginService.doOnTradeLoginSuccess(json, status.getDataSet(), acct_type, acct_value, status.getPassword(), status.isSsoIsLogin());
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject json) throws Exception {
                        boolean isNeedCheck = TKLogin.getInstance().getOptions().isPreConditionEnable()
                                //需要sso登录，并且sso登录成功
                                && status.isSsoNeedLogin() && status.isSsoIsLogin();
                        return checkPreCondition(json, isNeedCheck, code);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String pageFlag = Constant.CODE_FLAG_MAP.get(acct_type);
                        if (status.isSsoIsLogin()) {
                            Log.d("TKLogin:统一账户通道账号登录成功，通知各个模块");
                            //发送统一的sso登录通知
                            TKLogin.getInstance().onAccountLoginSuccess("1" + code, acct_value, status.getPassword(), pageFlag);
                        }
                        Log.d("TKLogin:交易通道登录成功，通知各模块");
                        //发送统一的登录通知
                        TKLogin.getInstance().onOtherChannelLoginSuccess("trade", code, acct_value, status.getPassword());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验账号，解密返回的密码后进行交易通道登录
     *
     * @param code 账户分组代码
     */
    @Override
    public Flowable<JSONObject> identityVerify(final String code, final String acct_type, final String acct_value, String extra1, String extra2, String extra3) {

        final String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String accessToken = TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token();
        String entrustWay = TKLogin.getInstance().getOptions().getEntrustWay();
        final String encryptData = TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data();
        final LoginStatus status = new LoginStatus();
        status.setSsoIsLogin(true);
        // Same flow as identityVerifyForFingerprint, but the check uses reqCheckAccount. The
        // returned password is decrypted with the same configured key and then used for the trade
        // login.
        return loginApi.reqCheckAccount(clientId, acct_type, acct_value, entrustWay, accessToken, encryptData, extra1, extra2, extra3)
                .subscribeOn(Schedulers.io()).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        checkErrorNo(jsonObject);
                        JSONArray results = jsonObject.optJSONArray("results");
                        JSONObject result = results.optJSONObject(0);
                        //经过rsa加密的密码
                        String encryptPassword = result.optString("password");
                        //登录账户密码rsa算法的模
                        String modulus = TKLoginConfigManager.getInstance().getItemConfigValue("passwordModulus");
                        //登录账户密码rsa算法的私钥
                        String private_key = TKLoginConfigManager.getInstance().getItemConfigValue("passwordPrivateKey");
                        //rsa解密
                        byte[] decrypt = RSAUtil.decrypt(RSAUtil.generateRSAPrivateKey(new BigInteger(modulus, 16).toByteArray(),
                                new BigInteger(private_key, 16).toByteArray()), Hex.decode(encryptPassword), "RSA");
                        String decryptPassword = new String(decrypt).trim();
                        status.setDataSet(jsonObject);
                        status.setPassword(decryptPassword);
                        /** 实例化通道1 登录数据提供类 */
                        LoginTradeRepository loginTradeRepository = new LoginTradeRepository();
                        /** 执行通道1 登录 */
                        return loginTradeRepository.tradeLogin(acct_value, decryptPassword, acct_type);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject json) throws Exception {
                        loginService.doOnTradeLoginSuccess(json, status.getDataSet(), acct_type, acct_value, status.getPassword(), status.isSsoIsLogin());
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject json) throws Exception {
                        boolean isNeedCheck = TKLogin.getInstance().getOptions().isPreConditionEnable()
                                //需要sso登录，并且sso登录成功
                                && status.isSsoNeedLogin() && status.isSsoIsLogin();
                        return checkPreCondition(json, isNeedCheck, code);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        String pageFlag = Constant.CODE_FLAG_MAP.get(acct_type);
                        if (status.isSsoIsLogin()) {
                            Log.d("TKLogin:统一账户通道账号登录成功，通知各个模块");
                            //发送统一的sso登录通知
                            TKLogin.getInstance().onAccountLoginSuccess("1" + code, acct_value, status.getPassword(), pageFlag);
                        }
                        Log.d("TKLogin:交易通道登录成功，通知各模块");
                        //发送统一的登录通知
                        TKLogin.getInstance().onOtherChannelLoginSuccess("trade", code, acct_value, status.getPassword());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改特征识别的加密串和确认串
     */
    @Override
    public Flowable<JSONObject> modifyFeaturePwdMode(String extra1, String extra2, String extra3, String extra4) {
        // The preference named "isOpenFingerKey_" followed by the MD5 of extra2 is set to false
        // before the request is sent. It stays false even if the request later fails.
        PreferencesUtil.putBoolean(JalvirexInitializer.getInstance().getContext(), "isOpenFingerKey_" + EncryptUtil.encryptToMD5(extra2), false);
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String encryptData = TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data();
        return loginApi.reqModifyFeatureType(clientId, extra1, extra2, encryptData, extra3, extra4).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
            @Override
            public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                // After a successful change, the account list is refreshed and the modify response
                // is emitted regardless of that refresh.
                return queryAccountListThenEmit(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改和取消人脸识别验证
     */
    @Override
    public Flowable<JSONObject> modifyFacePwd(String extra1, String extra2, String extra3, String extra4) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        String encryptData = TKLoginManager.getInstance().getCornerstoneInfo().getEncrypt_data();
        // Sends the change with the cornerstone client id and encrypt data. It fails on a non-zero
        // error_no and passes the response through otherwise.
        return loginApi.reqModifyFacePwd(clientId, extra1, extra2, encryptData, extra3, extra4).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解析第一条数据
     *
     * @throws NetResultErrorException 接口返回异常
     */
    private JSONObject parseFirstResult(JSONObject jsonObject) throws NetResultErrorException {
        checkErrorNo(jsonObject);
        JSONArray results = jsonObject.optJSONArray("results");
        if (null != results && results.length() > 0) {
            JSONObject result = results.optJSONObject(0);
            if (null != result) {
                return result;
            }
        }
        // Example: {"error_no":0,"results":[]} fails with -1024002, while
        // {"error_no":0,"results":[{"a":1}]} returns {"a":1}. A first element that is not an
        // object also fails with -1024002.
        throw new NetResultErrorException("数据解析异常", -1024002);
    }

    /**
     * 解析第一条数据，hasResult为true时先检查返回码
     *
     * @throws NetResultErrorException 接口返回异常
     */
    private JSONObject parseResultIfNeeded(JSONObject jsonObject, boolean hasResult) throws NetResultErrorException {
        // hasResult true delegates to parseFirstResult. With false, the first record is returned
        // without looking at error_no, and only a missing record fails.
        if (!hasResult) {
            JSONArray results = jsonObject.optJSONArray("results");
            if (null != results && results.length() > 0) {
                JSONObject result = results.optJSONObject(0);
                if (null != result) {
                    return result;
                }
            }
            throw new NetResultErrorException("数据解析异常", -1024002);
        } else {
            return parseFirstResult(jsonObject);
        }
    }

    /**
     * 判断接口返回码，如果不为0抛出对应异常
     */
    private void checkErrorNo(JSONObject jsonObject) throws NetResultErrorException {
        // A missing error_no counts as -1024001 and fails. On Android, optInt also reads a numeric
        // string such as "0" as a number. A missing error_info becomes an empty message.
        int errorNo = jsonObject.optInt("error_no", -1024001);
        String error_info = jsonObject.optString("error_info");
        if (errorNo != 0) {
            throw new NetResultErrorException(error_info, errorNo);
        }

    }


    /**
     * 查询所有账户列表，无论成功与否都发送传入的数据
     */
    private Flowable<JSONObject> queryAccountListThenEmit(final JSONObject result) {
        return Flowable.create(new FlowableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final FlowableEmitter<JSONObject> emitter) throws Exception {
                // Queries with an empty type and "1", so the result is also saved as relation
                // accounts under "1". The caller's item is emitted whether the query succeeds or
                // fails.
                queryAccountList("", "1").subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
                    @Override
                    public void onFailed(NetResultErrorException netError) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onNext(List<AccountStatusBean> accountStatusBeanList) {
                        emitter.onNext(result);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * uums走thinkive模式登录
     */
    @Override
    public Flowable<JSONObject> uumsJalvirexLogin(String access_token) {
        // Sends "101" with the given access token, where other calls send a client id. The rest
        // follows the phone login path, with can_set_pwd fixed to false.
        return loginApi.reqUserinfo("101", access_token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        return parseFirstResult(jsonObject);
                    }
                }).doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        //标准登录接口需要作手机一键登录处理
                        String clientId = jsonObject.optString("client_id");
                        String mobile = jsonObject.optString("mobile");
                        loginService.doBeforPhoneLogin(mobile, clientId, false);
                        //保存用户信息
                        loginService.saveMobileUserInfo(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return createTokenThenEmit(jsonObject);
                    }
                }).flatMap(new Function<JSONObject, Flowable<JSONObject>>() {
                    @Override
                    public Flowable<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        return queryAccountListThenEmit(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The mobile comes from the emitted record. That is the user info record,
                        // passed unchanged through token creation and the account list refresh.
                        String mobile = jsonObject.optString("mobile");
                        loginService.doAfterPhoneLogin(mobile, false, false);
                    }
                });
    }

    /**
     * 客户绑定第三方账号
     *
     * @param socialType 第三方账号类型
     */
    @Override
    public Flowable<JSONObject> reqUumsBindSocialAcct(String socialType, String socialId) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        // Binds the account with the cornerstone client id. It fails on a non-zero error_no and
        // emits the raw response otherwise.
        return loginApi.reqUumsBindSocialAcct(clientId, socialType, socialId).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        checkErrorNo(jsonObject);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录，绑定手机号
     */
    @Override
    public Flowable<JSONObject> uumsSocialBindMobile(String openid, String mobile, String smsCode, String smsLogId) {
        // Only smsCode and openid are checked. If either is empty, the result fails with -1 before
        // any request, and mobile and smsLogId are sent as given.
        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(openid)) {
            return Flowable.just(new JSONObject()).map(new Function<JSONObject, JSONObject>() {
                @Override
                public JSONObject apply(JSONObject jsonObject) throws Exception {
                    throw new NetResultErrorException("参数不能为空！", -1);
                }
            });
        }
        // There is no subscribeOn here, so the request runs on whatever scheduler the api Flowable
        // uses. Results are moved to the main thread.
        return loginApi.reqUumsSocialBindMobile(openid, mobile, smsCode, smsLogId).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录，客户解绑第三方账号
     */
    @Override
    public Flowable<JSONObject> uumsUnbindSocial(String providerId) {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        // Unbinds the provider for the cornerstone client id. It fails on a non-zero error_no and
        // emits the raw response otherwise.
        return loginApi.reqUumsUnbindSocial(clientId, providerId).subscribeOn(Schedulers.io()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录，获取客户绑定第三方账号信息
     */
    @Override
    public Flowable<JSONArray> getUumsSocialInfoList() {
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        return loginApi.reqUumsGetSocialInfoList(clientId).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                checkErrorNo(jsonObject);
            }
        }).map(new Function<JSONObject, JSONArray>() {
            @Override
            public JSONArray apply(JSONObject jsonObject) throws Exception {
                // A response without results makes this map return null, which RxJava 2 turns into
                // a NullPointerException error.
                return jsonObject.optJSONArray("results");
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询第三方登录信息
     */
    @Override
    public Flowable<JSONObject> reqUumsSocialLoginInfos(String providerId, String socialId, String socialType) {
        // The query needs no client id. It fails on a non-zero error_no and passes the response
        // through otherwise.
        return loginApi.reqUumsSocialLoginInfos(providerId, socialId, socialType)
                .doOnNext(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        checkErrorNo(jsonObject);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Flowable<String> queryPreCondition(String cust_code, String branch_no, String opstation, final String groupCode) {
        return loginApi.reqPreCondition(cust_code, branch_no, opstation).subscribeOn(Schedulers.io())
                .map(new Function<BaseResultBean<PreConditionBean>, String>() {
                    @Override
                    public String apply(BaseResultBean<PreConditionBean> bean) throws Exception {
                        // A non-zero error_no fails before anything is stored, so the saved match
                        // list and the shown mark stay as they were.
                        if (bean.getError_no() != 0) {
                            throw new NetResultErrorException(bean.getError_info(), bean.getError_no());
                        }
                        // match_list is a JSON array text of {jump_type, go_url, prompt, match_info}.
                        String matchList = bean.getResults() == null || bean.getResults().isEmpty()
                                ? "[]" : bean.getResults().get(0).getMatch_list();
                        List<MatchListInfo> list = new ArrayList<>();
                        // Example: match_list [{"jump_type":"1","prompt":"p"},3] gives one
                        // MatchListInfo with jump_type "1", prompt "p" and empty go_url and
                        // match_info, since optString gives "" for missing keys. The 3 is skipped.
                        // An empty or null match_list is parsed as "[]", giving an empty list.
                        JSONArray array = new JSONArray(TextUtils.isEmpty(matchList) ? "[]" : matchList);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                MatchListInfo info = new MatchListInfo();
                                info.setJump_type(item.optString("jump_type"));
                                info.setGo_url(item.optString("go_url"));
                                info.setPrompt(item.optString("prompt"));
                                info.setMatch_info(item.optString("match_info"));
                                list.add(info);
                            }
                        }
                        // The list is stored and the group is marked as shown even when the list
                        // is empty. The returned text is match_list as received, or "[]" when
                        // there are no results.
                        TKLoginManager.getInstance().setMatchInfoList(list);
                        TKLoginManager.getInstance().saveHasShowPreCondition(groupCode);
                        return matchList;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


}
