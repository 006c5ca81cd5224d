/*
 * Hosts the account login screen by putting an AccountLoginFragment into its container with a new
 * AccountLoginPresenter. It reports the page visit to the login statistics agent in onCreate and
 * reports its end in onDestroy.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

public class AccountLoginActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1007());
        // initData runs before the three view hooks, which are all empty here, so all screen setup
        // happens in initData.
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
        // A fragment the container already holds is reused, so a second one isn't stacked. Only
        // when none exists is one built from the intent extras, and either way it gets a new
        // presenter.
        AccountLoginFragment fragment = (AccountLoginFragment) getContainerFragment();
        if (fragment == null) {
            fragment = AccountLoginFragment.newFragment(getIntent().getExtras());
        }
        fragment.setPresenter(new AccountLoginPresenter());
        addFragment(fragment);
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
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
