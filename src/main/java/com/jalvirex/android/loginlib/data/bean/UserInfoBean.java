/*
 * Holds one user's profile record as plain mutable fields, each with a getter and setter and no
 * logic, validation or conversion between them. Every field except canSetPwd is a String. Values
 * whose names suggest dates, counts, addresses or check flags therefore enter and leave as text,
 * and any parsing is left to the code that reads them. Accessor names keep the fields' underscore
 * spelling, such as getNick_name and setLast_ip_address, so renaming one changes the property name
 * that any name-based mapping sees. Instances share no state and need no call order.
 */
package com.jalvirex.android.loginlib.data.bean;

/**
 * There is only the default constructor, so a new instance has every String field null and
 * canSetPwd false. A partly filled bean is normal, and any getter here may return null.
 */
public class UserInfoBean {

    /**
     * Kept as the text it was given; no date format is checked or converted here.
     */
    private String birthday;
    private String sex;
    /**
     * modified_date, created_date and last_login_time are also plain strings. Comparing or sorting
     * them as times needs parsing by the caller, and string order matches time order only if the
     * text format makes it so.
     */
    private String modified_date;
    private String corp_id;
    private String link_phone;
    private String extend10;
    /**
     * A String rather than a boolean, so any test on it is a string comparison done by the caller,
     * and null means it was never set. email_is_check and idcode_is_check follow the same pattern.
     */
    private String mobile_is_check;
    private String last_ip_address;
    private String nick_name;
    private String of_user_type;
    private String id_type;
    private String name;
    /**
     * userpic_max and userpic_min are independent strings; neither is derived from the other here.
     */
    private String userpic_max;
    private String client_id;
    private String created_date;
    private String zip;
    private String id_code;
    private String email_is_check;
    private String userpic_min;
    private String last_login_time;
    private String status;
    /**
     * extend1 to extend10 are ten generic text slots with no meaning assigned in this class. They
     * are not declared in numeric order, which has no effect because nothing here depends on field
     * order.
     */
    private String extend1;
    private String extend3;
    private String extend2;
    private String extend5;
    private String extend4;
    private String extend7;
    private String extend6;
    private String extend9;
    private String extend8;
    /**
     * ip_address and last_ip_address are separate fields with no link in this class; setting one
     * never updates the other.
     */
    private String ip_address;
    private String address;
    private String email;
    private String app_id;
    private String idcode_is_check;
    /**
     * Text even though the name reads as a count, so arithmetic on it needs parsing that can fail
     * on null or non-numeric text.
     */
    private String error_pwd_total;
    private String mobile;
    /**
     * The only primitive field: it can never be null and reads false until setCanSetPwd(true) is
     * called.
     */
    private boolean canSetPwd;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(String corp_id) {
        this.corp_id = corp_id;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getExtend10() {
        return extend10;
    }

    public void setExtend10(String extend10) {
        this.extend10 = extend10;
    }

    public String getMobile_is_check() {
        return mobile_is_check;
    }

    public void setMobile_is_check(String mobile_is_check) {
        this.mobile_is_check = mobile_is_check;
    }

    public String getLast_ip_address() {
        return last_ip_address;
    }

    public void setLast_ip_address(String last_ip_address) {
        this.last_ip_address = last_ip_address;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOf_user_type() {
        return of_user_type;
    }

    public void setOf_user_type(String of_user_type) {
        this.of_user_type = of_user_type;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserpic_max() {
        return userpic_max;
    }

    public void setUserpic_max(String userpic_max) {
        this.userpic_max = userpic_max;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getId_code() {
        return id_code;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    public String getEmail_is_check() {
        return email_is_check;
    }

    public void setEmail_is_check(String email_is_check) {
        this.email_is_check = email_is_check;
    }

    public String getUserpic_min() {
        return userpic_min;
    }

    public void setUserpic_min(String userpic_min) {
        this.userpic_min = userpic_min;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getExtend5() {
        return extend5;
    }

    public void setExtend5(String extend5) {
        this.extend5 = extend5;
    }

    public String getExtend4() {
        return extend4;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public String getExtend7() {
        return extend7;
    }

    public void setExtend7(String extend7) {
        this.extend7 = extend7;
    }

    public String getExtend6() {
        return extend6;
    }

    public void setExtend6(String extend6) {
        this.extend6 = extend6;
    }

    public String getExtend9() {
        return extend9;
    }

    public void setExtend9(String extend9) {
        this.extend9 = extend9;
    }

    public String getExtend8() {
        return extend8;
    }

    public void setExtend8(String extend8) {
        this.extend8 = extend8;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getIdcode_is_check() {
        return idcode_is_check;
    }

    public void setIdcode_is_check(String idcode_is_check) {
        this.idcode_is_check = idcode_is_check;
    }

    public String getError_pwd_total() {
        return error_pwd_total;
    }

    public void setError_pwd_total(String error_pwd_total) {
        this.error_pwd_total = error_pwd_total;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Uses the is prefix of a boolean getter instead of get, unlike every other accessor in this
     * class.
     */
    public boolean isCanSetPwd() {
        return canSetPwd;
    }

    public void setCanSetPwd(boolean canSetPwd) {
        this.canSetPwd = canSetPwd;
    }
}
