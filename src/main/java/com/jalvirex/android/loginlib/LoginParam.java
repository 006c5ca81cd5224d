/*
 * Holds the options of one login request and serializes them to a JSON string with Jackson. JSON
 * keys come from the getter names, not the field names: getLogin_type gives "login_type", isActive
 * gives "active" and getcancelSetPassword gives "cancelSetPassword". Renaming a getter therefore
 * changes the key that readers of the JSON see. Every string option starts as null except
 * excludePhoneLogin, which starts as "true".
 */
package com.jalvirex.android.loginlib;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class LoginParam {

    /**
     * 登录账户类型
     */
    private String loginType;
    /**
     * 账户类型
     */
    private String accountType;
    /**
     * 账号
     */
    private String account;
    /**
     * 登录附带参数
     */
    private String param;
    /**
     * 是否需要交易子账号分支登录
     */
    private String allowBranch;
    /**
     * 是否排除手机号登录
     */
    private String excludePhoneLogin = "true";
    /**
     * 模块名称
     */
    private String moduleName;
    /**
     * 是否执行业务核身
     */
    private boolean active;
    /**
     * 登录页面模式
     */
    private String loginPageMode;
    /**
     * 是否自动追加子账户登录
     */
    private String autoAllowBranch;

    /**
     * 是否允许账号为空
     */
    private String allowEmptyAccount;

    /**
     * 半屏登录标题文字
     */
    private String halfLoginTitleText;

    /**
     * 要登录的账户类型
     */
    private String acctType;

    /**
     * 页面类型
     */
    private String pageType;

    /**
     * 是否取消设置密码
     */
    private String cancelSetPassword;

    /**
     * Jackson data binding needs a no-argument constructor to create instances when reading JSON.
     */
    public LoginParam(){
    }

    public String getLogin_type(){
        return loginType;
    }

    public void setLogin_type(String login_type){
        this.loginType = login_type;
    }

    public String getAccount_type() {
        return accountType;
    }

    public void setAccount_type(String account_type) {
        this.accountType = account_type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getAllow_branch() {
        return allowBranch;
    }

    public void setAllow_branch(String allow_branch) {
        this.allowBranch = allow_branch;
    }

    /**
     * Returns "true" until the setter changes it, unlike the other string getters, which return
     * null until set.
     */
    public String getExclude_phone_login() {
        return excludePhoneLogin;
    }

    public void setExclude_phone_login(String excludePhoneLogin) {
        this.excludePhoneLogin = excludePhoneLogin;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * A primitive boolean, so it is written as false rather than null when never set.
     */
    public boolean isActive () {
        return active;
    }

    public void setActive (boolean active) {
        this.active = active;
    }

    public String getLogin_page_mode() {
        return loginPageMode;
    }

    public void setLogin_page_mode(String loginPageMode) {
        this.loginPageMode = loginPageMode;
    }

    public String getAuto_allow_branch() {
        return autoAllowBranch;
    }

    public void setAuto_allow_branch(String autoAllowBranch) {
        this.autoAllowBranch = autoAllowBranch;
    }

    public String getAllow_empty_account() {
        return allowEmptyAccount;
    }

    public void setAllow_empty_account(String allowEmptyAccount) {
        this.allowEmptyAccount = allowEmptyAccount;
    }

    public String getHalf_login_title_text() {
        return halfLoginTitleText;
    }

    public void setHalf_login_title_text(String halfLoginTitleText) {
        this.halfLoginTitleText = halfLoginTitleText;
    }

    public String getAcct_type() {
        return acctType;
    }

    public void setAcct_type(String acctType) {
        this.acctType = acctType;
    }

    public String getPage_type() {
        return pageType;
    }

    public void setPage_type(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Because the letter after "get" is lowercase, the key stays "cancelSetPassword", the same
     * spelling TKLoginBusinessHelper uses in its login JSON.
     */
    public String getcancelSetPassword() {
        return cancelSetPassword;
    }

    public void setcancelSetPassword(String cancelSetPassword) {
        this.cancelSetPassword = cancelSetPassword;
    }

    public String toJSON(){
        String json="";
        // A new ObjectMapper is built on each call, and the output includes every getter property,
        // with unset strings written as null.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            json = objectMapper.writeValueAsString(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a serialization failure the stack trace is printed and "" is returned, so callers see
        // failure only as an empty string.
        return json;
    }
}
