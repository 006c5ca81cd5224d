/*
 * Typed reply of reqUserIdentityInfo. It holds the client name and id_no as Strings, and either
 * stays null if it is never set.
 */
package com.jalvirex.android.loginlib.data.bean;

public class UserIdentityInfo {

    private String client_name;
    private String id_no;

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
}
