/*
 * Shows one agreement document in a PrivacyAgreementFragment. The agreement key is read from the
 * intent extras, with a fixed default key.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.PrivacyAgreementFragment;

@Route(path = "/activity/privacy_agreement")
public class PrivacyAgreementActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        Bundle mArguments = getIntent().getExtras();
        // Default key, used when the intent has no extras or an empty value.
        String agreementNo= "privacyagreement";
        try{
            // TextUtils.isEmpty treats both a null value and "" as empty, so either case keeps the
            // default.
            if (mArguments != null && !TextUtils.isEmpty(mArguments.getString("agreement_no"))) {
                agreementNo=mArguments.getString("agreement_no");
            }
            // The chosen key is handed to the fragment through its factory method.
            PrivacyAgreementFragment privacyAgreementFragment = PrivacyAgreementFragment.getInstance(agreementNo);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_base_bar_container, privacyAgreementFragment).commitAllowingStateLoss();
            mToolbarTitle.setText(R.string.string_privacy_agreement);
            super.initViews();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure here, including in the fragment factory, closes the activity.
            finish();
        }
    }
}
