/*
 * Acts as the listener hub for a minute K-line chart fragment, bridging chart gestures and taps to
 * the fragment's data and to other screens. The fragment passes chart views to register, which
 * attaches this controller as the callback for the given listener id; later chart events come back
 * into the callback methods here. Cross-line show and hide events fill a shared StockFieldBean and
 * post detail events on EventBus, and a flag coordinates them with a global hide action. Sub-chart
 * index changes, either cycled by a side tap or picked in a wheel dialog, are saved under the
 * "optional_k_type" preference and redrawn through SimpleChartUtil.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.MinutesKChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.wheelPicker.ArrayWheelAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.ChartIndexBean;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the fragment and activity for its whole life and reads chart data from the fragment on
 * every callback rather than caching it, apart from the field bean and the picker state below.
 */
public class MinutesKFragmentController extends ListenerControllerAdapter
    implements View.OnClickListener, CrossLineCallBack, ZoomMoveCallBack,
               SimpleChartView.SimpleChartChildViewClick, SimpleChartView.SimpleChartSideIndexClick,
               SimpleChartView.SimpleExpandClick, SimpleChartView.ZoomCalculate, DoubleClickListener {
    private MinutesKChartFragment       mFragment                = null;
    private Activity                    mActivity                = null;
    /**
     * Listener ids passed to register; each selects which SimpleChartView callback this controller
     * attaches to.
     */
    public static final int             ON_SHOW_CROSSLINE        = 10066322;
    public static final int             ON_CANDLE_ZOOM_MOVE      = 10066323;
    public static final int             ON_CANDLE_ZOOM_CLAC      = 10066324;
    public static final int             ON_SIMPLE_CHART_CLICK    = 10066325;
    public static final int             ON_SIMPLE_VIEW_EXPAND    = 10066326;
    public static final int             ON_SIMPLE_SIDE_INDEX_CLICK = 10066327;
    public static final int             ON_CHART_DOUBLE_CLICK       =1574017;
    /**
     * Index type chosen in the picker dialog; loaded from the preference when the dialog opens and
     * overwritten on each wheel selection.
     */
    private int                         sumViewChartTypeIndex;
    /**
     * English name of the index chosen in the wheel; null until a wheel selection arrives, so the
     * confirm button can tell whether anything was picked.
     */
    private String                      subCharShowString;
    private SelfAdaptionDialog          dialog                      = null;
    /**
     * Loaded lazily when the picker opens and reset to null on dismiss, so each opening reloads
     * the list.
     */
    private ArrayList<ChartIndexBean>   needShowChartIndexList;
    private TextView                    indexTitleTv;
    private TextView                    indexContentTv;
    /**
     * Reused for every cross-line update, so each TimeKInfoBean posted carries this same instance.
     */
    private StockFieldBean              fieldBean                   = new StockFieldBean();
    /**
     * Set when the global hide action runs; while true, crossLineShowCallBack skips its update and
     * the next crossLineHideCallBack only clears the flag instead of posting.
     */
    private boolean                     isCrossLineHiding           = false;

    /**
     * @param mFragment   页面
     * @param mActivity   上下文
     */
    public MinutesKFragmentController(MinutesKChartFragment mFragment,Activity mActivity) {
        this.mFragment          = mFragment;
        this.mActivity          = mActivity;
    }

    @Override
    public void register(int id, View view) {
        // Each id except LISTENER_ID_1 casts the view to SimpleChartView, so the caller must pass
        // a chart view for those ids; an unknown id is ignored.
        switch (id) {
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) view).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE://推拽移动
                ((SimpleChartView) view).setCandleZoomMoveCallBack(this);
                break;
            case ON_CANDLE_ZOOM_CLAC://放大，缩小
                ((SimpleChartView) view).setZoomCalculate(this);
                break;
            case ON_SIMPLE_CHART_CLICK:
                ((SimpleChartView) view).setSimpleChartChildViewClick(this);
                break;
            case ON_SIMPLE_VIEW_EXPAND://行情主图，子图上的全屏查看按钮点击
                ((SimpleChartView) view).setSimpleExpandClick(this);
                break;
            case ON_SIMPLE_SIDE_INDEX_CLICK://侧边指标按钮
                ((SimpleChartView) view).setChartSideIndexClick(this);
                break;
            case ListenerController.LISTENER_ID_1:
                view.setOnClickListener(this);
                break;

            case ON_CHART_DOUBLE_CLICK:
                ((SimpleChartView) view).setDoubleClickListener(this);
                break;
        }
    }

    @Override
    public void calacCoordinates() {
        // Refreshes the index values shown for the candle at getCandleLineNewShowNum before
        // coordinates are rebuilt and the view is redrawn. Unlike calculateData this path has no
        // null check on the fragment.
        SimpleChartUtil.candleLineShowIndexKlineDF(this.mFragment.getSumViewChartType(), this.mFragment.getSimpleChartView(), this.mFragment.getKLineBean(), this.mFragment.getCandleLineNewShowNum(), false);
        this.mFragment.calacCoordinates(this.mFragment.getKLineBean());
        this.mFragment.invalidate();
    }

    @Override
    public void calculateData() {
        // Only rebuilds coordinates and redraws; the shown index values are left as they are.
        if (this.mFragment!=null){
            this.mFragment.calacCoordinates(this.mFragment.getKLineBean());
            this.mFragment.invalidate();
        }
    }

    @Override
    public void crossLineShowCallBack(int selCandleIndex) {
        if (this.mFragment != null&&!isCrossLineHiding) {
            // selCandleIndex must be a valid position in the candle list, or get throws.
            CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) this.mFragment.getKLineBean().getCandleLineDataList().get(selCandleIndex);
            float curPri = candleLineBean.getClosePrice();
            float prec = candleLineBean.getLastClose();
            double changePer = 0.0d;
            double change = 0.0d;
            // For NDO items the change and change rate come from the bar itself; otherwise they
            // are computed against the last close. Example: close 10.5 and last close 10 give
            // change 0.5 and changePer 0.05, a fraction and not a percent. A last close of 0
            // leaves both at 0.
            if (this.mFragment.isNDO()) {
                changePer = candleLineBean.getZdf();
                change = candleLineBean.getZd();
            } else {
                if (prec != 0.0f) {
                    changePer = (curPri - prec) / prec;
                }
                if (prec != 0.0f) {
                    change = (double)(curPri - prec);
                }
            }

            // Turnover is truncated to a whole number for the volume field.
            long vol = (long) candleLineBean.getTurnover();
            float highPri = candleLineBean.getHeightPrice();
            float openPri = candleLineBean.getOpenPrice();
            float lowPri = candleLineBean.getLowPrice();
            float amount=candleLineBean.getAmount();
            float hsl=candleLineBean.getHsl();
            this.fieldBean.setCurPri(curPri);
            this.fieldBean.setPrec(prec);//昨收
            this.fieldBean.setChangePer(changePer);
            this.fieldBean.setChange(change);
            this.fieldBean.setVolume(vol);
            this.fieldBean.setOpenPri(openPri);
            this.fieldBean.setHighPri(highPri);
            this.fieldBean.setLowPri(lowPri);
            // Both fields are set to -1 on every update, whatever the market.
            this.fieldBean.setKcbAmount(-1d);
            this.fieldBean.setKcbVolume(-1d);
            // HK, Bk and the default branch all fill turnover rate and amount; NDO fills only the
            // open position instead.
            if (this.mFragment.isHK()) {
                fieldBean.setHsl(hsl);//分时换手
                this.fieldBean.setAmount(amount);
            } else if(this.mFragment.isBk()) {
                fieldBean.setHsl(hsl);//分时换手
                this.fieldBean.setAmount(amount);
            } else if (this.mFragment.isNDO()) {
                this.fieldBean.setTotalLongPosition((long) candleLineBean.getPosition());//分时持仓
            } else {
                this.fieldBean.setAmount(amount);//分时金额
                this.fieldBean.setHsl(hsl);
            }
            // Sends the bar's fields for the info header, then the candle index with the K-line
            // data so moving-average values for that candle can be shown, then updates the chart's
            // own index readout to the same candle.
            EventBus.getDefault().post(new TimeKInfoBean(this.mFragment.getTagNumber(), true, this.fieldBean, 2, true));
            EventBus.getDefault().post(new DetailMaLineDataBean(this.mFragment.getMarket(), this.mFragment.getCode(), selCandleIndex, this.mFragment.getKLineBean()));
            SimpleChartUtil.candleLineShowIndexKlineDF(this.mFragment.getSumViewChartType(), this.mFragment.getSimpleChartView(), this.mFragment.getKLineBean(), selCandleIndex, false);
        }

        // Runs on every cross-line callback, even when the update above was skipped, and registers
        // under the same key each time. When the action fires it first runs the normal hide path
        // while the flag is still false, then unregisters, sets the flag and hides the chart's
        // cross line, so the next hide callback only resets the flag.
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String key, Object value) {
                crossLineHideCallBack();
                GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
                isCrossLineHiding=true;
                if (mFragment.getSimpleChartView()!=null){
                    SimpleChartView simpleChartView =  mFragment.getSimpleChartView();
                    simpleChartView.hideCrossLine();
                }

            }
        });
    }

    @Override
    public void crossLineHideCallBack() {
        if (!isCrossLineHiding) {
            // Without a fragment or chart view, nothing is posted and the flag stays as it is.
            if ( this.mFragment==null || this.mFragment.getSimpleChartView() == null)return;
            KLineBean kLineBean = this.mFragment.getKLineBean();
            SimpleChartView simpleChartView = this.mFragment.getSimpleChartView();
            if (kLineBean != null && simpleChartView != null) {
                // Returns the index readout and the moving-average event to the newest candle, the
                // last element of the list, which a non-empty list requires.
                SimpleChartUtil.candleLineShowIndexKlineDF(this.mFragment.getSumViewChartType(), simpleChartView, kLineBean, this.mFragment.getCandleLineNewShowNum(), false);
                List<CandleLine.CandleLineBean> candleLineBeans = kLineBean.getCandleLineDataList();
                if (candleLineBeans != null && candleLineBeans.size() > 0) {
                    EventBus.getDefault().post(new DetailMaLineDataBean(this.mFragment.getMarket(), this.mFragment.getCode(), candleLineBeans.size() - 1, kLineBean));
                }
            }

            // Tells the info header to leave cross-line mode, with no field data.
            EventBus.getDefault().post(new TimeKInfoBean(this.mFragment.getTagNumber(), false, null, 2, false));
            SimpleChartUtil.setSimpleViewHideCallSuccess(this.mFragment.getSimpleChartView());
        }else{
            isCrossLineHiding=false;
        }

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void mainViewClick(View view) {

    }

    @Override
    public void sideViewClick(View view) {
        if (this.mFragment != null) {
            // Cycles to the next sub-chart type from the saved value. checkSubViewType may adjust
            // the candidate, and modulo 13 wraps it: saved 12 gives 13, which wraps to 0 if
            // returned unchanged.
            int sumViewChartType = PreferencesUtil.getInt(this.mActivity, "optional_k_type", 0);
            sumViewChartType = SimpleChartUtil.checkSubViewType(this.mActivity, sumViewChartType + 1);
            this.mFragment.setSumViewChartType(sumViewChartType % 13);
            TextView subViewTv = this.mFragment.getSimpleChartView().getSubViewTv();
            if (subViewTv != null) {
                String indexEnameByType = SimpleChartUtil.getIndexENameByType(sumViewChartType % 13);
                // The label for the volume index is the Chinese word for volume; every other index
                // shows its English name.
                subViewTv.setText("vol".equalsIgnoreCase(indexEnameByType) ? "成交量" : indexEnameByType);
            }
            // Saves the wrapped value read back from the fragment, so the preference stays below
            // 13.
            PreferencesUtil.putInt(this.mActivity, "optional_k_type", this.mFragment.getSumViewChartType());
            // Rebuilds the sub-chart for the new type, then refreshes the readout at the newest
            // shown candle; the last argument is true for every type other than 0.
            SimpleChartUtil.kLineTrans(this.mFragment.getSimpleChartView(), this.mFragment.getKLineBean(), this.mFragment.getSumViewChartType());
            SimpleChartUtil.candleLineShowIndexKlineDF(this.mFragment.getSumViewChartType(), this.mFragment.getSimpleChartView(), this.mFragment.getKLineBean(), this.mFragment.getCandleLineNewShowNum(), this.mFragment.getSumViewChartType() != 0);
        }
    }

    @Override
    public void expandView(boolean isLong) {

    }

    @Override
    public void expandHorView(View view) {
        // Opens the landscape detail screen for the same stock, forwarding the host activity's
        // StockList extra; onDoubleClick builds the same intent.
        Intent intent = new Intent(this.mActivity, StockDetailsHorizontalFragmentActivity.class);
        intent.putExtra("stockName", this.mFragment.getName());
        intent.putExtra("stockMarket", this.mFragment.getMarket());
        intent.putExtra("stockCode", this.mFragment.getCode());
        intent.putExtra("stockType", this.mFragment.getType());
        intent.putExtra("serviceType", this.mFragment.getServiceType());
        intent.putExtra("subType", this.mFragment.getSubType());
        intent.putExtra("StockList", this.mActivity.getIntent().getParcelableArrayListExtra("StockList"));
        this.mActivity.startActivity(intent);
    }

    @Override
    public void sideViewIndexClick(View view) {
        if (this.needShowChartIndexList == null) {
            this.needShowChartIndexList = SimpleChartUtil.getNeedShowChartIndexList();
        }
        this.sumViewChartTypeIndex = PreferencesUtil.getInt(this.mActivity, "optional_k_type", 0);
        this.subCharShowString = null;
        // Saved types wrap modulo 13 here as in sideViewClick before being matched against picker
        // rows.
        int pickerIndex = this.sumViewChartTypeIndex % 13;
        int indexSel = pickerIndex < this.needShowChartIndexList.size() ? pickerIndex : 0;
        // This maps the stored type to its row in the picker. If no entry has that index, the raw
        // type value is used as the row position, or the first row when it is past the list.
        for (int i = 0; i < this.needShowChartIndexList.size(); i++) {
            if (this.needShowChartIndexList.get(i).getIndex() == pickerIndex) {
                indexSel = i;
                break;
            }
        }
        // The first listener only closes the dialog; the second confirms; the lambda runs on each
        // wheel selection and records the chosen index.
        this.dialog = DialogUtils.showIndexPickerDialog(mFragment.getContext(), "指标选择",
                "", "确认", false, indexSel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                        // Because subCharShowString was reset to null when the dialog opened,
                        // confirm changes nothing unless a wheel selection set it. The steps then
                        // match sideViewClick, but the type stored is the picked index value
                        // without the modulo.
                        if (!VerifyUtils.isEmptyStr(subCharShowString)) {
                            mFragment.setSumViewChartType(sumViewChartTypeIndex);
                            PreferencesUtil.putInt(mActivity, "optional_k_type", mFragment.getSumViewChartType());
                            SimpleChartUtil.kLineTrans(mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getSumViewChartType());
                            SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getSimpleChartView(), mFragment.getKLineBean(), mFragment.getCandleLineNewShowNum(), mFragment.getSumViewChartType() != 0);
                            TextView subViewTv = mFragment.getSimpleChartView().getSubViewTv();
                            // Unlike sideViewClick, this label update has no null check on the
                            // text view.
                            subViewTv.setText("vol".equalsIgnoreCase(subCharShowString) ? "成交量" : subCharShowString);
                        }
                    }
                }, new ArrayWheelAdapter<>(SimpleChartUtil.getNeedShowChartIndexStrings()), index -> {
                    // The lambda reads the dialog field when it runs, looks up the two text views
                    // once and keeps them; any exception, such as an out-of-range index, is
                    // printed and the selection ignored.
                    try {
                        if (indexContentTv == null) {
                            indexContentTv = (TextView) dialog.findViewById(R.id.activity_dialog_side_index_content_tv);
                        }
                        if (indexTitleTv == null) {
                            indexTitleTv = (TextView) dialog.findViewById(R.id.activity_dialog_side_index_title_tv);
                        }
                        ChartIndexBean tmpBean = needShowChartIndexList.get(index);
                        subCharShowString = tmpBean.geteName();
                        sumViewChartTypeIndex = tmpBean.getIndex();
                        setIndexContentString(tmpBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        if (this.dialog != null) {
            // Clearing the text views matters because a later dialog instance has its own views,
            // which would otherwise never be looked up again.
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    needShowChartIndexList = null;
                    indexContentTv = null;
                    indexTitleTv = null;
                }
            });
            // The text views are looked up after showDialog and must be found before
            // setIndexContentString is called, since that method uses them without null checks.
            this.dialog.showDialog();
            if (this.indexContentTv == null) {
                this.indexContentTv = (TextView) this.dialog.findViewById(R.id.activity_dialog_side_index_content_tv);
            }
            if (this.indexTitleTv == null) {
                this.indexTitleTv = (TextView) this.dialog.findViewById(R.id.activity_dialog_side_index_title_tv);
            }
            setIndexContentString(this.needShowChartIndexList.get(indexSel));
        }
    }

    /**
     * Fills the title as the English name in a 32dp size, two spaces, then the Chinese name in
     * 22dp, with span offsets counted from the builder. Example: a 4-character English name spans
     * 0 to 4; with a 3-character Chinese name the builder is 9 long, so the small span covers 6 to
     * 9.
     */
    private void setIndexContentString(ChartIndexBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) ScreenUtils.dp2px(this.mActivity, 32.0f));
        AbsoluteSizeSpan small = new AbsoluteSizeSpan((int) ScreenUtils.dp2px(this.mActivity, 22.0f));
        builder.append(bean.geteName());
        builder.setSpan(span, 0, bean.geteName().length(), 17);
        builder.append("  ");
        builder.append(bean.getcName());
        builder.setSpan(small, builder.length() - bean.getcName().length(), builder.length(), 17);
        this.indexTitleTv.setText(builder);
        // The same builder is emptied and reused for the body: introduction, the "reference usage"
        // heading, then the usage rule.
        builder.delete(0, builder.length());
        builder.append(bean.getIntroduction());
        builder.append("参考用法:\n");
        builder.append(bean.getRule());
        this.indexContentTv.setText(builder);
    }

    @Override
    public void pageLoadChart() {
    }

    /**
     * 双击横屏
     */
    @Override
    public void onDoubleClick(View v) {
        Intent intent = new Intent(this.mActivity, StockDetailsHorizontalFragmentActivity.class);
        intent.putExtra("stockName", this.mFragment.getName());
        intent.putExtra("stockMarket", this.mFragment.getMarket());
        intent.putExtra("stockCode", this.mFragment.getCode());
        intent.putExtra("stockType", this.mFragment.getType());
        intent.putExtra("serviceType", this.mFragment.getServiceType());
        intent.putExtra("subType", this.mFragment.getSubType());
        intent.putExtra("StockList", this.mActivity.getIntent().getParcelableArrayListExtra("StockList"));
        this.mActivity.startActivity(intent);

    }

}
