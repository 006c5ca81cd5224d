/*
 * Hosts a ValueDecryptionFragment in the base bar container and titles the toolbar from the
 * "title" intent extra.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;

/**
 * 价值解密主页面
 */
public class ValueDecryptionActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        ValueDecryptionFragment fragment = new ValueDecryptionFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the commit go through even after state is saved. Any
        // exception here is printed and the activity finishes rather than staying half built.
        try {
            fragmentTransaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(getIntent().getStringExtra("title"));
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
