/*
 * Shows version information by placing a VersionInfoFragment in the base bar container, setting
 * the toolbar title, and then running the base class's view setup.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.VersionInfoFragment;

@Route(path = "/activity/version_info")
public class VersionInfoActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        VersionInfoFragment versionInfoFragment = new VersionInfoFragment();
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // Committing with state loss allowed keeps this call from throwing when the activity
            // state has already been saved.
            transaction.replace(R.id.fl_activity_base_bar_container, versionInfoFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_version_info);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // Any exception in the try block ends the activity instead of leaving the screen
            // blank.
            finish();
        }
    }
}
