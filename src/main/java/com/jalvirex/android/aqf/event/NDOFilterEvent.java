/*
 * Carries the option filter choices posted as one event: the index of the chosen underlying and
 * three int filter values. All four are 0 until set, and none is range-checked.
 */
package com.jalvirex.android.aqf.event;

/**
 * 期权报价筛选结果事件(EventBus): 所选标的的下标, 以及策略、杠杆、操作三项筛选值。
 */
public class NDOFilterEvent {

    private int checkIndex;
    private int tactics;
    private int lever;
    private int doing;

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    public int getTactics() {
        return tactics;
    }

    public void setTactics(int tactics) {
        this.tactics = tactics;
    }

    public int getLever() {
        return lever;
    }

    public void setLever(int lever) {
        this.lever = lever;
    }

    public int getDoing() {
        return doing;
    }

    public void setDoing(int doing) {
        this.doing = doing;
    }
}
