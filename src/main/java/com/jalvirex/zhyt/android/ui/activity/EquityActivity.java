/*
 * Replaces the bar activity's container with a new equity fragment, then sets the toolbar title
 * from a string resource after super.initViews(); any exception there prints its stack trace and
 * closes the activity.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.EquityFragment;

/**
 * 我的权益Activity
 */
@Route(path = "/activity/user_equity")
public class EquityActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        EquityFragment fragment = new EquityFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            // A new fragment replaces whatever the container held, each time initViews runs.
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            super.initViews();
            mToolbarTitle.setText(R.string.string_service_equity);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
