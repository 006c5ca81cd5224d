/*
 * Typed reply of reqPreCondition. match_list stays one raw String and is not split or parsed here.
 */
package com.jalvirex.android.loginlib.data.bean;

public class PreConditionBean {

    private String match_list;

    public String getMatch_list() {
        return match_list;
    }

    public void setMatch_list(String match_list) {
        this.match_list = match_list;
    }
}
