/*
 * Keeps one process-wide record of trade login state for three account kinds: the account now in
 * use for each kind, and a list of accounts that have logged in for each kind. The setters and
 * getters for the current account take prefixed types "1A", "1B" and "1C". isTradeLogin,
 * logoutTrade and removeAccountInfo take the bare letters "A", "B" and "C". Whether a kind is
 * logged in is kept as bits in LoginFlags, not here. logoutTrade ties the parts together: it
 * clears the flag bit and the login list, then resets the current slot by prepending "1" to the
 * letter.
 */
package com.jalvirex.android.loginlib.extra.trade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.CurrentAccountInfoTable;
import com.jalvirex.android.loginlib.data.bean.HasLoginAccountInfoTable;

import java.util.List;

public class LoginTradeManager {

    /**
     * Holds the current account for each kind. The constructor fills every slot with an empty
     * AccountLoginInfo, so the getters return a non-null object until a caller stores something
     * else.
     */
    private final CurrentAccountInfoTable currentAccountInfoTable;

    /**
     * Holds the accounts that have logged in, grouped by kind. addAccountInfo inserts at index 0,
     * so each list runs newest first.
     */
    private final HasLoginAccountInfoTable hasLoginAccountInfoTable;

    public static LoginTradeManager getInstance() {
        // The holder class is only initialised on first access, so the instance is created lazily,
        // and the JVM's class-initialisation rules make that creation run once.
        return Holder.instance;
    }

    private static class Holder {
        private static final LoginTradeManager instance = new LoginTradeManager();
    }

    private LoginTradeManager() {
        currentAccountInfoTable = new CurrentAccountInfoTable();
        currentAccountInfoTable.setNormalAccount(new AccountLoginInfo());
        currentAccountInfoTable.setCreditAccount(new AccountLoginInfo());
        currentAccountInfoTable.setOptionAccount(new AccountLoginInfo());
        hasLoginAccountInfoTable = new HasLoginAccountInfoTable();
    }

    /**
     * 设置当前账户的信息
     * @param info
     * @param acctType
     */
    public void setAccountInfo(AccountLoginInfo info, @NonNull String acctType) {
        // An unrecognised type leaves every slot unchanged. Switching on a null string throws
        // NullPointerException, which is why acctType must not be null.
        switch (acctType) {
            case "1A":
                currentAccountInfoTable.setNormalAccount(info);
                break;
            case "1B":
                currentAccountInfoTable.setCreditAccount(info);
                break;
            case "1C":
                currentAccountInfoTable.setOptionAccount(info);
                break;
        }
    }

    /**
     * 获取当前的账户信息
     * @param acctType
     * @return
     */
    public AccountLoginInfo getCurrentAccountLoginInfo(@NonNull String acctType) {

        switch (acctType) {
            case "1A":
                return currentAccountInfoTable.getNormalAccount();
            case "1B":
                return currentAccountInfoTable.getCreditAccount();
            case "1C":
                return currentAccountInfoTable.getOptionAccount();
            // The fresh object for an unknown type is not stored anywhere, so any changes a caller
            // makes to it are lost.
            default:
                return new AccountLoginInfo();
        }
    }

    /**
     * 释放登录时缓存的当前账户信息
     * @param acctType
     */
    public void clearCurAccountInfo(@NonNull String acctType) {
        switch (acctType) {
            case "1A":
                // Resets the slot to a new empty object rather than null, which keeps the getter's
                // non-null result.
                currentAccountInfoTable.setNormalAccount(new AccountLoginInfo());
                break;
            case "1B":
                currentAccountInfoTable.setCreditAccount(new AccountLoginInfo());
                break;
            case "1C":
                currentAccountInfoTable.setOptionAccount(new AccountLoginInfo());
                break;
        }
    }

    /**
     * 通过账户类型判断交易是否已经登录
     * @param acctType
     * @return
     */
    public boolean isTradeLogin(String acctType) {
        // -1 marks "no match". Prefixed types such as "1A" do not match here, so they return
        // false. For example, "B" maps to 131072 (bit 17), and the method returns
        // LoginFlags.check(131072).
        int loginType = -1;
        if (acctType != null) {
            switch (acctType) {
                case "A":
                    loginType = 65536;
                    break;
                case "B":
                    loginType = 131072;
                    break;
                case "C":
                    loginType = 262144;
                    break;
            }
            if (loginType != -1) {
                return LoginFlags.check(loginType);
            }
        }
        return false;
    }

    /**
     * 获取当前登录的交易账号信息
     *
     * @return
     */
    public CurrentAccountInfoTable getCurrentAccountInfoTable() {
        // Returns the live table, so changes made through it alter the shared state seen by every
        // caller.
        return currentAccountInfoTable;
    }

    /**
     * 登出交易
     *
     * @param acctType
     */
    public void logoutTrade(String acctType) {
        int loginType = -1;
        // A null or empty type does nothing at all. A non-empty unknown type such as "X" skips the
        // flag step but still calls clearCurAccountInfo("1X"), which matches no slot.
        if (!TextUtils.isEmpty(acctType)) {
            switch (acctType) {
                case "A":
                    loginType = 65536;
                    hasLoginAccountInfoTable.getNormalAccountList().clear();
                    break;
                case "B":
                    loginType = 131072;
                    hasLoginAccountInfoTable.getCreditAccountList().clear();
                    break;
                case "C":
                    loginType = 262144;
                    hasLoginAccountInfoTable.getOptionAccountList().clear();
                    break;
            }
            if (loginType != -1) {
                LoginFlags.removeFlag(loginType);
            }
            // Builds the prefixed form from the letter: "C" becomes "1C", which resets the option
            // slot.
            clearCurAccountInfo("1" + acctType);
        }
    }

    /**
     * 对外提供已经登录过交易账号表
     *
     * @return
     */
    public HasLoginAccountInfoTable getTradeLoginAccountTable() {
        return hasLoginAccountInfoTable;
    }

    /**
     * 添加交易账号
     *
     * @param info
     * @param acctType
     */
    public void addAccountInfo(AccountLoginInfo info, String acctType) {
        switch (acctType) {
            case "1A":
                // There is no duplicate check, so logging in the same account twice stores two
                // entries, and the newer one comes first.
                hasLoginAccountInfoTable.getNormalAccountList().add(0, info);
                break;
            case "1B":
                hasLoginAccountInfoTable.getCreditAccountList().add(0, info);
                break;
            case "1C":
                hasLoginAccountInfoTable.getOptionAccountList().add(0, info);
                break;
        }
    }

    /**
     * 删除账户
     *
     * @param acctType
     * @param acctValue
     */
    public void removeAccountInfo(String acctType, String acctValue) {
        List<AccountLoginInfo> accountList = null;
        // A null acctType throws NullPointerException at the switch. An unknown type leaves
        // accountList null, and the method returns without doing anything.
        switch (acctType) {
            case "A":
                accountList = hasLoginAccountInfoTable.getNormalAccountList();
                break;
            case "B":
                accountList = hasLoginAccountInfoTable.getCreditAccountList();
                break;
            case "C":
                accountList = hasLoginAccountInfoTable.getOptionAccountList();
                break;
        }
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                // Entries are matched on getAcct_value. Only the first match is removed, and the
                // method returns right after, so the index shift caused by remove never affects
                // the loop. Later duplicates stay in the list.
                if (accountList.get(i).getAcct_value().equals(acctValue)) {
                    accountList.remove(i);
                    return;
                }
            }
        }
    }
}
