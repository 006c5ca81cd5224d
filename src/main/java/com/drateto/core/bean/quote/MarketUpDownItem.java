/*
 * Holds a market's rise/fall distribution: two groups of counts, one prefixed t and one prefixed
 * y, each with its own time, plus an integer list. All fields are public and there is no logic.
 */
package com.drateto.core.bean.quote;

import java.util.*;

/**
 * Rise/fall distribution of a market.
 */
public class MarketUpDownItem implements com.drateto.core.util.SseSerializable {
    public String tTime;
    public String yTime;
    public String tUp;
    public String tDown;
    public String tEqual;
    public String tLimitUp;
    public String tLimitDown;
    public String yUp;
    public String yDown;
    public String yEqual;
    public String yLimitUp;
    public String yLimitDown;
    public ArrayList<Integer> list;
}
