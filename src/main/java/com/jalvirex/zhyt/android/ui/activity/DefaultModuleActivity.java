/*
 * Replaces the bar activity's container with a new default-module fragment and sets the toolbar
 * title from a string resource; any exception there prints its stack trace and closes the
 * activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.DefaultModuleFragment;

/**
 * 首选项设置Activity
 */
@Route(path = "/activity/default_module")
public class DefaultModuleActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        DefaultModuleFragment fragment = new DefaultModuleFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_default_module_set);
            // Here the title is set before super.initViews(), unlike the screens that style the
            // toolbar afterwards.
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}
