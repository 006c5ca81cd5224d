/*
 * Hosts the account-check screen. It reuses the fragment already in the container or creates one,
 * gives it a new AccountCheckPresenter and adds it. The view hooks are empty because the fragment
 * builds the screen itself.
 */
package com.jalvirex.android.login.module.personal.accountmanager.accountcheck;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class AccountCheckActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        AccountCheckFragment fragment = (AccountCheckFragment) getContainerFragment();
        if (fragment == null) {
            fragment = AccountCheckFragment.newFragment();
        }
        // This must run before the fragment's onCreateView, because that method calls attachView
        // on this presenter straight away.
        fragment.setPresenter(new AccountCheckPresenter());
        addFragment(fragment);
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
}
