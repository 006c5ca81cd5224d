/*
 * Hosts the history-account screen. onCreate logs a page visit with the statistics agent, then
 * initData reuses the fragment already in the container or creates one, gives it a new presenter
 * and adds it. Back presses go to the fragment first and reach the activity only when the fragment
 * declines them; onDestroy closes the page visit.
 */
package com.jalvirex.android.login.module.personal.accountmanager.history;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * 历史账号记录 页面
 *
 */
public class HistoryAccountActivity extends SSOBaseActivity{

    private HistoryAccountFragment      fragment;

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1100());

        initData();
    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void initData()
    {
        fragment = (HistoryAccountFragment)getContainerFragment();
        if(fragment == null)
        {
            fragment = HistoryAccountFragment.newFragment();
        }

        // A new presenter is set even on a reused fragment, because the fragment calls attachView
        // on its presenter in onCreateView and needs one by then.
        fragment.setPresenter(new HistoryAccountPresenter());

        addFragment(fragment);
    }


    @Override
    public void onBackPressed()
    {
        if(! fragment.backPressed())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
