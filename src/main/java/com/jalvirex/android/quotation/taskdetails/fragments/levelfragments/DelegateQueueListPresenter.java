/*
 * Presenter for an order-queue view. It fetches per-price buy and sell quantity lists for the
 * stock the fragment names and hands them to the fragment. It also turns the raw quantity strings
 * into rows of three buy and three sell cells, into a fixed three-row grid, or into eight summary
 * figures. The fragment is the only state it holds: the constructor links the two, and
 * registerListener attaches this object as click, item-click or pull-to-refresh listener according
 * to a numeric type. Data reaches the fragment through loadData on first load and on pull-down,
 * and through push. onResume registers with the refresh helper, and onPause and release unregister
 * it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.OrderQuantityResponse;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.level2.LevelTwoListsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DelegateQueueBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 委托队列的 presenter层
 */

public class DelegateQueueListPresenter implements StockDelegateFragmentTaskContract.LevelPresenter,
        PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        NetworkManager.IPush,
        RxRefreshMangerHelper.RxRefreshCall {

    /**
     * The view side this presenter drives. It is set once in the constructor and read by the load,
     * push and navigation paths.
     */
    private StockDelegateFragmentTaskContract.LevelFragment levelFragment;

    /**
     * Registers this presenter back on the fragment, so the fragment can call loadData and the
     * conversion methods through its presenter reference.
     */
    public DelegateQueueListPresenter(StockDelegateFragmentTaskContract.LevelFragment levelFragment) {
        this.levelFragment = levelFragment;
        this.levelFragment.setPresenter(this);
    }

    @Override
    public void registerListener(int type, View ctrl) {
        // Type codes are fixed here: 1 is a plain click target, 8 a pull-to-refresh view and 4 a
        // list for row clicks; any other value is ignored. The casts throw ClassCastException if
        // ctrl is not of the matching class.
        switch (type) {
            case 1:
                ctrl.setOnClickListener(this);
                break;
            case 8:
                ((PullToRefreshBase) ctrl).setOnRefreshListener(this);
                break;
            case 4:
                ((ListView) ctrl).setOnItemClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // With no fragment nothing is requested, and refreshComplete is not called either.
        if (levelFragment != null) {
            // The market code is lowercased before the request, so getStockMarket must not return
            // null or toLowerCase throws.
            SzyRequestUtil.getInstance().requestOrderQuantity(levelFragment.getStockMarket().toLowerCase(),
                    levelFragment.getStockCode(), new ICallBack() {
                        @Override
                        public void successCallBack(Object response) {
                            // A null response still stops the refresh indicator, so the pull-down
                            // spinner cannot hang.
                            if (null == response) {
                                levelFragment.refreshComplete();
                                return;
                            }
                            OrderQuantityResponse orderQuantityResponse = (OrderQuantityResponse) response;
                            // Both lists must be present. If either is missing, the fragment keeps
                            // its current data and only the refresh indicator is stopped.
                            if (null != orderQuantityResponse.tradeQuantities && null != orderQuantityResponse.askQuantities) {

                                ArrayList<OrderQuantityItem> orderTradeQuantities = orderQuantityResponse.tradeQuantities;
                                ArrayList<OrderQuantityItem> orderAskQuantities = orderQuantityResponse.askQuantities;

                                // Uses the same first argument, 0, as the push path, so polled and
                                // pushed data go through one fragment entry point.
                                levelFragment.setLoadData(0, orderTradeQuantities, orderAskQuantities);
                                levelFragment.refreshComplete();
                            } else {
                                levelFragment.refreshComplete();
                            }
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorMessage) {
                            // On failure the error code and message are dropped; the fragment
                            // keeps its data and the refresh indicator is stopped.
                            levelFragment.refreshComplete();
                        }
                    });
        }

    }

    @Override
    public void pushHttp(QuoteResponse responseData) {

    }

    @Override
    public void onResume() {
        // Registers on every resume; onPause removes it again, so the helper holds this presenter
        // only while the view is visible.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void release() {
        // Repeats the unregister from onPause, so a presenter torn down without a pause is still
        // removed from the helper.
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    /**
     * 转换列表格式，每行三个买、三个卖
     *
     * @param askQuantityItem   卖的数据源
     * @param tradeQuantityItem 买的数据源
     */
    @Override
    public ArrayList<DelegateQueueBean> transListLateBuySell(OrderQuantityItem askQuantityItem,
                                                             OrderQuantityItem tradeQuantityItem) {

        // Each bean is one display row holding up to three buy and three sell quantities, taken in
        // list order.
        ArrayList<DelegateQueueBean> datas = new ArrayList<>();
        int buySize = null == tradeQuantityItem || null == tradeQuantityItem.quantities ? 0 : tradeQuantityItem.quantities.size();
        int sellSize = null == askQuantityItem || null == askQuantityItem.quantities ? 0 : askQuantityItem.quantities.size();

        // The longer side sets the row count, ceil(max/3). For example, with 7 buys and 4 sells, i
        // runs 0, 3, 6, giving 3 rows. Row 2 gets sell1 from ask index 3 only, and row 3 gets buy1
        // from trade index 6 only. Cells with no source value are not set and keep the bean's
        // defaults.
        int index = buySize > sellSize ? buySize : sellSize;
        // Steps by three because each row consumes three consecutive entries per side.
        for (int i = 0; i < index; i = i + 3) {
            DelegateQueueBean delegateQueueBean = new DelegateQueueBean();
            //买
            if (null != tradeQuantityItem && null != tradeQuantityItem.quantities && buySize > 0) {
                //买1
                if (buySize > i) {
                    // Quantities arrive as strings and are converted with NumberUtils.parseFloat;
                    // empty strings are not filtered here, unlike in getDelegateTitle.
                    delegateQueueBean.setBuy1(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(i)));
                }

                //买2
                if (buySize > (i + 1)) {
                    delegateQueueBean.setBuy2(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(i + 1)));
                }
                //买3
                if (buySize > (i + 2)) {
                    delegateQueueBean.setBuy3(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(i + 2)));
                }
            }
            //卖
            if (null != askQuantityItem && null != askQuantityItem.quantities && sellSize > 0) {
                //卖1
                if (sellSize > i) {
                    delegateQueueBean.setSell1(NumberUtils.parseFloat(askQuantityItem.quantities.get(i)));
                }
                //卖2
                if (sellSize > (i + 1)) {
                    delegateQueueBean.setSell2(NumberUtils.parseFloat(askQuantityItem.quantities.get(i + 1)));
                }

                //卖3
                if (sellSize > (i + 2)) {
                    delegateQueueBean.setSell3(NumberUtils.parseFloat(askQuantityItem.quantities.get(i + 2)));
                }
            }
            // A row is added even when one side has run out, so the shorter side simply leaves its
            // later rows unset.
            datas.add(delegateQueueBean);
        }

        // Empty when both sides are null or have no quantities, since the loop then never runs.
        return datas;
    }

    /**
     * 转换详情格式，固定三行，最多八个买、八个卖
     *
     * @param askQuantityItem   卖的数据源
     * @param tradeQuantityItem 买的数据源
     */
    @Override
    public ArrayList<DelegateQueueBean> transDetailLateBuySell(OrderQuantityItem askQuantityItem,
                                                               OrderQuantityItem tradeQuantityItem) {
        // Always returns exactly three rows, whatever the input size, so the detail layout has a
        // fixed shape.
        ArrayList<DelegateQueueBean> datas = new ArrayList<>();
        DelegateQueueBean delegateQueueBean1 = new DelegateQueueBean();
        DelegateQueueBean delegateQueueBean2 = new DelegateQueueBean();
        DelegateQueueBean delegateQueueBean3 = new DelegateQueueBean();
        //买
        if (null != tradeQuantityItem && null != tradeQuantityItem.quantities && tradeQuantityItem.quantities.size() > 0) {
            // Only the first eight entries are used: row 1 gets entries 1 to 3, row 2 gets 4 to 6,
            // and row 3 gets 7 and 8 in its first two cells. Entries beyond the eighth are
            // ignored.
            int buySize = tradeQuantityItem.quantities.size();
            //买1
            if (buySize > 0) {
                delegateQueueBean1.setBuy1(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(0)));
            } else {
                delegateQueueBean1.setBuy1(0);
            }

            //买2
            if (buySize > 1) {
                delegateQueueBean1.setBuy2(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(1)));
            } else {
                delegateQueueBean1.setBuy2(0);
            }
            //买3
            if (buySize > 2) {
                delegateQueueBean1.setBuy3(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(2)));
            } else {
                delegateQueueBean1.setBuy3(0);
            }

            //买4
            if (buySize > 3) {
                delegateQueueBean2.setBuy1(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(3)));
            } else {
                delegateQueueBean2.setBuy1(0);
            }

            //买5
            if (buySize > 4) {
                delegateQueueBean2.setBuy2(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(4)));
            } else {
                delegateQueueBean2.setBuy2(0);
            }

            //买6
            if (buySize > 5) {
                delegateQueueBean2.setBuy3(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(5)));
            } else {
                delegateQueueBean2.setBuy3(0);
            }

            //买7
            if (buySize > 6) {
                delegateQueueBean3.setBuy1(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(6)));
            } else {
                delegateQueueBean3.setBuy1(0);
            }

            //买8
            if (buySize > 7) {
                delegateQueueBean3.setBuy2(NumberUtils.parseFloat(tradeQuantityItem.quantities.get(7)));
            } else {
                delegateQueueBean3.setBuy2(0);
            }

            // Row 3's third buy cell never holds a quantity. It is -2 when the eighth buy value
            // parsed above 0, otherwise 0. For example, ten buys whose eighth is "300" give -2,
            // while an eighth of "0" gives 0.
            if (delegateQueueBean3.getBuy2() > 0) {
                delegateQueueBean3.setBuy3(-2);
            } else {
                delegateQueueBean3.setBuy3(0);
            }
        }

        //卖
        if (null != askQuantityItem && null != askQuantityItem.quantities && askQuantityItem.quantities.size() > 0) {
            // The sell side mirrors the buy side cell for cell, including the eight-entry limit.
            int sellSize = askQuantityItem.quantities.size();
            //卖1
            if (sellSize > 0) {
                delegateQueueBean1.setSell1(NumberUtils.parseFloat(askQuantityItem.quantities.get(0)));
            } else {
                delegateQueueBean1.setSell1(0);
            }

            //卖2
            if (sellSize > 1) {
                delegateQueueBean1.setSell2(NumberUtils.parseFloat(askQuantityItem.quantities.get(1)));
            } else {
                delegateQueueBean1.setSell2(0);
            }
            //卖3
            if (sellSize > 2) {
                delegateQueueBean1.setSell3(NumberUtils.parseFloat(askQuantityItem.quantities.get(2)));
            } else {
                delegateQueueBean1.setSell3(0);
            }

            //卖4
            if (sellSize > 3) {
                delegateQueueBean2.setSell1(NumberUtils.parseFloat(askQuantityItem.quantities.get(3)));
            } else {
                delegateQueueBean2.setSell1(0);
            }

            //卖5
            if (sellSize > 4) {
                delegateQueueBean2.setSell2(NumberUtils.parseFloat(askQuantityItem.quantities.get(4)));
            } else {
                delegateQueueBean2.setSell2(0);
            }

            //卖6
            if (sellSize > 5) {
                delegateQueueBean2.setSell3(NumberUtils.parseFloat(askQuantityItem.quantities.get(5)));
            } else {
                delegateQueueBean2.setSell3(0);
            }

            //卖7
            if (sellSize > 6) {
                delegateQueueBean3.setSell1(NumberUtils.parseFloat(askQuantityItem.quantities.get(6)));
            } else {
                delegateQueueBean3.setSell1(0);
            }

            //卖8
            if (sellSize > 7) {
                delegateQueueBean3.setSell2(NumberUtils.parseFloat(askQuantityItem.quantities.get(7)));
            } else {
                delegateQueueBean3.setSell2(0);
            }

            // Same rule as for buys: -2 in the third cell of row 3 only when the eighth sell value
            // is positive.
            if (delegateQueueBean3.getSell2() > 0) {
                delegateQueueBean3.setSell3(-2);
            } else {
                delegateQueueBean3.setSell3(0);
            }
        }

        // If a side is null or empty, its cells in all three rows are left at the bean defaults
        // instead of being set to 0.
        datas.add(delegateQueueBean1);
        datas.add(delegateQueueBean2);
        datas.add(delegateQueueBean3);

        return datas;
    }

    /**
     * 获取头部的统计参数
     * 卖手数
     * 买手数
     * 大单卖手数
     * 大单买手数
     * 卖合计
     * 买合计
     * 大单卖合计
     * 大单买合计
     *
     * @param askQuantityItem   卖的数据源 --过滤为空的数据
     * @param tradeQuantityItem 买的数据源 --过滤为空的数据
     * @return 返回头部的统计参数 数组共 8个元素
     */

    @Override
    public float[] getDelegateTitle(OrderQuantityItem askQuantityItem, OrderQuantityItem tradeQuantityItem) {

        // Slot order: 0 and 1 are sell and buy counts, 2 and 3 are large sell and buy counts, 4
        // and 5 are sell and buy totals, and 6 and 7 are large sell and buy totals.
        float[] delegateTiltle = new float[8];

        int askSize = null != askQuantityItem && null != askQuantityItem.quantities ? askQuantityItem.quantities.size() : 0;
        int tradeSize = null != tradeQuantityItem && null != tradeQuantityItem.quantities ? tradeQuantityItem.quantities.size() : 0;

        // Loops to the longer list's length and bounds-checks each side separately, so unequal
        // lengths are handled in one pass.
        int size = tradeSize > askSize ? tradeSize : askSize;

        int sellNumCount = 0;//卖手数
        int buyNumCount = 0;//买手数

        int sellLargeNumCount = 0;//大手卖单数
        int buyLargeNumCount = 0;//大手买单数

        float sellCount = 0;//卖合计
        float buyCount = 0;//买合计

        float sellLargeCount = 0;//大单卖合计
        float buyLargeCount = 0;//大单买合计
        for (int i = 0; i < size; i++) {
            if (askSize > i) {
                // Empty strings are skipped before parsing, and values that parse to 0 or less are
                // skipped after it, so neither counts toward any slot.
                if (!TextUtils.isEmpty(askQuantityItem.quantities.get(i))) {
                    float askCount = NumberUtils.parseFloat(askQuantityItem.quantities.get(i));
                    if (askCount > 0) {
                        sellNumCount += 1;
                        sellCount += askCount;
                        // An entry is large only above 999, so 1000 counts and 999 does not. For
                        // example, asks ["500","1200","","0"] give sell count 2, sell total 1700,
                        // large count 1 and large total 1200.
                        if (askCount > 999) {//将大手的数据统计
                            sellLargeNumCount += 1;
                            sellLargeCount += askCount;
                        }
                    }
                }
            }
            if (tradeSize > i) {
                if (!TextUtils.isEmpty(tradeQuantityItem.quantities.get(i))) {
                    float tradeCount = NumberUtils.parseFloat(tradeQuantityItem.quantities.get(i));
                    if (tradeCount > 0) {
                        buyNumCount += 1;
                        buyCount += tradeCount;

                        if (tradeCount > 999) {//将大手的数据统计
                            buyLargeNumCount += 1;
                            buyLargeCount += tradeCount;
                        }
                    }
                }
            }
        }

        // Integer counts are widened to float so that counts and totals fit in one array.
        delegateTiltle[0] = sellNumCount;//卖手数
        delegateTiltle[1] = buyNumCount;//买手数
        delegateTiltle[2] = sellLargeNumCount;//大卖手
        delegateTiltle[3] = buyLargeNumCount;//大买手

        delegateTiltle[4] = sellCount;
        delegateTiltle[5] = buyCount;
        delegateTiltle[6] = sellLargeCount;
        delegateTiltle[7] = buyLargeCount;
        return delegateTiltle;
    }

    @Override
    public ArrayList<DelegateQueueBean> createEmptyData() {

        // Builds the same three-row shape as transDetailLateBuySell, with every cell explicitly 0
        // and no -2 cells.
        ArrayList<DelegateQueueBean> delegateQueueBeans = new ArrayList<>();
        DelegateQueueBean delegateQueueBean1 = new DelegateQueueBean();
        DelegateQueueBean delegateQueueBean2 = new DelegateQueueBean();
        DelegateQueueBean delegateQueueBean3 = new DelegateQueueBean();
        delegateQueueBean1.setBuy1(0);
        delegateQueueBean1.setBuy2(0);
        delegateQueueBean1.setBuy3(0);
        delegateQueueBean2.setBuy1(0);
        delegateQueueBean2.setBuy2(0);
        delegateQueueBean2.setBuy3(0);
        delegateQueueBean3.setBuy1(0);
        delegateQueueBean3.setBuy2(0);
        delegateQueueBean3.setBuy3(0);


        delegateQueueBean1.setSell1(0);
        delegateQueueBean1.setSell2(0);
        delegateQueueBean1.setSell3(0);
        delegateQueueBean2.setSell1(0);
        delegateQueueBean2.setSell2(0);
        delegateQueueBean2.setSell3(0);
        delegateQueueBean3.setSell1(0);
        delegateQueueBean3.setSell2(0);
        delegateQueueBean3.setSell3(0);

        delegateQueueBeans.add(delegateQueueBean1);
        delegateQueueBeans.add(delegateQueueBean2);
        delegateQueueBeans.add(delegateQueueBean3);

        return delegateQueueBeans;

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reruns the full request. loadData's callbacks call refreshComplete to end the
        // gesture.
        loadData();
    }

    /**
     * Pulling up does nothing; only pull-down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row leads to the same detail screen; the clicked position and id are not used.
        jump2Detail();
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> orderTradeQuantities, ArrayList<OrderQuantityItem> orderAskQuantities) {
        // Locks on the presenter; loadData's callback calls setLoadData without taking this lock.
        synchronized (this) {
            if (null != levelFragment) {
                // A push with either list null is dropped, and unlike loadData it does not call
                // refreshComplete.
                if (null != orderTradeQuantities && null != orderAskQuantities) {
                    levelFragment.setLoadData(0, orderTradeQuantities, orderAskQuantities);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the registered view goes to the same detail navigation as a row click.
        jump2Detail();
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {

    }

    private void jump2Detail() {
        // Navigates only when the fragment's show type is 0; for other types, clicks do nothing.
        if (null != levelFragment && levelFragment.getLevelShowType() == 0) {
            Intent intent = new Intent(levelFragment.getContext(), LevelTwoListsActivity.class);
            intent.putExtra("stockMarket", levelFragment.getStockMarket());
            intent.putExtra("stockCode", levelFragment.getStockCode());
            intent.putExtra("stockName", levelFragment.getStockName());
            intent.putExtra("stockType", levelFragment.getStockType());
            // Passes the stock identity as string extras and a fixed position of 1 to the target
            // activity.
            intent.putExtra("position", 1);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext returns a context
            // that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            levelFragment.getContext().startActivity(intent);
        }
    }
}
