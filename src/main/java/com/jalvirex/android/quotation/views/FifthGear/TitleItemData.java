/*
 * Holds one list of title strings, which is null until set; the getter returns the stored list
 * object itself.
 */
package com.jalvirex.android.quotation.views.FifthGear;

import java.util.ArrayList;

public class TitleItemData {

    ArrayList<String> titleDataList;

    public ArrayList<String> getTitleDataList() {
        return titleDataList;
    }

    public void setTitleDataList(ArrayList<String> titleDataList) {
        this.titleDataList = titleDataList;
    }
}
