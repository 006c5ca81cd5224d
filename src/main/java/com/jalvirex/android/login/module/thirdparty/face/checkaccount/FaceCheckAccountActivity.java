/*
 * Hosts the face-login account step: it reuses the container fragment if one is already attached,
 * otherwise builds one from the launch extras, and gives it a new presenter before adding it.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkaccount;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class FaceCheckAccountActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        FaceCheckAccountFragment fragment = (FaceCheckAccountFragment) getContainerFragment();
        if (fragment == null) {
            fragment = FaceCheckAccountFragment.createFragment(getIntent().getExtras());
        }
        // Must happen before the fragment's onCreateView, which attaches itself to this presenter.
        fragment.setPresenter(new FaceCheckAccountPresenter());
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
