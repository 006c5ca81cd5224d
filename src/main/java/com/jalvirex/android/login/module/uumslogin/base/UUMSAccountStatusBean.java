/*
 * Holds one account entry as private string fields reached only through the accessors, with no
 * validation or logic of its own. Lists of these entries are the data type passed through
 * getUumsSocialList and onGetAccountList in this package's contract. Most accessors use underscore
 * names such as getAcct_type and setClient_id over camelCase fields, so bean-style tools derive
 * property names like acct_type and client_id. The bindingState, openid, sex and unionid accessors
 * keep names that match their fields.
 */
package com.jalvirex.android.login.module.uumslogin.base;

public class UUMSAccountStatusBean {

    private String bindingState;
    private String clientId;
    private String createdDate;
    private String ipAddress;
    private String lastLoginIp;
    private String loginLocation;
    private String nickName;
    private String socialId;
    private String acctType;
    private String openid;
    private String sex;
    private String headImg;
    private String unionid;

    public String getBindingState() {
        return bindingState;
    }

    public void setBindingState(String bindingState) {
        this.bindingState = bindingState;
    }

    /**
     * The accessors name this property acct_type although the field is acctType. Renaming either
     * accessor changes the derived property name, and the field name does not affect it.
     */
    public String getAcct_type() {
        return acctType;
    }

    public void setAcct_type(String acct_type) {
        this.acctType = acct_type;
    }

    public String getClient_id() {
        return clientId;
    }

    public void setClient_id(String client_id) {
        this.clientId = client_id;
    }

    public String getCreated_date() {
        return createdDate;
    }

    public void setCreated_date(String created_date) {
        this.createdDate = created_date;
    }

    public String getHead_img() {
        return headImg;
    }

    public void setHead_img(String head_img) {
        this.headImg = head_img;
    }

    public String getIp_address() {
        return ipAddress;
    }

    public void setIp_address(String ip_address) {
        this.ipAddress = ip_address;
    }

    public String getLast_login_ip() {
        return lastLoginIp;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.lastLoginIp = last_login_ip;
    }

    public String getLogin_location() {
        return loginLocation;
    }

    public void setLogin_location(String login_location) {
        this.loginLocation = login_location;
    }

    public String getNick_name() {
        return nickName;
    }

    public void setNick_name(String nick_name) {
        this.nickName = nick_name;
    }

    /**
     * The openid and unionid accessors use their field names unchanged, unlike the underscore
     * pairs above.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSocial_id() {
        return socialId;
    }

    public void setSocial_id(String social_id) {
        this.socialId = social_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
