/*
 * Central login controller for the app: a single lazily built instance reads the XML login config,
 * and `init` wires app-wide hooks and restores saved login state. The `startLogin` entry points
 * turn caller JSON into a `LoginParam`. They route it through fingerprint, SIM-change and
 * one-key-registration checks to the registered `IExhibitionPage`, which opens the matching
 * screen. Those screens report back through the `on...Success` methods, which build a JSON payload
 * and post it to the main handler for the registered `ITKLoginAction`. The logout methods clear
 * flags, account lists and activation. `loginParam` and `oneKeyRegSkipped` carry state between
 * these steps, and `init` must run first because it loads the one-key and fingerprint switches.
 */
package com.jalvirex.android.loginlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.loginlib.action.IExhibitionPage;
import com.jalvirex.android.loginlib.action.IFaceLoginAction;
import com.jalvirex.android.loginlib.action.ITKLoginAction;
import com.jalvirex.android.loginlib.config.AccountTypeItem;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.CurrentAccountInfoTable;
import com.jalvirex.android.loginlib.data.bean.SwitchAccount;
import com.jalvirex.android.loginlib.data.database.SSOAccountDAO;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.loginlib.extra.trade.LoginTradeManager;
import com.jalvirex.android.loginlib.listener.Click;
import com.jalvirex.android.loginlib.listener.OnInterceptCallback;
import com.jalvirex.android.loginlib.option.OptionHelper;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.loginlib.option.SSOOptions;
import com.jalvirex.android.loginlib.rxevent.LoginSuccessEvent;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.loginlib.util.PackageCheckTool;
import com.jalvirex.android.loginlib.util.TKAppFrontBackHelper;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.dialog.TkNormalDialog;
import com.jalvirex.framework.support.fingerprint.server.FingerprintResultListener;
import com.jalvirex.framework.support.fingerprint.server.IFingerEventIntercept;
import com.jalvirex.framework.support.fingerprint.server.TkFingerprintAuthServer;
import com.jalvirex.framework.support.sim.SimCardUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录框架主类
 * 用于框架初始化及登录控制
 */

public class TKLogin {
    /**
     * Page configuration, created empty on first `getPageOptions` call unless a caller sets one.
     */
    private PageOptions pageOptions;
    /**
     * Receives every navigation request (pages, dialogs, loading spinner); while it is null those
     * requests do nothing.
     */
    private IExhibitionPage exhibitionPage;
    private IFaceLoginAction faceLoginAction;

    /**
     * Options handed to `init`; `getOptions` substitutes an empty `SSOOptions` while this is null.
     */
    private SSOOptions ssoOptions;
    private boolean loginEnabled;
    private ITKLoginAction loginAction;
    /**
     * Last login request accepted by `startLogin`/`startOneKeyReg`; the page callbacks read its
     * module name and param to build their payloads.
     */
    private LoginParam loginParam;
    /**
     * Value of config item supportOneKeyRegister, set in `init`: "false" skips one-key
     * registration, "3" routes through `startOneKeyRegFlow`, anything else (including null before
     * `init`) goes through `startLoginWithSimCheck`.
     */
    private String oneKeyRegSupport;
    /**
     * Value of config item supportFingerprintLogin, set in `init`; only "1" lets `startLogin` try
     * the fingerprint path.
     */
    private String fingerprintLoginSupport;

    /**
     * Set when the user declines one-key registration or is already active in mode "3", so the
     * next `goPhoneLoginOrOneKeyReg` opens the phone login page directly instead of querying the
     * one-key list again; that method resets it.
     */
    private boolean oneKeyRegSkipped;
    private RueryOneKeyRegListResultListener oneKeyRegListResultListener;

    /**
     * Holder class idiom: the instance is built when `getInstance` first touches this class, and
     * JVM class initialisation makes that creation happen once even across threads.
     */
    private static class TKSSOHolder {
        private static final TKLogin instance = new TKLogin();
    }

    /**
     * Parses the login XML config, then hands the option objects to an `OptionHelper`.
     * `getOptions`/`getPageOptions` create defaults at this point because `init` has not yet
     * supplied options.
     */
    private TKLogin() {
        TKLoginConfigManager.getInstance().parseXml(JalvirexInitializer.getInstance().getContext());
        OptionHelper optionHelper = new OptionHelper();
        optionHelper.setXmlOptions(getOptions());
        optionHelper.setXmlTradeOptions(getOptions().getTradeOption());
        optionHelper.setXmlPageOptions(getPageOptions());
    }

    public static TKLogin getInstance() {
        return TKSSOHolder.instance;
    }

    /**
     * 初始化单点系统，只需要调用一次
     *
     * @param application
     * @param options     单点配置项
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void init(Application application, SSOOptions options) {
        // Order matters here. Framework support is checked and the stored active phone repaired
        // before anything reads activation state, and the options must be stored before the
        // restore calls below.
        PackageCheckTool.checkFrameworkSupport();
        cleanInvalidActivePhone();
        ssoOptions = options;

        // When config item isDebug is "true", a custom handler replaces the default
        // uncaught-exception handler for all threads.
        String value = ConfigManager.getInstance().getItemConfigValue("isDebug");
        application.registerActivityLifecycleCallbacks(new TKLoginActivityLifecycleCallback(new TimeoutHelper()));
        if ("true".equals(value)) {
            Thread.UncaughtExceptionHandler myExceptionHandler = new MyExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(myExceptionHandler);
        }

        TKLoginSettingManager.getInstance();
        TKLoginManager.getInstance().restoreCornerstoneInfo();
        TKLoginManager.getInstance().restorePhoneLoginStatus();
        TkLoginStatisticEvent.init();
        // RxJava sends errors that cannot reach a subscriber to this global handler; setting it
        // makes such errors only logged rather than passed to the default handling.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("TKLogin(RxJavaErrorHandler):", throwable);
            }
        });
        // Both switches are read once here with defaults "false" and "0", so config changes after
        // `init` are not seen.
        this.oneKeyRegSupport = TKLoginConfigManager.getInstance().getItemConfigValue("supportOneKeyRegister", "false");
        this.fingerprintLoginSupport = TKLoginConfigManager.getInstance().getItemConfigValue("supportFingerprintLogin", "0");
        // Keeps a static flag in `TKAppFrontBackHelper` tracking whether the app is in the
        // background.
        new TKAppFrontBackHelper().register(application, new TKAppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                TKAppFrontBackHelper.setAppToBackFlag(false);
            }

            @Override
            public void onBack() {
                TKAppFrontBackHelper.setAppToBackFlag(true);
            }
        });
    }

    /**
     * 已存的激活手机号不是11位数字时，用解密后的值修正或清空
     */
    private void cleanInvalidActivePhone() {
        DatabaseStorage storage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        String activePhone = getActivePhone();
        if (!TextUtils.isEmpty(activePhone) && (!isNumeric(activePhone) || activePhone.length() != 11)) {
            String decryptData = storage.getDecryptData("activePhone");
            if (activePhone.equals(decryptData)) {
                storage.saveData("activePhone", "");
            } else if (!TextUtils.isEmpty(decryptData) && decryptData.length() == 11 && isNumeric(decryptData)) {
                storage.saveData("activePhone", decryptData);
                storage.saveData("activeHistoryPhone", decryptData);
            }
        }
    }

    /**
     * One or more ASCII digits; an empty string returns false.
     */
    private boolean isNumeric(String text) {
        return text.matches("[0-9]{1,}");
    }

    /**
     * 向框架注册前端展示逻辑处理类
     *
     * @param exhibitionPage
     */
    public void registerExhibitionPage(IExhibitionPage exhibitionPage) {
        this.exhibitionPage = exhibitionPage;
    }

    /**
     * 注册人脸验证图片处理登录类
     */
    public void registerFaceLoginAction(IFaceLoginAction faceLoginAction) {
        this.faceLoginAction = faceLoginAction;
    }

    /**
     * 获取人脸验证图片处理登录类
     *
     * @return
     */
    public IFaceLoginAction getFaceLoginAction() {
        return faceLoginAction;
    }

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public SSOOptions getOptions() {
        if (ssoOptions == null) {
            ssoOptions = new SSOOptions();
        }

        return ssoOptions;
    }

    /**
     * 获取界面配置信息
     *
     * @return 配置信息
     */
    public PageOptions getPageOptions() {
        if (pageOptions == null) {
            pageOptions = new PageOptions();
        }

        return pageOptions;
    }

    /**
     * 设置SSO界面相关配置。
     *
     * @param pageOptions
     */
    public void setPageOptions(PageOptions pageOptions) {
        this.pageOptions = pageOptions;
    }

    interface RueryOneKeyRegListResultListener {
        void onResult(boolean checkResult);
    }

    /**
     * Asks the server for one-key registration numbers tied to this device ID. The listener gets
     * false when the request fails or "results" is missing or empty, so the caller continues its
     * normal path. Otherwise the mobiles plus a trailing "nor" sentinel are offered in a dialog
     * and the listener gets true, meaning the dialog now owns the next step.
     */
    private void checkOneKeyRegList(final Context context, final LoginParam loginParam, final RueryOneKeyRegListResultListener listener) {
        if (exhibitionPage != null) {
            exhibitionPage.showLoading("", true);
        }

        SSORepository.getInstance().queryOneKeyRegList(DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext()))
                .subscribe(new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (exhibitionPage != null) {
                            exhibitionPage.closeLoading();
                        }
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (exhibitionPage != null) {
                            exhibitionPage.closeLoading();
                        }
                        List<String> oneKeyRegList = new ArrayList<>();
                        try {
                            // Any exception while reading entries is swallowed, so the dialog
                            // shows whatever mobiles were collected before the failure.
                            JSONArray resultArray = jsonObject.optJSONArray("results");
                            if (resultArray == null || resultArray.length() == 0) {
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                                return;
                            }
                            // Entries without a "mobile" key or with an empty mobile are skipped.
                            // Example: results [{mobile:"m1"},{}] yields ["m1","nor"].
                            for (int i = 0, len = resultArray.length(); i < len; i++) {
                                JSONObject resultObj = resultArray.optJSONObject(i);
                                if (resultObj != null && resultObj.has("mobile")) {
                                    String mobile = resultObj.optString("mobile", "");
                                    if (!TextUtils.isEmpty(mobile)) {
                                        oneKeyRegList.add(mobile);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }

                        // "nor" is the option that declines one-key registration.
                        oneKeyRegList.add("nor");
                        if (exhibitionPage != null) {
                            exhibitionPage.showOneKeyRegListDialog(oneKeyRegList, new Click.OnOneKeyRegDialogListener() {
                                @Override
                                public void onClick(View v, String phoneNum) {
                                    // Declining sets `oneKeyRegSkipped` before calling
                                    // `startLogin`, so a login type "2" flow reaching
                                    // `goPhoneLoginOrOneKeyReg` opens the phone page instead of
                                    // showing this dialog again.
                                    if (phoneNum.equals("nor")) {
                                        oneKeyRegSkipped = true;
                                        startLogin(context, loginParam);
                                    } else {
                                        // Picking a number asks the server to log in with it; both
                                        // outcomes only close the loading view, and no login
                                        // callback is fired here.
                                        SSORepository.getInstance().selectPhoneNumLogin(phoneNum).subscribe(new SSODisposableSubscriber<JSONObject>() {
                                            @Override
                                            public void onFailed(NetResultErrorException e) {
                                                exhibitionPage.closeLoading();
                                            }

                                            @Override
                                            public void onNext(JSONObject jsonObject) {
                                                exhibitionPage.closeLoading();
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        // Reported as true whenever results were non-empty, even if no page was
                        // registered to show the dialog.
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    }
                });
    }

    /**
     * 发起登录
     *
     * @param context
     * @param moduleName 必传参数
     * @param jsonObject 必传参数
     * @return void
     */
    public void startLogin(Context context, String moduleName, JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.e("登录参数为空", new RuntimeException("登录参数为空"));
            return;
        }

        try {
            jsonObject.put("moduleName", moduleName);
            boolean isActive = isActive();
            if (isActive) {
                jsonObject.put("isActive", true);
            } else {
                jsonObject.put("isActive", false);
            }

            Object param = jsonObject.opt("param");
            if (param instanceof JSONObject) {
                jsonObject.put("param", ((JSONObject) param).toString());
            }

            LoginParam loginParam = JsonParseUtil.parseJsonToObject(jsonObject, LoginParam.class);
            // The fingerprint path is taken only when the config switch is "1" and
            // `isOpenFingerprintLogin` confirms the account has fingerprint login on; otherwise
            // the mode-based routing runs.
            if ("1".equals(fingerprintLoginSupport) && TKLogin.getInstance().isOpenFingerprintLogin(loginParam.getAccount())) {
                startFingerLogin(context, loginParam);
            } else {
                startLoginByMode(context, loginParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginParam = null;
        }
    }

    /**
     * Routes by the one-key registration switch. Example: with supportOneKeyRegister unset and
     * default "false", `startLogin` runs directly with no SIM or one-key checks.
     */
    private void startLoginByMode(Context context, LoginParam loginParam) {
        if ("false".equals(oneKeyRegSupport)) {
            startLogin(context, loginParam);
        } else if ("3".equals(oneKeyRegSupport)) {
            startOneKeyRegFlow(context, loginParam);
        } else {
            startLoginWithSimCheck(context, loginParam);
        }
    }

    /**
     * @param context
     * @param loginParam 生物识别登录参数
     */
    public void startFingerLogin(Context context, LoginParam loginParam) {
        Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
        if (curActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) curActivity;
            final TkFingerprintAuthServer server = new TkFingerprintAuthServer(activity);
            server.authFingerprint(new FingerprintResultListener() {
                @Override
                public void onAuthenticateSuccess() {
                    // A passed local fingerprint check is then verified with the server using the
                    // account, account types and device ID; both outcomes are shown only as a
                    // toast.
                    super.onAuthenticateSuccess();
                    //指纹验证通过，调用识别接口
                    SSORepository
                            .getInstance()
                            .identityVerifyForFingerprint(loginParam.getAccount_type(), loginParam.getAcct_type(),
                            loginParam.getAccount(), "1", DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext()), "4")
                            .subscribe(new SSODisposableSubscriber<JSONObject>() {
                                @Override
                                public void onFailed(NetResultErrorException e) {
                                    Toast.makeText(JalvirexInitializer.getInstance().getContext(), e.getError_info(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Toast.makeText(JalvirexInitializer.getInstance().getContext(), jsonObject.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }, new IFingerEventIntercept() {
                @Override
                public boolean onInterceptReadyFingerAuthEvent() {
                    return false;
                }

                @Override
                public boolean onInterceptFingerIdChangedEvent() {
                    TkNormalDialog.with()
                            .setTitleTextVisibility(View.GONE)
                            .setContentText("您的系统指纹已变更，指纹登录已关闭，请使用密码验证成功后重新开启")
                            .setLeftBtnTextOrColor("取消", 0xff000000)
                            .setRightBtnTextOrColor("密码登录", 0xffe14f3c)
                            .setOnLeftBtnClickListener(new TkNormalDialog.OnLeftBtnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            server.clearLocalAuthFingerprintIds();
                            closeFingerprintLogin(loginParam.getAcct_type(), loginParam.getAccount());
                            //跳转密码登录
                            startLoginByMode(context, loginParam);
                        }
                    })
                            .show(((FragmentActivity) JalvirexInitializer.getInstance().getCurActivity()).getSupportFragmentManager(), "FingerChangedDialog");
                    return true;
                }

                @Override
                public boolean onInterceptAddFingerEvent() {
                    TkNormalDialog.with().setTitleTextVisibility(View.GONE)
                            .setContentText("您的手机已支持指纹登录交易账号，系统检测到您尚未设置指纹，您可以设置后开启指纹登录哦")
                            .setLeftBtnTextOrColor(
                                    "取消",
                                    0xff000000
                            ).setRightBtnTextOrColor(
                            "设置",
                            0xffe14f3c
                    ).setOnLeftBtnClickListener(
                            new TkNormalDialog.OnLeftBtnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }
                    ).setOnRightBtnClickListener(
                            new TkNormalDialog.OnRightBtnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转系统设置界面
                                    Intent intent = new Intent("android.settings.SETTINGS");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        JalvirexInitializer.getInstance().getCurActivity().startActivity(intent);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                    ).show(
                            ((FragmentActivity) JalvirexInitializer.getInstance().getCurActivity()).getSupportFragmentManager(),
                            "FingerAddDialog"
                    );
                    return true;
                }
            });
        }
    }

    /**
     * @param context
     * @param param   生物识别登录参数json对象
     */
    public void startFingerLogin(Context context, JSONObject param) {
        startFingerLogin(context, JsonParseUtil.parseJsonToObject(param, LoginParam.class));
    }

    /**
     * 判断SIM卡是否发生更改。
     *
     * @return true：SIM卡发生了变化; false：SIM卡没有发生变化
     */
    private boolean isSimCardChanged() {
        String activePhoneCardInfo = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(),
                "activePhoneCardInfo", "");
        String currentSimCardId = SimCardUtil.getCurrentSimCardId();

        // 已激活但未存储SIM卡信息
        if (TextUtils.isEmpty(activePhoneCardInfo) && isActive()) {
            return false;
        }

        if (TextUtils.isEmpty(currentSimCardId)) {
            return false;
        }

        if (TextUtils.isEmpty(activePhoneCardInfo) || !activePhoneCardInfo.equals(currentSimCardId)) {
            return true;
        }

        return false;
    }

    /**
     * A changed SIM forces `logoutPhone(true)`, which also reverses activation, before login
     * starts. An active device logs in directly. An inactive one first checks the one-key list and
     * only calls `startLogin` itself when no list dialog was shown.
     */
    private void startLoginWithSimCheck(final Context context, final LoginParam loginParam) {
        if (isSimCardChanged()) {
            logoutPhone(true);
            startLogin(context, loginParam);
            return;
        } else {
            if (isActive()) {
                startLogin(context, loginParam);
            } else {
                checkOneKeyRegList(context, loginParam, new RueryOneKeyRegListResultListener() {
                    @Override
                    public void onResult(boolean isOneRegList) {
                        if (!isOneRegList) {
                            startLogin(context, loginParam);
                        }
                    }
                });
            }
        }
    }

    /**
     * Mode "3" variant: a SIM change or an inactive device with no one-key list leads to the
     * one-key registration page, while an active device goes to normal login with the one-key step
     * marked as skipped.
     */
    private void startOneKeyRegFlow(final Context context, final LoginParam loginParam) {
        if (isSimCardChanged()) {
            logoutPhone(true);
            startOneKeyReg(context, loginParam);
            return;
        }

        if (isActive()) {
            // Always true here, because `startLoginByMode` only calls this method when the switch
            // is "3".
            if ("3".equals(oneKeyRegSupport)) {
                oneKeyRegSkipped = true;
            }
            startLogin(context, loginParam);
        } else {
            checkOneKeyRegList(context, loginParam, new RueryOneKeyRegListResultListener() {
                @Override
                public void onResult(boolean isOneRegList) {
                    if (!isOneRegList) {
                        startOneKeyReg(context, loginParam);
                    }
                }
            });
        }
    }

    /**
     * A null param keeps the previously stored request; the page opens only when no phone is
     * active.
     */
    public void startOneKeyReg(Context context, LoginParam loginParam) {
        if (loginParam != null) {
            this.loginParam = loginParam;
        }

        if (!isActive()) {
            goOneKeyRegPage(context);
        }
    }

    /**
     * Re-runs login with the stored request; does nothing if no request has been stored yet, since
     * `startLogin` returns on null.
     */
    public void startLogin(Context context) {
        startLogin(context, loginParam);
    }

    /**
     * 开始登录，不会再判断SIM卡是否变更
     *
     * @param context
     * @param loginParam
     */
    public void startLogin(final Context context, LoginParam loginParam) {
        if (loginParam != null) {
            this.loginParam = loginParam;
        } else {
            return;
        }

        String loginType = this.loginParam.getLogin_type() == null ? "" : this.loginParam.getLogin_type();

        switch (loginType) {
            case "0":
                break;
            case "1":
                startPhoneOrAccountLogin(context);
                break;
            case "2":
                goPhoneLoginOrOneKeyReg(context);
                break;
            default:
                break;
        }
    }

    /**
     * 发起登录
     *
     * @param context
     * @param moduleName 必传参数
     * @param paramsJson 必传参数
     * @return void
     */
    public void startLogin(Context context, String moduleName, String paramsJson) {
        if (paramsJson == null || paramsJson.equals("")) {
            Log.e("登录参数为空", new RuntimeException("登录参数为空"));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            startLogin(context, moduleName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            loginParam = null;
        }
    }

    /**
     * Only the exact value "false" for exclude_phone_login requires phone login first. Example:
     * exclude_phone_login "false" with no phone logged in opens phone login; null or "true" goes
     * straight to account login.
     */
    private void startPhoneOrAccountLogin(Context context) {
        if ("false".equals(loginParam.getExclude_phone_login())) {
            //查询手机号是否已登录
            if (isPhoneLogin()) {
                startAccountLoginOrDialog(context);
            } else {
                goPhoneLoginOrOneKeyReg(context);
            }
        } else {
            startAccountLoginOrDialog(context);
        }

    }

    private void goOneKeyRegPage(Context context) {
        if (exhibitionPage != null) {
            exhibitionPage.goOneKeyRegPage(loginParam);
        }
    }

    private void goActivePage(Context context) {
        if (exhibitionPage != null) {
            exhibitionPage.goActivePage(loginParam);
        }
    }

    public void goLogoutClean() {
        if (exhibitionPage != null) {
            exhibitionPage.goLogoutCleanPage();
        }
    }

    /**
     * Uses the account-login dialog only when config enables dialog mode, page_type is not "1",
     * and there is at least one switchable account. Module "tradeDispatcher" looks in the "trade"
     * channel list, other modules in the "" one. If any check fails, the full account login page
     * opens.
     */
    private void startAccountLoginOrDialog(Context context) {
        String accountType = loginParam.getAccount_type();
        if (TKLoginConfigHelper.isShowAccountLoginPageWithDialog() && !"1".equals(loginParam.getPage_type())) {//使用对话框模式
            List<SwitchAccount> accountList;
            if ("tradeDispatcher".equals(loginParam.getModuleName())) {
                accountList = TKLoginManager.getInstance().getSwitchAccountList(accountType, "trade");
            } else {
                accountList = TKLoginManager.getInstance().getSwitchAccountList(accountType, "");
            }

            if (accountList != null && accountList.size() > 0) {
                showAccountLoginDialog();
                return;
            }
        }

        goAccountLoginPage(context);
    }

    private void showAccountLoginDialog() {
        if (exhibitionPage != null) {
            exhibitionPage.showAccountLoginDialog(loginParam);
        }
    }

    private void goAccountLoginPage(Context context) {
        if (exhibitionPage != null) {
            exhibitionPage.goAccountLoginPage(loginParam);
        }
    }

    /**
     * With one-key registration off, the phone login page opens at once. Otherwise, a pending skip
     * is consumed, and the flag resets so it applies once; without a skip, the one-key list is
     * queried and the phone page opens only when no list dialog was shown.
     */
    private void goPhoneLoginOrOneKeyReg(final Context context) {
        if ("false".equals(oneKeyRegSupport)) {
            if (exhibitionPage != null) {
                exhibitionPage.goPhoneLoginPage(loginParam);
            }
        } else {
            if (oneKeyRegSkipped) {
                oneKeyRegSkipped = false;
                //跳转到手机号登录页
                if (exhibitionPage != null) {
                    exhibitionPage.goPhoneLoginPage(loginParam);
                }
            } else {
                checkOneKeyRegList(context, loginParam, new RueryOneKeyRegListResultListener() {
                    @Override
                    public void onResult(boolean isOneRegList) {
                        if (!isOneRegList) {
                            if (exhibitionPage != null) {
                                exhibitionPage.goPhoneLoginPage(loginParam);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 当从手机号登录界面跳转帐号登录页后，模块收到此跳转关系后调用此方法继续跳转
     *
     * @param currentStep 当前跳转所处的步骤值
     */
    public void nextJump(int currentStep) {
        if (loginParam == null) {
            return;
        }

        if (currentStep == 1 && "1".equals(loginParam.getLogin_type())) {
            loginParam.setLogin_page_mode("0");
            if (TKLoginConfigHelper.isShowAccountLoginPageWithDialog()) {
                JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAccountLoginOrDialog(JalvirexInitializer.getInstance().getContext());
                    }
                }, 100);
            } else {
                startAccountLoginOrDialog(JalvirexInitializer.getInstance().getContext());
            }
        }
    }

    /**
     * 查询帐号是否开通生物识别登录
     *
     * @param account 帐号
     */
    public boolean isOpenFingerprintLogin(String account) {
        if (!TextUtils.isEmpty(account)) {
            if (!PreferencesUtil.getBoolean(JalvirexInitializer.getInstance().getContext(), "isOpenFingerKey_" + EncryptUtil.encryptToMD5(account), false)) {
                return false;
            }
            List<AccountStatusBean> entitiesFromCornerstones = TKLoginManager.getInstance().getRelationAccount("1");
            for (AccountStatusBean item : entitiesFromCornerstones) {
                if (account.equals(item.getAcct_value())) {
                    String feature_info = item.getFeature_info();
                    if (feature_info != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(feature_info);
                            if (jsonArray.length() > 0) {
                                for (int i = 0, j = jsonArray.length(); i < j; i++) {
                                    JSONObject itemJson = jsonArray.optJSONObject(i);
                                    if ("1".equals(itemJson.optString("feature_type"))) {
                                        return true;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 关闭帐号的生物识别登录
     *
     * @param accountType
     * @param account
     */
    public void closeFingerprintLogin(String accountType, String account) {
        SSORepository.getInstance().modifyFeaturePwdMode(accountType, account, "1", "1").subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                Toast.makeText(JalvirexInitializer.getInstance().getContext(), "指纹已关闭", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 判断手机号是否已激活
     *
     * @return true：激活，false：未激活
     */
    public boolean isActive() {
        return !TextUtils.isEmpty(getActivePhone());
    }

    /**
     * 检测是否已登录手机号
     *
     * @return
     */
    public boolean isPhoneLogin() {
        return LoginFlags.check(1);
    }

    /**
     * 检测账号是否已登录
     *
     * @param loginType   登录类型。0：游客登录；1：帐号登录；2：手机号登录
     * @param accountType 登录账号类型。A、B、C
     * @return true:已登录，false：未登录
     */
    public boolean isLogin(String loginType, String accountType) {
        return isLogin(loginType, accountType, null);
    }

    /**
     * Requires both the type-level login and the given account being in the logged-in list for
     * that channel.
     */
    public boolean isLogin(String loginType, String accountType, String netChannel, String account) {
        if (isLogin(loginType, accountType, netChannel)) {
            return TKLoginManager.getInstance().isInLoginAccountList(accountType, netChannel, account);
        } else {
            return false;
        }
    }

    /**
     * Empty channel defaults to "global", and empty loginType or accountType returns false. Type
     * "0" and unknown types are never logged in. Type "1" asks the account manager ("global") or
     * the trade manager ("trade"); other channels give false. Type "2" counts only for account
     * type "C", checking flag 1; e.g. ("2","A") returns false.
     */
    public boolean isLogin(String loginType, String accountType, String netChannel) {
        if (TextUtils.isEmpty(netChannel)) {
            netChannel = "global";
        }

        if (TextUtils.isEmpty(loginType) || TextUtils.isEmpty(accountType)) {
            return false;
        }

        int loginTypeKey = -1;
        switch (loginType) {
            case "0":
                loginTypeKey = 0;
                break;
            case "1":
                loginTypeKey = 1;
                break;
            case "2":
                loginTypeKey = 2;
                break;
        }

        int key = -1;
        switch (loginTypeKey) {
            case 0:
                break;
            case 1:
                return isAccountLoggedIn(accountType, netChannel);
            case 2:
                // 手机号登录只对C账号类型记录登录标志
                if ("C".equals(accountType)) {
                    key = 1;
                }
                break;
        }

        return key != -1 && LoginFlags.check(key);
    }


    private boolean isAccountLoggedIn(String accountType, String netChannel) {
        boolean isLoggedIn = false;
        switch (netChannel) {
            case "global":
                isLoggedIn = TKLoginManager.getInstance().isAccountLogin(accountType);
                break;
            case "trade":
                isLoggedIn = LoginTradeManager.getInstance().isTradeLogin(accountType);
                break;
            default:
                break;
        }
        return isLoggedIn;
    }

    /**
     * 获取已激活手机号
     *
     * @return 激活的手机号
     */
    public String getActivePhone() {
        // A new `DatabaseStorage` is created per call, so every read reflects the latest saved
        // value.
        DatabaseStorage databaseStorage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        return databaseStorage.loadData("activePhone");
    }

    /**
     * 获取历史激活手机号
     *
     * @return
     */
    public String getActiveHistoryPhone() {
        DatabaseStorage databaseStorage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        return databaseStorage.loadData("activeHistoryPhone");
    }

    /**
     * 逆激活。登出所有已登录的账号并清除激活信息
     */
    public void reverseActive() {
        // Accounts are logged out before the manager clears activation data.
        reverseAllActiveAccounts();
        TKLoginManager.getInstance().reverseActive();
    }

    /**
     * Checks each account type A, B and C in both the global and trade channels, and phone login
     * for "C". An empty account name logs out every account of that type.
     */
    private void reverseAllActiveAccounts() {
        if (isLogin("1", "A") || isLogin("1", "A", "trade")) {
            logout("1", "A", "");
        }

        if (isLogin("1", "B") || isLogin("1", "B", "trade")) {
            logout("1", "B", "");
        }

        if (isLogin("1", "C") || isLogin("1", "C", "trade")) {
            logout("1", "C", "");
        }

        if (isLogin("2", "C")) {
            logout("2", "C", "");
        }
    }

    public SSOSource getRepository() {
        return SSORepository.getInstance();
    }

    /**
     * 获取登录参数，用于弹出登录界面的参数
     *
     * @return 登录参数，用于弹出登录界面的参数
     */
    public LoginParam getLoginParam() {
        // Never returns null; with no stored request a new empty `LoginParam` is returned without
        // being stored.
        return loginParam == null ? new LoginParam() : loginParam;
    }

    /**
     * 账号删除成功回调
     *
     * @param loginType   登录类型. 0.游客登录 1.账号登录 2.手机登录
     * @param accountType 账号类型. A、B、C
     * @param accountName 账号名称
     */
    public void onRemoveAccountSuccess(String loginType, String accountType, String accountName) {
        String moduleName = "";
        JSONObject paramJsonObj = new JSONObject();
        if (loginParam != null) {
            moduleName = loginParam.getModuleName();
            try {
                paramJsonObj = new JSONObject(loginParam.getParam());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("param", paramJsonObj);
            jsonObject.put("loginModule", moduleName);
            jsonObject.put("account", accountName);
            jsonObject.put("login_type", loginType);
            jsonObject.put("account_type", accountType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loginAction != null) {
                    loginAction.onRemoveAccountSuccess("*", jsonObject);
                }
            }
        });

    }

    /**
     * 切换账号成功回调
     */
    public void onAccountSwitchSuccess(String netChannel, String loginType, String accountName, String password, String inputType) {
        String moduleName = "";
        JSONObject paramJsonObj = new JSONObject();
        if (loginParam != null) {
            moduleName = loginParam.getModuleName();
            try {
                paramJsonObj = new JSONObject(loginParam.getParam());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final JSONObject jsonObject = new JSONObject();
        // Strips every "1" from the login type to get the account type, e.g. "1B" becomes "B".
        final String accountType = loginType.replace("1", "");
        try {
            jsonObject.put("param", paramJsonObj);
            jsonObject.put("loginModule", moduleName);
            jsonObject.put("account", accountName);
            jsonObject.put("login_type", "1");
            jsonObject.put("account_type", accountType);
            jsonObject.put("password", password);
            jsonObject.put("input_type", inputType);
            jsonObject.put("net_channel", netChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The business helper is notified even when no login action is registered.
                if (loginAction != null) {
                    loginAction.onSwitchAccountSuccess("*", jsonObject);
                }

                TKLoginBusinessHelper.getInstance().handleSwitchAccountSuccess("1", accountType, jsonObject, netChannel);

            }
        });
    }

    /**
     * 帐号登录成功可收到此回调
     */
    public void onAccountLoginSuccess(String loginType, String accountName, String password, String inputType) {
        String moduleName = "";
        JSONObject paramJsonObj = new JSONObject();
        if (loginParam != null) {
            moduleName = loginParam.getModuleName();
            try {
                paramJsonObj = new JSONObject(loginParam.getParam());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final JSONObject jsonObject = new JSONObject();
        final String accountType = loginType.replace("1", "");
        try {
            jsonObject.put("param", paramJsonObj);
            jsonObject.put("loginModule", moduleName);
            jsonObject.put("account", accountName);
            jsonObject.put("login_type", "1");
            jsonObject.put("account_type", accountType);
            jsonObject.put("password", password);
            jsonObject.put("input_type", inputType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loginAction != null) {
                    loginAction.onAccountLoginSuccess("*", jsonObject);
                }

                RxBus.get().post(new LoginSuccessEvent());
            }
        });
    }

    /**
     * 手机号登录成功回调
     */
    public void onPhoneLoginSuccess(String phone) {
        String moduleName = "";
        JSONObject paramJsonObj = new JSONObject();
        if (loginParam != null) {
            moduleName = loginParam.getModuleName();
            String param = loginParam.getParam();
            try {//参数可能是非JSONObject，转换错误则不用理会
                paramJsonObj = new JSONObject(param);
            } catch (Exception e) {
            }
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_type", "2");
            jsonObject.put("account_type", "C");
            jsonObject.put("account", phone);
            jsonObject.put("param", paramJsonObj);
            jsonObject.put("loginModule", moduleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The business helper, the statistics user-type change and the `LoginSuccessEvent`
                // all sit inside this check, so none of them happen while no login action is
                // registered.
                if (loginAction != null) {
                    loginAction.onPhoneLoginSuccess("*", jsonObject);
                    TKLoginBusinessHelper.getInstance().handlePhoneLoginSuccess("2", "C", jsonObject);

                    TkLoginStatisticManager.getTkLoginStatisticAgent().changeUserType("5", phone, "");

                    RxBus.get().post(new LoginSuccessEvent());
                }
            }
        });
    }

    public void onJumpSetPasswordBackPhoneLoginSuccess() {
        // Restarts the token validity check before reporting success, using the mobile from the
        // stored cornerstone info.
        getRepository().refreshCheckTokenValid();
        onPhoneLoginSuccess(TKLoginManager.getInstance().getCornerstoneInfo().getMobile());
    }

    /**
     * 清除用户所有登录信息
     */
    public void logoutAllUserInfo() {
        SSOAccountDAO.getInstance().deleteAllData(TKLoginManager.getInstance().getCornerstoneInfo().getClient_id());
        DatabaseStorage databaseStorage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        databaseStorage.saveData("activeHistoryPhone", "");
        logoutPhone(true);
        removeAccountLogin("1", "A", null);
        removeAccountLogin("1", "B", null);
        removeAccountLogin("1", "C", null);

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loginAction != null) {
                    loginAction.onLogoutSuccess("*", jsonObject);
                }
            }
        });
    }

    /**
     * 用户注销操作
     *
     * @param loginType   登录类型. 0.游客登录 1.账号登录 2.手机登录
     * @param accountType 账号类型. A、B、C
     * @param accountName 当loginType为账户登录accountName值即是登录的帐号名
     */
    public void logout(String loginType, String accountType, String accountName) {
        logout(loginType, accountType, accountName, null);
    }

    /**
     * 用户注销操作
     *
     * @param loginType   登录类型. 0.游客登录 1.账号登录 2.手机登录
     * @param accountType 账号类型. A、B、C
     * @param accountName 当loginType为账户登录accountName值即是登录的帐号名
     */
    public void logout(String loginType, String accountType, String accountName, Object param) {
        if (loginType == null || "".equals(loginType)) {
            loginType = "2";
        }

        boolean logout;
        switch (loginType) {
            case "0":
                logout = false;
                break;
            case "1":
                if (TextUtils.isEmpty(accountType)) {
                    logout("1", "A", accountName, param);
                    logout("1", "B", accountName, param);
                    logout("1", "C", accountName, param);
                    return;
                }
                logout = removeAccountLogin(loginType, accountType, accountName);
                break;
            case "2":
                logout = true;
                if (TextUtils.isEmpty(accountType) || "C".equals(accountType)) {
                    logoutPhone(false);
                }
                break;
            default:
                logout = false;
                break;
        }

        if (logout) {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("login_type", loginType);
                jsonObject.put("account_type", accountType);
                jsonObject.put("account", accountName);
                jsonObject.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (loginAction != null) {
                        loginAction.onLogoutSuccess("*", jsonObject);

                        TkLoginStatisticManager.getTkLoginStatisticAgent().changeUserType("4", accountName, "");
                    }
                }
            });
        }
    }

    /**
     * Flag key joins type and account, e.g. ("1","A") gives "1A". An empty name clears all current
     * info, the global list, the flag, the trade login when trading is enabled, and the
     * pre-condition status, then returns true. A named account is removed from the trade list (if
     * enabled) and the global list; when one becomes empty, that channel is cleared.
     */
    private boolean removeAccountLogin(String loginType, String accountType, String accountName) {
        String accountFlagKey = loginType + accountType;
        if (accountName == null || "".equals(accountName)) {//删除此账户的所有信息
            TKLoginManager.getInstance().clearCurAccountInfo(accountFlagKey);
            TKLoginManager.getInstance().getHasLoginAccountList(accountType, "global").clear();
            TKLoginManager.getInstance().removeAccountFlag(accountFlagKey);
            if (getOptions().getTradeOption().isEnable()) {
                LoginTradeManager.getInstance().logoutTrade(accountType);
            }

            TKLoginManager.getInstance().clearHasShowPreCondition(accountType);
            return true;
        } else {
            // 交易账号处理
            if (getOptions().getTradeOption().isEnable()) {
                List<AccountLoginInfo> hasLoginTradeAccountList = TKLoginManager.getInstance().getHasLoginAccountList(accountType, "trade");
                for (int i = 0; i < hasLoginTradeAccountList.size(); i++) {
                    if (hasLoginTradeAccountList.get(i).getAcct_value().equals(accountName)) {
                        hasLoginTradeAccountList.remove(i);
                        break;
                    }
                }

                if (hasLoginTradeAccountList.size() == 0) {// 交易账号已经全部登出
                    LoginTradeManager.getInstance().logoutTrade(accountType);
                    TKLoginManager.getInstance().clearCurAccountInfo(accountFlagKey);
                    TKLoginManager.getInstance().removeAccountFlag(accountFlagKey);

                    TKLoginManager.getInstance().getHasLoginAccountList(accountType, "global").clear();
                    TKLoginManager.getInstance().clearHasShowPreCondition(accountType);
                    return true;
                } else {// 交易账号还有可切换账号
                    // With trade accounts left, the first remaining one becomes the current trade
                    // account and an other-channel login success is broadcast for it.
                    AccountLoginInfo nextAccountInfo = hasLoginTradeAccountList.get(0);
                    LoginTradeManager.getInstance().setAccountInfo(nextAccountInfo, "1" + accountType);
                    getInstance().onOtherChannelLoginSuccess("trade", accountType, nextAccountInfo.getAcct_value(), nextAccountInfo.getPassword());
                }
            }

            // Only the first entry whose account value equals the name is removed from each list.
            List<AccountLoginInfo> hasLoginAccountList = TKLoginManager.getInstance().getHasLoginAccountList(accountType, "global");
            for (int i = 0; i < hasLoginAccountList.size(); i++) {
                if (hasLoginAccountList.get(i).getAcct_value().equals(accountName)) {
                    hasLoginAccountList.remove(i);
                    break;
                }
            }

            if (hasLoginAccountList.size() == 0) {
                TKLoginManager.getInstance().clearCurAccountInfo(accountFlagKey);
                TKLoginManager.getInstance().removeAccountFlag(accountFlagKey);
                return true;
            }

            // Another global account remains, so it becomes current and is reported as a fresh
            // account login, with the input type looked up from its account type. Returning false
            // suppresses the logout notification. Example: list [a, b], logging out a leaves b
            // current and returns false.
            AccountLoginInfo nextAccountInfo = hasLoginAccountList.get(0);
            TKLoginManager.getInstance().setAccountInfo(nextAccountInfo, "1" + accountType);
            getInstance().onAccountLoginSuccess("1" + accountType, nextAccountInfo.getAcct_value(), nextAccountInfo.getPassword(), Constant.CODE_FLAG_MAP.get(nextAccountInfo.getAcct_type()));
            return false;
        }
    }

    /**
     * 退出手机号登录
     */
    public void logoutPhone(boolean force) {
        // Removing flag 1 first matters: inside `reverseActive`, `isLogin("2","C")` is then false,
        // so `logout("2","C")` and this method are not entered again.
        LoginFlags.removeFlag(1);
        StorageManager.getInstance().removeDiskData("login_phone_login_status");
        getRepository().cancelCheckTokenValid();
        String reverseActiveConfig = TKLoginConfigManager.getInstance().getItemConfigValue("logoutPhoneReverseActive");
        // Forced callers (SIM change, full logout) always reverse activation; otherwise only
        // config logoutPhoneReverseActive "true" does.
        if (force || "true".equals(reverseActiveConfig)) {
            reverseActive();
        }

        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1066(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("退出手机号登录"));
    }

    /**
     * 自动登录
     *
     * @return 登录结果
     */
    public Flowable<JSONObject> autoLogin() {
        return getRepository().autoLogin();
    }

    /**
     * 重建token
     *
     * @param entrust_pwd 交易密码
     * @return 登录结果
     */
    @Deprecated
    public Flowable<JSONObject> rebuildToken(String entrust_pwd) {
        return getRepository().rebuildToken(entrust_pwd);
    }

    /**
     * 获取帐号登录页各类型的账号
     *
     * @param accountType 帐号类型。A:A帐号；B:B帐号；C:C帐号
     */
    public List<PageOptions.AcctTypeOption.AcctTypeInfo> getSupportAcctTypes(String accountType) {
        return TKLoginManager.getInstance().getAcctTypeInfoList(accountType);
    }

    /**
     * Joins the stored request's login and account types, e.g. "1" and "A" give "1A"; needs a
     * request stored by an earlier start call.
     */
    public String getDefaultUserType() {
        return loginParam.getLogin_type() + loginParam.getAccount_type();
    }

    /**
     * 获取支持的账号类型列表
     *
     * @return 返回帐号登录页账号支持的类型列表
     */
    public List<AccountTypeItem> getSupportAccountTypeList() {
        return getPageOptions().getSupportAccountTypes();
    }

    /**
     * 获取当前登录账号的账号信息
     *
     * @param accountType 账号类型：1A, 1B, 1C
     */
    public AccountLoginInfo getCurrentAccountLoginInfo(@NonNull String accountType) {
        return getCurrentAccountLoginInfo(accountType, null);
    }

    /**
     * 获取当前登录账号的账号信息
     *
     * @param accountType 账号类型：1A, 1B, 1C
     * @param netChannel  渠道：global, trade, 默认为global
     */
    public AccountLoginInfo getCurrentAccountLoginInfo(@NonNull String accountType, String netChannel) {
        if (TextUtils.isEmpty(netChannel)) {
            netChannel = "global";
        }
        CurrentAccountInfoTable accountInfoTable = TKLoginManager.getInstance().getCurrentAccountInfoTable(netChannel);
        if (accountInfoTable != null) {
            switch (accountType) {
                case "1A":
                    return accountInfoTable.getNormalAccount();
                case "1B":
                    return accountInfoTable.getCreditAccount();
                case "1C":
                    return accountInfoTable.getOptionAccount();
            }
        }

        return null;
    }

    /**
     * 获取当前登录的同直客多号登录的标志
     *
     * @return
     */
    public String getCurrentMultipleClientRightFlag() {
        return TKLoginManager.getInstance().getCurrentMultipleClientRightFlag();
    }

    /**
     * 获取当前直客多号登录信息里的登录类型
     *
     * @return
     */
    public String getCurrentMultipleAccountLoginType() {
        return TKLoginManager.getInstance().getCurrentMultipleAccountLoginType();
    }

    /**
     * 获取当前直客多号登录信息里的账号类型列表
     *
     * @return
     */
    public String getCurrentMultipleAccountTypeList() {
        return TKLoginManager.getInstance().getCurrentMultipleAccountTypeList();
    }

    /**
     * 是否已经显示了业务预约页面
     *
     * @param accountType 帐号类型
     * @return true：已显示过预约页面, false：未显示过预约页面
     */
    public boolean hasShowPrePage(String accountType) {
        return TKLoginManager.getInstance().getPreConditionStatus(accountType);
    }

    /**
     * 刷新获取交易账号业务预约信息
     *
     * @param accountType 帐号类型。A:A帐号；B:B帐号；C:C帐号
     * @return 预约信息
     */
    public Flowable<String> refreshPreCondition(final String accountType) {
        // Without a current "1"+type account or with an empty fund account, it returns a
        // `Flowable` that fails on subscription with code -1024 instead of querying the server.
        AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + accountType);
        if (accountLoginInfo == null || TextUtils.isEmpty(accountLoginInfo.getFund_account())) {
            return Flowable.create(new FlowableOnSubscribe<String>() {
                @Override
                public void subscribe(FlowableEmitter<String> e) throws Exception {
                    e.onError(new NetResultErrorException("账号类型：" + accountType + "未登录", -1024));
                }
            }, BackpressureStrategy.BUFFER);
        }

        return getRepository().queryPreCondition(accountLoginInfo.getCust_code(),
                accountLoginInfo.getBranch_no(),
                TKLogin.getInstance().getOptions().getOpStation(),
                accountType);
    }

    /**
     * 账号其它渠道登录成功广播
     *
     * @param netChannel  渠道值
     * @param accountType 帐号类型。A:A帐号；B:B帐号；C:C帐号；
     * @param account     账号名
     * @param password    账号密码
     */
    public void onOtherChannelLoginSuccess(String netChannel, String accountType, String account, String password) {
        String moduleName = loginParam != null ? loginParam.getModuleName() : null;
        JSONObject paramJsonObj = new JSONObject();
        if (loginParam != null) {
            try {
                paramJsonObj = new JSONObject(loginParam.getParam());
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("param", paramJsonObj);
            jsonObject.put("loginModule", moduleName);
            jsonObject.put("account", account);
            jsonObject.put("login_type", "1");
            jsonObject.put("account_type", accountType);
            jsonObject.put("password", password);
            jsonObject.put("net_channel", netChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loginAction != null) {
                    boolean result = loginAction.onOtherChannelLoginSuccessInterceptor(netChannel, moduleName != null ? moduleName : "*", jsonObject, new OnInterceptCallback() {
                        @Override
                        public void onComplete() {
                            loginAction.onOtherChannelLoginSuccess(netChannel, moduleName != null ? moduleName : "*", jsonObject);
                            TKLoginBusinessHelper.getInstance().handleOtherChannelLoginSuccess("1", accountType, jsonObject, netChannel);
                        }
                    });

                    if (!result) {
                        loginAction.onOtherChannelLoginSuccess(netChannel, moduleName != null ? moduleName : "*", jsonObject);
                        TKLoginBusinessHelper.getInstance().handleOtherChannelLoginSuccess("1", accountType, jsonObject, netChannel);
                    }

                    // Reads the client name from the trade manager's current account for "1"+type,
                    // whatever the channel reported.
                    AccountLoginInfo accountLoginInfo = LoginTradeManager.getInstance().getCurrentAccountLoginInfo("1" + accountType);
                    String client_name = accountLoginInfo.getClient_name();

                    TkLoginStatisticManager.getTkLoginStatisticAgent().changeUserType("1", account, client_name);

                    RxBus.get().post(new LoginSuccessEvent());
                }
            }
        });
    }

    /**
     * 跳转设置密码页面
     */
    public boolean jumpSetPassword() {
        // Opens the set-password page only with a registered page, a stored request, and
        // cancelSetPassword not equal to "true"; the return value tells whether it opened.
        if (exhibitionPage != null && loginParam != null && !"true".equals(loginParam.getcancelSetPassword())) {
            exhibitionPage.goSetPasswordPage(loginParam);
            return true;
        }

        return false;
    }

    /**
     * 注册登录响应
     */
    public void setLoginAction(ITKLoginAction loginAction) {
        this.loginAction = loginAction;
    }

    /**
     * 是否需要显示预约页面，当前总是返回false
     *
     * @return
     */
    public boolean shouldShowPrePage(String accountType) {
        return false;
    }
}
