/*
 * Shows one on/off switch for each of twelve chart indicators and ties each switch to a boolean
 * preference. initObject reads the twelve stored flags into fields, and findViews looks up the
 * twelve switches in the inflated root. initViews then pushes the stored flags onto the switches,
 * and setListeners routes every later toggle through setPreference. initViews reads the fields
 * that initObject fills, so initObject has to run first; otherwise every switch would be set from
 * the fields' default of false. Each switch pairs with one preference key string, and that string
 * is written out separately in initObject and in setListeners, so the two copies must stay
 * identical.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.text.TextUtils;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

public class StockSettingIndex extends BaseTkHqFragment {

    /**
     * Switch views found in findViews. Each one stays null if root is null or its id is not in the
     * layout, which is why every later use checks for null.
     */
    private SwitchView kdjSwitchView;

    private SwitchView macdSwitchView;

    private SwitchView bollSwitchView;

    private SwitchView wrSwitchView;

    private SwitchView obvSwitchView;

    private SwitchView rsiSwitchView;

    private SwitchView biasSwitchView;

    private SwitchView psySwitchView;

    private SwitchView rocSwitchView;

    private SwitchView crSwitchView;

    private SwitchView vrSwitchView;

    private SwitchView cciSwitchView;


    /**
     * Flags read once in initObject and used only to set the switches' starting state in
     * initViews. Toggling a switch writes the preference but does not update these fields.
     */
    private boolean    mSwitchKDJ;

    private boolean    mSwitchMACD;

    private boolean    mSwitchBOLL;

    private boolean    mSwitchWR;

    private boolean    mSwitchOBV;

    private boolean    mSwitchRSI;

    private boolean    mSwitchBIAS;

    private boolean    mSwitchPSY;

    private boolean    mSwitchROC;

    private boolean    mSwitchCR;

    private boolean    mSwitchVR;

    private boolean    mSwitchCCI;

    /**
     * Left empty, so a refresh does not reread the preferences; switch states come only from
     * initObject and initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_setting_k_index_layout;
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void initObject() {

        // A missing key reads as true, so on a fresh install all twelve switches start on.
        mSwitchKDJ  = PreferencesUtil.getBoolean(mContext, "kdj_option_setting", true);
        mSwitchMACD = PreferencesUtil.getBoolean(mContext, "macd_option_setting", true);
        mSwitchBOLL = PreferencesUtil.getBoolean(mContext, "boll_option_setting", true);
        mSwitchWR = PreferencesUtil.getBoolean(mContext, "wr_option_setting", true);
        mSwitchOBV = PreferencesUtil.getBoolean(mContext, "obv_option_setting", true);
        mSwitchRSI = PreferencesUtil.getBoolean(mContext, "rsi_option_setting", true);
        mSwitchBIAS = PreferencesUtil.getBoolean(mContext, "bias_option_setting", true);
        mSwitchPSY = PreferencesUtil.getBoolean(mContext, "psy_option_setting", true);
        mSwitchROC = PreferencesUtil.getBoolean(mContext, "roc_option_setting", true);
        mSwitchCR = PreferencesUtil.getBoolean(mContext, "cr_option_setting", true);
        mSwitchVR = PreferencesUtil.getBoolean(mContext, "vr_option_setting", true);
        mSwitchCCI = PreferencesUtil.getBoolean(mContext, "cci_option_setting", true);
    }

    @Override
    protected void findViews() {

        // If root is null, none of the switches is found, and setListeners and initViews then skip
        // every one of them.
        if (root != null) {
            kdjSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_kdj_switch);
            macdSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_macd_switch);
            bollSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_boll_switch);
            wrSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_wr_switch);
            obvSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_obv_switch);
            rsiSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_rsi_switch);
            biasSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_bias_switch);
            psySwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_psy_switch);
            rocSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_roc_switch);
            crSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_cr_switch);
            vrSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_vr_switch);
            cciSwitchView = (SwitchView)root.findViewById(R.id.activity_dialog_kline_setting_cci_switch);
        }
    }

    @Override
    protected void setListeners() {
        // Each listener's key must match the key read for the same indicator in initObject, or a
        // toggle would be saved under one key and read back from another.
        if (kdjSwitchView != null) {
            kdjSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("kdj_option_setting", checked);
            });
        }

        if (macdSwitchView != null) {
            macdSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("macd_option_setting", checked);
            });
        }

        if (bollSwitchView != null) {
            bollSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("boll_option_setting", checked);
            });
        }

        if (wrSwitchView != null) {
            wrSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("wr_option_setting", checked);
            });
        }

        if (obvSwitchView != null) {
            obvSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("obv_option_setting", checked);
            });
        }

        if (rsiSwitchView != null) {
            rsiSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("rsi_option_setting", checked);
            });
        }

        if (biasSwitchView != null) {
            biasSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("bias_option_setting", checked);
            });
        }

        if (psySwitchView != null) {
            psySwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("psy_option_setting", checked);
            });
        }

        if (rocSwitchView != null) {
            rocSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("roc_option_setting", checked);
            });
        }

        if (crSwitchView != null) {
            crSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("cr_option_setting", checked);
            });
        }

        if (vrSwitchView != null) {
            vrSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("vr_option_setting", checked);
            });
        }

        if (cciSwitchView != null) {
            cciSwitchView.setSwitchOnCheckedChangeListener((view, checked) -> {
                setPreference("cci_option_setting", checked);
            });
        }
    }


    /**
     * Persists the flag under preferenceKey, then hands the same key and flag to
     * SimpleChartUtil.setNeedShowBySPKey. TextUtils.isEmpty treats null and an empty string alike,
     * so either kind of key skips both steps.
     */
    public void setPreference(String preferenceKey, boolean checked) {
        if (!TextUtils.isEmpty(preferenceKey)) {
            PreferencesUtil.putBoolean(mContext,preferenceKey, checked);
            SimpleChartUtil.setNeedShowBySPKey(preferenceKey, checked);
        }
    }


    /**
     * Null-tolerant setter used by initViews, so a switch missing from the layout is skipped
     * instead of throwing.
     */
    public void changeSwitchButton(SwitchView switchView, boolean state) {
        if (switchView != null) {
            switchView.setChecked(state);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Each switch gets the flag initObject read for the same indicator. For example, if
        // macd_option_setting was saved as false, macdSwitchView starts unchecked, while every key
        // never saved leaves its switch checked.
        changeSwitchButton(kdjSwitchView, mSwitchKDJ);
        changeSwitchButton(macdSwitchView, mSwitchMACD);
        changeSwitchButton(bollSwitchView, mSwitchBOLL);
        changeSwitchButton(wrSwitchView, mSwitchWR);
        changeSwitchButton(obvSwitchView, mSwitchOBV);
        changeSwitchButton(rsiSwitchView, mSwitchRSI);
        changeSwitchButton(biasSwitchView, mSwitchBIAS);
        changeSwitchButton(psySwitchView, mSwitchPSY);
        changeSwitchButton(rocSwitchView, mSwitchROC);
        changeSwitchButton(crSwitchView, mSwitchCR);
        changeSwitchButton(vrSwitchView, mSwitchVR);
        changeSwitchButton(cciSwitchView, mSwitchCCI);
    }

}
