/*
 * Exposes the login module to other modules: most methods read fields from a JSON parameter, then
 * either delegate to the login core (TKLogin, TKLoginManager, TKLoginBusinessHelper) or start a
 * screen. Where a ModuleCallback is passed, the answer goes back to it as a JSON string.
 * Constructing an instance registers StandardLoginExhibitionPage with the login core, so the
 * core's page and dialog requests are routed there. Screens start either from the current Activity
 * or from the application Context with FLAG_ACTIVITY_NEW_TASK. Network-backed calls (user info
 * query, unbinding) reply later from subscriber callbacks, while the rest reply before returning.
 */
package com.jalvirex.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleCallback;
import com.jalvirex.android.login.module.accountswitch.AccountSwitchDialogFragment;
import com.jalvirex.android.login.module.personal.accountmanager.relation.RelationAccountActivity;
import com.jalvirex.android.login.module.personal.modifypwd.ConfirmOldPasswordActivity;
import com.jalvirex.android.login.module.personal.setpassword.PersonalSetPasswordActivity;
import com.jalvirex.android.login.module.setpassword.withoutsmscheck.SetPasswordWithoutSmsCheckActivity;
import com.jalvirex.android.login.module.thirdparty.face.setting.FaceLoginSettingActivity;
import com.jalvirex.android.login.module.uumslogin.UUMSAccountMgrActivity;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginBusinessHelper;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.dialog.TkNormalDialog;
import com.jalvirex.framework.support.fingerprint.server.TkFingerprintAuthServer;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块对外消息接口的实现
 */

public class RealMessageHandler implements IMessageHandler {

    /**
     * 向登录内核注册标准登录展示页
     */
    public RealMessageHandler() {
        // Registration happens once per handler instance; after it, the login core's requests to
        // show login, logout or loading UI go through this exhibition page.
        TKLogin.getInstance().registerExhibitionPage(new StandardLoginExhibitionPage());
    }

    /**
     * 触发登录，具体登录逻辑由登录内核负责
     *
     * @param param     登录参数
     */
    @Override
    public void triggerLogin(String moduleName,JSONObject param) {
        // 当前 Activity 不可用时使用应用 Context
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        // The current Activity is preferred so the login screen joins its task; a null or
        // finishing Activity cannot reliably host a new screen, so the application Context is used
        // instead.
        Context context = activity;
        if (activity == null || activity.isFinishing()) {
            context = JalvirexInitializer.getInstance().getContext();
        }
        TKLogin.getInstance().startLogin(context, moduleName,param);
    }

    /**
     * 触发登出，具体逻辑由登录内核执行
     * @param param     登出参数
     */
    @Override
    public void triggerLogout(JSONObject param) {
        // param must be non-null because optString is called on it directly; action "1" takes
        // precedence and every other field is ignored.
        if ("1".equals(param.optString("action"))) {// 等于1时清理并跳转退登页面
            TKLogin.getInstance().goLogoutClean();
        } else {
            String login_type = param.optString("login_type");
            String account_type = param.optString("account_type");
            String account = param.optString("account");
            // opt returns the raw value (a nested object, a string, or null when the key is
            // absent), and it is passed to the core unchanged.
            Object logoutParam = param.opt("param");
            TKLogin.getInstance().logout(login_type, account_type, account, logoutParam);

        }
    }
    /**
     * 获取登录状态
     * 按传入的登录类型、账户类型和渠道进行登录状态判断
     */
    @Override
    public void getLoginStatus(ModuleCallback callback, JSONObject params) {
        String login_type = params.optString("login_type");
        String account_type = params.optString("account_type");
        String net_channel = params.optString("net_channel");// 当前渠道 global  trade
        if (callback != null) {
            JSONObject sub = new JSONObject();
            try {
                // Absent keys become empty strings through optString, and those empty values are
                // passed to isLogin as they are.
                sub.put("login_status", TKLogin.getInstance().isLogin(login_type, account_type, net_channel) ? "1" : "0");//0未登录 1已登录
                sub.put("login_type",login_type);
                sub.put("account_type",account_type);
                sub.put("net_channel",net_channel);
            } catch (JSONException e) {
                // If a put fails, the callback still receives whatever fields were added before
                // the failure.
                e.printStackTrace();
            }
            callback.onModuleMessageCallback(sub.toString());
        }
    }

    /**
     * 获取当前账户信息，返回前清空密码
     */
    @Override
    public void getAccountInfo(ModuleCallback callback, JSONObject params) {
        String login_type = params.optString("login_type");
        String account_type = params.optString("account_type");
        String net_channel = params.optString("net_channel");// global  trade
        if (callback != null) {
            // The account key is the two type codes joined, for example login_type "2" and
            // account_type "C" give "2C".
            AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo(login_type+account_type,net_channel);
            // The password is blanked before toJSON, so the serialized reply carries no password.
            accountLoginInfo.setPassword(""); // 安全问题，密码要处理掉
            callback.onModuleMessageCallback(accountLoginInfo.toJSON());
        }
    }

    /**
     * 获取用户信息
     *      * 如果不传入登录类型，默认为 "2"；
     *      * 如果不传入账户类型，默认为 "C"；
     */
    @Override
    public void getUserInfo(final ModuleCallback callback, JSONObject params) {
        // The defaults apply both when params is null and when a key is missing, so params {}
        // resolves to "2" and "C".
        String login_type = params == null ? "2" : params.optString("login_type", "2");
        String account_type = params == null ? "C" : params.optString("account_type", "C");
        if (callback != null) {
            JSONObject sub;
            //只针对登录类型2和C账号
            if (TKLogin.getInstance().isLogin("2", "C") && "2C".equals(login_type + account_type)) {
                // Only a request for "2C" while the "2"/"C" account is logged in reads social
                // info; any other combination answers with an empty JSON object.
                sub = TKLoginManager.getInstance().getSocialInfo();
                if (sub == null) {// 空则请求网络
                    // With no cached social info, the reply comes from this subscription, and sub
                    // stays null so the direct reply below is skipped, leaving exactly one answer.
                    TKLogin.getInstance().getRepository().queryMobileUserInfo().subscribe(new SSODisposableSubscriber<JSONObject>() {
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            // The cache is read again instead of using jsonObject, so this relies
                            // on the query having filled TKLoginManager's social info.
                            callback.onModuleMessageCallback(TKLoginManager.getInstance().getSocialInfo().toString());
                        }

                        @Override
                        public void onFailed(NetResultErrorException errorException) {
                            // On failure, the caller receives only an error_info field.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("error_info", errorException.getError_info());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onModuleMessageCallback(jsonObject.toString());
                        }
                    });
                }
            } else {
                sub = new JSONObject();
            }
            // A null sub means the network path owns the reply; without this check, "null" would
            // be sent as well.
            if(null != sub)
                callback.onModuleMessageCallback(sub.toString());
        }
    }

    /**
     * 跳设置或修改密码页面
     * @param jsonObject 未使用
     */
    @Override
    public void openSetOrModifyPassword(JSONObject jsonObject) {
        // The application Context is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is added
        // before starting.
        Context context = JalvirexInitializer.getInstance().getContext();
        Intent intent = new Intent();
        // An account that can still set a password gets a set-password screen; otherwise the
        // modify flow begins by confirming the old password.
        if (TKLoginManager.getInstance().getCornerstoneInfo().isCan_set_pwd()) {
            // 判断是否标准版本,是则打开免短信验证设置密码页面,否则打开带短信验证的设置密码页面
            if("1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode","0"))){
                // standardVersionCode "1" selects the screen without SMS verification; when the
                // item is unset, the default "0" selects the SMS-verified screen.
                intent.setClass(context, SetPasswordWithoutSmsCheckActivity.class);
            }else{
                intent.setClass(context, PersonalSetPasswordActivity.class);
            }
        } else {
            intent.setClass(context, ConfirmOldPasswordActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳账户管理页面
     * @param param mgr_type 为 "1" 时打开 UUMS 账户管理页面，否则打开关联账户页面
     */
    @Override
    public void openAccountManager(JSONObject param) {
        // mgr_type falls back to "0" when param is null or lacks the key, and any value except "1"
        // opens the relation account screen.
        String mgr_type = "0";
        if (null != param)
            mgr_type = param.optString("mgr_type", "0");
        if ("1".equals(mgr_type)) {
            Context context = JalvirexInitializer.getInstance().getContext();
            Intent intent = new Intent(context, UUMSAccountMgrActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Context context = JalvirexInitializer.getInstance().getContext();
            Intent intent = new Intent(context, RelationAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳账号切换页面
     * @param moduleName 模块名
     * @param param AccountSwitchParam
     */
    @Override
    public void openAccountSwitch(String moduleName, JSONObject param) {
        AccountSwitchDialogFragment accountSwitchFragment = AccountSwitchDialogFragment.createDialogFragment();
        Bundle bundle = new Bundle();
        // param must be non-null, since it is read here without a check.
        bundle.putString("switch_account_dialog_title", param.optString("dialog_title"));
        bundle.putString("switch_account_module_name", moduleName);
        // The whole param is serialized so the dialog can read fields beyond those copied out
        // individually.
        bundle.putString("switch_account_param", param.toString());
        bundle.putString("switch_account_account_type", param.optString("account_type"));
        String netChannel = param.optString("net_channel","trade");// 未传渠道时默认 trade
        // The optString default covers only an absent key; an explicit empty net_channel is caught
        // by isEmpty and also becomes "trade".
        bundle.putString("switch_account_channel", TextUtils.isEmpty(netChannel)?"trade":netChannel);
        accountSwitchFragment.setArguments(bundle);
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        // When the current Activity is null or not a FragmentActivity, the dialog is not shown and
        // the caller is not told.
        if (activity instanceof FragmentActivity) {
            FragmentActivity frgActivity = (FragmentActivity) activity;
            accountSwitchFragment.show(frgActivity.getSupportFragmentManager(), "accountSwitch");
        }
    }
    /**
     * 获取激活信息：客户号和激活手机号
     */
    @Override
    public void getActiveInfo(ModuleCallback callback, JSONObject param) {
        // The info is read before the callback check, and its client id and mobile are returned
        // under the keys client_id and activePhone.
        CornerstoneInfo cornerstoneInfo =  TKLoginManager.getInstance().getCornerstoneInfo();
        if (callback != null) {
            JSONObject sub = new JSONObject();
            try {
                sub.put("client_id", cornerstoneInfo.getClient_id());
                sub.put("activePhone", cornerstoneInfo.getMobile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onModuleMessageCallback(sub.toString());
        }
    }

    /**
     * 跳转登录设置页面
     * @param param param
     */
    @Override
    public void startFaceLoginSetting(JSONObject param) {
        Context context = JalvirexInitializer.getInstance().getContext();
        Intent intent = new Intent(context,
                FaceLoginSettingActivity.class);
        // The flag is needed only when the Context is not an Activity, which is the usual case for
        // the application Context.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // Only account_type and login_type are forwarded to the setting screen; missing keys
        // arrive as empty strings.
        bundle.putString("account_type", param.optString("account_type"));
        bundle.putString("login_type", param.optString("login_type"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取历史绑定账号信息
     */
    @Override
    public void getHistoryAndRelationAccountBeans(ModuleCallback callback, JSONObject param) {
        String login_type = param.optString("login_type");
        String account_type = param.optString("account_type");
        String acct_type = param.optString("acct_type");
        // The account key is login_type plus account_type, as in getAccountInfo, and acct_type is
        // passed separately to the lookup.
        List<AccountStatusBean> histroyBeans = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans(login_type+account_type, acct_type);
        try {
            // Jackson serializes the list to a JSON array; any exception during serialization is
            // only printed, and the callback is not called.
            callback.onModuleMessageCallback(new ObjectMapper().writeValueAsString(histroyBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 账户的解除绑定接口
     */
    @Override
    public void removeAccountbinding(final ModuleCallback callback, JSONObject param) {
        String login_type = param.optString("login_type");
        String account_type = param.optString("account_type");
        String acct_type = param.optString("acct_type");
        String acct_vaule = param.optString("acct_value");// 账户信息，对应账号类型的账号值

        // Both outcomes answer in the same shape: error_no "0" or "-1", a message, and an empty
        // results array. The Boolean emitted on success is not inspected.
        TKLoginManager.getInstance().removeAccountBinding(login_type, account_type, acct_type, acct_vaule)
                .subscribe(new SSODisposableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error_no", "0");
                            jsonObject.put("error_info", "解除绑定成功!");
                            jsonObject.put("results", new JSONArray());
                            callback.onModuleMessageCallback(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException errorException) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error_no", "-1");
                            jsonObject.put("error_info", "解除绑定失败!");
                            jsonObject.put("results", new JSONArray());
                            callback.onModuleMessageCallback(jsonObject.toString());
                        } catch (Exception e) {
                            errorException.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获得指纹的信息值，具体参数详见里面的解释
     */
    @Override
    public void getFingerprintInfo(final ModuleCallback callback, JSONObject param) {
        // The current Activity is cast to FragmentActivity outside the try block, so the caller
        // must be on such an Activity.
        TkFingerprintAuthServer helper = new TkFingerprintAuthServer(
                (FragmentActivity) JalvirexInitializer.getInstance().getCurActivity());
        try {
            // Each check is reported as "1" or "0"; an exception from any check or from JSON
            // building is swallowed, and then no reply is sent.
            boolean isSupport = helper.isHardwareSupported();// 硬件是否支持
            boolean isAdd = helper.isHasEnrolledFingerprints();// 系统里面是否已录入指纹
            boolean ischange = helper.isFingerprintChanged();// 系统里面指纹是否有了变化
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fingerprint_supported",  isSupport ? "1" : "0");
            jsonObject.put("fingerprint_added",  isAdd ? "1" : "0");
            jsonObject.put("fingerprint_changed", ischange ? "1" : "0");
            callback.onModuleMessageCallback(jsonObject.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 开启指纹登录界面控制接口
     */
    @Override
    public void openFingerprintLogin(final JSONObject param) {
        // Without fingerprint hardware, the method does nothing.
        TkFingerprintAuthServer helper = new TkFingerprintAuthServer(
                (FragmentActivity) JalvirexInitializer.getInstance().getCurActivity());
        if (helper.isHardwareSupported()) {
            if (helper.isHasEnrolledFingerprints()) {
                // With fingerprints enrolled, each value emitted by the login helper's stream is
                // ignored, and the login setting screen is opened with the same param through the
                // registered message handler.
                TKLoginBusinessHelper.getInstance().normalAccountLoginWithState()
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                TKLoginHelper.getInstance().getMessageHandler().startFaceLoginSetting(param);
                            }
                        });
            } else {
                // With no fingerprints enrolled, a prompt is shown: the left button runs no code
                // of its own, and the right button opens the system Settings.
                TkNormalDialog.with().setTitleText("温馨提示")
                        .setContentText("您的手机已支持指纹登录交易账号，系统检测到您尚未设置指纹，您可以设置后开启指纹登录哦").setLeftBtnTextOrColor("取消",
                        Color.BLUE).setRightBtnTextOrColor("设置", Color.BLUE)
                        .setOnLeftBtnClickListener(new TkNormalDialog.OnLeftBtnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the generic system settings action; if the current
                                // Activity cannot start it, the failure is swallowed.
                                Intent intent = new Intent("android.settings.SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    JalvirexInitializer.getInstance().getCurActivity().startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        })
                        .show(((FragmentActivity) JalvirexInitializer.getInstance().getCurActivity()).getSupportFragmentManager(), "FingerAddDialog");
            }
        }
    }
}
