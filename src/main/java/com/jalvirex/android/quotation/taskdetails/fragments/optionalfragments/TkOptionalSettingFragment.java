/*
 * Settings screen that hosts four child fragments in a ViewPager: editing the watchlist, index
 * display, custom groups and list fields. Each child receives this fragment's own argument bundle,
 * and the bundle's "position" picks the tab shown first. initObject adds tabs to mNavigaterView,
 * which findViews assigns, and initViews needs the adapter and fragment list that initObject
 * builds. So findViews must run before initObject, and initObject before initViews.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 自选股编辑设置界面
 */

public class TkOptionalSettingFragment extends BaseTkHqFragment implements BackPressInterface {

    private ViewPager mViewPager;
    private NavigaterView mNavigaterView;
    private TextView mFinishTv;
    private PagerAdapter mPagerAdapter;
    private ArrayList<BaseTkHqFragment> baseTkHqFragments;
    private ImageView mSearchIm;
    /**
     * Stays 0, the first tab, when no arguments are passed.
     */
    private int position;

    /**
     * @return A new instance of fragment.
     */
    public static TkOptionalSettingFragment newInstance() {
        return new TkOptionalSettingFragment();
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_optional_setting_layout;
    }

    @Override
    public void initObject() {
        // 初始四个Fragment
        Bundle bundle = getArguments();
        // With a null bundle, position stays 0 and every child fragment gets null arguments.
        if(bundle!=null){
             position = bundle.getInt("position");
        }
        baseTkHqFragments = new ArrayList<>();
        TkOptionalEditableFragment selfEditableFragment = TkOptionalEditableFragment.newInstance();
        selfEditableFragment.setArguments(bundle);
        baseTkHqFragments.add(selfEditableFragment);
        // Tabs are added in the same order as the fragments, because pager page i must match tab
        // i.
        mNavigaterView.addTab("编辑自选");
        TkOptionalIndexSettingFragment optionalSettingFragment = TkOptionalIndexSettingFragment.newInstance();
        optionalSettingFragment.setArguments(bundle);
        baseTkHqFragments.add(optionalSettingFragment);
        mNavigaterView.addTab("显示指数");
        CustomizeOptionalSettingFragment customizeOptionalSettingFragment = CustomizeOptionalSettingFragment.newInstance();
        customizeOptionalSettingFragment.setArguments(bundle);
        baseTkHqFragments.add(customizeOptionalSettingFragment);
        mNavigaterView.addTab("自选分组");
        ListFieldSettingFragment listFieldSettingFragment = ListFieldSettingFragment.newInstance();
        listFieldSettingFragment.setArguments(bundle);
        baseTkHqFragments.add(listFieldSettingFragment);
        mNavigaterView.addTab("列表字段");
        // Uses the child fragment manager, so the four pages are nested inside this fragment
        // rather than in the activity.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mPagerAdapter.setDates(baseTkHqFragments);
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mNavigaterView = (NavigaterView) root.findViewById(R.id.fragment_optional_setting_title_nav);
            mViewPager = (ViewPager) root.findViewById(R.id.fragment_optional_setting_title_pager);
            mFinishTv = (TextView) root.findViewById(R.id.fragment_optional_setting_title_finish);
            mSearchIm = (ImageView) root.findViewById(R.id.fragment_optional_setting_title_search);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        mSearchIm.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, StockSearchActivityT.class);
            // NEW_TASK lets the search activity start even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
    }

    @Override
    protected void initViews() {
        // setAutoFixSpace  让tablayout自动填充屏幕
        mNavigaterView.setAutoFixSpace(true);
        mViewPager.setAdapter(mPagerAdapter);
        mNavigaterView.setupWithViewPager(mViewPager);
        // The limit equals the page count, four here, so every page's view stays alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(baseTkHqFragments.size());
        mPagerAdapter.notifyDataSetChanged();
        // Pager and tab bar are both moved to the position from the arguments, so the two start in
        // agreement.
        mViewPager.setCurrentItem(position);
        mNavigaterView.setCurrentIndex(position);

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }


    /**
     * Serves the list passed to setDates; before that, or with a null list, it reports zero pages
     * and empty titles.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<BaseTkHqFragment> fragments;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setDates(ArrayList<BaseTkHqFragment> fragments){
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the fragment's toString, while the tab text itself comes from the
            // addTab calls in initObject.
            return fragments == null ? "" : fragments.get(position).toString();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true for every back press without doing anything else.
        return true;
    }
}
