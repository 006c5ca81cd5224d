/*
 * Feeds a ViewPager from a caller-supplied list of fragments, one page per element in list order;
 * a null list gives zero pages. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and rebuild its current pages instead of keeping them
 * in place.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 自选大盘适配
 */
public class OptionalIndexPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself, so later edits to that list show up on the next getCount or
     * getItem.
     */
    private ArrayList<T> mFragmentList;

    public OptionalIndexPagerAdapter(FragmentManager fm, ArrayList<T> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentList == null) return null;
        return (Fragment) mFragmentList.get(position);
    }


    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (mFragmentList == null) return 0;
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
