/*
 * Shows a stock's capital flow as a pie of one day's four inflow and outflow parts, plus a bar
 * chart of net flow per date, acting as the view side of FundingMapContract. onCreateView finds
 * the views and queues initObject, initViews and initData, which create and subscribe a
 * FundingMapPresenter and ask it for the quotation date and the flow list. The presenter hands the
 * list back through showListData to showData. showData draws the bars, and shows the pie only when
 * the list's last date matches the presenter's quotation date. The presenter reads market, code
 * and type through the getters at the end, is released with the view, and is unsubscribed on
 * destroy.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FundsBean;
import com.jalvirex.android.quotation.views.info.PieChartView;
import com.jalvirex.android.quotation.views.info.RectChartView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

public class FundingMapFragment extends BaseStockInfoFragment implements FundingMapContract.FundingMapView {
    /**
     * Created once in initObject and kept when the view is recreated; every presenter call here is
     * guarded by a null check on it.
     */
    private FundingMapPresenter mapPresenter;
    private PieChartView pieChartView;
    private RectChartView rectChartView;
    private View moneyInPointView;
    private View moneyOutPointView;
    /**
     * Placeholder shown instead of the pie when the day's data does not match the quotation date
     * or loading fails.
     */
    private View noPieChartDataView;

    /**
     * 获取资金报表实例
     * @param stockBean 股票对象
     * @return 资金报表fragment
     */
    public static FundingMapFragment newInstance(BasicStockBean stockBean) {
        FundingMapFragment mInstance = new FundingMapFragment();
        // Stored on the field inherited from the base class; it is not put into the fragment's
        // arguments bundle.
        mInstance.basicStockBean = stockBean;
        return mInstance;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is kept across calls, so a recreated view reuses the first inflated layout, while
        // findViews still runs every time to rebind the fields.
        if (root == null) {
            root = super.onCreateView(inflater, container,savedInstanceState);
        }
        findViews();
        // 延迟初始化对象、视图和数据
        JalvirexInitializer.getInstance().getHandler().postDelayed(() -> {
            // Runs from the handler after a 1 ms delay rather than inline, so onCreateView returns
            // root first; initViews needs the fields bound by findViews, and isCreated is set only
            // after all three steps.
            initObject();
            initViews();
            initData();
            isCreated = true;
        }, 1);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_info_zijin;
    }

    @Override protected void findViews() {
        if (root != null) {
            pieChartView = root.findViewById(R.id.fragment_info_zijin_chart);
            rectChartView = root.findViewById(R.id.fragment_info_zijin_rectchart);
            moneyInPointView = root.findViewById(R.id.info_zijin_zjlr_img);
            moneyOutPointView = root.findViewById(R.id.info_zijin_zjlc_img);
            noPieChartDataView = root.findViewById(R.id.fragment_info_no_zijin_tv);
        }
    }

    @Override protected void setListeners() {

    }

    @Override protected void initViews() {
        // sPriceChange swaps the dot colours: when set, inflow is green and outflow red, otherwise
        // inflow is red and outflow green.
        if (QuotationConfigUtils.sPriceChange) {
            moneyInPointView.setBackgroundResource(R.drawable.theme_circle_grad_green);
            moneyOutPointView.setBackgroundResource(R.drawable.theme_circle_grad_red);
        } else {
            moneyInPointView.setBackgroundResource(R.drawable.theme_circle_grad_red);
            moneyOutPointView.setBackgroundResource(R.drawable.theme_circle_grad_green);
        }
    }

    @Override public void initObject() {
        // super.initObject unpacks the bundle via initBundle. The presenter is created and
        // subscribed only once, but init runs on every call, which recreates whatever release
        // cleared.
        super.initObject();
        if (mapPresenter == null) {
            mapPresenter = new FundingMapPresenter();
            mapPresenter.subscriber(this);
        }
        mapPresenter.init();
    }

    @Override
    public void showData(Object mObject) {
        super.showData(mObject);
        // Without a presenter there is no quotation date to compare against, so nothing is drawn.
        if(mapPresenter == null) {
            return;
        }
        // If the object is not a suitable list, the exception propagates to the presenter's
        // success callback, which catches it and calls showNoData. An empty list draws nothing and
        // leaves the views as they are.
        ArrayList<FundsBean> datas = (ArrayList<FundsBean>) mObject;
        if(datas.size() > 0) {
            // The pie uses only the last entry. There are three cases: its date equals the stored
            // quotation date, so the pie is drawn; no date is stored yet, so it is fetched and
            // compared in the callback; or the dates differ, so the placeholder is shown.
            final FundsBean lastDataBean = datas.get(datas.size() - 1);
            final String lastData = lastDataBean.getDate();
            if(lastData.equalsIgnoreCase(mapPresenter.getQHDate())) {
                calculationShowPieData(lastDataBean);
            } else if(TextUtils.isEmpty(mapPresenter.getQHDate())) {
                // The callback compares against the date the presenter stored on success, not
                // against the callback's argument; a failure or a mismatch shows the placeholder.
                mapPresenter.getFundingMapServerData(new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        if(lastData.equalsIgnoreCase(mapPresenter.getQHDate())) {
                            calculationShowPieData(lastDataBean);
                        } else {
                            showNoPieChartView();
                        }
                    }
                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        showNoPieChartView();
                    }
                });
            } else {
                showNoPieChartView();
            }
            List<RectChartView.RectChartData> rectChartDatas = new ArrayList<>();
            // max is the largest absolute net flow over all entries, including ones later skipped
            // for a bad date. Example: flows 50, -200 and 100 give max 200, percentages 0.25, 1
            // and 0.5, and directions 1, -1 and 1.
            float max = 0f;
            for (FundsBean rectObj: datas) {
                if (Math.abs(rectObj.getNetCapitalFlows()) > max) {
                    max = Math.abs(rectObj.getNetCapitalFlows());
                }
            }
            for(FundsBean rectObj: datas) {
                RectChartView.RectChartData data = new RectChartView.RectChartData();
                String date = rectObj.getDate();
                // Only eight-character dates are kept; characters 5-6 and 7-8 become the label, so
                // 12345678 is shown as 56-78.
                if (date == null || "".equals(date) || date.length() != 8) {
                    continue;
                }
                data.setDate(date.substring(4,6) + "-" + date.substring(6,8));
                // The bar number is the absolute flow passed through NumberUtils.format and parsed
                // back to a float; the sign is carried only by direction, which is 0 for a zero
                // flow. A max of 0 means every flow is zero, so percentage is set to 0 instead of
                // dividing by zero.
                data.setNum(Float.parseFloat(NumberUtils.format(Math.abs(rectObj.getNetCapitalFlows()), 1, true)));
                data.setDirection(rectObj.getNetCapitalFlows() == 0 ? 0 : (rectObj.getNetCapitalFlows() > 0 ? 1 : -1));
                data.setPercentage(max == 0 ? 0f : Math.abs(rectObj.getNetCapitalFlows()) / max);
                rectChartDatas.add(data);
            }
            if(rectChartView != null) {
                rectChartView.setRectChartDatas(rectChartDatas);
                // Both animation arguments are 1400 with a decelerating interpolator; the pie uses
                // the same values.
                rectChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());
            }
        }
    }

    @Override protected void initData() {
        // The date request goes out first and without a callback, only to store mQHDate. If the
        // date is still empty when the list arrives, showData requests it again with a callback.
        if(mapPresenter != null) {
            mapPresenter.getFundingMapServerData(null);
            // 获取展示数据
            mapPresenter.getFundingMapData();
        }
    }

    @Override
    public void calculationShowPieData(FundsBean bean) {
        // The pie is made visible before the null checks, so it is shown even when the chart or
        // the activity is missing and no items are set.
        showPieChartView();
        if (pieChartView != null && mActivity != null) {
            pieChartView.midString = mActivity.getResources().getString(R.string.tk_hq_info_funds_today_fund);
            List<PieChartView.PieItemBean> data = new ArrayList<>();
            // Each non-zero part becomes a slice worth its share of the sum, scaled to 1000; zero
            // parts are left out. Example: 30, 10, 40 and 20 sum to 100 and give slices of 300,
            // 100, 400 and 200.
            float countFund = bean.getLargeInflow() + bean.getSmallFlow() + bean.getLargeOutFlow() + bean.getSmallOutflow();
            if (bean.getLargeInflow() != 0) {
                data.add(new PieChartView.PieItemBean(mActivity.getResources().getString(R.string.tk_hq_info_funds_main_inflow),
                        bean.getLargeInflow() / countFund * 1000, mActivity.getResources().getColor(R.color.tk_hq_color_funds_main_inflow)));
            }
            if (bean.getSmallFlow() != 0) {
                data.add(new PieChartView.PieItemBean(mActivity.getResources().getString(R.string.tk_hq_info_funds_retail_inflows),
                        bean.getSmallFlow() / countFund * 1000, mActivity.getResources().getColor(R.color.tk_hq_color_funds_retail_inflows)));
            }
            if (bean.getLargeOutFlow() != 0) {
                data.add(new PieChartView.PieItemBean(mActivity.getResources().getString(R.string.tk_hq_info_funds_main_outflow),
                        bean.getLargeOutFlow() / countFund * 1000, mActivity.getResources().getColor(R.color.tk_hq_color_funds_main_outflow)));
            }
            if (bean.getSmallOutflow() != 0) {
                data.add(new PieChartView.PieItemBean(mActivity.getResources().getString(R.string.tk_hq_info_funds_outflow_individual),
                        bean.getSmallOutflow() / countFund * 1000, mActivity.getResources().getColor(R.color.tk_hq_color_funds_outflow_individual)));
            }
            pieChartView.setPieItems(data);
            pieChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());
        }
    }

    @Override public void showListData(Object object) {
        // Called by the presenter when the list arrives; it is just another entry point into
        // showData.
        showData(object);
    }

    @Override public void showNoPieChartView() {
        if(noPieChartDataView != null) {
            noPieChartDataView.setVisibility(View.VISIBLE);
        }
        if(pieChartView != null) {
            pieChartView.setVisibility(View.GONE);
        }
    }

    @Override public void showPieChartView() {
        if(noPieChartDataView != null) {
            noPieChartDataView.setVisibility(View.GONE);
        }
        if(pieChartView != null) {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void showNoData() {
        // Used when the list request fails. It hides both charts and shows the placeholder, unlike
        // showNoPieChartView, which leaves the bar chart alone; no code here makes the bar chart
        // visible again.
        if(noPieChartDataView != null) {
            noPieChartDataView.setVisibility(View.VISIBLE);
        }
        if(pieChartView != null) {
            pieChartView.setVisibility(View.GONE);
        }
        if(rectChartView != null) {
            rectChartView.setVisibility(View.GONE);
        }
    }

    @Override
    public void fragmentViewRelease(int releaseType){
        super.fragmentViewRelease(releaseType);
        // release clears the presenter's state service and parameters but keeps the presenter and
        // its subscription, so a later initObject can run init on it again.
        if (mapPresenter != null){
            mapPresenter.release();
        }
    }

    /**
     * 销毁fragment，取消presenter订阅
     */
    @Override public void onDestroy() {
        // Unsubscribing detaches this view from the presenter before the fragment is torn down.
        if(mapPresenter != null) {
            mapPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * 销毁视图
     */
    @Override public void fragmentViewOnDestroy() {
        super.fragmentViewOnDestroy();
    }

    /**
     * 接口方法，获取股票市场代码
     */
    @Override public String getStockMarket() {
        // This getter and the two below return inherited fields, which the presenter reads when
        // building its requests.
        return mMarket;
    }

    /**
     * 接口方法，获取股票代码
     */
    @Override public String getStockCode() {
        return mCode;
    }

    /**
     * 获取股票类型
     */
    @Override public String getStockType() {
        return mType;
    }
}
