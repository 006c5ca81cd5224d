/*
 * Maps a screen's login requirement code to a check against the login library for a pair of login
 * type and account type. The boolean checkLogin only reads the current state. The callback form,
 * through ensureLogin, starts an interactive login when the pair is not logged in or when the code
 * requires a fresh login, and reports success on the main thread. The helper also sends a logout
 * module message to the sso module. It runs an auto-login that stores its outcome under loginState
 * in encrypted in-memory storage. The holder class creates a single instance on the first
 * getInstance call.
 */
package com.jalvirex.zhyt.android.utils;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginBusinessHelper;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    public static final String codeOne = "1";
    public static final String codeTwo = "2";
    public static final String codeNoLogin = "0";
    public static final String loginTypeA = "A";
    public static final String loginTypeB = "B";
    public static final String loginTypeC = "C";

    /**
     * "0" and any unknown code return true, while "4" to "6" leave the result false; a null code
     * throws NullPointerException from the string switch.
     */
    public boolean checkLogin(String loginInfo) {
        boolean isLogin = false;
        switch (loginInfo) {
            case codeNoLogin:
                isLogin = true;
                break;
            case codeOne:
                // The code does not equal the login type: code "1" checks login type "2" with
                // account type "C".
                isLogin = TKLogin.getInstance().isLogin("2", "C");
                break;
            case codeTwo:
                isLogin = TKLogin.getInstance().isLogin("1", "A");
                break;
            case "3":
                isLogin = TKLogin.getInstance().isLogin("1", "B");
                break;
            case "4":

                break;
            case "5":

                break;
            case "6":
                break;
            default:
                isLogin = true;
                break;
        }
        return isLogin;
    }

    public interface LoginCallBack {
        void onLoginSuccess();

        void onLoginTypeError();
    }

    /**
     * Unlike the boolean form, an unknown code calls onLoginTypeError. "1" to "3" log in only when
     * needed, while "4" to "6" use the same pairs and always show the login.
     */
    public void checkLogin(String loginInfo, LoginCallBack loginCallBack) {
        switch (loginInfo) {
            case codeNoLogin:
                if (loginCallBack != null)
                    loginCallBack.onLoginSuccess();
                break;
            case codeOne:
                ensureLogin(false, "2", "C", loginCallBack);
                break;
            case codeTwo:
                ensureLogin(false, "1", "A", loginCallBack);
                break;
            case "3":
                ensureLogin(false, "1", "B", loginCallBack);
                break;
            case "4":
                ensureLogin(true, "2", "C", loginCallBack);
                break;
            case "5":
                ensureLogin(true, "1", "A", loginCallBack);
                break;
            case "6":
                ensureLogin(true, "1", "B", loginCallBack);
                break;
            default:
                if (loginCallBack != null)
                    loginCallBack.onLoginTypeError();
        }
    }

    private void ensureLogin(boolean forceLogin, String loginType, String accountType, final LoginCallBack loginCallBack) {
        // forceLogin skips the state check, so the login flow starts even for a user who is
        // already logged in.
        if (forceLogin || !TKLogin.getInstance().isLogin(loginType, accountType)) {
            JSONObject params = new JSONObject();
            try {
                params.put("allow_branch", false);
                params.put("auto_allow_branch", true);
                params.put("exclude_phone_login", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // observeOn delivers success on the Android main thread and the emitted integer is
            // ignored; on error the throwable is only logged and no callback method runs.
            TKLoginBusinessHelper.getInstance().login(loginType, accountType, params).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> notifyLoginSuccess(loginCallBack, integer),
                            throwable -> LogUtil.i("LoginHelper", "login -- onError == " + throwable));
        } else {
            if (loginCallBack != null)
                loginCallBack.onLoginSuccess();
        }
    }

    /**
     * Declared to throw Exception, which the Rx consumer's accept method allows; a null callback
     * is ignored.
     */
    private static void notifyLoginSuccess(LoginCallBack loginCallBack, Integer integer) throws Exception {
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess();
        }
    }

    /**
     * Sends action 4 to the sso module with the login type, account type and account as JSON. A
     * JSONException while building them is logged, and then no message is sent.
     */
    public void startUUMSlogout(String fromModule, String loginType, String accountType, String account) {
        JSONObject param = new JSONObject();
        try {
            param.put("login_type", loginType);
            param.put("account_type", accountType);
            param.put("account", account);
            ModuleMessage message = new ModuleMessage();
            message.setMsgNo("904");//用户登出模块消息号
            message.setFromModule(fromModule);
            message.setToModule("sso");
            message.setAction(4);
            message.setParam(param.toString());
            ModuleManager.getInstance().sendModuleMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscription is not kept. loginState becomes "1" after a successful result and an empty
     * string after a failure.
     */
    public void autoLogin() {
        TKLogin.getInstance().autoLogin().subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                LogUtil.i("SsoManager", "autoLogin -- onNext == " + result);
                StorageManager.getInstance().encrySaveToMemory(
                        "loginState", "1");
            }

            @Override
            public void onFailed(NetResultErrorException errorException) {
                LogUtil.i("SsoManager", "autoLogin -- onFailed == " + errorException);
                StorageManager.getInstance().encrySaveToMemory(
                        "loginState", "");
            }
        });
    }

    private LoginHelper() {

    }

    /**
     * The Holder class is initialized on the first call, so the instance is built once and lazily
     * under the JVM's class-initialization guarantee.
     */
    public static LoginHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final LoginHelper instance = new LoginHelper();
    }


}
