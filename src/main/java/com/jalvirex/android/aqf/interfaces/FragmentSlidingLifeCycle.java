/*
 * Callbacks that drive sliding pages. Every method except fragmentViewOnDestroy takes a page
 * number, so one listener can release, refresh, show or load the page at that index, or hand it a
 * BasicStockBean.
 */
package com.jalvirex.android.aqf.interfaces;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public interface FragmentSlidingLifeCycle {
    void fragmentViewRelease(int number);
    void fragmentViewOnDestroy();
    void updateFragmentView(int number);
    void onCurrentPageLoading(int number);

    void setFragmentViewVisible(boolean isVisibleToUser, int number);

    void updateFragmentViewData(int number);

    void setStockData(BasicStockBean bean, int number);
}
