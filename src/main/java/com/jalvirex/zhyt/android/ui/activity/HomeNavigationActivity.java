/*
 * Replaces the bar activity's container with a new home navigation fragment and sets the toolbar
 * title from a string resource; any exception there prints its stack trace and closes the
 * activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.HomeNavigationFragment;

/**
 * 首页导航Activity
 */
@Route(path = "/activity/navigation")
public class HomeNavigationActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        HomeNavigationFragment fragment = new HomeNavigationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            // If the commit throws, this title line and super.initViews() are skipped and the
            // activity finishes.
            mToolbarTitle.setText(R.string.string_home_navigation);
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
