/*
 * Drives the info-type smart-watch settings screen. It shows a live quote for one stock, loads the
 * saved alert switches and score thresholds, and sends the user's choices back as a single
 * warnInfo string. The view calls the setters first to supply the stock's code, market, name and
 * type. After that, onResume, getStockData, querySmartWatch and checkInfoData read those fields.
 * The four switch flags are shared state: onSwitchCheckedChanged writes them and checkInfoData
 * reads them. Every RxJava result is observed on the UI scheduler before it touches the view.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.smartwatch.SmartWatchSearchActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module.SmartWatchModuleImpl;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmartWatchInfoSettingPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SmartWatchInfoSettingTaskContract.SettingPresenter, SwitchView.OnSwitchCheckedChangeListener {

    private SmartWatchInfoSettingTaskContract.SettingView mView;
    private SmartWatchModuleImpl module;
    /**
     * Depends on the stock type. setStockType rebuilds it, so it has to be set before onResume or
     * getStockData use it.
     */
    private int[] filedList; // 请求数据所需的字段

    private String stockCode;
    private String stockMarket;
    private String stockName;
    private String stockType;
    /**
     * All four flags start true, matching the state querySmartWatch gives the switches when no
     * alert is saved.
     */
    private boolean noticeState = true;
    private boolean reportState = true;
    private boolean tigerListState = true;
    private boolean bigTradeState = true;
    private int tipCount = 1;

    /**
     * These strategy keys are used in both directions: querySmartWatch matches server items
     * against them, and checkInfoData writes them into warnInfo.
     */
    private final String WARN_NOTICE_PROFIT = "n1";
    private final String WARN_REPORT_LOSS = "n2";
    private final String WARN_TIGER_LIST_PROFIT = "n3";
    private final String WARN_BIG_TRADE_LOSS = "n4";
    private final String WARN_GRADES_UP_PROFIT = "n5";
    private final String WARN_GRADES_DOWN_PROFIT = "n6";

    public SmartWatchInfoSettingPresenter(SmartWatchInfoSettingTaskContract.SettingView view) {
        mView = view;
        module = new SmartWatchModuleImpl();
        // The field list is computed here from whatever stockType holds at this moment.
        // Later setStockType calls compute it again for the new type.
        this.filedList = SmartABSettingHelper.getRequestFieldList(stockType);
        // Pushed quote updates go through the same handler as getStockData. Element 0 of the
        // StockFieldBean array fills the quote, and the server's name is used only while stockName
        // is still empty, so a name passed through setStockName is kept.
        module.addDataObserver((type, flowable) -> flowable
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(stockFieldBeans -> {
                    StockFieldBean stockFieldBean = ((StockFieldBean[]) stockFieldBeans)[0];
                    if (VerifyUtils.isEmptyStr(stockName)) {
                        stockName = stockFieldBean.getStockName();
                    }
                    mView.showQuotationData(stockName,
                            stockFieldBean.getCurPri(),
                            stockFieldBean.getChangePer(),
                            stockFieldBean.getPrec());
                }));
    }

    @Override
    public void initPush() {

    }

    @Override
    public void registerListener(int flag, View view) {
        // Flag 1 wires a click listener. Flag 2 wires a switch or checkbox, and any other view
        // type with flag 2 is ignored, as is any other flag.
        switch (flag) {
            case 1:
                view.setOnClickListener(this);
                break;

            case 2:
                if (view instanceof SwitchView) {
                    SwitchView switchView = (SwitchView) view;
                    switchView.setSwitchOnCheckedChangeListener(this);
                } else if (view instanceof CheckBox) {
                    ((CheckBox) view).setOnCheckedChangeListener(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Hands the module the current market, code, type and field list, so the setters must have
        // run by now.
        module.onResume(stockMarket, stockCode, stockType, filedList);
    }

    @Override
    public void onStop() {
        module.onStop();
    }

    /**
     * 股票实时行情
     */
    @Override
    public void getStockData() {
        module.getStockData(stockMarket, stockCode, stockType, filedList)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(stockFieldBeans -> {
                    StockFieldBean stockFieldBean = ((StockFieldBean[]) stockFieldBeans)[0];
                    if (VerifyUtils.isEmptyStr(stockName)) {
                        stockName = stockFieldBean.getStockName();
                    }
                    mView.showQuotationData(stockName,
                            stockFieldBean.getCurPri(),
                            stockFieldBean.getChangePer(),
                            stockFieldBean.getPrec());
                });
    }

    /**
     * 查询智能盯盘  资讯类
     */
    @Override
    @SuppressLint("CheckResult")
    public void querySmartWatch() {

        // warnType "1" and the "market:code" stockCode format here match what checkInfoData sends
        // when it registers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("warnType", "1");
        map.put("stockCode", stockMarket + ":" + stockCode);
        map.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());// 信鸽

        this.module.querySmartWatch(map)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(list -> {
                    // With no saved alert, all four switches are turned on and both score boxes
                    // are pre-filled from the stock's raw score.
                    if (null == list || list.size() == 0) {
                        mView.getNoticeSw().setChecked(true);
                        mView.getReportSw().setChecked(true);
                        mView.getTigerListSw().setChecked(true);
                        mView.getBigTradeSw().setChecked(true);

                        // 查询资讯类原始分数
                        queryInfoFraction();

                        return;
                    }

                    for (SmartWatchListItemBean bean : list) {
                        switch (bean.getStrategy()) {
                            case WARN_NOTICE_PROFIT:   // 公告 n1
                                // A warnValue of "0" turns the switch off. Any other value,
                                // including null, turns it on.
                                mView.getNoticeSw().setChecked(!"0".equals(bean.getWarnValue()));
                                break;
                            case WARN_REPORT_LOSS:  // 研报 n2
                                mView.getReportSw().setChecked(!"0".equals(bean.getWarnValue()));
                                break;
                            case WARN_TIGER_LIST_PROFIT: //龙虎榜 n3
                                mView.getTigerListSw().setChecked(!"0".equals(bean.getWarnValue()));
                                break;
                            case WARN_BIG_TRADE_LOSS: // 大宗交易 n4
                                mView.getBigTradeSw().setChecked(!"0".equals(bean.getWarnValue()));
                                break;
                            case WARN_GRADES_UP_PROFIT: // 资讯类  诊股评分高于： n5
                                // The two score items copy their warnValue straight into the edit
                                // boxes. Unknown strategies are skipped.
                                mView.getDiagnosisUpEdit().setText(bean.getWarnValue());
                                break;
                            case WARN_GRADES_DOWN_PROFIT: // 资讯类  诊股评分低于：n6
                                mView.getDiagnosisDownEdit().setText(bean.getWarnValue());
                                break;
                            default:

                                break;
                        }
                    }
                });
    }


    /**
     * 资讯级查询个股原始分数
     */
    @Override
    public void queryInfoFraction() {
        HashMap<String, Object> fractionMap = new HashMap<>();
        // Only SZ and SH get a sec_ucode, for example SZ "000001" becomes "000001.XSHE". Any other
        // market sends an empty map.
        if ("SZ".equalsIgnoreCase(stockMarket)) {
            String fractionCode = stockCode + ".XSHE";
            fractionMap.put("sec_ucode", fractionCode);
        } else if ("SH".equalsIgnoreCase(stockMarket)) {
            String fractionCode = stockCode + ".XSHG";
            fractionMap.put("sec_ucode", fractionCode);
        }
        this.module.queryInfoFraction(fractionMap)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(fraction -> {
                    // An empty result leaves the boxes untouched. Otherwise the parsed score goes
                    // through NumberUtils.format with 0 and true, and the same text is written to
                    // both boxes.
                    if (!VerifyUtils.isEmptyStr(fraction)) {
                        String f = NumberUtils.format(NumberUtils.parseDouble(fraction), 0, true);
                        mView.getDiagnosisUpEdit().setText(f);
                        mView.getDiagnosisDownEdit().setText(f);
                    }
                });
    }

    /**
     * 校验资讯类盯盘数据
     */
    private void checkInfoData() {

        if (null == mView) {
            return;
        }
        /** 资讯提醒 */
        SmartWatchInfoSettingFragment fragment = (SmartWatchInfoSettingFragment) mView;
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());// 信鸽
        infoMap.put("stockCode", stockMarket + ":" + stockCode);
        infoMap.put("warnType", "1");

        String gradeThan = fragment.getDiagnosisUpEdit().getText() + "";
        String gradeLow = fragment.getDiagnosisDownEdit().getText() + "";

        StringBuilder builder = new StringBuilder();
        // The four switch entries are always written, each as 1 or 0. A score entry is added only
        // when its box is not empty.
        builder.append(WARN_NOTICE_PROFIT).append(":").append(noticeState ? "1" : "0").append("|");
        builder.append(WARN_REPORT_LOSS).append(":").append(reportState ? "1" : "0").append("|");
        builder.append(WARN_TIGER_LIST_PROFIT).append(":").append(tigerListState ? "1" : "0").append("|");
        builder.append(WARN_BIG_TRADE_LOSS).append(":").append(bigTradeState ? "1" : "0").append("|");

        if (!VerifyUtils.isEmptyStr(gradeThan)) {
            builder.append(WARN_GRADES_UP_PROFIT).append(":").append(VerifyUtils.isEmptyStr(gradeThan) ? "" : gradeThan).append("|");
        }

        if (!VerifyUtils.isEmptyStr(gradeLow)) {
            builder.append(WARN_GRADES_DOWN_PROFIT).append(":").append(VerifyUtils.isEmptyStr(gradeLow) ? "" : gradeLow).append("|");
        }

        // Drops the trailing separator. With everything on, an up score of "80" and an empty down
        // box, warnInfo becomes "n1:1|n2:1|n3:1|n4:1|n5:80".
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        infoMap.put("warnInfo", builder.toString());

        this.module.registerInfoSmartWatch(infoMap)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(responseBean -> {
                    // Only error code "0" shows the toast and closes the screen. Any other
                    // response gives no feedback here.
                    if ("0".equals(((ResponseBean) responseBean).getErrorCode())) {
                        ToastUtils.Toast(mView.getFragmentContext(), " 创建成功!");
                        mView.finish();
                    }
                });
    }

    @Override
    public void setStockCode(String code) {
        this.stockCode = code;
    }

    /**
     * 市场 SZ、SH
     */
    @Override
    public void setStockMarket(String market) {
        this.stockMarket = market;
    }

    /**
     * 股票的名字
     */
    @Override
    public void setStockName(String name) {
        this.stockName = name;
    }

    /**
     * 股票类型 stock、index ...
     */
    @Override
    public void setStockType(String type) {
        this.stockType = type;
        // Recomputes the request fields for the new type, replacing the list built in the
        // constructor.
        this.filedList = SmartABSettingHelper.getRequestFieldList(type);
    }

    @Override
    public String getStockCode() {
        return this.stockCode;
    }

    @Override
    public String getStockMarket() {
        return this.stockMarket;
    }

    @Override
    public String getStockName() {
        return this.stockName;
    }

    @Override
    public String getStockType() {
        return this.stockType;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();

        // 创建 资讯类盯盘设置
        if (R.id.fg_hq_smartWatch_info_setting_create_tv == vid) {
            checkInfoData();
        } else if (R.id.fg_hq_smartWatch_entrance_stockChange_tv == vid) {    // 修改股票
            // Opens the stock search with isNeedAddImg set to the string "false".
            mView.getFragmentContext()
                    .startActivity(new Intent(mView.getFragmentContext(), SmartWatchSearchActivity.class)
                            .putExtra("isNeedAddImg", "false"));
        } else if (R.id.fg_hq_smartWatch_entrance_stockName_tv == vid) {   // 跳转到股票详情页
            // Opens the detail page with a one-element list at index 0, so only this stock is
            // shown.
            ArrayList<OptionalBean> beans = new ArrayList<>();
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setName(stockName);
            optionalBean.setCode(stockCode);
            optionalBean.setMarket(stockMarket);
            optionalBean.setType(StockTypeUtils.type2int(stockType));
            beans.add(optionalBean);

            Intent intents = new Intent(view.getContext(), StockDetailsFragmentsActivity.class);
            intents.putParcelableArrayListExtra("StockList", beans);//传递选择股票集合
            intents.putExtra("StockListIndex", 0);//传递股票位置
            view.getContext().startActivity(intents);
        }
    }

    @Override
    public void onSwitchCheckedChanged(SwitchView view, boolean isChecked) {
        // Switch IDs map onto the four flags that checkInfoData later reads. Other IDs change
        // nothing.
        if (view.getId() == R.id.fg_hq_smartWatch_infoSetting_notice_sw) {
            noticeState = isChecked;
        } else if (view.getId() == R.id.fg_hq_smartWatch_infoSetting_report_sw) {
            reportState = isChecked;
        } else if (view.getId() == R.id.fg_hq_smartWatch_infoSetting_TigerList_sw) {
            tigerListState = isChecked;
        } else if (view.getId() == R.id.fg_hq_smartWatch_infoSetting_BigTrade_sw) {
            bigTradeState = isChecked;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checkbox registered with flag 2 enables the create view when checked and disables it
        // when unchecked.
        if (isChecked) {
            mView.getCreateView().setEnabled(true);
        } else {
            mView.getCreateView().setEnabled(false);
        }
    }
}
