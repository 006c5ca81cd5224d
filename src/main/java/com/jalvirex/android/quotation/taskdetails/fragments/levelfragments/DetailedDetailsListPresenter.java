/*
 * Fetches pages of tick rows for one stock and turns them into two-column beans for a level
 * fragment, which both drives this presenter and receives its results. The pull-down, pull-up and
 * periodic refresh handlers set the paging fields (lastItemIndex, onePageCount, order) from the
 * last page key. loadData sends those fields in a request, and its success callback passes the
 * response through detailsAnalysis to the fragment. detailsAnalysis merges each response into the
 * tickItemsAll buffer according to pullRefresh. It then lays the rows out either as a fixed
 * four-row compact view or as a full list split into left and right halves.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drateto.core.response.L2TickResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.level2.LevelTwoListsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DetailedDetailsListBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.TreeMap;

public class DetailedDetailsListPresenter implements View.OnClickListener, AdapterView
        .OnItemClickListener, RxRefreshMangerHelper.
        RxRefreshCall, StockDetailedFragmentTaskContract.LevelPresenter, PullToRefreshBase
        .OnRefreshListener {

    private StockDetailedFragmentTaskContract.LevelFragment levelFragment;
    /**
     * Page sizes go into the request as strings: 10 rows whenever the compact view (show type 0)
     * refreshes, 1000 for a pull down and 50 for a pull up in the full list.
     */
    private String LEVEL_DETAIL_COUNT = "10";
    private String LEVEL_LIST_COUNT_PULL_UP = "50";
    private String LEVEL_LIST_COUNT_PULL_DOWN = "1000";
    /**
     * lastItemIndex, onePageCount and order are what loadData sends; only the pull handlers change
     * them, so "0" with order "-1" is both the starting request and the one restored when no page
     * key is known.
     */
    private String lastItemIndex = "0";
    private String onePageCount = LEVEL_LIST_COUNT_PULL_UP;
    private String order = "-1";
    /**
     * 1 after a pull down, 2 after a pull up, -1 initially or after a pull down that had no page
     * key; detailsAnalysis uses it to decide where new rows go in the buffer.
     */
    private int pullRefresh = -1;
    /**
     * Highest and lowest bounds read from page keys so far, with -1 meaning none yet; maxParams
     * only grows and lowParams only shrinks, so each pull continues past the furthest point
     * already loaded.
     */
    private double maxParams = -1;
    private double lowParams = -1;
    /**
     * Last nextPageKey received, read as two comma-separated numbers by the pull handlers; cleared
     * on pause.
     */
    private String headerParamsAll;
    /**
     * Accumulated tick rows; each row holds mark, time, volume and price at indices 0 to 3.
     */
    private String[][] tickItemsAll;

    public DetailedDetailsListPresenter(StockDetailedFragmentTaskContract.LevelFragment
                                                levelFragment) {
        this.levelFragment = levelFragment;
        // The fragment keeps this presenter so its views can call back into it.
        this.levelFragment.setPresenter(this);
    }

    @Override
    public void registerListener(int index, View view) {
        // The index says which view is passed: for 8 it must be a PullToRefreshBase and for 4 a
        // ListView, or the cast throws; indices other than 8, 4 and 1 are ignored.
        switch (index) {
            case 8:
                ((PullToRefreshBase) view).setOnRefreshListener(this);
                break;
            case 4:
                ((ListView) view).setOnItemClickListener(this);
                break;
            case 1:
                view.setOnClickListener(this);
                break;
        }

    }

    @Override
    public void loadData() {
        if (levelFragment == null) {
            return;
        }
        // The market is lower-cased before it is sent; the paging values are whatever the last
        // pull handler left.
        SzyRequestUtil.getInstance().requestDetailedDetailsList(levelFragment
                        .getStockMarket().toLowerCase(), levelFragment.getStockCode(),

                lastItemIndex,
                onePageCount, order, new ICallBack() {

                    @Override
                    public void successCallBack(Object o) {
                        L2TickResponse result = (L2TickResponse) o;
                        // Rows reach the fragment before the refresh indicator is stopped.
                        levelFragment.setLoadData(0,
                                detailsAnalysis(result));
                        levelFragment.refreshComplete();
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        // On failure only the indicator stops; the buffer and page key stay as
                        // they were, while the paging fields set by the pull handler keep their
                        // new values.
                        levelFragment.refreshComplete();
                    }

                });


    }


    @Override
    public ArrayList<DetailedDetailsListBean> detailsAnalysis(L2TickResponse item) {
        ArrayList<DetailedDetailsListBean> datas = new ArrayList<>();
        // Null or empty responses return an empty list and leave both the buffer and the stored
        // page key untouched.
        if (item == null || item.tickRows == null || item.tickRows.length == 0) {
            return datas;
        } else {
            String headerParams = item.nextPageKey;
            String[][] array2d = item.tickRows;
            boolean isTwoLine = false;


            // The first response picks the layout: compact only when a fragment is attached and
            // shows type 0, the full list otherwise.
            if (tickItemsAll == null) {
                isTwoLine = levelFragment != null && levelFragment.getLevelShowType() == 0 ?
                        false :
                        true;
                tickItemsAll = array2d;
            } else {
                // The compact view shows only the latest rows, so each response replaces the
                // buffer.
                if (levelFragment != null && levelFragment.getLevelShowType() == 0) {
                    tickItemsAll = array2d;
                } else {
                    // pull down prepends newer ticks, pull up appends older ones
                    if (pullRefresh == 1) {
                        isTwoLine = true;
                        // New rows are reversed and then put in front: buffer [B1,B2] with new
                        // rows [N1,N2] becomes [N2,N1,B1,B2].
                        array2d = NumberUtils.arrayReverse(array2d);
                        tickItemsAll = NumberUtils.stitchingArrayA2B(String[].class, array2d,
                                tickItemsAll);
                    } else if (pullRefresh == 2) {
                        isTwoLine = true;
                        tickItemsAll = NumberUtils.stitchingArrayA2B(String[].class, tickItemsAll,
                                array2d);
                    } else {
                        // Any other state, such as -1 after a pull down without a header, replaces
                        // the buffer and keeps the full-list layout.
                        isTwoLine = true;
                        tickItemsAll = array2d;
                    }
                }
            }

            // Stored even when null, so after an empty key the next pull down falls back to the
            // first request.
            headerParamsAll = headerParams;

            if (!isTwoLine) {
                // compact view: 4 rows, ticks 0-3 on the left and 4-7 on the right
                ArrayList<String> minutes = new ArrayList<>();
                // Exactly four beans are returned, with empty beans when fewer rows exist. A
                // formatted time is shown only the first time it appears: rows 093001500,
                // 093001900, 093005000 show 09:30:01, blank, 09:30:05.
                for (int i = 0; i < 4; i++) {
                    DetailedDetailsListBean b = new DetailedDetailsListBean();
                    if (i < tickItemsAll.length) {
                        String markLeft = tickItemsAll[i][0];
                        String minuteLeft = tickItemsAll[i][1];
                        minuteLeft = formatString(minuteLeft);
                        if (!minutes.contains(minuteLeft)) {
                            minutes.add(minuteLeft);
                        } else {
                            minuteLeft = "";
                        }

                        String volumeLeft = tickItemsAll[i][2];
                        String priceLeft = tickItemsAll[i][3];

                        b.setMarkLeft(markLeft);
                        b.setMinuteLeft(minuteLeft);
                        b.setPriceLeft(NumberUtils.parseFloat(priceLeft));
                        b.setVolumeLeft(NumberUtils.parseFloat(volumeLeft));

                    }
                    datas.add(b);
                }

                // Rows 4 to 7 fill the right side of the same four beans and share the set of
                // shown times with the left side.
                for (int i = 0; i < 4; i++) {
                    DetailedDetailsListBean b = datas.get(i);
                    if (b == null) {
                        return datas;
                    }
                    if ((i + 4) < tickItemsAll.length) {
                        String markRight = tickItemsAll[i + 4][0];
                        String minuteRight = tickItemsAll[i + 4][1];
                        minuteRight = formatString(minuteRight);
                        if (!minutes.contains(minuteRight)) {
                            minutes.add(minuteRight);
                        } else {
                            minuteRight = "";
                        }
                        String volumeRight = tickItemsAll[i + 4][2];
                        String priceRight = tickItemsAll[i + 4][3];

                        b.setMarkRight(markRight);
                        b.setMinuteRight(minuteRight);
                        b.setPriceRight(NumberUtils.parseFloat(priceRight));
                        b.setVolumeRight(NumberUtils.parseFloat(volumeRight));
                    }
                }
            } else {
                // full list: first half of the ticks on the left, second half on the right
                TreeMap<String,String> timeLine = new TreeMap<>();

                // The left half is rounded up: seven rows give maxPos 4, so rows 0-3 go left and
                // 4-6 right, and the fourth bean has no right side.
                int length = tickItemsAll.length;
                int maxPos = length / 2;
                if (length % 2 != 0) {
                    maxPos++;
                }
                for (int i = 0; i < maxPos; i++) {
                    DetailedDetailsListBean b = new DetailedDetailsListBean();

                    // perBean is the bean built one step earlier; its arrows can be set only now
                    // that this row's prices are known.
                    DetailedDetailsListBean perBean = null;
                    if (i > 0) {
                        perBean = datas.get(i - 1);
                    }
                    if (length > i) {
                        String markLeft = tickItemsAll[i][0];
                        String minuteLeft = tickItemsAll[i][1];
                        minuteLeft = formatString(minuteLeft);

                        String volumeLeft = tickItemsAll[i][2];
                        String priceLeft = tickItemsAll[i][3];

                        b.setMarkLeft(markLeft);
                        // A time already labelled on the right moves to this left cell and is
                        // cleared from the first bean whose right label matches; a time already
                        // labelled on the left gets no label here.
                        if (timeLine.containsKey(minuteLeft)) {
                            if ("right".equals(timeLine.get(minuteLeft))) {
                                timeLine.put(minuteLeft,"left");
                                b.setMinuteLeft(minuteLeft);
                                DetailedDetailsListBean repeat = getDetailedDetailsListBean
                                        (minuteLeft, datas);
                                if (repeat != null) {
                                    repeat.setMinuteRight("");
                                }
                            }
                        } else {
                            timeLine.put(minuteLeft,"left");
                            b.setMinuteLeft(minuteLeft);
                        }

                        b.setPriceLeft(NumberUtils.parseFloat(priceLeft));
                        b.setVolumeLeft(NumberUtils.parseFloat(volumeLeft));

                        // The arrow goes on the previous bean: previous left 10.5 and current 10.2
                        // give icon 1, a higher current price gives 0 and an equal one -1. Nothing
                        // is set when the previous price is not above zero.
                        if (perBean != null) {
                            float pricePerLeft = perBean.getPriceLeft();
                            if (pricePerLeft > 0) {
                                float curLeft = NumberUtils.parseFloat(priceLeft);
                                if (curLeft > pricePerLeft) {
                                    perBean.setIconLeft(0);
                                } else if (curLeft < pricePerLeft) {
                                    perBean.setIconLeft(1);
                                } else {
                                    perBean.setIconLeft(-1);
                                }
                            }
                        }
                    }

                    if (length > i + maxPos) {
                        String markRight = tickItemsAll[i + maxPos][0];
                        String minuteRight = tickItemsAll[i + maxPos][1];
                        minuteRight = formatString(minuteRight);

                        String volumeRight = tickItemsAll[i + maxPos][2];
                        String priceRight = tickItemsAll[i + maxPos][3];

                        // A right-side time is shown only if no cell on either side has shown it
                        // yet.
                        if (!timeLine.containsKey(minuteRight)) {
                            timeLine.put(minuteRight,"right");
                            b.setMinuteRight(minuteRight);
                        } else {
                            b.setMinuteRight("");
                        }
                        b.setMarkRight(markRight);
                        b.setPriceRight(NumberUtils.parseFloat(priceRight));
                        b.setVolumeRight(NumberUtils.parseFloat(volumeRight));
                        if (perBean != null) {
                            float pricePerRight = perBean.getPriceRight();
                            if (pricePerRight > 0) {
                                float curRight = NumberUtils.parseFloat(priceRight);
                                if (curRight > pricePerRight) {
                                    perBean.setIconRight(0);
                                } else if (curRight < pricePerRight) {
                                    perBean.setIconRight(1);
                                } else {
                                    perBean.setIconRight(-1);
                                }
                            }
                        }

                    }
                    if (perBean != null) {
                        datas.remove(i - 1);
                        datas.add(i - 1, perBean);
                    }
                    // datas holds exactly i beans here, so b is appended as element i.
                    datas.add(i, b);
                }
            }
        }
        return datas;
    }


    /**
     * Input needs more than six characters, and the first six are split into pairs joined by
     * colons: 093015123 becomes 09:30:15. Shorter or empty input gives an empty string.
     */
    private String formatString(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str) && str.length() > 6) {
            result = str.substring(0, 2) + ":" + str.substring(2, 4) + ":" + str.substring(4, 6);
        }
        return result;
    }

    /**
     * Returns the first bean whose right label equals the time, or null if none does.
     */
    private DetailedDetailsListBean getDetailedDetailsListBean(String minute,
                                                               ArrayList<DetailedDetailsListBean>
                                                                       datas) {
        for (DetailedDetailsListBean b : datas) {
            if (b.getMinuteRight().equals(minute)) {
                return b;
            }
        }
        return null;
    }


    @Override
    public void onResume() {
        // Registers for refresh callbacks to refreshable; onPause and release unregister.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        // Without a page key, the first pull down after resuming sends the first request again and
        // replaces the buffer.
        headerParamsAll = null;
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void release() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The larger of the two header numbers is kept, and maxParams never shrinks: header
        // 120,170 with maxParams 150 gives 170. The header must contain a comma, or reading the
        // second part throws.
        pullRefresh = 1;
        if (!TextUtils.isEmpty(headerParamsAll)) {
            String[] minMax = headerParamsAll.split(",");
            double min = NumberUtils.parseDouble(minMax[0]);
            double max = NumberUtils.parseDouble(minMax[1]);
            max = min > max ? min : max;
            if (maxParams == -1) {
                maxParams = max;
            } else {
                maxParams = maxParams > max?maxParams : max;
            }
        } else {
            // With no page key, pullRefresh -1 makes detailsAnalysis replace the buffer instead of
            // prepending.
            maxParams = -1;
            pullRefresh = -1;
        }
        if (levelFragment != null) {
            if (levelFragment.getLevelShowType() != 0) {
                // In the full list a known bound is sent as a decimal string such as 170.0, with
                // order "0" and up to 1000 rows; the compact view always asks for the latest 10
                // rows with order "-1".
                lastItemIndex = maxParams == -1 ? "0" : "" + maxParams;
                onePageCount = LEVEL_LIST_COUNT_PULL_DOWN;
                order = maxParams == -1 ? "-1" : "0";
            } else {
                lastItemIndex = "0";
                onePageCount = LEVEL_DETAIL_COUNT;
                order = "-1";
            }
        } else {
            lastItemIndex = maxParams == -1 ? "0" : "" + maxParams;
            onePageCount = LEVEL_DETAIL_COUNT;
            order = maxParams == -1 ? "-1" : "0";
        }
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Mirrors the pull down with the smaller header number; with no header, the earlier
        // lowParams stays in use.
        pullRefresh = 2;
        if (!TextUtils.isEmpty(headerParamsAll)) {
            String[] minMax = headerParamsAll.split(",");
            double min = NumberUtils.parseDouble(minMax[0]);
            double max = NumberUtils.parseDouble(minMax[1]);
            min = min > max ? max : min;
            if (lowParams == -1) {
                lowParams = min;
            } else {
                lowParams = min < lowParams ? min : lowParams;
            }
        }
        lastItemIndex = lowParams == -1 ? "0" : "" + lowParams;
        if (levelFragment != null) {
            if (levelFragment.getLevelShowType() != 0) {
                onePageCount = LEVEL_LIST_COUNT_PULL_UP;
            } else {
                onePageCount = LEVEL_DETAIL_COUNT;
            }
        } else {
            onePageCount = LEVEL_DETAIL_COUNT;
        }
        // Order "1" is sent when a lower bound is known, "-1" when it is not.
        order = lowParams == -1 ? "-1" : "1";
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List taps and view clicks lead to the same action.
        jump2Detail();
    }

    @Override
    public void onClick(View v) {
        jump2Detail();
    }

    private void jump2Detail() {
        // Only the compact view opens LevelTwoListsActivity; in the full list clicks do nothing.
        // Position 2 is the index of DetailedDetailsListFragment in the tab list
        // LevelListsFragment builds.
        if (levelFragment != null && levelFragment.getLevelShowType() == 0) {
            Intent intent = new Intent(levelFragment.getContext(), LevelTwoListsActivity.class);
            intent.putExtra("stockMarket", levelFragment.getStockMarket());
            intent.putExtra("stockCode", levelFragment.getStockCode());
            intent.putExtra("stockName", levelFragment.getStockName());
            intent.putExtra("stockType", levelFragment.getStockType());
            intent.putExtra("position", 2);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            levelFragment.getContext().startActivity(intent);
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Both arguments are ignored; the current clock decides through DateUtils.isRefreshTime
        // whether to refresh.
        long millis = System.currentTimeMillis();
        boolean isRefresh = DateUtils.isRefreshTime(millis, "AB", false);
        if (isRefresh) {
            try {
                // The pull handler never reads its view argument, so null is passed; exceptions
                // thrown while building the request are printed rather than propagated.
                onPullDownToRefresh(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
