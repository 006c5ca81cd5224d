/*
 * Holds the dates of the new-share calendar as strings: the normal day plus five more values under
 * short names. Each value is a public field with a setter that only assigns it, with no check or
 * conversion.
 */
package com.drateto.core;

/**
 * Dates of the new-share calendar (normal, subscription, listing days).
 */
public class NewShareDates implements com.drateto.core.util.SseSerializable {
    public String normalDay;
    public String sg;
    public String ss;
    public String wss;
    public String jjfx;
    public String zq;

    public void setNormalDay(String normalDay) {
        this.normalDay = normalDay;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setWss(String wss) {
        this.wss = wss;
    }

    public void setJjfx(String jjfx) {
        this.jjfx = jjfx;
    }

    public void setZq(String zq) {
        this.zq = zq;
    }
}
