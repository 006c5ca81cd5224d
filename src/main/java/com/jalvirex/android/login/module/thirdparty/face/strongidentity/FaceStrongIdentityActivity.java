/*
 * Hosts the face strong-identity screen. initData reuses the fragment already in the container, or
 * builds one from the intent extras, then gives it a new presenter and adds it. The other three
 * setup hooks do nothing.
 */
package com.jalvirex.android.login.module.thirdparty.face.strongidentity;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 *
 * 人脸强身份Activity
 */
public class FaceStrongIdentityActivity extends SSOBaseActivity {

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
        FaceStrongIdentityFragment fragment = (FaceStrongIdentityFragment) getContainerFragment();
        if (fragment == null) {
            fragment = FaceStrongIdentityFragment.createFragment(getIntent().getExtras());
        }
        // Runs on every create, including when a restored fragment is reused, so the fragment has
        // a presenter before its onCreateView calls attachView.
        fragment.setPresenter(new FaceStrongIdentityPresenter());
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
