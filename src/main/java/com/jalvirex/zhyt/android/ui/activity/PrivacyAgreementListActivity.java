/*
 * Shows the list of agreements by placing a PrivacyAgreementListFragment in the base bar container
 * and setting the toolbar title.
 */
package com.jalvirex.zhyt.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.PrivacyAgreementListFragment;

/**
 * 隐私协议
 */
@Route(path = "/activity/privacy_agreement_list")
public class PrivacyAgreementListActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        try{
            PrivacyAgreementListFragment privacyAgreementFragment = new PrivacyAgreementListFragment();
            // The fragment is committed with state loss allowed, so a commit after the state has
            // been saved does not throw for that reason.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_base_bar_container, privacyAgreementFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_agreement);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // On any exception, the screen closes rather than staying empty.
            finish();
        }
    }
}
