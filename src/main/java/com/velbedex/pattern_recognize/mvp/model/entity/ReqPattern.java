/*
 * Request body for the shape/list endpoint, holding one int sign that is 0 unless it is set.
 */
package com.velbedex.pattern_recognize.mvp.model.entity;

public class ReqPattern {

    private int sign;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
