/*
 * Loads a stock's trade-by-trade list page by page and hands it to a level fragment. The
 * constructor links presenter and fragment both ways, and registerListener hooks the presenter to
 * a pull-to-refresh view. loadData or a pull-down runs refreshDate, which resets nowPage to 0 and
 * sends page 0 with the REFRES flag. A pull-up runs loadNextPage, which asks for page nowPage + 1
 * and sends it with the LOADE_MORE flag. Both turn each price row into a DealDetailsBean holding
 * an MM:SS time, a formatted price and volume, and a buy/other mark.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.view.View;

import com.drateto.core.response.TickDetailResponse;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;

public class TimeTurnoverListPresenter implements StockTimeTurnoverFragmentTaskContract.LevelPresenter, PullToRefreshBase.OnRefreshListener {

    /**
     * Sent with each batch to setLoadData so the fragment can tell a first-page batch from a
     * following-page batch.
     */
    public static final int REQUEST_FLAG_REFRES = 0x01;// 刷新标志
    public static final int REQUEST_FLAG_LOADE_MORE = 0x02;// 加载更多标志

    private StockTimeTurnoverFragmentTaskContract.LevelFragment mLevelFragment;

    /**
     * refreshDate sets this to 0, and loadNextPage raises it only after a successful load, so a
     * failed pull-up asks for the same page again.
     */
    private int nowPage = 0;// 默认为第1页 从0开始
    /**
     * The paging arguments go to requestMinuteTrade as strings. loadNextPage passes its own
     * literal "20" instead of this field, so changing the page size means changing both.
     */
    private String onePageCount = "20";//默认一页20条

    public TimeTurnoverListPresenter(StockTimeTurnoverFragmentTaskContract.LevelFragment levelFragment) {
        mLevelFragment = levelFragment;
        mLevelFragment.setPresenter(this);
    }

    /**
     * Only event flow 8 is handled, and other flows are ignored. The view is cast to
     * PullToRefreshBase, so passing any other view type with 8 throws ClassCastException.
     */
    @Override
    public void registerListener(int eventFlow, View view) {
        // 8: 下拉刷新控件的监听
        if (eventFlow == 8) {
            PullToRefreshBase pullToRefreshBase = (PullToRefreshBase) view;
            pullToRefreshBase.setOnRefreshListener(this);
        }
    }

    /**
     * The first load works like a pull-down: page 0, sent with the refresh flag.
     */
    @Override
    public void loadData() {
        refreshDate();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {

    }


    /**
     * Requests page 0 for the fragment's lower-cased market and its code, and does nothing if no
     * fragment was given. Every outcome ends in refreshComplete, which releases the pull-down.
     * Only non-null price rows reach setLoadData, so a null result leaves the shown list as it
     * was.
     */
    private void refreshDate() {
        if (mLevelFragment != null) {
            //入参page初始值是0
            nowPage = 0;
            SzyRequestUtil.getInstance().requestMinuteTrade(
                    mLevelFragment.getStockMarket().toLowerCase(),
                    mLevelFragment.getStockCode(),
                    nowPage + "", onePageCount, new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            TickDetailResponse response = (TickDetailResponse) obj;
                            String[][] pricetick = response.priceRows;
                            String[][] volumetick = response.volumeRows;

                            if (pricetick != null) {
                                ArrayList data = new ArrayList<>();

                                for (String[] row : pricetick) {
                                    DealDetailsBean dealDetailsBean = new DealDetailsBean();
                                    String direction = row[0];// --委托方向(b:买方)
                                    String minute = row[1];//--subStr(0,2):分钟、subStr(2,4):秒
                                    String handAmount = row[2];// --成交数量
                                    String price = row[3];// --成交价格
                                    // Assumes row[1] has at least four characters, and each row at
                                    // least four entries. For example, "0931" becomes "09:31",
                                    // while a shorter string throws
                                    // StringIndexOutOfBoundsException inside the callback.
                                    String hhmm = minute.substring(0, 2) + ":" + minute.substring(2, 4);
                                    dealDetailsBean.setMinute(hhmm);// --消息分钟(分钟、秒)
                                    // The price is formatted with the fragment's stock type,
                                    // converted to an int by StockTypeUtils.type2int. The volume
                                    // string is parsed to a double before formatToChineseCount
                                    // formats it.
                                    dealDetailsBean.setPrice(NumberUtils.format(price, StockTypeUtils.type2int(mLevelFragment.getStockType())));// --当前价格
                                    dealDetailsBean.setHandAmount(NumberUtils.formatToChineseCount(NumberUtils.parseDouble(handAmount)));// --成交量格式化
                                    dealDetailsBean.setMark("b".equalsIgnoreCase(direction) ? "0" : "1");// b（买）标记为0，其余标记为1

                                    data.add(dealDetailsBean);
                                }
                                mLevelFragment.setLoadData(REQUEST_FLAG_REFRES, data);
                                mLevelFragment.refreshComplete();
                            } else {
                                mLevelFragment.refreshComplete();
                            }
                        }

                        @Override
                        public void failCallBack(String code, String msg) {
                            mLevelFragment.refreshComplete();
                        }
                    }
            );
        }
    }

    /**
     * Asks for page nowPage + 1. Right after a refresh nowPage is 0, so page "1" is requested; on
     * success nowPage becomes 1, and the next pull-up asks for "2". A pull-down in between resets
     * the count.
     */
    private void loadNextPage() {
        if (mLevelFragment != null) {
            //入参page初始值是0
            SzyRequestUtil.getInstance().requestMinuteTrade(
                    mLevelFragment.getStockMarket().toLowerCase(),
                    mLevelFragment.getStockCode(),
                    (nowPage + 1) + "", "20", new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            TickDetailResponse response = (TickDetailResponse) obj;
                            String[][] pricetick = response.priceRows;
                            String[][] volumetick = response.volumeRows;

                            if (pricetick != null) {
                                ArrayList data = new ArrayList<>();

                                for (String[] row : pricetick) {
                                    DealDetailsBean dealDetailsBean = new DealDetailsBean();
                                    String direction = row[0];// --委托方向(b:买方)
                                    String minute = row[1];//--subStr(0,2):分钟、subStr(2,4):秒
                                    String handAmount = row[2];// --成交数量
                                    String price = row[3];// --成交价格
                                    String hhmm = minute.substring(0, 2) + ":" + minute.substring(2, 4);
                                    dealDetailsBean.setMinute(hhmm);// --消息分钟(分钟、秒)
                                    dealDetailsBean.setPrice(NumberUtils.format(price, StockTypeUtils.type2int(mLevelFragment.getStockType())));// --当前价格
                                    dealDetailsBean.setHandAmount(NumberUtils.formatToChineseCount(NumberUtils.parseDouble(handAmount)));// --成交量格式化
                                    dealDetailsBean.setMark("b".equalsIgnoreCase(direction) ? "0" : "1");// b（买）标记为0，其余标记为1

                                    data.add(dealDetailsBean);
                                }
                                mLevelFragment.setLoadData(REQUEST_FLAG_LOADE_MORE, data);
                                // On success this path ends with refreshComplete. Null rows or a
                                // failure end with loadMoreComplete and leave nowPage unchanged.
                                mLevelFragment.refreshComplete();
                                nowPage += 1;
                            } else {
                                mLevelFragment.loadMoreComplete();
                            }
                        }

                        @Override
                        public void failCallBack(String code, String msg) {
                            mLevelFragment.loadMoreComplete();
                        }
                    }
            );
        }
    }

    /***********************************************下拉刷新******************************/

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }
}
