/*
 * Shows one stock's name, latest price, change amount and change ratio above a small intraday
 * chart, and opens the stock detail screen when the chart is tapped. The two non-deprecated
 * constructors inflate the layout, create a ChartDateCalculateUtil that reports pushes back to
 * this view, and bind the child views. setStockData stores the stock identity and calls initDate,
 * which looks the quote up on the server, fills the header, saves the previous close, and then
 * asks the helper to fill the chart. Later pushCall updates refresh the header against that saved
 * close, and the host drives the helper through onResume, onStop, clearData and onRelease.
 */
package com.jalvirex.android.quotation.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

import java.util.ArrayList;

import org.json.JSONObject;

public class TimeSharingPlanView extends LinearLayout implements ChartDateCalculateUtil.PushCallBack {

    //分时线
    private SimpleChartView chartView;

    private TextView nameTv;//名称
    private TextView priceTv;//最新价格
    private TextView upDownTv;//涨跌额
    private TextView ratioTv;//涨跌百分比

    //昨日收盘价格
    private double yesterdayClose;

    /**
     * Created in initObject with this view as its push callback; every lifecycle method forwards
     * to it only while it is non-null.
     */
    private ChartDateCalculateUtil dateRequestUtil;

    /**
     * Parsed once in initObject from the configured colour strings; Color.parseColor throws
     * IllegalArgumentException if a configured string is not a valid colour.
     */
    private int normColor;
    private int upColor;
    private int downColor;

    /**
     * Empty market and code, with type -999, are the values clearData restores. With them the
     * chart click does nothing and pushCall ignores every push whose market and code are not also
     * empty.
     */
    private String market = "";
    private String code = "";
    private String name = "";
    private int type = -999;

    public ChartDateCalculateUtil getDateRequestUtil() {
        return dateRequestUtil;
    }

    /**
     * The replacement is not registered as a push source here, so pushCall only fires if the
     * caller has set this view as its push callback.
     */
    public void setDateRequestUtil(ChartDateCalculateUtil dateRequestUtil) {
        this.dateRequestUtil = dateRequestUtil;
    }

    /**
     * Builds an empty view; setStockData must be called before any quote or chart is loaded.
     */
    public TimeSharingPlanView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.fragment_time_sharingplant_layout, this, true);
        initObject();
        initView();
    }
    /**
     * Stores the stock identity but does not load data; loading still starts with setStockData or
     * initDate.
     */
    public TimeSharingPlanView(Context context, String market, String code, String name, int type) {
        super(context);
        this.market = market;
        this.code = code;
        this.name = name;
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.fragment_time_sharingplant_layout, this, true);
        initObject();
        initView();
    }
    /**
     * Only calls super, so the layout is not inflated and every view and the helper stay null.
     */
    @Deprecated
    public TimeSharingPlanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initObject() {

        normColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        dateRequestUtil = new ChartDateCalculateUtil();
        dateRequestUtil.setPushCallBack(this);
    }

    /**
     * The arguments come in a different order from the five-argument constructor: name comes first
     * here.
     */
    public void setStockData(String name, String market, String code, int type) {
        this.name = name;
        this.market = market;
        this.code = code;
        this.type = type;
        loadTimeData();
    }

    /**
     * Resets only the chart to an empty one-day chart for the current type; the header text is
     * left as it is.
     */
    public void setEmptyChart() {
        if (chartView != null) {
            chartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            chartView.setStockType(type);
            chartView.setFenshiSimpleChartViewEmpty(type, "");
            chartView.invalidateAllView();
        }
    }
    private void loadTimeData() {
        initDate();
    }

    private void initView() {
        nameTv = (TextView) findViewById(R.id.trade_fragment_fenShi_head_nameTv);
        priceTv = (TextView) findViewById(R.id.trade_fragment_fenShi_head_priceTv);
        upDownTv = (TextView) findViewById(R.id.trade_fragment_fenShi_head_upDownTv);
        ratioTv = (TextView) findViewById(R.id.trade_fragment_fenShi_head_ratioTv);
        chartView = (SimpleChartView) findViewById(R.id.trade_fragment_fenShi_head_cv);
        // The lambda reads market, code, name and type when the tap happens, so a tap opens
        // whatever stock is current at that moment.
        chartView.setOnClickListener(v -> {
            try {
                // The optional click callback runs before the activity starts, and only when both
                // market and code are non-empty. Any exception thrown during the launch is caught
                // and printed.
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(code)) {
                    if (mChartClickCallBack != null) {
                        mChartClickCallBack.chartClickCall();
                    }
                    // The detail activity takes a list plus an index, so a one-element list with
                    // index 0 opens just this stock.
                    ArrayList<OptionalBean> stockList = new ArrayList<>();
                    stockList.add(new OptionalBean(name, market, code, type));
                    Intent intent = new Intent(v.getContext(), StockDetailsFragmentsActivity.class);
                    intent.putExtra("StockListIndex", 0);
                    intent.putParcelableArrayListExtra("StockList", stockList);
                    // Needed because startActivity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Requests the quote for the key "market:code", e.g. market "SH" and code "600000" give
     * "SH:600000". On failure the error number and text are shown joined together in a toast.
     * Chart loading starts only after a successful quote, because it needs the previous close the
     * quote returns.
     */
    public void initDate() {
        OptionalAgent.get().searchOptionalListOnServer(new ICallBack() {
            @Override
            @SuppressLint("SetTextI18n")
            public void successCallBack(Object data) {
                // A null result or an empty list ends the callback without changing the header or
                // starting the chart; only the first element is used.
                OptionalBean optionalBean = null;
                if (data != null) {
                    ArrayList<OptionalBean> optionalBeans = (ArrayList<OptionalBean>) data;
                    if (optionalBeans.size() > 0) {
                        optionalBean = optionalBeans.get(0);
                    }
                }

                if(optionalBean == null) {
                    return;
                }
                // Saves the previous close for pushCall and replaces type with the server's value,
                // so later pushes format numbers with the server type.
                yesterdayClose = optionalBean.getLastClosePrice();
                type = optionalBean.getType();

                nameTv.setText(optionalBean.getName());
                priceTv.setText(NumberUtils.format(optionalBean.getNow(), optionalBean.getType()));

                // The sign of the change ratio picks the colour for all three values; only a
                // positive ratio gets an explicit "+". The ratio is multiplied by 100 for display,
                // so 0.0123 becomes "+1.23%" before formatting.
                if (optionalBean.getChangeRatio() > 0) {
                    upDownTv.setText("+" + NumberUtils.format(optionalBean.getChangeValue(), optionalBean.getType()));
                    ratioTv.setText("+" + NumberUtils.format(optionalBean.getChangeRatio() * 100, 2, true) + "%");

                    upDownTv.setTextColor(upColor);
                    ratioTv.setTextColor(upColor);
                    priceTv.setTextColor(upColor);
                } else if (optionalBean.getChangeRatio() < 0) {
                    upDownTv.setText(NumberUtils.format(optionalBean.getChangeValue(), optionalBean.getType()));
                    ratioTv.setText(NumberUtils.format(optionalBean.getChangeRatio() * 100, 2, true) + "%");
                    upDownTv.setTextColor(downColor);
                    ratioTv.setTextColor(downColor);
                    priceTv.setTextColor(downColor);
                } else {
                    upDownTv.setText(NumberUtils.format(optionalBean.getChangeValue(), optionalBean.getType()));
                    ratioTv.setText(NumberUtils.format(optionalBean.getChangeRatio() * 100, 2, true) + "%");
                    upDownTv.setTextColor(normColor);
                    ratioTv.setTextColor(normColor);
                    priceTv.setTextColor(normColor);
                }

                // The helper is given this view's market and code but the bean's type and previous
                // close, so the chart baseline matches the header.
                dateRequestUtil.setMarketCode(market, code, optionalBean.getType(), optionalBean.getLastClosePrice());
                dateRequestUtil.getData(chartView, new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        chartView.invalidateAllView();
                    }

                    @Override
                    public void failCallBack(String s, String s1) {

                    }
                });
                // Called after getData, so the helper is resumed only once a stock has been
                // configured.
                dateRequestUtil.onResume();
            }

            @Override
            public void failCallBack(String errNo, String errInfo) {
                ToastUtils.Toast(getContext(), errNo + errInfo);
            }
        }, market + ":" + code);
    }




    /**
     * 接收修改后的push数据并动态显示
     *
     * @param pushType 推送类型，1为行情推送
     * @param data     原始data数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void pushCall(int pushType, String market, String code, JSONObject data) {
        // Market is compared without case and code exactly; pushes for any other stock are
        // dropped.
        if (!market.equalsIgnoreCase(this.market) || !code.equals(this.code)) {
            return;
        }
        // Only push type 1 changes the display; every other type is ignored.
        if (pushType == 1) {
            double now = NumberUtils.parseDouble(data.optString("now"));
            double upDown = 0;
            double upDownRatio = 0;
            // Change is measured against the close saved by initDate. If no quote has loaded yet,
            // yesterdayClose is 0 and both values stay 0. Example: close 10.00 and now 10.50 give
            // upDown 0.50 and upDownRatio 0.05, shown as "+5.00%" in the up colour.
            if (yesterdayClose != 0) {
                upDown = now - yesterdayClose;
                upDownRatio = upDown / yesterdayClose;
            }
            priceTv.setText(NumberUtils.format(now, type));
            //涨跌额

            if (upDownRatio > 0) {
                upDownTv.setText("+" + NumberUtils.format(upDown, type));
                ratioTv.setText("+" + NumberUtils.format(upDownRatio * 100, 2, true) + "%");

                upDownTv.setTextColor(upColor);
                ratioTv.setTextColor(upColor);
                priceTv.setTextColor(upColor);
            } else if (upDownRatio < 0) {
                upDownTv.setText(NumberUtils.format(upDown, type));
                ratioTv.setText(NumberUtils.format(upDownRatio * 100, 2, true) + "%");

                upDownTv.setTextColor(downColor);
                ratioTv.setTextColor(downColor);
                priceTv.setTextColor(downColor);
            } else {
                upDownTv.setText(NumberUtils.format(upDown, type));
                ratioTv.setText(NumberUtils.format(upDownRatio * 100, 2, true) + "%");

                upDownTv.setTextColor(normColor);
                ratioTv.setTextColor(normColor);
                priceTv.setTextColor(normColor);
            }

        }
    }

    /**
     * Only the helper is stopped; the displayed values stay on screen.
     */
    public void onStop() {
        if (dateRequestUtil != null) {
            dateRequestUtil.onStop();
        }

    }

    public void onResume() {
        if (dateRequestUtil != null) {
            dateRequestUtil.onResume();
        }
    }

    /**
     * Both references are nulled after release, so later onStop, onResume and clearData calls skip
     * the helper and the chart.
     */
    public void onRelease() {
        if (dateRequestUtil != null) {
            dateRequestUtil.release();
        }
        dateRequestUtil = null;

        if (chartView != null){
            chartView.release();
        }
        chartView = null;
    }

    /**
     * Stops the helper before clearing its fields, empties the chart, and sets the header to "--"
     * in the normal colour. Because market and code become empty, later pushes for the old stock
     * no longer match.
     */
    public void clearData(){
        if (dateRequestUtil != null) {
            dateRequestUtil.onStop();
        }
        if (chartView != null){
            chartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            chartView.setStockType(type);
            chartView.setFenshiSimpleChartViewEmpty(type, "");
            chartView.invalidateAllView();
        }

        nameTv.setText("--");
        priceTv.setText("--");
        priceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        upDownTv.setText("--");
        upDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        ratioTv.setText("--");
        ratioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
        market = "";
        code = "";
        name = "";
        type = -999;
    }

    /**
     * Passing null removes the callback; the tap handler checks for null before calling it.
     */
    public void setChartClickCallBack(ChartClickCallBack chartClickCallBack){
        this.mChartClickCallBack = chartClickCallBack;
    }

    private ChartClickCallBack mChartClickCallBack;

    public interface ChartClickCallBack {
        void chartClickCall();
    }
}
