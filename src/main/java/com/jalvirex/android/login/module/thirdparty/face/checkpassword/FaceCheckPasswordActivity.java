/*
 * Hosts the password check used before turning on face login. On creation it takes the fragment
 * already in the container, or builds one from the intent extras. It gives that fragment a new
 * presenter and adds it, so the screen's work happens in the fragment.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkpassword;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class FaceCheckPasswordActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        // A fragment the container already holds is reused, so a second copy is not added.
        FaceCheckPasswordFragment fragment = (FaceCheckPasswordFragment) getContainerFragment();
        if (fragment == null) {
            fragment = FaceCheckPasswordFragment.createFragment(getIntent().getExtras());
        }
        // This must run before the fragment creates its view, because onCreateView calls
        // presenter.attachView and would throw on a null presenter. A reused fragment also gets a
        // fresh presenter here.
        fragment.setPresenter(new FaceCheckPasswordPresenter());
        addFragment(fragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }
}
