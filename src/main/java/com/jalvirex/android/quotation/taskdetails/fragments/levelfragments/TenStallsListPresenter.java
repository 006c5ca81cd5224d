/*
 * Turns one quote into ten buy/sell level rows and hands them to the fragment, which reads back
 * the totals and averages stored here. Quotes arrive through loadData (first load, pull-down or
 * periodic refresh) or through push, and both reach analysisTenStallsData, which sets the four
 * fields before calling setLoadData. onResume registers for periodic refresh; onPause and release
 * unregister.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.view.View;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.TenStallsBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TenStallsListPresenter implements NetworkManager.IPush, RxRefreshMangerHelper.RxRefreshCall,
        StockTenShellsFragmentTaskContract.LevelPresenter,PullToRefreshBase.OnRefreshListener{
    /**
     * Totals and averages of the last analysed quote; set before setLoadData so the fragment's
     * getters match the rows it receives.
     */
    private double mAvgBuyPrice;
    private double mAvgSellPrice;
    private double mTotleBuyNum;
    private double mTotleSellNum;

    private StockTenShellsFragmentTaskContract.LevelFragment levelFragment;

    public TenStallsListPresenter(StockTenShellsFragmentTaskContract.LevelFragment levelFragment) {
        this.levelFragment = levelFragment;
        // Also runs when the fragment itself created this presenter in initObject, where it sets
        // the same reference again.
        this.levelFragment.setPresenter(this);
    }

    @Override
    public void onResume() {
        // Registers this presenter so it receives refreshable callbacks.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void loadData() {
        if (levelFragment != null) {
            // Market is lower-cased for the request. Every outcome calls refreshComplete so the
            // refresh indicator closes; only a non-null first quote item reaches
            // analysisTenStallsData.
            SzyRequestUtil.getInstance().requestTenQuoteDetail(levelFragment.getStockMarket().toLowerCase(), levelFragment.getStockCode(), new ICallBack() {
                @Override
                public void successCallBack(Object data) {
                    if (data == null) {
                        levelFragment.refreshComplete();
                        return;
                    }

                    ArrayList<QuoteItem> quoteItems = ((QuoteResponse) data).quoteItems;
                    if (quoteItems != null && quoteItems.size() != 0) {
                        if (quoteItems.get(0) == null) {
                            //暂无数据
                            levelFragment.refreshComplete();
                            return;
                        }
                        analysisTenStallsData(quoteItems.get(0));
                        levelFragment.refreshComplete();
                    } else {
                        //暂无数据
                        levelFragment.refreshComplete();
                    }

                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    //暂无数据
                    levelFragment.refreshComplete();
                }
            });
        }
    }

    @Override
    public void analysisTenStallsData(QuoteItem quoteItem) {
        // Prices and volumes arrive as formatted strings; placeholder entries become -1 through
        // formatPrice.
        ArrayList<String> bidPriceList = quoteItem.buyPricesFormatted;
        ArrayList<String> bidVolumeList = quoteItem.buyVolumesFormatted;
        ArrayList<String> askPriceList = quoteItem.sellPricesFormatted;
        ArrayList<String> askVolumeList = quoteItem.sellVolumesFormatted;

        // Reverses both bid lists in place and together so prices and volumes stay paired; ask
        // lists keep the order received.
        if (bidPriceList != null && bidVolumeList != null) {
            Collections.reverse(bidPriceList);
            Collections.reverse(bidVolumeList);
        }

        ArrayList<TenStallsBean> dataList = new ArrayList<>();

        String mMaxBidVolume;
        // Largest bid volume by parsed value; the comparator rounds the difference up before the
        // int cast, e.g. 100.4 against 100 gives 1, and 100 against 100.4 gives 0, counted as
        // equal.
        if (bidVolumeList != null && bidVolumeList.size() > 0) {
            mMaxBidVolume = Collections.max(bidVolumeList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return (int) Math.ceil(NumberUtils.parseDouble(o1) - NumberUtils.parseDouble(o2));
                }
            });
        } else {
            // No bid volumes leaves the "--" placeholder as the bid maximum.
            mMaxBidVolume = "--";
        }

        String mMaxAskVolume;
        if (askVolumeList != null && askVolumeList.size() > 0) {
            mMaxAskVolume = Collections.max(askVolumeList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return (int) Math.ceil(NumberUtils.parseDouble(o1) - NumberUtils.parseDouble(o2));
                }
            });
        } else {
            mMaxAskVolume = "--";
        }

        String yesterdayPrice = quoteItem.preClosePriceFormatted;
        mTotleBuyNum = NumberUtils.parseDouble(quoteItem.sumBuy);
        mTotleSellNum = NumberUtils.parseDouble(quoteItem.sumSell);
        mAvgBuyPrice = NumberUtils.parseDouble(quoteItem.averageBuy);
        mAvgSellPrice = NumberUtils.parseDouble(quoteItem.averageSell);

        // Builds exactly ten rows, levels 1 to 10; a side with fewer entries gets -1 on the rest,
        // e.g. five ask prices leave sell price and volume at -1 on levels 6 to 10, which the
        // fragment shows as "--".
        for (int i = 0; i < 10; i++) {
            TenStallsBean tenStallsBean = new TenStallsBean();

            tenStallsBean.setPosition(i + 1);   //设置第几档

            if (askPriceList != null && askPriceList.size() > i) {
                tenStallsBean.setSellPrice(formatPrice(askPriceList.get(i)));
                if (askVolumeList != null && askVolumeList.size() > i) {
                    tenStallsBean.setSellVolume(formatPrice(askVolumeList.get(i)));
                }
            } else {
                tenStallsBean.setSellPrice(-1);
                tenStallsBean.setSellVolume(-1);
            }

            if (bidPriceList != null && bidPriceList.size() > i) {
                tenStallsBean.setBuyPrice(formatPrice(bidPriceList.get(i)));
                if (bidVolumeList != null && bidVolumeList.size() > i) {
                    tenStallsBean.setBuyVolume(formatPrice(bidVolumeList.get(i)));
                }
            } else {
                tenStallsBean.setBuyPrice(-1);
                tenStallsBean.setBuyVolume(-1);
            }

            dataList.add(tenStallsBean);
        }

        /**
         * 在这里要处理一下这个通用判断来确定最大值
         */
        String maxVolume;
        // The larger side maximum becomes the shared pillar scale, e.g. bid 1200 and ask 800 give
        // "1200"; on a tie the ask value is kept.
        if (NumberUtils.parseDouble(mMaxBidVolume) > NumberUtils.parseDouble(mMaxAskVolume)) {
            maxVolume = mMaxBidVolume;
        } else {
            maxVolume = mMaxAskVolume;
        }

        // The fragment ignores the leading 0; the other three arguments must stay in this order
        // for setLoadData.
        levelFragment.setLoadData(0, dataList, maxVolume, yesterdayPrice);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void registerListener(int listenerType, View listView) {
        // Only type 8 is handled; any other type registers nothing.
        if (listenerType == 8) {
            ((PullToRefreshBase) listView).setOnRefreshListener(this);
        }
    }

    /**
     * Returns -1, the empty marker, for the three placeholder strings and the parsed number
     * otherwise; used for volumes as well as prices.
     */
    private float formatPrice(String string) {
        if ("\u4e00".equals(string) || "--".equals(string) || "-".equals(string)) {
            return -1;
        } else {
            return NumberUtils.parseFloat(string);
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
    }

    @Override
    public void push(QuoteItem item, ArrayList<OrderQuantityItem> buyItems, ArrayList<OrderQuantityItem> sellItems) {
        // Synchronized on this presenter so two pushes cannot analyse and hand over rows at the
        // same time.
        if(item != null) {
            synchronized (this) {
                analysisTenStallsData(item);
            }
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Both arguments are ignored; a load runs only when DateUtils.isRefreshTime accepts the
        // current clock time.
        if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB", false)) {
            loadData();
        }
    }

    @Override
    public void release() {
        // Same unregister as onPause, run when the fragment's view is released.
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    /**
     * Read by the fragment inside setLoadData, after analysisTenStallsData has set the field.
     */
    public double getTotleBuyNum() {
        return mTotleBuyNum;
    }

    public double getTotleSellNum() {
        return mTotleSellNum;
    }

    public double getAvgBuyPrice() {
        return mAvgBuyPrice;
    }

    public double getAvgSellPrice() {
        return mAvgSellPrice;
    }
}
