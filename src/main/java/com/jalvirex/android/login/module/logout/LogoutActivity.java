/*
 * Hosts the account-cancellation screen. On creation it reuses the LogoutFragment already in its
 * container or makes a new one, gives it a fresh LogoutPresenter and adds it. The view hooks stay
 * empty because the fragment owns every widget. On destroy it tells the statistics agent that the
 * page visit has ended.
 */
package com.jalvirex.android.login.module.logout;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * 注销账号界面
 *
 */

public class LogoutActivity extends SSOBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 1、在Activity做数据的初始化，初始化LogoutPresenter并添加LogoutFragment
         * 2、findViews
         * 3、设置view
         * 4、设置监听
         */

        initData();

        findViews();

        initViews();

        setListeners();
    }

    @Override
    protected void initData() {
        // A fragment already in the container is reused, and a new one is created only when none
        // is found, so the screen never holds two copies.
        LogoutFragment logoutFragment = (LogoutFragment) getContainerFragment();
        if (logoutFragment == null) {
            logoutFragment = LogoutFragment.newFragment();
        }
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        // This must happen before addFragment, because the fragment calls attachView on this
        // presenter in onCreateView and would fail with no presenter set.
        logoutFragment.setPresenter(logoutPresenter);
        addFragment(logoutFragment);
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
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
