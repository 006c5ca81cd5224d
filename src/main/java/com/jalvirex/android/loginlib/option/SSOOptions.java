/*
 * Holds the login library's configuration as one mutable object, with a plain getter and setter
 * for each setting and no validation or copying in either. Several settings start with defaults.
 * The protocol type is SOCKET, the session timeout is 1000*60*30 = 1,800,000 ms, the SMS resend
 * interval is 60,000 ms and the token polling value is 10. Trade settings and an extra-options
 * list are created empty with the object. Callers are expected to fill this object in before login
 * starts. The other classes here read from it, for example through
 * TKLogin.getInstance().getOptions().
 */
package com.jalvirex.android.loginlib.option;

import android.app.Activity;

import com.android.thinkive.framework.network.ProtocolType;
import com.jalvirex.android.loginlib.extra.trade.option.TradeOption;

import java.util.ArrayList;
import java.util.List;

/**
 * SSO登录配置
 */

public class SSOOptions {
    //默认超时时间 1800s
    private static final long defaultTimeoutMillis = 1000 * 60 * 30;
    //默认验证码短信发送间隔时间 60s
    private static final long defaultIntervalMillis = 1000 * 60;
    //检测 token 状态轮询间隔默认时间 10s
    private static final int defaultPollingTimes = 10;
    //易联云账号 url name
    private String urlName;

    //通讯协议类型
    private ProtocolType protocolType = ProtocolType.SOCKET;


    //客户机构id
    private String corpId;

    //应用Id
    private String appId;


    //委托方式
    private String entrustWay;

    //app  统计appid
    private String statisticAppId;

    //模块 统计appid
    private String statisticAppIdModule;


    //终端标识
    private String opStation;

    //系统Id
    private String systemId;

    //诚信派公司id
    private String companyId = "JALVIREX";

    //登陆方式， 3-详见诚信派
    private String msgType = "3";

    //超时时间
    private long timeout = defaultTimeoutMillis;

    //验证码发送间隔时间
    private long sendSmsIntervalTime = defaultIntervalMillis;

    //检测 token 状态轮询间隔默认时间
    private int checkTokenPollingIntervalTime = defaultPollingTimes;

    //确定返回主页面
    private Class<? extends Activity> mainActivity;


    //一键注册验证码发送间隔时间 默认 60s
    private long oneKeyRegisterIntervalTime;


    //是否启用 前置条件使用协议
    private boolean preConditionEnable;

    //错误信息显示的 类型   0-使用toast 显示。 1-弹出dialog 显示
    private int errorInfoDisplayType = 0;


    //交易模块相关的配置
    private TradeOption tradeOption = new TradeOption();

    //附加组件
    private List<ExtraOption> extraOptions = new ArrayList<>();


    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    /**
     * Replaces the SOCKET default with whatever is passed, including null, because nothing is
     * checked here.
     */
    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntrustWay() {
        return entrustWay;
    }

    public void setEntrustWay(String entrustWay) {
        this.entrustWay = entrustWay;
    }

    public String getStatisticAppId() {
        return statisticAppId;
    }

    public void setStatisticAppId(String statisticAppId) {
        this.statisticAppId = statisticAppId;
    }

    public String getStatisticAppIdModule() {
        return statisticAppIdModule;
    }

    public void setStatisticAppIdModule(String statisticAppIdModule) {
        this.statisticAppIdModule = statisticAppIdModule;
    }

    public String getOpStation() {
        return opStation;
    }

    public void setOpStation(String opStation) {
        this.opStation = opStation;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * The default is "JALVIREX".
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }


    /**
     * Returns milliseconds unless a setter stored another unit; the default 1000*60*30 is computed
     * in int (1,800,000 fits) and widened to long.
     */
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Null until setMainActivity is called, so readers must handle a missing activity class.
     */
    public Class<? extends Activity> getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Returns the live TradeOption rather than a copy, so changes made through the result change
     * this configuration.
     */
    public TradeOption getTradeOption() {
        return tradeOption;
    }

    public void setTradeOption(TradeOption tradeOption) {
        this.tradeOption = tradeOption;
    }

    /**
     * Returns the list held here, so adding to it changes the configuration directly; after
     * setExtraOptions(null) this returns null.
     */
    public List<ExtraOption> getExtraOptions() {
        return extraOptions;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here too.
     */
    public void setExtraOptions(List<ExtraOption> extraOptions) {
        this.extraOptions = extraOptions;
    }

    /**
     * False unless set, because the field has no initializer.
     */
    public boolean isPreConditionEnable() {
        return preConditionEnable;
    }

    public void setPreConditionEnable(boolean preConditionEnable) {
        this.preConditionEnable = preConditionEnable;
    }

    /**
     * Default 1000*60 = 60,000 ms; the setter accepts any value, including zero or negative.
     */
    public long getSendSmsIntervalTime() {
        return sendSmsIntervalTime;
    }

    public void setSendSmsIntervalTime(long sendSmsIntervalTime) {
        this.sendSmsIntervalTime = sendSmsIntervalTime;
    }


    /**
     * The field has no initializer, so this returns 0 until setOneKeyRegisterIntervalTime is
     * called.
     */
    public long getOneKeyRegisterIntervalTime() {
        return oneKeyRegisterIntervalTime;
    }

    public void setOneKeyRegisterIntervalTime(long oneKeyRegisterIntervalTime) {
        this.oneKeyRegisterIntervalTime = oneKeyRegisterIntervalTime;
    }

    /**
     * Unlike the two long millisecond settings this is an int defaulting to plain 10, and this
     * class fixes no unit for it.
     */
    public int getCheckTokenPollingIntervalTime() {
        return checkTokenPollingIntervalTime;
    }

    public void setCheckTokenPollingIntervalTime(int checkTokenPollingIntervalTime) {
        this.checkTokenPollingIntervalTime = checkTokenPollingIntervalTime;
    }

    public int getErrorInfoDisplayType() {
        return errorInfoDisplayType;
    }

    /**
     * Any int is stored; no range check ties the value to the 0 (toast) and 1 (dialog) choices.
     */
    public void setErrorInfoDisplayType(int errorInfoDisplayType) {
        this.errorInfoDisplayType = errorInfoDisplayType;
    }
}
