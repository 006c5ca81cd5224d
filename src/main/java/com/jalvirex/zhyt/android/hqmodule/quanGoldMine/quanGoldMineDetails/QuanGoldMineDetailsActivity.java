/*
 * Hosts the details fragment by copying the intent's symbol and exchange extras into its
 * arguments, placing it in the base bar container and setting the toolbar title from the title
 * extra.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;

public class QuanGoldMineDetailsActivity extends BaseBarActivity{
    @Override
    protected void initViews(){
        QuanGoldMineDetailsFragment fragment = new QuanGoldMineDetailsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", getIntent().getStringExtra("symbol"));
        bundle.putString("exchange", getIntent().getStringExtra("exchange"));
        fragment.setArguments(bundle);
        // Any exception from the commit, the title or the base setup finishes the activity;
        // commitAllowingStateLoss lets the commit go ahead even after state was saved.
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(getIntent().getStringExtra("title"));
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
