package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reporting period of a finance table: its values in row order, the period label and the report mark.
 */
public class FinanceTableCol2Value implements Serializable {

    private ArrayList<String> col2 = new ArrayList<>();
    private String tableSeason;
    private String mark;

    public ArrayList<String> getCol2() {
        return col2;
    }

    public void setCol2(ArrayList<String> col2) {
        this.col2 = col2;
    }

    public String getTableSeason() {
        return tableSeason;
    }

    public void setTableSeason(String tableSeason) {
        this.tableSeason = tableSeason;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
