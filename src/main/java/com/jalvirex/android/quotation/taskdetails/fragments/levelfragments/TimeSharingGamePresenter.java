/*
 * Fetches money-flow data for the stock that the fragment reports and hands it back to that
 * fragment in three pieces, keyed by a mark. A summary request returns a model; that model becomes
 * four order-size rows (mark 0), then is passed on raw (mark 1). A separate chain first looks up a
 * QuoteItem, caches it, and then requests one-day chart rows. Those rows are collected into a
 * LargeRetailBean that either restarts or is appended to, and is delivered as mark 2. While it is
 * registered with the refresh helper (from onResume until onPause or release), refreshable repeats
 * this whole load during refresh hours.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.view.View;

import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.TimeShareGameBean;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;

import java.util.ArrayList;

public class TimeSharingGamePresenter implements RxRefreshMangerHelper.RxRefreshCall, StockTimeSharingFragmentTaskContract.LevelPresenter {
    private StockTimeSharingFragmentTaskContract.LevelFragment mGameFragment;
    /**
     * Holds the chart series across refreshes; stays null until a chart response starting at index
     * 0 arrives, then grows on each later call.
     */
    private LargeRetailBean mRetailBean;
    /**
     * Cached after the first successful sub-type lookup, so later loads skip that lookup and go
     * straight to the chart request.
     */
    private QuoteItem quoteItem;

    public TimeSharingGamePresenter(StockTimeSharingFragmentTaskContract.LevelFragment mGameFragment){
        this.mGameFragment =mGameFragment;
        // Registers itself on the fragment, so the fragment's calls reach this presenter without
        // the fragment creating one.
        this.mGameFragment.setPresenter(this);
    }
    @Override
    public void loadData() {
    if (mGameFragment!=null){
        // Success delivers the rows first, then the model, then ends the pull-refresh animation;
        // failure only ends the animation, so the list keeps its previous content.
        SzyRequestUtil.getInstance().requestAddValueRequest(mGameFragment.getStockMarket().toLowerCase(),mGameFragment.getStockCode(), new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                AddValueModel addValueModel=(AddValueModel)data;
                mGameFragment.setLoadData(0,makeTimeShareGameBeanList(addValueModel));
                mGameFragment.setLoadData(1, addValueModel);
                mGameFragment.refreshComplete();
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                mGameFragment.refreshComplete();
            }
        });

        // Runs the lookup only while no QuoteItem is cached; the chart request needs it as its
        // first argument.
        if (quoteItem==null) {
            SzyRequestUtil.getInstance().getStockSubType(mGameFragment.getStockMarket().toLowerCase(),mGameFragment.getStockCode(),new ICallBack() {
                @Override
                public void successCallBack(Object data) {
                    if (data!=null){
                      QuoteResponse response=(QuoteResponse) data;
                        // An empty answer leaves quoteItem null and skips the chart, so the next
                        // loadData tries the lookup again.
                        if (response.quoteItems==null||response.quoteItems.size()==0){
                            return;
                        }
                        quoteItem=response.quoteItems.get(0);
                        loadChartData();
                    }

                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {

                }
            });
        }else {
            loadChartData();
        }

    }
    }

    /**
     * Asks only for chart rows after those already held, then merges them into mRetailBean.
     */
    private void loadChartData() {
        String startIndex = "0";
        if (mRetailBean != null) {
            // The offset is the count of dates held, e.g. 120 held points give "120", so the
            // server returns rows from the 121st on.
            startIndex = mRetailBean.getDates().size() + "";
        }
        SzyRequestUtil.getInstance().requestAddValueChartRequest(quoteItem, "ChartTypeOneDay", startIndex, "-1", new ICallBack() {
            @Override
            public void successCallBack(Object data) {
               ChartSubResponse chartSubResponse=(ChartSubResponse)data;
                String[][] dateStrArray = chartSubResponse.rows;
                if (dateStrArray == null || dateStrArray.length == 0) {
                    return;
                }
                int chartStartIndex = chartSubResponse.startIndex;
                // The server answered from a non-zero offset but nothing is held yet. With
                // mRetailBean null this request already started at "0", so it is not repeated.
                if (chartStartIndex != 0 && mRetailBean == null) {
                    return;
                }
                // A response starting at 0 replaces the whole bean, dropping earlier series; the
                // dates list then starts empty again.
                if (chartStartIndex == 0) {
                    mRetailBean = new LargeRetailBean();
                }
                // Only the first character of quoteItem.status is read. 2 or 3 marks suspension, and an
                // empty value counts as 0.
                int status = NumberUtils.parseInt(VerifyUtils.isEmptyStr(quoteItem.status) ? "0" : quoteItem.status.substring(0, 1));
                mRetailBean.setSuspension(status == 2 || status == 3);
                mRetailBean.setType(NumberUtils.parseInt(mGameFragment.getStockType()));

                // Each row carries a date label in column 0 and four flow values in columns 1 to
                // 4, stored in the order very big, big, middle, small.
                float[] veryBigArr = new float[dateStrArray.length];
                float[] bigArr = new float[dateStrArray.length];
                float[] middleArr = new float[dateStrArray.length];
                float[] smallArr = new float[dateStrArray.length];
                for (int i = 0; i < dateStrArray.length; i++) {
                    String[] strings = dateStrArray[i];
                    String str = strings[0];

                    // Dates are appended for both a restart and a continuation, so the date count
                    // keeps matching the flow-array lengths used as the next offset.
                    mRetailBean.getDates().add(str);

                    veryBigArr[i] = NumberUtils.parseFloat(strings[1]);
                    bigArr[i] = NumberUtils.parseFloat(strings[2]);
                    middleArr[i] = NumberUtils.parseFloat(strings[3]);
                    smallArr[i] = NumberUtils.parseFloat(strings[4]);
                }
                if (chartStartIndex == 0) {
                    mRetailBean.setVeryBigFlows(veryBigArr);
                    mRetailBean.setBigFlows(bigArr);
                    mRetailBean.setMiddleFlows(middleArr);
                    mRetailBean.setSmallFlows(smallArr);
                } else {
                    // Merges each old array with the new one, e.g. 120 held values and 3 new give
                    // a 123-long array, with the new values at 120 to 122.
                    float[] newdata = new float[mRetailBean.getVeryBigFlows().length + veryBigArr.length];
                    System.arraycopy(mRetailBean.getVeryBigFlows(), 0, newdata, 0, mRetailBean.getVeryBigFlows().length);
                    System.arraycopy(veryBigArr, 0, newdata, mRetailBean.getVeryBigFlows().length, veryBigArr.length);
                    mRetailBean.setVeryBigFlows(newdata);

                    newdata = new float[mRetailBean.getBigFlows().length + bigArr.length];
                    System.arraycopy(mRetailBean.getBigFlows(), 0, newdata, 0, mRetailBean.getBigFlows().length);
                    System.arraycopy(bigArr, 0, newdata, mRetailBean.getBigFlows().length, bigArr.length);
                    mRetailBean.setBigFlows(newdata);

                    newdata = new float[mRetailBean.getMiddleFlows().length + middleArr.length];
                    System.arraycopy(mRetailBean.getMiddleFlows(), 0, newdata, 0, mRetailBean.getMiddleFlows().length);
                    System.arraycopy(middleArr, 0, newdata, mRetailBean.getMiddleFlows().length, middleArr.length);
                    mRetailBean.setMiddleFlows(newdata);

                    newdata = new float[mRetailBean.getSmallFlows().length + smallArr.length];
                    System.arraycopy(mRetailBean.getSmallFlows(), 0, newdata, 0, mRetailBean.getSmallFlows().length);
                    System.arraycopy(smallArr, 0, newdata, mRetailBean.getSmallFlows().length,smallArr.length );
                    mRetailBean.setSmallFlows(newdata);
                }
                // Sends the whole accumulated bean, not just the new rows.
                mGameFragment.setLoadData(2, mRetailBean);

            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {

            }
        });

    }

    @Override
    public final void calacTimeChartCoordinatesValues(LargeRetailBean bean, float yMaxPrice, float yMinPrice) {

        // Clears the three label lists first, so repeated calls with the same bean don't pile up
        // labels.
        bean.getLeftScale().clear();
        bean.getRightScale().clear();
        bean.getBottomScale().clear();
        float yValue = Math.abs(yMaxPrice);
        float absMin = Math.abs(yMinPrice);


        if (!(yValue > absMin)) {
            yValue = absMin;
        }
        if (yValue == 0) {
            // A zero range is replaced by a small value so that the five labels don't all collapse
            // to 0.
            yValue = 0.0006f;
        }

        int yAxesCount = 5;
        int xAxesCount = 5;

        float temp;
        String scaleValue;//坐标尺
        float[] yValueArray = new float[yAxesCount];
        for (int i = yAxesCount - 1; i >= 0; i--) {
            // With yMax 3 and yMin -5, yValue is 5 and temp is 2.5*i-5; i from 4 down to 0 gives
            // 5, 2.5, 0, -2.5, -5, stored top-down at index 4-i.
            temp = (yValue * 2 / (yAxesCount - 1) * i) - yValue;

            yValueArray[yValueArray.length - 1 - i] = temp;
            scaleValue = NumberUtils.formatToChinese(String.valueOf(temp), 2, StockTypeUtils.type2int(mGameFragment.getStockType()), true);
            bean.getLeftScale().add(scaleValue);
        }
        String startTime;
        boolean isHG = StockTypeUtils.isHG(mGameFragment.getStockType());
        // Only slots 0, 2 and 4 get a time; slots 1 and 3 stay empty strings, and the isHG flag
        // picks which set of session times is shown.
        for (int i = 0; i < xAxesCount; i++) {
            if (isHG) {
                if (i == 0) {
                    startTime = "9:30";
                } else if (i == 2) {
                    startTime = "11:30/13:00";
                } else if (i == xAxesCount - 1) {
                    startTime = "15:30";
                } else {
                    startTime = "";
                }
            } else {
                if (i == 0) {
                    startTime = "9:30";
                } else if (i == 2) {
                    startTime = "12:00/13:00";
                } else if (i == xAxesCount - 1) {
                    startTime = "15:00";
                } else {
                    startTime = "";
                }
            }
            bean.getBottomScale().add(startTime);
        }
        // Widens the stored bounds to the labelled scale; in the example above yMax 3 becomes 5,
        // while yMin -5 stays -5.
        if (yValueArray[0] > yMaxPrice) {
            bean.setYMaxPrice(yValueArray[0]);
        } else {
            bean.setYMaxPrice(yMaxPrice);
        }
        if (yValueArray[yValueArray.length - 1] < yMinPrice) {
            bean.setYMinPrice(yValueArray[yValueArray.length-1]);
        } else {
            bean.setYMinPrice(yMinPrice);
        }
    }


    @Override
    public void onResume() {
        // Once registered, the helper can call refreshable on its own schedule until onPause or
        // release removes this presenter.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void registerListener(int pushMonitorCategories, View showContentView) {

    }

    @Override
    public void release() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public ArrayList<TimeShareGameBean> makeTimeShareGameBeanList(AddValueModel addValueModel) {

       ArrayList<TimeShareGameBean>  timeShareGameBeanList=new ArrayList<>();

        TimeShareGameBean timeShareGameBean=new TimeShareGameBean();

        timeShareGameBean.setNameType("超大单");

        timeShareGameBean.setInFlow(addValueModel.getUltraLargeBuyAmount());
        timeShareGameBean.setOutFlow(addValueModel.getUltraLargeSellAmount());
        timeShareGameBean.setNetInFlow(addValueModel.getUltraLargeNetInflow());
        timeShareGameBeanList.add(timeShareGameBean);


        timeShareGameBean=new TimeShareGameBean();
        timeShareGameBean.setNameType("大单");
        timeShareGameBean.setInFlow(addValueModel.getLargeBuyAmount());
        timeShareGameBean.setOutFlow(addValueModel.getLargeSellAmount());
        timeShareGameBean.setNetInFlow(addValueModel.getLargeNetInflow());
        timeShareGameBeanList.add(timeShareGameBean);

        timeShareGameBean=new TimeShareGameBean();
        timeShareGameBean.setNameType("中单");
        timeShareGameBean.setInFlow(addValueModel.getMediumBuyAmount());
        timeShareGameBean.setOutFlow(addValueModel.getMediumSellAmount());
        timeShareGameBean.setNetInFlow(addValueModel.getMediumNetInflow());
        timeShareGameBeanList.add(timeShareGameBean);


        timeShareGameBean=new TimeShareGameBean();
        timeShareGameBean.setNameType("小单");
        timeShareGameBean.setInFlow(addValueModel.getSmallBuyAmount());
        timeShareGameBean.setOutFlow(addValueModel.getSmallSellAmount());
        timeShareGameBean.setNetInFlow(addValueModel.getSmallNetInflow());
        timeShareGameBeanList.add(timeShareGameBean);

        return timeShareGameBeanList;
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Checks the current system time against the "AB" refresh window; outside it a tick does
        // nothing.
        if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB", false)) {
            loadData();
        }

    }
}
