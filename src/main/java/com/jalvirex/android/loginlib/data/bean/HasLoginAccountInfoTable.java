/*
 * Keeps three lists of accounts that have logged in before, split into normal, credit and option
 * accounts.
 */
package com.jalvirex.android.loginlib.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 已登录过的账号列表，每个账号或有普通、信用、期权三种类型，没为一列表
 */

public class HasLoginAccountInfoTable {
    //已登录过的普通账号列表
    private List<AccountLoginInfo> normalAccountList = new ArrayList<>();
    //已登录过的信用账户列表
    private List<AccountLoginInfo> creditAccountList = new ArrayList<>();
    //已登录过的期权账户列表
    private List<AccountLoginInfo> optionAccountList = new ArrayList<>();

    /**
     * Getters hand out the list objects themselves, not copies, so adding to a returned list
     * changes this table. Each list starts empty rather than null.
     */
    public List<AccountLoginInfo> getNormalAccountList() {
        return normalAccountList;
    }

    /**
     * A setter replaces the whole list. Passing null makes that getter return null from then on.
     */
    public void setNormalAccountList(List<AccountLoginInfo> normalAccountList) {
        this.normalAccountList = normalAccountList;
    }

    public List<AccountLoginInfo> getCreditAccountList() {
        return creditAccountList;
    }

    public void setCreditAccountList(List<AccountLoginInfo> creditAccountList) {
        this.creditAccountList = creditAccountList;
    }

    public List<AccountLoginInfo> getOptionAccountList() {
        return optionAccountList;
    }

    public void setOptionAccountList(List<AccountLoginInfo> optionAccountList) {
        this.optionAccountList = optionAccountList;
    }
}
