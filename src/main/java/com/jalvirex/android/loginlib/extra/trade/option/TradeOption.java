/*
 * Holds the trade connection settings as a mutable bean. OptionHelper.setXmlTradeOptions fills
 * every field except opStation from the trade section of the configuration, and callers read them
 * back through the getters. The constructor presets the socket protocol, message type "3" and a
 * company id, so a bean that is never filled from configuration still carries those three values.
 */
package com.jalvirex.android.loginlib.extra.trade.option;

import com.android.thinkive.framework.network.ProtocolType;

public class TradeOption {

    private String urlName;
    private ProtocolType protocolType;
    private String entrustWay;
    private String opStation;
    private String systemId;
    private String companyId;
    private String msgType;
    /**
     * Stays 0 unless set; OptionHelper also stores 0 when the config entry is null or empty.
     */
    private int compatible;
    /**
     * Kept as text rather than a boolean; OptionHelper stores the string "false" when the entry is
     * missing or empty.
     */
    private String multipleTradeLoginFlag;

    /** 配置标签中的enable */
    private boolean enable;

    /**
     * These presets are overwritten when OptionHelper fills the bean, and it falls back to the
     * same three values when their entries are null.
     */
    public TradeOption() {
        this.setProtocolType(ProtocolType.SOCKET);
        this.setMsgType("3");
        this.setCompanyId("EXAMPLECORP");
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public String getEntrustWay() {
        return entrustWay;
    }

    public void setEntrustWay(String entrustWay) {
        this.entrustWay = entrustWay;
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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMultipleTradeLoginFlag() {
        return multipleTradeLoginFlag;
    }

    public void setMultipleTradeLoginFlag(String multipleTradeLoginFlag) {
        this.multipleTradeLoginFlag = multipleTradeLoginFlag;
    }

    public int getCompatible() {
        return compatible;
    }

    public void setCompatible(int compatible) {
        this.compatible = compatible;
    }

    /**
     * True only when the trade config's enable entry reads "true" in any letter case; missing or
     * other text gives false.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
