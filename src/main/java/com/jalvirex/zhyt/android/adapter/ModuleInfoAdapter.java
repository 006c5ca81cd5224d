/*
 * Pager adapter whose fragments and titles are supplied after construction through setDataList;
 * until then it reports zero pages and returns no fragment. Titles are read with the same index as
 * fragments, so the array must be at least as long as the fragment list.
 */
package com.jalvirex.zhyt.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ModuleInfoAdapter extends FragmentStatePagerAdapter {
    
    private List<Fragment> fragments;
    private String[] titles;
    
    public ModuleInfoAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDataList(List<Fragment> fragments, String[] titles){
        this.fragments = fragments;
        this.titles = titles;
    }
    
    @Override
    public Fragment getItem(int position) {
        if (fragments != null)
            return fragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        if (fragments != null)
            return fragments.size();
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null){
            return titles[position];
        }
        // When no titles have been set, the base class's title is returned.
        return super.getPageTitle(position);
    }
}
