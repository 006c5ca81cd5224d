/*
 * Data holder for a privileges reply in the error_no, error_info and results envelope, where each
 * ResultsBean is one menu item. Every item field is a String, flags and ids included, and each is
 * stored and returned unchanged. The class decides nothing about which items show or how.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The member privileges reply: error_no and the privilege menu items.
 */
public class PrivilegesInfoBean {
    private int error_no;
    private String error_info;
    private List<ResultsBean> results;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /**
         * menu_id, menu_name and menu_code are separate strings; nothing here ties a code to a
         * name or checks for duplicates.
         */
        private String menu_id;
        private String menu_name;
        private String menu_code;
        /**
         * Each item has two image fields, grey_icon and image_url, plus a poster; choosing which
         * one to show is left to callers.
         */
        private String grey_icon;
        private String image_url;
        /**
         * is_free is a String, not a boolean, so any check must compare text, and an unset value
         * reads null.
         */
        private String is_free;
        private String poster;
        /**
         * jump_param_value is plain text; nothing here parses it into JumpParamBean or any other
         * type.
         */
        private String jump_param_value;

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public String getMenu_code() {
            return menu_code;
        }

        public void setMenu_code(String menu_code) {
            this.menu_code = menu_code;
        }

        public String getGrey_icon() {
            return grey_icon;
        }

        public void setGrey_icon(String grey_icon) {
            this.grey_icon = grey_icon;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getJump_param_value() {
            return jump_param_value;
        }

        public void setJump_param_value(String jump_param_value) {
            this.jump_param_value = jump_param_value;
        }
    }
}
