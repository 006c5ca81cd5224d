/*
 * Hosts the confirm-old-password screen. On creation it reuses the fragment from
 * getContainerFragment, or creates one, gives it a fresh ConfirmOldPsdPresenter and adds it. The
 * presenter has to be set before the fragment builds its view.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * @Description: 确认旧密码界面
 */

public class ConfirmOldPasswordActivity extends SSOBaseActivity {

    private ConfirmOldPasswordFragment fragment;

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
        // The cast assumes any container fragment already present is a ConfirmOldPasswordFragment;
        // a new presenter is attached either way.
        fragment = (ConfirmOldPasswordFragment) getContainerFragment();
        if (fragment == null) {
            fragment = ConfirmOldPasswordFragment.newFragment();
        }
        ConfirmOldPsdPresenter presenter = new ConfirmOldPsdPresenter();
        fragment.setPresenter(presenter);
        addFragment(fragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }
}
