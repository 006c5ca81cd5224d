/*
 * Carries four agreement strings with plain getters and setters, and is Serializable so instances
 * can go through Java object serialization.
 */
package com.jalvirex.zhyt.android.beans;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves all four fields null. No serialVersionUID
 * is declared either, so Java derives one from the class structure, and adding, removing or
 * retyping fields changes it, which stops older serialized instances from being read back.
 */
public class PrivacyBean implements Serializable{

    private String agreement_config_description;
    private String agreement_config_name;
    /**
     * agreement_config_no and agreement_nos are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String agreement_config_no;
    private String agreement_nos;

    public String getAgreement_config_description() {
        return agreement_config_description;
    }

    public void setAgreement_config_description(String agreement_config_description) {
        this.agreement_config_description = agreement_config_description;
    }

    public String getAgreement_config_name() {
        return agreement_config_name;
    }

    public void setAgreement_config_name(String agreement_config_name) {
        this.agreement_config_name = agreement_config_name;
    }

    public String getAgreement_config_no() {
        return agreement_config_no;
    }

    public void setAgreement_config_no(String agreement_config_no) {
        this.agreement_config_no = agreement_config_no;
    }

    public String getAgreement_nos() {
        return agreement_nos;
    }

    public void setAgreement_nos(String agreement_nos) {
        this.agreement_nos = agreement_nos;
    }
}
