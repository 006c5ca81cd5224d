/*
 * Hosts three child list fragments in one frame and switches among them with three radio buttons:
 * the shown child is hidden, and the chosen one is added if needed and then shown.
 * onActivityCreated runs view lookup, child creation, initial display and listener setup in that
 * order, because initViews and the click handlers use the children that initObject creates.
 * showingFragment is the shared state that records the visible child, and refresh, resume and
 * pause calls are sent only to it. Quote pushes go only to the entrust-queue child, while stock
 * data, view updates, visibility and the parsed yesterday close go to each child that exists.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.BaseStockLevelTwoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.DelegateQueueListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.DetailedDetailsListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.SharePriceListFragment;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class StockLevelTwoFragment extends BaseStockLevelTwoFragment {

    private RadioButton mEntrustQueueRb;
    private RadioButton mEveryDetailRb;
    private RadioButton mTimePriceRb;

    private DelegateQueueListFragment entrustQueueFragment;     //委托队列
    private DetailedDetailsListFragment everyDetailFragment;    //逐笔明细
    private SharePriceListFragment timePriceFragment;           //分价统计
    /**
     * The child currently in the frame. It stays null until initViews adds the first child. Click
     * handlers compare against it to skip a repeat selection and to know which child to hide.
     */
    private IBaseFragment showingFragment;
    /**
     * Each handler begins a new transaction from the child fragment manager and commits it. The
     * field only holds the most recent one.
     */
    private FragmentTransaction transaction;

    /**
     * tagNumber is kept in the base class and appended to each child's fragment tag when the child
     * is added.
     */
    public static StockLevelTwoFragment newInstance(int number) {

        StockLevelTwoFragment fragment = new StockLevelTwoFragment();
        fragment.tagNumber = number;
        return fragment;
    }
    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_detail_level_two_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: findViews must bind the radio buttons and initObject must create the
        // children before initViews and setListeners use them, or those calls would dereference
        // nulls.
        findViews();
        initObject();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mEntrustQueueRb = (RadioButton) root.findViewById(R.id.stock_detail_level_two_entrust_queue_rb);
            mEveryDetailRb = (RadioButton) root.findViewById(R.id.stock_detail_level_two_every_detail_rb);
            mTimePriceRb = (RadioButton) root.findViewById(R.id.stock_detail_level_two_time_price_rb);
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    @SuppressLint("CommitTransaction")
    public void initObject() {
        // The null checks keep children that already exist when initObject runs again, so a child
        // that is already added is reused rather than replaced.
        super.initObject();
        // -1 marks a yesterday close that has not been set
        if(entrustQueueFragment == null){
            entrustQueueFragment = DelegateQueueListFragment.newInstance(basicStockBean,0);
            if(mYesterdayClose != -1.0F){
                entrustQueueFragment.setYesterdayPrice(mYesterdayClose);
            }
        }
        if(everyDetailFragment == null){
            everyDetailFragment = DetailedDetailsListFragment.newInstance(basicStockBean,0);
            if(mYesterdayClose != -1.0F){
                everyDetailFragment.setYesterdayPrice(mYesterdayClose);
            }
        }
        if(timePriceFragment == null){
            timePriceFragment = SharePriceListFragment.newInstance(basicStockBean,0);
            if(mYesterdayClose != -1.0F){
                timePriceFragment.setYesterdayPrice(mYesterdayClose);
            }
        }
    }

    @Override
    protected void setListeners() {
        // A click on the child already shown returns before anything is committed, so the begun
        // transaction is dropped. Otherwise the current child is hidden and the chosen one is
        // shown in the same commit.
        mEntrustQueueRb.setOnClickListener(v ->{
                transaction = getChildFragmentManager().beginTransaction();
                if(showingFragment != null){
                    if(showingFragment.equals(entrustQueueFragment)){
                        return;
                    }else{
                        transaction.hide((Fragment) showingFragment);
                    }
                }
                // FragmentManager throws IllegalStateException when a fragment that is already
                // added is added again. Added children are therefore only shown, and new ones are
                // added under a tag and then shown.
                if(entrustQueueFragment.isAdded()){
                    transaction.show(entrustQueueFragment).commit();
                }else{
                    transaction.add(R.id.stock_detail_level_two_frame,entrustQueueFragment, "\u59d4\u6258\u961f\u5217"+tagNumber);
                    transaction.show(entrustQueueFragment).commit();
                }
                // Hiding and showing a fragment does not change its user-visible hint. The hints
                // are set by hand so the new child is marked visible and the old one hidden.
                entrustQueueFragment.setUserVisibleHint(true);
                ((Fragment) showingFragment).setUserVisibleHint(false);
                showingFragment = entrustQueueFragment;
        });
        // Same switching sequence as the entrust-queue button, applied to the every-detail child.
        mEveryDetailRb.setOnClickListener(v ->{
                transaction = getChildFragmentManager().beginTransaction();
                if(showingFragment != null){
                    if(showingFragment.equals(everyDetailFragment)){
                        return;
                    }else{
                        transaction.hide((Fragment) showingFragment);
                    }
                }
                if(everyDetailFragment.isAdded()){
                    transaction.show(everyDetailFragment).commit();
                }else{
                    transaction.add(R.id.stock_detail_level_two_frame,everyDetailFragment,"\u9010\u7b14\u660e\u7ec6"+tagNumber);
                    transaction.show(everyDetailFragment).commit();
                }
                everyDetailFragment.setUserVisibleHint(true);
                ((Fragment) showingFragment).setUserVisibleHint(false);
                showingFragment = everyDetailFragment;
        });
        // Same switching sequence again, applied to the time-price child.
        mTimePriceRb.setOnClickListener(v ->{
                transaction = getChildFragmentManager().beginTransaction();
                if(showingFragment != null){
                    if(showingFragment.equals(timePriceFragment)){
                        return;
                    }else{
                        transaction.hide((Fragment) showingFragment);
                    }
                }
                if(timePriceFragment.isAdded()){
                    transaction.show(timePriceFragment).commit();
                }else{
                    transaction.add(R.id.stock_detail_level_two_frame,timePriceFragment,"\u5206\u4ef7\u7edf\u8ba1"+tagNumber);
                    transaction.show(timePriceFragment).commit();
                }
                timePriceFragment.setUserVisibleHint(true);
                ((Fragment) showingFragment).setUserVisibleHint(false);
                showingFragment = timePriceFragment;
        });
    }

    @Override
    protected void initViews() {
        // The entrust-queue child is the initial page. It is added only when not yet added. If it
        // is already in the manager, nothing is committed here and showingFragment keeps its
        // value.
        if(!entrustQueueFragment.isAdded()){
            transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.stock_detail_level_two_frame,entrustQueueFragment, "\u59d4\u6258\u5217\u961f"+tagNumber);
            transaction.show(entrustQueueFragment).commit();
            entrustQueueFragment.setUserVisibleHint(true);
            showingFragment = entrustQueueFragment;

        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onRefresh() {
        // Refresh reaches only the visible child. Hidden children are not refreshed until they are
        // shown and refreshed again.
        if(showingFragment != null){
            showingFragment.onRefresh();
        }
    }

    @Override
    public void fragmentOnResume() {
        if(showingFragment != null){
            showingFragment.fragmentOnResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if(showingFragment != null){
            showingFragment.fragmentOnPause();
        }
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buy, ArrayList<OrderQuantityItem> sell) {
        // Real-time quote and order-queue pushes feed only the entrust-queue child, and the other
        // two children receive none through this method.
        if(entrustQueueFragment != null)entrustQueueFragment.push(quoteItem,buy,sell);
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        if(entrustQueueFragment != null)entrustQueueFragment.pushHttp(quoteResponse);
    }

    @Override
    public void fragmentViewRelease(int stockTagNumber) {
        super.fragmentViewRelease(stockTagNumber);
    }

    @Override
    public void updateFragmentView(int stockTagNumber) {
        // The base class handles the view update first. Each child that exists then gets the same
        // stock tag number.
        super.updateFragmentView(stockTagNumber);
        if(entrustQueueFragment != null){
            entrustQueueFragment.updateFragmentView(stockTagNumber);
        }
        if (everyDetailFragment != null){
            everyDetailFragment.updateFragmentView(stockTagNumber);
        }
        if (timePriceFragment != null){
            timePriceFragment.updateFragmentView(stockTagNumber);
        }
    }

    @Override
    public void updateFragmentViewData(int stockTagNumber) {
        super.updateFragmentViewData(stockTagNumber);
        // Same fan-out as updateFragmentView: base first, then each existing child.
        if(entrustQueueFragment != null){
            entrustQueueFragment.updateFragmentViewData(stockTagNumber);
        }
        if (everyDetailFragment != null){
            everyDetailFragment.updateFragmentViewData(stockTagNumber);
        }
        if (timePriceFragment != null){
            timePriceFragment.updateFragmentViewData(stockTagNumber);
        }
    }

    @Override
    public void setFragmentViewVisible(boolean visible, int stockTagNumber) {
        // Visibility is passed to all existing children, not just showingFragment. Each child
        // receives the stock tag number and can decide for itself.
        super.setFragmentViewVisible(visible, stockTagNumber);
        if(entrustQueueFragment != null){
            entrustQueueFragment.setFragmentViewVisible(visible,stockTagNumber);
        }
        if (everyDetailFragment != null){
            everyDetailFragment.setFragmentViewVisible(visible,stockTagNumber);
        }
        if (timePriceFragment != null){
            timePriceFragment.setFragmentViewVisible(visible,stockTagNumber);
        }
    }

    @Override
    public void setStockData(BasicStockBean stockBean, int stockTagNumber) {
        // New stock data goes to the base class and then to every existing child, so each one
        // works on the same stock.
        super.setStockData(stockBean, stockTagNumber);
        if(entrustQueueFragment != null){
            entrustQueueFragment.setStockData(stockBean,stockTagNumber);
        }
        if (everyDetailFragment != null){
            everyDetailFragment.setStockData(stockBean,stockTagNumber);
        }
        if (timePriceFragment != null){
            timePriceFragment.setStockData(stockBean,stockTagNumber);
        }
    }

    @Override
    public String getFragmentName() {
        return "level2";
    }

    /**
     * If parsing throws, the exception is only printed and mYesterdayClose keeps its earlier
     * value, which is still passed to the children. Children created later in initObject get the
     * value only when it is not -1.
     */
    public void setYesterdayClose(String yesterdayClose) {
        try {
            mYesterdayClose = NumberUtils.parseFloat(yesterdayClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(entrustQueueFragment != null){
            entrustQueueFragment.setYesterdayPrice(mYesterdayClose);
        }
        if(everyDetailFragment != null){
            everyDetailFragment.setYesterdayPrice(mYesterdayClose);
        }
        if(timePriceFragment != null){
            timePriceFragment.setYesterdayPrice(mYesterdayClose);
        }
    }
}
