/*
 * Shows the user's own smart-watch alerts in three tabs: monitoring, triggered and expired. Each
 * tab holds one SmartWatchMyselfListFragment built with index 0, 1 or 2. Tabs are switched by
 * adding, hiding and showing those fragments in a frame layout through the child fragment manager.
 * lastShowFragment records which one is visible. While the fragment is resumed it listens on
 * EventBus and reloads the visible list whenever an alert notification arrives.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jalvirex.android.aqf.event.SmartWatchNotifyEvent;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能盯盘设置 我的智能盯盘
 */
public class SmartWatchMyselfFragment extends BaseTkHqFragment implements BackPressInterface {

    private NavigaterView navigaterView;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private PagerAdapter pagerAdapter;
    private Fragment lastShowFragment;

    @Override
    public void initObject() {
        // List positions 0 to 2 must stay in the same order as the tabs added in initViews,
        // because the tab position is used as the list index.
        fragmentList = new ArrayList<Fragment>(3);
        fragmentList.add(SmartWatchMyselfListFragment.newInstance(0));
        fragmentList.add(SmartWatchMyselfListFragment.newInstance(1));
        fragmentList.add(SmartWatchMyselfListFragment.newInstance(2));
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setDates(fragmentList);
    }

    @Override
    protected void findViews() {
        navigaterView = (NavigaterView) root.findViewById(R.id.hq_smart_watch_mySelf_nav);//头部导航按钮
        viewPager = (ViewPager) root.findViewById(R.id.hq_smart_watch_mySelf_viewPager);//中间导航栏
    }

    @Override
    public int obtainLayoutId() {
        return  R.layout.hq_swartwatch_myself_fragment;
    }

    @Override
    protected void setListeners() {
        // Each fragment is added only once, on its first selection, and after that it is just
        // shown or hidden. Hiding the previous fragment before showing the new one keeps exactly
        // one list visible.
        navigaterView.setOnTabClickListener((position, text) -> {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (fragmentList.get(position) != null && !fragmentList.get(position).isAdded()) {
                ft.add(R.id.hq_smart_watch_mySelf_FrameLayout, fragmentList.get(position));
            }
            if (lastShowFragment != null) {
                ft.hide(lastShowFragment);
            }
            ft.show(fragmentList.get(position)).commit();
            lastShowFragment = fragmentList.get(position);
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        navigaterView.addTab("监控中");
        navigaterView.addTab("已触发");
        navigaterView.addTab("已失效");
        navigaterView.setAutoFixSpace(true);

        pagerAdapter.notifyDataSetChanged();

        // Shows the first tab's list on start, tagged with the empty string. lastShowFragment is
        // set so that the first tab click hides it.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragmentList.get(0) != null && !fragmentList.get(0).isAdded()) {
            ft.add(R.id.hq_smart_watch_mySelf_FrameLayout, fragmentList.get(0), "");
        }
        if (lastShowFragment != null) {
            ft.hide(lastShowFragment);
        }
        ft.show(fragmentList.get(0)).commit();
        lastShowFragment = fragmentList.get(0);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always returns true, whatever the current tab.
        return true;
    }

    @Override
    public void fragmentOnResume() {
        // Registering on resume and unregistering on pause keeps the two calls paired. EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void fragmentOnPause() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The cast holds because lastShowFragment is only ever set from
     * fragmentList, which holds list fragments only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void warnNotityEvenCall(SmartWatchNotifyEvent event) {
        if (null != lastShowFragment) {
            (( SmartWatchMyselfListFragment ) lastShowFragment ).initData();
        }
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Serves pages from the list passed to setDates, and reports a count of zero until that list
     * is set.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setDates(ArrayList<Fragment> fragments) {
            this.fragments = fragments;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

}
