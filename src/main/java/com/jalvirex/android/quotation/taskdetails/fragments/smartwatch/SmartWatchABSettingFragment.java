/*
 * Builds the screen for creating one stock alert, whose kind is chosen by an integer view type
 * from 0 to 10 that picks which ViewStub module is inflated. Arguments are copied into fields in
 * setArguments, the presenter is created in initObject and given the stock and the view type, and
 * findViews, setListeners, initData and initViews then wire the shared header and the chosen
 * module. Live quotes come back through showQuotationData, and a stock picked elsewhere arrives as
 * a SmartWatchSearchEvent on the main thread. Each edit, the check box and the effective time feed
 * checkIsCanCreate, which enables the create button.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.utils.KeyboardChangeListener;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the setting contract; it holds no presenter through setPresenter and
 * instead builds its own in initObject, so mPresenter must be set before setListeners or any
 * inflate method runs.
 */
public class SmartWatchABSettingFragment extends BaseTkHqFragment implements BackPressInterface, SmartWatchABSettingTaskContract.SettingView<SmartWatchABSettingTaskContract.SettingPresenter> {


    /**
     * Whole info row; taps on it go to the presenter like the other group-1 click targets.
     */
    private View            infoLayout;
    /**
     * Change-stock link; the presenter handles the tap, and the chosen stock comes back through
     * onEventBusCall.
     */
    private TextView        mChangeStockTv;
    // 股票名称
    private TextView        mStockNameTv;
    // 股票代码
    private TextView        mStockCodeTv;
    /**
     * Banner at the top, whose image each inflate method swaps for the drawable of its own alert
     * kind.
     */
    private ImageView       mBannerImg;

    // 股票参数模块
    // 股价
    private TextView mStockNowPriceTv;
    // 涨跌幅
    private TextView mStockNowRatioTv;

    // 生效时间模块
    private TextView mEffectiveTv;
    /**
     * Hidden by selectEffectiveTime and shown by showEffectiveTimeErrorTv.
     */
    private TextView mEffectiveErrorTv;

    //买股报价模块
    private ViewStub mBuyPriceLl;
    private EditText mBuyPriceEdit;
    private TextView             mBuyPriceEditErrorTv;
    //卖股报价模块
    private ViewStub mSellPriceLl;
    private EditText mSellPriceEdit;
    private TextView             mSellPriceEditErrorTv;

    //买股涨幅模块
    private ViewStub mBuyRatioLl;
    private TextView mBuyRatioTypeTv;
    private TextView mBuyRatioTypeTitleTv;
    private EditText mBuyRatioEdit;
    private TextView             mBuyRatioEditUnitTv;
    private TextView             mBuyRatioEditErrorTv;
    //卖股涨幅模块
    private ViewStub mSellRatioLl;
    private TextView mSellRatioTypeTv;
    private TextView mSellRatioTypeTitleTv;
    private EditText mSellRatioEdit;
    private TextView             mSellRatioEditUnitTv;
    private TextView             mSellRatioEditErrorTv;
    //买股抄底模块
    private ViewStub mBuyReboundLl;
    private EditText mBuyReboundPriceEdit;
    private TextView             mBuyReboundPriceEditErrorTv;
    private EditText mBuyReboundRatioEdit;
    private TextView             mBuyReboundRatioEditErrorTv;
    //卖股止盈止损模块
    private ViewStub mSellStopLossLl;
    private TextView mSellStopLossTypeTv;
    private View     mSellStopLossBasePriceLL;
    private EditText mSellStopLossBasePriceEdit;
    private TextView             mSellStopLossBasePriceEditErrorTv;
    private TextView             mSellStopLossBasePriceEditUnit;
    private EditText mSellStopLossProfitEdit;
    private TextView             mSellStopLossProfitEditErrorTv;
    private TextView             mSellStopLossProfitEditUnit;
    private EditText mSellStopLossLossEdit;
    private TextView             mSellStopLossLossEditErrorTv;
    private TextView             mSellStopLossLossEditUnit;
    //卖股回撤模块
    private ViewStub mSellFallBackLl;
    private EditText mSellFallBackPriceEdit;
    private TextView             mSellFallBackPriceEditErrorTv;
    private EditText mSellFallBackRatioEdit;
    private TextView             mSellFallBackRatioEditErrorTv;
    //买股未破模块
    private ViewStub mBuyBuyPriceOneLl;
    private EditText mBuyBuyPriceOneEdit;
    private TextView             mBuyBuyPriceOneEditErrorTv;
    //买股拉升模块
    private ViewStub mBuySellPriceOneLl;
    private EditText mBuySellPriceOneEdit;
    private TextView             mBuySellPriceOneEditErrorTv;
    //卖股未破模块
    private ViewStub mSellBuyPriceOneLl;
    private EditText mSellBuyPriceOneEdit;
    private TextView             mSellBuyPriceOneEditErrorTv;
    //卖股拉升模块
    private ViewStub mSellSellPriceOneLl;
    private EditText mSellSellPriceOneEdit;
    private TextView             mSellSellPriceOneEditErrorTv;
    // 确认模块
    private CheckBox mCheckBox;
    // 创建按钮
    private TextView mCreateView;


    /**
     * Current stock identity; onEventBusCall replaces all four of these fields together and copies
     * them into the presenter.
     */
    private String mStockName;
    private String mStockCode;
    private String mStockMarket;
    /**
     * Stock type kept as text; it may arrive as a string or as an int in the arguments, and is
     * turned into text either way.
     */
    private String mStockType;
    /**
     * Title for the host activity's right button, read from the "rightTitle" argument.
     */
    private String actionBarTightTitle;
    /**
     * Numeric stock type from StockTypeUtils.type2int, used to format the current price; it must
     * be recomputed whenever mStockType changes.
     */
    private int    mStockTypeInt;

    /**
     * Created once in initObject and never replaced, because the null check there keeps a second
     * call from making a new one.
     */
    private SmartWatchABSettingTaskContract.SettingPresenter mPresenter;
    /**
     * Selects the module: 0 to 4 are the buy modules (price, ratio, rebound, two price-one kinds)
     * and 5 to 10 the sell modules (price, ratio, stop loss, fallback, two price-one kinds); the
     * same value is sent to the presenter as the server type.
     */
    private int                                              viewType;

    /**
     * Loading dialog, created lazily on first show and reused afterwards.
     */
    private Dialog                       dialog;

    /**
     * Existing alert being edited, read from the "bringInInfoBean" argument; newInstance never
     * puts it, so a fragment built there has null here and runs in create mode.
     */
    private SmartWatchListItemBean bringInInfoBean;

    /**
     * Guards the one-time default fill in showQuotationData; it is set on the first quote and
     * cleared when a different stock is picked, so each stock gets its defaults once.
     */
    private boolean isShowedInfo = false;

    /**
     * Packs the stock fields, the view type and the right-button title into a Bundle; setArguments
     * then copies them into fields at once.
     */
    public static SmartWatchABSettingFragment newInstance(String stockName, String stockCode,
                                                          String stockMarket, String stockType, String viewTypeStr,String actionBarTightTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("stockName", stockName);
        bundle.putString("stockCode", stockCode);
        bundle.putString("stockMarket", stockMarket);
        bundle.putString("stockType", stockType);
        // The view type comes as text and is parsed here, so a null or non-numeric string throws
        // before the fragment exists; for example " 7 " trims to 7 and opens the stop-loss module.
        bundle.putInt("viewType", Integer.parseInt(viewTypeStr.trim()));
        bundle.putString("rightTitle", actionBarTightTitle);
        SmartWatchABSettingFragment fragment = new SmartWatchABSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers on the default EventBus before the base class builds the view, so stock-change
     * events reach onEventBusCall while the view exists; the isRegistered check stops a second
     * registration when the view is recreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Overridden so the fields are filled as soon as arguments are attached, before any lifecycle
     * callback reads them; null arguments leave every field at its default.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mStockName = args.getString("stockName");
            mStockCode = args.getString("stockCode");
            mStockMarket = args.getString("stockMarket");
            // Bundle.getString returns null when the key holds an int, so the fallback reads it as
            // an int and turns it into text; for example an int 2 becomes "2". A missing key
            // leaves mStockType unchanged.
            if (args.containsKey("stockType")) {
                String stockType = args.getString("stockType");
                mStockType = stockType == null ? args.getInt("stockType", 0) + "" : args.getString("stockType");
            }
            actionBarTightTitle = args.getString("rightTitle");

            // Derived from mStockType right after it is read, so the two stay in step.
            mStockTypeInt = StockTypeUtils.type2int(mStockType);
            viewType = args.getInt("viewType", 0);
            // Only present when a caller supplied an existing alert in its own bundle; otherwise
            // null and the screen starts empty.
            bringInInfoBean = args.getParcelable("bringInInfoBean");
        }
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_smartwatch_ab_setting_layout;
    }

    /**
     * Passes the stock and the view type to the new presenter before any view wiring;
     * setListeners, initData and the inflate methods all call mPresenter without a null check.
     */
    @Override
    public void initObject() {
        if (mPresenter == null) {
            mPresenter = new SmartWatchABSettingPresenter(this);

            mPresenter.setStockType(mStockType);
            mPresenter.setStockCode(mStockCode);
            mPresenter.setStockMarket(mStockMarket);
            mPresenter.setStockName(mStockName);

            // The view type doubles as the server-side alert type.
            mPresenter.setServerType(viewType);
        }
    }

    /**
     * Forwards resume to the presenter through fragmentOnResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
    }

    /**
     * Stops the presenter on onStop, not onPause, through fragmentOnPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        fragmentOnPause();
    }

    /**
     * Unregisters in onDestroyView to match the registration in onCreateView, so no event reaches
     * views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called without an isRegistered check; it pairs with the registration made on each
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {

    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds only the views shared by every alert kind; the fields of each module stay null until
     * its inflate method runs.
     */
    @Override
    protected void findViews() {
        // 切换股票模块
        mChangeStockTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_entrance_stockChange_tv);
        // 股票名称
        mStockNameTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_entrance_stockName_tv);
        // 股票代码
        mStockCodeTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_entrance_stockCode_tv);
        mBannerImg = (ImageView)root.findViewById(R.id.fg_hq_smartWatch_entrance_banner_img);

        // 股票参数模块
        // 股价
        mStockNowPriceTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_entrance_stockPriceValue_tv);
        // 涨跌幅
        mStockNowRatioTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_entrance_stockRatioValue_tv);

        // 生效时间模块
        mEffectiveTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_effectiveTime);
        mEffectiveErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_effectiveTime_errorTv);

        // 确认按钮模块
        mCheckBox = (CheckBox)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_checkBox);
        mCreateView = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_create_tv);

        // Whole info row, registered as a click target in setListeners.
        infoLayout = root.findViewById(R.id.fg_hq_smartWatch_ab_setting_info_layout);
    }

    /**
     * Hands every tap target to the presenter and adds the host-activity right button and the
     * keyboard listener.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void setListeners() {
        // The first argument groups the views: 1 for the click targets and 2 for the check box;
        // the presenter decides what each group does.
        mPresenter.registerListener(1, mChangeStockTv);
        mPresenter.registerListener(1, mStockNameTv);
        mPresenter.registerListener(1, mCreateView);
        mPresenter.registerListener(1, mEffectiveTv);
        mPresenter.registerListener(1, infoLayout);
        mPresenter.registerListener(2, mCheckBox);

        // Only when hosted by OthersListShowInfoActivity does the right button open the user's
        // alert list in a new instance of that activity; the instanceof test also rules out a null
        // context.
        if (mContext != null && mContext instanceof OthersListShowInfoActivity) {
            ((OthersListShowInfoActivity)mContext).setRightButtonClick(actionBarTightTitle, view -> {
                // 进入我的盯盘列表

                Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                // The new activity is told to show its title, skip refresh, use a fixed title,
                // host SmartWatchMyselfFragment and have an empty right-button title.
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isNeedRefresh", false);
                intent.putExtra("title", "我的盯盘");
                intent.putExtra("fragmentPath", SmartWatchMyselfFragment.class.getName());
                intent.putExtra("actionBarTightTitle", "");
                mContext.startActivity(intent);
            });
        }


        //  监听键盘弹出
        new KeyboardChangeListener(getActivity()).setKeyBoardListener((isShow, keyboardHeight) -> {
            Log.d("zk","isShow = ["+isShow+"], keyboardHeight = ["+keyboardHeight+"]");
            // On every keyboard show or hide, resizes the edit fields of the active module: price
            // fields use the decimal length of the stock type, ratio fields a fixed 2. Unknown
            // view types fall through and nothing is resized.
            switch (viewType) {
                case 0:
                    SmartABSettingHelper.checkInputSize(mBuyPriceEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 1:
                    SmartABSettingHelper.checkInputSize(mBuyRatioEdit,2, isShow);
                    break;
                case 2:
                    SmartABSettingHelper.checkInputSize(mBuyReboundPriceEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    SmartABSettingHelper.checkInputSize(mBuyReboundRatioEdit,2, isShow);
                    break;
                case 3:
                    SmartABSettingHelper.checkInputSize(mBuyBuyPriceOneEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 4:
                    SmartABSettingHelper.checkInputSize(mBuySellPriceOneEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 5:
                    SmartABSettingHelper.checkInputSize(mSellPriceEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 6:
                    SmartABSettingHelper.checkInputSize(mSellRatioEdit,2, isShow);
                    break;
                case 7:
                    SmartABSettingHelper.checkInputSize(mSellStopLossBasePriceEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    SmartABSettingHelper.checkInputSize(mSellStopLossProfitEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    SmartABSettingHelper.checkInputSize(mSellStopLossLossEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 8:
                    SmartABSettingHelper.checkInputSize(mSellFallBackPriceEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    // The fallback strength field is treated as a ratio here (2 decimals), even
                    // though its inflate method checks it with checkBuyPrice.
                    SmartABSettingHelper.checkInputSize(mSellFallBackRatioEdit,2, isShow);
                    break;
                case 9:
                    SmartABSettingHelper.checkInputSize(mSellBuyPriceOneEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
                case 10:
                    SmartABSettingHelper.checkInputSize(mSellSellPriceOneEdit,StockTypeUtils.getDecimalLength(mStockType), isShow);
                    break;
            }
        });
    }

    /**
     * Asks the presenter for the quote; the result comes back through showQuotationData.
     */
    @Override
    protected void initData() {

        mPresenter.getStockData();
    }

    /**
     * Shows the stock header, inflates the one module for viewType, and when an existing alert was
     * supplied, fills the module from it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        mStockNameTv.setText(mStockName);
        mStockCodeTv.setText(mStockCode);

        // Only one stub is inflated, so the fields of every other module stay null; the null
        // checks below and in resetRatioViewLayout rely on that.
        switch (viewType) {
            case 0:
                inflateBuyPriceLayout();
                break;
            case 1:
                inflateBuyRatioLayout();
                break;
            case 2:
                inflateBuyReboundLayout();
                break;
            case 3:
                inflateBuyBuyPriceOneLayout();
                break;
            case 4:
                inflateBuySellPriceOneLayout();
                break;
            case 5:
                inflateSellPriceLayout();
                break;
            case 6:
                inflateSellRatioLayout();
                break;
            case 7:
                inflateSellStopLossLayout();
                break;
            case 8:
                inflateSellFallBackLayout();
                break;
            case 9:
                inflateSellBuyPriceOneLayout();
                break;
            case 10:
                inflateSellSellPriceOneLayout();
                break;
        }

        // Edit mode: the effective time is restored first, both in the presenter and on screen,
        // then the strategy code decides which fields get the stored warn value.
        if (bringInInfoBean != null) {
            // selectEffectiveTime also runs checkIsCanCreate, so the button state is re-evaluated
            // before the edits are filled.
            mPresenter.setEffectiveTime(bringInInfoBean.getEffect_end());
            selectEffectiveTime(bringInInfoBean.getEffect_end());
            try {
                // Every error in this switch is caught below, including a null strategy, a null
                // warn value, a stop-loss case on a view type whose stop-loss views were never
                // inflated, or a warn value with no "-" in cases 14 and 15; fields set before the
                // failure keep their values.
                switch (bringInInfoBean.getStrategy()) {
                    // Price alert: the value goes into whichever price edit was inflated, buy or
                    // sell.
                    case "3":
                        //主动卖出报价预警
                        if (mSellPriceEdit != null) {
                            mSellPriceEdit.setText(bringInInfoBean.getWarnValue());
                        }
                        if (mBuyPriceEdit != null) {
                            mBuyPriceEdit.setText(bringInInfoBean.getWarnValue());
                        }
                        break;
                    // Strategies 6 to 11 map to ratio tip types 1010 to 1015 and to entries 0 to 5
                    // of the ratio choice list; even positions are rising kinds shown with "+" and
                    // odd ones falling kinds shown with "-". For example strategy "7" with warn
                    // value "3.5" shows "-3.5" in the down colour.
                    case "6":
                        //跌涨幅预警
                        mPresenter.setRatioTipType(1010);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(0),
                                true, "+"+bringInInfoBean.getWarnValue());
                        break;
                    case "7":
                        //跌涨幅预警
                        mPresenter.setRatioTipType(1011);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(1),
                                false, "-"+bringInInfoBean.getWarnValue());
                        break;
                    case "8":
                        //主动买入涨幅预警
                        mPresenter.setRatioTipType(1012);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(2),
                                true, "+"+bringInInfoBean.getWarnValue());
                        break;
                    case "9":
                        //主动买入跌幅预警
                        mPresenter.setRatioTipType(1013);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(3),
                                false, "-"+bringInInfoBean.getWarnValue());
                        break;
                    case "10":
                        //主动卖出涨幅预警
                        mPresenter.setRatioTipType(1014);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(4),
                                true, "+"+bringInInfoBean.getWarnValue());
                        break;
                    case "11":
                        //主动卖出跌幅预警
                        mPresenter.setRatioTipType(1015);
                        resetRatioViewLayout(SmartABSettingHelper.getRatioSelectDialogValue().get(5),
                                false, "-"+bringInInfoBean.getWarnValue());
                        break;
                    // Strategies 12 and 13 are the price form of stop loss (tip type 1020, list
                    // entry 0); resetProfitLossViewLayout clears all three edits first, so the
                    // stored value must be written after it.
                    case "12":
                        // 止盈类型止盈止损预警
                        mPresenter.setLossProfitTipType(1020);
                        resetProfitLossViewLayout(SmartABSettingHelper.getStopLossSelectDialogValue().get(0),
                                true,true);
                        // Already hidden by resetProfitLossViewLayout in price mode; set again
                        // here directly.
                        mSellStopLossBasePriceLL.setVisibility(View.GONE);
                        if (mSellStopLossProfitEdit != null) {
                            mSellStopLossProfitEdit.setText(bringInInfoBean.getWarnValue());
                        }
                        break;
                    // Loss side of the price form: only the loss edit gets the warn value.
                    case "13":
                        // 止损类型止盈止损预警
                        mPresenter.setLossProfitTipType(1020);
                        resetProfitLossViewLayout(SmartABSettingHelper.getStopLossSelectDialogValue().get(0),
                                true,true);
                        mSellStopLossBasePriceLL.setVisibility(View.GONE);
                        if (mSellStopLossLossEdit != null) {
                            mSellStopLossLossEdit.setText(bringInInfoBean.getWarnValue());
                        }
                        // Sets the effective time a second time after the loss field is filled, so
                        // checkIsCanCreate runs once more with the value present.
                        selectEffectiveTime(bringInInfoBean.getEffect_end());
                        break;
                    // Strategies 14 and 15 are the ratio form (tip type 1021, list entry 1), where
                    // the base-price row is shown and the warn value holds the base price and the
                    // ratio joined by "-".
                    case "14":
                        // 止盈类型止盈止损预警
                        mPresenter.setLossProfitTipType(1021);
                        resetProfitLossViewLayout(SmartABSettingHelper.getStopLossSelectDialogValue().get(1),
                                false,true);
                        mSellStopLossBasePriceLL.setVisibility(View.VISIBLE);
                        // For example "10.50-5" splits into base "10.50" and ratio "5", and the
                        // profit edit gets "+5"; a value without "-" leaves split with one
                        // element, so split[1] throws and the catch below ends the case.
                        String[] split = bringInInfoBean.getWarnValue().split("-");
                        if (mSellStopLossBasePriceEdit != null) {
                            mSellStopLossBasePriceEdit.setText(split[0]);
                        }
                        if (mSellStopLossProfitEdit != null) {
                            // The sign is added here because the stored ratio has none; case 15
                            // adds "-" to the loss edit the same way.
                            mSellStopLossProfitEdit.setText("+" + split[1]);
                        }
                        break;
                    case "15":
                        // 止损类型止盈止损预警
                        mPresenter.setLossProfitTipType(1021);
                        resetProfitLossViewLayout(SmartABSettingHelper.getStopLossSelectDialogValue().get(1),
                                false,true);
                        mSellStopLossBasePriceLL.setVisibility(View.VISIBLE);
                        String[] split1 = bringInInfoBean.getWarnValue().split("-");
                        if (mSellStopLossBasePriceEdit != null) {
                            mSellStopLossBasePriceEdit.setText(split1[0]);
                        }
                        if (mSellStopLossLossEdit != null) {
                            mSellStopLossLossEdit.setText("-" + split1[1]);
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null check allows resume before initObject has built the presenter.
     */
    @Override
    public void fragmentOnResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }

    }

    /**
     * Called from onStop; does nothing if the presenter was never created.
     */
    @Override
    public void fragmentOnPause() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public Context getFragmentContext() {
        return mContext;
    }

    /**
     * Lets the presenter reach module views by resource id; any id not listed here returns null,
     * as does a listed id whose module was not inflated.
     */
    @Override
    public View getViewByID(int id) {
        // Error labels are checked first, covering all eleven modules.
        if (id == R.id.fg_hq_smartWatch_ab_buy_price_edit_errorTv) {
            return mBuyPriceEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv) {
            return mBuyRatioEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit_errorTv) {
            return mBuyReboundPriceEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit_errorTv) {
            return mBuyReboundRatioEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_bPriceOne_edit_errorTv) {
            return mBuyBuyPriceOneEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_sPriceOne_edit_errorTv) {
            return mBuySellPriceOneEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_price_edit_errorTv) {
            return mSellPriceEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv) {
            return mSellRatioEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit_errorTv) {
            return mSellStopLossBasePriceEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit_errorTv) {
            return mSellStopLossProfitEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit_errorTv) {
            return mSellStopLossLossEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_fallBack_priceUpOf_edit_errorTv) {
            return mSellFallBackPriceEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_FallBack_strength_edit_errorTv) {
            return mSellFallBackRatioEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_bPriceOne_edit_errorTv) {
            return mSellBuyPriceOneEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_sPriceOne_edit_errorTv) {
            return mSellSellPriceOneEditErrorTv;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_price_edit) {
            return mBuyPriceEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_ratio_edit) {
            return mBuyRatioEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit) {
            return mBuyReboundPriceEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit) {
            return mBuyReboundRatioEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_price_edit) {
            return mSellPriceEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_ratio_edit) {
            return mSellRatioEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit) {
            return mSellStopLossBasePriceEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit) {
            return mSellStopLossProfitEdit;
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit) {
            return mSellStopLossLossEdit;
        }else{
            return null;
        }
    }
    /**
     * Builds the dialog once with the current context and reuses it; a second call while it is
     * showing does nothing.
     */
    @Override
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = DialogUtils.showPlateLoadingDialog(null, mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns true for every activity passed in.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public SmartWatchABSettingTaskContract.SettingPresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(SmartWatchABSettingTaskContract.SettingPresenter presenter) {

    }

    /**
     * Gives the presenter the alert being edited, or null in create mode.
     */
    @Override
    public SmartWatchListItemBean getBringInInfoBean() {
        return bringInInfoBean;
    }
    /**
     * The presenter reads the create button through this getter.
     */
    @Override
    public TextView getCreateView() {
        return mCreateView;
    }
    /**
     * Each inflate method runs its body once: the stub field doubles as an inflated flag, because
     * a ViewStub can be inflated only once and is gone from the layout afterwards.
     */
    @Override
    public void inflateSellPriceLayout() {
        if (mSellPriceLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_sell_price_banner);
            mSellPriceLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_price_ll);
            // The module's views exist only after inflate, so the lookups must follow it.
            mSellPriceLl.inflate();
            mSellPriceEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_price_edit);
            mSellPriceEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_price_edit_errorTv);
            TextView mSellPriceEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_price_edit_unitTv);
            // Links the edit, its unit label and its error label through checkBuyPrice, with the
            // same Float.MAX_VALUE and 0f arguments used for every price field here.
            SmartABSettingHelper.checkBuyPrice(this, mSellPriceEdit, Float.MAX_VALUE, 0f, mSellPriceEditUnitTv,mSellPriceEditErrorTv);

        }
    }

    /**
     * Inflates the sell-ratio module and makes its up/down type label a click target so the user
     * can change the ratio kind.
     */
    @Override
    public void inflateSellRatioLayout() {
        if (mSellRatioLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_sell_ratio_banner);
            mSellRatioLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_ratio_ll);
            mSellRatioLl.inflate();
            mSellRatioTypeTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_upDownType_tv);
            mSellRatioTypeTitleTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_editTitle_tv);
            mSellRatioEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_edit);
            mSellRatioEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
            mSellRatioEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_unitTv);
            mPresenter.registerListener(1, mSellRatioTypeTv);
            // Passes the layout hint, the presenter and the current ratio view;
            // resetRatioViewLayout later rewires this edit with a fixed hint and direction.
            SmartABSettingHelper.checkBuyRatio(this, mSellRatioEdit, mSellRatioEdit.getHint(), mPresenter, mStockNowRatioTv,mSellRatioEditUnitTv, mSellRatioEditErrorTv);

        }
    }

    /**
     * Inflates the stop-loss module, whose base-price row is shown or hidden by
     * resetProfitLossViewLayout depending on price or ratio mode.
     */
    @Override
    public void inflateSellStopLossLayout() {
        if (mSellStopLossLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_stoploss_banner);
            mSellStopLossLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_StopLoss_ll);
            mSellStopLossLl.inflate();
            mSellStopLossTypeTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Type_tv);
            // Row holding the base price; checkEditTextRuleState reads its visibility to tell the
            // two modes apart.
            mSellStopLossBasePriceLL = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_ll);
            mSellStopLossBasePriceEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit);
            mSellStopLossBasePriceEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit_errorTv);
            mSellStopLossBasePriceEditUnit = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit_unitTv);
            mSellStopLossProfitEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit);
            mSellStopLossProfitEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit_errorTv);
            mSellStopLossProfitEditUnit = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit_unitTv);
            mSellStopLossLossEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit);
            mSellStopLossLossEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit_errorTv);
            mSellStopLossLossEditUnit = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit_unitTv);

            // Tapping the type label lets the presenter switch between price and ratio mode.
            mPresenter.registerListener(1, mSellStopLossTypeTv);
            // Starts all three fields in price checking; the ratio mode of
            // resetProfitLossViewLayout rewires profit and loss to checkBuyRatio.
            SmartABSettingHelper.checkBuyPrice(this, mSellStopLossBasePriceEdit, Float.MAX_VALUE, 0f, mSellStopLossBasePriceEditUnit,mSellStopLossBasePriceEditErrorTv);
            SmartABSettingHelper.checkBuyPrice(this, mSellStopLossProfitEdit, Float.MAX_VALUE, 0f, mSellStopLossProfitEditUnit,mSellStopLossProfitEditErrorTv);
            SmartABSettingHelper.checkBuyPrice(this, mSellStopLossLossEdit, Float.MAX_VALUE, 0f, mSellStopLossLossEditUnit,mSellStopLossLossEditErrorTv);
        }
    }

    /**
     * Inflates the fallback module with a price field and a strength field.
     */
    @Override
    public void inflateSellFallBackLayout() {
        if (mSellFallBackLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_fallback_banner);
            mSellFallBackLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_FallBack_ll);
            mSellFallBackLl.inflate();
            mSellFallBackPriceEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_fallBack_priceUpOf_edit);
            mSellFallBackPriceEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_fallBack_priceUpOf_edit_errorTv);
            TextView mSellFallBackPriceEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_fallBack_priceUpOf_edit_unitTv);
            mSellFallBackRatioEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_FallBack_strength_edit);
            mSellFallBackRatioEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_FallBack_strength_edit_errorTv);
            TextView mSellFallBackRatioEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_FallBack_strength_edit_unitTv);

            // Both fields are checked with checkBuyPrice, the strength field included.
            SmartABSettingHelper.checkBuyPrice(this, mSellFallBackPriceEdit, Float.MAX_VALUE, 0f, mSellFallBackPriceEditUnitTv,mSellFallBackPriceEditErrorTv);
            SmartABSettingHelper.checkBuyPrice(this, mSellFallBackRatioEdit, Float.MAX_VALUE, 0f, mSellFallBackRatioEditUnitTv,mSellFallBackRatioEditErrorTv);
        }
    }

    /**
     * Inflates the sell module with one price field; the next method does the same for the other
     * price-one kind.
     */
    @Override
    public void inflateSellBuyPriceOneLayout() {
        if (mSellBuyPriceOneLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_sell_buyprice_one_banner);
            mSellBuyPriceOneLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_buyPriceOne_ll);
            mSellBuyPriceOneLl.inflate();
            mSellBuyPriceOneEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_bPriceOne_edit);
            mSellBuyPriceOneEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_bPriceOne_edit_errorTv);
            TextView mSellBuyPriceOneEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_bPriceOne_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mSellBuyPriceOneEdit, Float.MAX_VALUE, 0f, mSellBuyPriceOneEditUnitTv,mSellBuyPriceOneEditErrorTv);
        }
    }

    @Override
    public void inflateSellSellPriceOneLayout() {
        if (mSellSellPriceOneLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_sell_sellprice_one_banner);
            mSellSellPriceOneLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_sell_sellPriceOne_ll);
            mSellSellPriceOneLl.inflate();
            mSellSellPriceOneEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_sPriceOne_edit);
            mSellSellPriceOneEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_sPriceOne_edit_errorTv);
            TextView mSellSellPriceOneEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_sell_sPriceOne_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mSellSellPriceOneEdit, Float.MAX_VALUE, 0f, mSellSellPriceOneEditUnitTv,mSellSellPriceOneEditErrorTv);
        }
    }

    /**
     * Shows the chosen effective time, clears any time error and re-evaluates the create button.
     */
    @Override
    public void selectEffectiveTime(String time) {
        mEffectiveTv.setText(time);
        mEffectiveErrorTv.setVisibility(View.GONE);
        checkIsCanCreate();
    }

    /**
     * Only shows the message; the create button is left as it was.
     */
    @Override
    public void showEffectiveTimeErrorTv(String value) {
        mEffectiveErrorTv.setText(value);
        mEffectiveErrorTv.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the buy-price module; showQuotationData later fills it with the current price on
     * the first quote in create mode.
     */
    @Override
    public void inflateBuyPriceLayout() {
        if (mBuyPriceLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_buy_price_banner);
            mBuyPriceLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_buy_price_ll);
            mBuyPriceLl.inflate();
            mBuyPriceEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_edit);
            mBuyPriceEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_edit_errorTv);
            TextView mBuyPriceEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mBuyPriceEdit, Float.MAX_VALUE, 0f, mBuyPriceEditUnitTv,mBuyPriceEditErrorTv);
        }
    }

    /**
     * Inflates the buy-ratio module; its type label is a click target for choosing the ratio kind.
     */
    @Override
    public void inflateBuyRatioLayout() {
        if (mBuyRatioLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_buy_ratio_banner);
            mBuyRatioLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_buy_ratio_ll);
            mBuyRatioLl.inflate();
            mBuyRatioTypeTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_upDownType_tv);
            mBuyRatioTypeTitleTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_editTitle_tv);
            mBuyRatioEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_edit);
            mBuyRatioEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
            mBuyRatioEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_unitTv);
            // Registered after the stub is inflated, since the label does not exist before.
            mPresenter.registerListener(1, mBuyRatioTypeTv);

            SmartABSettingHelper.checkBuyRatio(this, mBuyRatioEdit, mBuyRatioEdit.getHint(),  mPresenter, mStockNowRatioTv,mBuyRatioEditUnitTv, mBuyRatioEditErrorTv);

        }
    }

    /**
     * Inflates the rebound module: a price field checked as a price and a strength field checked
     * as a ratio.
     */
    @Override
    public void inflateBuyReboundLayout() {
        if (mBuyReboundLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_rebound_banner);
            mBuyReboundLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_buy_rebound_ll);
            mBuyReboundLl.inflate();
            mBuyReboundPriceEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit);
            mBuyReboundPriceEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit_errorTv);
            TextView mBuyReboundPriceEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit_unitTv);
            mBuyReboundRatioEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit);
            mBuyReboundRatioEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit_errorTv);
            TextView mBuyReboundRatioEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mBuyReboundPriceEdit, Float.MAX_VALUE, 0f, mBuyReboundPriceEditUnitTv,mBuyReboundPriceEditErrorTv);
            SmartABSettingHelper.checkBuyRatio(this, mBuyReboundRatioEdit, mBuyReboundRatioEdit.getHint(),  mPresenter, mStockNowRatioTv,mBuyReboundRatioEditUnitTv, mBuyReboundRatioEditErrorTv);
        }
    }

    /**
     * Inflates the buy module with one price field (first price-one kind).
     */
    @Override
    public void inflateBuyBuyPriceOneLayout() {
        if (mBuyBuyPriceOneLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_buy_buyprice_one_banner);
            mBuyBuyPriceOneLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_buy_buyPriceOne_ll);
            mBuyBuyPriceOneLl.inflate();
            mBuyBuyPriceOneEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_bPriceOne_edit);
            mBuyBuyPriceOneEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_bPriceOne_edit_errorTv);
            TextView mBuyBuyPriceOneEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_bPriceOne_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mBuyBuyPriceOneEdit, Float.MAX_VALUE, 0f, mBuyBuyPriceOneEditUnitTv,mBuyBuyPriceOneEditErrorTv);
        }
    }

    /**
     * Inflates the buy module with one price field (second price-one kind).
     */
    @Override
    public void inflateBuySellPriceOneLayout() {
        if (mBuySellPriceOneLl == null) {
            mBannerImg.setImageResource(R.drawable.hq_smart_watch_buy_sellprice_one_banner);
            mBuySellPriceOneLl = (ViewStub)root.findViewById(R.id.fg_hq_smartWatch_ab_setting_buy_sellPriceOne_ll);
            mBuySellPriceOneLl.inflate();
            mBuySellPriceOneEdit = (EditText)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_sPriceOne_edit);
            mBuySellPriceOneEditErrorTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_sPriceOne_edit_errorTv);
            TextView mBuySellPriceOneEditUnitTv = (TextView)root.findViewById(R.id.fg_hq_smartWatch_ab_buy_sPriceOne_edit_unitTv);

            SmartABSettingHelper.checkBuyPrice(this, mBuySellPriceOneEdit, Float.MAX_VALUE, 0f, mBuySellPriceOneEditUnitTv,mBuySellPriceOneEditErrorTv);
        }
    }

    /**
     * The create button is enabled only when the check box is ticked, an effective time is shown,
     * and the fields needed by the current view type are filled.
     */
    @Override
    public void checkIsCanCreate() {
        try {
            // The text is concatenated with "" so a null CharSequence becomes the string "null",
            // not a null reference.
            if (!mCheckBox.isChecked() || VerifyUtils.isEmptyStr("" + mEffectiveTv.getText())) {
                mCreateView.setEnabled(false);
                return;
            } else {
                // A null edit field throws here; the catch below then leaves the button in its
                // previous state.
                mCreateView.setEnabled(checkEditTextRuleState());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the edits required by viewType are non-empty; any view type outside 0 to
     * 10 returns false. It reads edit fields without null checks, so it relies on the module for
     * viewType having been inflated.
     */
    private boolean checkEditTextRuleState() throws NullPointerException {
        boolean isCanCreate = false;
        switch (viewType) {
            case 0:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mBuyPriceEdit.getText());
                break;
            case 1:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mBuyRatioEdit.getText());
                break;
            case 2:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mBuyReboundPriceEdit.getText()) && !VerifyUtils.isEmptyStr("" + mBuyReboundRatioEdit.getText());
                break;
            case 3:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mBuyBuyPriceOneEdit.getText());
                break;
            case 4:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mBuySellPriceOneEdit.getText());
                break;
            case 5:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mSellPriceEdit.getText());
                break;
            case 6:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mSellRatioEdit.getText());
                break;
            // The stop-loss module has two rules depending on whether the base-price row is
            // visible.
            case 7:
                // Price mode: a profit price or a loss price is enough.
                if (mSellStopLossBasePriceLL.getVisibility() == View.GONE) {
                    isCanCreate = !VerifyUtils.isEmptyStr("" + mSellStopLossProfitEdit.getText()) || !VerifyUtils.isEmptyStr("" + mSellStopLossLossEdit.getText());
                } else {
                    boolean b = !VerifyUtils.isEmptyStr("" + mSellStopLossBasePriceEdit.getText());
                    // Ratio mode: the base price is required, plus a profit or loss ratio; for
                    // example base "10.00", profit empty and loss "-5" gives true, while an empty
                    // base gives false whatever the ratios hold.
                    isCanCreate = (b && !VerifyUtils.isEmptyStr("" + mSellStopLossProfitEdit.getText())) || (b && !VerifyUtils.isEmptyStr("" + mSellStopLossLossEdit.getText()));
                }
                break;
            // For fallback only the strength field is required; the price field is not checked.
            case 8:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mSellFallBackRatioEdit.getText());
                break;
            case 9:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mSellBuyPriceOneEdit.getText());
                break;
            case 10:
                isCanCreate = !VerifyUtils.isEmptyStr("" + mSellSellPriceOneEdit.getText());
                break;
        }
        return isCanCreate;
    }

    /**
     * Shows a quote from the presenter: the name only if none is known yet, the price formatted by
     * the stock type, and the change in up, flat or down colour.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showQuotationData(String stockName, double nowPrice, double raisePercent, double raisePrice) {
        // A name passed in the arguments is kept; the quote's name is used only when none was
        // given.
        if (VerifyUtils.isEmptyStr(mStockName)) {
            mStockName = stockName;
            mStockNameTv.setText(mStockName);
        }
        mStockNowPriceTv.setText(NumberUtils.format(nowPrice, mStockTypeInt));
        // The change arrives as a fraction and is scaled to percent; for example 0.0123 becomes
        // 1.23, which is positive, so it is shown with a "+" prefix and a "%" suffix in the up
        // colour.
        double ratioDouble = raisePercent * 100;
        // The price text takes the same colour as the ratio, so both follow the sign of the
        // change.
        if (ratioDouble > 0) {
            mStockNowRatioTv.setText("+"+NumberUtils.format(ratioDouble, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        } else if (ratioDouble == 0) {
            mStockNowRatioTv.setText(NumberUtils.format(ratioDouble, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        } else {
            mStockNowRatioTv.setText(NumberUtils.format(ratioDouble, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        }
        // 非编辑已有盯盘时，首次收到行情后填入默认值
        if (bringInInfoBean == null && !isShowedInfo) {
            // Set before filling so later quotes for the same stock never overwrite what the user
            // typed.
            isShowedInfo = true;
            if(mBuyPriceEdit!=null){
                mBuyPriceEdit.setText(NumberUtils.format(nowPrice, mStockTypeInt));
            }
            if(mSellPriceEdit!=null){
                mSellPriceEdit.setText(NumberUtils.format(nowPrice, mStockTypeInt));
            }
            // Runs the presenter's ratio confirmation with null arguments, as part of the same
            // one-time setup.
            mPresenter.ratioPopConfirm(null, null);
        }
    }

    /**
     * Applies a chosen ratio kind to both the buy and sell ratio modules, whichever exist: the
     * type label gets "按" plus the name, the title gets the name, and the edit is rewired with the
     * new hint and direction, filled with st, and coloured up or down.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void resetRatioViewLayout(String name, boolean upOrDown, String st) {

        // The same two strings go to both modules, with the type label and title of each set in
        // separate blocks.
        String buyOrSell = "按" + name;
        if (mBuyRatioTypeTv != null) {
            mBuyRatioTypeTv.setText(buyOrSell);
        }
        if (mSellRatioTypeTitleTv != null) {
            mSellRatioTypeTitleTv.setText(name);
        }


        // checkBuyRatio is called again with a fixed hint and the boolean direction, not the
        // presenter form used when the stub was inflated.
        if (mBuyRatioEdit != null) {
            SmartABSettingHelper.checkBuyRatio(this, mBuyRatioEdit, "请输入" + name + "(%)", upOrDown, mStockNowRatioTv,mBuyRatioEditUnitTv, mBuyRatioEditErrorTv);
            mBuyRatioEdit.setTextColor(Color.parseColor(upOrDown ? QuotationConfigUtils.sPriceUpColor : QuotationConfigUtils.sPriceDownColor));
            // Puts the cursor at the end of the new text; for example st "+2.5" has length 4, so
            // the cursor goes to position 4.
            mBuyRatioEdit.setText("" + st);
            mBuyRatioEdit.setSelection(("" + st).length());
            mBuyRatioEdit.setHint("请输入" + name + "%");
        }


        // Only the module inflated for viewType is non-null, so normally just one of these blocks
        // runs.
        if (mSellRatioTypeTv != null) {
            mSellRatioTypeTv.setText(buyOrSell);
        }
        if (mBuyRatioTypeTitleTv != null) {
            mBuyRatioTypeTitleTv.setText(name);
        }


        // Same rewiring for the sell-ratio edit; its colour is set after the text, unlike the buy
        // edit.
        if (mSellRatioEdit != null) {
            SmartABSettingHelper.checkBuyRatio(this, mSellRatioEdit, "请输入" + name + "(%)", upOrDown, mStockNowRatioTv,mSellRatioEditUnitTv, mSellRatioEditErrorTv);
            mSellRatioEdit.setText("" + st);
            mSellRatioEdit.setSelection(("" + st).length());
            mSellRatioEdit.setHint("请输入" + name + "%");
            mSellRatioEdit.setTextColor(Color.parseColor(upOrDown ? QuotationConfigUtils.sPriceUpColor : QuotationConfigUtils.sPriceDownColor));
        }
    }

    /**
     * Switches the stop-loss module between price mode (jgOrRatio true) and ratio mode, and may
     * clear all three edits; if the module was never inflated the null fields throw and the catch
     * only logs it.
     */
    @Override
    public void resetProfitLossViewLayout(String name, boolean jgOrRatio, boolean clearEditText) {
        try {
            mSellStopLossTypeTv.setText(name);
            // Price mode hides the base-price row, labels both fields in yuan and allows unsigned
            // decimals only.
            if (jgOrRatio) {
                mSellStopLossBasePriceLL.setVisibility(View.GONE);
                mSellStopLossProfitEdit.setHint("请输入价格(元)");
                mSellStopLossProfitEditUnit.setText("元");
                mSellStopLossLossEdit.setHint("请输入价格(元)");
                mSellStopLossLossEditUnit.setText("元");
                mSellStopLossProfitEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mSellStopLossLossEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                SmartABSettingHelper.checkBuyPrice(this, mSellStopLossProfitEdit, Float.MAX_VALUE, 0f, mSellStopLossProfitEditUnit, mSellStopLossProfitEditErrorTv);
                SmartABSettingHelper.checkBuyPrice(this, mSellStopLossLossEdit, Float.MAX_VALUE, 0f, mSellStopLossLossEditUnit, mSellStopLossLossEditErrorTv);
            } else {
                mSellStopLossBasePriceLL.setVisibility(View.VISIBLE);
                mSellStopLossProfitEdit.setHint("请输入止盈幅度(%)");
                mSellStopLossProfitEditUnit.setText("%");
                mSellStopLossLossEdit.setHint("请输入止损幅度(%)");
                mSellStopLossLossEditUnit.setText("%");

                // Signed input is needed here because the fields hold signed ratios.
                mSellStopLossProfitEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mSellStopLossLossEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Base price is checked as a price; profit is wired as a rising ratio and loss as
                // a falling ratio.
                SmartABSettingHelper.checkBuyPrice(this, mSellStopLossBasePriceEdit, Float.MAX_VALUE, 0f, mSellStopLossBasePriceEditUnit, mSellStopLossBasePriceEditErrorTv);
                SmartABSettingHelper.checkBuyRatio(this, mSellStopLossProfitEdit, "请输入止盈幅度(%)", true, mStockNowRatioTv,mSellStopLossProfitEditUnit, mSellStopLossProfitEditErrorTv);
                SmartABSettingHelper.checkBuyRatio(this, mSellStopLossLossEdit, "请输入止损幅度(%)", false, mStockNowRatioTv,mSellStopLossLossEditUnit, mSellStopLossLossEditErrorTv);
            }
            // Clearing comes last, after the checks are rewired, so old values from the other mode
            // do not stay in the fields.
            if (clearEditText) {
                mSellStopLossBasePriceEdit.setText("");
                mSellStopLossProfitEdit.setText("");
                mSellStopLossLossEdit.setText("");
            }
        } catch (Exception e) {
            // A failure part way leaves the labels and fields already changed as they are.
            e.printStackTrace();
        }
    }

    /**
     * Receives search results on the main thread, so the views can be updated directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCall(SmartWatchSearchEvent event) {
        // Only type 1 events with a non-null stock are handled; anything else is ignored.
        if (event.getType() == 1) {
            BasicStockBean basicStockBean = event.getStockBean();
            if (basicStockBean != null) {
                // Picking the stock already shown does nothing; a different market or code
                // replaces the stock.
                if (!mStockMarket.equals(basicStockBean.getMarket()) || !mStockCode.equals(basicStockBean.getCode())) {
                    // Cleared so the next quote fills the default prices for the new stock.
                    isShowedInfo = false;
                    mStockName = basicStockBean.getName();
                    mStockCode = basicStockBean.getCode();
                    mStockMarket = basicStockBean.getMarket();
                    mStockType = basicStockBean.getType() + "";
                    mStockTypeInt = StockTypeUtils.type2int(mStockType);
                    mPresenter.setStockType(mStockType);
                    mPresenter.setStockCode(mStockCode);
                    mPresenter.setStockMarket(mStockMarket);
                    mPresenter.setStockName(mStockName);
                    mStockNameTv.setText(mStockName);
                    mStockCodeTv.setText(mStockCode);
                    // Requests the quote for the new stock; the module, view type and effective
                    // time stay as they were.
                    mPresenter.getStockData();

                }
            }
        }
    }
}
