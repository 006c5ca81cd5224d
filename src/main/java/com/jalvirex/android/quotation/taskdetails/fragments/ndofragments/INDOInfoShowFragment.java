package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

/**
 * The option info area of the detail page: switches between its profit-and-loss and info pages.
 */
public interface INDOInfoShowFragment {
    void showProfitLossFragment();

    void showInfoFragment();

    void showFragment(int pIndex);
}
