/*
 * Handles text, focus and switch events for the five moving-average slots and drives the view only
 * through its contract methods. The constructor registers itself with the view. Gaining focus
 * records the box in mFocusView and turns its switch on. Text changes then recolour that box,
 * toggling a switch enables or disables its box and saves the state and period, and
 * checkInputLegal validates and saves a slot when the screen is left.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

public class StockSettingAveragePresenter implements TextWatcher, View.OnFocusChangeListener,
        StockSettingAverageContract.StockSettingAveragePresenter, SwitchView.OnSwitchCheckedChangeListener {

    /**
     * The last box that gained focus. It stays null until one does, and onTextChanged does nothing
     * before then.
     */
    private TextView mFocusView = null;

    private StockSettingAverageContract.StockSettingAverageView settingAverageView;

    public StockSettingAveragePresenter(StockSettingAverageContract.StockSettingAverageView settingAverageView) {
        this.settingAverageView = settingAverageView;
        this.settingAverageView.setPresenter (this);
    }

    @Override
    public void registerListener(int listenerId, View eventView) {
        // The view must match the code: 2454 casts to EditText and 2455 casts to SwitchView, so a
        // wrong type throws ClassCastException.
        switch (listenerId) {
            case 2457:
                eventView.setOnFocusChangeListener (this);
                break;
            case 2454:
                ((EditText) eventView).addTextChangedListener (this);
                break;
            case 2455:
                ((SwitchView) eventView).setSwitchOnCheckedChangeListener (this);
                break;
            default:
                break;
        }
    }

    /**
     * A moving-average period must lie from 1 to 250.
     */
    private static boolean isLegalMa(int ma) {
        // For example, 0 and 251 are rejected, while 1 and 250 are accepted.
        return ma > 0 && ma <= 250;
    }

    @Override
    public boolean checkInputLegal(EditText eventView, SwitchView associatedView) {
        // A slot that is switched off always passes without its text being read. A slot that is
        // switched on but has empty text fails without any dialog. A legal value is saved under
        // the key for the box id.
        if (associatedView.isOpened ()) {
            String text = eventView.getText().toString().trim();
            if (!TextUtils.isEmpty (text)) {
                int ma = NumberUtils.parseInt(text);
                if (!isLegalMa(ma)) {
                    String title = this.settingAverageView.getContext().getResources().getString(R.string.tk_hq_k_setting_average_setting);
                    this.settingAverageView.showTipDialog(title, "输入的均线值范围应在1-250之间", "知道了");
                    return false;
                } else {
                    this.settingAverageView.doMaQekouCheckChangeSave(this.settingAverageView.getKayByAssociatedViewId(eventView.getId()), ma);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != settingAverageView && null != mFocusView) {
            if (count >= 0) {
                // The colour is applied to mFocusView, not to the widget that fired the event. For
                // example, "0" turns it grey and "5" gives it the main colour, while empty text
                // leaves the colour unchanged.
                String charString = s.toString().trim();
                if(!TextUtils.isEmpty(charString)){
                    int num = NumberUtils.parseInt(charString);
                    if (num > 0) {
                        mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    } else {
                        mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSwitchCheckedChanged(SwitchView toggleButton, boolean isChecked) {
        if(null != settingAverageView){
            // Looks up the box paired with this switch. With no box, only the switch state is
            // saved, under the switch's own key.
            int avViewId = toggleButton.getId();

            View view = settingAverageView.getViewByAssociatedViewId(avViewId);

            EditText associatedView = (EditText) view;

            if (null == associatedView) { //没有关联的输入框，只保存开关状态
                settingAverageView.doMaSwitchCheckChangeSave(settingAverageView.getKayByAssociatedViewId(avViewId), isChecked);
            } else {
                String inputText = associatedView.getText().toString().trim();
                // Switching off disables the box and greys non-empty text. Switching on re-enables
                // the box, but restores the main colour only for numeric text.
                if (!isChecked) {
                    associatedView.setEnabled(false);
                    if (!TextUtils.isEmpty(inputText)) {
                        associatedView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                    }
                } else {
                    associatedView.setEnabled(true);
                    if (!TextUtils.isEmpty(inputText) && StockTypeUtils.isNumeric(inputText)) {
                        associatedView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    }
                }
                // Each toggle saves the switch state and, when it lies from 1 to 250, the current
                // input value, even when switching off, so the period survives while the slot is disabled.
                settingAverageView.doMaSwitchCheckChangeSave(settingAverageView.getKayByAssociatedViewId(avViewId), isChecked);
                // For example, text "20" in the third box is saved under "third_option_average",
                // while "300" or "0" leaves the stored period unchanged.
                int ma = NumberUtils.parseInt(inputText);
                if (isLegalMa(ma)) {
                    settingAverageView.doMaQekouCheckChangeSave(settingAverageView.getKayByAssociatedViewId(associatedView.getId()), ma);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View eventView, boolean hasFocus) {
        // The event view is assumed to be an EditText, since only the boxes are registered under
        // code 2457.
        String text = ((EditText) eventView).getText().toString().trim();
        if (null != settingAverageView) {
            SwitchView associatedView = (SwitchView) settingAverageView.getViewByAssociatedViewId(eventView.getId());
            // Gaining focus turns the slot's switch on. Losing focus turns it off only when the
            // box is left empty, so a non-empty box keeps its switch as it was.
            if (hasFocus) {
                mFocusView = (TextView) eventView;
                settingAverageView.setToggleViewStatus(associatedView, true);
            } else if (TextUtils.isEmpty(text)) {
                settingAverageView.setToggleViewStatus(associatedView, false);
            }
        }
    }
}
