/*
 * Hosts a QuanGoldMineFragment in the base bar layout's container and titles the toolbar from the
 * intent's "title" extra.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;

public class QuanGoldMineActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        QuanGoldMineFragment fragment = new QuanGoldMineFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        try {
            // commitAllowingStateLoss lets the replace go through even after state is saved; any
            // exception here prints its trace and closes the activity.
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(getIntent().getStringExtra("title"));
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
