/*
 * Shows money-flow information for one stock in three panels: a chart and four percentage labels
 * from the latest day, a broken line of daily net big-order flow with a summed total, and bars of
 * net orders grouped by size. onCreateView looks up the views and creates and subscribes a
 * MoneyMapPresenter. It then lays out the bar and line geometry from the portrait screen width,
 * shows placeholders and asks the presenter to load. The presenter answers through
 * showMoneyFlowData, showLargeData and showNoLargeData, and reads the stock's market, code and
 * type back through the getters. Hiding, showing, view release and destroy are forwarded to the
 * presenter to pause, resume, stop or unsubscribe it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.HQWebFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean.LargeOrderBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean.MoneyBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views.HoldBrokenLineView;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views.MoneyFlowChartView;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views.RectDirectionView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.ArrayList;

public class MoneyMapFragment extends BaseStockInfoFragment implements MoneyMapContract.MoneyMapView{

    private MoneyMapPresenter mapPresenter;

    private MoneyFlowChartView mMapView;
    private TextView mBigInTv;
    private TextView mBigOutTv;
    private TextView mSmallInTv;
    private TextView mSmallOutTv;
    private RectDirectionView mLargeRectView;
    private HoldBrokenLineView mHoldLineView;
    private TextView mFiveMoneyIn;
    private View mMoneyFlowDes;

    /**
     * Skin colours resolved in initViews; they stay 0 until then, and showMoneyFlowData picks
     * between them by the sign of the summed flow.
     */
    private int mUpColor;
    private int mDownColor;
    private int mDefaultColor;

    /**
     * Zero-valued bars built in initViews and reused by cleanLargeViewData; it has three or four
     * entries to match the market layout.
     */
    private ArrayList<RectDirectionView.RectChartData> mRectNoDataList;

    /**
     * The stock bean is assigned straight to the base-class field; no arguments bundle is set
     * here.
     */
    public static MoneyMapFragment newInstance(BasicStockBean stockBean){
        MoneyMapFragment fragment = new MoneyMapFragment();
        fragment.basicStockBean = stockBean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // An already inflated root is reused, but the lookup and setup steps below still run on
        // every call.
        if(root == null) {
            root = super.onCreateView(inflater,container,savedInstanceState);
        }

        // Order matters: views must be found before initViews and setListeners null-check them,
        // and initObject must create the presenter before initData asks it to load.
        findViews();
        initObject();
        initViews();
        setListeners();
        initData();

        // isCreated is what lets onRefresh reload; before this point a refresh request is ignored.
        isVisible = true;
        isCreated = true;

        return root;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_info_money_map;
    }

    @Override
    protected void findViews() {
        if(root != null) {
            mMapView = root.findViewById(R.id.fragment_info_money_map_chart);
            mBigInTv = root.findViewById(R.id.fragment_info_money_map_big_in_tv);
            mSmallInTv = root.findViewById(R.id.fragment_info_money_map_small_in_tv);
            mBigOutTv = root.findViewById(R.id.fragment_info_money_map_big_out_tv);
            mSmallOutTv = root.findViewById(R.id.fragment_info_money_map_small_out_tv);
            mLargeRectView = root.findViewById(R.id.fragment_info_money_map_rect);
            mHoldLineView = root.findViewById(R.id.fragment_info_money_map_hold_line);
            mFiveMoneyIn = root.findViewById(R.id.fragment_info_money_map_hold_in_tv);

            mMoneyFlowDes = root.findViewById(R.id.fragment_info_money_flow_ll);
        }
    }

    @Override
    protected void setListeners() {
        if(mMoneyFlowDes != null) {
            mMoneyFlowDes.setOnClickListener(v -> {
                if(mActivity != null) {
                    // The page theme follows the current skin key, "night" giving the dark
                    // variant.
                    String theme = "night".equals(SkinPreferencesUtils.getSkinKayName(mActivity)) ? "black_theme" : "red_theme";

                    String url = isHK ? QuotationConfigUtils.getConfigValue("MONEY_CHART_MAP_HK_DESCRIPTION")
                            : QuotationConfigUtils.getConfigValue("MONEY_CHART_MAP_SH_SZ_DESCRIPTION");
                    // The theme parameter is concatenated directly, so the configured URL has to
                    // end where a query parameter can follow.
                    url = url + "themeType=" + theme;

                    Intent hqIntent = new Intent(mActivity,HQWebFragmentActivity.class);
                    hqIntent.putExtra("url",url);
                    hqIntent.putExtra("title","资金流向功能说明");
                    hqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(hqIntent);
                }
            });
        }
    }

    @Override
    public void initObject() {
        super.initObject();
        // The presenter is created and subscribed only once; init runs on every view creation, but
        // it only builds what is still null.
        if(mapPresenter == null) {
            mapPresenter = new MoneyMapPresenter();
            mapPresenter.subscriber(this);
        }
        mapPresenter.init();
    }

    @Override
    protected void initData() {
        if(mapPresenter != null) {
            mapPresenter.getMoneyMapData();
        }
    }

    @Override
    public void onRefresh() {
        if(isCreated) {
            initData();
        }
    }

    @Override
    protected void initViews() {

        if(mActivity != null) {

            mUpColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_money_map_theme_main_red);
            mDownColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_money_map_theme_main_green);
            mDefaultColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_common_1_color);

            // Usable width is the screen width less 15dp on each side; each bar is 30dp wide.
            float screenWidth = ScreenUtils.getPortraitScreenWidth(mActivity);
            float padding = ScreenUtils.dp2px(mActivity, 15) * 2.0f;
            float contentWidth = screenWidth - padding;
            float width = ScreenUtils.dp2px(mActivity, 30);

            if(mLargeRectView != null) {
                // Three bars with 12% start padding, e.g. contentWidth 1000 and bar 90 gives
                // padding 120 and spacing (1000-270-240)/2 = 245. Otherwise four bars with 8%
                // padding give 80 and (1000-360-160)/3 = 160.
                if(isGGT || isHK) {
                    float statPadding  = contentWidth * 0.12f;
                    float spacing = (contentWidth - width * 3 - statPadding * 2) / 2f;

                    mLargeRectView.initRectLocationData(3,statPadding,spacing,width);
                    makeLargeDefaultData(true);

                } else {

                    float statPadding  = contentWidth * 0.08f;
                    float spacing = (contentWidth - width * 4 - statPadding * 2) / 3f;

                    mLargeRectView.initRectLocationData(4,statPadding,spacing,width);
                    makeLargeDefaultData(false);
                }
            }

            if(mHoldLineView != null) {
                float widthTemp = width / 2.0f;
                // The first point sits at 8% padding plus half a bar, the centre of the first bar
                // in the four-bar layout; with 1000 and 90 that is 125. The step is (1000-250)/4 =
                // 187.5, so four steps end at contentWidth - startX.
                float startX = contentWidth * 0.08f + widthTemp;
                mHoldLineView.initPointLocationData(startX,(contentWidth - 2 * startX)/4.0f);
            }

            // Placeholders are shown until the presenter delivers data.
            cleanAllViewData();
        }
    }

    /**
     * The parameter shadows the field of the same name; true builds three bars, false adds the
     * extra-large bucket first. All values are 0, so makeData gives each bar percentage 0 and
     * direction 0.
     */
    private void makeLargeDefaultData(boolean isGGT) {

        mRectNoDataList = new ArrayList<>();
        if(isGGT) {
            makeData("净大单",0,0, mRectNoDataList,0);
            makeData("净中单",0,0, mRectNoDataList,0);
            makeData("净小单",0,0, mRectNoDataList,0);

        } else {
            makeData("净超大单",0,0, mRectNoDataList,0);
            makeData("净大单",0,0, mRectNoDataList,0);
            makeData("净中单",0,0, mRectNoDataList,0);
            makeData("净小单",0,0, mRectNoDataList,0);
        }
    }

    @Override
    public void showMoneyFlowData(Object obj) {

        if(obj == null) {
            return;
        }

        // Unchecked cast: the success object is expected to be a list of MoneyBean, and the
        // presenter catches the exception if it is not.
        ArrayList<MoneyBean> mMoneyDataList = (ArrayList<MoneyBean>) obj;

        int size = mMoneyDataList.size();

        if(size > 0) {

            // The last entry is taken as the latest day for the percentage panel.
            MoneyBean moneyBean = mMoneyDataList.get(size - 1);
            showFlowData(moneyBean);

            ArrayList<HoldBrokenLineView.HoldPointData> pointDataList = new ArrayList<>();

            // The scale is the largest absolute net (bigIn - bigOut) over all entries, including
            // ones later skipped for a bad date.
            double maxData = 0;
            for(int i=0;i<size;i++) {

                MoneyBean moneyTempBean = mMoneyDataList.get(i);
                double big_in = moneyTempBean.getBigIn();
                double big_out = moneyTempBean.getBigOut();

                double value = big_in - big_out;
                if(Math.abs(value) > maxData) {
                    maxData = Math.abs(value);
                }
            }

            // The scale is rounded to two decimals like each point's value, e.g. max 2.468 becomes
            // 2.47, and a point of 1.234 becomes 1.23, giving 1.23/2.47.
            maxData = NumberUtils.parseFloat(NumberUtils.format(maxData,2,true));

            double totalData = 0;
            for(int i=0;i<size;i++) {

                HoldBrokenLineView.HoldPointData holdPointData = new HoldBrokenLineView.HoldPointData();

                MoneyBean moneyTempBean = mMoneyDataList.get(i);

                String date = moneyTempBean.getDate();
                // Only an eight-character yyyyMMdd date is kept and shown as "MM-dd"; other
                // entries add no point and nothing to the total.
                if(date != null && !"".equals(date) && date.length() == 8) {
                    holdPointData.setDate(date.substring(4,6) + "-" + date.substring(6,8));
                } else {
                    continue;
                }

                double value = moneyTempBean.getBigIn() - moneyTempBean.getBigOut();
                // The total sums unrounded values of the kept entries only.
                totalData = totalData + value;

                double result = NumberUtils.parseFloat(NumberUtils.format(value,2,true));
                holdPointData.setValue(NumberUtils.formatMoneyFlowStr(value));
                // A zero scale means every value is zero, so percentage 0 avoids dividing by zero.
                double percent = maxData == 0 ? 0 : Math.abs(result) / maxData;
                holdPointData.setPercentage((float)percent);
                // Direction comes from the rounded value, so a net that rounds to 0.00 is drawn as
                // flat.
                int directionNet = result == 0 ? 0 : result > 0 ? 1 :-1;
                holdPointData.setDirection(directionNet);

                pointDataList.add(holdPointData);
            }

            if(mHoldLineView != null) {
                mHoldLineView.setPointDataList(pointDataList);
            }

            if(mFiveMoneyIn != null) {
                // A positive total gets the up colour, a negative one the down colour, and exactly
                // zero the default colour.
                mFiveMoneyIn.setTextColor(totalData > 0 ? mUpColor : totalData < 0 ? mDownColor : mDefaultColor);

                mFiveMoneyIn.setText(totalData == 0 ? "0.00元" : NumberUtils.formatMoneyFlowStr(totalData*10000) + "元");
            }
        }
    }

    private void showFlowData(MoneyBean moneyBean) {

        if(moneyBean != null) {

            // Each percentage is formatted to two decimals once; the labels show the string, and
            // the chart gets the same rounded figure parsed back.
            String bigInPer = NumberUtils.format(moneyBean.getBigInPercent(),2,true);
            String smallInPer = NumberUtils.format(moneyBean.getSmallInPercent(),2,true);
            String bigOutPer = NumberUtils.format(moneyBean.getBigOutPercent(),2,true);
            String smallOutPer = NumberUtils.format(moneyBean.getSmallOutPercent(),2,true);

            if(mBigInTv != null) {
                // An exact zero is written as a fixed "0.00%" rather than through the formatter.
                mBigInTv.setText(moneyBean.getBigInPercent() == 0 ? "0.00%" : bigInPer + "%");
            }

            if(mSmallInTv != null) {
                mSmallInTv.setText(moneyBean.getSmallInPercent() == 0 ? "0.00%" : smallInPer + "%");
            }

            if(mBigOutTv != null) {
                mBigOutTv.setText(moneyBean.getBigOutPercent() == 0 ? "0.00%" : bigOutPer + "%");
            }

            if(mSmallOutTv != null) {
                mSmallOutTv.setText(moneyBean.getSmallOutPercent() == 0 ? "0.00%" : smallOutPer + "%");
            }


            if(mMapView != null) {
                mMapView.setChartMapData(NumberUtils.parseFloat(bigInPer),NumberUtils.parseFloat(smallInPer)
                        ,NumberUtils.parseFloat(bigOutPer),NumberUtils.parseFloat(smallOutPer));
            }

        }
    }

    /**
     * Anything other than a LargeOrderBean, null included, is ignored and leaves the bars
     * unchanged.
     */
    @Override
    public void showLargeData(Object obj) {
        if(obj instanceof LargeOrderBean) {
            LargeOrderBean dataBean = (LargeOrderBean)obj;

            ArrayList<RectDirectionView.RectChartData> mRectDataList = new ArrayList<>();

            // Three buckets for these markets, four otherwise with the extra-large bucket first;
            // the labels and order match makeLargeDefaultData.
            if(isGGT || isHK) {

                int maxAbsData = Math.abs(dataBean.getMaxDeal());
                int middleAbsData = Math.abs(dataBean.getMiddleDeal());
                int smallAbsData = Math.abs(dataBean.getSmallDeal());
                // Each bar is scaled against the largest absolute bucket, e.g. max -300, middle
                // 150, small 50 gives 1.0, 0.5 and about 0.167, with directions -1, 1 and 1.
                int absMaxData = calMaxData(calMaxData(maxAbsData,middleAbsData),smallAbsData);

                makeData("净大单",dataBean.getMaxDeal(),absMaxData,mRectDataList,maxAbsData);
                makeData("净中单",dataBean.getMiddleDeal(),absMaxData,mRectDataList,middleAbsData);
                makeData("净小单",dataBean.getSmallDeal(),absMaxData,mRectDataList,smallAbsData);

            } else {
                int superAbsData = Math.abs(dataBean.getSuperDeal());
                int maxAbsData = Math.abs(dataBean.getMaxDeal());
                int middleAbsData = Math.abs(dataBean.getMiddleDeal());
                int smallAbsData = Math.abs(dataBean.getSmallDeal());

                int absMaxData = calMaxData(calMaxData(calMaxData(superAbsData,maxAbsData),middleAbsData),smallAbsData);

                makeData("净超大单",dataBean.getSuperDeal(),absMaxData,mRectDataList,superAbsData);
                makeData("净大单",dataBean.getMaxDeal(),absMaxData,mRectDataList,maxAbsData);
                makeData("净中单",dataBean.getMiddleDeal(),absMaxData,mRectDataList,middleAbsData);
                makeData("净小单",dataBean.getSmallDeal(),absMaxData,mRectDataList,smallAbsData);
            }

            if(mLargeRectView != null) {
                mLargeRectView.setRectChartDatas(mRectDataList);
            }
        }
    }

    /**
     * Appends one bar with a label, formatted value, sign-based direction (-1, 0 or 1) and height
     * ratio absData/max, which is float division. It uses 0 when every bucket is zero.
     */
    private void makeData(String content,int data,int max,ArrayList<RectDirectionView.RectChartData> mRectDataList,int absData) {
        RectDirectionView.RectChartData data1 = new RectDirectionView.RectChartData();
        data1.setBottomValue(content);
        data1.setValue(NumberUtils.formatToChineseTurnover(data));
        data1.setDirection(Integer.compare(data,0));
        data1.setPercentage(max == 0 ? 0 : absData * 1f / max);

        mRectDataList.add(data1);
    }

    private void cleanAllViewData() {
        cleanMapViewData();

        cleanHoldViewData();

        cleanLargeViewData();
    }

    /**
     * A failed large-order request changes nothing, so the bars keep their placeholders or last
     * data.
     */
    @Override
    public void showNoLargeData() {

    }

    private void cleanLargeViewData() {
        if(mLargeRectView != null) {
            mLargeRectView.setRectChartDatas(mRectNoDataList);
        }
    }

    private void cleanHoldViewData() {
        if(mHoldLineView != null) {
            // Passing null clears the line's points.
            mHoldLineView.setPointDataList(null);
        }

        if(mFiveMoneyIn != null) {
            mFiveMoneyIn.setTextColor(mDefaultColor);
            mFiveMoneyIn.setText("0.00元");
        }
    }

    private void cleanMapViewData() {

        if(mMapView != null) {
            mMapView.resetChartMapData();
        }

        if(mBigInTv != null) {
            mBigInTv.setText("--");
        }

        if(mSmallInTv != null) {
            mSmallInTv.setText("--");
        }

        if(mBigOutTv != null) {
            mBigOutTv.setText("--");
        }

        if(mSmallOutTv != null) {
            mSmallOutTv.setText("--");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The visibility flag is kept in step, and the presenter's timer is started or paused
        // accordingly.
        isVisible = !hidden;
        if(isVisible) {
            fragmentOnResume();
        } else {
            fragmentOnPause();
        }
    }

    @Override
    public void fragmentOnResume() {
        if(mapPresenter != null) {
            mapPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if(mapPresenter != null) {
            mapPresenter.onPause();
        }
    }

    @Override
    public void fragmentViewRelease(int data) {
        // Releasing destroys the presenter's timer; a later initObject runs init again and builds
        // a new one.
        super.fragmentViewRelease(data);

        if(mapPresenter != null) {
            mapPresenter.release();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops later callbacks from reaching this fragment
        // through getView.
        if(mapPresenter != null) {
            mapPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void fragmentViewOnDestroy() {
        super.fragmentViewOnDestroy();
    }

    /**
     * These getters feed the presenter's request parameters from base-class fields.
     */
    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockType() {
        return mType;
    }

    /**
     * Returns the larger of two values; on a tie either one is the same.
     */
    private int calMaxData(int maxAbsData, int middleAbsData) {
        return maxAbsData > middleAbsData ? maxAbsData : middleAbsData;
    }
}
