/*
 * Opens the inherited set-password screen for the current user. The phone number comes from the
 * cornerstone info and cannot be edited. onCreate writes the number into the intent extras before
 * calling super.onCreate, so it is already in place when the parent's setup runs.
 */
package com.jalvirex.android.login.module.personal.setpassword;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginActivity;
import com.jalvirex.android.loginlib.TKLoginManager;

public class PersonalSetPasswordActivity extends SetPasswordWithoutLoginActivity {

    /**
     * 不允许修改手机号
     */
    @Override
    protected boolean isNoModifyPhone() {
        // Always true, so the phone number cannot be changed on this screen.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only a non-empty number of exactly 11 characters is added under "phone_num"; otherwise
        // the intent keeps its original extras.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            bundle.putString("phone_num", mobile);
            getIntent().putExtras(bundle);
        }
        super.onCreate(savedInstanceState);
    }
}
