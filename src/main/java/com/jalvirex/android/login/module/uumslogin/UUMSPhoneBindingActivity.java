/*
 * Opens the phone-binding screen for a third-party login. It packs a title, tip, page type, lock
 * flag, phone number, unionid and account type into a Bundle. It then adds
 * UUMSPhoneBindingFragment with that Bundle as its arguments.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.TKLogin;

/**
 * 绑定手机号界面
 */
public class UUMSPhoneBindingActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        Bundle arguments = new Bundle();
        arguments.putString("page_title", "绑定手机号");
        arguments.putString("page_tip", "为了您的账户安全，请先绑定手机号");
        arguments.putBoolean("page_no_modify_phone", isPhoneNoModify());
        arguments.putString("page_type", "page_type_third_login_binding");
        Bundle bundle = getIntent().getExtras();
        // The phone number comes from a non-empty phone_num extra on the launching intent. If that
        // extra is missing or empty, TKLogin's active phone is used.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("phone_num"))) {
            arguments.putString("phone_num", bundle.getString("phone_num"));
        } else {
            arguments.putString("phone_num", TKLogin.getInstance().getActivePhone());
        }
        arguments.putString("unionid", getIntent().getStringExtra("unionid"));
        arguments.putString("acct_type", getIntent().getStringExtra("acct_type"));
        addFragmentWithTag(UUMSPhoneBindingFragment.newFragment(arguments), "phoneBinding_smsCheck");
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 传给页面的 page_no_modify_phone 参数
     */
    protected boolean isPhoneNoModify() {
        // Protected, so a subclass can return false and leave the fragment's phone field editable.
        return true;
    }
}
