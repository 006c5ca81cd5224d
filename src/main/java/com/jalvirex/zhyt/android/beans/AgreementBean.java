/*
 * Plain holder for the strings agreement_content, agreement_name and agreement_no, each read and
 * written through a matching getter and setter with no validation.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * All three fields start as null until a setter is called.
 */
public class AgreementBean {
    private String agreement_content;
    private String agreement_name;
    private String agreement_no;

    public String getAgreement_content() {
        return agreement_content;
    }

    public void setAgreement_content(String agreement_content) {
        this.agreement_content = agreement_content;
    }

    public String getAgreement_name() {
        return agreement_name;
    }

    public void setAgreement_name(String agreement_name) {
        this.agreement_name = agreement_name;
    }

    public String getAgreement_no() {
        return agreement_no;
    }

    public void setAgreement_no(String agreement_no) {
        this.agreement_no = agreement_no;
    }
}
