/*
 * Lets the user set a price-point and rise/fall-ratio alert on one index and sends it to a remote
 * service. Quote updates arrive through a module observer or a one-off fetch, and refresh the
 * current price, day ratio and five-minute ratio fields. Those fields drive both the ratio dialog
 * titles and the checks run before an alert is sent. Callers must set market, code and type before
 * onResume or getStockData, because the module requests and the request field list use them.
 * Clicks on the setting view are routed through onClick, and the create button leads to
 * inflateBuyPriceLayout and then regSmartWatch.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module.SmartWatchModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.utilView.WheelDataPickerDialog;
import com.jalvirex.android.quotation.views.wheelView.widgets.WheelDatePicker;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmartWatchIndexSettingPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SmartWatchIndexSettingTaskContract.SettingPresenter {
    /**
     * Alert-type codes that form the first field of each warnInfo entry built in
     * inflateBuyPriceLayout. The price code is used alone or alongside one of the ratio codes.
     */
    public static final String WARN_PRICE_ACHIEVE = "16";

    public static final String WARN_DAY_RATIO_UP_ACHIEVE = "6";

    public static final String WARN_DAY_RATIO_DOWN_ACHIEVE = "7";

    public static final String WARN_FIVE_RATIO_UP_ACHIEVE = "8";

    public static final String WARN_FIVE_RATIO_DOWN_ACHIEVE = "9";

    public static final String WARN_EXCEED_INDEX_RATIO_UP = "10";

    public static final String WARN_EXCEED_INDEX_RATIO_DOWN = "11";

    /**
     * Local selector values for ratioTipType. Wheel positions 0 to 3 and ratioValuesList indices 0
     * to 3 map to day up, day down, five-minute up and five-minute down, in that order.
     */
    public static final int TIP_DAY_UP_RATIO = 1010;

    public static final int TIP_DAY_DOWN_RATIO = 1011;

    public static final int TIP_FIVE_UP_RATIO = 1012;

    public static final int TIP_FIVE_DOWN_RATIO = 1013;

    private SmartWatchIndexSettingTaskContract.SettingView                  mView;
    private final SmartWatchModuleImpl module;

    private String stockCode;
    private String stockMarket;
    private String stockName;
    private String stockType;

    private String selectEffectiveTime = "";

    /**
     * ratioTipType holds the live selection, and wheel scrolling changes it straight away.
     * lastRatioTipType keeps the value from before the dialog opened, so Cancel can restore it.
     */
    private int                ratioTipType     = TIP_DAY_UP_RATIO;
    private int                lastRatioTipType = TIP_DAY_UP_RATIO;
    private int tipCount = 1;
    /**
     * Request field list for the module. It depends on stockType, so setStockType rebuilds it.
     */
    private int[] filedList;
    private Dialog          selectEffectiveDialog;        //选择过期时间
    private SelfAdaptionDialog ratioDialog;

    /**
     * Latest quote values, written by both quote callbacks. nowRatio and nowFiveRatio are
     * formatted to two decimals. originNowFiveRatio keeps the unformatted five-minute change, and
     * the five-minute checks compare against it.
     */
    private float nowPrice;
    private float nowRatio;
    private float nowFiveRatio;
    private float originNowFiveRatio;
    /**
     * Date string that seeds the picker. The year, month and day are read from characters 0-3, 5-6
     * and 8-9.
     */
    private String selectTime;

    public SmartWatchIndexSettingPresenter(SmartWatchIndexSettingTaskContract.SettingView mView) {
        this.mView = mView;
        module = new SmartWatchModuleImpl();
        // stockType is still null here, so this list reflects no type until setStockType runs.
        filedList = SmartABSettingHelper.getRequestFieldList(stockType);
        selectTime = DateFormantUtil.getStringDateShort();
        // The pushed quote array is read only at index 0. A stock name that has already been set
        // is kept, and a pushed name fills it only when it is empty.
        module.addDataObserver((index, flowable) -> flowable
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(beans -> {
                    StockFieldBean bean = ((StockFieldBean[]) beans)[0];
                    if (VerifyUtils.isEmptyStr(stockName)) {
                        stockName = bean.getStockName();
                    }

                    nowPrice = NumberUtils.parseFloat(NumberUtils.format(bean.getCurPri(), bean.getType()));
                    // getChangePer is scaled by 100 before formatting, so nowRatio is in percent.
                    // getFiveChange is formatted without scaling.
                    nowRatio = NumberUtils.parseFloat(NumberUtils.format(bean.getChangePer() * 100.0, 2, true));
                    nowFiveRatio = NumberUtils.parseFloat(NumberUtils.format(bean.getFiveChange(), 2, true));
                    originNowFiveRatio = NumberUtils.parseFloat(bean.getFiveChange() + "");
                    mView.showQuotationData(stockName, bean.getCurPri(), bean.getChangePer(), bean.getPrec());
                }));
    }

    @Override
    public void registerListener(int type, View view) {
        // Type 1 attaches a click listener. Type 2 requires the view to be a CheckBox, because it
        // is cast. Any other type is ignored.
        switch (type) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 2:
                CheckBox checkBox = (CheckBox) view;
                checkBox.setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        module.onResume(stockMarket, stockCode, stockType, filedList);
    }

    @Override
    public void onStop() {
        module.onStop();
    }

    @Override
    public void initPush() {

    }

    @Override
    public void getStockData() {
        module.getStockData(stockMarket, stockCode, stockType, filedList)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(beans -> {
                    StockFieldBean bean = ((StockFieldBean[]) beans)[0];
                    if (VerifyUtils.isEmptyStr(stockName)) {
                        stockName = bean.getStockName();
                    }

                    nowPrice = NumberUtils.parseFloat(NumberUtils.format(bean.getCurPri(), bean.getType()));
                    nowRatio = NumberUtils.parseFloat(NumberUtils.format(bean.getChangePer() * 100.0, 2, true));
                    nowFiveRatio = NumberUtils.parseFloat(NumberUtils.format(bean.getFiveChange(), 2, true));
                    originNowFiveRatio = NumberUtils.parseFloat(bean.getFiveChange() + "");
                    mView.showQuotationData(stockName, bean.getCurPri(), bean.getChangePer(), bean.getPrec());
                });
    }

    @Override
    public void regSmartWatch(Map<String, Object> params, final String tipShowStr) {
        final Parameter parameter = new Parameter();
        parameter.addFromMap(params);
        if (mView.getBringInInfoBean() != null) {
            parameter.addParameter("warnId", mView.getBringInInfoBean().getWarnId());
            parameter.addParameter("funcNo", "1112204");
        } else {
            parameter.addParameter("funcNo", "1112201");
        }
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        Observable observable = RequestObservableHelper.requestStr(false, CacheType.DISK_W, false, false,
                new String[]{"error_info", "error_no", "results"}, parameter);
        if (observable != null) {
            observable.subscribe(new io.reactivex.Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // Only error code "0" counts as success. Success shows a dialog that includes
                    // whether app notifications are enabled, so the user can tell if the alert
                    // will be visible. Any other code and any stream error show the same retry
                    // toast.
                    if ("0".equals(((ResponseBean) o).getErrorCode())) {
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(JalvirexInitializer.getInstance().getContext());
                        boolean isNotificationEnable = notificationManagerCompat.areNotificationsEnabled();//是否允许通知
                        DialogUtils.showSmartWatchSuccessDialog(mView.getFragmentContext(), stockName, stockCode, tipShowStr, isNotificationEnable);
                    } else {
                        ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "设置失败, 请重试 !");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "设置失败, 请重试 !");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * An empty field returns "" and is left untouched. Otherwise the text is reformatted, written
     * back into the field with the cursor at the end, and returned. Ratios use two decimals.
     * Prices use the precision parsed from the view's stock type.
     */
    private String getString(EditText editText, boolean isRatio) {
        String str = editText.getText().toString();
        if (VerifyUtils.isEmptyStr(str)) {
            return "";
        }
        String resultStr;
        if (isRatio) {
            resultStr = NumberUtils.format(str, 2, true);
        } else {
            resultStr = NumberUtils.format(str, NumberUtils.parseInt(mView.getStockType()));
        }

        editText.setText(resultStr);
        editText.setSelection(resultStr.length());
        return resultStr;
    }

    @SuppressLint("SetTextI18n")
    private void inflateBuyPriceLayout() {
        if (mView == null) {
            return;
        }

        // The cast requires the view to be a SmartWatchIndexSettingFragment, because the edit
        // fields and error views are read from it directly.
        SmartWatchIndexSettingFragment view = (SmartWatchIndexSettingFragment) mView;
        String limit = getString(view.getmPriceEdit(), false);
        String ratio = getString(view.getmRatioEdit(), true);

        if (VerifyUtils.isEmptyStr(limit) && VerifyUtils.isEmptyStr(ratio)) {
            TextView priceEditErrorTv = view.getPriceEditErrorTv();
            priceEditErrorTv.setText("请检查输入格式是否正确");
            priceEditErrorTv.setVisibility(View.VISIBLE);
            return;
        }

        if (VerifyUtils.isEmptyStr(selectEffectiveTime)) {
            mView.showEffectiveTimeErrorTv("请选择时间");
            return;
        }

        // An exact float comparison against the latest quote. A price that formats to the same
        // value as nowPrice is rejected.
        if (!VerifyUtils.isEmptyStr(limit) && NumberUtils.parseFloat(limit) == nowPrice) {
            TextView priceEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_price_edit_errorTv);
            priceEditErrorTv.setText("不可等于当前价格");
            priceEditErrorTv.setVisibility(View.VISIBLE);
            return;
        }


        // Signs are stripped, so the direction comes only from ratioTipType and not from the typed
        // sign. For example, "+1.50" becomes "1.50".
        String limitTemp = limit.replace("+", "").replace("-", "");
        String ratioTemp = ratio.replace("+", "").replace("-", "");

        Map<String, Object> params = new HashMap<>();
        String clientId = TransactionJumpHelper.getInstance().getExternalCall().getPushSUID();//当前用户的push_suid
        params.put("clientId", clientId);

        String marketCode = stockMarket + ":" + stockCode;
        params.put("stockCode", marketCode);

        String warnType = "0";
        params.put("warnType", warnType);
        String ratioStr = WARN_PRICE_ACHIEVE;
        String ratioTypeDescription = "";

        // Each ratio check applies only when the current move already goes the selected way.
        // Example for day up: if nowRatio is 1.25, a target of 1.00 is rejected, but if nowRatio
        // is -0.50, any target passes. Day down compares against the absolute value when nowRatio
        // is 0 or below.
        if (!VerifyUtils.isEmptyStr(ratioTemp)) {
            switch (ratioTipType) {
                case TIP_DAY_UP_RATIO:

                    if (nowRatio >= 0 && NumberUtils.parseFloat(ratioTemp) <= NumberUtils.parseFloat(NumberUtils.format(nowRatio, 2, true))) {
                        TextView ratioEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
                        ratioEditErrorTv.setText("不可小于或等于当前涨幅");
                        ratioEditErrorTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    ratioStr = WARN_DAY_RATIO_UP_ACHIEVE;
                    ratioTypeDescription = "日涨幅";

                    break;
                case TIP_DAY_DOWN_RATIO:

                    if (nowRatio <= 0 && NumberUtils.parseFloat(ratioTemp) <= NumberUtils.parseFloat(NumberUtils.format(Math.abs(nowRatio), 2, true))) {
                        TextView ratioEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
                        ratioEditErrorTv.setText("不可小于或等于当前涨幅");
                        ratioEditErrorTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    ratioStr = WARN_DAY_RATIO_DOWN_ACHIEVE;
                    ratioTypeDescription = "日跌幅";
                    break;
                case TIP_FIVE_UP_RATIO:
                    // The five-minute checks compare against the unformatted originNowFiveRatio,
                    // while the messages show the formatted nowFiveRatio.
                    if (originNowFiveRatio >= 0 && NumberUtils.parseFloat(ratioTemp) <= originNowFiveRatio) {
                        TextView ratioEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
                        ratioEditErrorTv.setText("不可小于或等于当前五分钟涨幅，当前五分钟涨幅为&s%".replace("&s", NumberUtils.format(Math.abs(nowFiveRatio), 2, true)));
                        ratioEditErrorTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    ratioStr = WARN_FIVE_RATIO_UP_ACHIEVE;
                    ratioTypeDescription = "五分钟涨幅";
                    break;
                case TIP_FIVE_DOWN_RATIO:
                    if (originNowFiveRatio <= 0 && NumberUtils.parseFloat(ratioTemp) <= Math.abs(originNowFiveRatio)) {
                        TextView ratioEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
                        ratioEditErrorTv.setText("不可小于或等于当前五分钟跌幅，当前五分钟跌幅为&s%".replace("&s", NumberUtils.format(Math.abs(nowFiveRatio), 2, true)));
                        ratioEditErrorTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    ratioStr = WARN_FIVE_RATIO_DOWN_ACHIEVE;
                    ratioTypeDescription = "五分钟跌幅";
                    break;
                // An unknown ratioTipType is treated as day up.
                default:
                    if (nowRatio >= 0 && NumberUtils.parseFloat(ratioTemp) <= NumberUtils.parseFloat(NumberUtils.format(nowRatio, 2, true))) {
                        TextView ratioEditErrorTv = (TextView) view.getViewByID(R.id.fg_hq_smartWatch_index_ratio_edit_errorTv);
                        ratioEditErrorTv.setText("不可小于或等于当前涨幅");
                        ratioEditErrorTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    ratioStr = WARN_DAY_RATIO_UP_ACHIEVE;
                    ratioTypeDescription = "日涨幅";
                    break;
            }
        }

        // Entries are code:value:count, and two entries are joined by "|". Example: price 3200.00
        // and day-up ratio 1.50 give "16:3200.00:1|6:1.50:1". The case where both are empty has
        // already returned above, so the final else is reached only when both are present.
        if (VerifyUtils.isEmptyStr(limitTemp) && !VerifyUtils.isEmptyStr(ratioTemp)) {
            params.put("warnInfo", ratioStr + ":" + ratioTemp + ":" + tipCount);
        } else if (!VerifyUtils.isEmptyStr(limitTemp) && VerifyUtils.isEmptyStr(ratioTemp)) {
            params.put("warnInfo", WARN_PRICE_ACHIEVE + ":" + limitTemp + ":" + tipCount);
        } else {
            params.put("warnInfo", WARN_PRICE_ACHIEVE + ":" + limitTemp + ":" + tipCount + "|" + ratioStr + ":" + ratioTemp + ":" + tipCount);
        }

        params.put("effectEnd", selectEffectiveTime);

        String tipStart = "设置";
        if (!VerifyUtils.isEmptyStr(limitTemp)) {
            tipStart = tipStart + "点位达到" + limitTemp;
        }

        if (!VerifyUtils.isEmptyStr(ratioTemp)) {
            // Each description set in the switch is longer than two characters, so the ratio part
            // of the tip text always starts on a new line.
            if (ratioTypeDescription.length() > 2) {
                tipStart = tipStart + "\n";
            }
            tipStart = tipStart + ratioTypeDescription + "达到" + ratioTemp + "%";
        }

        tipStart = tipStart + "时提醒";
        regSmartWatch(params, tipStart);
    }

    @Override
    public void setStockCode(String code) {
        this.stockCode = code;
    }

    @Override
    public void setStockMarket(String market) {
        this.stockMarket = market;
    }

    @Override
    public void setStockName(String name) {
        this.stockName = name;
    }

    @Override
    public void setStockType(String type) {
        this.stockType = type;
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
    public void setRatioTipType(int type) {
        this.ratioTipType = type;
    }

    @Override
    public void setEffectiveTime(String time) {
        this.selectEffectiveTime = time;
    }

    @Override
    public void ratioPopConfirm(String[] ratioValues, ArrayList<String> ratioValuesList) {
        if (ratioDialog != null && ratioDialog.isShowing()) {
            ratioDialog.dismiss();
        }

        String title = "";
        if (ratioValuesList == null) {
            // This fallback list comes from getRatioSelectDialogValue, while the click handler
            // passes getIndexRatioSelectDialogValue. The defaults below read indices 0 to 3 from
            // it.
            ratioValuesList = SmartABSettingHelper.getRatioSelectDialogValue();
        }

        if (ratioValues == null) {
            ratioValues = new String[2];
            switch (ratioTipType) {
                case TIP_DAY_UP_RATIO:
                    ratioValues[0] = ratioValuesList.get(0);
                    ratioValues[1] = "true";
                    break;
                case TIP_DAY_DOWN_RATIO:
                    ratioValues[0] = ratioValuesList.get(1);
                    ratioValues[1] = "false";
                    break;
                case TIP_FIVE_UP_RATIO:
                    ratioValues[0] = ratioValuesList.get(2);
                    ratioValues[1] = "true";
                    break;
                case TIP_FIVE_DOWN_RATIO:
                    ratioValues[0] = ratioValuesList.get(3);
                    ratioValues[1] = "false";
                    break;
                default:
                    ratioValues[0] = ratioValuesList.get(0);
                    ratioValues[1] = "true";
                    break;
            }
        }


        if (ratioValues[0] == null) {
            ratioValues[0] = ratioValuesList.get(0);
        }

        // A missing direction also resets ratioTipType to day up, so the title switch and later
        // validation agree with the "true" shown.
        if (ratioValues[1] == null) {
            ratioValues[1] = "true";
            ratioTipType = TIP_DAY_UP_RATIO;
        }

        switch (ratioTipType) {
            case TIP_DAY_UP_RATIO:
                title = NumberUtils.format(nowRatio, 2, true);
                String s = title;
                if (s.startsWith("-")) {
                    title = s.replace("-", "+");
                } else {
                    title = "+" + s;
                }
                break;
            case TIP_DAY_DOWN_RATIO:
                title = NumberUtils.format(nowRatio, 2, true);
                if (!title.startsWith("-")) {
                    title = "-" + title;
                }
                break;
            case TIP_FIVE_UP_RATIO:
                title = NumberUtils.format(nowFiveRatio, 2, true);
                String s1 = title;
                if (s1.startsWith("-")) {
                    title = s1.replace("-", "+");
                } else {
                    title = "+" + s1;
                }
                break;
            case TIP_FIVE_DOWN_RATIO:
                title = NumberUtils.format(nowFiveRatio, 2, true);
                if (!title.startsWith("-")) {
                    title = "-" + title;
                }
                break;
        }

        mView.resetRatioViewLayout(ratioValues[0], "true".equals(ratioValues[1]), title);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fg_hq_smartWatch_index_effectiveTime) {
            // The dialog is built once and reused, so today's date and the after-15:00 shift to
            // the next day are worked out only on the first click. selectTimeStr is a one-element
            // array so the picker lambda can update the captured value. The chosen date is stored
            // in selectEffectiveTime only when the confirm button is pressed.
            if (selectEffectiveDialog == null) {
                String date = DateFormantUtil.getStringDateShort();
                String[] selectTimeStr = new String[]{date};
                int position = 0;
                if (NumberUtils.parseInt(DateFormantUtil.getHour()) >= 15) {
                    selectTime = DateFormantUtil.getNextDay(date, "1");
                    selectTimeStr[0] = selectTime;
                    position = 1;
                }
                WheelDatePicker.OnDateSelectedListener listener = (picker, val) -> selectTimeStr[0] = DateFormantUtil.dateToStr(val);
                selectEffectiveDialog = WheelDataPickerDialog.showDatePicker(view.getContext(),
                        listener,
                        v -> selectEffectiveDialog.cancel(),
                        v -> {
                            selectEffectiveDialog.cancel();
                            selectEffectiveTime = selectTimeStr[0];
                            if (mView != null) {
                                mView.selectEffectiveTime(selectEffectiveTime);
                            }
                            if (selectEffectiveDialog != null) {
                                selectEffectiveDialog.dismiss();
                            }
                        },
                        position, position == 0 ? 91 :90,
                        NumberUtils.parseInt(selectTime.substring(0, 4)),
                        NumberUtils.parseInt(selectTime.substring(5, 7)),
                        NumberUtils.parseInt(selectTime.substring(8, 10)));
            }
            if (!selectEffectiveDialog.isShowing()){
                selectEffectiveDialog.show();
            }
        } else if (id == R.id.fg_hq_smartWatch_index_ratio_tv) {
            final ArrayList<String> ratioValuesList = SmartABSettingHelper.getIndexRatioSelectDialogValue();
            // Saved before showing the dialog so Cancel can undo the live changes made while
            // scrolling.
            lastRatioTipType = ratioTipType;

            // Later clicks reuse the first dialog. Its ratioValues array and listeners persist, so
            // the previous pick stays in effect.
            if (ratioDialog != null) {
                ratioDialog.show();
                return;
            }

            // [0]: selected label, [1]: whether it is a rise, [2]: selected tip type
            final String[] ratioValues = new String[3];
            ratioDialog = DialogUtils.showWheelPickerDialog(mView.getFragmentContext(), "选择涨/跌", "取消", "确认", false,
                    v -> {
                        ratioTipType = lastRatioTipType;
                        if (ratioDialog != null && ratioDialog.isShowing()) {
                            ratioDialog.dismiss();
                        }
                    },
                    v -> {
                        // The confirmed type is taken from ratioValues[2], which only the wheel
                        // listener writes. The array is then passed on, and ratioPopConfirm fills
                        // in defaults for any slot left null.
                        ratioTipType = NumberUtils.parseInt(ratioValues[2]);
                        ratioPopConfirm(ratioValues, ratioValuesList);
                    },
                    ratioValuesList,
                    (picker, data, position) -> {
                        ratioValues[0] = ratioValuesList.get(position);
                        switch (position) {
                            case 0:
                                ratioTipType = TIP_DAY_UP_RATIO;
                                ratioValues[1] = "true";
                                break;
                            case 1:
                                ratioTipType = TIP_DAY_DOWN_RATIO;
                                ratioValues[1] = "false";
                                break;
                            case 2:
                                ratioTipType = TIP_FIVE_UP_RATIO;
                                ratioValues[1] = "true";
                                break;
                            case 3:
                                ratioTipType = TIP_FIVE_DOWN_RATIO;
                                ratioValues[1] = "false";
                                break;
                            default:
                                break;
                        }
                        ratioValues[2] = ratioTipType + "";
                    });

            ratioDialog.setGravity(Gravity.BOTTOM, -1, -2);
            ratioDialog.show();
        } else if (id == R.id.fg_hq_smartWatch_index_setting_create_tv) {
            inflateBuyPriceLayout();
        } else if (id == R.id.fg_hq_smartWatch_entrance_stockChange_tv) {
            // Opens the index-change list screen by passing the fragment's class name for the
            // generic list activity to host.
            Intent intent = new Intent(mView.getFragmentContext(), OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "选择指数");
            intent.putExtra("fragmentPath", SmartWatchIndexChangeFragment.class.getName());
            mView.getFragmentContext().startActivity(intent);
        } else if (id == R.id.fg_hq_smartWatch_entrance_stockName_tv) {
            // Opens the detail screen with a single-item list built from the current fields,
            // starting at index 0.
            ArrayList<OptionalBean> list = new ArrayList<>();
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setName(stockName);
            optionalBean.setCode(stockCode);
            optionalBean.setMarket(stockMarket);
            optionalBean.setType(StockTypeUtils.type2int(stockType));
            list.add(optionalBean);

            Intent detailIntent = new Intent(view.getContext(), StockDetailsFragmentsActivity.class);
            detailIntent.putParcelableArrayListExtra("StockList", list);
            detailIntent.putExtra("StockListIndex", 0);
            view.getContext().startActivity(detailIntent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checkbox change asks the view to recheck whether the create action is allowed.
        mView.checkIsCanCreate();
    }
}
