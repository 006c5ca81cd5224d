package com.jalvirex.android.quotation.bases;

/**
 * View side of a quotation MVP contract: it is handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
