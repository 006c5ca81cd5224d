/*
 * Shows the history entries for one selection by passing the code, currentTime and currentCount
 * strings from the intent to a SelectStockDetailsListFragment. It also gives the screen a white
 * status bar and toolbar with dark text and a dark back icon.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.SelectStockDetailsListFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

/**
 * 选股列表 历史入选
 */

public class SelectStockDetailsListActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        //改变系统栏颜色，字体深色
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        // true requests dark status bar text on the white bar.
        StatusBarHelper.setStatusBarTextColor(this, true);

        SelectStockDetailsListFragment mineInfoFragment = new SelectStockDetailsListFragment();
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        Bundle bundle = new Bundle();
        // The three intent strings are copied as they are; a missing extra comes through as null
        // in the bundle.
        bundle.putString("code", getIntent().getStringExtra("code"));
        bundle.putString("currentTime", getIntent().getStringExtra("currentTime"));
        bundle.putString("currentCount", getIntent().getStringExtra("currentCount"));
        // Arguments must be set before the fragment is committed below.
        mineInfoFragment.setArguments(bundle); //传入Fragment
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, mineInfoFragment).commitAllowingStateLoss();
            // The toolbar restyling comes after the base initViews call, so these are the last
            // values applied in this method.
            super.initViews();
            mToolbarTitle.setText("历史入选");
            // The white toolbar background matches the white status bar set at the start.
            mToolbar.setBackgroundResource(R.color.white);
            mToolbar.setNavigationIcon(R.mipmap.icon_bar_back_black);
            // Resources.getColor(int) without a theme resolves the color resource as defined.
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_0D0D0D));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception closes the activity.
            finish();
        }
    }
}
