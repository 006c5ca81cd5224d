/*
 * Hosts five level subpages in a ViewPager with a matching tab strip, and relays quote pushes and
 * the previous close price to every child. onActivityCreated runs setup in order: views are looked
 * up first because initObject adds tabs to the navigator, and then initViews attaches the children
 * and adapter that initObject created. The root view is kept across onCreateView calls, and the
 * children are built only once. The starting tab comes from the "position" argument.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.BaseStockDetailFragment;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class LevelListsFragment extends BaseStockLevelTwoFragment implements NetworkManager.IPush{

    private NavigaterView mNavigaterView;
    private ViewPager mViewPager;
    /**
     * Children in tab order; setYesterdayClose and the push methods cast each one to
     * BaseStockDetailFragment or NetworkManager.IPush, so every child must be both.
     */
    private ArrayList<StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter>> mFragments;
    private PagerAdapter mPagerAdapter;

    private int position = 0;
    /**
     * Argument bundle, read once and handed unchanged to every child.
     */
    private Bundle bundle = null;

    public static LevelListsFragment newInstance() {
        return new LevelListsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is inflated only once; later calls return the same root.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        initObject();
        initViews();
        setListeners();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_level_parent_layout;
    }

    @Override
    public void initObject() {
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle == null) {
            position = 0;
        } else {
            // getInt returns 0 when the key is missing.
            position = bundle.getInt("position");
        }
        // The tabs are built only once, because the retained root view keeps its navigator tabs.
        if (mFragments != null) {
            return;
        }
        mFragments = new ArrayList<>();
        // Each child gets the same bundle and the value 1; adding each tab right before its page
        // keeps tab and page indices equal.
        TenStallsListFragment tenStallsListFragment = TenStallsListFragment.newInstance(bundle, 1);
        mNavigaterView.addTab("十档");
        mFragments.add(tenStallsListFragment);
        DelegateQueueListFragment delegateQueueListFragment = DelegateQueueListFragment.newInstance(bundle, 1);
        mNavigaterView.addTab("委托队列");
        mFragments.add(delegateQueueListFragment);
        DetailedDetailsListFragment detailedDetailsListFragment = DetailedDetailsListFragment.newInstance(bundle, 1);
        mNavigaterView.addTab("逐笔明细");
        mFragments.add(detailedDetailsListFragment);
        TimeSharingGameFragment timeSharingGameFragment = TimeSharingGameFragment.newInstance(bundle, 1);
        mNavigaterView.addTab("分时博弈");
        mFragments.add(timeSharingGameFragment);
        SharePriceListFragment sharePriceListFragment = SharePriceListFragment.newInstance(bundle, 1);
        mNavigaterView.addTab("分价统计");
        mFragments.add(sharePriceListFragment);

        // The child fragment manager ties the pages to this fragment's lifecycle.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mPagerAdapter.setDates(mFragments);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        if (root != null) {
            mNavigaterView = (NavigaterView) root.findViewById(R.id.fragment_hq_level_parent_tabNv);
            mViewPager = (ViewPager) root.findViewById(R.id.fragment_hq_level_parent_vp);
        }
    }

    @Override
    protected void initViews() {
        mNavigaterView.setAutoFixSpace(true);
        mViewPager.setAdapter(mPagerAdapter);
        mNavigaterView.setupWithViewPager(mViewPager);
        // An offscreen limit equal to the page count keeps every child's page alive while tabs are
        // switched.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mPagerAdapter.notifyDataSetChanged();
        // Tab strip and pager are both moved to the start position so they agree from the start.
        mNavigaterView.setCurrentIndex(position);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public String getFragmentName() {
        return "level2的相关子界面";
    }

    /**
     * Does nothing before initObject; the price is parsed once and handed to every child.
     */
    public void setYesterdayClose(String yesterdayClose) {
        if (mFragments == null) {
            return;
        }
        float yesterdayPrice = NumberUtils.parseFloat(yesterdayClose);
        for (int i = 0;i<mFragments.size();i++) {
            BaseStockDetailFragment fragment = (BaseStockDetailFragment) mFragments.get(i);
            fragment.setYesterdayPrice(yesterdayPrice);
        }
    }

    @Override
    public void push(QuoteItem quote, ArrayList<OrderQuantityItem> buys, ArrayList<OrderQuantityItem> sales) {
        // Locking on the fragment stops push and pushHttp from relaying to the children at the
        // same time.
        synchronized (LevelListsFragment.this) {
            if (mFragments != null) {
                for (StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> fragment : mFragments) {
                    if (fragment != null) {
                        ((NetworkManager.IPush) fragment).push(quote, buys, sales);
                    }
                }
            }
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        synchronized (LevelListsFragment.this) {
            if (mFragments != null) {
                for (StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter> fragment : mFragments) {
                    if (fragment != null) {
                        ((NetworkManager.IPush) fragment).pushHttp(quoteResponse);
                    }
                }
            }
        }
    }

    /**
     * Static, so it holds no reference to the outer fragment; it serves the prebuilt children and
     * reports zero pages until setDates is called.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter>> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setDates(ArrayList<StockLevelFragmentTaskContract.LevelFragment<StockLevelFragmentTaskContract.LevelPresenter>> fragmentList) {
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from each child's toString.
            return fragments == null ? "" : fragments.get(position).toString();
        }
    }
}
