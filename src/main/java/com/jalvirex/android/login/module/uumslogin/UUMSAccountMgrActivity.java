/*
 * Hosts the account management screen by placing a UUMSAccountMgrFragment in its container.
 * onCreate calls only initData, so the empty view hooks never run.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * @Desc 账户管理界面
 */
public class UUMSAccountMgrActivity extends SSOBaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        initData();
    }

    @Override
    protected void initData() {
        // The fragment returned by getContainerFragment is reused when present; a new one is
        // created only when it is null.
        UUMSAccountMgrFragment fragment = ( UUMSAccountMgrFragment ) getContainerFragment();
        if ( fragment == null ) {
            fragment = UUMSAccountMgrFragment.newFragment();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
