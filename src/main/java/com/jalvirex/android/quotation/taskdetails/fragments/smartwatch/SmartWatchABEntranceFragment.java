/*
 * Shows a quote header (name, code, current price and change) for one security, with a set of buy
 * and sell rows beneath it; the stock comes in through the arguments or is replaced later by a
 * search event. setArguments unpacks the bundle into the stock fields, and initObject copies them
 * into a presenter. setListeners hands every clickable row to that presenter, and initData asks it
 * for data, which comes back through showQuotationData. The fragment and the presenter each hold
 * the name, code, market and type, so any change of stock must be pushed to both. EventBus
 * registration made in onCreateView is undone in onDestroyView, and resume and stop are forwarded
 * to the presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartWatchABEntranceFragment extends BaseTkHqFragment
    implements BackPressInterface, SmartWatchABEntranceTaskContract.EntranceView<SmartWatchABEntranceTaskContract.EntrancePresenter> {
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private TextView mStockNowPriceTv;
    private TextView mStockNowRatioTv;
    private String mStockName;
    private String mStockCode;
    private String mStockMarket;
    private String mStockType;
    /**
     * Numeric form of mStockType, used when formatting the price; it stays 0 if the type argument
     * was neither a String nor an Integer.
     */
    private int mStockTypeInt;
    /**
     * Created once in initObject and null until then; setListeners and initData dereference it
     * without a check.
     */
    private SmartWatchABEntranceTaskContract.EntrancePresenter mPresenter;
    private View mBuyPriceLl;
    private View mBuyRatioLl;
    private View mBuyReboundLl;
    private View mBuyBuyPriceOneLl;
    private View mBuySellPriceOneLl;
    private View mSellPriceLl;
    private View mSellRatioLl;
    private View mSellStopLossLl;
    private View mSellFallBackLl;
    private View mSellBuyPriceOneLl;
    private View mSellSellPriceOneLl;
    private TextView mChangeStockTv;


    /**
     * 获取跳转新的Fragment对象
     *
     * @param stockName   证券名称
     * @param stockCode   证券代码
     * @param stockMarket 交易市场
     * @param stockType   证券类型
     */
    public static SmartWatchABEntranceFragment newInstance(final String stockName, final String stockCode, final String stockMarket, final String stockType) {
        // Keys here must match the ones setArguments reads; all four values are stored as Strings.
        Bundle bundle = new Bundle();
        bundle.putString("stockName", stockName);
        bundle.putString("stockCode", stockCode);
        bundle.putString("stockMarket", stockMarket);
        bundle.putString("stockType", stockType);
        SmartWatchABEntranceFragment fragment = new SmartWatchABEntranceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check stops the same subscriber from being registered twice when the view is
        // recreated, since EventBus rejects a repeated registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (null != args) {
            mStockName = args.getString("stockName");
            mStockCode = args.getString("stockCode");
            mStockMarket = args.getString("stockMarket");
            // Read as a plain Object so the type is accepted either as a String or as an Integer;
            // for example Integer 3 gives mStockType "3" and mStockTypeInt 3.
            Object stockTypeObj = args.get("stockType");
            if (stockTypeObj instanceof String) {
                mStockType = (String) stockTypeObj;
                mStockTypeInt = StockTypeUtils.type2int(mStockType);
            } else if (stockTypeObj instanceof Integer) {
                mStockType = stockTypeObj + "";
                mStockTypeInt = (int) stockTypeObj;
            }
        }


    }


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_smartwatch_ab_entrance_layout;
    }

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
    public void initObject() {
        // The guard keeps a single presenter across view recreation; the setters give it the stock
        // currently held by the fragment.
        if (null == mPresenter) {
            mPresenter = new SmartWatchABEntrancePresenter(this);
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

        mBuyPriceLl = root.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_ll);
        mBuyRatioLl = root.findViewById(R.id.fg_hq_smartWatch_ab_buy_ratio_ll);
        mBuyReboundLl = root.findViewById(R.id.fg_hq_smartWatch_ab_buy_rebound_ll);
        mBuyBuyPriceOneLl = root.findViewById(R.id.fg_hq_smartWatch_ab_buy_buyPriceOne_ll);
        mBuySellPriceOneLl = root.findViewById(R.id.fg_hq_smartWatch_ab_buy_sellPriceOne_ll);
        mSellPriceLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_price_ll);
        mSellRatioLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_ratio_ll);
        mSellStopLossLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_StopLoss_ll);
        mSellFallBackLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_FallBack_ll);
        mSellBuyPriceOneLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_buyPriceOne_ll);
        mSellSellPriceOneLl = root.findViewById(R.id.fg_hq_smartWatch_ab_sell_sellPriceOne_ll);
    }

    @Override
    protected void setListeners() {
        // Every clickable view is registered with the same value 1, and the presenter decides what
        // each click does; this needs initObject to have run first.
        mPresenter.registerListener(1, mChangeStockTv);
        mPresenter.registerListener(1, mStockNameTv);
        mPresenter.registerListener(1, mBuyPriceLl);
        mPresenter.registerListener(1, mBuyRatioLl);
        mPresenter.registerListener(1, mBuyReboundLl);
        mPresenter.registerListener(1, mBuyBuyPriceOneLl);
        mPresenter.registerListener(1, mBuySellPriceOneLl);
        mPresenter.registerListener(1, mSellPriceLl);
        mPresenter.registerListener(1, mSellRatioLl);
        mPresenter.registerListener(1, mSellStopLossLl);
        mPresenter.registerListener(1, mSellFallBackLl);
        mPresenter.registerListener(1, mSellBuyPriceOneLl);
        mPresenter.registerListener(1, mSellSellPriceOneLl);
        // The header button is set only when the host is OthersListShowInfoActivity; in other
        // hosts no such button is added.
        if (mContext != null && mContext instanceof OthersListShowInfoActivity) {//我的盯盘

            ((OthersListShowInfoActivity) mContext).setRightButtonClick("我的盯盘", view -> {
                // Opening the list needs both a logged-in state and a non-empty login phone; the
                // new screen is the same activity class, told through fragmentPath to host
                // SmartWatchMyselfFragment.
                if (TransactionJumpHelper.getInstance().getExternalCall().getLoginState()
                        && !VerifyUtils.isEmptyStr(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())) {
                    Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("title", "我的盯盘");
                    intent.putExtra("fragmentPath", SmartWatchMyselfFragment.class.getName());
                    intent.putExtra("actionBarTightTitle", "");
                    mContext.startActivity(intent);
                } else {
                    // If either condition fails, login is requested with null arguments and no
                    // list screen is started.
                    TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(null, null);
                }
            });

        }
    }


    @Override
    protected void initData() {
        mPresenter.getStockData();
    }

    @Override
    protected void initViews() {
        // The name may still be empty here; showQuotationData fills it in from the quote if so.
        mStockNameTv.setText(mStockName);
        mStockCodeTv.setText(mStockCode);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showQuotationData(String name, double stockNowPrice, double stockNowRatio, double stockMark) {
        // The quoted name is used only when no name was supplied, so a name passed in the
        // arguments or by a search event is kept.
        if (VerifyUtils.isEmptyStr(mStockName)) {
            mStockName = name;
            mStockNameTv.setText(mStockName);
        }
        // The price is formatted using the numeric stock type, so it must already be set for the
        // current stock.
        mStockNowPriceTv.setText(NumberUtils.format(stockNowPrice, mStockTypeInt));

        // The incoming ratio is a fraction; 0.0123 times 100 gives 1.23, which is positive, so the
        // text gets a leading plus and both labels take the up color.
        double actNowRatio = stockNowRatio * 100d;
        if (actNowRatio > 0d) {
            mStockNowRatioTv.setText("+" + NumberUtils.format(actNowRatio, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        } else if (actNowRatio == 0d) {
            mStockNowRatioTv.setText(NumberUtils.format(actNowRatio, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        } else {
            mStockNowRatioTv.setText(NumberUtils.format(actNowRatio, 2, true) + "%");
            mStockNowRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            mStockNowPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        }

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCall(SmartWatchSearchEvent smartWatchSearchEvent) {
        // Only events of type 1 are handled; any other type is ignored.
        if (smartWatchSearchEvent.getType() == 1) {
            BasicStockBean basicStockBean = smartWatchSearchEvent.getStockBean();
            // A null bean, or one with the same market and code as the current stock, is ignored,
            // so reselecting the shown stock triggers no reload; mStockMarket and mStockCode must
            // be non-null here.
            if (null != basicStockBean && (!mStockMarket.equals(basicStockBean.getMarket()) || !mStockCode.equals(basicStockBean.getCode()))) {
                mStockName = basicStockBean.getName();
                mStockCode = basicStockBean.getCode();
                mStockMarket = basicStockBean.getMarket();
                // The type is converted to text first and then to its numeric form, so both fields
                // stay consistent with each other.
                mStockType = basicStockBean.getType() + "";
                mStockTypeInt = StockTypeUtils.type2int(mStockType);
                mPresenter.setStockType(mStockType);
                mPresenter.setStockCode(mStockCode);
                mPresenter.setStockMarket(mStockMarket);
                mPresenter.setStockName(mStockName);
                mStockNameTv.setText(mStockName);
                mStockCodeTv.setText(mStockCode);
                // Labels for name and code change at once, while price and ratio change only when
                // new quote data reaches showQuotationData.
                mPresenter.getStockData();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fragmentOnResume() {
        // The null check lets resume run safely before initObject has created the presenter.
        if (null != mPresenter) {
            mPresenter.onResume();
        }

    }

    @Override
    public void fragmentOnPause() {
        // Called from onStop, so the presenter is stopped whenever the fragment stops being
        // visible.
        if (null != mPresenter) {
            mPresenter.onStop();
        }

    }

    @Override
    public SmartWatchABEntranceTaskContract.EntrancePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true for every back press, whatever the activity.
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setPresenter(SmartWatchABEntranceTaskContract.EntrancePresenter presenter) {

    }
}
