/*
 * Keeps the login library's in-memory account state behind one lazily created instance: the
 * current account per group, newest-first lists of logged-in accounts, multi-account login
 * results, relation accounts by user type, pre-condition flags, and the cornerstone info whose
 * client id scopes every history query. State is split by channel: the "global" tables live here,
 * and the "trade" tables are taken from LoginTradeManager when the instance is built. Mutators
 * take group keys "1A", "1B" and "1C". List lookups and login checks take the bare "A", "B" and
 * "C", and switchAccount bridges the two by prefixing "1".
 */
package com.jalvirex.android.loginlib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;
import com.jalvirex.android.loginlib.data.bean.CurrentAccountInfoTable;
import com.jalvirex.android.loginlib.data.bean.HasLoginAccountInfoTable;
import com.jalvirex.android.loginlib.data.bean.MatchListInfo;
import com.jalvirex.android.loginlib.data.bean.SwitchAccount;
import com.jalvirex.android.loginlib.data.bean.UpdateAccountInfoEvent;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;
import com.jalvirex.android.loginlib.data.database.SSOAccountDAO;
import com.jalvirex.android.loginlib.extra.trade.LoginTradeManager;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLoginManager {
    /**
     * Filled from disk by restoreCornerstoneInfo or set directly; getCornerstoneInfo swaps a null
     * here for an empty instance, so callers get an object even before anything is restored.
     */
    private CornerstoneInfo cornerstoneInfo;
    /**
     * Keys are the group letter, "_" and the current customer code, for example "A_C9".
     * saveHasShowPreCondition sets them to true, and clearHasShowPreCondition sets them back to
     * false rather than removing them.
     */
    private Map<String, Boolean> preConditionShown = new HashMap<>();
    /**
     * Starts empty and is replaced as a whole by setMatchInfoList; the getter hands out the held
     * list as is.
     */
    private List<MatchListInfo> matchInfoList = new ArrayList<>();
    /**
     * Created on the first saveRelationAccount call; until then both relation lookups return null.
     * Every lookup in this class uses user type "1".
     */
    private HashMap<String, List<AccountStatusBean>> relationAccounts;
    /**
     * The "global" current table; the constructor puts an empty AccountLoginInfo in each of the
     * three group slots.
     */
    private CurrentAccountInfoTable currentAccountTable = new CurrentAccountInfoTable();
    /**
     * The "global" logged-in lists; addLoginAccountInfo and switchAccount insert at index 0, so
     * the front of each list is the most recently used account.
     */
    private HasLoginAccountInfoTable hasLoginAccountTable = new HasLoginAccountInfoTable();
    private JSONObject socialInfo;

    //////////// 多账户登录保存多账户登录返回的结果 ////////////////
    private String currentMultipleAccountTypeList;
    private String currentMultipleResults;
    /**
     * Defaults to "0", while the other multi-account fields start as null until their setters run.
     */
    private String currentMultipleClientRightFlag = "0";
    private String currentMultipleAccountLoginType;

    /////////////// 全部账户信息 /////////////////
    private Map<String, CurrentAccountInfoTable> currentAccountTables;
    /**
     * Both channel maps hold exactly the keys "global" and "trade", put there by the constructor,
     * so a lookup with any other channel returns null.
     */
    private HashMap<String, HasLoginAccountInfoTable> hasLoginAccountTables;

    public static boolean enabled;

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the single instance, on
     * the first getInstance call, and class initialisation runs only once even under concurrent
     * access.
     */
    private static class TKLoginManagerHolder {
        private static final TKLoginManager instance = new TKLoginManager();
    }

    /**
     * The constructor resolves LoginTradeManager's singleton, so building this instance also
     * builds that one; the "trade" entries are whatever its two getters return at that moment.
     */
    private TKLoginManager() {
        currentAccountTable.setNormalAccount(new AccountLoginInfo());
        currentAccountTable.setCreditAccount(new AccountLoginInfo());
        currentAccountTable.setOptionAccount(new AccountLoginInfo());

        currentAccountTables = new HashMap<String, CurrentAccountInfoTable>();
        currentAccountTables.put("global", currentAccountTable);
        currentAccountTables.put("trade", LoginTradeManager.getInstance().getCurrentAccountInfoTable());

        hasLoginAccountTables = new HashMap<>();
        hasLoginAccountTables.put("global", hasLoginAccountTable);
        hasLoginAccountTables.put("trade", LoginTradeManager.getInstance().getTradeLoginAccountTable());

    }

    /***
     * 读取手机登录状态
     */
    void restorePhoneLoginStatus() {
        // Only the exact stored value "1" adds login flag 1; a null or any other value leaves the
        // flags unchanged.
        String phoneLoginStatus = StorageManager.getInstance().getDiskEncryData("login_phone_login_status");
        if ("1".equals(phoneLoginStatus)) {
            LoginFlags.addFlag(1);
        }
    }


    /***
     * 从磁盘读取还原核心信息
     */
    void restoreCornerstoneInfo() {
        // Reads the encrypted "login_cornerstone_info" entry. An empty or missing value skips
        // parsing and goes straight to the re-activation path in the else branch.
        String cornerStoneInfoStr = StorageManager.getInstance().getDiskEncryData("login_cornerstone_info");
        if (!TextUtils.isEmpty(cornerStoneInfoStr)) {
            CornerstoneInfo cornerstoneInfo = JsonParseUtil.parseJsonToObject(cornerStoneInfoStr, CornerstoneInfo.class);
            // A parse result with no client id is treated like no stored info: it is not kept, and
            // if TKLogin reports an active phone, simpleActive is requested with "system". Both
            // callbacks here ignore the result and any failure.
            if (cornerstoneInfo == null || TextUtils.isEmpty(cornerstoneInfo.getClient_id())) {
                String activePhone = TKLogin.getInstance().getActivePhone();
                if (TKLogin.getInstance().isActive()) {
                    TKLogin.getInstance().getRepository()
                            .simpleActive(activePhone, "system")
                            .subscribe(new MyDisposableSubscriber<JSONObject>() {
                                @Override
                                public void onFailed(NetResultErrorException exception) {

                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {

                                }
                            });
                }
            } else {
                // Only a parsed object with a non-empty client id is stored.
                setCornerstoneInfo(cornerstoneInfo);
            }
        } else {
            String activePhone = TKLogin.getInstance().getActivePhone();
            if (TKLogin.getInstance().isActive()) {
                TKLogin.getInstance().getRepository()
                        .simpleActive(activePhone, "system")
                        .subscribe(new MyDisposableSubscriber<JSONObject>() {
                            @Override
                            public void onFailed(NetResultErrorException exception) {

                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {

                            }
                        });
            }
        }
    }


    public static TKLoginManager getInstance() {
        return TKLoginManagerHolder.instance;
    }

    /***
     * 检测是否允许进行前置条件检测
     */
    boolean isPreConditionCheckEnabled() {
        // The check is enabled unless config item "preConditionCheckProfFlag" is exactly "1"; a
        // missing (null) value also leaves it enabled.
        return !"1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("preConditionCheckProfFlag"));
    }

    /****
     * 增加已登录账户信息到本地
     *
     * @param accountInfo 新的登录账号信息
     * @param accountKey  账号类型
     */
    public void addLoginAccountInfo(AccountLoginInfo accountInfo, @NonNull String accountKey) {
        // Unknown keys fall through without effect, and a null key makes the string switch throw
        // NullPointerException. No duplicate check is made, so adding the same account twice
        // leaves two entries.
        switch (accountKey) {
            case "1A":
                hasLoginAccountTable.getNormalAccountList().add(0, accountInfo);
                break;
            case "1B":
                hasLoginAccountTable.getCreditAccountList().add(0, accountInfo);
                break;
            case "1C":
                hasLoginAccountTable.getOptionAccountList().add(0, accountInfo);
                break;
        }
    }

    /***
     * 设置当前账号信息
     *
     * @param accountInfo 账号对象
     * @param accountKey  账号类型
     */
    public void setAccountInfo(AccountLoginInfo accountInfo, @NonNull String accountKey) {
        // Writes only the "global" current table; trade-channel slots are set through
        // LoginTradeManager, as switchAccount does. Unknown keys are ignored.
        switch (accountKey) {
            case "1A":
                currentAccountTable.setNormalAccount(accountInfo);
                break;
            case "1B":
                currentAccountTable.setCreditAccount(accountInfo);
                break;
            case "1C":
                currentAccountTable.setOptionAccount(accountInfo);
                break;
        }
    }

    /***
     * 清除指定的当前账号信息
     *
     * @param accountKey 账号类型
     */
    public void clearCurAccountInfo(@NonNull String accountKey) {
        // Resets the slot to a fresh empty AccountLoginInfo instead of null, matching the state
        // set up by the constructor.
        switch (accountKey) {
            case "1A":
                currentAccountTable.setNormalAccount(new AccountLoginInfo());
                break;
            case "1B":
                currentAccountTable.setCreditAccount(new AccountLoginInfo());
                break;
            case "1C":
                currentAccountTable.setOptionAccount(new AccountLoginInfo());
                break;
        }
    }

    /***
     * 清除指定账号的登录信息
     *
     * @param accountKey  账号类型
     * @param accountName 账号名称
     * @param fundAccount 资金账号
     * @param custCode    客户编号
     */
    public void clearHasLoginAccountInfo(@NonNull String accountKey, String accountName, String fundAccount, String custCode) {
        // Stays null for a key other than "1A", "1B" or "1C", and then nothing is removed.
        List<AccountLoginInfo> accountInfoList = null;

        switch (accountKey) {
            case "1A":
                accountInfoList = hasLoginAccountTable.getNormalAccountList();
                break;
            case "1B":
                accountInfoList = hasLoginAccountTable.getCreditAccountList();
                break;
            case "1C":
                accountInfoList = hasLoginAccountTable.getOptionAccountList();
                break;
        }

        if (accountInfoList != null) {
            for (int i = 0; i < accountInfoList.size(); i++) {
                AccountLoginInfo accountInfo = accountInfoList.get(i);
                // An empty fundAccount or custCode takes its value from the first entry whose acct
                // value matches, and later entries must then match those values. Example: entries
                // X/F1/C1 and X/F2/C2 with both filters empty: fundAccount becomes F1 and custCode
                // C1, so only the first entry is removed.
                if (accountInfo.getAcct_value().equals(accountName)) {
                    if (TextUtils.isEmpty(fundAccount)) {
                        fundAccount = accountInfo.getFund_account();
                    }
                    if (TextUtils.isEmpty(custCode)) {
                        custCode = accountInfo.getCust_code();
                    }
                    if (fundAccount.equals(accountInfo.getFund_account())
                            && custCode.equals(accountInfo.getCust_code())) {
                        accountInfoList.remove(i);
                        // Stepping back after remove makes the element that shifted into position
                        // i get checked next, rather than being skipped.
                        i--;
                    }
                }
            }
        }
    }


    /**
     * Takes the bare group letter and a channel ("global" or "trade"). It returns null for an
     * unknown channel or letter, and callers such as switchAccount null-check the result.
     */
    public List<AccountLoginInfo> getHasLoginAccountList(String accountKey, String loginChannel) {
        HasLoginAccountInfoTable hasLoginAccountInfoTable = hasLoginAccountTables.get(loginChannel);
        if (hasLoginAccountInfoTable != null) {
            switch (accountKey) {
                case "A":
                    return hasLoginAccountInfoTable.getNormalAccountList();
                case "B":
                    return hasLoginAccountInfoTable.getCreditAccountList();
                case "C":
                    return hasLoginAccountInfoTable.getOptionAccountList();
            }
        }
        return null;
    }

    /***
     * 更新最近一次成功的多账户登录查询结果
     *
     * @param results 多账户登录结果
     */
    public void setCurrentMultipleResults(String results) {
        currentMultipleResults = results;
    }

    /***
     * 获取最近一次成功的多账户登录查询结果
     *
     * @return 返回最新一次的多账户查询结果
     */
    public String getCurrentMultipleResults() {
        return currentMultipleResults;
    }

    /**
     * Stored without validation; the value replaces the "0" default.
     */
    public void setCurrentMultipleClientRightFlag(String clientRightFlag) {
        currentMultipleClientRightFlag = clientRightFlag;
    }

    public String getCurrentMultipleClientRightFlag() {
        return currentMultipleClientRightFlag;
    }


    public void setCurrentMultipleAccountLoginType(String currentMultipleAccountLoginType) {
        this.currentMultipleAccountLoginType = currentMultipleAccountLoginType;
    }

    public String getCurrentMultipleAccountLoginType() {
        return currentMultipleAccountLoginType;
    }

    public void setCurrentMultipleAccountTypeList(String currentMultipleAccountTypeList) {
        this.currentMultipleAccountTypeList = currentMultipleAccountTypeList;
    }

    public String getCurrentMultipleAccountTypeList() {
        return currentMultipleAccountTypeList;
    }

    /***
     * 切换账号
     * @param loginGroup 账号组
     * @param loginChannel 登录渠道
     * @param actionType 登录类型
     * @param extraInfo 扩展信息
     * @param accountItem 账户项
     */
    public void switchAccount(@NonNull String loginGroup, String loginChannel, String actionType, String extraInfo, SwitchAccount accountItem) {
        // 未登录，直接弹出登陆框
        if (!isInLoginAccountList(loginGroup, loginChannel, accountItem.getAcct_value())) {
            // The account is not in the logged-in list of the given channel (null or empty means
            // "global"), so a login page is opened instead. Unparsable extraInfo falls back to an
            // empty JSON object.
            JSONObject bundle;
            try {
                bundle = new JSONObject(extraInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                bundle = new JSONObject();
            }

            try {
                // These keys overwrite any "account" or "acct_type" already present in extraInfo.
                bundle.put("account", accountItem.getAcct_value());
                bundle.put("acct_type", accountItem.getAcct_type());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns right after starting login; no table or flag is touched on this path.
            TKLogin.getInstance().startLogin(JalvirexInitializer.getInstance().getContext(), actionType, bundle.toString());
            return;
        }
        // Both channels are read with the bare group letter; the "1" prefix is added only for
        // setAccountInfo, clearCurAccountInfo, removeAccountFlag and the callbacks.
        List<AccountLoginInfo> hasLoginTradeAccountList = getHasLoginAccountList(loginGroup, "trade");
        List<AccountLoginInfo> hasLoginGlobalAccountList = getHasLoginAccountList(loginGroup, "global");

        // 更新全局信息表
        if (hasLoginGlobalAccountList != null) {
            // Global membership is checked again because the first check may have used the "trade"
            // channel.
            if (isInLoginAccountList(loginGroup, "global", accountItem.getAcct_value())) {
                for (int i = 0; i < hasLoginGlobalAccountList.size(); i++) {
                    AccountLoginInfo accountLoginInfo = hasLoginGlobalAccountList.get(i);
                    // A match needs both acct value and acct type to agree. The entry is made
                    // current and moved to the front, so switching to R in [P, Q, R] gives [R, P,
                    // Q].
                    if (accountLoginInfo.getAcct_value().equals(accountItem.getAcct_value()) && accountLoginInfo.getAcct_type().equals(accountItem.getAcct_type())) {
                        setAccountInfo(accountLoginInfo, "1" + loginGroup);
                        hasLoginGlobalAccountList.remove(i);
                        hasLoginGlobalAccountList.add(0, accountLoginInfo);

                        // The flag passed on is CODE_FLAG_MAP's entry for the acct type, which is
                        // null for a type missing from that map. The break limits the switch to
                        // the first matching entry.
                        TKLogin.getInstance().onAccountSwitchSuccess("global", "1" + loginGroup, accountItem.getAcct_value(), accountLoginInfo.getPassword(), Constant.CODE_FLAG_MAP.get(accountItem.getAcct_type()));
                        break;
                    }
                }
            } else {
                // 已登录账号列表中不包含该账号，清除当前分组账号
                clearCurAccountInfo("1" + loginGroup);
                // Clears the same LoginFlags bit that isAccountLogin tests for this group, so the
                // group then reads as not logged in.
                removeAccountFlag("1" + loginGroup);
            }
        }

        // 更新交易信息表中
        if (hasLoginTradeAccountList != null) {
            // The trade list is updated independently of the global one. An account present in
            // both fires onAccountSwitchSuccess once per channel, and only a trade match changes
            // the statistics user type to "1".
            for (int i = 0; i < hasLoginTradeAccountList.size(); i++) {
                AccountLoginInfo accountLoginInfo = hasLoginTradeAccountList.get(i);
                if (accountLoginInfo.getAcct_value().equals(accountItem.getAcct_value()) && accountLoginInfo.getAcct_type().equals(accountItem.getAcct_type())) {
                    LoginTradeManager.getInstance().setAccountInfo(accountLoginInfo, "1" + loginGroup);
                    hasLoginTradeAccountList.remove(i);
                    hasLoginTradeAccountList.add(0, accountLoginInfo);
                    TKLogin.getInstance().onAccountSwitchSuccess("trade", "1" + loginGroup, accountItem.getAcct_value(), accountLoginInfo.getPassword(), Constant.CODE_FLAG_MAP.get(accountItem.getAcct_type()));
                    // 修改用户类型
                    TkLoginStatisticManager.getTkLoginStatisticAgent().changeUserType("1", accountItem.getAcct_value(), accountItem.getClient_name());
                    break;
                }
            }
        }
    }

    /***
     * 清除切换账号后旧账号的标识信息
     *
     * @param accountKey 账号类型
     */
    public void removeAccountFlag(String accountKey) {
        // The bits 256, 512 and 1024 for "1A", "1B" and "1C" match what isAccountLogin checks for
        // "A", "B" and "C"; other keys clear nothing.
        switch (accountKey) {
            case "1A":
                LoginFlags.removeFlag(256);
                break;
            case "1B":
                LoginFlags.removeFlag(512);
                break;
            case "1C":
                LoginFlags.removeFlag(1024);
                break;
        }
    }

    /***
     * 获取所支持的账号类型
     *
     * @param accountKey 账号类型
     * @return 返回所支持的账号类型
     */
    List<PageOptions.AcctTypeOption.AcctTypeInfo> getAcctTypeInfoList(String accountKey) {
        // An unknown key returns the empty list created here rather than null; known keys return
        // the list held by the page options.
        List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypes = new ArrayList<>();
        switch (accountKey) {
            case "1A":
                acctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getFundAcctTypes();
                break;
            case "1B":
                acctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getCreditAcctTypes();
                break;
            case "1C":
                acctTypes = TKLogin.getInstance().getPageOptions().getAcctTypeOption().getOptionAcctTypes();
                break;
        }
        return acctTypes;
    }

    /***
     * 获取历史登录账户列表
     *
     * @param loginGroup  账号组
     * @param groupCode  账号类型
     * @return 返回历史登录账户列表
     */
    public List<String> getHistoryAccountList(@NonNull String loginGroup, @Nullable String groupCode) {
        // History rows come from SSOAccountDAO scoped by the cornerstone client id (null if
        // nothing was restored), and groupCode may be null. Only acct values are kept, in the
        // order the DAO returns them.
        List<String> activeAccount = new ArrayList<>();
        List<AccountCacheBean> accountCacheBeans = SSOAccountDAO.getInstance().queryData(getCornerstoneInfo().getClient_id(), loginGroup, groupCode);
        if (accountCacheBeans != null) {
            for (AccountCacheBean accountCacheBean : accountCacheBeans) {
                activeAccount.add(accountCacheBean.getAcctValue());
            }
        }
        return activeAccount;
    }

    /***
     * 获取历史登录账户列表
     *
     * @param loginGroup  账号组
     * @param groupCode  账号类型
     * @return 返回历史登录列表
     */
    public List<AccountStatusBean> getHistoryAccountListBeans(@NonNull String loginGroup, @Nullable String groupCode) {
        // Each row becomes a new bean carrying value, client name as cust_name, type and feature
        // info; acct id and status are not set here.
        List<AccountStatusBean> activeAccount = new ArrayList<>();
        List<AccountCacheBean> accountCacheBeans = SSOAccountDAO.getInstance().queryData(getCornerstoneInfo().getClient_id(), loginGroup, groupCode);
        if (accountCacheBeans != null) {
            for (AccountCacheBean accountCacheBean : accountCacheBeans) {
                AccountStatusBean accountStatusBean = new AccountStatusBean();
                accountStatusBean.setAcct_value(accountCacheBean.getAcctValue());
                accountStatusBean.setCust_name(accountCacheBean.getClientName());
                accountStatusBean.setAcct_type(accountCacheBean.getAcctType());
                accountStatusBean.setFeature_info(accountCacheBean.getFeature_info());
                activeAccount.add(accountStatusBean);
            }
        }
        return activeAccount;
    }

    /***
     * 获取全部的历史登录账号记录
     *
     * @return 返回历史登录账号记录
     */
    public List<AccountCacheBean> getAllHistoryAccountList() {
        return SSOAccountDAO.getInstance().queryAllData(getCornerstoneInfo().getClient_id());
    }

    /***
     * 获取历史登录和关联账号的合集
     *
     * @param loginGroup 账号组
     * @param acctType   账号类型
     * @return 返回历史登录和关联账号的合集
     */
    public List<String> getHistoryAndRelationAccountList(String loginGroup, String acctType) {
        // History values come first, then relation accounts of user type "1" with this acct type
        // whose values are not already present. Example: history [a, b] and relation [b, c] give
        // [a, b, c]. The relation lookup ignores loginGroup.
        List<String> history_accounts = new ArrayList<>();
        history_accounts.addAll(getHistoryAccountList(loginGroup, acctType));
        List<AccountStatusBean> relationAccountByAccountType = getRelationAccount("1", acctType);
        if (relationAccountByAccountType != null) {
            for (AccountStatusBean accountStatusBean : relationAccountByAccountType) {
                if (!history_accounts.contains(accountStatusBean.getAcct_value())) {
                    history_accounts.add(accountStatusBean.getAcct_value());
                }
            }
        }
        return history_accounts;
    }

    /***
     * 获取历史登录和关联账号的合集
     *
     * @param loginGroup 账号组
     * @param acctType   账号类型
     * @return 返回历史登录和关联账号的合集
     */
    public List<AccountStatusBean> getHistoryAndRelationAccountBeans(String loginGroup, String acctType) {
        // History beans are copied into new objects, but relation beans are appended as the same
        // objects held in relationAccounts.
        List<AccountStatusBean> accountBeans = new ArrayList<>();
        List<AccountStatusBean> historyAccountListBeans = getHistoryAccountListBeans(loginGroup, acctType);
        List<AccountStatusBean> relationAccountByAccountType = getRelationAccount("1", acctType);
        for (int i = 0; i < historyAccountListBeans.size(); i++) {
            AccountStatusBean accountStatusBean = historyAccountListBeans.get(i);
            AccountStatusBean accountCopy = new AccountStatusBean();
            accountCopy.setFeature_info(accountStatusBean.getFeature_info());
            accountCopy.setAcct_type(accountStatusBean.getAcct_type());
            accountCopy.setCust_name(accountStatusBean.getCust_name());
            accountCopy.setAcct_value(accountStatusBean.getAcct_value());
            accountCopy.setAcct_id(accountStatusBean.getAcct_id());
            accountCopy.setAcct_status(accountStatusBean.getAcct_status());
            accountBeans.add(accountCopy);
        }
        // A relation bean is skipped when any history bean has the same acct value, whatever its
        // type. When history is empty, every relation bean of the type is added.
        boolean inHistory = false;
        if (historyAccountListBeans.size() > 0) {
            if (relationAccountByAccountType != null) {
                for (AccountStatusBean accountStatusBean : relationAccountByAccountType) {
                    inHistory = false;
                    for (AccountStatusBean historyBean : historyAccountListBeans
                    ) {
                        if (historyBean.getAcct_value().equals(accountStatusBean.getAcct_value())) {
                            inHistory = true;
                            break;
                        }
                    }
                    if (!inHistory) {
                        accountBeans.add(accountStatusBean);
                    }
                }
            }
        } else {
            if (relationAccountByAccountType != null) {
                accountBeans.addAll(relationAccountByAccountType);
            }
        }


        return accountBeans;
    }

    /***
     * 删除指定的历史登录账号
     *
     * @param userType  用户类型
     * @param acctType  账号类型
     * @param acctValue 账号值
     */
    public void deleteHistoryAccount(String userType, String acctType, String acctValue) {
        // The bean serves only as a delete key: user type, acct type, acct value and the current
        // client id. The RxBus event is posted after the DAO call so subscribers can refresh their
        // account lists.
        AccountCacheBean accountCacheBean = new AccountCacheBean();
        accountCacheBean.setUserType(userType);
        accountCacheBean.setAcctType(acctType);
        accountCacheBean.setAcctValue(acctValue);
        accountCacheBean.setClientId(getCornerstoneInfo().getClient_id());
        // 更新数据库
        SSOAccountDAO.getInstance().deleteData(accountCacheBean);
        // 通知更新
        RxBus.get().post(new UpdateAccountInfoEvent());
    }

    /**
     * Returns only the "global" table; getCurrentAccountInfoTable(String) reaches the "trade" one.
     */
    public CurrentAccountInfoTable getCurrentAccountInfoTable() {
        return currentAccountTable;
    }

    public List<MatchListInfo> getMatchInfoList() {
        return matchInfoList;
    }

    /**
     * The match list of the last pre-condition query (1016).
     */
    public void setMatchInfoList(List<MatchListInfo> matchInfoList) {
        // The list is stored by reference, with no copy, and null is accepted.
        this.matchInfoList = matchInfoList;
    }

    /***
     * 获取前置条件核实结果
     *
     * @param accountGroup 账号类型
     * @return 返回前置的核实结果
     */
    public boolean getPreConditionStatus(String accountGroup) {
        // 获取当前账号信息
        AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + accountGroup);
        // Uses the same key as saveHasShowPreCondition: group "A" with customer code "C9" reads
        // "A_C9". It is false when no account is current, the customer code is empty, or the key
        // was never set or was cleared.
        if (currentAccountLoginInfo != null && !TextUtils.isEmpty(currentAccountLoginInfo.getCust_code())) {
            Boolean hasShown = preConditionShown.get(accountGroup + "_" + currentAccountLoginInfo.getCust_code());
            return hasShown != null && hasShown;
        } else {
            return false;
        }
    }

    /***
     * 获取指定渠道的当前账号信息
     *
     * @param channel 渠道
     * @return 返回指定渠道的当前账号信息
     */
    public CurrentAccountInfoTable getCurrentAccountInfoTable(String channel) {
        // Returns null for any channel other than "global" or "trade".
        return currentAccountTables.get(channel);
    }

    /***
     * 获取指定渠道的已登录账号列表
     *
     * @param channel 渠道
     * @return 返回指定渠道的已登录账号列表
     */
    public HasLoginAccountInfoTable getHasLoginAccountTableByChannel(String channel) {
        return hasLoginAccountTables.get(channel);
    }

    /***
     * 将前置的核实结果保存到本地
     *
     * @param accountGroup 账号类型
     */
    public void saveHasShowPreCondition(String accountGroup) {
        // 获取当前账号信息
        AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + accountGroup);
        // Without a current account that has a customer code, nothing is stored and only a debug
        // line is logged.
        if (currentAccountLoginInfo != null && !TextUtils.isEmpty(currentAccountLoginInfo.getCust_code())) {
            preConditionShown.put(accountGroup + "_" + currentAccountLoginInfo.getCust_code(), true);
        } else {
            Log.d("TKLoginManager:当前设置账号类型：" + accountGroup + "未登录，无法设置已展示前置页面");
        }
    }

    /***
     * 清除已核实的前置结果
     *
     * @param accountGroup 账号组
     */
    public void clearHasShowPreCondition(String accountGroup) {
        // Any key containing the group letter followed by "_" is reset to false; for group "A"
        // that includes "A_C9".
        Iterator<String> iterator = preConditionShown.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.contains(accountGroup + "_")) {
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so it is allowed while iterating its key set without causing
                // ConcurrentModificationException.
                preConditionShown.put(key, false);
            }
        }
    }

    /***
     * 判断指定的账号类型是否已登录
     *
     * @param accountKey 账号组
     * @return 是否已登录
     */
    public boolean isAccountLogin(String accountKey) {
        // Takes bare letters, unlike removeAccountFlag's "1A" form. Any other key keeps -1 and
        // returns false without reading the flags.
        int accountFlag = -1;
        switch (accountKey) {
            case "A":
                accountFlag = 256;
                break;
            case "B":
                accountFlag = 512;
                break;
            case "C":
                accountFlag = 1024;
                break;
        }
        return accountFlag != -1 && LoginFlags.check(accountFlag);
    }

    /***
     * 设置核心信息
     *
     * @param cornerstoneInfo 核心信息
     */
    public void setCornerstoneInfo(CornerstoneInfo cornerstoneInfo) {
        // Null is accepted; the next getCornerstoneInfo call then creates and keeps a new empty
        // instance.
        this.cornerstoneInfo = cornerstoneInfo;
    }

    /***
     * 获取核心信息
     *
     * @return 返回核心信息
     */
    public CornerstoneInfo getCornerstoneInfo() {
        // Creating the object lazily lets history and delete calls read getClient_id without a
        // null check; the new object is kept, so later calls return the same instance.
        if (cornerstoneInfo == null) {
            cornerstoneInfo = new CornerstoneInfo();
        }
        return cornerstoneInfo;
    }

    public void saveRelationAccount(String userType, List<AccountStatusBean> accountStatusBeans) {
        // Saving again for the same user type replaces the earlier list.
        if (relationAccounts == null) {
            relationAccounts = new HashMap<>();
        }
        relationAccounts.put(userType, accountStatusBeans);
    }

    public List<AccountStatusBean> getRelationAccount(String userType) {
        // A null acct type means no filtering, so the stored list itself comes back.
        return getRelationAccount(userType, null);
    }

    public List<AccountStatusBean> getRelationAccount(String userType, String acctType) {
        if (relationAccounts != null) {
            List<AccountStatusBean> accountStatusBeans = relationAccounts.get(userType);
            List<AccountStatusBean> accountStatusBeanList = new ArrayList<>();
            // A null or empty acctType returns the stored list object, or null for an unknown user
            // type. A filter returns a new list that is empty when the user type is unknown. With
            // no relations saved at all, the result is null.
            if ("".equals(acctType) || acctType == null) {
                return accountStatusBeans;
            } else {
                if (accountStatusBeans != null) {
                    for (AccountStatusBean accountStatusBean : accountStatusBeans
                    ) {
                        if (acctType.equals(accountStatusBean.getAcct_type())) {
                            accountStatusBeanList.add(accountStatusBean);
                        }
                    }
                }
            }
            return accountStatusBeanList;
        }
        return null;
    }

    /***
     * 获取关联账号
     *
     * @param userType    账号类型
     * @param accountCode 账号代号
     * @return 返回关联账号
     */
    public List<AccountStatusBean> getRelationAccountByAccountType(String userType, String accountCode) {
        if (relationAccounts != null) {
            List<AccountStatusBean> accountStatusBeans = relationAccounts.get(userType);
            List<AccountStatusBean> accountStatusBeanList = new ArrayList<>();
            // GROUP_CODES_MAP gives the acct types for the code, and an unknown code returns null.
            // The break adds each bean at most once, and the result is a new list, so callers may
            // remove from it without touching relationAccounts.
            String[] accountTypes = Constant.GROUP_CODES_MAP.get(accountCode);
            if (accountTypes != null) {
                for (AccountStatusBean accountStatusBean : accountStatusBeans) {
                    for (String type : accountTypes) {
                        if (type.equals(accountStatusBean.getAcct_type())) {
                            accountStatusBeanList.add(accountStatusBean);
                            break;
                        }
                    }
                }
            } else {
                return null;
            }
            return accountStatusBeanList;
        }
        return null;
    }

    /***
     * 查找关联账号
     *
     * @param accountCode 账号类型
     * @param acctType    账号值
     * @return 返回查找的关联账号
     */
    private AccountStatusBean findRelationAccount(String accountCode, String acctType) {
        // Looks up user type "1" filtered by the first argument, then compares the second argument
        // with each bean's acct_value and returns the first match or null.
        List<AccountStatusBean> relationAccountByAccountType = TKLoginManager.getInstance().getRelationAccount("1", accountCode);
        if (relationAccountByAccountType != null) {
            for (AccountStatusBean accountStatusBean : relationAccountByAccountType) {
                if (accountStatusBean.getAcct_value() != null && accountStatusBean.getAcct_value().equals(acctType)) {
                    return accountStatusBean;
                }
            }
        }
        return null;
    }

    /***
     * 取消账号绑定
     * @param loginGroup 登录分组
     * @param channel 功能渠道
     * @param acctType   账号的类型
     * @param acctValue  账号值
     */
    public Flowable<Boolean> removeAccountBinding(final String loginGroup, final String channel, final String acctType, final String acctValue) {
        AccountStatusBean accountStatusBean = findRelationAccount(acctType, acctValue);
        if (accountStatusBean != null) {
            // A relation account exists, so the binding is removed remotely with its acct id and
            // "1". The local cache and history are cleared for every emitted value, and the
            // Boolean itself is not checked.
            return TKLogin.getInstance().getRepository()
                    .removeAccount(acctType, acctValue, accountStatusBean.getAcct_id(), "1")
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(final Boolean aBoolean) throws Exception {
                            // 清除缓存
                            TKLogin.getInstance().onRemoveAccountSuccess(loginGroup, channel, acctValue);
                            // 清除本地历史登录数据
                            TKLoginManager.getInstance().deleteHistoryAccount(loginGroup + channel, acctType, acctValue);
                        }
                    });
        } else {
            // No relation account matches, so a single true is emitted on the io scheduler and
            // delivered on the main thread, then the local history row is still deleted. Nothing
            // runs until the caller subscribes.
            return Flowable.create(new FlowableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                    e.onNext(true);
                    e.onComplete();
                }
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Boolean>() {
                        // The history user type is built by joining loginGroup and channel, and it
                        // must equal the user type stored in the DAO for the delete to hit a row.
                        @Override
                        public void accept(final Boolean aBoolean) throws Exception {
                            // 清除本地历史登录数据
                            TKLoginManager.getInstance().deleteHistoryAccount(loginGroup + channel, acctType, acctValue);
                        }
                    });
        }
    }

    /***
     * 注销激活后，需要清除磁盘存储的活动信息
     */
    public void reverseActive() {
        // Nulling first makes getCornerstoneInfo create an empty object whose JSON overwrites the
        // stored entry, so the next restoreCornerstoneInfo finds no client id. The in-memory info
        // is left as that empty object.
        setCornerstoneInfo(null);
        StorageManager.getInstance().encrySaveToDisk("login_cornerstone_info", TKLoginManager.getInstance().getCornerstoneInfo().toJSON());
        new DatabaseStorage(JalvirexInitializer.getInstance().getContext()).removeData("activePhone");
    }

    /***
     * 设置社交信息
     *
     * @param socialInfo 社交信息
     */
    public void setSocialInfo(JSONObject socialInfo) {
        this.socialInfo = socialInfo;
    }

    /***
     * 获取社交信息
     *
     * @return 返回社交信息
     */
    public JSONObject getSocialInfo() {
        return socialInfo;
    }

    /***
     * 判断指定的账号是否在账号列表中
     *
     * @param acctType             账号类型
     * @param loginChannel         渠道
     * @param currentSelectAccount 当前账号值
     * @return 是否在
     */
    public boolean isInLoginAccountList(String acctType, String loginChannel, String currentSelectAccount) {
        // A null or empty channel falls back to "global". Only the acct value is compared, not the
        // type, so two types with the same value both count as logged in.
        List<AccountLoginInfo> loginAccountList = getHasLoginAccountList(acctType, loginChannel == null || "".equals(loginChannel) ? "global" : loginChannel);
        for (AccountLoginInfo accountLoginInfo : loginAccountList) {
            if (accountLoginInfo.getAcct_value().equals(currentSelectAccount)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 获取切换账号的列表
     *
     * @param account 支持的账号类型
     * @param channel 渠道
     * @return 返回切换账号的列表
     */
    public List<SwitchAccount> getSwitchAccountList(String account, String channel) {
        List<SwitchAccount> switchAccountList = new ArrayList<>();
        // History rows for group "1" plus the letter come back with all acct types (null group
        // code), and relation accounts are looked up with the bare letter as a GROUP_CODES_MAP
        // code.
        List<AccountCacheBean> accountCacheBeans = SSOAccountDAO.getInstance().queryData(getCornerstoneInfo().getClient_id(), "1" + account, null);
        List<AccountStatusBean> relationAccountByAccountType = getRelationAccountByAccountType("1", account);
        if (accountCacheBeans != null) {
            for (AccountCacheBean accountCacheBean : accountCacheBeans) {
                SwitchAccount switchAccount = new SwitchAccount();
                switchAccount.setAcct_type(accountCacheBean.getAcctType());
                switchAccount.setAcct_value(accountCacheBean.getAcctValue());
                switchAccount.setClient_name(accountCacheBean.getClientName());
                AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + account, channel);
                // The current account is fetched again for each row in the given channel.
                // is_current_login needs both type and value to match, while is_login comes from
                // the value-only check in isInLoginAccountList.
                boolean is_current_login = accountCacheBean.getAcctType().equals(currentAccountLoginInfo.getAcct_type())
                        && accountCacheBean.getAcctValue().equals(currentAccountLoginInfo.getAcct_value());
                switchAccount.setIs_current_login(is_current_login);
                switchAccount.setIs_login(isInLoginAccountList(account, channel, accountCacheBean.getAcctValue()));
                switchAccountList.add(switchAccount);
            }
        }
        if (relationAccountByAccountType != null) {
            // 删除重复数据
            for (int j = 0; j < relationAccountByAccountType.size(); j++) {
                // A relation bean equal in value and type to a history entry gives that entry its
                // feature info and is dropped. The j-- keeps the next bean from being skipped, and
                // removal only touches the fresh list from getRelationAccountByAccountType.
                AccountStatusBean accountStatusBean = relationAccountByAccountType.get(j);
                for (SwitchAccount switchAccount : switchAccountList) {
                    if (switchAccount.getAcct_value().equals(accountStatusBean.getAcct_value()) && switchAccount.getAcct_type().equals(accountStatusBean.getAcct_type())) {
                        switchAccount.setFeature_info(accountStatusBean.getFeature_info());
                        relationAccountByAccountType.remove(j);
                        j--;
                        break;
                    }
                }

            }
            // 合并数据
            for (AccountStatusBean accountStatusBean : relationAccountByAccountType) {
                // The remaining relation accounts are appended after all history entries. Example:
                // history [X] and relation [X, Y] of the same type give [X with X's feature info,
                // Y].
                SwitchAccount switchAccount = new SwitchAccount();
                switchAccount.setAcct_type(accountStatusBean.getAcct_type());
                switchAccount.setAcct_value(accountStatusBean.getAcct_value());
                switchAccount.setClient_name(accountStatusBean.getCust_name());
                switchAccount.setFeature_info(accountStatusBean.getFeature_info());
                AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + account, channel);
                boolean is_current_login = accountStatusBean.getAcct_type().equals(currentAccountLoginInfo.getAcct_type())
                        && accountStatusBean.getAcct_value().equals(currentAccountLoginInfo.getAcct_value());
                switchAccount.setIs_current_login(is_current_login);
                switchAccount.setIs_login(isInLoginAccountList(account, channel, accountStatusBean.getAcct_value()));
                switchAccountList.add(switchAccount);
            }
        }
        return switchAccountList;
    }
}
