/*
 * Shows a settings screen for creating or editing a watch alert on an index, using either a fixed
 * trigger level or a percentage move. Stock identity and an optional existing alert arrive through
 * setArguments, and initObject hands the identity to a presenter that fetches quotes and owns the
 * click and check handling registered in setListeners. Quotes come back through showQuotationData,
 * which paints the current price and change and, for a new alert, prefills the trigger level once
 * per stock. A stock-search event on the main thread swaps the stock and refetches, and the
 * presenter is started and stopped with the fragment's resume and stop.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.utils.KeyboardChangeListener;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：智能盯盘 - 指数页设置界面
 */
public class SmartWatchIndexSettingFragment extends BaseTkHqFragment implements BackPressInterface, SmartWatchIndexSettingTaskContract.SettingView<SmartWatchIndexSettingTaskContract.SettingPresenter> {
    /**
     * View fields stay null until findViews runs, which is why several methods null-check the
     * edits before touching them.
     */
    private TextView mChangeStockTv;
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private TextView mStockNowPriceTv;
    private TextView mStockNowRatioTv;
    private EditText mPriceEdit;
    private TextView priceEditUnitTv;
    private TextView priceEditErrorTv;
    private TextView ratioSelectTv;
    private TextView ratioTitleTv;
    private EditText mRatioEdit;
    private TextView mRatioEditUnitTv;
    private TextView mRatioEditErrorTv;
    private TextView effectiveTimeTv;
    private TextView effectiveTimeErrorTv;
    private CheckBox mCheckBox;
    private TextView mCreateView;
    /**
     * 股票信息数据
     */
    private String mStockName;
    private String mStockCode;
    private String mStockMarket;
    /**
     * Kept as a string even when the argument was an int; StockTypeUtils turns it into the decimal
     * count used for price display and input limits.
     */
    private String mStockType;
    /**
     * Created once in initObject and reused; setListeners and initData call it directly, so they
     * depend on initObject having run first.
     */
    private SmartWatchIndexSettingTaskContract.SettingPresenter mPresenter;
    /**
     * When non-null, initViews prefills the form from it and showQuotationData skips its automatic
     * prefill.
     */
    private SmartWatchListItemBean bringInInfoBean;//外部传入的盯盘数据

    /**
     * Reset to false when the stock changes through the search event, so the new stock's first
     * quote prefills the level again.
     */
    private boolean isShowedInfo = false;//判断是否已经赋值过自动赋值的固定点位和涨跌幅值

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mStockName = args.getString("stockName");
            mStockCode = args.getString("stockCode");
            mStockMarket = args.getString("stockMarket");
            if (args.containsKey("stockType")) {
                mStockType = args.getString("stockType") != null ? args.getString("stockType") : args.getInt("stockType", 7) + "";
            }
            bringInInfoBean = args.getParcelable("bringInInfoBean");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (VerifyUtils.isEmptyStr(TransactionJumpHelper.getInstance().getExternalCall()
            .getLoginPhone())
            || !TransactionJumpHelper.getInstance().getExternalCall().getLoginState()) {
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(null, null);
            if (mContext != null) {
                ((Activity) mContext).finish();
                return null;
            }
        }
        // EventBus rejects a second registration of the same subscriber, so the check lets the
        // view be recreated safely; onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_smartwatch_index_setting_layout;
    }

    @Override
    public void onResume() {
        // Resume and stop are forwarded to the presenter's onResume and onStop through
        // fragmentOnResume and fragmentOnPause.
        super.onResume();
        fragmentOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentOnPause();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initObject() {
        // The null guard keeps one presenter across repeated calls, so its state is not lost; it
        // is seeded with the identity read from the arguments.
        if (mPresenter == null) {
            mPresenter = new SmartWatchIndexSettingPresenter(this);
            mPresenter.setStockType(mStockType);
            mPresenter.setStockCode(mStockCode);
            mPresenter.setStockMarket(mStockMarket);
            mPresenter.setStockName(mStockName);
        }

    }

    @Override
    protected void findViews() {
        mChangeStockTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_entrance_stockChange_tv);
        mStockNameTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_entrance_stockName_tv);
        mStockCodeTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_entrance_stockCode_tv);
        mStockNowPriceTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_entrance_stockPriceValue_tv);
        mStockNowRatioTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_entrance_stockRatioValue_tv);
        // The banner shared with the entrance layout is hidden on this page.
        root.findViewById(R.id.fg_hq_smartWatch_entrance_banner_img).setVisibility(View.GONE);
        mPriceEdit = (EditText) root.findViewById(R.id.fg_hq_smartWatch_index_price_edit);
        priceEditUnitTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_price_edit_unitTv);
        priceEditErrorTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_price_edit_errorTv);
        ratioSelectTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_tv);
        ratioTitleTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_titleTv);
        mRatioEdit = (EditText) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_edit);
        mRatioEditUnitTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_edit_unitTv);
        mRatioEditErrorTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
        mRatioEdit = (EditText) root.findViewById(R.id.fg_hq_smartWatch_index_ratio_edit);
        effectiveTimeTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_effectiveTime);
        effectiveTimeErrorTv = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_effectiveTime_errorTv);
        mCheckBox = (CheckBox) root.findViewById(R.id.fg_hq_smartWatch_index_setting_checkBox);
        mCreateView = (TextView) root.findViewById(R.id.fg_hq_smartWatch_index_setting_create_tv);

    }

    @Override
    protected void setListeners() {

        // 1：点击监听
        mPresenter.registerListener(1, ratioSelectTv);
        mPresenter.registerListener(1, mStockNameTv);
        mPresenter.registerListener(1, effectiveTimeTv);
        mPresenter.registerListener(1, mChangeStockTv);
        mPresenter.registerListener(1, mCreateView);

        // 2：选中状态变化监听
        mPresenter.registerListener(2, mCheckBox);

        // The "我的盯盘" button is added only when the host is OthersListShowInfoActivity; it opens
        // another instance of that activity showing SmartWatchMyselfFragment.
        if (mContext != null && mContext instanceof OthersListShowInfoActivity) {
            ((OthersListShowInfoActivity) mContext).setRightButtonClick("我的盯盘", v -> {
                Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isNeedRefresh", false);
                intent.putExtra("title", "我的盯盘");
                intent.putExtra("fragmentPath", SmartWatchMyselfFragment.class.getName());
                intent.putExtra("actionBarTightTitle", "");
                mContext.startActivity(intent);
            });
        }

        // Each time the keyboard shows or hides, both inputs are rechecked: the level with the
        // stock type's decimal count and the ratio with two decimals.
        new KeyboardChangeListener(getActivity()).setKeyBoardListener((isShow, keyboardHeight) -> {
            SmartABSettingHelper.checkInputSize(mPriceEdit, StockTypeUtils.getDecimalLength(mStockType), isShow);
            SmartABSettingHelper.checkInputSize(mRatioEdit, 2, isShow);
        });

    }

    @Override
    protected void initData() {
        // The presenter's quote fetch answers later through showQuotationData.
        mPresenter.getStockData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        mStockNameTv.setText(mStockName);
        mStockCodeTv.setText(mStockCode);
        // Sets up the level input with a range from 0 to Float.MAX_VALUE, reporting problems
        // through its unit and error views.
        SmartABSettingHelper.checkBuyPrice(this, mPriceEdit, Float.MAX_VALUE, 0f, "请输入触发点位", priceEditUnitTv, priceEditErrorTv);
        // Starts the ratio input in the rising direction with its layout hint;
        // resetRatioViewLayout repeats this setup when a strategy or ratio type is chosen.
        SmartABSettingHelper.checkBuyRatio(this, mRatioEdit, mRatioEdit.getHint(), true, mStockNowRatioTv, mRatioEditUnitTv, mRatioEditErrorTv);
        // Editing an existing alert: its end time is applied first, then the strategy decides
        // which input gets the stored value.
        if (bringInInfoBean != null) {
            mPresenter.setEffectiveTime(bringInInfoBean.getEffect_end());
            selectEffectiveTime(bringInInfoBean.getEffect_end());
            // Each percentage strategy maps to one entry of getRatioSelectDialogValue (6 to 0, 7
            // to 1, up to 11 to 5), with even codes rising and odd codes falling; strategy "9"
            // with value "3" picks entry 3, colours it as a fall and shows "-3". An unknown
            // strategy prefills neither input.
            switch (bringInInfoBean.getStrategy()) {//策略："6"、"8"、"10" 为涨，"7"、"9"、"11" 为跌，"16" 为固定点位
                case "6":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(0), true, "+" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("+" + bringInInfoBean.getWarnValue());
                    break;
                case "7":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(1), false, "-" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("-" + bringInInfoBean.getWarnValue());
                    break;
                case "8":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(2), true, "+" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("+" + bringInInfoBean.getWarnValue());
                    break;
                case "9":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(3), false, "-" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("-" + bringInInfoBean.getWarnValue());
                    break;
                case "10":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(4), true, "+" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("+" + bringInInfoBean.getWarnValue());
                    break;
                case "11":
                    mPresenter.setRatioTipType(1010);
                    resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(5), false, "-" + bringInInfoBean.getWarnValue());
                    if (mRatioEdit != null)
                        mRatioEdit.setText("-" + bringInInfoBean.getWarnValue());
                    break;
                case "16"://固定点位
                    // A fixed-level alert fills only the level input and leaves the ratio input at
                    // its defaults.
                    mPriceEdit.setText(bringInInfoBean.getWarnValue());
                    break;
            }
        }
    }

    @Override
    public void fragmentOnResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showQuotationData(String stockName, double quotation, double upRatio, double stockPreClosePrice) {
        // The name from the quote is used only when none came in the arguments or the search
        // event.
        if (VerifyUtils.isEmptyStr(mStockName)) {
            mStockName = stockName;
            mStockNameTv.setText(mStockName);
        }
        mStockNowPriceTv.setText(NumberUtils.format(quotation, StockTypeUtils.type2int(mStockType)));
        if (upRatio * 100 > 0) {
            mStockNowRatioTv.setText("+" + NumberUtils.format(upRatio * 100, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        } else if (upRatio * 100 == 0) {
            mStockNowRatioTv.setText(NumberUtils.format(upRatio * 100, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        } else {
            mStockNowRatioTv.setText(NumberUtils.format(upRatio * 100, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        }
        // Runs on the first quote per stock for a new alert: the flag is set first so later quotes
        // do not overwrite user input, the level is prefilled with the current price, and
        // ratioPopConfirm is called with null arguments.
        if (bringInInfoBean == null && !isShowedInfo) {
            isShowedInfo = true;
            if (mPriceEdit != null)
                mPriceEdit.setText(NumberUtils.format(quotation, StockTypeUtils.type2int(mStockType)));
            mPresenter.ratioPopConfirm(null, null);
        }

    }

    @Override
    public View getViewByID(int id) {
        if (id == R.id.fg_hq_smartWatch_index_price_edit_errorTv)
            return priceEditErrorTv;
        else if (id == R.id.fg_hq_smartWatch_index_ratio_edit_errorTv)
            return mRatioEditErrorTv;
        else
            return null;
    }

    @Override
    public Context getFragmentContext() {
        return mContext;
    }

    @Override
    public String getStockType() {
        return null;
    }

    @Override
    public String getStockCode() {
        return null;
    }

    @Override
    public String getStockMarket() {
        return null;
    }

    @Override
    public String getStockName() {
        return null;
    }

    @Override
    public void selectEffectiveTime(String endTime) {
        effectiveTimeTv.setText(endTime);
        effectiveTimeErrorTv.setVisibility(View.GONE);
        checkIsCanCreate();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resetRatioViewLayout(String ratioTypeStr, boolean isShowUp, String inputValue) {
        if (ratioSelectTv != null)
            ratioSelectTv.setText("按" + ratioTypeStr);
        if (ratioTitleTv != null)
            ratioTitleTv.setText(ratioTypeStr);
        if (mRatioEdit != null) {
            SmartABSettingHelper.checkBuyRatio(this, mRatioEdit, "请输入" + ratioTypeStr + "(%)", isShowUp, mStockNowRatioTv, mRatioEditUnitTv, mRatioEditErrorTv);
            mRatioEdit.setTextColor(Color.parseColor(isShowUp ? QuotationConfigUtils.sPriceUpColor : QuotationConfigUtils.sPriceDownColor));
            mRatioEdit.setText(inputValue + "");
            mRatioEdit.setSelection((inputValue + "").length());
            mRatioEdit.setHint("请输入" + ratioTypeStr + "%");
        }

    }

    @Override
    public void checkIsCanCreate() {
        try {
            if (!mCheckBox.isChecked() || VerifyUtils.isEmptyStr(effectiveTimeTv.getText() + "")) {
                mCreateView.setEnabled(false);
                return;
            }
            boolean canCreate = (!VerifyUtils.isEmptyStr(mPriceEdit.getText() + "")
                    || !VerifyUtils.isEmptyStr(mRatioEdit.getText() + ""));
            mCreateView.setEnabled(canCreate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the level input so code outside this class can read or validate it.
     */
    public EditText getmPriceEdit() {
        return mPriceEdit;
    }

    public EditText getmRatioEdit() {
        return mRatioEdit;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCall(SmartWatchSearchEvent event) {
        if (event.getType() == 2) {
            BasicStockBean bean = event.getStockBean();
            if (bean != null) {
                if (!mStockMarket.equals(bean.getMarket()) || !mStockCode.equals(bean.getCode())) {
                    isShowedInfo = false;
                    this.mStockName = bean.getName();
                    this.mStockCode = bean.getCode();
                    this.mStockMarket = bean.getMarket();
                    this.mStockType = bean.getType() + "";
                    mPresenter.setStockType(mStockType);
                    mPresenter.setStockCode(mStockCode);
                    mPresenter.setStockMarket(mStockMarket);
                    mPresenter.setStockName(mStockName);
                    mStockNameTv.setText(this.mStockName);
                    mStockCodeTv.setText(this.mStockCode);
                    mPresenter.getStockData();
                }
            }
        }
    }

    @Override
    public SmartWatchListItemBean getBringInInfoBean() {
        return bringInInfoBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showEffectiveTimeErrorTv(String tip) {
        effectiveTimeErrorTv.setText(tip);
        effectiveTimeErrorTv.setVisibility(View.VISIBLE);
    }

    public TextView getChangeStockTv() {
        return mChangeStockTv;
    }


    @Override
    public TextView getCreateView() {
        return mCreateView;
    }


    @Override
    public SmartWatchIndexSettingTaskContract.SettingPresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(SmartWatchIndexSettingTaskContract.SettingPresenter presenter) {

    }

    public TextView getPriceEditErrorTv() {
        return priceEditErrorTv;
    }

    public TextView getRatioEditErrorTv() {
        return mRatioEditErrorTv;
    }
    @Override
    public boolean onBackPressed(Activity activity) {
        return true;//在此处拦截返回动作
    }

}
