/*
 * Hosts the user's feedback list: initViews places a new MeFeedbackFragment in the base bar
 * container and sets the toolbar title before calling the base initViews. Any exception during
 * this setup is printed and the activity finishes.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;

/**
 * Desc:   我的反馈
 */
@Route(path = "/activity/me_feedback")
public class MeFeedbackActivity extends BaseBarActivity {

    @Override
    protected void initViews() {
        MeFeedbackFragment meFeedbackFragment = new MeFeedbackFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // commitAllowingStateLoss lets the commit go ahead even after the activity's state is
            // saved.
            fragmentTransaction.replace(R.id.fl_activity_base_bar_container, meFeedbackFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_system_me_feedback);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }
}
