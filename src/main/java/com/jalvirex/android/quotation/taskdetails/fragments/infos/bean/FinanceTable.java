package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A finance table: the row labels (col1) and one value column per reporting period.
 */
public class FinanceTable implements Serializable {

    private ArrayList<String> col1 = new ArrayList<>();
    private ArrayList<FinanceTableCol2Value> valueList = new ArrayList<>();

    public ArrayList<String> getCol1() {
        return col1;
    }

    public void setCol1(ArrayList<String> col1) {
        this.col1 = col1;
    }

    public ArrayList<FinanceTableCol2Value> getValueList() {
        return valueList;
    }

    public void setValueList(ArrayList<FinanceTableCol2Value> valueList) {
        this.valueList = valueList;
    }
}
