/*
 * Replaces the bar activity's container with a new about-us fragment and sets the toolbar title;
 * any exception in that sequence prints its stack trace and closes the activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.AboutUsFragment;

/**
 * 关于我们Activity
 */
@Route(path = "/activity/about_us")
public class AboutUsActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        AboutUsFragment fragment = new AboutUsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            // commitAllowingStateLoss lets the commit run even after state was saved, but then the
            // change is not kept in saved state.
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_about_us);
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
