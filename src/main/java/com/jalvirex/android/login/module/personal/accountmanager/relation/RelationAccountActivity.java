/*
 * Hosts the relation-account screen in one fragment. On creation it records a page visit, then
 * reuses the container fragment or creates one, gives it a new presenter and adds it; on destroy
 * it ends that page visit.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

public class RelationAccountActivity extends SSOBaseActivity {

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1010());
        initData ();
    }

    @Override
    protected void initData () {
        RelationAccountFragment fragment =  (RelationAccountFragment) getContainerFragment();
        if (fragment == null) {
            fragment = RelationAccountFragment.newFragment ();
        }
        // Set before addFragment because the fragment's onCreateView calls attachView on this
        // presenter; a reused fragment also gets a new presenter.
        fragment.setPresenter(new RelationAccountPresenter ());
        addFragment (fragment);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
