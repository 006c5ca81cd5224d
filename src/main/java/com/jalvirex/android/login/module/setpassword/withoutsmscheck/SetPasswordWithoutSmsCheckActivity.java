/*
 * Runs a two-step set-password flow. onCreate records a page visit and shows an SMS check fragment
 * for the chosen phone number. When that fragment reports the finish page type through next, the
 * activity hides it and shows the set-password fragment with the bundle it passed. currentFragment
 * tracks the visible step so the right one is hidden, and onDestroy closes the page visit recorded
 * in onCreate.
 */
package com.jalvirex.android.login.module.setpassword.withoutsmscheck;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginFragment;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginPresenter;
import com.jalvirex.android.login.module.smscheck.smschecknew.SmsCheckFragmentNew;
import com.jalvirex.android.login.module.smscheck.smschecknew.SmsCheckPresenterNew;
import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

public class SetPasswordWithoutSmsCheckActivity extends SSOBaseActivity implements IPageNext {

    /**
     * Holds the fragment now shown; it is hidden when the next step is added.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1005());
        initData();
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
    protected void initData() {
        // These arguments configure the SMS check page: the step 1 of 2 title, the tip, the button
        // label, whether the phone may be changed, and the page type.
        Bundle bundle = new Bundle();
        bundle.putString("page_title", "设置密码（1/2）");
        bundle.putString("page_tip", "本次操作是设置您的手机号登录密码，非交易密码");
        bundle.putString("page_confirbtn_text", "下一步");
        bundle.putBoolean("page_no_modify_phone", isNoModifyPhone());
        bundle.putString("page_type", "page_type_set_password");

        Bundle arguments = getIntent().getExtras();
        // A non-empty phone_num extra takes priority. An absent or empty one falls back to the
        // login library's active phone.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("phone_num"))) {
            bundle.putString("phone_num", arguments.getString("phone_num"));
        } else {
            bundle.putString("phone_num", TKLogin.getInstance().getActivePhone());
        }
        SmsCheckFragmentNew smsCheckFragment = SmsCheckFragmentNew.newFragment(bundle);
        smsCheckFragment.setPresenter(new SmsCheckPresenterNew());
        addFragmentWithTag(smsCheckFragment, "setPassword_smsCheck");
        currentFragment = smsCheckFragment;
    }

    @Override
    public void next(@NonNull String pageType, Bundle bundle) {
        // Only page_type_finish is handled; any other type leaves the current fragment showing.
        switch (pageType) {
            case "page_type_finish":
                if (bundle != null) {
                    // The title in the incoming bundle is relabelled for step 2 of 2 before it
                    // reaches the new fragment.
                    bundle.putString("page_title", "设置密码（2/2）");
                }
                hideFragment(currentFragment);
                // A fragment already added under this tag is reused, and the shown code does not
                // pass bundle to it.
                SetPasswordWithoutLoginFragment setPasswordFragment = (SetPasswordWithoutLoginFragment) findFragmentByTag("page_type_set_password");
                // A fresh presenter is attached each time, whether the fragment is new or reused.
                SetPasswordWithoutLoginPresenter presenter = new SetPasswordWithoutLoginPresenter();
                if (setPasswordFragment == null) {
                    setPasswordFragment = SetPasswordWithoutLoginFragment.newFragment(bundle);
                }
                setPasswordFragment.setPresenter(presenter);
                addFragmentWithTag(setPasswordFragment, "page_type_set_password");
                currentFragment = setPasswordFragment;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }

    /**
     * This is protected, so a subclass can return true. The value reaches the SMS check page as
     * page_no_modify_phone.
     */
    protected boolean isNoModifyPhone() {
        return false;
    }
}
