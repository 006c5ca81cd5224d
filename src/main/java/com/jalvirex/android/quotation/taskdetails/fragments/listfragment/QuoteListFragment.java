/*
 * Hosts a swipeable set of quote list pages in a ViewPager, with a NavigaterView tab bar above it.
 * On the first view creation it builds the pages from the list configuration. It keeps only the
 * entries marked for display and creates each configured class by reflection. The same fragment
 * list then feeds both the adapter and the tab bar, so tab i and page i always match. The shown
 * index lives in a static field that page selection and changeIndexByIndex update, and a jump
 * requested before the pager exists is replayed in onResume.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.app.Activity;
import android.content.Context;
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

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.interfaces.IBaseNotify;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.utils.QuoteListConfigUtils;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager only to track the selected position; a second, anonymous listener in
 * initViews handles the last page.
 */
public class QuoteListFragment extends TKFragment implements ViewPager.OnPageChangeListener, BackPressInterface, IBaseNotify {

    public static final String TAG = "ListFragment";
    private Context mContext;

    private View mRoot;
    private NavigaterView mNavigater = null;
    private ViewPager mPager = null;
    private ViewPagerAdapter mPagerAdapter = null;

    /**
     * Static, so every instance of this fragment shares the value and it outlives a single
     * instance. It starts at 0, the pager's first page, and lets changeIndexByIndex skip a jump to
     * the page already shown.
     */
    private static int LAST_SHOW_INDEX = 0;
    /**
     * -1 means no jump is pending; a value is stored only when changeIndexByIndex runs before the
     * pager and adapter exist.
     */
    private int notPerformedJumpIndex = -1;// 因为没有初始化而没有执行的跳转索引

    /**
     * Built once in initObject and passed by reference to ViewPagerAdapter, so the adapter, the
     * tab bar and the last-page listener all index the same list.
     */
    private List<BaseQuoteListFragment> mFragmentList = null;

    public static QuoteListFragment newInstance() {
        return new QuoteListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and reused, and the setup steps below run only with
        // that first inflation.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.tk_hq_quote_list_fragment_layout, container, false);
            findViews();
            initObject();
            setListeners();
            initViews();
            initData();
        }
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a deferred jump once the views exist, but only for indices from 1 to count-1.
        // For example, a pending 2 with 4 pages selects page 2 and resets the pending value to -1,
        // while a pending 0 or 7 stays stored.
        if (notPerformedJumpIndex != -1 && notPerformedJumpIndex > 0 && notPerformedJumpIndex < mPagerAdapter.getCount()) {
            mPager.setCurrentItem(notPerformedJumpIndex);
            LAST_SHOW_INDEX = notPerformedJumpIndex;
            notPerformedJumpIndex = -1;
        }
    }

    private void initObject() {
        mFragmentList = new ArrayList<>();
        // Any exception stops the loop, such as a configured class without a public no-argument
        // constructor or one that is not a BaseQuoteListFragment. Pages built before it are kept,
        // and the adapter below is still created, possibly with an empty list.
        try {
            List<QuoteListConfigBean> configList = QuoteListConfigUtils.getQuoteListFragments(mContext);
            if (configList != null) {
                for (int i = 0; i < configList.size(); i++) {
                    QuoteListConfigBean bean = configList.get(i);
                    // Example: configs A (shown), B (hidden) and C (shown) give page 0 = A and
                    // page 1 = C, so hidden entries leave no gap in the indices.
                    if (bean.isDisplay()) {
                        BaseQuoteListFragment fragment = (BaseQuoteListFragment) bean.getFragmentClz().newInstance();
                        fragment.setFragmentName(bean.getDescriptionName());
                        mFragmentList.add(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置Adapter
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragmentList);
    }

    @Override
    protected void findViews() {
        // Reads from mRoot, so this only works after onCreateView has inflated the layout.
        mNavigater = mRoot.findViewById(R.id.quntation_wrap_titlebar);//NavigaterView
        mNavigater.setShowPointIndex(4);
        mPager = mRoot.findViewById(R.id.quntation_wrap_pagecontent);//ViewPager
    }

    @Override
    protected void setListeners() {
        // Makes onPageSelected keep LAST_SHOW_INDEX in step with swipes as well as with
        // programmatic jumps.
        mPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initViews() {
        //设置缓存 Fragment
        mPager.setOffscreenPageLimit(mFragmentList.size());
        // Needs mFragmentList and mPagerAdapter from initObject, which onCreateView calls before
        // this method. The offscreen limit set just above equals the page count, so each page
        // stays alive once it is created.
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page triggers loadLayout, and only when it is an
                // OthersQuoteListFragment. With 3 pages that is position 2; with an empty list,
                // size - 1 is -1 and nothing matches.
                if (position == mFragmentList.size() - 1) {
                    // 其它Fragment
                    BaseQuoteListFragment refreshableFragment = mFragmentList.get(position);
                    if (refreshableFragment instanceof OthersQuoteListFragment)
                        ((OthersQuoteListFragment) refreshableFragment).loadLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 为按钮栏准备数据
        for (BaseQuoteListFragment fragment : mFragmentList) {
            // Tabs are added in list order, so tab i names page i.
            mNavigater.addTab(fragment.getFragmentName());
        }
        // Runs after all tabs are added, so the bar links to the pager with its full tab set.
        mNavigater.setupWithViewPager(mPager);
        mNavigater.setAutoFixSpace(true);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its current
        // pages and instantiate them again.
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    /**
     * 改变显示的Fragment
     *
     * @param index 显示的Fragment的索引
     */
    public void changeIndexByIndex(int index) {
        // 优先处理，如果已经是当前的fragment，直接返回
        if (LAST_SHOW_INDEX != index) {
            // When the adapter or pager is still null, the index is saved for onResume. When both
            // exist, an out-of-range index is ignored and not saved.
            if (mPagerAdapter != null && mPager != null) {
                if (index >= 0 && index < mPagerAdapter.getCount()) {
                    mPager.setCurrentItem(index);
                    LAST_SHOW_INDEX = index;
                }
            } else {
                // 出现这种情况，原因是此时Fragment对象还没有初始化
                notPerformedJumpIndex = index;
            }
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always returns true, whichever page is shown.
        return true;
    }

    @Override
    public void notify(boolean isNext) {
        // Acts only on page 0 and calls its onResume or onPause directly, outside the
        // FragmentManager lifecycle; true resumes and false pauses. Nothing happens before
        // findViews has set mNavigater.
        if (mNavigater != null && mFragmentList != null && mFragmentList.size() > 0) {
            BaseQuoteListFragment refreshableFragment = mFragmentList.get(0);
            if (refreshableFragment != null) {
                if (isNext) {
                    refreshableFragment.onResume();
                } else {
                    refreshableFragment.onPause();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the static index equal to the pager's selection, including swipes by the user.
        LAST_SHOW_INDEX = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inner (non-static) class. The constructor replaces the initial empty list with the caller's
     * list itself, so it shares the list rather than copying it.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<BaseQuoteListFragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm, List<BaseQuoteListFragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at this position rather than creating one.
            // FragmentPagerAdapter calls this only when the child FragmentManager holds no
            // fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Plain delegation to FragmentPagerAdapter, as are destroyItem and isViewFromObject
            // below.
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed, so each notifyDataSetChanged rebuilds the
            // visible pages instead of keeping them in place.
            return POSITION_NONE;
        }
    }

}
