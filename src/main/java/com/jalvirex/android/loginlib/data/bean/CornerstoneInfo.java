/*
 * Holds a mobile, a client_id, a can_set_pwd flag, encrypt_data and an access_token, and can turn
 * itself into a JSON string through toJSON.
 */
package com.jalvirex.android.loginlib.data.bean;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class CornerstoneInfo {

    private String mobile;
    private String client_id;
    private boolean can_set_pwd;
    private String encrypt_data;
    private String access_token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public boolean isCan_set_pwd() {
        return can_set_pwd;
    }

    public void setCan_set_pwd(boolean can_set_pwd) {
        this.can_set_pwd = can_set_pwd;
    }

    public String getEncrypt_data() {
        return encrypt_data;
    }

    public void setEncrypt_data(String encrypt_data) {
        this.encrypt_data = encrypt_data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    /**
     * Jackson builds the JSON from the getters, so the keys come out as mobile, client_id,
     * can_set_pwd, encrypt_data and access_token. toJSON has no get prefix and is not included. On
     * an IOException it prints the trace and returns "{}" instead of throwing.
     */
    public String toJSON() {
        ObjectMapper om = new ObjectMapper();
        try {
            return om.writeValueAsString(this);
        } catch (IOException e) {
            e.printStackTrace();
            return new JSONObject().toString();
        }
    }
}
