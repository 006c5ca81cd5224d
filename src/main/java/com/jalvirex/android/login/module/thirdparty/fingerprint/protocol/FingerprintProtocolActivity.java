/*
 * Hosts the screen for turning on fingerprint login. onCreate reads the account values, password
 * and face login type from the launching intent and hands them to a FingerprintProtocolFragment.
 * The view hooks are empty, so all behaviour lives in the fragment.
 */
package com.jalvirex.android.login.module.thirdparty.fingerprint.protocol;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class FingerprintProtocolActivity extends SSOBaseActivity {


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        String acct_value = getIntent().getStringExtra( "acct_value" );
        String password = getIntent().getStringExtra( "password" );
        String acct_type = getIntent().getStringExtra( "acct_type" );
        String accountType = getIntent().getStringExtra( "accountType" );
        int face_login_type = getIntent().getIntExtra( "face_login_type", 0 );
        FingerprintProtocolFragment fragment ;
        // Reuses whatever getContainerFragment returns. A new fragment is built from the intent
        // extras only when that is null, so an existing fragment keeps the arguments it already
        // has.
        fragment = ( FingerprintProtocolFragment ) getContainerFragment();
        if ( fragment == null ) {
            fragment = FingerprintProtocolFragment.createFragment( accountType, acct_type, acct_value, password, face_login_type );
        }
        addFragment( fragment );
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
