/*
 * Pairs the watchlist editor view with a presenter that is generic over row type T. The presenter
 * loads the list as a Flowable, keeps a list of rows selected for deletion, checks all or none,
 * deletes and saves the sort order. The view mirrors its check-all, notify and drag calls.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.jalvirex.android.aqf.bean.enums.OptionalType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Contract between the watchlist editor (select, delete, reorder) and its presenter.
 */
public interface ITkOptionalEditTaskContract {

    interface IOptionalEditView {
        void setPresenter(IOptionalEditPresenter presenter);

        void setOptionalType(OptionalType optionalType, String customizeName);

        String getCustomizeName();

        CheckBox getCheckAllBox();

        void checkedAll();

        void checkedNotAll();

        void editAblChecked();

        void deleteOptional();

        String makeBuildStr();

        void notifyDataSetChanged();

        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    interface IOptionalEditPresenter<T> {
        void registerListener(int type, View view);

        /**
         * Takes both the OptionalType and the customize name; the view sets the same pair through
         * setOptionalType.
         */
        Flowable<List<T>> getOptionalList(OptionalType optionalType, String customizeName);

        /**
         * Takes the list and the bean; the pair at 1021 removes in the same form.
         */
        void addSelectedDeleteList(List<T> el, T bean);

        void reMoveSelectedDeleteList(List<T> el, T bean);

        /**
         * Returns the rows marked for deletion, which deleteSelected acts on.
         */
        ArrayList<T> getSelectedDeleteList();

        void checkedAll();

        void checkedNotAll();

        void deleteSelected();

        /**
         * Takes the optional type as an int, not as OptionalType.
         */
        void coveringSynchronous(String optionalSuomId, int optionalType);

        /**
         * The overloads below take the OptionalType and optionally the list to sort.
         */
        @Deprecated
        void updateSortValue();

        void updateSortValue(OptionalType optionalType);

        void updateSortValue(List<T> data, OptionalType optionalType);

        /**
         * notifyDataSetChanged and startDrag mirror the view's methods of the same names.
         */
        void notifyDataSetChanged();

        void startDrag(RecyclerView.ViewHolder viewHolder);

        void release();
    }
}
