/*
 * Holds one trade of a tick list on top of BaseTickItem. It adds a type, an index, a timestamp,
 * futures open interest and its difference, and an index range given by a minimum and a maximum.
 * Every field is public, so the setters and the two getters are only one way of reaching them.
 */
package com.drateto.core.bean;

/**
 * One trade of a tick list, with its index and futures open interest.
 */
public class TickItem extends BaseTickItem {
    public String type;
    public String openInterestDiff;
    public String openInterest;
    public String closeInterest;
    public String timeStamp;
    /**
     * TickDetailItem declares its own index field as well; each subclass carries the index
     * separately from BaseTickItem.
     */
    public String index;
    /**
     * The range bounds are plain strings set independently; nothing here checks that the minimum
     * is not above the maximum.
     */
    public String minValueOfIndexRange;
    public String maxValueOfIndexRange;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getIndex() {
        return index;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenInterestDiff(String openInterestDiff) {
        this.openInterestDiff = openInterestDiff;
    }

    public void setOpenInterest(String openInterest) {
        this.openInterest = openInterest;
    }

    public void setCloseInterest(String closeInterest) {
        this.closeInterest = closeInterest;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMinValueOfIndexRange(String minValueOfIndexRange) {
        this.minValueOfIndexRange = minValueOfIndexRange;
    }

    public void setMaxValueOfIndexRange(String maxValueOfIndexRange) {
        this.maxValueOfIndexRange = maxValueOfIndexRange;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
