/*
 * Hosts one PrePageFragment: it reuses the fragment already in the container or builds one from
 * the intent extras, gives it a new PrePagePresenter and adds it. A back press goes to the
 * fragment first and reaches the default handling only when the fragment does not consume it.
 */
package com.jalvirex.android.login.module.prepage;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class PrePageActivity extends SSOBaseActivity {

    private PrePageFragment fragment;
    /**
     * Extras key the fragment reads for the account type it refreshes against.
     */
    public static final String ACCOUNT_TYPE = "account_type";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override protected void initData() {
        fragment = (PrePageFragment) getContainerFragment();
        if(fragment == null) {
            fragment = PrePageFragment.newFragment(getIntent().getExtras());
        }

        PrePagePresenter presenter = new PrePagePresenter();
        fragment.setPresenter(presenter);

        addFragment(fragment);
    }

    @Override public void onBackPressed() {
        if (fragment != null) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void findViews() {

    }

    @Override protected void initViews() {

    }

    @Override protected void setListeners() {

    }
}
