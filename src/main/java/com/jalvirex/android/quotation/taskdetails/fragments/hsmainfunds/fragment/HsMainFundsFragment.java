/*
 * Hosts three child pages in a ViewPager with swiping turned off, driven by a tab bar and topped
 * by a back image that finishes the activity. initObject builds the children and the adapter
 * before initViews attaches them to the pager and tabs. The offscreen limit equals the page count,
 * so every child stays alive, and each resume asks every child to refresh; each child reloads only
 * while it is visible.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.quotation.views.ScrollEnableViewPager;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class HsMainFundsFragment extends BaseTkHqFragment implements View.OnClickListener,BackPressInterface {

    private ImageView                   mBackIv;
    private NavigaterView               mNavigaterView;
    private ScrollEnableViewPager       mViewPager;
    private PagerAdapter                mPagerAdapter;
    private ArrayList<BaseMainFundsFragment> mFragmentLists;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_tk_hq_hs_main_funds_layout;
    }

    @Override
    public void initObject() {
    	mFragmentLists = new ArrayList<>();
    	mPagerAdapter = new PagerAdapter(getChildFragmentManager());

        // This order must match the three tabs added in initViews.
        mFragmentLists.add(HsChildFragment.newInstance());
        mFragmentLists.add(PlateChildFragment.newInstance());
        mFragmentLists.add(SelfChooseChildFragment.newInstance());

        mPagerAdapter.setDatas(mFragmentLists);
    }

    @Override
    protected void findViews() {
        mBackIv = (ImageView) root.findViewById(R.id.fragment_tk_hq_hs_main_funds_back_img);
        mNavigaterView = (NavigaterView) root.findViewById(R.id.fragment_tk_hq_hs_main_funds_nav);
        mViewPager = (ScrollEnableViewPager) root.findViewById(R.id.fragment_tk_hq_hs_main_funds_vp);
    }

    @Override
    protected void setListeners() {
        mBackIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        mNavigaterView.addTab("沪深");
        mNavigaterView.addTab("板块");
        mNavigaterView.addTab("自选");
        mNavigaterView.setAutoFixSpace(true);

        mViewPager.setAdapter(mPagerAdapter);
        // Horizontal swiping is turned off, so pages change only through the tab bar.
        mViewPager.enableHorScroll(false);
        mNavigaterView.setupWithViewPager(mViewPager);
        // With three pages the limit is 3, so the pager never destroys a child view.
        mViewPager.setOffscreenPageLimit(mFragmentLists.size());
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void fragmentOnResume() {
        // Skipped until the view is created, because the children are not yet attached.
        if (isCreate) {
            for(BaseMainFundsFragment fragment : mFragmentLists){
                fragment.onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always returns true and does nothing else.
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fragment_tk_hq_hs_main_funds_back_img) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * getItem returns the prebuilt instances; FragmentPagerAdapter calls it only when the
     * FragmentManager holds no fragment for that position, so after state restore the manager's
     * existing fragments are used instead.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<BaseMainFundsFragment> fragments;


        void setDatas(ArrayList<BaseMainFundsFragment> fragments) { this.fragments = fragments; }

        PagerAdapter(FragmentManager fm) {
            super(fm);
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
            // Returns 0 before setDatas, so the pager shows nothing until data is set.
            return fragments == null ? 0 : fragments.size();
        }

    }
}
