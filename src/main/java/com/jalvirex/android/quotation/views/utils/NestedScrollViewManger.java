/*
 * Holds NestedScrollView instances in one shared instance, keyed by int. get returns null for an
 * unknown key, put replaces any view already stored under the same key, and release empties the
 * map.
 */
package com.jalvirex.android.quotation.views.utils;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseArray;

public class NestedScrollViewManger {

    private static volatile NestedScrollViewManger manger = new NestedScrollViewManger();

    private SparseArray<NestedScrollView> sparseArray;


    public NestedScrollViewManger() {
        this.sparseArray = new SparseArray<>(4);
    }

    public static NestedScrollViewManger getInstance() {
        return manger;
    }


    public NestedScrollView getNestedScrollView(int key) {
        return sparseArray.get(key);
    }

    public void putNestedScrollView(int key,NestedScrollView filterFrameLayout) {
        sparseArray.put(key,filterFrameLayout);
    }

    public void release(){
        sparseArray.clear();
    }
}
