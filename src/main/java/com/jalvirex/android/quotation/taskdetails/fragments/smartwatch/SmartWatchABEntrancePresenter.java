/*
 * Drives the smart-watch entrance screen. The view supplies the stock's market, code, name and
 * type through the setters, and the type also picks the field list that is requested. The module
 * returns quotes in two ways: through an observer registered in the constructor, and through the
 * one-shot getStockData. Both paths take the first StockFieldBean from each result and hand it to
 * the view. Clicks open stock search, the stock detail screen, or one of eleven reminder setting
 * screens, and each setting screen opens only when the user is logged in.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.smartwatch.SmartWatchSearchActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module.SmartWatchModuleImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class SmartWatchABEntrancePresenter implements View.OnClickListener, SmartWatchABEntranceTaskContract.EntrancePresenter {
    /**
     * Source of quote data. It is started and stopped through onResume and onStop, and it also
     * serves the one-shot fetch in getStockData.
     */
    private SmartWatchModuleImpl module;
    /**
     * 当前view
     */
    private SmartWatchABEntranceTaskContract.EntranceView mView;
    /**
     * The stock identity fields are written only by the setters. They are read when building
     * requests and intents, so set them before onResume, getStockData or any click.
     */
    private String stockMarket;
    private String stockCode;
    private String stockType;
    private String stockName;
    /**
     * The fields to request for the current stock type. setStockType rebuilds this array, so set
     * the type before onResume or getStockData for the request to use matching fields.
     */
    private int[] filedList;

    public SmartWatchABEntrancePresenter(SmartWatchABEntranceTaskContract.EntranceView view) {
        mView = view;
        module = new SmartWatchModuleImpl();
        filedList = SmartABSettingHelper.getRequestFieldList(stockType);
        SmartWatchABEntrancePresenter presenter = this;
        // Each emission is moved to the UI thread before it touches the view. The payload is cast
        // to StockFieldBean[], and only element 0 is used.
        module.addDataObserver((start, flowable) -> flowable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(stockFieldBeans -> {
            StockFieldBean bean = ((StockFieldBean[]) stockFieldBeans)[0];
            // A name already given through setStockName wins. The quote's name fills in only when
            // none was set.
            if(VerifyUtils.isEmptyStr(presenter.stockName)){
                presenter.stockName = bean.getStockName();
            }
            mView.showQuotationData(presenter.stockName, bean.getCurPri(), bean.getChangePer(), bean.getPrec());
        }));
    }

    @Override
    public void registerListener(int tag, View view) {
        // Only tag 1 attaches this presenter as the click listener, and any other tag is ignored.
        if (tag == 1) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Opens the search screen with the "isNeedAddImg" extra passed as the string "false", not
        // as a boolean.
        if (viewId == R.id.fg_hq_smartWatch_entrance_stockChange_tv) {//切换品种
            Intent intent = new Intent(view.getContext(), SmartWatchSearchActivity.class);
            intent.putExtra("isNeedAddImg", "false");
            view.getContext().startActivity(intent);
        } else if (viewId == R.id.fg_hq_smartWatch_entrance_stockName_tv) {//跳转详情
            // The detail screen takes a list and a start index. A one-item list with index 0 opens
            // just this stock, with its type converted to an int through StockTypeUtils.type2int.
            final ArrayList<OptionalBean> list = new ArrayList<>();
            OptionalBean bean = new OptionalBean();
            bean.setName(stockName);
            bean.setCode(stockCode);
            bean.setMarket(stockMarket);
            bean.setType(StockTypeUtils.type2int(stockType));
            list.add(bean);
            final Intent intent = new Intent(view.getContext(), StockDetailsFragmentsActivity.class);
            intent.putParcelableArrayListExtra("StockList", list);
            intent.putExtra("StockListIndex", 0);
            view.getContext().startActivity(intent);
        } else if (viewId == R.id.fg_hq_smartWatch_ab_buy_price_ll) {//买入价
            // The int passed here becomes the "viewType" extra. The values 0 to 10 match the
            // SettingPresenter constants from BUY_PRICE_TYPE through SELL_SELL_PRICE_ONE_TYPE, so
            // any renumbering must change both places.
            jumpTransaction("买入价提醒", 0, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_buy_ratio_ll) {//涨跌幅买入
            jumpTransaction("涨跌幅买入提醒", 1, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_buy_rebound_ll) {//反弹买入
            jumpTransaction("反弹买入提醒", 2, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_buy_buyPriceOne_ll) {//买一价买入
            jumpTransaction("买一价买入提醒", 3, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_buy_sellPriceOne_ll) {//卖一价买入
            jumpTransaction("卖一价买入提醒", 4, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_price_ll) {//卖出价
            jumpTransaction("卖出价提醒", 5, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_ratio_ll) {//卖出涨跌幅
            jumpTransaction("涨跌幅卖出提醒", 6, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_StopLoss_ll) {//止盈止损
            jumpTransaction("止盈止损提醒", 7, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_FallBack_ll) {//卖出回落
            jumpTransaction("回落卖出提醒", 8, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_buyPriceOne_ll) {//卖出买一
            jumpTransaction("买一价卖出提醒", 9, SmartWatchABSettingFragment.class.getName());
        } else if (viewId == R.id.fg_hq_smartWatch_ab_sell_sellPriceOne_ll) {//卖一提醒
            jumpTransaction("卖一价卖出提醒", 10, SmartWatchABSettingFragment.class.getName());
        }

    }

    /**
     * Builds the intent for OthersListShowInfoActivity, which is told to host the fragment named
     * by fragmentName. The intent carries the title, the current stock identity and the reminder
     * kind, then goes through the login check instead of being started directly.
     */
    private void jumpTransaction(String title, int type, String fragmentName) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath", fragmentName);
        intent.putExtra("title", title);
        intent.putExtra("isNeedRefresh", false);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockMarket", stockMarket);
        intent.putExtra("stockName", stockName);
        intent.putExtra("rightTitle", "我的盯盘");
        intent.putExtra("stockType", stockType);
        intent.putExtra("viewType", type);
        // The intent is started from JalvirexInitializer's context rather than the clicked view's.
        // It needs FLAG_ACTIVITY_NEW_TASK whenever that context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detectionLoginJump(intent);
    }

    /**
     * Starts the intent only when the login phone is non-empty and the login state is true.
     * Otherwise it asks for login with two null arguments, and the built intent is dropped, so
     * nothing opens from this call after logging in.
     */
    private void detectionLoginJump(Intent intent) {
        String login = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (!VerifyUtils.isEmptyStr(login) && TransactionJumpHelper.getInstance().getExternalCall().getLoginState()) {
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        } else {
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(null, null);
        }
    }

    @Override
    public String getStockMarket() {
        return null;
    }

    @Override
    public String getStockCode() {
        return null;
    }

    @Override
    public String getStockType() {
        return null;
    }

    @Override
    public String getStockName() {
        return null;
    }

    @Override
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    @Override
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public void setStockType(String stockType) {
        // Keeps the field list in step with the type, so a later onResume or getStockData requests
        // fields for the new type.
        this.stockType = stockType;
        filedList = SmartABSettingHelper.getRequestFieldList(stockType);
    }

    @Override
    public void onResume() {
        // Passes the current identity and field list as they stand right now, so later setter
        // calls take effect only on the next onResume.
        module.onResume(stockMarket, stockCode, stockType, filedList);
    }

    @Override
    public void onStop() {
        module.onStop();
    }

    @Override
    public void getStockData() {
        SmartWatchABEntrancePresenter presenter = this;
        // A one-shot request that is handled the same way as the constructor's observer: first
        // element, name fallback, then the view update on the UI thread.
        module.getStockData(stockMarket, stockCode, stockType, filedList)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(stockFieldBeans -> {
                    StockFieldBean bean = ((StockFieldBean[]) stockFieldBeans)[0];
                    if(VerifyUtils.isEmptyStr(presenter.stockName)){
                        presenter.stockName = bean.getStockName();
                    }
                    presenter.mView.showQuotationData(presenter.stockName, bean.getCurPri(), bean.getChangePer(), bean.getPrec());
                }, throwable -> {
                    // A failed one-shot fetch leaves the last shown quote in place.
                });
    }

    @Override
    public void initPush() {

    }

}
