/*
 * Pager adapter serving a caller-supplied list of fragments by index; the page count is the list
 * size, and the list is kept by reference, so later changes to it show through.
 */
package com.jalvirex.zhyt.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainActAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainActAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
