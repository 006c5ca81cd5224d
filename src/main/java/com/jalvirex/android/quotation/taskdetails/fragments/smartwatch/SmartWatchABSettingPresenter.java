/*
 * Presenter for a stock alert setup screen. It keeps the latest quote and index change in cached
 * price and ratio fields, checks the form the view shows against them, and registers the alert
 * with a remote service. Quotes come in two ways: pushed through the module observer set up in the
 * constructor, or fetched on demand by getStockData; both parse the same two-element array into
 * nowPrice, nowRatio, nowFiveRatio and nowIndexRatio. Clicks reach onClick through
 * registerListener, and the create button picks an inflate method by serverType; each one checks
 * its inputs, builds a warnInfo string and calls regSmartWatch. The wheel dialogs change
 * ratioTipType and lossProfitTipType, which then decide both the checks and the warn code sent,
 * and the stock setters must run before onResume or getStockData.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.smartwatch.SmartWatchSearchActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module.SmartWatchModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.utilView.WheelDataPickerDialog;
import com.jalvirex.android.quotation.views.utils.UnDoubleClickListener;
import com.jalvirex.android.quotation.views.wheelPicker.ArrayWheelAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Disposables returned by the subscribe calls below are dropped, and this annotation keeps
 * lint from flagging those calls.
 */
@SuppressLint("CheckResult")
public class SmartWatchABSettingPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SmartWatchABSettingTaskContract.SettingPresenter {

    /**
     * tipCount is never changed here, so every warnInfo entry ends in ":1". serverType picks which
     * form the create button submits (0, 1, 5, 6 or 7) and whether querySmartWatch adds a strategy
     * filter.
     */
    private int tipCount = 1,serverType;
    /**
     * selectTime is the date picker's start date string: today's date at construction, moved to
     * the next day if the date dialog is first built at or after 15:00. The other four identify
     * the stock, and requests send the stock as market:code.
     */
    private String selectTime,stockMarket,stockCode,stockName,stockType;

    private final SmartWatchABSettingTaskContract.SettingView mView;
    private final SmartWatchModuleImpl module;
    /**
     * Field ids for the quote request, derived from stockType and passed unchanged to the module.
     */
    private int[] filedList;

    /**
     * Both wheel dialogs are created on first open and reused afterwards, so their listeners keep
     * the arrays captured when they were built.
     */
    private SelfAdaptionDialog ratioDialog,lossProfitDialog;
    private Dialog selectEffectiveDialog;
    /**
     * Empty until the user confirms a date or the view calls setEffectiveTime; the create paths
     * stop while it is empty.
     */
    private String selectEffectiveTime = "";

    /**
     * Strategy codes sent as strategyType; apart from this value, the view ids they read and the
     * success text, the buy and sell forms follow the same steps.
     */
    private final String STRATEGY_TYPE_BUY = "0";
    private final String STRATEGY_TYPE_SELL = "1";
    /**
     * Warn codes form the first segment of each warnInfo entry, laid out as code:value:tipCount;
     * the stop-loss form may join two entries with "|".
     */
    private final String WARN_PRICE_CEILING = "1";
    private final String WARN_PRICE_FLOOR = "2";
    private final String WARN_PRICE_ACHIEVE = "3";
    private final String WARN_DAY_RATIO_CEILING = "4";
    private final String WARN_DAY_RATIO_FLOOR = "5";
    private final String WARN_DAY_RATIO_UP_ACHIEVE = "6";
    private final String WARN_DAY_RATIO_DOWN_ACHIEVE = "7";
    private final String WARN_FIVE_RATIO_UP_ACHIEVE = "8";
    private final String WARN_FIVE_RATIO_DOWN_ACHIEVE = "9";
    private final String WARN_EXCEED_INDEX_RATIO_UP = "10";
    private final String WARN_EXCEED_INDEX_RATIO_DOWN = "11";
    private final String WARN_PRICE_TAKE_PROFIT = "12";
    private final String WARN_PRICE_STOP_LOSS = "13";
    private final String WARN_RATIO_TAKE_PROFIT = "14";
    private final String WARN_RATIO_STOP_LOSS = "15";


    /**
     * Selector values for the ratio picker (the first six) and the profit/loss picker (the last
     * two); ratioPopConfirm, the picker listeners and the inflate switches all branch on these.
     */
    public static final int TIP_DAY_UP_RATIO = 1010; //日涨幅
    public static final int TIP_DAY_DOWN_RATIO = 1011;//日跌幅
    public static final int TIP_FIVE_UP_RATIO = 1012; //五分钟涨幅
    public static final int TIP_FIVE_DOWN_RATIO = 1013;//五分钟跌幅
    public static final int TIP_INDEX_UP_RATIO = 1014; //超过大盘涨幅
    public static final int TIP_INDEX_DOWN_RATIO = 1015;//超过大盘跌幅
    public static final int TIP_PRICE_LOSS_PROFIT = 1020; //价格止盈止损
    public static final int TIP_TOTAL_GAINS_LOSS_PROFIT = 1021; //比例止盈止损


    /**
     * The last* copies hold the type in effect when a picker opened, so cancelling can restore it
     * and the profit/loss confirm can tell the view whether the type changed.
     */
    private int ratioTipType = TIP_DAY_UP_RATIO,lastRatioTipType = TIP_DAY_UP_RATIO;
    private int lossProfitTipType = TIP_PRICE_LOSS_PROFIT,lastLossProfitTipType = TIP_PRICE_LOSS_PROFIT;

    /**
     * Cached from the latest quote and rounded to display precision: price by stock type, the
     * ratios to two decimals. They stay 0 until a quote arrives, so checks made before then
     * compare against zero.
     */
    private float nowPrice, nowRatio, nowFiveRatio, nowIndexRatio;

    public SmartWatchABSettingPresenter(SmartWatchABSettingTaskContract.SettingView mView) {
        this.mView = mView;
        module = new SmartWatchModuleImpl();
        // Built from stockType as it is at construction and rebuilt by setStockType; onResume
        // and getStockData both pass this same array.
        filedList = SmartABSettingHelper.getRequestFieldList(stockType);

        selectTime = DateFormantUtil.getStringDateShort();
        // Pushed quotes arrive as a flowable for each subscription; each emission is moved to the
        // UI thread before it touches the fields and the view.
        module.addDataObserver((type, flowable) -> {
            flowable.observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(response -> {
                        // The response must be a StockFieldBean array with the stock at index 0
                        // and the reference index at index 1.
                        StockFieldBean stockBean = ((StockFieldBean[]) response)[0];
                        StockFieldBean indexBean = ((StockFieldBean[]) response)[1];

                        // A name set through setStockName wins; the quote's name fills in only
                        // when none was set.
                        if (VerifyUtils.isEmptyStr(stockName)) {
                            stockName = stockBean.getStockName();
                        }

                        // Formatting by stock type and parsing back gives nowPrice the same
                        // precision that getString applies to a typed price, so the equality
                        // checks in the price forms compare like with like.
                        nowPrice = NumberUtils.parseFloat(NumberUtils.format(stockBean.getCurPri(), stockBean.getType()));
                        // getChangePer is scaled by 100 into a percentage, so 0.0123 becomes 1.23;
                        // getFiveChange on the next line is formatted without that scaling.
                        nowRatio = NumberUtils.parseFloat(NumberUtils.format(stockBean.getChangePer() * 100.0, 2, true));
                        nowFiveRatio = NumberUtils.parseFloat(NumberUtils.format(stockBean.getFiveChange(), 2, true));
                        nowIndexRatio = NumberUtils.parseFloat(NumberUtils.format(indexBean.getChangePer() * 100.0, 2, true));
                        mView.showQuotationData(stockName,stockBean.getCurPri(),stockBean.getChangePer(),stockBean.getPrec());

                    });
        });
    }


    @Override
    public void initPush() {

    }

    @Override
    public void registerListener(int type, View view) {
        switch (type){
            case 2:
                // a check box also gets the click listener below
                ((CheckBox)view).setOnCheckedChangeListener(this);
            case 1:
                // Every registered view ends up in onClick, which dispatches on the view id.
                view.setOnClickListener(new UnDoubleClickListener() {
                    @Override
                    public void onDoubleClick(View v) {
                        SmartWatchABSettingPresenter.this.onClick(v);
                    }
                });
            break;
            default:
                break;
        }
    }

    @Override
    public void setRatioTipType(int ratioTipType) {
        this.ratioTipType = ratioTipType;
    }

    @Override
    public int getRatioTipType() {
        return ratioTipType;
    }

    @Override
    public void setLossProfitTipType(int type) {
        this.lossProfitTipType = type;
    }

    @Override
    public int getLossProfitTipType() {
        return lossProfitTipType;
    }

    @Override
    public void setEffectiveTime(String time) {
        selectEffectiveTime = time;
    }

    @Override
    public void setServerType(int type){
        this.serverType = type;
    }

    @Override
    public void onResume() {
        // Passes the current stock fields, so the setters must have run first; quotes the module
        // then pushes reach the observer added in the constructor.
        module.onResume(stockMarket, stockCode, stockType, filedList);
    }

    @Override
    public void onStop() {
        module.onStop();
    }

    @Override
    public void getStockData() {
        // A one-shot fetch, parsed the same way as a pushed quote. Errors are swallowed, so the
        // cached values and the view keep their previous state.
        module.getStockData(stockMarket, stockCode, stockType, filedList)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(response -> {

                    StockFieldBean stockBean = ((StockFieldBean[]) response)[0];
                    StockFieldBean indexBean = ((StockFieldBean[]) response)[1];

                    if (VerifyUtils.isEmptyStr(stockName)) {
                        stockName = stockBean.getStockName();
                    }

                    nowPrice = NumberUtils.parseFloat(NumberUtils.format(stockBean.getCurPri(), stockBean.getType()));
                    nowRatio = NumberUtils.parseFloat(NumberUtils.format(stockBean.getChangePer() * 100.0, 2, true));
                    nowFiveRatio = NumberUtils.parseFloat(NumberUtils.format(stockBean.getFiveChange(), 2, true));
                    nowIndexRatio = NumberUtils.parseFloat(NumberUtils.format(indexBean.getChangePer() * 100.0, 2, true));
                    mView.showQuotationData(stockName,stockBean.getCurPri(),stockBean.getChangePer(),stockBean.getPrec());

                }, throwable -> {
                });
    }

    @Override
    public void regSmartWatch(Map<String,Object> map,String tipValue,String tipValue2) {
        Parameter parameter = new Parameter();

        mView.showLoadingDialog();
        parameter.addFromMap(map);
        // With a bring-in bean present, the request carries that bean's warnId and uses the other
        // function number; without one, no warnId is sent.
        if (mView.getBringInInfoBean() != null) {
            parameter.addParameter("warnId", mView.getBringInInfoBean().getWarnId());
            parameter.addParameter("funcNo", "1112204");
        } else {
            parameter.addParameter("funcNo", "1112201");
        }
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        Observable<ResponseBean> stringObservable = RequestObservableHelper.requestStr(false, CacheType.DISK_W, false, false, new String[]{"error_info", "error_no", "results"}, parameter);
        // Nothing is sent when the helper returns null.
        if (stringObservable != null) {
            stringObservable.subscribe(new Observer<ResponseBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBean responseBean) {
                    mView.hideLoadingDialog();
                    // Only error code "0" counts as success; any other code shows the retry toast.
                    // A transport error hides the loading dialog and shows the same toast.
                    if ("0".equals(responseBean.getErrorCode())) {

                        boolean isOpenNotify = NotificationManagerCompat.from(JalvirexInitializer.getInstance().getContext()).areNotificationsEnabled();
                        // When the second tip text is empty, the one-line success dialog shows; a
                        // stop-loss with both sides set passes two lines. The system's
                        // notification-enabled state goes to either dialog.
                        if (TextUtils.isEmpty(tipValue2)) {
                            DialogUtils.showSmartWatchSuccessDialog(mView.getFragmentContext(), stockName, stockCode, tipValue,isOpenNotify);
                        } else {
                            DialogUtils.showSmartWatchSuccessDialog(mView.getFragmentContext(), stockName, stockCode, tipValue, tipValue2,isOpenNotify);
                        }

                    } else {
                        ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "设置失败, 请重试 !");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.hideLoadingDialog();
                    ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "设置失败, 请重试 !");
                }

                @Override
                public void onComplete() {
                    mView.hideLoadingDialog();
                }
            });
        }
    }

    @Override
    public void querySmartWatch(Map<String,Object> map, final ICallBack callBack) {
        Parameter parameter = new Parameter();
        // A null map is allowed; the client, status, warn type and stock filters are always added
        // after it.
        if (map != null) {
            parameter.addFromMap(map);
        }

        parameter.addParameter("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        parameter.addParameter("status", "0");
        parameter.addParameter("warnType", "0");
        parameter.addParameter("stockCode", stockMarket + ":" + stockCode);
        // Only serverType 0 adds strategy 3 to the query; the other forms query without a
        // strategy.
        switch (serverType){
            case 0:
                parameter.addParameter("strategy", "3");
                break;
            default:
                break;
        }
        parameter.addParameter("funcNo", "1112202");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        // The response is parsed with Gson into a HighEfficiencyAnalysisObjectBean of list items
        // and passed unchanged to the callback; a failure passes an empty code and the exception
        // message.
        RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter
                , new TypeToken<HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean>>() {
        }.getType())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object bean) {
                        callBack.successCallBack(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failCallBack("",e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns "" for an empty field, which callers report as a format error. Otherwise it formats
     * to two decimals for ratios, or to the precision of stockType read as an int for prices,
     * writes the result back and puts the cursor at the end. The field therefore shows the
     * normalised text even when a later check rejects it.
     */
    private String getString(EditText edit, boolean isRatio) {

        String editSource = edit.getText().toString();
        if (VerifyUtils.isEmptyStr(editSource)) {
            return "";
        }
        if (isRatio) {
            editSource = NumberUtils.format(editSource, 2, true);
        } else {
            editSource = NumberUtils.format(editSource, NumberUtils.parseInt(stockType));
        }
        edit.setText(editSource);
        edit.setSelection(editSource.length());
        return editSource;
    }


    /**
     * Checks run in this order: value format, not equal to the current price, date chosen, date
     * legal. The first failure shows its message and stops before any request.
     */
    private void inflateBuyPriceLayout() {
        if (mView == null) {
            return;
        }
        // The cast requires the view to be a SmartWatchABSettingFragment; the error TextViews are
        // looked up through it.
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        String warnValue = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_price_edit), false);
        if (VerifyUtils.isEmptyStr(warnValue)) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_price_edit_errorTv);
            errorTv.setText("请检查输入格式是否正确");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        // Both sides are rounded to the same precision, so typing 10.00 against a quote of 10.00
        // is rejected; any other price, above or below, passes.
        if (NumberUtils.parseFloat(warnValue) == nowPrice) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_price_edit_errorTv);
            errorTv.setText("不可等于当前价格");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }
        // Signs are stripped so warnInfo carries only the magnitude: a price of 12.34 gives
        // warnInfo "3:12.34:1".
        warnValue = warnValue.replace("+", "").replace("-", "");

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_BUY);
        map.put("warnInfo",WARN_PRICE_ACHIEVE + ":" + warnValue + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,"设置股票价格在" + warnValue + "时提醒买入","");
    }

    private void inflateBuyRatioLayout() {
        if (mView == null) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        // The ratio form checks the date before any ratio rule, so a missing or illegal date is
        // reported ahead of an out-of-range ratio.
        String warnValue = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit), true);
        if (VerifyUtils.isEmptyStr(warnValue)) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
            errorTv.setText("请检查输入格式是否正确");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }
        // Stripping the sign before the switch makes every check below compare magnitudes, so a
        // typed -3.00 is handled as 3.00 whether the type is up or down.
        warnValue = warnValue.replace("+", "").replace("-", "");

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_BUY);
        String typeStr,tipStr,symbol;
        switch (ratioTipType) {
            case TIP_DAY_DOWN_RATIO: {

                // The day and five-minute types reject values above 44; the two index types
                // further down allow up to 88.
                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                // Applies only when the stock is down today, and requires the alert to be deeper
                // than the current fall. With nowRatio -2.50, a value of 2.00 or 2.50 is rejected
                // and 3.00 passes; when nowRatio is positive this check is skipped.
                if (nowRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前跌幅");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_DAY_RATIO_DOWN_ACHIEVE;
                tipStr = "日跌幅";
                symbol = "-";
            }
            break;
            case TIP_FIVE_UP_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                // Reformatted to two decimals so the number shown matches the one compared. The &s
                // placeholder in the message gets the value with a leading + when it is not
                // negative.
                float tipFiveChange = NumberUtils.parseFloat(NumberUtils.format(nowFiveRatio, 2, true));
                if (nowFiveRatio >= 0 && NumberUtils.parseFloat(warnValue) <= tipFiveChange) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前五分钟涨幅，当前五分钟涨幅为&s%".replace("&s", tipFiveChange >= 0 ? "+" + tipFiveChange : tipFiveChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_FIVE_RATIO_UP_ACHIEVE;
                tipStr = "五分钟涨幅";
                symbol = "+";
            }
            break;
            case TIP_FIVE_DOWN_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                float tipFiveChange = NumberUtils.parseFloat(NumberUtils.format(nowFiveRatio, 2, true));
                if (nowFiveRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowFiveRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前五分钟跌幅，当前五分钟跌幅为&s%".replace("&s", tipFiveChange >= 0 ? "+" + tipFiveChange : tipFiveChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_FIVE_RATIO_DOWN_ACHIEVE;
                tipStr = "五分钟跌幅";
                symbol = "-";
            }
            break;
            case TIP_INDEX_UP_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 88) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                // The index types compare against the stock's lead over the index. With nowRatio
                // 2.00 and nowIndexRatio 0.50 the lead is 1.50, so an up alert needs more than
                // 1.50.
                float tipIndexChange = NumberUtils.parseFloat(NumberUtils.format(nowRatio - nowIndexRatio, 2, true));
                if (nowRatio - nowIndexRatio >= 0 && NumberUtils.parseFloat(warnValue) <= tipIndexChange) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("当前超过大盘涨幅为&s%，请勿小于或等于此数值".replace("&s", tipIndexChange >= 0 ? "+" + tipIndexChange : tipIndexChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_EXCEED_INDEX_RATIO_UP;
                tipStr = "超过大盘涨幅";
                symbol = "+";
            }
            break;
            case TIP_INDEX_DOWN_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 88) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                float tipIndexChange = NumberUtils.parseFloat(NumberUtils.format(nowRatio - nowIndexRatio, 2, true));
                // Applies only when the stock trails the index. With nowRatio -1.00 and
                // nowIndexRatio 0.50 the gap is -1.50, so the value must exceed 1.50.
                if (nowRatio - nowIndexRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowRatio - nowIndexRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                    errorTv.setText("当前超过大盘跌幅为&s%，请勿小于或等于此数值".replace("&s", tipIndexChange >= 0 ? "+" + tipIndexChange : tipIndexChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_EXCEED_INDEX_RATIO_DOWN;
                tipStr = "超过大盘跌幅";
                symbol = "-";
            }
            break;
            // TIP_DAY_UP_RATIO and any value outside the six selector codes both land here, so an
            // unrecognised ratioTipType is submitted as a daily-rise alert.
            case TIP_DAY_UP_RATIO:
            default:
                if (NumberUtils.parseFloat(warnValue) > 44) {
                TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                errorTv.setText("不得超出涨跌幅限制");
                errorTv.setVisibility(View.VISIBLE);
                return;
            }

            // Applies only when the stock is up: with nowRatio 1.20, typing 1.20 or less is
            // rejected, while any value passes when the stock is down.
            if (nowRatio >= 0 && NumberUtils.parseFloat(warnValue) <= NumberUtils.parseFloat(NumberUtils.format(nowRatio, 2, true))) {
                TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_buy_ratio_edit_errorTv);
                errorTv.setText("不可小于或等于当前涨幅");
                errorTv.setVisibility(View.VISIBLE);
                return;
            }
            typeStr = WARN_DAY_RATIO_UP_ACHIEVE;
            tipStr = "日涨幅";
            symbol = "+";
            break;
        }
        // A five-minute fall of 1.50 gives "9:1.50:1" here.
        map.put("warnInfo",typeStr + ":" + warnValue + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        // The symbol only decorates the success text; the direction goes to the server through
        // typeStr.
        regSmartWatch(map,"设置" + tipStr + "到达" + symbol + warnValue + "%时买入","");
    }


    @Deprecated
    private void inflateBuyReboundLayout() {
        if (mView == null || VerifyUtils.isEmptyStr(selectEffectiveTime)) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit), false);
        String reboundRatio = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit), true);

        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_SELL);
        map.put("warnInfo",":" + reboundRatio + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,"","");
    }

    @Deprecated
    private void inflateBuyBuyPriceOneLayout() {
        if (mView == null || VerifyUtils.isEmptyStr(selectEffectiveTime)) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_rebound_priceLowOf_edit), false);
        String reboundRatio = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_buy_rebound_strength_edit), true);

        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_SELL);
        map.put("warnInfo",":" + reboundRatio + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,"","");
    }

    private void inflateSellPriceLayout() {
        if (mView == null) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        // Same checks and messages as the buy price form, reading the sell view ids and sending
        // STRATEGY_TYPE_SELL.
        String warnValue = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_price_edit), false);
        if (VerifyUtils.isEmptyStr(warnValue)) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_price_edit_errorTv);
            errorTv.setText("请检查输入格式是否正确");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        if (NumberUtils.parseFloat(warnValue) == nowPrice) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_price_edit_errorTv);
            errorTv.setText("不可等于当前价格");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }
        warnValue = warnValue.replace("+", "").replace("-", "");

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_SELL);
        map.put("warnInfo",WARN_PRICE_ACHIEVE + ":" + warnValue + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,"设置股票价格在" + warnValue + "时提醒卖出","");
    }

    private void inflateSellRatioLayout() {
        if (mView == null) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        // Mirrors the buy ratio form line for line: same limits, same current-value checks and
        // same warn codes. Only the view ids, strategyType and the last word of the success text
        // differ, so the two switches must be kept in step for buy and sell to accept the same
        // values.
        String warnValue = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit), true);
        if (VerifyUtils.isEmptyStr(warnValue)) {
            TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
            errorTv.setText("请检查输入格式是否正确");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }
        warnValue = warnValue.replace("+", "").replace("-", "");

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_SELL);

        String typeStr,tipStr,symbol;
        switch (ratioTipType) {
            case TIP_DAY_DOWN_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                // Same fall check as the buy form: with nowRatio -2.50, values up to 2.50 are
                // rejected.
                if (nowRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前跌幅");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_DAY_RATIO_DOWN_ACHIEVE;
                tipStr = "日跌幅";
                symbol = "-";
            }
            break;
            case TIP_FIVE_UP_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                float tipFiveChange = NumberUtils.parseFloat(NumberUtils.format(nowFiveRatio, 2, true));
                if (nowFiveRatio >= 0 && NumberUtils.parseFloat(warnValue) <= tipFiveChange) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前五分钟涨幅，当前五分钟涨幅为&s%".replace("&s", tipFiveChange >= 0 ? "+" + tipFiveChange : tipFiveChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_FIVE_RATIO_UP_ACHIEVE;
                tipStr = "五分钟涨幅";
                symbol = "+";
            }
            break;
            case TIP_FIVE_DOWN_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 44) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }

                float tipFiveChange = NumberUtils.parseFloat(NumberUtils.format(nowFiveRatio, 2, true));
                if (nowFiveRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowFiveRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不可小于或等于当前五分钟跌幅，当前五分钟跌幅为&s%".replace("&s", tipFiveChange >= 0 ? "+" + tipFiveChange : tipFiveChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_FIVE_RATIO_DOWN_ACHIEVE;
                tipStr = "五分钟跌幅";
                symbol = "-";
            }
            break;
            case TIP_INDEX_UP_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 88) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                float tipIndexChange = NumberUtils.parseFloat(NumberUtils.format(nowRatio - nowIndexRatio, 2, true));
                // Same lead rule as the buy form: a lead of 1.50 requires more than 1.50.
                if (nowRatio - nowIndexRatio >= 0 && NumberUtils.parseFloat(warnValue) <= tipIndexChange) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("当前超过大盘涨幅为&s%，请勿小于或等于此数值".replace("&s", tipIndexChange >= 0 ? "+" + tipIndexChange : tipIndexChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_EXCEED_INDEX_RATIO_UP;
                tipStr = "超过大盘涨幅";
                symbol = "+";
            }
            break;
            case TIP_INDEX_DOWN_RATIO: {

                if (NumberUtils.parseFloat(warnValue) > 88) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("不得超出涨跌幅限制");
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                float tipIndexChange = NumberUtils.parseFloat(NumberUtils.format(nowRatio - nowIndexRatio, 2, true));
                if (nowRatio - nowIndexRatio <= 0 && NumberUtils.parseFloat(warnValue) <= Math.abs(nowRatio - nowIndexRatio)) {
                    TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                    errorTv.setText("当前超过大盘跌幅为&s%，请勿小于或等于此数值".replace("&s", tipIndexChange >= 0 ? "+" + tipIndexChange : tipIndexChange + ""));
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                typeStr = WARN_EXCEED_INDEX_RATIO_DOWN;
                tipStr = "超过大盘跌幅";
                symbol = "-";
            }
            break;
            // As in the buy form, an unrecognised ratioTipType is sent as a daily-rise alert.
            case TIP_DAY_UP_RATIO:
            default:
                if (NumberUtils.parseFloat(warnValue) > 44) {
                TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                errorTv.setText("不得超出涨跌幅限制");
                errorTv.setVisibility(View.VISIBLE);
                return;
            }

            if (nowRatio >= 0 && NumberUtils.parseFloat(warnValue) <= NumberUtils.parseFloat(NumberUtils.format(nowRatio, 2, true))) {
                TextView errorTv = (TextView) fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_ratio_edit_errorTv);
                errorTv.setText("不可小于或等于当前涨幅");
                errorTv.setVisibility(View.VISIBLE);
                return;
            }
            typeStr = WARN_DAY_RATIO_UP_ACHIEVE;
            tipStr = "日涨幅";
            symbol = "+";
            break;
        }
        map.put("warnInfo",typeStr + ":" + warnValue + ":" + tipCount);
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,"设置" + tipStr + "到达" + symbol + warnValue + "%时卖出","");
    }

    private void inflateSellStopLossLayout() {
        if (mView == null) {
            return;
        }
        SmartWatchABSettingFragment fragment = (SmartWatchABSettingFragment) mView;

        String Profit, Loss;
        // The base price is read in both modes, but only ratio mode requires it and uses it.
        String baseValue = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit), false);

        // In ratio mode, profit and loss are percentages with two decimals and an empty base price
        // stops here with its error view. In price mode, they are prices at the stock's precision.
        if (lossProfitTipType == TIP_TOTAL_GAINS_LOSS_PROFIT) {
            Profit = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit), true);
            Loss = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit), true);

            if (VerifyUtils.isEmptyStr(baseValue)){
                ((TextView)fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_basePrice_edit_errorTv)).setVisibility(View.VISIBLE);
                return;
            }
            baseValue = baseValue.replace("+","").replace("-","");
        } else {
            Profit = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit), false);
            Loss = getString((EditText) mView.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Loss_edit), false);
        }


        // At least one of profit or loss must be filled; for this case only the profit error view
        // is shown.
        if (VerifyUtils.isEmptyStr(Profit) && VerifyUtils.isEmptyStr(Loss)) {
            ((TextView)fragment.getViewByID(R.id.fg_hq_smartWatch_ab_sell_StopLoss_Profit_edit_errorTv)).setVisibility(View.VISIBLE);
            return;
        }

        if (VerifyUtils.isEmptyStr(selectEffectiveTime)){
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }
        if (!DateUtils.isLegalSmartWatchRegDay(selectEffectiveTime,"")){
            mView.showEffectiveTimeErrorTv("日期有误，请重新选择");
            return;
        }

        // An empty side stays empty after stripping, and the switch below uses that to decide
        // which entries to build.
        Profit = Profit.replace("+","").replace("-","");
        Loss = Loss.replace("+","").replace("-","");

        Map<String,Object> map = new HashMap<>();
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        map.put("stockCode",stockMarket + ":" + stockCode);
        map.put("warnType","0");
        map.put("strategyType",STRATEGY_TYPE_SELL);

        StringBuffer buffer = new StringBuffer();
        // tipValue2 stays empty unless two entries are built, which keeps the one-line success
        // dialog for single entries.
        String tipValue = "",tipValue2 = "";

        // In price mode with both sides set, profit 11.00 and loss 9.00 give
        // "12:11.00:1|13:9.00:1" plus two tip lines, so regSmartWatch shows the two-line success
        // dialog.
        switch (lossProfitTipType){
            case TIP_PRICE_LOSS_PROFIT:
                if (VerifyUtils.isEmptyStr(Profit)){
                    buffer.append(WARN_PRICE_STOP_LOSS);
                    buffer.append(":");
                    buffer.append(Loss);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置止损条件达到" + Loss + "元时卖出";
                }else if (VerifyUtils.isEmptyStr(Loss)){
                    buffer.append(WARN_PRICE_TAKE_PROFIT);
                    buffer.append(":");
                    buffer.append(Profit);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置止盈条件达到" + Profit + "元时卖出";
                }else {
                    buffer.append(WARN_PRICE_TAKE_PROFIT);
                    buffer.append(":");
                    buffer.append(Profit);
                    buffer.append(":");
                    buffer.append(tipCount);
                    buffer.append("|");
                    buffer.append(WARN_PRICE_STOP_LOSS);
                    buffer.append(":");
                    buffer.append(Loss);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置止盈条件达到" + Profit + "元时卖出";
                    tipValue2 = "设置止损条件达到" + Loss + "元时卖出";
                }
            break;
            // Ratio mode joins base and percentage with "-": base 10.00 and profit 5.00 give
            // "14:10.00-5.00:1". Signs were stripped above, so this "-" only separates the two
            // numbers.
            case TIP_TOTAL_GAINS_LOSS_PROFIT:
                if (VerifyUtils.isEmptyStr(Profit)){
                    buffer.append(WARN_RATIO_STOP_LOSS);
                    buffer.append(":");
                    buffer.append(baseValue);
                    buffer.append("-");
                    buffer.append(Loss);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置以" + baseValue + "元为基准," + "止损条件达到" + Loss + "%时卖出";
                }else if (VerifyUtils.isEmptyStr(Loss)){
                    buffer.append(WARN_RATIO_TAKE_PROFIT);
                    buffer.append(":");
                    buffer.append(baseValue);
                    buffer.append("-");
                    buffer.append(Profit);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置以" + baseValue + "元为基准," + "止盈条件达到" + Profit + "%时卖出";
                }else {
                    buffer.append(WARN_RATIO_TAKE_PROFIT);
                    buffer.append(":");
                    buffer.append(baseValue);
                    buffer.append("-");
                    buffer.append(Profit);
                    buffer.append(":");
                    buffer.append(tipCount);
                    buffer.append("|");
                    buffer.append(WARN_RATIO_STOP_LOSS);
                    buffer.append(":");
                    buffer.append(baseValue);
                    buffer.append("-");
                    buffer.append(Loss);
                    buffer.append(":");
                    buffer.append(tipCount);

                    tipValue = "设置以" + baseValue + "元为基准," + "止盈条件达到" + Profit + "%时卖出";
                    tipValue2 = "设置以" + baseValue + "元为基准," + "止损条件达到" + Loss + "%时卖出";
                }
                break;
            // Reached only when lossProfitTipType holds neither picker value; it builds both price
            // entries, as in the two-sided price case.
            default:
                buffer.append(WARN_PRICE_TAKE_PROFIT);
                buffer.append(":");
                buffer.append(Profit);
                buffer.append(":");
                buffer.append(tipCount);
                buffer.append("|");
                buffer.append(WARN_PRICE_STOP_LOSS);
                buffer.append(":");
                buffer.append(Loss);
                buffer.append(":");
                buffer.append(tipCount);

                tipValue = "设置止盈条件达到" + Profit + "元时卖出";
                tipValue2 = "设置止损条件达到" + Loss + "元时卖出";
                break;
        }

        // effectEnd carries the confirmed date string as it is.
        map.put("warnInfo",buffer.toString());
        map.put("effectEnd",selectEffectiveTime);

        regSmartWatch(map,tipValue,tipValue2);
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
        // Rebuilding the field list here means the next onResume or getStockData requests the
        // fields for this type.
        this.stockType = stockType;
        filedList = SmartABSettingHelper.getRequestFieldList(stockType);
    }

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public String getStockMarket() {
        return stockMarket;
    }

    @Override
    public String getStockName() {
        return stockName;
    }

    @Override
    public String getStockType() {
        return stockType;
    }

    @Override
    public void ratioPopConfirm(String[] selectValues,ArrayList<String> arrayList) {
        if (ratioDialog != null && ratioDialog.isShowing()) {
            ratioDialog.dismiss();
        }
        if (arrayList == null){
            arrayList = SmartABSettingHelper.getRatioSelectDialogValue();
        }

        if (selectValues == null) {
            String ratioValue,isUp;
            switch (ratioTipType) {
                case TIP_DAY_DOWN_RATIO:
                    // Label positions 0 to 5 follow the same order as the picker listener in
                    // onClick, so the list from getRatioSelectDialogValue must keep that order.
                    ratioValue = arrayList.get(1);
                    isUp = "false";
                    break;
                case TIP_FIVE_UP_RATIO:
                    ratioValue = arrayList.get(2);
                    isUp = "true";
                    break;
                case TIP_FIVE_DOWN_RATIO:
                    ratioValue = arrayList.get(3);
                    isUp = "false";
                    break;
                case TIP_INDEX_UP_RATIO:
                    ratioValue = arrayList.get(4);
                    isUp = "true";
                    break;
                case TIP_INDEX_DOWN_RATIO:
                    ratioValue = arrayList.get(5);
                    isUp = "false";
                    break;
                case TIP_DAY_UP_RATIO:
                default:
                    ratioValue = arrayList.get(0);
                    isUp = "true";
                    break;
            }
            selectValues = new String[]{ratioValue, isUp};
        }

        // A missing label falls back to the first entry, and a missing direction resets the type
        // to daily rise.
        if (selectValues[0] == null) {
            selectValues[0] = arrayList.get(0);
        }
        if (selectValues[1] == null) {
            ratioTipType = TIP_DAY_UP_RATIO;
            selectValues[1] = "true";
        }

        String tipKey;
        // tipKey is the current value for the chosen type, signed for display. Up types get a
        // leading + (a formatted -0.80 becomes +0.80), and down types get a leading - when it is
        // missing.
        switch (ratioTipType){
            case TIP_DAY_UP_RATIO:
                tipKey = NumberUtils.format(nowRatio,2,true);
                if (tipKey.startsWith("-")){
                    tipKey = tipKey.replace("-","+");
                }else {
                    tipKey = "+" + tipKey;
                }
                break;
            case TIP_DAY_DOWN_RATIO:
                tipKey = NumberUtils.format(nowRatio,2,true);
                if (!tipKey.startsWith("-")){
                    tipKey = "-" + tipKey;
                }
                break;
            case TIP_FIVE_UP_RATIO:
                tipKey = NumberUtils.format(nowFiveRatio,2,true);
                if (tipKey.startsWith("-")){
                    tipKey = tipKey.replace("-","+");
                }else {
                    tipKey = "+" + tipKey;
                }
                break;
            case TIP_FIVE_DOWN_RATIO:
                tipKey = NumberUtils.format(nowFiveRatio,2,true);
                if (!tipKey.startsWith("-")){
                    tipKey = "-" + tipKey;
                }
                break;
            case TIP_INDEX_UP_RATIO:
                tipKey = NumberUtils.format(nowRatio - nowIndexRatio,2,true);
                if (tipKey.startsWith("-")){
                    tipKey = tipKey.replace("-","+");
                }else {
                    tipKey = "+" + tipKey;
                }
                break;
            case TIP_INDEX_DOWN_RATIO:
                tipKey = NumberUtils.format(nowRatio - nowIndexRatio,2,true);
                if (!tipKey.startsWith("-")){
                    tipKey = "-" + tipKey;
                }
                break;
            default:
                // Reached only when ratioTipType holds a value outside the six selector codes,
                // which yields no tip text.
                tipKey = "";
                break;
        }

        mView.resetRatioViewLayout(selectValues[0],"true".equals(selectValues[1]),tipKey);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch starts from the initializer's context rather than the view's, so it sets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
        if (id == R.id.fg_hq_smartWatch_entrance_stockChange_tv) {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), SmartWatchSearchActivity.class);
            intent.putExtra("isNeedAddImg","false");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        } else if (id == R.id.fg_hq_smartWatch_ab_setting_info_layout) {

            // Opens a generic host activity and tells it which fragment class to show and which
            // stock to show it for.
            Intent infoSettingIntent = new Intent(v.getContext(), OthersListShowInfoActivity.class);
            infoSettingIntent.putExtra("fragmentPath", SmartWatchInfoSettingFragment.class.getName());
            infoSettingIntent.putExtra("title", "资讯提醒");

            infoSettingIntent.putExtra("isNeedRefresh", false);
            infoSettingIntent.putExtra("stockCode", stockCode);
            infoSettingIntent.putExtra("stockMarket", stockMarket);
            infoSettingIntent.putExtra("stockName", stockName);
            infoSettingIntent.putExtra("stockType", stockType);
            infoSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(infoSettingIntent);
        } else if (id == R.id.fg_hq_smartWatch_entrance_stockName_tv) {
            // Stock detail opens with a one-item list at index 0, with stockType converted to the
            // int form OptionalBean takes.
            ArrayList<OptionalBean> stockList = new ArrayList<>();
            OptionalBean stockInfo = new OptionalBean();
            stockInfo.setName(stockName);
            stockInfo.setCode(stockCode);
            stockInfo.setMarket(stockMarket);
            stockInfo.setType(StockTypeUtils.type2int(stockType));
            stockList.add(stockInfo);
            Intent detailIntent = new Intent(v.getContext(), StockDetailsFragmentsActivity.class);
            detailIntent.putParcelableArrayListExtra("StockList", stockList);
            detailIntent.putExtra("StockListIndex", 0);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(detailIntent);
        } else if (id == R.id.fg_hq_smartWatch_ab_setting_effectiveTime) {

            // The date dialog is built once. The hour check and start date apply only to that
            // first build, and later taps reopen the same dialog.
            if (selectEffectiveDialog == null) {
                String selectTimeStr = DateFormantUtil.getStringDateShort();
                String[] selectDate = {selectTimeStr};

                // type and selectIndex move together: both are 0 when the picker starts today and
                // 1 when it starts on the next day. type also picks 91 or 90 for the picker's
                // count argument.
                int type = 0,selectIndex = 0;

                // from 15:00 on, the picker starts at the next day
                if (NumberUtils.parseInt(DateFormantUtil.getHour()) >= 15){
                    type = 1;
                    selectIndex = 1;
                    selectTime = selectDate[0] = DateFormantUtil.getNextDay(selectTimeStr,"1");
                }

                // The scroll listener only records the picked date in selectDate[0]; it becomes
                // selectEffectiveTime and reaches the view only on confirm, and cancel discards
                // it. selectTime is cut at characters 0–3, 5–6 and 8–9 for year, month and day, so
                // it must be at least ten characters with separators at positions 4 and 7.
                selectEffectiveDialog = WheelDataPickerDialog.showDatePicker(
                        v.getContext(),
                        (picker, date) -> selectDate[0] = DateFormantUtil.dateToStr(date)
                        , v1 -> selectEffectiveDialog.cancel()
                        , v1 -> {
                            selectEffectiveDialog.cancel();
                            selectEffectiveTime = selectDate[0];
                            if (mView != null) {
                                mView.selectEffectiveTime(selectEffectiveTime);
                            }
                            if (selectEffectiveDialog != null) {
                                selectEffectiveDialog.dismiss();
                            }
                        }
                        ,selectIndex
                        ,type == 0 ? 91 : 90
                        , NumberUtils.parseInt(selectTime.substring(0, 4))
                        , NumberUtils.parseInt(selectTime.substring(5, 7))
                        , NumberUtils.parseInt(selectTime.substring(8, 10)));
            }

            if (!selectEffectiveDialog.isShowing()) {
                selectEffectiveDialog.show();
            }
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_ratio_upDownType_tv
                || id == R.id.fg_hq_smartWatch_ab_buy_ratio_upDownType_tv) {
            ArrayList<String> arrayList = SmartABSettingHelper.getRatioSelectDialogValue();
            // Saved before the picker can change ratioTipType, so the cancel handler can restore
            // it.
            lastRatioTipType = ratioTipType;
            // A reopened dialog keeps the arrayList and selectValue captured at its first
            // creation, so the fresh list fetched above is not used.
            if (ratioDialog != null) {
                ratioDialog.show();
                return;
            }
            // Holds the label, the up flag and the type as text; the scroll listener fills it and
            // the confirm handler reads the type back from index 2.
            final String[] selectValue = new String[3];
            ratioDialog = DialogUtils.showWheelPickerDialog(mView.getFragmentContext(),
                    "选择涨/跌",
                    "取消",
                    "确认",
                    false,
                    v1 -> {
                        ratioTipType = lastRatioTipType;
                        if (ratioDialog != null && ratioDialog.isShowing()) {
                            ratioDialog.dismiss();
                        }
                    },
                    v1 -> {
                        // The type is taken from the last scroll, and ratioPopConfirm then
                        // dismisses the dialog and updates the view.
                        ratioTipType = NumberUtils.parseInt(selectValue[2]);
                        ratioPopConfirm(selectValue, arrayList);
                    },
                    arrayList,
                    (picker, data, index) -> {

                        // Scrolling sets ratioTipType at once, before confirm, which is why cancel
                        // must put back lastRatioTipType.
                        selectValue[0] = arrayList.get(index);
                        switch (index) {
                            case 0:
                                ratioTipType = TIP_DAY_UP_RATIO;
                                selectValue[1] = "true";
                                break;
                            case 1:
                                ratioTipType = TIP_DAY_DOWN_RATIO;
                                selectValue[1] = "false";
                                break;
                            case 2:
                                ratioTipType = TIP_FIVE_UP_RATIO;
                                selectValue[1] = "true";
                                break;
                            case 3:
                                ratioTipType = TIP_FIVE_DOWN_RATIO;
                                selectValue[1] = "false";
                                break;
                            case 4:
                                ratioTipType = TIP_INDEX_UP_RATIO;
                                selectValue[1] = "true";
                                break;
                            case 5:
                                ratioTipType = TIP_INDEX_DOWN_RATIO;
                                selectValue[1] = "false";
                                break;
                            default:
                                break;
                        }
                        selectValue[2] = ratioTipType + "";
                    });
            ratioDialog.setGravity(Gravity.BOTTOM, -1, -2);
            ratioDialog.show();
        } else if (id == R.id.fg_hq_smartWatch_ab_sell_StopLoss_Type_tv) {
            ArrayList<String> arrayList = SmartABSettingHelper.getStopLossSelectDialogValue();
            // Saved so that cancel can restore the type and confirm can report whether it changed.
            lastLossProfitTipType = lossProfitTipType;
            final String[] selectValue = new String[3];
            if (lossProfitDialog != null) {
                lossProfitDialog.show();
                return;
            }
            lossProfitDialog = DialogUtils.showWheelPickerDialog(mView.getFragmentContext(),
                    "选择止盈/止损",
                    "取消",
                    "确认",
                    false,
                    v1 -> {
                        lossProfitTipType = lastLossProfitTipType;
                        if (lossProfitDialog != null && lossProfitDialog.isShowing()) {
                            lossProfitDialog.dismiss();
                        }
                    },
                    v1 -> {
                        if (lossProfitDialog != null && lossProfitDialog.isShowing()) {
                            lossProfitDialog.dismiss();
                        }
                        // The third argument is true only when the type differs from the one in
                        // effect when the picker opened.
                        mView.resetProfitLossViewLayout(selectValue[0],"true".equals(selectValue[1]),lastLossProfitTipType != lossProfitTipType);
                    },
                    new ArrayWheelAdapter(arrayList),
                    currentItem -> {

                        // Index 0 selects price mode and index 1 ratio mode; the label gets the 按
                        // prefix before it reaches the view.
                        selectValue[0] = "按" + arrayList.get(currentItem);
                        switch (currentItem) {
                            case 0:
                                lossProfitTipType = TIP_PRICE_LOSS_PROFIT;
                                selectValue[1] = "true";
                                break;
                            case 1:
                                lossProfitTipType = TIP_TOTAL_GAINS_LOSS_PROFIT;
                                selectValue[1] = "false";
                                break;
                            default:
                                break;
                        }
                    });
            lossProfitDialog.setGravity(Gravity.BOTTOM, -1, -2);
            lossProfitDialog.show();
        } else if (id == R.id.fg_hq_smartWatch_ab_setting_create_tv) {

            // serverType 0, 1, 5, 6 and 7 map to buy price, buy ratio, sell price, sell ratio and
            // stop-loss; any other value does nothing.
            switch (serverType) {
                case 0:
                    inflateBuyPriceLayout();
                    break;
                case 1:
                    inflateBuyRatioLayout();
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
                default:
                    break;
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Any check-box change asks the view to decide again whether the create action is allowed.
        mView.checkIsCanCreate();

    }
}
