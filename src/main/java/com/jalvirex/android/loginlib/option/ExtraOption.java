/*
 * Mutable bean holding connection settings: a URL name, protocol type, station, system id, company
 * id and message type. The constructor presets socket protocol, message type "3" and a company id;
 * the other fields stay null until their setters are called. The OptionHelper methods shown do not
 * fill this class, so any values beyond the presets must come from direct setter calls.
 */
package com.jalvirex.android.loginlib.option;

import com.android.thinkive.framework.network.ProtocolType;

public class ExtraOption {

    private String urlName;
    private ProtocolType protocolType;
    /**
     * No default: this and urlName and systemId are null until set.
     */
    private String opStation;
    private String systemId;
    private String companyId;
    private String msgType;

    /**
     * Same presets as TradeOption, so both beans start with equal protocol, message type and
     * company id.
     */
    public ExtraOption() {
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

}
