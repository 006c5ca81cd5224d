/*
 * Hosts the feedback screen. It is registered with ARouter under /activity/feedback and puts a
 * FeedbackFragment into the base bar layout's container. It also sets the toolbar title and
 * right-hand text, and its right-side action goes to the /activity/me_feedback route.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.manager.ARouteManager;

@Route(path = "/activity/feedback")
public class FeedbackActivity extends BaseBarActivity{

    @Override
    protected void initViews() {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            // commitAllowingStateLoss lets the replace go through even after state has been saved.
            // Any exception in this block, including one from the toolbar setup or
            // super.initViews, closes the activity.
            fragmentTransaction.replace(R.id.fl_activity_base_bar_container, feedbackFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_system_feedback);
            mTvToolbarRight.setText(R.string.string_system_me_feedback);
            super.initViews();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onRightClick() {
        // The router is obtained with the context held by JalvirexInitializer, not with this
        // activity.
        ARouteManager.getInstance(JalvirexInitializer.getInstance().getContext()).navigate("/activity/me_feedback");
    }
}
