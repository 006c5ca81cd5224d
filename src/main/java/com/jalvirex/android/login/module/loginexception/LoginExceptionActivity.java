/*
 * Hosts the login-exception screen. initData reuses the fragment that getContainerFragment
 * returns, or creates one from the intent extras, then gives it a new presenter and adds it. This
 * has to run before the fragment's view is created, because the fragment uses the presenter there.
 */
package com.jalvirex.android.login.module.loginexception;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class LoginExceptionActivity extends SSOBaseActivity {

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
    LoginExceptionFragment fragment =
      (LoginExceptionFragment) this.getContainerFragment();
    if (fragment == null) {
      fragment = LoginExceptionFragment.newInstance(getIntent().getExtras());
    }
    LoginExceptionPresenter presenter = new LoginExceptionPresenter();
    fragment.setPresenter(presenter);
    this.addFragment(fragment);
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
