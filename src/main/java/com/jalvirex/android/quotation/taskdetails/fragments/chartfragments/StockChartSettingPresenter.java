/*
 * Presenter for the chart settings screen that listens to its widgets and turns their events into
 * calls on the settings view. registerListener attaches one listener kind per numeric type code.
 * After that, focus and text events tint the focused field, switch events enable or disable the
 * paired number field and save its value, and clicks either open a settings page or go back to the
 * view. checkValueOfView and checkValueLegal check a field's number against the range for its key
 * before saving, and show an error dialog when the number fails. mFocusView is set by
 * onFocusChange and read by onTextChanged, so text tinting starts only once a field has had focus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.ColorSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.RefreshSettingFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * description：股票K线用户设置Presenter
 */
public class StockChartSettingPresenter implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener,CompoundButton.OnCheckedChangeListener,StockChartSettingContract.ChartSettingPresenter, SwitchView.OnSwitchCheckedChangeListener {
    /**
     * May be null; handlers check it before use and do nothing without it.
     */
    private StockChartSettingContract.ChartSettingView settingView;
    /**
     * Last text field to gain focus; it stays set after focus leaves, and onTextChanged tints this
     * view rather than the view that raised the event.
     */
    private TextView mFocusView = null;
    /**
     * Non-null while an error dialog is open; its confirm button clears it, so errors raised
     * meanwhile show no second dialog.
     */
    private Dialog dialog = null;

    public StockChartSettingPresenter(StockChartSettingContract.ChartSettingView chartSettingView) {
        this.settingView = chartSettingView;
    }

    @Override
    public void registerListener(int viewType, View view) {
        // Type codes: 1 click, 2455 checkbox, 2454 text watcher, 2457 focus, 2456 switch; any
        // other code attaches nothing, and the view must be of the cast type.
        switch (viewType) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 2455:
                ((CheckBox)view).setOnCheckedChangeListener(this);
                break;
            case 2454:
                ((TextView)view).addTextChangedListener(this);
                break;
            case 2457:
                view.setOnFocusChangeListener(this);
                break;
            case 2456:
                ((SwitchView)view).setSwitchOnCheckedChangeListener(this);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast assumes every view registered for focus is an EditText.
        String tempText = ((EditText)v).getText().toString().trim();
        if (settingView != null) {
            // The paired switch is looked up through the field's view id.
            SwitchView switchView = (SwitchView) settingView.getViewByAssociatedViewId(v.getId());
            if (hasFocus) {
                mFocusView = (TextView)v;
                // Gaining focus always turns the paired switch on, so typing into a field enables
                // it.
                settingView.setToggleViewStatus(switchView,true);
            } else {
                // Leaving a field empty turns its switch off; leaving non-empty text keeps the
                // switch as it is.
                if (TextUtils.isEmpty(tempText)) {
                    settingView.setToggleViewStatus(switchView,false);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (settingView != null) {
            settingView.doCheckChangeView(compoundButton,isChecked);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (mFocusView != null && count >= 0) {
            String tempText = charSequence.toString();
            if (!TextUtils.isEmpty(tempText)) {
                // Non-numeric text leaves the color unchanged; for example "5" gets the main color
                // and "0" the other color.
                if (StockTypeUtils.isNumeric(tempText)) {
                    int changeValue = NumberUtils.parseInt(tempText);
                    if (changeValue > 0) {
                        mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    } else {
                        mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (settingView == null) {
            return;
        }

        if (id == R.id.activity_dialog_kline_setting_back) {  //返回事件
            // The view can veto closing: the activity finishes only when backPress returns true.
            if (settingView.backPress((Activity) settingView.getViewContext())) {
                ((Activity) settingView.getViewContext()).finish();
            }
        } else if (id == R.id.activity_dialog_kline_setting_xs_sz_rl) {   //行情显示设置
            // Both settings rows open the same host activity and pass the fragment class name to
            // show under "fragmentPath".
            Intent intent = new Intent(settingView.getViewContext(), OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "行情显示设置");
            intent.putExtra("fragmentPath", ColorSettingFragment.class.getName());
            settingView.getViewContext().startActivity(intent);
        } else if (id == R.id.activity_dialog_kline_setting_sx_pl_rl) {   //行情刷新频率
            Intent intent = new Intent(settingView.getViewContext(), OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "行情刷新频率");
            intent.putExtra("fragmentPath", RefreshSettingFragment.class.getName());
            settingView.getViewContext().startActivity(intent);
        } else if (id == R.id.activity_dialog_kline_setting_qk_iv||id == R.id.activity_dialog_kline_setting_mmd_iv||id == R.id.activity_dialog_kline_setting_cccb_iv||id == R.id.activity_dialog_kline_setting_sbzd_iv) {
            // The four info icons each show the prompt for their own id.
            settingView.showPromptDialog(id);
        }else { //其他Click处理
            // Any other id registered for clicks goes to clickHeadRadioButton.
            settingView.clickHeadRadioButton(id);
        }
    }

    @Override
    public void onSwitchCheckedChanged(SwitchView switchView, boolean b) {
        if (settingView != null) {
            int id = switchView.getId();
            // Only the six MA and gap switches reach the else branch; of the rest, just two ids
            // save their state and the others are ignored.
            if (id != R.id.activity_dialog_kline_setting_EditText_first_ma_checkbox&&
                    id != R.id.activity_dialog_kline_setting_EditText_second_ma_checkbox&&
                    id != R.id.activity_dialog_kline_setting_EditText_third_ma_checkbox&&
                    id != R.id.activity_dialog_kline_setting_EditText_fourth_ma_checkbox&&
                    id != R.id.activity_dialog_kline_setting_EditText_fifth_ma_checkbox&&
                    id != R.id.activity_dialog_kline_setting_EditText_que_kou_checkbox) {
                if (id == R.id.activity_dialog_kline_setting_sbzd_switch) {
                    settingView.doTargetCheckChangeSave(settingView.getKayByAssociatedViewId(id),b);
                } else if (id == R.id.activity_dialog_kline_setting_cccb_switch) {
                    // The shared static flag is updated before the state is saved.
                    QuotationConfigUtils.mIsCCCB = b;
                    settingView.doTargetCheckChangeSave(settingView.getKayByAssociatedViewId(id),b);
                }
                return;
            } else {
                // Off: the field is disabled, non-empty text is greyed, and 0 is saved for its
                // key.
                if (!b) {
                    EditText editText = (EditText)
                            settingView.getViewByAssociatedViewId(switchView.getId());
                    if (editText != null) {
                        editText.setEnabled(false);
                        String stringVal = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(stringVal)) {
                            editText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                        }
                    }
                    settingView.doMaQekouCheckChangeSave(settingView.getKayByAssociatedViewId(id),0);
                } else {
                    // On: the field is enabled, but a value is saved only when the text is
                    // non-empty and numeric; otherwise nothing is saved here.
                    EditText editText = (EditText)settingView.getViewByAssociatedViewId(switchView.getId());
                    if (editText != null) {
                        editText.setEnabled(true);
                        String tempText = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(tempText) && StockTypeUtils.isNumeric(tempText)) {
                            editText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                            settingView.doMaQekouCheckChangeSave(settingView.getKayByAssociatedViewId(id),NumberUtils.parseInt(tempText));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // 监听前
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 监听后
    }

    /**
     * Returns true only when a value was saved. A switch that is off saves 0 and returns true. A
     * switch that is on saves a legal number, for example MA text "60" (within 0 to 249), and
     * returns true. Text such as "300", or empty text, shows the error dialog and returns false.
     */
    @Override
    public boolean checkValueOfView(View tempView) {
        boolean isSaveValue = false;
        EditText editText = (EditText)tempView;
        if(editText != null && settingView != null) {
            String tempText = editText.getText().toString().trim();
            SwitchView switchView = (SwitchView) settingView.getViewByAssociatedViewId(editText.getId());
            // The paired switch must exist; the code does not check it for null.
            if (!switchView.isOpened()) {
                String associatedKey = settingView.getKayByAssociatedViewId(editText.getId());
                // 缺口数默认为0,均线默认值为0
                settingView.doMaQekouCheckChangeSave(associatedKey,0);
                return true;
            } else {
                String associatedKey = settingView.getKayByAssociatedViewId(editText.getId());
                if (!TextUtils.isEmpty(tempText)) {
                    int targetChartPeriod = NumberUtils.parseInt(tempText);
                    boolean isLegalFlag = checkValueLegal(editText,targetChartPeriod);
                    if (isLegalFlag) {
                        settingView.doMaQekouCheckChangeSave(associatedKey,targetChartPeriod);
                        isSaveValue = true;
                    } else {
                        showCheckedErrorDialog(associatedKey);
                    }
                } else {
                    showCheckedErrorDialog(associatedKey);
                }
            }
        }
        return isSaveValue;
    }

    @Override
    public boolean checkValueLegal(View view, int changeValue) {
        boolean isLegalFlag = false;
        if (settingView != null) {
            String associatedKey = settingView.getKayByAssociatedViewId(view.getId());
            if ("quekou_option_setting".equals(associatedKey)) {
                if (changeValue >= 0 && changeValue <= 3) {
                    isLegalFlag = true;
                }
            } else {
                if (changeValue >= 0 && changeValue < 250) {
                    isLegalFlag = true;
                }
            }
        }
        return isLegalFlag;
    }

    private void showCheckedErrorDialog(String tempString) {
        // The message depends on the key, and a dialog is built only when none is already open.
        String eStr = "输入的均线值范围应在1-250之间";
        if ("quekou_option_setting".equals(tempString)) {
            eStr = "输入的缺口数值范围应在0-3之间";
        }
        if (dialog == null) {
            // The confirm handler dismisses the dialog and clears the field so a later error can
            // show again.
            dialog = DialogUtils.showConfirmDialog(settingView.getViewContext(), eStr, v -> {
                dialog.dismiss();
                dialog = null;
            });
        }
    }
}
