/*
 * One titled group of the new-share list: a title, an array of subtitles and its rows. Each setter
 * stores the given reference directly, with no copy or check.
 */
package com.drateto.core;

import java.util.*;

/**
 * One titled group of the new-share list.
 */
public class NewShareList implements com.drateto.core.util.SseSerializable {
    public String title;
    public String[] subTitles;
    public ArrayList<NewShareItem> dataList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitles(String[] subTitles) {
        this.subTitles = subTitles;
    }

    public void setDataList(ArrayList<NewShareItem> dataList) {
        this.dataList = dataList;
    }
}
