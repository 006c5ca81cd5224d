/*
 * Groups the accounts logged in at one time, with one slot each for the normal, credit and option
 * accounts. Each slot starts as null until it is set.
 */
package com.jalvirex.android.loginlib.data.bean;

/**
 * @Description:当前登录的三个账户对象
 */
public class CurrentAccountInfoTable {
    /**
     * The slots are independent, so setting one leaves the other two untouched.
     */
    private AccountLoginInfo normalAccount;//普通账户
    private AccountLoginInfo creditAccount;//信用账户
    private AccountLoginInfo optionAccount;//期权账户

    public AccountLoginInfo getNormalAccount() {
        return normalAccount;
    }

    public void setNormalAccount(AccountLoginInfo normalAccount) {
        this.normalAccount = normalAccount;
    }

    public AccountLoginInfo getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(AccountLoginInfo creditAccount) {
        this.creditAccount = creditAccount;
    }

    public AccountLoginInfo getOptionAccount() {
        return optionAccount;
    }

    public void setOptionAccount(AccountLoginInfo optionAccount) {
        this.optionAccount = optionAccount;
    }
}
