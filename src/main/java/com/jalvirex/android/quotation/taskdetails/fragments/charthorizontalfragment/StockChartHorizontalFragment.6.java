package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.skin.content.res.SkinCompatResources;

public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {
    private int minthBtnMode = 1;//分钟K线按钮选中方式，0 选中对应的分钟K线按钮，1 选中分钟弹窗按钮
    private TextView mNoRehabilitationTv;//不复权
    private TextView mBeforeRehabilitationTv;//前复权
    private TextView mAfterRehabilitationTv;//后复权
    private TextView mTrendInvestmentTv;//趋势投资
    private View mLineViewOne;//第一条竖行分割线
    private SimpleChartModule mServiceChart = null;//与分析图相关的逻辑类
    private PanKouModule wdDetailService;//多空盘口
    private boolean isSelectVisible = true;// 时间周期控件是否显示,默认显示
    private RelativeLayout mSelectLL;//时间周期LL父布局
    private RadioButton horizontalMinPop;//单个分钟指标图的popWindow
    private RadioButton horizontalMinK1RB;//1分钟线
    private RadioButton horizontalMinK5RB;//5分钟线
    private RadioButton horizontalMinK15RB;
    private RadioButton horizontalMinK30RB;
    private RadioButton horizontalMinK60RB;
    private RadioButton horizontalMinK120RB;
    private RadioButton horizontalDayKRB;//日K线
    private RadioButton horizontalWeekKRB;//周K线
    private RadioButton horizontalMonthKRB;//月K线
    SimpleChartView mSimpleChartView = null;
    private boolean isQQQH = false;//是否来自期权期货
    private boolean isNDOC = false;//是否来自闭市
    private boolean isBk = false;//是否来自板块
    private boolean isIndex = false;//是否来自大盘
    private boolean isKCB = false;//是否是科创板
    private int typeInt = -1;//股票类型
    /**
     * A value of -1 means not received; calacCoordinatesPoint applies these only when both differ
     * from -1.
     */
    protected float panKouMaxPrice = -1;//后台分时数据最大值
    protected float panKouMiniPrice = -1;//后台分时数据最小值
    private boolean showTIL = false; //控制分时的趋势线 ,true 显示，false 隐藏

//设置时间周期
    public void showOrCloseSelectLL(){
        switch (getServiceType()) {
            case 2:// 日K
                horizontalDayKRB.setChecked(true);
                break;
            case 3:// 周K
                horizontalWeekKRB.setChecked(true);
                break;

            case 4:// 月K
                horizontalMonthKRB.setChecked(true);
                break;

            case 13:// 1分钟
                // Mode 0 checks the button for this exact minute period and mode 1 checks the
                // popup button. Any other mode leaves the minute buttons unchanged.
                if(minthBtnMode == 0){
                    horizontalMinK1RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 9:// 5分钟
                if(minthBtnMode == 0){
                    horizontalMinK5RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 10:// 15分钟

                if(minthBtnMode == 0){
                    horizontalMinK15RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 11:// 30分钟

                if(minthBtnMode == 0){
                    horizontalMinK30RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 12:// 60分钟
                if(minthBtnMode == 0){
                    horizontalMinK60RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 18:// 120分钟
                if(minthBtnMode == 0){
                    horizontalMinK120RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
        }

        // Pressing again while the panel is visible hides it. The switch above has already checked
        // the radio button for the current type, so the panel opens with the right selection.
        if(mSelectLL.getVisibility() == View.VISIBLE){
            mSelectLL.setVisibility(View.GONE);
            isSelectVisible = false;

        } else {

            // Types 0, 1 and 5 have no case in the switch, so the panel always stays hidden for
            // them even when toggled on.
            if(getServiceType() == 0 || getServiceType() == 1 || getServiceType() == 5){
                isSelectVisible = false;
                mSelectLL.setVisibility(View.GONE);
            } else {
                isSelectVisible = true;
                mSelectLL.setVisibility(View.VISIBLE);
                // This list must match the minute cases in the switch. Minute periods have no
                // price-adjustment choices, so those labels and the first divider are hidden.
                if(getServiceType() == 18 || getServiceType() == 13 || getServiceType() == 12
                        || getServiceType() == 9 || getServiceType() == 11|| getServiceType() == 10){// 显示分钟
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                } else {
                    mNoRehabilitationTv.setVisibility(View.VISIBLE);
                    mBeforeRehabilitationTv.setVisibility(View.VISIBLE);
                    mAfterRehabilitationTv.setVisibility(View.VISIBLE);
                    mLineViewOne.setVisibility(View.VISIBLE);
                }

                // This runs after the minute branch so it overrides it: index, sector,
                // options/futures and closed-market views never show the adjustment labels.
                if(isIndex || isBk || isQQQH || isNDOC){
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                }
            }
        }
        // Base values are reset before invalidating, so the redraw uses the layout that changed
        // with the panel.
        if (mSimpleChartView != null) {
            mSimpleChartView.resetBaseValues();
            mSimpleChartView.invalidateAllView();
        }
    }

    //计算坐标点
    public void calacCoordinatesPoint(StockDetailChartBean bean) {
        if (bean != null) {
            // This cast assumes the bean is a TimeSharingBean; passing a KLineBean throws
            // ClassCastException.
            TimeSharingBean timeSharingBean = (TimeSharingBean) bean;
            mSimpleChartView.calacCoordinatesValues(timeSharingBean);

            // Type 0 uses 5 digits and other types use 6. The STAR Market check below forces 6
            // whatever the type.
            int axisPricePrecision = 5;// 分时股价坐标组数据保留位数
            if (getServiceType() == 0) {

                // The -1 values mean the order-book range is not yet set, so both bounds must be
                // set before either is used; this only widens the Y range and never narrows it.
                // For example, a bean range of 10.2–10.8 with order-book prices 10.0–10.9 becomes
                // 10.0–10.9.
                if(panKouMaxPrice != -1 && panKouMiniPrice != -1){
                    if(panKouMiniPrice < timeSharingBean.getYMinPrice() || panKouMaxPrice > timeSharingBean.getYMaxPrice()){
                        if(panKouMiniPrice < timeSharingBean.getYMinPrice()){
                            timeSharingBean.setYMinPrice(panKouMiniPrice);
                        }

                        if(panKouMaxPrice > timeSharingBean.getYMaxPrice()){
                            timeSharingBean.setYMaxPrice(panKouMaxPrice);
                        }
                    }
                }

                axisPricePrecision = 5;
            } else {
                axisPricePrecision = 6;
            }

            if(isKCB){
                axisPricePrecision = 6;
            }

            // This must run after the range is widened, because it reads the bean's current Y max
            // and min.
            KLinesUtils.calculationTimeChartValues(timeSharingBean, isKCB,
                    typeInt, getServiceType(), 5, axisPricePrecision,
                    timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(),
                    timeSharingBean.getYMaxTurnover());
            mSimpleChartView.setCoordinatesValues(timeSharingBean);
        }
    }


    public void calacCoordinatesCandle(StockDetailChartBean bean, SimpleChartModule module) {
        if (bean != null) {
            KLineBean mKLineBean = (KLineBean) bean;
            mSimpleChartView.calacCoordinatesValues(mKLineBean);
            // Coordinates are computed only for the candles currently shown, starting at the
            // view's draw index.
            KLinesUtils
                    .calacCandleChartCoordinatesValues(getServiceType(),
                            typeInt,
                            mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
                            mKLineBean, mKLineBean.getYMaxPrice(), mKLineBean.getYMinPrice(),
                            mKLineBean.getYMaxTurnover(), 5);
            mSimpleChartView.setCoordinatesValues(mKLineBean);
        }
    }


    //下拉刷新的实现方法
    @Override
    public void onRefresh() {
        // Reload the chart for the current period first, then the comparison data.
        getChartData(getServiceType(), false, mServiceChart);
        getContrastChartData();
    }


    @Override
    public void fragmentOnResume() {

        // The casts assume the module fields hold the base implementation classes.
        if (mServiceChart != null) {
            ((BaseStockChartModuleImpl) mServiceChart).onResume();
        }

        if (wdDetailService != null) {
            ((BasePanKouModuleImpl) wdDetailService).onResume();
        }

        // Moving averages are set up again only after the modules have resumed.
        initMA();
    }

    @Override
    public void fragmentOnPause() {

        // Stop the same modules that fragmentOnResume resumes, so pushes pause while the fragment
        // is hidden.
        if (mServiceChart != null) {
            ((BaseStockChartModuleImpl) mServiceChart).onStop();
        }

        if (wdDetailService != null) {
            ((BasePanKouModuleImpl) wdDetailService).onStop();
        }
    }



    //复权按钮被点击后切换文字颜色
    public void changeRehabilitationTvColor(View view) {

        // The clicked label takes the theme color and the others take the secondary color. Trend
        // investment is always reset to secondary, and an unmatched id changes nothing.
        int irahabilitationColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
        if (view.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {//不复权被点击
            mNoRehabilitationTv.setTextColor(irahabilitationColor);
            mBeforeRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mAfterRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));

        } else if (view.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {
            mNoRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBeforeRehabilitationTv.setTextColor(irahabilitationColor);
            mAfterRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));


        } else if (view.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {
            mNoRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBeforeRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mAfterRehabilitationTv.setTextColor(irahabilitationColor);
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
        }
    }

     public void changeTrendInvestmentState(View view) {
         int irahabilitationColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
         // The color only reflects showTIL; this method never flips showTIL.
         if (view.getId() == R.id.fragment_chart_horizontal_after_trend_investment) {
             if (showTIL) {
                 mTrendInvestmentTv.setTextColor(irahabilitationColor);

             } else {
                 mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
             }
         }
     }

}
