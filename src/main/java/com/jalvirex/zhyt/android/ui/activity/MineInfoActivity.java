/*
 * Shows the user's own info screen by putting a new MineInfoFragment into the base bar container,
 * setting the toolbar title, and then running the base view setup.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.MineInfoFragment;

@Route(path = "/activity/activity_mine_info")
public class MineInfoActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        MineInfoFragment mineInfoFragment = new MineInfoFragment();
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
            // been saved.
            transaction.replace(R.id.fl_activity_base_bar_container, mineInfoFragment).commitAllowingStateLoss();
            // The title is set before the base class's initViews runs.
            mToolbarTitle.setText(R.string.string_mine_info);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // If any step in the try block throws, the activity closes instead of showing a
            // partial screen.
            finish();
        }
    }
}
