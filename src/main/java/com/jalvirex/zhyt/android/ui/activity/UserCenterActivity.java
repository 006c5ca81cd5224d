/*
 * Shows the user center by putting a new UserCenterFragment into the base bar container, setting
 * the toolbar title, and then calling the base class's initViews.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.UserCenterFragment;

@Route(path = "/activity/user_center")
public class UserCenterActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // The commit is allowed to lose state, so it does not throw just because the state was
            // already saved.
            transaction.replace(R.id.fl_activity_base_bar_container, userCenterFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_user_center);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // Any exception in the try block closes the activity instead of leaving an empty
            // container.
            finish();
        }
    }
}
