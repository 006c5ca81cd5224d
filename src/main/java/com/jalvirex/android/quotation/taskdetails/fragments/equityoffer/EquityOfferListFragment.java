/*
 * Shows the tender offers for one stock as a five-column two-way scrolling list. initObject reads
 * stock_code and stock_market from the fragment arguments and builds fixed, unsortable column
 * headers. initViews sizes the header and adapter columns and binds the adapter. initData asks
 * EquityOfferModule for rows and switches between the list and a no-data panel. Rows are shown
 * only if initViews has already created the adapter. Tapping the no-data panel reruns initData.
 * Refresh and load-more are both turned off, and the refresh and pause/resume hooks are empty.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.equityoffer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayRecycleAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 要约详情页面展示要约列表的Fragment
 */
public class EquityOfferListFragment extends BaseTkHqFragment implements BackPressInterface{
    //标题View
    private  TwoWayHeadView mHeadView ;
    private SmartRefreshLayout mSmartRefreshLayout ;
    private RecyclerView mRcyclerView ;
    //无数据页面ll
    private View mNoDataLl ;
    private TextView mNoDataTv ;
    //无数据页面 图片
    private View mNoDataIv;
    /**
     * Created in initViews. While it is still null, initData drops the loaded rows.
     */
    private TwoWayRecycleAdapter mWayListAdapter ;
    //数据实体
    private EquityOfferModule dataModule;
    // 头部排序的字段
    private ArrayList<TwoWayHeadBean> mHeadBeans ;

    // 股票的代码、市场、名称和类型
    private String stockCode, stockMarket, stockName, stockType;

    @Override
    public void onRefresh() {

    }


    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_equity_offer_layout;
    }

    @Override
    public void initObject() {
        // Only code and market come from the bundle; stockName and stockType are not read here.
        Bundle bundle = getArguments();
        if (null != bundle) {
            stockCode = bundle.getString("stock_code");
            stockMarket = bundle.getString("stock_market");
        }
        dataModule = new EquityOfferModule();
        mHeadBeans = new ArrayList<>();
        // The five headers follow, in order, the five cells that EquityOfferModule.transData puts
        // in each row: state, price, quantity, start date and end date.
        TwoWayHeadBean headBean1 = new TwoWayHeadBean();
        headBean1.setCanSort(false);
        headBean1.setNeedShow(true);
        headBean1.setHeadName("要约状态");
        mHeadBeans.add(headBean1);
        TwoWayHeadBean headBean2 = new TwoWayHeadBean();
        headBean2.setNeedShow(true);
        headBean2.setCanSort(false);
        headBean2.setHeadName("要约价格");
        mHeadBeans.add(headBean2);
        TwoWayHeadBean headBean3 = new TwoWayHeadBean();
        headBean3.setNeedShow(true);
        headBean3.setCanSort(false);
        headBean3.setHeadName("拟收购/回购数量");
        mHeadBeans.add(headBean3);
        TwoWayHeadBean headBean4 = new TwoWayHeadBean();
        headBean4.setNeedShow(true);
        headBean4.setCanSort(false);
        headBean4.setHeadName("开始日期");
        mHeadBeans.add(headBean4);
        TwoWayHeadBean headBean5 = new TwoWayHeadBean();
        headBean5.setNeedShow(true);
        headBean5.setCanSort(false);
        headBean5.setHeadName("截止日期");
        mHeadBeans.add(headBean5);
    }

    /**
     * Divides the screen width left after 95dp by 2.2 and adds 0.5, so about 2.2 scroll columns
     * fit in that space. For example, 1080px at density 3 gives (1080 - 285) / 2.2 + 0.5 = 361.86.
     */
    private float calItemWidth(Context context) {
        return (ScreenUtils.getScreenWidth(context)- ScreenUtils.dp2px(context,95))/2.2f + 0.5f ;
    }

    @Override
    protected void findViews() {
        mHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_hq_list_more_head_view) ;
        mSmartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.fragment_hq_list_more_refresh) ;
        mRcyclerView = (RecyclerView) root.findViewById(R.id.fragment_hq_list_more_recycle_view) ;
        //无数据
        mNoDataLl = root.findViewById(R.id.fragment_hq_list_more_no_data_ll);
        mNoDataTv = (TextView) root.findViewById(R.id.fragment_hq_list_more_no_data);
        mNoDataIv = root.findViewById(R.id.fragment_hq_list_more_no_data_iv);
    }


    @Override
    protected void setListeners() {
        //点击请求数据
        mNoDataLl.setOnClickListener(view -> initData());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockMarket(stockMarket);
        param.setStockCode(stockCode);
        param.setStockType(stockType);
        // The module's Flowable delivers its result on the UI scheduler, so the view changes below
        // run on the main thread.
        dataModule.getDataList(stockMarket,stockCode).subscribe(
                data -> {
                    ArrayList<TwoWayItemBean> dataBeanList = (ArrayList<TwoWayItemBean>)data;
                    // A null or empty list shows the no-data panel with the "no data" text. Rows
                    // only reach the list when the adapter already exists.
                    if (null !=dataBeanList  && dataBeanList.size()>0){
                        mNoDataLl.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        if(mWayListAdapter!=null){
                            mWayListAdapter.replaceData(dataBeanList);
                        }
                    }else {
                        mNoDataTv.setText("暂无数据");
                        mNoDataIv.setVisibility(View.VISIBLE);
                        mNoDataLl.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                },throwable -> {
                    //异常数据
                    mNoDataTv.setText("数据加载失败");
                    // On error the list is hidden and the same panel shows the load-failure text
                    // instead.
                    mSmartRefreshLayout.setVisibility(View.GONE);
                    mNoDataIv.setVisibility(View.VISIBLE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected void initViews() {
        // With both gestures off, the only way to reload is tapping the no-data panel.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        float mItemWidth = calItemWidth(mContext);
        //设置头部
        int mIndexW1 = (int) (mItemWidth * 0.75f);
        if(mHeadView !=null) {
            //头部滚动区域item的宽度
            mHeadView.setItemWidth(mItemWidth);
            //滚动区域 第1、2个文字的宽度
            mHeadView.setIndexTextDPWidth(0, mIndexW1);
            mHeadView.setIndexTextDPWidth(1, mIndexW1);
            //是否让头部右侧空出屏幕宽度 item保持整齐排版
            mHeadView.setIsRealRightMargin(true);
            mHeadView.setTextViews(mHeadBeans);
        }
        //初始化adapter
        mWayListAdapter = new TwoWayRecycleAdapter(R.layout.hq_item_equity_offer_layout,mContext,mHeadView) ;
        //滚动区域Item的宽度
        mWayListAdapter.setItemWidth(mItemWidth) ;
        //第1、2个文字的宽度
        mWayListAdapter.setIndexTextDPWidth(0,mIndexW1);
        mWayListAdapter.setIndexTextDPWidth(1,mIndexW1);
        //左侧第一行的文字不加粗
        mWayListAdapter.setIndexTextIsBold(0,false);
        mRcyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRcyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        mWayListAdapter.bindToRecyclerView(mRcyclerView);
    }
}
