/*
 * Serializable holder of eighteen String fields, each read and written through a plain getter and
 * setter with no validation or conversion. Even count_down, play_num, jump_limit and is_support
 * are typed String, so callers must handle parsing and null themselves.
 */
package com.jalvirex.zhyt.android.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the stream version from the class shape.
 * Adding, removing or retyping a field therefore makes earlier serialized instances fail to
 * deserialize.
 */
public class Bean1108019 implements Serializable {

    /**
     * Field names stay in snake_case, and each accessor repeats the name after get/set with its
     * first letter capitalised, so renaming only one side breaks the pairing.
     */
    private String jump_param_value;
    private String webview_param;
    private String ad_description;
    private String jump_limit;
    /**
     * The six extend fields are declared out of order but share one shape: a String with its own
     * getter and setter, and nothing here tells them apart.
     */
    private String extend3;
    private String extend2;
    private String image_url;
    private String ad_name;
    private String start_ad_id;
    private String extend6;
    private String jump_type;
    private String extend5;
    private String play_num;
    private String extend4;
    private String count_down;
    private String is_support;
    private String target_unit;
    private String extend1;

    /**
     * Accessors are listed alphabetically rather than in field order, so find them by name, not by
     * position.
     */
    public String getAd_description() {
        return ad_description;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    /**
     * Returns the raw string, for example "5", which Integer.parseInt turns into 5, while null or
     * "" would make that call throw NumberFormatException.
     */
    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getExtend4() {
        return extend4;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public String getExtend5() {
        return extend5;
    }

    public void setExtend5(String extend5) {
        this.extend5 = extend5;
    }

    public String getExtend6() {
        return extend6;
    }

    public void setExtend6(String extend6) {
        this.extend6 = extend6;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public String getJump_limit() {
        return jump_limit;
    }

    public void setJump_limit(String jump_limit) {
        this.jump_limit = jump_limit;
    }

    public String getJump_param_value() {
        return jump_param_value;
    }

    public void setJump_param_value(String jump_param_value) {
        this.jump_param_value = jump_param_value;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getStart_ad_id() {
        return start_ad_id;
    }

    public void setStart_ad_id(String start_ad_id) {
        this.start_ad_id = start_ad_id;
    }

    public String getTarget_unit() {
        return target_unit;
    }

    public void setTarget_unit(String target_unit) {
        this.target_unit = target_unit;
    }

    /**
     * Like every accessor here, this returns null if the setter was never called.
     */
    public String getWebview_param() {
        return webview_param;
    }

    public void setWebview_param(String webview_param) {
        this.webview_param = webview_param;
    }
}
