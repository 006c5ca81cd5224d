/*
 * Runs a three-step reset of the login password without a session. It first shows a phone input
 * page, and each page calls next() with a page type to move on. The activity then hides the
 * current page and adds the SMS check page, and after that the password page. Each page is looked
 * up by tag before one is created, so an instance already held by the fragment manager is reused,
 * and every step gives the page a new presenter.
 */
package com.jalvirex.android.login.module.setpassword.withoutlogin;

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

public class SetPasswordWithoutLoginActivity extends SSOBaseActivity implements IPageNext {

    /**
     * The page shown now; next() hides it before adding the following one.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(
            TkLoginStatisticEvent.O_LOGIN_1005());
        initData();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Looking the page up by tag first means an instance the fragment manager already holds,
        // with its arguments, is reused instead of duplicated.
        PhoneInputFragment phoneInputFragment = (PhoneInputFragment) findFragmentByTag(
                "page_type_phonesetPassword");
        if (phoneInputFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", "设置密码(1/3)");
            bundle.putString("page_tip", "本次操作是重置您的登录密码，非交易密码");
            bundle.putString("page_type", "page_type_set_password");
            // Comes from isNoModifyPhone, which subclasses can override; in this class it is
            // false.
            bundle.putBoolean("page_no_modify_phone", isNoModifyPhone());
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The launching intent's number is forwarded as phone_num; without extras the key
                // is simply absent.
                bundle.putString("phone_num", extras.getString("phone_num"));
            }
            phoneInputFragment = PhoneInputFragment.newFragment(bundle);
        }
        // The presenter is set on both new and reused pages, so the page always has one before it
        // is added.
        phoneInputFragment.setPresenter(new PhoneInputPresenter());
        addFragmentWithTag(phoneInputFragment, "page_type_phonesetPassword");
        currentFragment = phoneInputFragment;
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void next(@NonNull String pageType, Bundle bundle) {
        switch (pageType) {
            // The phone step needs no action, since initData already added the phone page.
            case "page_type_phone":
                break;
            case "page_type_sms":
                hideFragment(currentFragment);
                SmsCheckFragment smsCheckFragment = (SmsCheckFragment) findFragmentByTag(
                        "page_type_smssetPassword");
                SmsCheckPresenter smsCheckPresenter = new SmsCheckPresenter();
                if (smsCheckFragment == null) {
                    // The bundle comes from the calling page and is extended with this step's
                    // values; only a newly created page reads them, while a reused one keeps its
                    // original arguments.
                    bundle.putString("sms_type", "4");
                    bundle.putString("page_title", "设置密码(2/3)");
                    bundle.putString("page_tip", "已向手机 %s发送验证码，请查收");
                    smsCheckFragment = SmsCheckFragment.newFragment(bundle);
                }
                smsCheckFragment.setPresenter(smsCheckPresenter);
                addFragmentWithTag(smsCheckFragment, "page_type_smssetPassword");
                currentFragment = smsCheckFragment;
                break;
            case "page_type_finish":
                hideFragment(currentFragment);
                SetPasswordWithoutLoginFragment setTradePasswordFragment =
                    (SetPasswordWithoutLoginFragment) findFragmentByTag("page_type_set_password");
                SetPasswordWithoutLoginPresenter setTradePasswordPresenter =
                    new SetPasswordWithoutLoginPresenter();
                if (setTradePasswordFragment == null) {
                    bundle.putString("page_title", "设置密码(3/3)");
                    setTradePasswordFragment = SetPasswordWithoutLoginFragment.newFragment(bundle);
                }
                setTradePasswordFragment.setPresenter(setTradePasswordPresenter);
                addFragmentWithTag(setTradePasswordFragment, "page_type_set_password");
                currentFragment = setTradePasswordFragment;
                break;

            default:
                break;
        }

    }

    /**
     * 是否禁止修改手机号
     */
    protected boolean isNoModifyPhone() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page visit that onCreate opened with visitPage.
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }

}
