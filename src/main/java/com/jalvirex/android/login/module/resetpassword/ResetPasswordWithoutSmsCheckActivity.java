/*
 * Runs a two-step password reset: first an SMS check page, then a set-password page. onCreate
 * records a page visit and builds the SMS page from a bundle holding the title, tip, button text,
 * phone-edit flag, page type and, when the launching intent has extras, the phone number. When a
 * page calls next with "page_type_finish", the activity hides the current fragment and shows the
 * set-password fragment. It reuses a set-password fragment already registered under the
 * "page_type_reset" tag if one exists. onDestroy closes the page visit.
 */
package com.jalvirex.android.login.module.resetpassword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginFragment;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginPresenter;
import com.jalvirex.android.login.module.smscheck.smschecknew.SmsCheckFragmentNew;
import com.jalvirex.android.login.module.smscheck.smschecknew.SmsCheckPresenterNew;
import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * @Description: 无须验证手机号的短信验证码的重置密码
 */

public class ResetPasswordWithoutSmsCheckActivity extends SSOBaseActivity implements IPageNext {

    /**
     * The fragment now on screen. next hides it before adding the following step, so it must be
     * kept up to date after each add.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This visit is paired with visitPageFinish in onDestroy.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1008());
        // 初始化各个组件
        initData();
    }

    @Override
    protected void initData() {
        //初始化短信验证码界面
        Bundle bundle = new Bundle();
        bundle.putString("page_title","找回密码（1/2）");
        bundle.putString("page_tip", "本次操作是重置您的手机号登录密码，非交易密码");
        bundle.putString("page_confirbtn_text", "下一步");
        // Subclasses can override isNoModifyPhone to lock the phone number field.
        bundle.putBoolean("page_no_modify_phone",isNoModifyPhone()); //不让更改手机号 默认可以更改
        bundle.putString("page_type", "page_type_reset");
        // getExtras can be null when the activity is started without extras. In that case
        // phone_num is simply left out of the bundle.
        Bundle intentBundle = getIntent().getExtras();
        if(intentBundle != null){
            String phone = intentBundle.getString("phone_num");
            bundle.putString("phone_num",phone);
        }
        SmsCheckFragmentNew smsCheckFragment = SmsCheckFragmentNew.newFragment(bundle);
        smsCheckFragment.setPresenter(new SmsCheckPresenterNew());
        // Registered under "resetPassword_smsCheck"; this tag is different from the one next looks
        // up.
        addFragmentWithTag(smsCheckFragment, "resetPassword_smsCheck");
        currentFragment = smsCheckFragment;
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
    public void next(@NonNull String pageTag, Bundle args) {
        // Only "page_type_finish" is handled; any other tag does nothing.
        switch(pageTag){
            case "page_type_finish":
                // When args is null, no step-two title is set and newFragment receives null.
                if(args!=null){
                    args.putString("page_title","找回密码（2/2）");
                }
                hideFragment(currentFragment);
                // The lookup tag "page_type_reset" is the same string as the SMS page's page_type
                // value. If a fragment is found here, it is reused as-is: the new args are not
                // applied to it and only a fresh presenter is set.
                SetPasswordWithoutLoginFragment setPasswordFragment = (SetPasswordWithoutLoginFragment)findFragmentByTag("page_type_reset");
                SetPasswordWithoutLoginPresenter setPasswordPresenter = new SetPasswordWithoutLoginPresenter();
                if (setPasswordFragment == null) {
                    setPasswordFragment = SetPasswordWithoutLoginFragment.newFragment(args);
                }
                //绑定对应的界面和数据
                setPasswordFragment.setPresenter(setPasswordPresenter);
                // Added under the same tag that the lookup above uses.
                addFragmentWithTag(setPasswordFragment, "page_type_reset");
                currentFragment = setPasswordFragment;
                break;
        }
    }
    /**
     * 是否支持修改手机号
     * @return true不支持更改手机号，默认是可以更改的
     */
    protected boolean isNoModifyPhone() {
        // false keeps the phone number editable.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the visit started in onCreate.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
