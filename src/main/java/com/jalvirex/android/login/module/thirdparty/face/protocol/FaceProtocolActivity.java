/*
 * Hosts the face-login protocol screen: it reads the account and face-login-type extras from its
 * launching intent and adds to the activity either the FaceProtocolFragment already in the
 * container or a new one built from those extras.
 */
package com.jalvirex.android.login.module.thirdparty.face.protocol;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class FaceProtocolActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initData() {
        String accttype = getIntent().getStringExtra("acct_value");
        String accname = getIntent().getStringExtra("acct_type");
        String accountType = getIntent().getStringExtra("accountType");
        // A missing face_login_type extra becomes 0.
        int faceLoginType = getIntent().getIntExtra("face_login_type", 0);
        // When a fragment is already in the container it keeps its original arguments, and the
        // extras read above go unused.
        FaceProtocolFragment containerFragment = (FaceProtocolFragment) getContainerFragment();
        if (null == containerFragment) {
            containerFragment = FaceProtocolFragment.createFragment(accountType, accname, accttype, faceLoginType);
        }
        addFragment(containerFragment);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
    }

}
