/*
 * Hosts the face-login settings screen: it adds to the container the FaceLoginSettingFragment
 * already there, or a new one built from all of the intent's extras.
 */
package com.jalvirex.android.login.module.thirdparty.face.setting;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * @description : 人脸识别登录设置页面
 */
public class FaceLoginSettingActivity extends SSOBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        FaceLoginSettingFragment faceLoginSettingFragment = (FaceLoginSettingFragment) getContainerFragment();
        if (null == faceLoginSettingFragment) {
            faceLoginSettingFragment = FaceLoginSettingFragment.createFragment(getIntent().getExtras());
        }
        // A new FaceLoginSettingPresenter is set on every creation, including on a fragment reused
        // from the container, before the fragment is added.
        faceLoginSettingFragment.setPresenter(new FaceLoginSettingPresenter());
        addFragment(faceLoginSettingFragment);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {
    }
}
