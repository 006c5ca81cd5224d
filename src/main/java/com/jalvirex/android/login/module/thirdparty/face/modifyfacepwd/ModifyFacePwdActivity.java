/*
 * Hosts the screen for changing the face-recognition password. On creation it reuses the fragment
 * already in the container, or builds one from the intent extras. It then gives that fragment a
 * new presenter and adds it. The view hooks here are empty because the fragment owns the UI.
 */
package com.jalvirex.android.login.module.thirdparty.face.modifyfacepwd;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * 人脸识别更改密码
 */
public class ModifyFacePwdActivity extends SSOBaseActivity {
    /**
     * Extras key whose value is a JSON string holding account_type, acct_type and acct_value,
     * which the fragment parses in initData.
     */
    public static final String KEY_MODIFY_FACE_PWD = "sso_modify_face_pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    /**
     * fragment 初始化
     */
    @Override
    protected void initData() {
        ModifyFacePwdFragment fragment = (ModifyFacePwdFragment) getContainerFragment();
        if (fragment == null) {
            fragment = ModifyFacePwdFragment.createFragment(getIntent().getExtras());
        }
        ModifyFacePwdPresenter presenter = new ModifyFacePwdPresenter();
        // Even a reused fragment gets a new presenter, and it must be set before the fragment's
        // view is created because onCreateView attaches it at once.
        fragment.setPresenter(presenter);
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
}
