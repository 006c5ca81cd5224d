/*
 * Lets the user configure information alerts for one stock: four switches, two numeric inputs, a
 * checkbox and a create action, headed by the stock's name, code, live price and change. The stock
 * identity arrives through setArguments and is copied into a SmartWatchInfoSettingPresenter in
 * initObject. That presenter is then asked for the quote, which is delivered back through
 * showQuotationData, and for the saved settings; the widgets are exposed through the contract
 * getters. The fragment subscribes to EventBus while its view exists, and a search event carrying
 * a new stock swaps the identity, resets the form and repeats both queries. Resume and stop are
 * forwarded to the presenter.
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
import android.util.Log;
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
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.quotation.views.utils.KeyboardChangeListener;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引力盒 - 智能盯盘设置
 */
public class SmartWatchInfoSettingFragment extends BaseTkHqFragment
        implements BackPressInterface,
        SmartWatchInfoSettingTaskContract.SettingView<SmartWatchInfoSettingTaskContract.SettingPresenter> {
    /**
     * Current stock identity. It is set from arguments, replaced when a search event picks another
     * stock, and mirrored into the presenter each time.
     */
    private String mStockName;
    private String mStockCode;
    private String mStockMarket;
    private String mStockType;
    private TextView mChangeStockTv;
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private TextView mStockNowPriceTv;
    private TextView mStockNowRatioTv;

    private TextView mCreateView;

    private SwitchView noticeSw;
    private SwitchView reportSw;
    private SwitchView tigerListSw;
    private SwitchView bigTradeSw;
    private EditText diagnosisUpEdit;
    private TextView diagnosisUpEditUnitTv;
    private EditText diagnosisDownEdit;
    private TextView diagnosisDownEditUnitTv;
    private CheckBox mCheckBox;

    private SmartWatchInfoSettingTaskContract.SettingPresenter mPresenter;

    /**
     * Packs the stock fields and the type string into the arguments; setArguments below reads the
     * four stock fields back out.
     */
    public static SmartWatchInfoSettingFragment newInstance(String stockName, String stockCode, String stockMarket, String stockType, String type) {
        Bundle args = new Bundle();
        args.putString("stockName", stockName);
        args.putString("stockCode", stockCode);
        args.putString("stockMarket", stockMarket);
        args.putString("stockType", stockType);
        args.putString("type", type);
        SmartWatchInfoSettingFragment fragment = new SmartWatchInfoSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        // Reading here fills the fields as soon as newInstance attaches the bundle, before any
        // lifecycle callback; a null bundle leaves them unchanged.
        if (bundle != null) {
            mStockName = bundle.getString("stockName");
            mStockCode = bundle.getString("stockCode");
            mStockMarket = bundle.getString("stockMarket");
            mStockType = bundle.getString("stockType");
        }
    }

    /**
     * onCreateView runs again whenever the view is recreated, and EventBus rejects registering the
     * same subscriber twice with an exception, so the isRegistered check guards the call;
     * onDestroyView unregisters.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  开启订阅
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_smartwatch_info_setting_layout;
    }

    @Override
    public void initObject() {
        // Creating the presenter only when none exists keeps a recreated view from replacing it;
        // later identity changes go through onEventBusCall.
        if (mPresenter == null) {
            mPresenter = new SmartWatchInfoSettingPresenter(this);

            mPresenter.setStockType(mStockType);
            mPresenter.setStockCode(mStockCode);
            mPresenter.setStockMarket(mStockMarket);
            mPresenter.setStockName(mStockName);
        }
    }

    @Override
    public SmartWatchInfoSettingTaskContract.SettingPresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(SmartWatchInfoSettingTaskContract.SettingPresenter presenter) {
    }

    /**
     * onResume and onStop call the fragment hooks explicitly, so the presenter is started on
     * resume and stopped on stop rather than on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentOnPause();
    }

    @Override
    protected void findViews() {
        mChangeStockTv = root.findViewById(R.id.fg_hq_smartWatch_entrance_stockChange_tv);
        mStockNameTv = root.findViewById(R.id.fg_hq_smartWatch_entrance_stockName_tv);
        mStockCodeTv = root.findViewById(R.id.fg_hq_smartWatch_entrance_stockCode_tv);
        mStockNowPriceTv = root.findViewById(R.id.fg_hq_smartWatch_entrance_stockPriceValue_tv);
        mStockNowRatioTv = root.findViewById(R.id.fg_hq_smartWatch_entrance_stockRatioValue_tv);
        // The banner image is hidden on this screen.
        root.findViewById(R.id.fg_hq_smartWatch_entrance_banner_img).setVisibility(View.GONE);

        noticeSw = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_notice_sw);
        reportSw = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_report_sw);
        tigerListSw = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_TigerList_sw);
        bigTradeSw = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_BigTrade_sw);
        diagnosisUpEdit = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisUp_edit);
        diagnosisUpEditUnitTv = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisUp_edit_unitTv);
        diagnosisDownEdit = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisDown_edit);
        diagnosisDownEditUnitTv = root.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisDown_edit_unitTv);
        mCreateView = root.findViewById(R.id.fg_hq_smartWatch_info_setting_create_tv);

        mCheckBox = root.findViewById(R.id.fg_hq_smartWatch_info_setting_checkbox);
    }

    @Override
    protected void setListeners() {

        // setListeners relies on initObject having created the presenter. Each widget's
        // interaction is handed to the presenter with a group number: 1 for the stock name,
        // change-stock and create text views, and 2 for the four switches and the checkbox.
        mPresenter.registerListener(2, noticeSw);
        mPresenter.registerListener(1, mStockNameTv);
        mPresenter.registerListener(2, reportSw);
        mPresenter.registerListener(2, tigerListSw);
        mPresenter.registerListener(2, bigTradeSw);
        mPresenter.registerListener(2, mCheckBox);

        mPresenter.registerListener(1, mChangeStockTv);
        mPresenter.registerListener(1, mCreateView);

        //  初始化顶部右边TV按钮 （跳到我的盯盘页面）
        if (mContext != null && mContext instanceof OthersListShowInfoActivity) {
            ((OthersListShowInfoActivity) mContext).setRightButtonClick("我的盯盘", view -> {

                // The right title button is set only when the host is OthersListShowInfoActivity.
                // It opens another instance of that activity that loads SmartWatchMyselfFragment
                // by class name, shows the title and turns refresh off.
                Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isNeedRefresh", false);
                intent.putExtra("title", "我的盯盘");
                intent.putExtra("fragmentPath", SmartWatchMyselfFragment.class.getName());
                intent.putExtra("actionBarTightTitle", "");
                mContext.startActivity(intent);

            });
        }

        //  软键盘弹出/收起时检查输入框
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(getActivity());
        // Each time the keyboard shows or hides, both inputs are passed to
        // SmartABSettingHelper.checkInputSize with the current visibility.
        keyboardChangeListener.setKeyBoardListener((isShow, keyboardHeight) -> {
            Log.d("zk", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
            SmartABSettingHelper.checkInputSize(diagnosisUpEdit, 0, isShow);
            SmartABSettingHelper.checkInputSize(diagnosisDownEdit, 0, isShow);
        });
    }


    /**
     * The quote is requested before the saved settings; onEventBusCall repeats the same two calls
     * for a newly picked stock.
     */
    @Override
    protected void initData() {
        //  获取行情报价数据
        mPresenter.getStockData();
        //  查询设置内容
        mPresenter.querySmartWatch();
    }

    @Override
    protected void initViews() {
        mStockNameTv.setText(mStockName);
        mStockCodeTv.setText(mStockCode);

        // Both inputs get the same checkBuyPrice arguments, differing only in the edit box and its
        // unit label.
        SmartABSettingHelper.checkBuyPrice(null, diagnosisUpEdit, Float.MAX_VALUE, 0.0f, diagnosisUpEditUnitTv, null);
        SmartABSettingHelper.checkBuyPrice(null, diagnosisDownEdit, Float.MAX_VALUE, 0.0f, diagnosisDownEditUnitTv, null);
    }

    @Override
    public void fragmentOnResume() {
        if (mPresenter != null)
            mPresenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        // Called from onStop; the null check covers a stop before initObject has created the
        // presenter.
        if (mPresenter != null)
            mPresenter.onStop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showQuotationData(String stockName, double nowPrice, double nowRate, double comparePrice) {
        // The name from the quote is used only when arguments and search events left none, so an
        // existing name is never overwritten.
        if (VerifyUtils.isEmptyStr(mStockName)) {
            mStockName = stockName;
            mStockNameTv.setText(mStockName);
        }
        //  现价
        mStockNowPriceTv.setText(NumberUtils.format(nowPrice, StockTypeUtils.type2int(mStockType)));

        //  转化百分比
        double showNowRate = nowRate * 100;

        // nowRate is a fraction scaled by 100 just above, so 0.0123 becomes 1.23 and shows
        // "+1.23%" in the up colour. Exactly zero shows without a plus sign in the neutral colour,
        // and a negative value gets the down colour with no plus added. Price and ratio always
        // share one colour.
        if (showNowRate > 0) {
            mStockNowRatioTv.setText("+" + NumberUtils.format(showNowRate, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        } else if (showNowRate == 0) {
            mStockNowRatioTv.setText(NumberUtils.format(showNowRate, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        } else {
            mStockNowRatioTv.setText(NumberUtils.format(showNowRate, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public Context getFragmentContext() {
        return mContext;
    }

    @Override
    public String getStockName() {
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
    public String getStockType() {
        return null;
    }


    /**
     * These getters expose the switches and inputs through the contract.
     */
    @Override
    public SwitchView getNoticeSw() {
        return noticeSw;
    }

    @Override
    public SwitchView getReportSw() {
        return reportSw;
    }

    @Override
    public SwitchView getTigerListSw() {
        return tigerListSw;
    }

    @Override
    public SwitchView getBigTradeSw() {
        return bigTradeSw;
    }

    @Override
    public EditText getDiagnosisUpEdit() {
        return diagnosisUpEdit;
    }

    @Override
    public EditText getDiagnosisDownEdit() {
        return diagnosisDownEdit;
    }

    @Override
    public View getCreateView() {
        return mCreateView;
    }


    //  region   ---EventBus信号通知（搜索页面选择股票通知）---
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCall(SmartWatchSearchEvent event) {
        // Only type 1 events are handled. A null stock bean, or one whose market and code equal
        // the current stock, returns early, so re-picking the same stock does not wipe the form.
        if (event.getType() == 1) {
            BasicStockBean stockBean = event.getStockBean();
            if (stockBean == null) return;
            if (mStockMarket.equals(stockBean.getMarket()) && mStockCode.equals(stockBean.getCode()))
                return;

            mStockName = stockBean.getName();
            mStockCode = stockBean.getCode();
            mStockMarket = stockBean.getMarket();
            // The type is turned into its string form by concatenation, matching the String held
            // in mStockType.
            mStockType = stockBean.getType() + "";

            // The presenter is updated before getStockData so the new request is for the newly
            // picked stock.
            mPresenter.setStockType(mStockType);
            mPresenter.setStockCode(mStockCode);
            mPresenter.setStockMarket(mStockMarket);
            mPresenter.setStockName(mStockName);

            // The header shows the new name and code and the quote is refetched. The form is then
            // reset to defaults, with all four switches on and both inputs empty, before
            // querySmartWatch asks for the new stock's saved settings.
            mStockNameTv.setText(mStockName);
            mStockCodeTv.setText(mStockCode);
            //  重新获取行情报价数据
            mPresenter.getStockData();

            //  设置默认数据
            if (noticeSw != null)
                noticeSw.setChecked(true);
            if (reportSw != null)
                reportSw.setChecked(true);
            if (tigerListSw != null)
                tigerListSw.setChecked(true);
            if (bigTradeSw != null)
                bigTradeSw.setChecked(true);

            if (diagnosisUpEdit != null)
                diagnosisUpEdit.setText("");
            if (diagnosisDownEdit != null)
                diagnosisDownEdit.setText("");

            //  查询设置内容
            mPresenter.querySmartWatch();
        }
    }

    //  endregion

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop arriving once the view's
        // widgets are gone.
        super.onDestroyView();
        //  解除订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Closes the host activity; when the fragment is detached, getActivity is null and nothing
        // happens.
        if (getActivity() != null)
            getActivity().finish();
    }

}
