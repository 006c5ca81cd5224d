/*
 * Shows and edits the chart settings for a quote screen: five moving-average periods, a gap value,
 * one of three price-adjustment choices and a set of indicator on/off switches, split between a
 * K-line page and a general page. initObject keeps or builds the presenter, reads the fragment
 * arguments and copies saved preferences into fields. initViews then pushes those fields into the
 * controls that findViews located, so preferences must be loaded before the views are initialised.
 * setListeners hands every control to the presenter. The public view methods below turn a control
 * id into its partner control or its preference keys, and write changed values back to
 * preferences.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * @desc：行情 K 线设置
 */
public class StockChartSettingFragment extends BaseTkHqFragment implements BackPressInterface, StockChartSettingContract.ChartSettingView {


    /**
     * Values of showType, read from the "showType" argument. 0 opens the K-line page and 1 opens
     * the general page. Any other value makes initViews leave both tab buttons and pages as the
     * layout set them.
     */
    public static final int K_LINE_SETTING_SHOW = 0;
    public static final int UNVINERSAL_LINE_SETTING_SHOW = 1;
    /**
     * Prompt currently shown by showPromptDialog. Its own button listener dismisses it and sets
     * this field back to null.
     */
    private Dialog dialog;

    private ScrollView mKlineScrollView;/*K线*/
    private LinearLayout mUniversalLl;/*通用*/
    private ImageView mQkPromatIm, mMmdPromatIm, mSbzdPromatIm, mCccbPromatIm, mbackIm;
    private RadioButton mKlineRb, mUniversalRb;
    private RelativeLayout mXsSettingRl;
    private RelativeLayout mSxSettingRl;


    private CheckBox bfqCheckBox;
    private CheckBox hfqCheckBox;
    private CheckBox qfqCheckBox;

    private EditText firstEditTv;
    private EditText secondEditTv;
    private EditText thirdEditTv;
    private EditText fourthEditTv;
    private EditText fifthEditTv;
    private EditText queKouEditTv;

    /**
     * Moving-average periods loaded from preferences. A value above 0 turns the row's switch on
     * and shows the number in the edit box, while 0 shows the row as off. The field default of 0
     * only matters if initViews runs before loadViewState.
     */
    private int firstMaNum = 0;/*默认关闭*/
    private int secondMaNum = 0;/*默认关闭*/
    private int thirdMaNum = 0;/*默认关闭*/
    private int fourthMaNum = 0;/*默认关闭*/
    private int fifthMaNum = 0;/*默认关闭*/
    /**
     * Values read from the *_check_temp preference keys. getTempKayByAssociatedViewId returns
     * these same keys for the matching edit box or switch, so both places must use identical
     * strings.
     */
    private int firstMaNumTemp = 0;/*默认关闭*/
    private int secondMaNumTemp = 0;/*默认关闭*/
    private int thirdMaNumTemp = 0;/*默认关闭*/
    private int fourthMaNumTemp = 0;/*默认关闭*/
    private int fifthMaNumTemp = 0;/*默认关闭*/
    /**
     * Gap value, handled like an MA period. loadViewState defaults it to 1, so the gap row starts
     * on unless a 0 was saved. queKouNumTemp is its *_temp companion.
     */
    private int queKouNum = 0;/*默认关闭*/
    private int queKouNumTemp = 0;/*默认关闭*/

    private SwitchView cccbSwitchView;/*筹码成本*/
    private SwitchView kdjSwitchView;/*kdj*/
    private SwitchView macdSwitchView;/*macd*/
    private SwitchView bollSwitchView;/*boll*/
    private SwitchView wrSwitchView;/*wr*/
    private SwitchView obvSwitchView;/*obv*/
    private SwitchView rsiSwitchView;/*rsi*/
    private SwitchView biasSwitchView;/*bias*/
    private SwitchView psySwitchView;/*psy*/
    private SwitchView rocSwitchView;/*roc*/
    private SwitchView crSwitchView;/*cr*/
    private SwitchView vrSwitchView;/*vr*/
    private SwitchView cciSwitchView;/*cci*/
    private SwitchView zdSwitchView;/*集竞涨跌*/

    /**
     * These switches get their starting state in initViews from the MA values (above 0 means on),
     * not from fixed defaults.
     */
    private SwitchView firstSwitchView;/*默认开启*/
    private SwitchView secondSwitchView;/*默认开启*/
    private SwitchView thirdSwitchView;/*默认开启*/
    private SwitchView fourthSwitchView;/*默认开启*/
    private SwitchView fifthSwitchView;/*默认关闭*/
    private SwitchView queKouSwitchView;

    private LinearLayout fqLayout;

    /**
     * Indicator switch states filled by loadViewState and applied to the switches in initViews
     * through changeSwitchButton.
     */
    private boolean mSwitchCCCB;
    private boolean mSwitchKDJ;
    private boolean mSwitchMACD;
    private boolean mSwitchBOLL;
    private boolean mSwitchWR;
    private boolean mSwitchOBV;
    private boolean mSwitchRSI;
    private boolean mSwitchBIAS;
    private boolean mSwitchPSY;
    private boolean mSwitchROC;
    private boolean mSwitchCR;
    private boolean mSwitchVR;
    private boolean mSwitchCCI;
    private boolean mSwitchZD;
    /**
     * Filled from the "StockType", "StockCode" and "StockMarket" arguments in initObject. They
     * stay null when the fragment has no arguments.
     */
    private String stockType;
    private String stockCode;
    private String stockMarket;

    /**
     * Either injected through setPresenter or created in initObject. setListeners registers
     * nothing while this is null.
     */
    private StockChartSettingContract.ChartSettingPresenter presenter;
    /**
     * Selects the page that initViews opens. It stays K_LINE_SETTING_SHOW when there are no
     * arguments. Bundle.getInt also yields 0 for a missing key, which again means the K-line page.
     */
    private int showType = K_LINE_SETTING_SHOW;




    /**
     * Looks up every control in the inflated root. If root is null, all view fields stay null,
     * which is why most setters below check for null before touching a view.
     */
    @Override
    protected void findViews() {
        if (root != null) {
            mbackIm = root.findViewById(R.id.activity_dialog_kline_setting_back);
            mKlineRb = root.findViewById(R.id.activity_dialog_kline_setting_k_rb);
            mUniversalRb = root.findViewById(R.id.activity_dialog_kline_setting_universal_rb);
            mUniversalLl = root.findViewById(R.id.activity_dialog_kline_setting_universal);
            mKlineScrollView = root.findViewById(R.id.activity_dialog_kline_setting_k_line);
            mXsSettingRl = root.findViewById(R.id.activity_dialog_kline_setting_xs_sz_rl);
            mSxSettingRl = root.findViewById(R.id.activity_dialog_kline_setting_sx_pl_rl);
            zdSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_sbzd_switch);
            mQkPromatIm = root.findViewById(R.id.activity_dialog_kline_setting_qk_iv);
            mMmdPromatIm = root.findViewById(R.id.activity_dialog_kline_setting_mmd_iv);
            mSbzdPromatIm = root.findViewById(R.id.activity_dialog_kline_setting_sbzd_iv);
            mCccbPromatIm = root.findViewById(R.id.activity_dialog_kline_setting_cccb_iv);
            firstEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_first_ma);
            secondEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_second_ma);
            thirdEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_third_ma);
            fourthEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_fourth_ma);
            fifthEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_fifth_ma);
            firstSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_first_ma_checkbox);
            secondSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_second_ma_checkbox);
            thirdSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_third_ma_checkbox);
            fourthSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_fourth_ma_checkbox);
            fifthSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_fifth_ma_checkbox);
            fqLayout = root.findViewById(R.id.activity_dialog_kline_setting_EditText_fq_layout);
            bfqCheckBox = root.findViewById(R.id.activity_dialog_kline_setting_EditText_bfq_checkbox);
            qfqCheckBox = root.findViewById(R.id.activity_dialog_kline_setting_EditText_qfq_checkbox);
            hfqCheckBox = root.findViewById(R.id.activity_dialog_kline_setting_EditText_hfq_checkbox);
            queKouEditTv = root.findViewById(R.id.activity_dialog_kline_setting_EditText_que_kou);
            queKouSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_EditText_que_kou_checkbox);
            cccbSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_cccb_switch);
            kdjSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_kdj_switch);
            macdSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_macd_switch);
            bollSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_boll_switch);
            wrSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_wr_switch);
            obvSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_obv_switch);
            rsiSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_rsi_switch);
            biasSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_bias_switch);
            psySwitchView = root.findViewById(R.id.activity_dialog_kline_setting_psy_switch);
            rocSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_roc_switch);
            crSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_cr_switch);
            vrSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_vr_switch);
            cciSwitchView = root.findViewById(R.id.activity_dialog_kline_setting_cci_switch);
        }
    }

    /**
     * Hands each control to the presenter together with an integer code. All switches share one
     * code and the three adjustment boxes share another. The back image, tab buttons, setting rows
     * and prompt images all use code 1. A new control of an existing kind should be registered the
     * same way its siblings are.
     */
    @Override
    protected void setListeners() {
        if (presenter!=null) {
            presenter.registerListener(1,mbackIm);
            presenter.registerListener(1,mKlineRb);
            presenter.registerListener(1,mUniversalRb);
            presenter.registerListener(1,mXsSettingRl);
            presenter.registerListener(1,mSxSettingRl);
            presenter.registerListener(1,mQkPromatIm);
            presenter.registerListener(1,mMmdPromatIm);
            presenter.registerListener(1,mSbzdPromatIm);
            presenter.registerListener(1,mCccbPromatIm);
            // Each edit box, the gap box included further down, is registered twice, under 2457
            // and under 2454, so the presenter receives it for both codes.
            presenter.registerListener(2457,firstEditTv);
            presenter.registerListener(2457,secondEditTv);
            presenter.registerListener(2457,thirdEditTv);
            presenter.registerListener(2457,fourthEditTv);
            presenter.registerListener(2457,fifthEditTv);
            presenter.registerListener(2454,firstEditTv);
            presenter.registerListener(2454,secondEditTv);
            presenter.registerListener(2454,thirdEditTv);
            presenter.registerListener(2454,fourthEditTv);
            presenter.registerListener(2454,fifthEditTv);
            presenter.registerListener(2456,firstSwitchView);
            presenter.registerListener(2456,secondSwitchView);
            presenter.registerListener(2456,thirdSwitchView);
            presenter.registerListener(2456,fourthSwitchView);
            presenter.registerListener(2456,fifthSwitchView);
            presenter.registerListener(2455,bfqCheckBox);
            presenter.registerListener(2455,qfqCheckBox);
            presenter.registerListener(2455,hfqCheckBox);
            presenter.registerListener(2457,queKouEditTv);
            presenter.registerListener(2456,queKouSwitchView);
            presenter.registerListener(2454,queKouEditTv);
            presenter.registerListener(2456,cccbSwitchView);
            presenter.registerListener(2456,kdjSwitchView);
            presenter.registerListener(2456,macdSwitchView);
            presenter.registerListener(2456,bollSwitchView);
            presenter.registerListener(2456,wrSwitchView);
            presenter.registerListener(2456,obvSwitchView);
            presenter.registerListener(2456,rsiSwitchView);
            presenter.registerListener(2456,biasSwitchView);
            presenter.registerListener(2456,psySwitchView);
            presenter.registerListener(2456,rocSwitchView);
            presenter.registerListener(2456,crSwitchView);
            presenter.registerListener(2456,vrSwitchView);
            presenter.registerListener(2456,cciSwitchView);
            presenter.registerListener(2456,zdSwitchView);
        }
    }

    /**
     * Pushes the loaded fields into the controls. Both tab buttons must already have been found by
     * findViews, since they are used here without a null check. The fields must already have been
     * filled by loadViewState.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // clickHeadRadioButton is called directly so the matching page is shown and the other
        // hidden here, whatever listener the tab button itself has.
        if (showType == K_LINE_SETTING_SHOW) {
            mKlineRb.setChecked(true);
            clickHeadRadioButton(R.id.activity_dialog_kline_setting_k_rb);
        } else if (showType == UNVINERSAL_LINE_SETTING_SHOW) {
            mUniversalRb.setChecked(true);
            clickHeadRadioButton(R.id.activity_dialog_kline_setting_universal_rb);
        }
        /*前复权/后复权/不复权 多选框设置*/
        switch (PreferencesUtil.getInt(mContext, "ror_option_setting_new", 0x02)) {
            // The stored adjustment choice uses 1 for the bfq box, 2 for the qfq box and 3 for the
            // hfq box, the same numbers checkChangeView saves. A missing key reads as 2, so on
            // first use the qfq box starts checked. Any value outside 1 to 3 falls to the default
            // and checks the bfq box.
            case 1:
                if (bfqCheckBox != null)
                    bfqCheckBox.setChecked(true);
                break;
            case 2:
                if (bfqCheckBox != null)
                    qfqCheckBox.setChecked(true);
                break;
            case 3:
                if (bfqCheckBox != null)
                    hfqCheckBox.setChecked(true);
                break;
            default:
                if (bfqCheckBox != null)
                    bfqCheckBox.setChecked(true);
                break;
        }
        // Each MA row and the gap row are opened only when their value is above 0. With the
        // defaults 5, 10, 20 and 60, the first four rows open and show those numbers. The fifth
        // default of 0 leaves its row off, with "0" in a disabled box.
        initInputSwitchView(firstEditTv, firstMaNum, firstMaNum > 0, firstSwitchView, firstMaNumTemp);
        initInputSwitchView(secondEditTv, secondMaNum, secondMaNum > 0, secondSwitchView, secondMaNumTemp);
        initInputSwitchView(thirdEditTv, thirdMaNum, thirdMaNum > 0, thirdSwitchView, thirdMaNumTemp);
        initInputSwitchView(fourthEditTv, fourthMaNum, fourthMaNum > 0, fourthSwitchView, fourthMaNumTemp);
        initInputSwitchView(fifthEditTv, fifthMaNum, fifthMaNum > 0, fifthSwitchView, fifthMaNumTemp);
        initInputSwitchView(queKouEditTv, queKouNum, queKouNum > 0, queKouSwitchView, queKouNumTemp);
        // Indicator switches are set through setChecked in changeSwitchButton, while the MA and
        // gap rows use setOpened inside initInputSwitchView.
        changeSwitchButton(cccbSwitchView, mSwitchCCCB);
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
        changeSwitchButton(zdSwitchView, mSwitchZD);
    }


    @Override
    protected void initData() {

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_chart_setting_layout;
    }

    /**
     * Prepares all non-view state in a fixed order: presenter, then arguments, then saved
     * preferences.
     */
    @Override
    public void initObject() {
        // A presenter set earlier through setPresenter is kept. One is only created, with this
        // fragment as its view, when none exists yet.
        if (this.presenter == null) {
            this.presenter = new StockChartSettingPresenter(this);
        }
        /*获取传参*/
        Bundle bundle = getArguments();
        if (bundle != null) {
            stockType = bundle.getString("StockType");
            stockCode = bundle.getString("StockCode");
            stockMarket = bundle.getString("StockMarket");
            showType = bundle.getInt("showType");
        }
        /*将用户配置下来的参数显示到界面上*/
        loadViewState();
    }

    /**
     * @desc 将用户的配置信息读取到界面上
     */
    private void loadViewState() {
        // Each read supplies the default used when nothing is saved yet. The MA periods default to
        // 5, 10, 20, 60 and 0, the gap to 1 and the cccb switch to off. The hq_jsybzd switch and
        // the other indicator switches default to on. These key strings are the ones
        // getKayByAssociatedViewId returns, so a value saved from a control is what this method
        // reads next time; renaming a key means changing it in both places.
        mSwitchZD = PreferencesUtil.getBoolean(mContext, "hq_jsybzd_setting", true);
        firstMaNum = PreferencesUtil.getInt(mContext, "first_option_average", 5);
        secondMaNum = PreferencesUtil.getInt(mContext, "second_option_average", 10);
        thirdMaNum = PreferencesUtil.getInt(mContext, "third_option_average", 20);
        fourthMaNum = PreferencesUtil.getInt(mContext, "fourth_option_average", 60);
        fifthMaNum = PreferencesUtil.getInt(mContext, "fifth_option_average", 0);
        firstMaNumTemp = PreferencesUtil.getInt(mContext, "first_option_average_check_temp", 0);
        secondMaNumTemp = PreferencesUtil.getInt(mContext, "second_option_average_check_temp", 0);
        thirdMaNumTemp = PreferencesUtil.getInt(mContext, "third_option_average_check_temp", 0);
        fourthMaNumTemp = PreferencesUtil.getInt(mContext, "fourth_option_average_check_temp", 0);
        fifthMaNumTemp = PreferencesUtil.getInt(mContext, "fifth_option_average_check_temp", 0);
        queKouNum = PreferencesUtil.getInt(mContext, "quekou_option_setting", 1);
        queKouNumTemp = PreferencesUtil.getInt(mContext, "quekou_option_setting_temp", 0);
        mSwitchCCCB = PreferencesUtil.getBoolean(mContext, "cccb_option_setting", false);
        mSwitchKDJ = PreferencesUtil.getBoolean(mContext, "kdj_option_setting", true);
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

    /**
     * @param switchView switchView
     * @param opened     状态
     * @desc 设置SwitchView的状态
     */
    @Override
    public void setToggleViewStatus(SwitchView switchView, boolean opened) {
        // Tolerates a null switch, so callers can pass a view that findViews did not find.
        if (switchView != null) {
            switchView.setOpened(opened);
        }

    }

    /**
     * @param editText  输入框view
     * @param colorValue 字体颜色
     * @desc 设置输入框字体颜色
     */
    @Override
    public void changeInputViewTextColor(TextView editText, int colorValue) {
        // Tolerates a null box, matching the null-tolerant setters used by initInputSwitchView.
        if (editText != null) {
            editText.setTextColor(colorValue);
        }
    }

    /**
     * @param editText 输入框view
     * @param num      默认value
     * @param opened   boolean
     *                 Method desc 输入框初始化方法
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initInputSwitchView(TextView editText, int num, boolean opened, SwitchView switchView, int flag) {
        // The opened flag alone decides the row state. num is shown only when the row is open. A
        // closed row always shows "0" and is disabled, so it cannot be typed into until its switch
        // is turned on. The text colour comes from the current skin through SkinCompatResources:
        // the main colour for open rows and the secondary colour for closed ones.
        if (opened) {
            if (switchView != null) {
                switchView.setOpened(true);
            }
            if (editText != null) {
                editText.setEnabled(true);
                editText.setText(num + "");
            }
            changeInputViewTextColor(editText, SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        } else {
            if (switchView != null) {
                switchView.setOpened(false);
            }
            if (editText != null) {
                editText.setEnabled(false);
                editText.setText("0");
            }
            changeInputViewTextColor(editText, SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
        }
    }

    /**
     * @param associatedViewId 与切换View关联的控件ID
     * @return 返回被关联的控件View对象
     */
    @Override
    public View getViewByAssociatedViewId(int associatedViewId) {
        // Pairs each MA or gap edit box with its switch, and each switch with its edit box, so
        // code handling one control can update its partner. Ids of indicator switches, adjustment
        // boxes or anything else return null, so callers must handle a null result.
        View view = null;
        if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma) {
            view = firstSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma) {
            view = secondSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma) {
            view = thirdSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma) {
            view = fourthSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma) {
            view = fifthSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma_checkbox) {
            view = firstEditTv;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma_checkbox) {
            view = secondEditTv;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma_checkbox) {
            view = thirdEditTv;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma_checkbox) {
            view = fourthEditTv;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma_checkbox) {
            view = fifthEditTv;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou) {
            view = queKouSwitchView;
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou_checkbox) {
            view = queKouEditTv;
        }
        return view;
    }

    /**
     * @param associatedViewId 与切换View关联的控件ID
     * @return 对应的SharePreference的key值
     */
    @Override
    public String getKayByAssociatedViewId(int associatedViewId) {
        // Both controls of an MA or gap pair map to the same key. All three adjustment boxes share
        // "ror_option_setting_new", and each indicator switch has its own key. An unknown id, such
        // as a tab button, gives null, which doMaQekouCheckChangeSave and doTargetCheckChangeSave
        // skip because TextUtils.isEmpty treats null as empty.
        String key = null;
        if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma_checkbox) {
            key = "first_option_average";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma_checkbox) {
            key = "second_option_average";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma_checkbox) {
            key = "third_option_average";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma_checkbox) {
            key = "fourth_option_average";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma_checkbox) {
            key = "fifth_option_average";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou_checkbox ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou) {
            key = "quekou_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_kdj_switch) {
            key = "kdj_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_macd_switch) {
            key = "macd_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_boll_switch) {
            key = "boll_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_wr_switch) {
            key = "wr_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_obv_switch) {
            key = "obv_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_rsi_switch) {
            key = "rsi_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_bias_switch) {
            key = "bias_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_psy_switch) {
            key = "psy_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_roc_switch) {
            key = "roc_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_cr_switch) {
            key = "cr_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_vr_switch) {
            key = "vr_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_cci_switch) {
            key = "cci_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_bfq_checkbox ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_qfq_checkbox ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_hfq_checkbox) {
            key = "ror_option_setting_new";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_cccb_switch) {
            key = "cccb_option_setting";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_sbzd_switch) {
            key = "hq_jsybzd_setting";
        }
        return key;
    }

    /**
     * @param associatedViewId 与切换View关联的控件ID
     * @return 对应的Temp的SharePreference的key值
     */
    @Override
    public String getTempKayByAssociatedViewId(int associatedViewId) {
        // Only the MA and gap pairs have a *_temp key. Indicator switches, adjustment boxes and
        // any other id return null.
        String key = null;
        if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_first_ma_checkbox) {
            key = "first_option_average_check_temp";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_second_ma_checkbox) {
            key = "second_option_average_check_temp";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_third_ma_checkbox) {
            key = "third_option_average_check_temp";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma ||
                associatedViewId == R.id.activity_dialog_kline_setting_EditText_fourth_ma_checkbox) {
            key = "fourth_option_average_check_temp";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma
                || associatedViewId == R.id.activity_dialog_kline_setting_EditText_fifth_ma_checkbox) {
            key = "fifth_option_average_check_temp";
        } else if (associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou_checkbox
                || associatedViewId == R.id.activity_dialog_kline_setting_EditText_que_kou) {
            key = "quekou_option_setting_temp";
        }
        return key;
    }

    /**
     * @return 返回宿主Context
     */
    @Override
    public Context getViewContext() {
        return mContext;
    }

    /**
     * @param compoundButton CompoundButton
     * @param flag           flag
     *                       Method desc 复权不复权多选一
     */
    @Override
    public void doCheckChangeView(CompoundButton compoundButton, boolean flag) {
        // Each adjustment box passes its two siblings and the number it stores: bfq 1, qfq 2, hfq
        // 3. Ids of other buttons are ignored.
        int viewId = compoundButton.getId();
        if (viewId == R.id.activity_dialog_kline_setting_EditText_bfq_checkbox) {
            checkChangeView(flag, mContext, compoundButton, qfqCheckBox, hfqCheckBox, 1);
        } else if (viewId == R.id.activity_dialog_kline_setting_EditText_qfq_checkbox) {
            checkChangeView(flag, mContext, compoundButton, bfqCheckBox, hfqCheckBox, 2);
        } else if (viewId == R.id.activity_dialog_kline_setting_EditText_hfq_checkbox) {
            checkChangeView(flag, mContext, compoundButton, qfqCheckBox, bfqCheckBox, 3);
        }

    }

    @Override
    public synchronized void doMaQekouCheckChangeSave(String maKey, int value) {
        // An empty or null key is skipped, so a control without a key writes nothing. synchronized
        // makes this write and those of doTargetCheckChangeSave on the same fragment run one at a
        // time.
        if (!TextUtils.isEmpty(maKey)) {
            PreferencesUtil.putInt(mContext, maKey, value);
        }
    }

    @Override
    public synchronized void doTargetCheckChangeSave(String targetKey, boolean value) {
        if (!TextUtils.isEmpty(targetKey)) {
            switch (targetKey) {// 更新指标显示状态，并保存
                // For the twelve chart indicators listed here, SimpleChartUtil's show flag for
                // that key is also updated. The cccb and hq_jsybzd keys match no case and are only
                // saved below.
                case "macd_option_setting":
                case "kdj_option_setting":
                case "boll_option_setting":
                case "wr_option_setting":
                case "obv_option_setting":
                case "rsi_option_setting":
                case "bias_option_setting":
                case "psy_option_setting":
                case "roc_option_setting":
                case "cr_option_setting":
                case "vr_option_setting":
                case "cci_option_setting":
                    SimpleChartUtil.setNeedShowBySPKey(targetKey, value);
                    break;
            }
            // Every non-empty key is saved, whether or not the switch above matched it.
            PreferencesUtil.putBoolean(mContext, targetKey, value);
        }
    }

    @Override
    public void changeSwitchButton(SwitchView switchPurchase, boolean flag) {
        // Tolerates a null switch, like the other setters here.
        if (switchPurchase != null) {
            switchPurchase.setChecked(flag);
        }
    }

    /**
     * @param isChecked                     boolean
     * @param context                       context
     * @param current                       CompoundButton
     * @param compoundButton1               compoundButton1
     * @param compoundButton2               compoundButton2
     * @param preferenceValueForRorOption_n preferenceValueForRorOption_n
     *                                      Method desc 复权不复权多选一
     */
    private void checkChangeView(boolean isChecked, Context context, CompoundButton current, CompoundButton compoundButton1, CompoundButton compoundButton2, int preferenceValueForRorOption_n) {
        // Makes the three adjustment boxes act as a single choice. Checking a box saves its number
        // and unchecks the other two. For example, checking hfq stores 3 and clears bfq and qfq.
        if (isChecked) {
            // The number is saved before the siblings are unchecked. If their change callbacks
            // reach this method with false, they find this box already checked, so the inner
            // conditions fail and nothing else changes.
            PreferencesUtil.putInt(context, "ror_option_setting_new", preferenceValueForRorOption_n);
            if (compoundButton1 != null) {
                compoundButton1.setChecked(false);
            }
            if (compoundButton2 != null) {
                compoundButton2.setChecked(false);
            }
        } else {
            // When the box being unchecked was the only checked one, it is checked again, so the
            // user cannot leave all three empty. For example, unchecking qfq while bfq and hfq are
            // off re-checks qfq. If that re-check is routed here again as a checked change, it
            // only stores the same value 2 and unchecks boxes that are already off.
            if (compoundButton1 != null && !compoundButton1.isChecked()) {
                if (compoundButton2 != null && !compoundButton2.isChecked()) {
                    if (current != null) {
                        current.setChecked(true);
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void setPresenter(StockChartSettingContract.ChartSettingPresenter chartSettingPresenter) {
        this.presenter = chartSettingPresenter;
    }

    @Override
    public boolean backPress(Activity activity) {
        // Returns true only when all six edit boxes pass presenter.checkValueOfView. The && chain
        // stops at the first box that fails, so the boxes after it are not checked in that call.
        return presenter.checkValueOfView(firstEditTv) &&
                presenter.checkValueOfView(secondEditTv) &&
                presenter.checkValueOfView(thirdEditTv) &&
                presenter.checkValueOfView(fourthEditTv) &&
                presenter.checkValueOfView(fifthEditTv) &&
                presenter.checkValueOfView(queKouEditTv);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Both back hooks share the same validation, so a change to the rule in backPress applies
        // to each of them.
        return backPress(activity);
    }

    @Override
    public void clickHeadRadioButton(int checkId) {
        // Shows one page and hides the other. Any other id leaves both pages as they are.
        if (checkId == R.id.activity_dialog_kline_setting_k_rb) {
            if (mKlineScrollView != null)
                mKlineScrollView.setVisibility(View.VISIBLE);
            if (mUniversalLl != null)
                mUniversalLl.setVisibility(View.GONE);
        } else if (checkId == R.id.activity_dialog_kline_setting_universal_rb) {
            if (mKlineScrollView != null)
                mKlineScrollView.setVisibility(View.GONE);
            if (mUniversalLl != null)
                mUniversalLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPromptDialog(int viewId) {
        // An unknown id leaves all three strings empty. Only the gap prompt sets a button text;
        // the other three prompts pass an empty button text to DialogUtils.
        String title = "";
        String company = "";
        String btnText = "";
        if (viewId == R.id.activity_dialog_kline_setting_qk_iv) {
            title = mContext.getResources().getString(R.string.tk_hq_k_setting_name_qk);
            company = mContext.getResources().getString(R.string.tk_hq_k_setting_content_qk);
            btnText = "知道了";
        } else if (viewId == R.id.activity_dialog_kline_setting_mmd_iv) {
            title = mContext.getResources().getString(R.string.tk_hq_k_setting_name_mmd);
            company = mContext.getResources().getString(R.string.tk_hq_k_setting_content_mmd);
        } else if (viewId == R.id.activity_dialog_kline_setting_cccb_iv) {
            title = mContext.getResources().getString(R.string.tk_hq_k_setting_name_cccb);
            company = mContext.getResources().getString(R.string.tk_hq_k_setting_content_cccb);
        } else if (viewId == R.id.activity_dialog_kline_setting_sbzd_iv) {
            title = mContext.getResources().getString(R.string.tk_hq_k_setting_name_sbzd);
            company = mContext.getResources().getString(R.string.tk_hq_k_setting_content_sbzd);
        }
        // The field is replaced on every call. The click listener reads the field when clicked,
        // dismisses the dialog and then clears the field, so the next call starts with a new
        // dialog.
        dialog = DialogUtils.showPromptDialog(mContext, title, company, btnText, v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
                dialog = null;
            }
        });
    }
}
