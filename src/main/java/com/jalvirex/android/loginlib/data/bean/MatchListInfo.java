/*
 * Holds jump_type, go_url, prompt and match_info as plain Strings. Nothing here parses go_url or
 * limits jump_type to known values.
 */
package com.jalvirex.android.loginlib.data.bean;

public class MatchListInfo {

    /**
     * Every field stays null until it is set.
     */
    private String jump_type;
    private String go_url;
    private String prompt;
    private String match_info;

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMatch_info() {
        return match_info;
    }

    public void setMatch_info(String match_info) {
        this.match_info = match_info;
    }
}
