package com.drateto.core.response.compound;

import java.util.*;

/**
 * Reply of the rise/fall line request: code and [time, up, same, down] rows.
 */
public class CompoundUpDownResponse extends com.drateto.core.response.Response {
    public String code;
    public ArrayList<String[]> rows;
}
