/*
 * Hosts the value-decryption details fragment inside the base bar container. It copies the symbol
 * and exchange extras into the fragment's arguments, then shows the title extra in the toolbar.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;

public class ValueDecryptionDetailsActivity extends BaseBarActivity{
    @Override
    protected void initViews() {

        ValueDecryptionDetailsFragment fragment = new ValueDecryptionDetailsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle arg = new Bundle();
        arg.putString("symbol", getIntent().getStringExtra("symbol"));
        arg.putString("exchange", getIntent().getStringExtra("exchange"));
        fragment.setArguments(arg);
        try {
            // commitAllowingStateLoss lets the swap go through even after state has been saved. An
            // exception from the swap, the title, or the base setup prints a stack trace and
            // closes the screen.
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            mToolbarTitle.setText(getIntent().getStringExtra("title"));
           super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

}
