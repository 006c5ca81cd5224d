/*
 * Hosts the set-password screen shown to a user who is already logged in. onCreate records a page
 * visit and then calls initData. initData reuses the fragment already in the container, or creates
 * one, gives it a new SetPasswordPresenter and adds it. The presenter must be set before the
 * fragment's view is created, because the fragment attaches to it in onCreateView.
 */
package com.jalvirex.android.login.module.setpassword.haslogin;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * ================================================
 * 描    述：已登录跳设置密码界面
 * <p>
 * ================================================
 */
public class SetPasswordActivity extends SSOBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with visitPageFinish in onDestroy.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1005());
        //1、初始化各个组件
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        //2、初始化MVP的M和V
        SetPasswordFragment fragment = (SetPasswordFragment)getContainerFragment();
        // null means no fragment is in the container yet. An existing fragment is kept but still
        // receives a new presenter.
        if (fragment == null) {
            fragment = SetPasswordFragment.newFragment();
        }
        //3、绑定对应的界面和数据
        fragment.setPresenter(new SetPasswordPresenter());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the visit started in onCreate.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
