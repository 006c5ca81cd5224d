/*
 * The settings view owns the widgets and the saving of choices, and the presenter drives it
 * through this contract. The presenter registers a listener per event target on a view and checks
 * an EditText and SwitchView pair for input errors. The view maps an associated view id to its key
 * or view, and has helpers to set switches, colour inputs, show the radio groups or a tip.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.SwitchView;

/**
 * Contract between the quote settings screen and its presenter.
 */
public interface StockSettingContract {

    interface StockSettingView {
        void setPresenter(StockSettingPresenter presenter);

        Context getContext();

        void doMaQkCheckChangeSave(String key, int id);

        void doTargetCheckChangeSave(String key, boolean isChecked);

        String getKayByAssociatedViewId(int viewId);

        View getViewByAssociatedViewId(int associatedViewId);

        void setToggleViewStatus(SwitchView view, boolean status);

        void changeSwitchButton(SwitchView switchView, boolean isChecked);

        void changeInputViewTextColor(TextView editText, int value);

        void initInputSwitchView(TextView editText, int value, boolean isOpen, SwitchView iSwitch, int valueLS);

        int getTarNumber();

        void showKLineRb();

        void showOtherRb();

        void showTimeShareRb();

        void showTipDialog(String title, String content, String tips);
    }

    interface StockSettingPresenter {
        void registerListener(int eventTarget, View targetView);

        boolean showPanKouInputError(EditText editText, SwitchView switchView);
    }
}
