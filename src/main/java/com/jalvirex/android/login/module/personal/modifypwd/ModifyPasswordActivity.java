/*
 * Hosts the modify-password screen. It reads the old password from its intent extras and prepares
 * the fragment with a new ModifyPasswordPresenter and that password before adding it. Both setters
 * must run before the fragment inflates its view.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * @Description: 修改密码界面
 */

public class ModifyPasswordActivity extends SSOBaseActivity {

    private ModifyPasswordFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // If the key is missing, the literal "0" is passed on as the old password.
        String oldPassword = bundle.getString("page_old_password", "0");
        fragment = (ModifyPasswordFragment) getContainerFragment();
        if (fragment == null) {
            fragment = ModifyPasswordFragment.newFragment();
        }
        ModifyPasswordPresenter presenter = new ModifyPasswordPresenter();
        fragment.setPresenter(presenter);
        // This value can still be replaced: the fragment's initData reads "page_old_password" from
        // its own arguments whenever those arguments are non-null.
        fragment.setOldPsd(oldPassword);
        addFragment(fragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }
}
