package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

/**
 * Tells the option board host (NDOTNOfferListFragment) whether the N-type list shows its filter.
 */
public interface FilterStateChangeInterface {
    void showFilterIcon(boolean isShow);
}
