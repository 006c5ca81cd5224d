/*
 * Bridges the app's module bus and the login library. It answers synchronous queries about login
 * state, turns numbered module messages into calls on the login helper's message handler, and, as
 * the library's login action, reports login, logout, switch and removal results back to the
 * requesting module or to all modules. The single instance registers itself with the module
 * manager and the login library when first requested, so messages only arrive after getInstance
 * has run once. Login success also drives the pre-page flow, which refreshes preconditions when
 * the page was shown before and records each showing per account type.
 */
package com.jalvirex.zhyt.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.login.TKLoginHelper;
import com.jalvirex.android.login.module.accountlogin.AccountLoginActivity;
import com.jalvirex.android.login.module.prepage.PrePageActivity;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.action.ITKLoginAction;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.listener.OnInterceptCallback;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.zhyt.android.manager.WebFragmentManager;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.GsonParsingUtils;
import com.jalvirex.zhyt.android.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SsoDispatcher implements IModule, ITKLoginAction {
    /**
     * Name under which the instance is registered and the only toModule value onModuleMessage
     * accepts. It is also the fromModule of every message sent from here except the 901 request
     * built in sendTradeLoginMessage.
     */
    public final static String MODULE_NAME = "sso";

    /**
     * Runs once, when the holder class is first loaded. It registers for module messages, installs
     * this object as the login library's action callback, and then touches the login helper so its
     * singleton is created up front.
     */
    private SsoDispatcher() {
        ModuleManager.getInstance().registerModule(this, MODULE_NAME);
        TKLogin.getInstance().setLoginAction(this);
        TKLoginHelper.getInstance();
    }

    /**
     * The holder idiom defers construction, and with it all registration, to the first call, and
     * JVM class initialization makes that creation happen exactly once.
     */
    public static SsoDispatcher getInstance() {
        return TKLoginMessageCenterHolder.INSTANCE;
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        int msgId = appMessage.getMsgId();
        JSONObject paramJson = appMessage.getContent();
        String loginType = "";
        String accountType = "";
        String channel = "";
        String sourceModule = appMessage.getSourceModule();
        // Content may be null, in which case the three keys stay empty strings and the queries
        // below run with them.
        if (paramJson != null) {
            loginType = paramJson.optString("login_type");
            accountType = paramJson.optString("account_type");
            channel = paramJson.optString("net_channel");
        }
        switch (msgId) {
            // Login status query: the answer is a one-element array whose object echoes the three
            // inputs and carries login_status "1" or "0".
            case 99911:
                JSONObject object = new JSONObject();
                try {
                    object.put("login_status", TKLogin.getInstance().isLogin(loginType, accountType, channel) ? "1" : "0");
                    object.put("login_type", loginType);
                    object.put("account_type", accountType);
                    object.put("net_channel", channel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray array = new JSONArray();
                array.put(object);
                return MessageManager.getInstance().buildMessageReturn(1, null, array);
            case 99912:
                // Account info is keyed by login type and account type joined together, e.g.
                // login_type "1" and account_type "A" give "1A". A null result yields an empty
                // array.
                AccountLoginInfo info = TKLogin.getInstance().getCurrentAccountLoginInfo(loginType + accountType, channel);
                JSONArray accountArray = new JSONArray();
                try {
                    if (info != null) {
                        // toJSON returns text, so it is parsed back into a JSON value to nest it
                        // as an element rather than as a quoted string.
                        accountArray.put(new JSONTokener(info.toJSON()).nextValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return MessageManager.getInstance().buildMessageReturn(1, null, accountArray);
            case 99919:
                JSONArray jsonArray = new JSONArray();
                JSONObject idAndPhone = new JSONObject();
                // Requests from the trade module always get the stored client id and phone, while
                // other modules get them only while the phone login is active.
                if ("trade".equals(sourceModule)) {
                    jsonArray.put(fillClientInfo(idAndPhone));
                } else {
                    if (TKLogin.getInstance().isPhoneLogin()) {
                        jsonArray.put(fillClientInfo(idAndPhone));
                    } else {
                        try {
                            // With org.json, put with a null value removes the key, so this branch
                            // adds an object with neither field.
                            idAndPhone.put("client_id", null);
                            idAndPhone.put("activePhone", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(idAndPhone);
                    }
                }
                return MessageManager.getInstance().buildMessageReturn(1, null, jsonArray);
        }
        // Any other id is not handled here and gets null.
        return null;
    }

    /**
     * Writes the cornerstone record's client id and mobile into the given object and returns that
     * same object.
     */
    private JSONObject fillClientInfo(JSONObject idAndPhone) {
        CornerstoneInfo cornerstoneInfo = TKLoginManager.getInstance().getCornerstoneInfo();
        try {
            idAndPhone.put("client_id", cornerstoneInfo.getClient_id());
            idAndPhone.put("activePhone", cornerstoneInfo.getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idAndPhone;
    }

    @Override
    public void onModuleMessage(final ModuleMessage moduleMessage) {
        final String param = moduleMessage.getParam(); // json格式的字符串
        String msgNo = moduleMessage.getMsgNo();
        // Only messages addressed to this module and carrying a message number go further; others
        // are logged and dropped.
        if (!SsoDispatcher.MODULE_NAME.equals(moduleMessage.getToModule())) {
            Log.d("targetModule不为" + SsoDispatcher.MODULE_NAME + "，登录模块不予处理此消息，msgNo为：" + moduleMessage.getMsgNo());
            return;
        }
        if (TextUtils.isEmpty(msgNo)) {
            Log.d("moduleMessaged的msgNo为空");
            return;
        }

        JSONObject paramJson;
        // Unparsable or missing params fall back to an empty object, so the handlers below see
        // absent keys rather than an exception.
        try {
            paramJson = new JSONObject(param);
        } catch (Exception e) {
            e.printStackTrace();
            paramJson = new JSONObject();
        }
        switch (msgNo) {
            /*调起某一类型的账户登录*/
            case "901":
                TKLoginHelper.getInstance().getMessageHandler().triggerLogin(moduleMessage.getFromModule(), paramJson);
                break;
            /*调起某一类型的账户登出*/
            case "904":
                TKLoginHelper.getInstance().getMessageHandler().triggerLogout(paramJson);
                break;
            /*发送登录信息给模块*/
            case "907":
                // 907 does not use the parsed params; sendTradeLoginMessage re-reads the raw param
                // for account_type.
                sendTradeLoginMessage(moduleMessage);
                break;
            /*按账户类型检查并展示前置页*/
            case "908": {
                String accountType = paramJson.optString("account_type");
                // Without an account_type the request is ignored.
                if (!TextUtils.isEmpty(accountType)) {
                    checkPrePageThenLogin(accountType);
                }
                break;
            }
            /*查询类型登陆信息*/
            case "911":
                // Query handlers receive the message's callback to deliver their answer, and that
                // callback may be null.
                TKLoginHelper.getInstance().getMessageHandler().getLoginStatus(moduleMessage.getModuleCallback(), paramJson);
                break;
            /*查询当前登陆账号信息*/
            case "912":
                TKLoginHelper.getInstance().getMessageHandler().getAccountInfo(moduleMessage.getModuleCallback(), paramJson);
                break;
            /*查询基金用户信息*/
            case "913":
                TKLoginHelper.getInstance().getMessageHandler().getUserInfo(moduleMessage.getModuleCallback(), paramJson);
                break;
            /*设置或者修改交易密码接口*/
            case "914":
                TKLoginHelper.getInstance().getMessageHandler().openSetOrModifyPassword(paramJson);
                break;
            /*账户管理接口*/
            case "915":
                TKLoginHelper.getInstance().getMessageHandler().openAccountManager(paramJson);
                break;
            case "916":
                TKLoginHelper.getInstance().getMessageHandler().openAccountSwitch(moduleMessage.getFromModule(), paramJson);
                break;
            case "919":
                TKLoginHelper.getInstance().getMessageHandler().getActiveInfo(moduleMessage.getModuleCallback(), paramJson);
                break;
            /*修改用户信息接口*/
            case "920":
                if (!TextUtils.isEmpty(param)) {
                    // The raw param string, not the parsed object, is converted to a map for the
                    // request, and an empty param skips the call.
                    HashMap map = (HashMap) GsonParsingUtils.getJsonToMap(param);
                    TKLogin.getInstance().getRepository().modifyUserInfo(map)
                            .subscribe(new SSODisposableSubscriber<JSONObject>() {
                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    //此处使用Callback接口回调
                                    ModuleCallback moduleCallback = moduleMessage.getModuleCallback();
                                    // The response reaches the caller only through its callback;
                                    // without one it is dropped, and a failed request produces no
                                    // callback.
                                    if (moduleCallback != null) {
                                        try {
                                            moduleCallback.onModuleMessageCallback(jsonObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(NetResultErrorException e) {

                                }
                            });
                }
                break;
            /* 开启人脸登陆*/
            case "980":
                TKLoginHelper.getInstance().getMessageHandler().startFaceLoginSetting(paramJson);
                break;
            /*提供外部一个打开跳转页面的消息*/
            case "950":
                // toPage defaults to empty and param may be null, and openPage does nothing in
                // either case.
                String toPage = paramJson.optString("toPage","");
                JSONObject pageParam = paramJson.optJSONObject("param");
                openPage(toPage,pageParam);
                break;
            default:
                break;
        }
    }

    private void openPage(String toPage, JSONObject param) {
        // Only "userProtocol" is recognised. It opens one of four protocol pages in the current
        // activity, chosen by param.type "1" to "4".
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        switch (toPage){
            case "userProtocol":
                try {
                    // getString throws when type is missing, and a null param throws too; both
                    // land in the catch, so nothing opens. Any type other than "1" to "4" also
                    // opens nothing.
                    String type = param.getString("type");
                    if(TextUtils.isEmpty(type)){
                        return;
                    }
                    if("1".equals(type)){ // 用户注册协议
                        WebFragmentManager.getInstance().openH5(activity,UrlUtils.getUserRegisterProtocolUrl(),"示例应用用户协议");
                    }else if("2".equals(type)){ // 用户注销协议
                        WebFragmentManager.getInstance().openH5(activity,UrlUtils.getUserCancelProtocolUrl(),"示例应用注销协议");
                    }else if("3".equals(type)){ // 服务协议
                        WebFragmentManager.getInstance().openH5(activity,UrlUtils.getUserSeverProtocolUrl(),"示例应用服务协议");
                    }else if("4".equals(type)){
                        WebFragmentManager.getInstance().openH5(activity,UrlUtils.getUserPrivacyProtocolUrl(),"示例应用隐私协议");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 已展示过前置页时先刷新前置条件，再按需展示前置页
     *
     * @param accountType
     */
    private void checkPrePageThenLogin(String accountType) {
        // A pre-page already shown for this type has its conditions refreshed first and is then
        // decided again; on failure nothing is shown.
        if (TKLogin.getInstance().hasShowPrePage(accountType)) {
            TKLogin.getInstance().refreshPreCondition(accountType)
                    .subscribe(new SSODisposableSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            showPrePage(accountType);
                        }

                        @Override
                        public void onFailed(NetResultErrorException e) {

                        }
                    });
        } else {
            // First time for this type, so the decision is made straight away.
            showPrePage(accountType);
        }
    }

    /**
     * 展示活动页面
     *
     * @param accountType
     */
    private void showPrePage(String accountType) {
        // The library decides whether the page is due. When it is, the page opens and the type is
        // marked as shown, which sends later checks through the refresh branch.
        if (TKLogin.getInstance().shouldShowPrePage(accountType)) {
            Context context = JalvirexInitializer.getInstance().getContext();
            Intent intent = new Intent(context, PrePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("account_type", accountType);
            intent.putExtras(bundle);
            // The context may not be an Activity, and Android requires NEW_TASK to start an
            // activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            TKLoginManager.getInstance().saveHasShowPreCondition(accountType);
        }
    }

    /**
     * 以交易模块身份向登录模块发送登录消息
     */
    private void sendTradeLoginMessage(ModuleMessage incomingMessage) {
        // Defaults to login type "1" and account type "A" unless the library's current login
        // parameters came from tradeDispatcher, in which case all four values are reused.
        LoginParam loginParam = TKLogin.getInstance().getLoginParam();
        String loginType = "1";
        String accountType = "A";
        String account = "";
        String param = "";
        if ("tradeDispatcher".equals(loginParam.getModuleName())) {
            loginType = loginParam.getLogin_type();
            accountType = loginParam.getAccount_type();
            account = loginParam.getAccount();
            param = loginParam.getParam();
        }
        String incomingParam = incomingMessage.getParam();
        // A non-empty account_type in the incoming message wins over both sources. For example,
        // incoming {"account_type":"B"} with non-trade login params gives login_type "1",
        // account_type "B" and account "".
        if (!TextUtils.isEmpty(incomingParam)) {
            try {
                JSONObject incomingJson = new JSONObject(incomingParam);
                String msgAccountType = incomingJson.optString("account_type");
                if (!TextUtils.isEmpty(msgAccountType)) {
                    accountType = msgAccountType;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ModuleMessage moduleMessage = new ModuleMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_type", loginType);
            jsonObject.put("account_type", accountType);
            jsonObject.put("account", account);
            jsonObject.put("param", param);
            jsonObject.put("allow_branch", true);
            jsonObject.put("exclude_phone_login", true);
            jsonObject.put("auto_allow_branch", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is posted back to this same module as a 901 from tradeDispatcher, so it
        // reaches onModuleMessage and then triggerLogin like an external request.
        moduleMessage.setFromModule("tradeDispatcher");
        moduleMessage.setToModule(SsoDispatcher.MODULE_NAME);
        moduleMessage.setParam(jsonObject.toString());
        moduleMessage.setAction(4);
        moduleMessage.setMsgNo("901");
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    @Override
    public void onAccountLoginSuccess(String fromMessage, JSONObject param) {
        // Replies 903 to the module named in fromMessage before starting the pre-page check for
        // the logged-in account type.
        sendMessageToModule(fromMessage,"903",param.toString());
        String accountType = param.optString("account_type");
        // The check is posted to the framework handler with a 10 ms delay instead of running
        // inline.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPrePageThenLogin(accountType);
            }
        }, 10);
        TKLogin.getInstance().getCurrentAccountLoginInfo("1A", "trade");
    }

    @Override
    public boolean onOtherChannelLoginSuccessInterceptor(String channel, String account_type, JSONObject param, OnInterceptCallback callback) {
        // Never intercepts; returns false for every channel.
        return false;
    }

    @Override
    public void onPhoneLoginSuccess(String fromMessage, JSONObject param) {
        // The operator station is computed and set on both option objects before the 902 reply is
        // sent.
        String opStation = CommonUtils.getOpstation(JalvirexInitializer.getInstance().getContext());
        TKLogin.getInstance().getOptions().getTradeOption().setOpStation(opStation);
        TKLogin.getInstance().getOptions().setOpStation(opStation);
        sendMessageToModule(fromMessage,"902",param.toString());
    }

    @Override
    public void onLogoutSuccess(String fromMessage, JSONObject param) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        // A login screen still in front is closed before 905 goes to the caller.
        if (activity instanceof AccountLoginActivity) {
            activity.finish();
        }
        sendMessageToModule(fromMessage,"905",param.toString());
    }

    @Override
    public void onOtherChannelLoginSuccess(String sourceModulName, String requestMsgNo, JSONObject param) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        // Only logins from the trade module are acted on: a toast is shown, the current
        // multiple-account login type is saved under curr_type, and a 909 is broadcast to all
        // modules via "*".
        if("trade".equals(sourceModulName)){
            Toast.makeText(activity,"登录成功",Toast.LENGTH_SHORT).show();
            String type = TKLogin.getInstance().getCurrentMultipleAccountLoginType();
            MemoryStorage storage = new MemoryStorage();
            storage.saveData("curr_type",type);
            ModuleMessage message = new ModuleMessage();
            message.setAction(4);
            message.setFromModule(SsoDispatcher.MODULE_NAME);
            message.setToModule("*");
            message.setMsgNo("909");
            message.setParam(param.toString());
            ModuleManager.getInstance().sendModuleMessage(message);
        }
    }

    @Override
    public void onSwitchAccountSuccess(String channel, JSONObject param) {
        // The message number follows the new account's net_channel in param, not the channel
        // argument: "trade" gives 917, and anything else, including a missing key, gives 918.
        String newChannel = param.optString("net_channel");
        String msgNo;
        if("trade".equals(newChannel)){ // 切换账号是股票账号
            msgNo = "917";
        }else{
            msgNo = "918";
        }
        ModuleMessage message = new ModuleMessage();
        message.setAction(4);
        message.setFromModule(SsoDispatcher.MODULE_NAME);
        message.setToModule("*");
        message.setParam(param.toString());
        message.setMsgNo(msgNo);
        ModuleManager.getInstance().sendModuleMessage(message);
        Log.d("切换账号成功：" +"channel:"+newChannel+ ",params:" + param.toString());
    }

    @Override
    public void onRemoveAccountSuccess(String fromMessage, JSONObject param) {
        // Removal is reported with 905, the same number used for logout.
        sendMessageToModule(fromMessage,"905",param.toString());
    }

    /**
     * Sends a reply from this module to the module named fromMessage, with action 4 like every
     * message built here.
     */
    private void sendMessageToModule(String fromMessage,String msgNo,String param){
        ModuleMessage message = new ModuleMessage();
        message.setFromModule(SsoDispatcher.MODULE_NAME);
        message.setMsgNo(msgNo);
        message.setAction(4);
        message.setToModule(fromMessage);
        message.setParam(param);
        ModuleManager.getInstance().sendModuleMessage(message);
    }

    /**
     * True only for a login of type "1" in channel "trade" with the given account type.
     */
    private boolean isLoggedIn(String accountType) {
        if (TKLogin.getInstance().isLogin("1", accountType, "trade")) {
            return true;
        }
        return false;
    }

    private static class TKLoginMessageCenterHolder {
        private final static SsoDispatcher INSTANCE = new SsoDispatcher();
    }
}
