/*
 * Runs the three-step password reset flow inside one activity. initData shows the phone input
 * page. next() then hides the current page and adds the SMS check page or the final reset page,
 * depending on the page type it receives. Each page is first looked up by tag and reused if found;
 * otherwise it is created with fresh arguments. A new presenter is set on it either way. A page
 * visit is recorded in onCreate, and visitPageFinish is called in onDestroy.
 */
package com.jalvirex.android.login.module.resetpassword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.module.phoneinput.PhoneInputFragment;
import com.jalvirex.android.login.module.phoneinput.PhoneInputPresenter;
import com.jalvirex.android.login.module.smscheck.SmsCheckFragment;
import com.jalvirex.android.login.module.smscheck.SmsCheckPresenter;
import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

public class ResetPasswordActivity extends SSOBaseActivity implements IPageNext
{

    /**
     * Holds the page now on screen. next() hides it before adding the following page.
     */
    private Fragment currentFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent()
                .visitPage(TkLoginStatisticEvent.O_LOGIN_1008());
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void initData()
    {
        // An existing fragment with this tag is reused as is. Its arguments are built only when it
        // has to be created.
        PhoneInputFragment phoneInputFragment = (PhoneInputFragment) findFragmentByTag("page_type_phoneresetPassword");
        if(phoneInputFragment == null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", "找回密码(1/3)");
            bundle.putString("page_tip","本次操作是重置您的登录密码，非交易密码");
            bundle.putString("page_type","page_type_reset");
            // The phone number from the launching intent is forwarded only when extras exist. A
            // missing key puts null into the bundle.
            Bundle args = getIntent().getExtras();
            if(args != null)
            {
                bundle.putString("phone_num", args.getString("phone_num"));
            }
            phoneInputFragment = PhoneInputFragment.newFragment(bundle);
        }
        // The presenter is set on both paths, whether the fragment was found or newly created.
        phoneInputFragment.setPresenter(new PhoneInputPresenter());
        addFragmentWithTag(phoneInputFragment,"page_type_phoneresetPassword");
        currentFragment = phoneInputFragment ;
    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void setListeners()
    {

    }

    /**
     * pageType selects the next step, and unknown types do nothing. Both known cases write to
     * bundle, so callers must pass a non-null bundle.
     */
    @Override public void next(@NonNull String pageType, Bundle bundle) {
        switch (pageType) {

            case "page_type_sms":
                hideFragment(currentFragment);
                SmsCheckFragment smsCheckFragment = (SmsCheckFragment) findFragmentByTag("page_type_smsresetPassword");
                SmsCheckPresenter smsCheckPresenter = new SmsCheckPresenter();
                if (smsCheckFragment == null) {
                    // These keys are added only when the SMS fragment is newly created. A reused
                    // fragment keeps the arguments it had before.
                    bundle.putString("sms_type", "2");
                    bundle.putString("page_title", "找回密码(2/3)");
                    bundle.putString("page_tip","已向手机 %s发送验证码，请查收");
                    bundle.putString("page_type","page_type_reset");
                    smsCheckFragment = SmsCheckFragment.newFragment(bundle);
                }
                smsCheckFragment.setPresenter(smsCheckPresenter);
                addFragmentWithTag(smsCheckFragment, "page_type_smsresetPassword");
                currentFragment = smsCheckFragment;
                break;

            case "page_type_finish":
                hideFragment(currentFragment);
                // The reset page is tagged "page_type_reset" and receives the caller's bundle
                // unchanged.
                ResetPasswordFragment resetPwdFragment = (ResetPasswordFragment) findFragmentByTag("page_type_reset");
                ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenter();
                if (resetPwdFragment == null) {
                    resetPwdFragment = ResetPasswordFragment.newFragment(bundle);
                }
                resetPwdFragment.setPresenter(resetPasswordPresenter);
                addFragmentWithTag(resetPwdFragment, "page_type_reset");
                currentFragment = resetPwdFragment;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the visitPage call made in onCreate.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
