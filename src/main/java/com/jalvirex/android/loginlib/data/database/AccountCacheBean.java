/*
 * Holds one cached account row as plain fields with getters, setters and a compact toString.
 * SSOAccountDAO builds these from TB_SSO_ACCOUNT rows and reads them to insert, update or delete
 * rows. Beans returned by the DAO's queries carry the stored clientId as transformed by
 * MemoryStorage, not the value the caller passed.
 */
package com.jalvirex.android.loginlib.data.database;

/**
 * 账户缓存实体类
 */
public class AccountCacheBean {
    private String userType;

    private String acctType;

    /**
     * 登录时间
     */
    private long loginTime;

    private String acctValue;

    private String clientName;

    /**
     * May be null. insertAndUpdateData writes it only when non-null, so an update with null leaves
     * the stored value as it was.
     */
    private String feature_info;

    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    /**
     * Epoch milliseconds as read from the table. insertAndUpdateData ignores the bean's value and
     * stamps the current time itself.
     */
    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getAcctValue() {
        return acctValue;
    }

    public void setAcctValue(String acctValue) {
        this.acctValue = acctValue;
    }

    public String getFeature_info() {
        return feature_info;
    }

    public void setFeature_info(String feature_info) {
        this.feature_info = feature_info;
    }

    @Override
    public String toString() {
        return "{" +
                "userType='" + userType + '\'' +
                ", acctType='" + acctType + '\'' +
                ", loginTime=" + loginTime +
                ", acctValue='" + acctValue + '\'' +
                ", clientName='" + clientName + '\'' +
                ", feature_info='" + feature_info + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
