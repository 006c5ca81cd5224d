package com.drateto.core;

/**
 * One category of the category-type list (code and name).
 */
public class CateType1 implements com.drateto.core.util.SseSerializable {
    public String m;
    public String n;
    public String t;

    public void setM(String m) {
        this.m = m;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setT(String t) {
        this.t = t;
    }
}
