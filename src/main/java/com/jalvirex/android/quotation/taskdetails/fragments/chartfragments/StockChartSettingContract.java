/*
 * Pairs the chart-settings view with its presenter. The view maps an associated view id to a key,
 * a temporary key or a view, and it saves MA and indicator changes under string keys. The
 * presenter registers listeners and validates values before they are applied.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.SwitchView;

/**
 * Contract between the chart settings screen and its presenter.
 */
public interface StockChartSettingContract {

    interface ChartSettingView {
        void setPresenter(ChartSettingPresenter chartSettingPresenter);

        Context getViewContext();

        boolean backPress(Activity activity);

        void clickHeadRadioButton(int checkId);

        void doCheckChangeView(CompoundButton compoundButton, boolean flag);

        /**
         * MA entries are saved as ints under a key, while indicator entries
         * (doTargetCheckChangeSave) are saved as booleans.
         */
        void doMaQekouCheckChangeSave(String maKey, int value);

        void doTargetCheckChangeSave(String targetKey, boolean value);

        /**
         * This one and getTempKayByAssociatedViewId each map the same associated view id to a
         * different key string.
         */
        String getKayByAssociatedViewId(int associatedViewId);

        String getTempKayByAssociatedViewId(int associatedViewId);

        View getViewByAssociatedViewId(int associatedViewId);

        void setToggleViewStatus(SwitchView switchView, boolean opened);

        void changeSwitchButton(SwitchView switchPurchase, boolean flag);

        void changeInputViewTextColor(TextView editText, int colorValue);

        /**
         * Sets up an input with its number, switch state and linked SwitchView in one call, plus
         * an int flag.
         */
        void initInputSwitchView(TextView editText, int num, boolean opened, SwitchView switchView, int flag);

        void showPromptDialog(int viewId);
    }

    interface ChartSettingPresenter {
        void registerListener(int viewType, View view);

        /**
         * Returns a boolean verdict on the view's current value; checkValueLegal instead judges a
         * proposed int change.
         */
        boolean checkValueOfView(View tempView);

        boolean checkValueLegal(View view, int changeValue);
    }
}
