/*
 * Default login service that reacts to each stage of phone, token and trade login by writing
 * results into the login managers, storage and flag registry. Phone login first runs
 * doBeforPhoneLogin to record the number and cornerstone info, then doAfterPhoneLogin to decide
 * whether login finishes now. doAfterCreateToken later adds token and VIP data to that same
 * cornerstone record, so it depends on the earlier step having set one. Trade login results are
 * unpacked from the first element of a results array and saved as account records, either once or
 * once per business type when multiple trade login is on. A screen receiver registered at
 * construction pauses and resumes token checks.
 */
package com.jalvirex.android.loginlib.data.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.loginlib.Constant;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.TKLoginSettingManager;
import com.jalvirex.android.loginlib.VipInfoManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.loginlib.data.bean.AccountInfoBean;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;
import com.jalvirex.android.loginlib.data.bean.UserStrategies;
import com.jalvirex.android.loginlib.data.bean.UserVipInfoBean;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;
import com.jalvirex.android.loginlib.data.database.SSOAccountDAO;
import com.jalvirex.android.loginlib.extra.trade.LoginTradeManager;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.helper.MemberStatusHelper;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.sim.SimCardPhoneNumUtil;
import com.jalvirex.framework.support.sim.SimCardUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 默认实现
 */
public class StandardLoginServiceImpl implements ILoginService {
    /**
     * Holds the most recent SMS log id for each mobile number, in memory and for this instance
     * only. A later check for the same number replaces the earlier id.
     */
    private HashMap<String, String> smsLogIds = new HashMap<>();

    /**
     * Stops the periodic token check when the screen goes off and restarts it on the next
     * screen-on.
     */
    class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * The value is -1 before any event, 0 after screen off, and 1 after a resume. The resume
         * runs only from state 0, so a screen-on with no preceding screen-off, or a second
         * screen-on, does nothing.
         */
        private int screenState = -1;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //屏幕灭屏时，关闭检查
                TKLogin.getInstance().getRepository().cancelCheckTokenValid();
                screenState = 0;
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (screenState == 0) {
                    TKLogin.getInstance().getRepository().refreshCheckTokenValid();
                    screenState = 1;
                }
            }

        }
    }

    public StandardLoginServiceImpl() {
        IntentFilter mScreenStatusFilter = new IntentFilter();
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Each constructed instance registers its own receiver on the application context.
        JalvirexInitializer.getInstance().getContext().registerReceiver(new ScreenBroadcastReceiver(), mScreenStatusFilter);
    }

    @Override
    public void doBeforPhoneLogin(String phoneNum, String clientId, boolean canSetPwd) {
        //添加登录成功的标记
        LoginFlags.addFlag(1);
        //记录手机号记录进缓存
        new DatabaseStorage(JalvirexInitializer.getInstance().getContext()).saveData("activePhone", phoneNum);
        // The current key and the history key receive the same number.
        new DatabaseStorage(JalvirexInitializer.getInstance().getContext()).saveData("activeHistoryPhone", phoneNum);
        SimCardPhoneNumUtil.optSimCardId(phoneNum);
        //保存卡号
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "activePhoneCardInfo", SimCardUtil.getCurrentSimCardId());

        //设置基石信息
        CornerstoneInfo cornerstoneInfo = new CornerstoneInfo();
        // The cornerstone record built here is the one that later steps read back through
        // TKLoginManager, for example doAfterCreateToken and the cache row in saveAccountLogin.
        cornerstoneInfo.setClient_id(clientId);
        cornerstoneInfo.setMobile(phoneNum);
        cornerstoneInfo.setCan_set_pwd(canSetPwd);//保存是否可设置密码标记
        TKLoginManager.getInstance().setCornerstoneInfo(cornerstoneInfo);
        // Clears any social info left over from an earlier login.
        TKLoginManager.getInstance().setSocialInfo(null);
        // Written to disk under the same key that doAfterCreateToken later rewrites once the token
        // fields are added.
        StorageManager.getInstance().encrySaveToDisk("login_cornerstone_info", cornerstoneInfo.toJSON());
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");

    }

    @Override
    public void doAfterPhoneLogin(String phoneNum, boolean canApplySetPassword, boolean canSetPwd) {
        //跳转下一步，输入或设置密码页面
        TKLogin.getInstance().nextJump(1);
        //判断登录或设置密码的开关是否开启
        String itemConfigValue = TKLoginConfigManager.getInstance().getItemConfigValue("phoneLoginMode");
        // Login completes here when any of four conditions holds: applying to set a password is
        // not allowed, the account cannot set one, phoneLoginMode is "2", or jumpSetPassword
        // returns false. jumpSetPassword is only called when the first three checks all fail. For
        // example, true, true, mode "1" and jumpSetPassword true start neither the token timer nor
        // the success callback here.
        if (!canApplySetPassword || !canSetPwd || "2".equals(itemConfigValue) || !TKLogin.getInstance().jumpSetPassword()) {
            //检查token有效性定时器开始
            TKLogin.getInstance().getRepository().refreshCheckTokenValid();
            //回调登录完成，关闭登录页面
            TKLogin.getInstance().onPhoneLoginSuccess(phoneNum);
        }
    }

    @Override
    public void doAfterCreateToken(JSONObject jsonObject) {
        //解析Token返回结果，保存数据
        String encrypt_data = jsonObject.optString("encrypt_data");
        // optString returns "" for a missing key, so an absent field overwrites the earlier value
        // with an empty string.
        String access_token = jsonObject.optString("access_token");
        // Needs the cornerstone record set during phone login; if getCornerstoneInfo returned
        // null, this line would throw a NullPointerException.
        TKLoginManager.getInstance().getCornerstoneInfo().setEncrypt_data(encrypt_data);
        TKLoginManager.getInstance().getCornerstoneInfo().setAccess_token(access_token);
        StorageManager.getInstance().encrySaveToDisk("login_cornerstone_info", TKLoginManager.getInstance().getCornerstoneInfo().toJSON());

        //以temp_token_前缀开头的字段存储在内存中，方便别的模块取用
        Iterator<String> keys = jsonObject.keys();
        // Copies each key starting with temp_token_, with its string value, into a new
        // MemoryStorage; all other keys are left out.
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith("temp_token_")) {
                new MemoryStorage().saveData(key, jsonObject.optString(key));
            }
        }
        // The VIP update runs last, after the cornerstone record has been saved.
        updateVipInfo(jsonObject);
    }

    /**
     * 更新VIP信息与付费状态
     */
    private void updateVipInfo(JSONObject jsonObject){
        // Changes the beans held by VipInfoManager in place, so every other holder of these
        // objects sees the new values.
        UserVipInfoBean mUserVipInfoBean = VipInfoManager.getInstance().getUserVipInfoBean();
        UserStrategies mUserStrategiesBean = VipInfoManager.getInstance().getUserStrategies();
        // 获得返回的最新的权限值
        mUserVipInfoBean.setS1(jsonObject.optString("s1"));
        mUserVipInfoBean.setS2(jsonObject.optString("s2"));
        mUserVipInfoBean.setS3(jsonObject.optString("s3"));
        mUserVipInfoBean.setS4(jsonObject.optString("s4"));
        mUserVipInfoBean.setS5(jsonObject.optString("s5"));
        mUserVipInfoBean.setS6(jsonObject.optString("s6"));
        mUserVipInfoBean.setS7(jsonObject.optString("s7"));
        mUserVipInfoBean.setS8(jsonObject.optString("s8"));
        mUserVipInfoBean.setS9(jsonObject.optString("s9"));
        mUserVipInfoBean.setS10(jsonObject.optString("s10"));
        mUserVipInfoBean.setS11(jsonObject.optString("s11"));
        mUserVipInfoBean.setS12(jsonObject.optString("s12"));
        mUserVipInfoBean.setToken(jsonObject.optString("token"));
        // 保存token值
        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "real_token", jsonObject.optString("token"));
        // 获得返回的最新的VIP状态
        mUserVipInfoBean.setTryVipDay(jsonObject.optString("tryVipDay"));
        mUserVipInfoBean.setVip(jsonObject.optString("vip"));
        mUserVipInfoBean.setVipTry(jsonObject.optString("vipTry"));
        mUserVipInfoBean.setDisableVipTry(jsonObject.optString("disableVipTry"));
        mUserVipInfoBean.setUserId(jsonObject.optString("userId"));
        mUserStrategiesBean.setStrategies(jsonObject.optString("strategies"));
        MemberStatusHelper.RootOpeningModule(mUserVipInfoBean);
        // The VIP callback fires after the module update. The finish callback fires only when it
        // is set and LoginConstant.isLoggedIn is true; otherwise nothing further happens.
        if (mUserVipInfoBean.getVipInfoCallback() != null) {
            mUserVipInfoBean.getVipInfoCallback().onGetVipInfo(mUserVipInfoBean);
        }
        if (mUserVipInfoBean.getLoginFinishCallback() != null) {
            if (LoginConstant.isLoggedIn) {
                mUserVipInfoBean.getLoginFinishCallback().onFinishActivityJump();
            }
        }
    }

    @Override
    public void doAfterCheckSms(String mobile, String sms_logId) {
        // Replaces any earlier id stored for the same mobile.
        smsLogIds.put(mobile, sms_logId);
    }

    @Override
    public String getLastSmsLogId(String mobile) {
        // Returns null when no id is stored for the mobile.
        return smsLogIds.get(mobile);
    }

    @Override
    public void releaseLastSmsLogId(String mobile) {
        if (smsLogIds.containsKey(mobile)) {
            smsLogIds.remove(mobile);
        }
    }

    @Override
    public boolean compatibleHttpEnable() {
        String itemConfigValue = TKLoginConfigManager.getInstance().getItemConfigValue("compatibleHttpEnable");
        // Only the exact lowercase string "true" enables it; a missing value or "TRUE" gives
        // false.
        return "true".equals(itemConfigValue);
    }

    @Override
    public void doOnSSOLoginSuccess(JSONObject jsonObject, JSONObject tradeLoginBean, String acctType, String acctValue, String pwd, boolean isQuick) throws NetResultErrorException {
        try {
            // With multiple trade login on, the first results entry of jsonObject decides which
            // accounts are saved. Every save uses tradeLoginBean as its data and differs only in
            // acctType.
            if ("true".equals(TKLogin.getInstance().getOptions().getTradeOption().getMultipleTradeLoginFlag())) {
                //打开了多账户登录
                JSONObject MultipleAcctJson = extractFirstResult(jsonObject);//新扩展字段
                // Each key that is present saves tradeLoginBean once under the first configured
                // type of that business, falling back to "201" here when that first entry is null.
                if (MultipleAcctJson.has("trade_login")) {
                    //说明有股票信息这里取股票的accttype吧
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> fundAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getFundAcctTypes();
                    // get(0) throws on an empty list, and that exception falls into the catch
                    // below.
                    PageOptions.AcctTypeOption.AcctTypeInfo fundAcctType = fundAcctTypes.get(0);
                    //股票
                    acctType = fundAcctType == null ? "201" : fundAcctType.getAcctType();
                    saveMultipleAccountLogin(tradeLoginBean, acctType, acctValue, pwd, isQuick);

                }
                if (MultipleAcctJson.has("margin_login")) {
                    //说明有信用信息这里取信用的account_type吧
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> creditAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getCreditAcctTypes();
                    PageOptions.AcctTypeOption.AcctTypeInfo creditAcctType = creditAcctTypes.get(0);
                    //信用
                    acctType = creditAcctType == null ? "202" : creditAcctType.getAcctType();
                    saveMultipleAccountLogin(tradeLoginBean, acctType, acctValue, pwd, isQuick);

                }
                if (MultipleAcctJson.has("option_login")) {
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> optionAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getOptionAcctTypes();
                    //期权
                    PageOptions.AcctTypeOption.AcctTypeInfo optionAcctType = optionAcctTypes.get(0);
                    acctType = optionAcctType == null ? "204" : optionAcctType.getAcctType();
                    saveMultipleAccountLogin(tradeLoginBean, acctType, acctValue, pwd, isQuick);

                }
            } else {
                // Without the flag, the caller's acctType is used unchanged.
                saveMultipleAccountLogin(tradeLoginBean, acctType, acctValue, pwd, isQuick);
            }



        } catch (Exception e) {
            // Any failure, including a throw from extractFirstResult, leads to one more save with
            // acctType as it was last assigned. Example: trade_login saves under "201", then the
            // margin save throws after acctType became "202", so the retry uses "202". If the
            // retry fails too, its NetResultErrorException leaves the method.
            e.printStackTrace();
            //失败时以最后使用的账户类型重试一次
            saveMultipleAccountLogin(tradeLoginBean, acctType, acctValue, pwd, isQuick);
        }

    }

    @Override
    public void doOnTradeLoginSuccessNew(JSONObject jsonObject, String acctType, String acctValue, String pwd) throws NetResultErrorException {
        // With the flag on, the response goes through the per-business split; otherwise it is
        // saved directly as a single account. Both paths pass a null tradeLoginBean with isQuick
        // false, and saveAccountLogin reads tradeLoginBean only when isQuick is true.
        if ("true".equals(TKLogin.getInstance().getOptions().getTradeOption().getMultipleTradeLoginFlag())) {
            doOnTradeLoginSuccess(jsonObject, null, acctType, acctValue, pwd, false);
        } else {
            saveAccountLogin(jsonObject, null, acctType, acctValue, pwd, false);
        }
    }

    @Override
    public void doOnTradeLoginSuccess(JSONObject jsonObject, JSONObject tradeLoginBean, String acctType, String acctValue, String pwd, boolean isQuick) {
        try {
            if ("true".equals(TKLogin.getInstance().getOptions().getTradeOption().getMultipleTradeLoginFlag())) {
                //打开了多账户登录
                JSONObject MultipleAcctJson = extractFirstResult(jsonObject);//新扩展字段
                if (MultipleAcctJson != null)
                    TKLoginManager.getInstance().setCurrentMultipleResults(MultipleAcctJson.toString());
                //信用，股票，期权三大业务分别设置权限
                try {
                    // All three keys are optional and each is guarded by has(). A JSONException
                    // skips the remaining fields but not the account saves below.
                    if (MultipleAcctJson.has("clientRight_flag")) {
                        String clientRightFlag = MultipleAcctJson.getString("clientRight_flag");
                        TKLoginManager.getInstance().setCurrentMultipleClientRightFlag(clientRightFlag);

                    }
                    if (MultipleAcctJson.has("acct_type_main")) {
                        String acct_type_main = MultipleAcctJson.getString("acct_type_main");
                        TKLoginManager.getInstance().setCurrentMultipleAccountLoginType(acct_type_main);

                    }
                    if (MultipleAcctJson.has("acct_type_list")) {
                        String acct_type_list = MultipleAcctJson.getString("acct_type_list");
                        TKLoginManager.getInstance().setCurrentMultipleAccountTypeList(acct_type_list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each business entry is itself a JSON string. Its key names are rewritten so
                // saveAccountLogin can read it as a standard result, e.g.
                // {"err_no":0,"DataSet":[...]} becomes {"error_no":0,"results":[...]}. This is
                // plain text replacement, so the substrings change wherever they appear, values
                // included.
                if (MultipleAcctJson.has("trade_login")) {
                    //说明有股票信息这里取股票的acctType吧
                    String tempString = MultipleAcctJson.optString("trade_login");

                    tempString = tempString.replace("err_no", "error_no")
                            .replace("err_msg", "error_info")
                            .replace("DataSet", "results");
                    // A NetResultErrorException or JSONException in one business is printed and
                    // does not stop the next business from saving.
                    try {
                        JSONObject tradeJson = new JSONObject(tempString);
                        List<PageOptions.AcctTypeOption.AcctTypeInfo> fundAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getFundAcctTypes();
                        PageOptions.AcctTypeOption.AcctTypeInfo fundAcctType = fundAcctTypes.get(0);
                        //股票
                        saveAccountLogin(tradeJson, tradeLoginBean, fundAcctType == null ? "201" : fundAcctType.getAcctType(), acctValue, pwd, isQuick);
                    } catch (NetResultErrorException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (MultipleAcctJson.has("margin_login")) {
                    //说明有信用信息这里取信用的account_type吧
                    String tempString = MultipleAcctJson.optString("margin_login");

                    tempString = tempString.replace("err_no", "error_no")
                            .replace("err_msg", "error_info")
                            .replace("DataSet", "results");
                    try {
                        JSONObject marginJson = new JSONObject(tempString);
                        List<PageOptions.AcctTypeOption.AcctTypeInfo> creditAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getCreditAcctTypes();
                        PageOptions.AcctTypeOption.AcctTypeInfo creditAcctType = creditAcctTypes.get(0);
                        //信用
                        saveAccountLogin(marginJson, tradeLoginBean, creditAcctType == null ? "202" : creditAcctType.getAcctType(), acctValue, pwd, isQuick);
                    } catch (NetResultErrorException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (MultipleAcctJson.has("option_login")) {
                    String tempString = MultipleAcctJson.optString("option_login");

                    tempString = tempString.replace("err_no", "error_no")
                            .replace("err_msg", "error_info")
                            .replace("DataSet", "results");
                    try {
                        JSONObject optionJson = new JSONObject(tempString);
                        List<PageOptions.AcctTypeOption.AcctTypeInfo> optionAcctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getOptionAcctTypes();
                        //期权
                        PageOptions.AcctTypeOption.AcctTypeInfo optionAcctType = optionAcctTypes.get(0);
                        saveAccountLogin(optionJson, tradeLoginBean, optionAcctType == null ? "204" : optionAcctType.getAcctType(), acctValue, pwd, isQuick);
                    } catch (NetResultErrorException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                // Single-account mode saves the response directly under the caller's acctType.
                saveAccountLogin(jsonObject, tradeLoginBean, acctType, acctValue, pwd, isQuick);
            }

        } catch (NetResultErrorException e) {
            // The error is printed and not rethrown, unlike in doOnSSOLoginSuccess.
            e.printStackTrace();
        }

    }

    /**
     * 保存交易登录信息
     *
     * @throws NetResultErrorException 结果集为空或解析失败时抛出
     */
    private void saveAccountLogin(JSONObject jsonObject, JSONObject tradeLoginBean, String acctType, String acctValue, String pwd, boolean isQuick) throws NetResultErrorException {
        // Throws -1024002 for a missing or empty results array. If JsonParseUtil yields null, the
        // method throws -1024005 below instead.
        JSONObject jsonAccount = extractFirstResult(jsonObject);
        AccountInfoBean nestLoginBean = null;
        if (jsonAccount != null) {
            nestLoginBean = JsonParseUtil.parseJsonToObject(jsonAccount, AccountInfoBean.class);
        }
        if (nestLoginBean == null) {
            throw new NetResultErrorException("交易登录结果集为空", -1024005);
        }

        // userType is "1" plus the group code mapped from acctType. If the map gives "A", the
        // result is "1A", which adds flag 65536 and, for quick logins, flag 256. An unmapped
        // acctType gives "1null", which adds no flag.
        String userType = "1" + Constant.CODE_GROUP_MAP.get(acctType);
        //添加总账户状态标记
        addExtendedFlag(userType);
        if (isQuick) {
            //添加基本的登录成功状态标记
            addBasicFlag(userType);
        }
        AccountLoginInfo accountLoginInfo = new AccountLoginInfo();
        accountLoginInfo.setClient_name(nestLoginBean.getClient_name());
        accountLoginInfo.setCust_code(nestLoginBean.getCust_code());
        accountLoginInfo.setBranch_no(nestLoginBean.getBranch_no());
        accountLoginInfo.setFund_account(nestLoginBean.getFund_account());
        accountLoginInfo.setSession_id(nestLoginBean.getSession_id());
        accountLoginInfo.setAcct_type(acctType);
        accountLoginInfo.setAcct_value(acctValue);
        accountLoginInfo.setPassword(pwd);
        accountLoginInfo.setResults(jsonObject.toString());

        // Set as the current account and also added to the trade manager's collection under
        // userType.
        LoginTradeManager.getInstance().setAccountInfo(accountLoginInfo, userType);
        LoginTradeManager.getInstance().addAccountInfo(accountLoginInfo, userType);

        //保存账号信息副本
        if (isQuick) {
            //曾经登录过的
            AccountLoginInfo accountLoginInfoHistory = null;
            Parcel pa = null;
            // Writing and reading back through a Parcel yields a distinct object, so changing the
            // copy's results leaves the trade manager's record unchanged.
            try {
                pa = Parcel.obtain();
                pa.writeParcelable(accountLoginInfo, 0);
                pa.setDataPosition(0);
                accountLoginInfoHistory = pa.readParcelable(accountLoginInfo.getClass().getClassLoader());
            } finally {
                if (pa != null) {
                    pa.recycle();
                }
            }
            accountLoginInfoHistory.setResults(tradeLoginBean.toString());
            TKLoginManager.getInstance().setAccountInfo(accountLoginInfoHistory, userType);
            TKLoginManager.getInstance().addLoginAccountInfo(accountLoginInfoHistory, userType);
        }

        AccountCacheBean cacheBean = new AccountCacheBean();
        cacheBean.setUserType(userType);
        cacheBean.setAcctType(acctType);
        cacheBean.setAcctValue(acctValue);
        cacheBean.setClientName(nestLoginBean.getClient_name());
        // The cache row takes the client id from the cornerstone record, so that record must
        // exist.
        cacheBean.setClientId(TKLoginManager.getInstance().getCornerstoneInfo().getClient_id());

        // With remember-account off, any stored row for this account is deleted instead of saved.
        if (TKLoginSettingManager.getInstance().isRememberAccount()) {
            SSOAccountDAO.getInstance().insertAndUpdateData(cacheBean);
        } else {
            SSOAccountDAO.getInstance().deleteData(cacheBean);
        }
    }

    /**
     * Works like saveAccountLogin but adds no extended flag, makes no parcel copy and writes no
     * cache row. It stores the record only in TKLoginManager, as both the current and an added
     * account, with results set to the given jsonObject.
     */
    private void saveMultipleAccountLogin(JSONObject jsonObject, String acctType, String acctValue, String pwd, boolean isQuick) throws NetResultErrorException {
        JSONObject jsonAccount = extractFirstResult(jsonObject);
        AccountInfoBean nestLoginBean = null;
        if (jsonAccount != null) {
            nestLoginBean = JsonParseUtil.parseJsonToObject(jsonAccount, AccountInfoBean.class);
        }
        if (nestLoginBean == null) {
            throw new NetResultErrorException("统一账户登录结果集为空", -1024005);
        }

        String userType = "1" + Constant.CODE_GROUP_MAP.get(acctType);
        if (isQuick) {
            //添加基本的登录成功状态标记
            addBasicFlag(userType);
        }
        AccountLoginInfo accountLoginInfo = new AccountLoginInfo();
        accountLoginInfo.setClient_name(nestLoginBean.getClient_name());
        accountLoginInfo.setCust_code(nestLoginBean.getCust_code());
        accountLoginInfo.setBranch_no(nestLoginBean.getBranch_no());
        accountLoginInfo.setFund_account(nestLoginBean.getFund_account());
        accountLoginInfo.setSession_id(nestLoginBean.getSession_id());
        accountLoginInfo.setAcct_type(acctType);
        accountLoginInfo.setAcct_value(acctValue);
        accountLoginInfo.setPassword(pwd);
        accountLoginInfo.setResults(jsonObject.toString());
        TKLoginManager.getInstance().setAccountInfo(accountLoginInfo, userType);
        TKLoginManager.getInstance().addLoginAccountInfo(accountLoginInfo, userType);

    }

    /**
     * Changes only the in-memory record; the disk copy under login_cornerstone_info is not
     * rewritten here.
     */
    @Override
    public void updateSetPasswordStatus(boolean can_set_pwd) {
        //更新基石账户信息中是否可设置密码标志。
        TKLoginManager.getInstance().getCornerstoneInfo().setCan_set_pwd(can_set_pwd);

    }

    @Override
    public void saveMobileUserInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A null jsonObject is ignored. An absent or empty mobile is filled from the
            // cornerstone record, which changes the caller's object before it is stored as social
            // info.
            if (jsonObject.optString("mobile") == null || "".equals(jsonObject.optString("mobile"))) {
                try {
                    jsonObject.put("mobile", TKLoginManager.getInstance().getCornerstoneInfo().getMobile());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            TKLoginManager.getInstance().setSocialInfo(jsonObject);
        }
    }

    @Override
    public void loginOnOtherDevice(String errorInfo) {
        // The work is posted to the framework handler, so it runs later on that handler's thread
        // and the caller returns at once.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
                String reverseActiveValue = TKLoginConfigManager.getInstance().getItemConfigValue("kickOutReverseActive");
                // Nothing happens when no mobile is on record.
                if (mobile != null && !"".equals(mobile)) {
                    // 带有kickOutReverseActive标识
                    if ("false".equals(reverseActiveValue)) {

                        TKLogin.getInstance().logout("2", "C", "");
                    } else {
                        //调用反激活接口
                        TKLogin.getInstance().reverseActive();
                    }
                    // After either path, the main activity is brought up and a KickOutStatus event
                    // carries the error and the mobile to bus subscribers.
                    removeAllPage();
                    RxBus.get().post(new KickOutStatus(errorInfo, mobile));
                }


            }
        });
    }

    @Override
    public void removeAllPage() {
        //确保所有登录相关页面关闭
        Context context = JalvirexInitializer.getInstance().getContext();
        Intent intent = new Intent(context, TKLogin.getInstance().getOptions().getMainActivity());
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 添加用户各业务账户类型的登录细节标记，在总账户登录成功中自动调用
     *
     * @param userType 用户各业务账户类型，如1A 1B所示；
     */
    private void addExtendedFlag(String userType) {
        int addFlag = -1;

        // Only 1A, 1B and 1C map to flags: 65536, 131072 and 262144, which are bits 16, 17 and 18.
        // Any other userType adds nothing.
        switch (userType) {
            case "1A":
                //当前账户为证券
                addFlag = 65536;
                break;
            case "1B":
                //当前账户信用
                addFlag = 131072;
                break;
            case "1C":
                //当前账户为期权
                addFlag = 262144;
                break;
        }
        //添加登录成功标记
        if (addFlag != -1) {
            LoginFlags.addFlag(addFlag);
        }
    }

    /**
     * Uses the same mapping as addExtendedFlag, with the basic flags 256, 512 and 1024 (bits 8 to
     * 10) for 1A, 1B and 1C; any other userType adds nothing.
     */
    private void addBasicFlag(String userType) {
        int addFlag = -1;

        switch (userType) {
            case "1A":
                //当前账户为证券
                addFlag = 256;
                break;
            case "1B":
                //当前账户信用
                addFlag = 512;
                break;
            case "1C":
                //当前账户为期权
                addFlag = 1024;
                break;
        }
        //添加登录成功标记
        if (addFlag != -1) {
            LoginFlags.addFlag(addFlag);
        }
    }

    /**
     * Returns the first element of the results array. A missing key, an empty array, or a first
     * element that is not an object all throw error -1024002, so callers never receive null.
     */
    private JSONObject extractFirstResult(JSONObject jsonObject) throws NetResultErrorException {
        JSONArray array = jsonObject.optJSONArray("results");
        if (array != null && array.length() > 0) {
            JSONObject middleJsonObject = array.optJSONObject(0);
            if (middleJsonObject != null) {
                return middleJsonObject;
            }
        }
        throw new NetResultErrorException("数据解析异常", -1024002);
    }

}
