/*
 * Splits a menu list into ViewPager pages of eight, each a fresh MenuItemFragment given its slice
 * under the "list" argument key; setList must be called before the pager asks for pages.
 */
package com.android.thinkive.zhyw.compoment.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.android.thinkive.zhyw.compoment.fragments.MenuItemFragment;

import java.util.ArrayList;

public class MenuPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuInfo> menuList;

    public MenuPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(ArrayList<MenuInfo> menuList) {
        this.menuList = menuList;
    }

    @Override
    public Fragment getItem(int position) {
        MenuItemFragment fragment = new MenuItemFragment();
        ArrayList<MenuInfo> list = new ArrayList<>();
        // Page 1 takes indices 8 to 15; the size check lets the last page hold fewer.
        for (int i = position * 8; i < (position + 1) * 8 && i < menuList.size(); i++) {
            list.add(menuList.get(i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Rounds size/8 up: 8 items give 1 page, 9 give 2; an empty list still yields (-1)/8+1 = 1
        // page because Java division truncates toward zero.
        return (menuList.size() - 1) / 8 + 1;
    }
}
