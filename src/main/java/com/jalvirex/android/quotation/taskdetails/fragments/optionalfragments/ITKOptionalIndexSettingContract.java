/*
 * Pairs the index-strip settings view and its presenter, with generic show and update calls whose
 * type is chosen at each call site.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.view.View;

/**
 * Contract between the watchlist index-strip settings and its presenter.
 */
public interface ITKOptionalIndexSettingContract {

    interface ITKOptionalIndexSettingView {
        void setPresenter(ITKOptionalIndexSettingPresenter presenter);

        <T> void showOptionalData(T data);
    }

    interface ITKOptionalIndexSettingPresenter {
        /**
         * Adds onResume, onStop and release to the usual registerListener and loadData.
         */
        void registerListener(int id, View v);

        void loadData();

        <T> void updateOptionalData(int index, T bean);

        void onResume();

        void onStop();

        /**
         * Separate from onStop, which only pauses.
         */
        void release();
    }
}
