/*
 * Holds an open and a close time as strings, each built by appending a zero-padded four-digit
 * hour-minute to a day string. The hour-minute setters must run before setOpenTime and
 * setCloseTime, because those append whatever hour-minute is stored at that moment, which is
 * "0000" if it was never set.
 */
package com.drateto.core.bean.exchange;

import android.text.TextUtils;

public class TimeZone {
    /**
     * Until setOpenTime runs, this default has no hour-minute suffix; closeTime is the same.
     */
    public String openTime = "19700101";
    public String closeTime = "19700101";
    private String openHhMm = "0000";
    private String closeHhMm = "0000";

    // Left-pads the time with zeros up to four digits; an empty value becomes "0000".
    private String formatHhMm(String hhMm, String padded) {
        if(TextUtils.isEmpty(hhMm)) {
            padded = "0000";
        } else {
            // Four or more characters give zero or negative padding, so the value comes back
            // unchanged; "930" gives padding 1 and returns "0930".
            int padding = 4 - hhMm.length();
            for(int i = 0; i < padding; ++i) {
                padded = "0" + padded;
            }
        }

        return padded;
    }

    public String getCloseHhMm() {
        return this.closeHhMm;
    }

    public String getCloseTime() {
        return this.closeTime;
    }

    public String getOpenHhMm() {
        return this.openHhMm;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public void setCloseHhMm(String closeHhMm) {
        this.closeHhMm = this.formatHhMm(closeHhMm, closeHhMm);
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime + this.closeHhMm;
    }

    public void setOpenHhMm(String openHhMm) {
        this.openHhMm = this.formatHhMm(openHhMm, openHhMm);
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime + this.openHhMm;
    }

    public String toString() {
        return "TimeZone{openTime=\'" + this.openTime + '\'' + ", closeTime=\'" + this.closeTime + '\'' + ", openHhMm=\'" + this.openHhMm + '\'' + ", closeHhMm=\'" + this.closeHhMm + '\'' + '}';
    }
}
