/*
 * Shows a settings screen for quotes with three tabs: time-share, K-line and other, each with its
 * own section of rows and switches. initObject creates the presenter if none was set and reads the
 * stored values through PreferencesUtil. findViews binds the widgets, setListeners hands them to
 * the presenter with a listener code, and initViews fills every section from the loaded fields and
 * then selects the tab given by the "location" argument. The presenter calls back through the
 * contract methods to switch tabs, show tip dialogs, map view ids to preference keys and save
 * values. While started, the fragment is registered on EventBus, and a StockSettingStatus event
 * reloads one section or all of them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.EventBusState;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情设置 Fragment（分时、K线、其他）.
 *
 */
public class StockSettingFragment extends BaseTkHqFragment
        implements BackPressInterface, StockSettingContract.StockSettingView {
    /**
     * Status codes carried by StockSettingStatus; refreshLayout reloads only the matching section,
     * and any other value reloads the whole screen.
     */
    public static final int STOCK_SETTING_TIME_SHARE_IN = 1;
    public static final int STOCK_SETTING_K_LINE_IN = 2;
    public static final int STOCK_SETTING_OTHER_IN = 3;

    private ImageView mBackImg;
    private RadioButton mRadioTb;
    private RadioButton mRadioKb;
    private RadioButton mRadioOb;
    private RelativeLayout mTimeRl;
    private LinearLayout mKlineRl;
    private LinearLayout mOtherRl;
    private TextView mTimeWdTv;
    private ImageView mMmdTipIm;
    private ImageView mQkTipIm;
    private ImageView mCccbTipIm;
    private ImageView mSbzdTipIm;
    private SwitchView mMmdSwitch;
    private SwitchView mQkSwitch;
    private EditText mQkEditText;
    private SwitchView mSbSwitch;
    private SwitchView mCcSwitch;
    private SwitchView mSmSmSwitch;
    private TextView mKsxKlineTv;
    private TextView mFqTv;
    private RelativeLayout mKLineStyleRL;
    private RelativeLayout mFqRl;
    private RelativeLayout mAverageRl;
    private RelativeLayout mIndexRl;
    private TextView mHqShowTv;
    private RelativeLayout mHqShowRl;
    /**
     * Milliseconds read from KEY_NET_REF_TIME; -1 means nothing is stored, and the row then shows
     * the 3 second text.
     */
    private int mRefreshTime;//界面刷新时间

    /**
     * Private and never reassigned in this class, so it stays 0; it is posted in EventBusState on
     * back press and returned by getTarNumber.
     */
    private int tarNumber = 0;
    /**
     * Gap count read from quekou_option_setting, default 3; a value above 0 is what turns the gap
     * switch on in initKLineViews.
     */
    private int queKouNum = 0;
    private int queKouNumTemp = 0;
    private boolean mSwitchMMD; // 买卖点
    /**
     * Only 1, 2 and 3 have a text in initKLineViews; any other stored value leaves mFqTv with its
     * layout text.
     */
    private int fqInt = 2; // 复权   1.不复权  2.前复权  3.后复权
    /**
     * Tab index from the "location" argument: 0 time-share, 1 K-line, 2 other; any other value
     * checks no tab in initViews.
     */
    private int location = 0;
    private boolean mKLineSKX; // K线是否是实空心
    private StockSettingContract.StockSettingPresenter presenter;
    private boolean mSwitchZD;
    private boolean mSwithCc;
    private boolean mSwithSmSm;
    private String mColorState;  //红绿涨跌显示
    private RelativeLayout mRefreshRl; //刷新时间
    private TextView mRefreshTv;  //刷新时间

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_setting_fragment_layout;
    }

    @Override
    public void initObject() {
        // setListeners returns early when this is null, so the presenter must exist first; one set
        // through setPresenter is kept.
        if (presenter == null) {
            presenter = new StockSettingPresenter(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key or missing arguments leave 0, which opens the time-share tab.
            location = bundle.getInt("location", 0);
        }
        initKLineObject();
        initOtherObject();

    }

    /**
     * 初始化K线数据
     */
    private void initKLineObject() {
        //缺口优化
        queKouNum = (int) PreferencesUtil.getInt(mContext, "quekou_option_setting", 3);  //缺口条数
        // Read here and passed on as valueLS to initInputSwitchView.
        queKouNumTemp = PreferencesUtil.getInt(mContext, "quekou_option_setting_temp", 0); //缺口的 临时备份
        mSwitchMMD = PreferencesUtil.getBoolean(mContext, "mmd_option_setting", false);  //买卖点
        // Default true; true selects the tk_hq_k_setting_k_style_ky text, false the _sy text.
        mKLineSKX = PreferencesUtil.getBoolean(mContext, "TK_HQ_K_LINE_KXSX_PART",true);
        
        // Default 2, the same value fqInt starts with, so a fresh install shows the second option.
        fqInt = PreferencesUtil.getInt(mContext, "ror_option_setting_new", 2);   //复权参数（1不复权，2前复权，3 后复权）
        
    }

    /**
     * 初始化其他数据
     */
    private void initOtherObject() {
        mSwitchZD = PreferencesUtil.getBoolean(mContext, "hq_jsybzd_setting", true);
        mSwithCc = PreferencesUtil.getBoolean(mContext, "cccb_option_setting", false);
        // A stored value wins; without one, the default is true only when the config value
        // NEED_SHOW_SMSM equals "true" exactly.
        mSwithSmSm = PreferencesUtil.getBoolean(mContext, "hq_smsm_setting",  "true".equals(QuotationConfigUtils.getConfigValue("NEED_SHOW_SMSM"))? true:false);
        // "0" selects the red text in initOtherViews; any other value, including a missing one
        // turned into "0" by the default, is treated as stored.
        mColorState = PreferencesUtil.getString(mContext, "IS_CHANGED_HQ_COLOR", "0");
        // -1 is returned when the key was never stored.
        mRefreshTime = PreferencesUtil.getInt(mContext, "KEY_NET_REF_TIME", -1);
        
    }

    @Override
    protected void findViews() {
        // Without a root view every widget field stays null; the show*Rb methods check for null,
        // and the presenter then gets null views.
        if (root == null) {
            return;
        }
        mBackImg = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_back);
        mRadioTb = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_tb);
        mRadioKb = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_kb);
        mRadioOb = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_ob);
        mTimeRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_wd);
        mKlineRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting);
        mOtherRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_other);
        mTimeWdTv = root.findViewById(R.id.tk_hq_setting_fragment_layout_top_wd_tv);

        mMmdTipIm = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting_mmd_iv);
        mQkTipIm = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting_qk_iv);
        mCccbTipIm = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_cccb_iv);
        mSbzdTipIm = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_sbzd_tv_iv);

        mMmdSwitch = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting_mmd_switch);
        mQkSwitch = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting_qk_switch);
        mQkEditText = root.findViewById(R.id.tk_hq_setting_fragment_layout_K_setting_EditText_que_kou);
        mSbSwitch = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_sbzd_switch);
        mCcSwitch = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_cccb_switch);
        mSmSmSwitch = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_smsm_switch);

        mKLineStyleRL = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_kline);
        mKsxKlineTv = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_kline_tv);

        mFqTv = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_fq_tv);
        mFqRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_fq);
        mAverageRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_jx);
        mIndexRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_k_zb);

        mHqShowRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_hq_show);
        mHqShowTv = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_hq_show_tv);
        mRefreshRl = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_refresh);
        mRefreshTv = root.findViewById(R.id.tk_hq_setting_fragment_layout_other_refresh_tv);
        
    }

    @Override
    protected void setListeners() {
        if (presenter == null) {
            return;
        }
        // Code 1 is used for the back icon, the three tabs, every row and every tip icon; the
        // presenter decides what listener that code means.
        presenter.registerListener(1, mBackImg);
        presenter.registerListener(1, mRadioTb);
        presenter.registerListener(1, mRadioKb);
        presenter.registerListener(1, mRadioOb);
        presenter.registerListener(1, mTimeRl);
        presenter.registerListener(1, mQkTipIm);
        presenter.registerListener(1, mMmdTipIm);
        presenter.registerListener(1, mCccbTipIm);
        presenter.registerListener(1, mSbzdTipIm);
        presenter.registerListener(1, mKLineStyleRL);
        presenter.registerListener(1, mFqRl);
        presenter.registerListener(1, mAverageRl);
        presenter.registerListener(1, mIndexRl);
        presenter.registerListener(1, mHqShowRl);
        presenter.registerListener(1, mRefreshRl);

        // The gap EditText is registered twice with different codes, so it gets two separate
        // listeners from the presenter.
        presenter.registerListener(2457, mQkEditText);
        presenter.registerListener(2454, mQkEditText);

        // All five switches share code 2456; getKayByAssociatedViewId maps each of their ids to
        // its own preference key.
        presenter.registerListener(2456, mMmdSwitch);
        presenter.registerListener(2456, mQkSwitch);
        presenter.registerListener(2456, mSbSwitch);
        presenter.registerListener(2456, mCcSwitch);
        presenter.registerListener(2456, mSmSmSwitch);
    }

    @Override
    protected void initViews() {
        // All three sections are filled before a tab is chosen, so later tab changes only toggle
        // visibility and need no reload.
        iniTimeShareViews();
        initKLineViews();
        initOtherViews();
        // setChecked is called here and again inside each show method, which also sets the other
        // tabs and the section visibility.
        if (location == 0) {
            mRadioTb.setChecked(true);
            showTimeShareRb();
        } else if (location == 1) {
            mRadioKb.setChecked(true);
            showKLineRb();
        } else if (location == 2) {
            mRadioOb.setChecked(true);
            showOtherRb();
        }

    }

    /**
     * 根据 lowerPart 配置显示五档位置文字
     */
    private void iniTimeShareViews() {
        // lowerPart is a static config flag; true shows the "down" text, false the "right" text.
        if(QuotationConfigUtils.lowerPart){
            if (mTimeWdTv != null){
                mTimeWdTv.setText(mContext.getResources().getString(R.string.tk_hq_wd_setting_wz_down));
            }
        }else {
            if (mTimeWdTv != null){
                mTimeWdTv.setText(mContext.getResources().getString(R.string.tk_hq_wd_setting_wz_right));
            }
        }
    }
    /**
     * 初始化K线页面View
     */
    private void initKLineViews() {
        // isOpen is queKouNum > 0: a stored 3 gives an open switch, an enabled field showing "3"
        // in the main colour; a stored 0 gives a closed switch, a disabled field showing "0" in
        // the other colour.
        initInputSwitchView(mQkEditText, queKouNum, queKouNum > 0, mQkSwitch, queKouNumTemp);
        changeSwitchButton(mMmdSwitch, mSwitchMMD);
        if (mKLineSKX) {
            mKsxKlineTv.setText(mContext.getResources().getString(R.string.tk_hq_k_setting_k_style_ky));
        } else {
            mKsxKlineTv.setText(mContext.getResources().getString(R.string.tk_hq_k_setting_k_style_sy));
        }

        // Values outside 1 to 3 match no branch and leave the text as it is.
        if (fqInt == 1) {
            mFqTv.setText(mContext.getResources().getString(R.string.tk_hq_k_setting_fq_nor));
        } else if (fqInt == 2) {
            mFqTv.setText(mContext.getResources().getString(R.string.tk_hq_k_setting_fq_qf));
        } else if (fqInt == 3) {
            mFqTv.setText(mContext.getResources().getString(R.string.tk_hq_k_setting_fq_hf));
        }
    }

    /**
     * 初始化其他页面View
     */
    private void initOtherViews() {
        changeSwitchButton(mSbSwitch, mSwitchZD);
        changeSwitchButton(mCcSwitch, mSwithCc);
        changeSwitchButton(mSmSmSwitch, mSwithSmSm);
        // Compared as a string, so only exactly "0" shows the red text.
        if ("0".equals(mColorState)) {
            mHqShowTv.setText(mContext.getResources().getString(R.string.tk_hq_color_setting_red));
        } else {
            mHqShowTv.setText(mContext.getResources().getString(R.string.tk_hq_color_setting_green));
        }

        // 刷新时间（毫秒），未设置时按 3 秒显示
        if (mRefreshTime != -1){

            // Only these six values have a text; a stored value such as 10000 matches no case and
            // leaves the row text unchanged.
            switch (mRefreshTime){
                case 3000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_3s));
                    break;
                case 5000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_5s));
                    break;
                case 15000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_15s));
                    break;
                case 30000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_30s));
                    break;
                case 60000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_60s));
                    break;
                case 600000:
                    mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_no));
                    break;
            }
        }else {
            mRefreshTv.setText(mContext.getResources().getString(R.string.net_refresh_3s));

        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // The presenter checks the gap input against the gap switch; the same boolean triggers the
        // sticky event and is returned as the back press result.
        boolean isShowPanKouInputError = presenter.showPanKouInputError(mQkEditText, mQkSwitch);
        if (isShowPanKouInputError) {
            // Posted sticky, so EventBus keeps the latest EventBusState and hands it to
            // subscribers that register later.
            EventBus.getDefault().postSticky(new EventBusState(tarNumber, 2, new Message()));
        }
        return isShowPanKouInputError;
    }

    @Override
    public void setPresenter(StockSettingContract.StockSettingPresenter presenter) {
        // Called through the contract; initObject only builds its own presenter when this has not
        // set one.
        this.presenter = presenter;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showTimeShareRb() {
        // Each show method sets all three tabs and all three sections explicitly, so exactly one
        // tab ends checked and one section visible, whatever the state before.
        if (mRadioTb != null) {
            mRadioTb.setChecked(true);
        }
        if (mRadioKb != null) {
            mRadioKb.setChecked(false);
        }
        if (mRadioOb != null) {
            mRadioOb.setChecked(false);
        }
        if (mTimeRl != null) {
            mTimeRl.setVisibility(View.VISIBLE);
        }
        if (mKlineRl != null) {
            mKlineRl.setVisibility(View.GONE);
        }
        if (mOtherRl != null) {
            mOtherRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKLineRb() {
        if (mRadioTb != null) {
            mRadioTb.setChecked(false);
        }
        if (mRadioKb != null) {
            mRadioKb.setChecked(true);
        }
        if (mRadioOb != null) {
            mRadioOb.setChecked(false);
        }
        if (mTimeRl != null) {
            mTimeRl.setVisibility(View.GONE);
        }
        if (mKlineRl != null) {
            mKlineRl.setVisibility(View.VISIBLE);
        }
        if (mOtherRl != null) {
            mOtherRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOtherRb() {
        if (mRadioTb != null) {
            mRadioTb.setChecked(false);
        }
        if (mRadioKb != null) {
            mRadioKb.setChecked(false);
        }
        if (mRadioOb != null) {
            mRadioOb.setChecked(true);
        }
        if (mTimeRl != null) {
            mTimeRl.setVisibility(View.GONE);
        }
        if (mKlineRl != null) {
            mKlineRl.setVisibility(View.GONE);
        }
        if (mOtherRl != null) {
            mOtherRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @NonNull
    @Override
    public Context getContext() {
        // Overrides Fragment.getContext to return the base class field mContext.
        return mContext;
    }

    /**
     * Holds the prompt dialog that is open so its button callback can close it.
     */
    private Dialog dialog;

    @Override
    public void showTipDialog(String title, String content, String tips) {
        // Any null or empty argument means no dialog is shown at all.
        boolean flagStrNull = TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(tips);
        if (flagStrNull) {
            return;
        }
        dialog = DialogUtils.showPromptDialog(
                mContext, title, content, tips, (v) -> {
                    // The callback closes the dialog and clears the field only while it is
                    // showing; otherwise it does nothing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                });

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initInputSwitchView(TextView editText, int value, boolean isOpen, SwitchView iSwitch, int valueLS) {
        // Also called by the presenter, so both branches check for null views before using them.
        if (isOpen) {
            if (iSwitch != null) {
                iSwitch.setOpened(true);
            }
            if (editText != null) {
                editText.setEnabled(true);
                // value + "" turns the int into text, which is why SetTextI18n is suppressed.
                editText.setText(value + "");
            }
            changeInputViewTextColor(editText,
                    SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        } else {
            if (iSwitch != null) {
                iSwitch.setOpened(false);
            }
            if (editText != null) {
                editText.setEnabled(false);
                editText.setText("0");
            }
            changeInputViewTextColor(editText,
                    SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
        }
    }

    @Override
    public void changeInputViewTextColor(TextView editText, int value) {
        if (editText != null) {
            editText.setTextColor(value);
        }
    }

    @Override
    public View getViewByAssociatedViewId(int associatedViewId) {
        // Pairs the gap EditText with the gap switch: each id returns the other view, and any
        // other id returns null.
        View associatedView = null;
        if (associatedViewId == R.id.tk_hq_setting_fragment_layout_K_setting_EditText_que_kou) {
            associatedView = mQkSwitch;
        } else if (associatedViewId == R.id.tk_hq_setting_fragment_layout_K_setting_qk_switch) {
            associatedView = mQkEditText;
        }

        return associatedView;
    }

    @Override
    public void doMaQkCheckChangeSave(String key, int id) {
        // A null or empty key, as getKayByAssociatedViewId returns for unknown ids, saves nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreferencesUtil.putInt(mContext, key, id);
    }

    @Override
    public String getKayByAssociatedViewId(int viewId) {
        String key = null;
        // The gap switch and the gap field share quekou_option_setting, the key initKLineObject
        // reads the count from.
        if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_qk_switch
                || viewId == R.id.tk_hq_setting_fragment_layout_K_setting_EditText_que_kou) {
            key = "quekou_option_setting";
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_mmd_switch) {
            key = "mmd_option_setting";
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_cccb_switch) {
            key = "cccb_option_setting";
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_sbzd_switch) {
            key = "hq_jsybzd_setting";
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_smsm_switch) {
            key = "hq_smsm_setting";
        }
        return key;
    }

    @Override
    public void doTargetCheckChangeSave(String key, boolean isChecked) {
        // Same guard as doMaQkCheckChangeSave: no key, no write.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreferencesUtil.putBoolean(mContext, key, isChecked);
    }

    @Override
    public void changeSwitchButton(SwitchView switchView, boolean isChecked) {
        // Uses SwitchView.setChecked, while setToggleViewStatus below uses setOpened.
        if (switchView != null) {
            switchView.setChecked(isChecked);
        }
    }

    @Override
    public void setToggleViewStatus(SwitchView view, boolean status) {
        if (view != null) {
            view.setOpened(status);
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public int getTarNumber() {
        return tarNumber;
    }

    /**
     * Runs on the main thread because it writes to views; it is only delivered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(StockSettingStatus stockSettingStatus) {
        switch (stockSettingStatus.status) {
            case STOCK_SETTING_TIME_SHARE_IN: {
                // The time-share section has no stored fields here, so only its text is set again.
                iniTimeShareViews();
                break;
            }
            case STOCK_SETTING_K_LINE_IN: {
                // Preferences are read again before the views, so the section shows what the
                // presenter just saved.
                initKLineObject();
                initKLineViews();
                break;
            }
            case STOCK_SETTING_OTHER_IN: {
                initOtherObject();
                initOtherViews();
                break;
            }
            default: {
                // Also reads the "location" argument again, so initViews selects the starting tab
                // again.
                initObject();
                initViews();
                break;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; events posted while stopped are not delivered to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("WeakerAccess")
    public static class StockSettingStatus {
        int status;

        public StockSettingStatus(int status) {
            this.status = status;
        }
    }
}
