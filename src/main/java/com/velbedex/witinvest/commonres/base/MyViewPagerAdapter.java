/*
 * Serves a list of fragments to a ViewPager, one page per entry, with optional tab titles read at
 * the same index. The list is kept by reference, so getCount and getItem read whatever list was
 * passed in last.
 */
package com.velbedex.witinvest.commonres.base;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    //每个Fragment对应一个Page
    private List<Fragment> fragments;

    /**
     * This is null after the two-argument constructor. Otherwise it needs at least as many entries
     * as fragments, or titles.get throws.
     */
    private ArrayList<String> titles;

    public MyViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments(){
        return fragments;
    }

    /**
     * Swapping the list does not notify the pager. notifyDataSetChanged must follow before the new
     * count and pages are used.
     */
    public void setFragments(List<Fragment> fragments){
        this.fragments = fragments;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles.get(position);
        }
        return "";
    }

    /**
     * The empty body ignores the state handed in, so the adapter restores no saved page states.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
