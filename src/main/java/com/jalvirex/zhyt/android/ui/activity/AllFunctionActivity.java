/*
 * Replaces the bar activity's container with a new all-functions fragment, then styles the toolbar
 * with a fixed title, a back icon and white title text; an exception anywhere in that sequence
 * prints its stack trace and closes the activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.AllFunctionFragment;

/**
 * 全部功能Activity
 */
@Route(path = "/activity/all_function")
public class AllFunctionActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        AllFunctionFragment fragment = new AllFunctionFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            // The toolbar changes come after super.initViews(), so they run after the base setup.
            super.initViews();
            mToolbarTitle.setText("全部功能");
            mToolbar.setNavigationIcon(R.mipmap.icon_bar_back);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}
