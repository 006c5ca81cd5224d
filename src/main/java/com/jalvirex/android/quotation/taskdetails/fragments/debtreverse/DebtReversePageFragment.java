/*
 * Hosts two DebtReverseChildFragment pages, type "3" and type "4", in a ViewPager tied to
 * NavigaterView tabs, and adds a help button that opens DebtReverseHelpFragment inside
 * OthersListShowInfoActivity. initViews relies on initObject having built the adapter and page
 * list and on findViews having bound the views.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/** 国债逆回购主题
 */
public class DebtReversePageFragment extends BaseTkHqFragment implements BackPressInterface {
    private NavigaterView mNavView;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ArrayList<DebtReverseChildFragment> mFragments;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_calendar_pager_layout;
    }

    @Override
    protected void setListeners() {
        FragmentActivity activity = getActivity();
        // The help button is added only when the host is OthersListShowInfoActivity; under any
        // other host there is none.
        if (activity instanceof OthersListShowInfoActivity) {
            ((OthersListShowInfoActivity) activity).setRightButtonClick("帮助",
                    v -> {
                        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(),
                                OthersListShowInfoActivity.class);
                        intent.putExtra("title","国债逆回购帮助");
                        // The help page is identified by its fully qualified class name.
                        intent.putExtra("fragmentPath",DebtReverseHelpFragment.class.getName());
                        intent.putExtra("isShowTitle",true);
                        intent.putExtra("isNeedRefresh",false);
                        // NEW_TASK is needed because startActivity is called on the initializer's
                        // context, not on an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JalvirexInitializer.getInstance().getContext().startActivity(intent);
                    });
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void initObject() {
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mFragments = new ArrayList<>();
        // Page order must match the tab order in initViews: index 0 is type "3" under the first
        // tab and index 1 is type "4" under the second.
        mFragments.add(DebtReverseChildFragment.newInstance("3"));
        mFragments.add(DebtReverseChildFragment.newInstance("4"));
        mPagerAdapter.setDates(mFragments);
    }

    @Override
    protected void findViews() {
        mNavView = (NavigaterView) root.findViewById(R.id.activity_new_stock_list_nav);
        mViewPager = (ViewPager) root.findViewById(R.id.activity_new_stock_list_vp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops each child page explicitly; any exception, such as mFragments still being null
            // when initObject never ran, is caught and printed.
            for (DebtReverseChildFragment fragment : mFragments) {
                fragment.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        //导航条标题
        mNavView.setAutoFixSpace(true);
        mNavView.addTab("沪市(10万起)");
        mNavView.addTab("深市(1千起)");
        //ViewPager
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        // Called after the adapter is set so the tabs can follow the pager's pages.
        mNavView.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    private class PagerAdapter extends FragmentPagerAdapter {
        private ArrayList<DebtReverseChildFragment> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Keeps the given list itself, and getItem and getCount read from it, so it must be set
         * before the pager queries the adapter.
         */
        public void setDates(ArrayList<DebtReverseChildFragment> fragments){
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initObject rather than building new ones for each
            // position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
