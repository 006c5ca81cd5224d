/*
 * Data holder for a picture reply: code and msg wrap a single DataBean object, not a list, and
 * that object holds one string field.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * The swiper/picture reply: code, msg and the picture URL of a module page.
 */
public class ModulePictureBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getSwiper() throws NullPointerException when no data
     * was set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String swiper;

        public String getSwiper() {
            return swiper;
        }

        public void setSwiper(String swiper) {
            this.swiper = swiper;
        }
    }
}
