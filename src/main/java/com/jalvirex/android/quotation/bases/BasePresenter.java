package com.jalvirex.android.quotation.bases;

/**
 * Marker of the presenters of the quotation screens' MVP contracts.
 */
public interface BasePresenter {
}
