/*
 * Loads stock-change lists for the fragment's view through StockChangeModuleImpl and keeps the
 * paging state between calls. getDataList fetches the first 20 rows; for the watchlist it first
 * fetches the watchlist codes, which later calls reuse. getAppendDataList continues from
 * lastItemDataPosition in Mode 3. refreshable re-fetches the currently shown row count while the
 * presenter is registered with RxRefreshMangerHelper between onResume and onStop. The listeners
 * installed by registerListener drive refresh and load-more. The class also turns a change type
 * code into a label, and a value into display text and colour, for each row.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.android.thinkive.framework.compatible.Parameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.StockChangeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.module.StockChangeModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * DESC：盘口异动-各分类presenter
 */
public class StockChangeChildPresenter implements OnLoadMoreListener, OnRefreshListener,
        RxRefreshMangerHelper.RxRefreshCall, StockChangeChildTaskContract.IStockChangeChildPresenter
{

    /**
     * Both are set once in the constructor and nothing shown resets them, so the module null
     * checks below always pass.
     */
    private StockChangeChildTaskContract.IStockChangeChildView view;
    private StockChangeModuleImpl module;

    //自选股的code
    private StringBuilder mSelfStocksBuider;
    //标记当前ListView最后条数的位置描述
    private String lastItemDataPosition;
    /**
     * Built lazily on the first auto refresh of each server type and then reused. count, date and
     * type are overwritten on every tick.
     */
    private Parameter autoRefreshParam;
    private Parameter selfAutoRefreshParam;

    public StockChangeChildPresenter(StockChangeChildTaskContract.IStockChangeChildView view)
    {
        this.view = view;
        this.module = new StockChangeModuleImpl();
    }

    @Override
    public void registerListener(int eventResId, View view)
    {
        // Only id 8 is handled; any other id is ignored.
        switch (eventResId)
        {
            case 8:
                //刷新控件
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;
                refreshLayout.setOnRefreshListener(this);
                // Auto load-more triggers onLoadMore when the list scrolls to its end.
                refreshLayout.setEnableAutoLoadMore(true);
                refreshLayout.setOnLoadMoreListener(this);
                break;
            default:
                break;
        }
    }

    /*************加载列表数据**********/

    /**
     * 获取列表数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void getDataList()
    {
        if (module != null)
        {
            // 请求参数
            Flowable<ArrayList<StockChangeBean>> flowable = null;

            // A serverType other than 1 or 2 leaves flowable null, so nothing is requested.
            switch (view.getServerType())
            {
                case 1:
                    //自选数据请求
                    flowable = module.getMySelfStocks()
                            .subscribeOn(SchedulerProvider.getInstance().io())
                            .flatMap(stockListBuider ->
                            {
                                // The codes are kept for load-more and auto refresh; both bail out
                                // for the watchlist until this has run once.
                                mSelfStocksBuider = stockListBuider;
                                Parameter parameter = new Parameter();
                                // Every first-page load resets the paging marker to "1", so a
                                // later load-more does not continue from a stale position.
                                lastItemDataPosition = "1";

                                // Mode 1 asks for the first page: 20 rows starting at position 1,
                                // filtered by the compact date and the colon-separated change
                                // types.
                                parameter.addParameter("Mode", "1");
                                parameter.addParameter("beginPos", "1");
                                parameter.addParameter("count", "20");
                                parameter.addParameter("date", view.getSelectTime());
                                parameter.addParameter("type", this.getSelectChangeType());
                                parameter.addParameter("stock_list", mSelfStocksBuider.toString());
                                return module.getDataList(parameter);
                            });
                    break;
                case 2:
                    //全部股票数据请求
                    Parameter parameter = new Parameter();
                    parameter.addParameter("Mode", "1");
                    lastItemDataPosition = "1";

                    parameter.addParameter("beginPos", "1");
                    parameter.addParameter("count", "20");
                    parameter.addParameter("date", view.getSelectTime());
                    parameter.addParameter("type", this.getSelectChangeType());
                    // The literal "allstock" takes the place of a code list when all stocks are
                    // queried.
                    parameter.addParameter("stock_list", "allstock");

                    flowable = module.getDataList(parameter);
                    break;
                default:
                    break;
            }

            if (flowable != null)
            {
                flowable.observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(dataList ->
                        {
                            // An empty result still goes to showData so the view can show its
                            // empty state; the marker stays "1".
                            if (dataList.size() == 0)
                            {
                                view.showData(dataList);
                            }
                            else
                            {
                                // The last bean's position number becomes the beginPos of the next
                                // load-more. For example, if the last of 20 rows reports marker P,
                                // the next request starts at P.
                                lastItemDataPosition = dataList.get(dataList.size() - 1).getDataPositionNumber();
                                view.showData(dataList);
                            }

                        }, error ->
                        {
                            //错误事件
                            Log.e("zk", error.toString());
                        });
            }
        }
    }

    /**
     * 加载更多数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void getAppendDataList()
    {
        // Errors from the first-page request are only logged, so the list keeps its previous
        // content.
        if (view != null && module != null)
        {

            // 请求参数
            if (view.getServerType() != 2 && mSelfStocksBuider == null)
            {
                // Any server type other than 2 needs the watchlist codes. Before a first load has
                // supplied them, load-more ends as failed without a request.
                view.getRefreshView().finishLoadMore(false);
                return;
            }
            Parameter parameter = new Parameter();
            //加载更多
            parameter.addParameter("Mode", "3");
            // Mode 3 continues from the marker of the last row received. The server decides how
            // the position is counted.
            parameter.addParameter("beginPos", lastItemDataPosition);
            parameter.addParameter("count", "20");

            parameter.addParameter("date", view.getSelectTime());
            parameter.addParameter("type", this.getSelectChangeType());

            //根据界面传参确认数据需要
            parameter.addParameter("stock_list", view.getServerType() == 2 ? "allstock" : mSelfStocksBuider.toString());

            Flowable<ArrayList<StockChangeBean>> flowable = module.getDataList(parameter);

            if (flowable != null)
            {
                flowable.observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(dataList ->
                        {
                            // An empty batch ends loading as successful without changing the list.
                            if (dataList.size() == 0)
                            {
                                //没有更多数据
                                view.getRefreshView().finishLoadMore(true);
                            }
                            else
                            {
                                lastItemDataPosition = dataList.get(dataList.size() - 1).getDataPositionNumber();
                                view.appendData(dataList);
                                // The marker advances before the rows are appended, so a quick
                                // second load-more starts after this batch.
                                view.getRefreshView().finishLoadMore(true);
                            }
                        }, error ->
                        {
                            //错误事件
                            view.getRefreshView().finishLoadMore(false);
                        });
            }
        }
    }

    /**
     * 获取选中的盘口异动分类
     *
     * @return
     */
    @Override
    public String getSelectChangeType()
    {
        // With no module, this colon-separated list of type codes is used.
        if (module != null)
        {
            return module.getSelectChangeType();
        }
        return "1:2:3:4:5:8:9:10:11:12:13:14:15:16:17:20:21:22:23";
    }

    /**
     * 获取盘口异动分类描述
     *
     * @return
     */
    @Override
    public String getChangeDescriptionByType(int changeType)
    {
        if (module != null)
        {
            // Codes 1 to 23 each have a label. Any other code, or a null module, gives an empty
            // label.
            switch (changeType)
            {
                case 1:
                    return "火箭发射";
                case 2:
                    return "快速反弹";
                case 3:
                    return "大笔买入";
                case 4:
                    return "封涨停板";
                case 5:
                    return "打开跌停板";
                case 6:
                    return "有大买盘";
                case 7:
                    return "竞价上涨";
                case 8:
                    return "高开五日线";
                case 9:
                    return "向上缺口";
                case 10:
                    return "60日新高";
                case 11:
                    return "大幅上涨";
                case 12:
                    return "涨速绝对值";
                case 13:
                    return "高台跳水";
                case 14:
                    return "加速下跌";
                case 15:
                    return "大笔卖出";
                case 16:
                    return "封跌停板";
                case 17:
                    return "打开涨停板";
                case 18:
                    return "有大卖盘";
                case 19:
                    return "竞价下跌";
                case 20:
                    return "低开5日线";
                case 21:
                    return "向下缺口";
                case 22:
                    return "60日新低";
                case 23:
                    return "大幅下跌";
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * 获取盘口异动类型的相关数据
     *
     * @param changeValue
     * @return
     */
    @Override
    public String[] getChangeValueByType(int type, double changeValue, int valueType)
    {

        // The defaults are the value formatted with valueType and the theme's main text colour,
        // stored as a decimal int string. They are returned unchanged for codes outside the cases
        // below.
        String[] textAndColor = new String[]{
                NumberUtils.format(changeValue, valueType),
                SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color) + ""};

        if (module != null)
        {
            switch (type)
            {
                // These codes carry a fraction. For example, 0.0345 is multiplied to 3.45 and
                // passed to NumberUtils.format with 2 and true, then "%" is appended. The colour
                // follows the sign: up for positive, down for negative, neutral for zero.
                case 1:
                case 2:
                case 7:
                case 8:
                case 11:
                case 12:
                case 13:
                case 14:
                case 19:
                case 20:
                case 23:
                    //百分比(涨红 跌绿)
                    textAndColor[0] = NumberUtils.format(changeValue * 100, 2, true) + "%";
                    if (changeValue > 0)
                    {
                        textAndColor[1] = Color.parseColor(QuotationConfigUtils
                                .sPriceUpColor) + "";

                    }
                    else if (changeValue < 0)
                    {
                        textAndColor[1] = Color.parseColor(QuotationConfigUtils
                                .sPriceDownColor) + "";

                    }
                    else
                    {
                        textAndColor[1] = Color.parseColor(QuotationConfigUtils
                                .sPriceNorColor) + "";
                    }
                    break;
                // A large buy is shown as a lot count with the "手" suffix, always in the up
                // colour.
                case 3:
                    //大笔买入(手数，上涨色)
                    textAndColor[0] = NumberUtils.formatToChineseCount(changeValue) + "手";
                    textAndColor[1] = Color.parseColor(QuotationConfigUtils
                            .sPriceUpColor) + "";
                    break;
                // These codes show the plain formatted value in the theme's main text colour.
                case 4:
                case 5:
                case 9:
                case 10:
                case 16:
                case 17:
                case 21:
                case 22:
                    textAndColor[0] = NumberUtils.format(changeValue, valueType);
                    textAndColor[1] = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color) + "";
                    break;
                // Large bid and ask orders show lot counts but keep the neutral theme colour.
                case 6: //有大买盘
                case 18: //有大卖盘
                    textAndColor[0] = NumberUtils.formatToChineseCount(changeValue) + "手";
                    textAndColor[1] = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color) + "";
                    break;
                // A large sell mirrors code 3 but uses the down colour.
                case 15: //大笔卖出（手数，下跌色）
                    textAndColor[0] = NumberUtils.formatToChineseCount(changeValue) + "手";
                    textAndColor[1] = Color.parseColor(QuotationConfigUtils
                            .sPriceDownColor) + "";
                    break;
                default:
                    break;
            }
        }


        return textAndColor;
    }


    /**
     * 刷新数据
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {

        // Reloads the first page, then ends the refresh animation after 360 ms whatever the
        // request's outcome.
        this.getDataList();

        //延迟停止刷新
        refreshLayout.finishRefresh(360, true);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        this.getAppendDataList();
    }


    /**
     * 开始监听自动刷新状态
     */
    @Override
    public void onResume()
    {
        // Registration starts the periodic refreshable callbacks; onStop removes them.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    /**
     * 结束监听自动刷新状态
     */
    @Override
    public void onStop()
    {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    /**
     * 自动刷新数据回调
     *
     * @param period  刷新频率
     * @param currentTimeMillis  当前时间（毫秒）
     */
    @Override
    @SuppressLint("CheckResult")
    public void refreshable(long period, long currentTimeMillis)
    {
        // Each tick requests rows 1 to N, where N is the current list count, so rows already
        // loaded through load-more stay in the refreshed data.
        if (view != null && module != null)
        {

            // Nothing is requested unless DateUtils.isRefreshTime accepts currentTimeMillis
            // with the "AB" argument.
            if (DateUtils.isRefreshTime(currentTimeMillis, "AB", false))
            {

                Flowable<ArrayList<StockChangeBean>> flowable = null;

                //数据刷新规则
                if (view.getServerType() == 2)
                {

                    // Created once with the all-stocks code list, which never changes for this
                    // server type.
                    if (autoRefreshParam == null)
                    {
                        autoRefreshParam = new Parameter();
                        autoRefreshParam.addParameter("Mode", "1");
                        autoRefreshParam.addParameter("beginPos", "1");
                        autoRefreshParam.addParameter("stock_list", "allstock");
                        autoRefreshParam.addParameter("count", view.getListCount() + "");
                        autoRefreshParam.addParameter("date", view.getSelectTime());
                        autoRefreshParam.addParameter("type", this.getSelectChangeType());
                    }

                    //更新动态参数值
                    autoRefreshParam.setParameter("count", view.getListCount() + "");
                    autoRefreshParam.setParameter("date", view.getSelectTime());
                    autoRefreshParam.setParameter("type", this.getSelectChangeType());
                    flowable = module.getDataList(autoRefreshParam);
                }
                else if (view.getServerType() == 1)
                {
                    // The watchlist refresh waits until getDataList has fetched the codes.
                    if (mSelfStocksBuider == null) return;

                    if (selfAutoRefreshParam == null)
                    {
                        selfAutoRefreshParam = new Parameter();
                        selfAutoRefreshParam.addParameter("Mode", "1");
                        selfAutoRefreshParam.addParameter("beginPos", "1");
                        //获取列表的数据大小
                        selfAutoRefreshParam.addParameter("count", view.getListCount() + "");
                        selfAutoRefreshParam.addParameter("date", view.getSelectTime());
                        selfAutoRefreshParam.addParameter("type", this.getSelectChangeType());

                        //根据界面传参确认数据需要
                        selfAutoRefreshParam.addParameter("stock_list", mSelfStocksBuider.toString());
                    }
                    //更新动态参数值
                    selfAutoRefreshParam.setParameter("count", view.getListCount() + "");
                    selfAutoRefreshParam.setParameter("date", view.getSelectTime());
                    selfAutoRefreshParam.setParameter("type", this.getSelectChangeType());

                    //根据界面传参确认数据需要
                    selfAutoRefreshParam.setParameter("stock_list", mSelfStocksBuider.toString());
                    flowable = module.getDataList(selfAutoRefreshParam);
                }

                // Null when serverType is neither 1 nor 2, so the tick does nothing.
                if (flowable != null)
                {
                    flowable.observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(dataList ->
                            {
                                //规则一致列表长度保持一致
                                if (view.getListCount() != dataList.size()) return;

                                // The early return above drops any response whose length differs
                                // from the current count. That covers a refresh that overlapped a
                                // load-more or a shorter result, so auto refresh only swaps rows
                                // in place and never shrinks or grows the list.
                                view.showData(dataList);

                            }, error ->
                            {
                                //错误事件
                                Log.e("zk", error.toString());
                            });
                }

            }

        }
    }


}
