package com.jalvirex.android.quotation.bases;

import android.view.View;

/**
 * Marker of the presenters of the quotation screens' MVP contracts.
 */
public interface BasePresenter {

    /**
     * Binds the action that the presenter keeps under actionType to the view (click, check...).
     */
    void registerListener(int actionType, View view);
}
