/*
 * Pages through a list of fragments. replaceCol2FragmentList first removes the fragments the
 * manager already holds, and waits for that removal to finish. Only then does it swap the list and
 * notify. FragmentPagerAdapter reattaches any fragment it finds already in the manager, so without
 * this removal the old pages would stay on screen.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.FinanceTableCol2Fragment;

import java.util.ArrayList;

public class TableCol2ViewPagerAdapter extends FragmentPagerAdapter{

    private ArrayList<FinanceTableCol2Fragment> mCol2FragmentList;
    private FragmentManager mFragmentManager;

    public TableCol2ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        // A list must be set through one of the two setters before the pager asks for the count.
        // Otherwise mCol2FragmentList is null here.
        return mCol2FragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mCol2FragmentList.get(position);
    }

    /**
     * With no earlier list, there is nothing to remove, and it only stores the new list and
     * notifies.
     */
    public void replaceCol2FragmentList(ArrayList<FinanceTableCol2Fragment> mCol2FragmentList) {
        if (this.mCol2FragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : this.mCol2FragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the commit at once, so the old fragments are gone before notifyDataSetChanged
            // makes the pager rebuild its pages.
            mFragmentManager.executePendingTransactions();
        }

        this.mCol2FragmentList = mCol2FragmentList;
        notifyDataSetChanged();
    }

    /**
     * Stores the list without removing fragments or notifying. This suits the first setup, before
     * the pager has created any pages.
     */
    public void setCol2FragmentList(ArrayList<FinanceTableCol2Fragment> mCol2FragmentList) {
        this.mCol2FragmentList = mCol2FragmentList;
    }

}
