/*
 * Runs registration as a chain of fragments in one activity: phone input, then SMS check, then
 * password setting. initData shows the phone input page, and the fragments move on by calling next
 * through IPageNext. Each step hides currentFragment, reuses the next fragment by tag or creates
 * it, gives it a new presenter, adds it and makes it current. currentFragment therefore always
 * names the page the next step has to hide.
 */
package com.jalvirex.android.login.module.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.module.phoneinput.PhoneInputFragment;
import com.jalvirex.android.login.module.phoneinput.PhoneInputPresenter;
import com.jalvirex.android.login.module.smscheck.SmsCheckFragment;
import com.jalvirex.android.login.module.smscheck.SmsCheckPresenter;
import com.jalvirex.android.login.mvp.SSOBaseActivity;

public class RegisterActivity extends SSOBaseActivity implements IPageNext {

    private Fragment currentFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override protected void findViews() {

    }

    @Override protected void initData() {
        // Looking up by tag first lets a fragment the fragment manager already holds, such as
        // after recreation, be reused instead of built again.
        PhoneInputFragment inputFragment = (PhoneInputFragment) findFragmentByTag("page_type_phoneregister");
        if (inputFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", "注册示例账户");
            bundle.putString("page_tip", "使用手机号快速注册");
            bundle.putString("page_type", "page_type_register");

            Bundle extras = getIntent().getExtras();
            // Passes on the phone number from the launching intent when there is one. Without
            // extras, no phone_num is put in the bundle.
            if (extras != null) {
                String phone_num = extras.getString("phone_num");
                bundle.putString("phone_num", phone_num);
            }
            inputFragment = PhoneInputFragment.newFragment(bundle);
        }

        PhoneInputPresenter phoneInputPresenter = new PhoneInputPresenter();
        inputFragment.setPresenter(phoneInputPresenter);

        addFragmentWithTag(inputFragment, "page_type_phoneregister");
        currentFragment = inputFragment;
    }

    @Override protected void initViews() {

    }

    @Override protected void setListeners() {

    }

    @Override public void next(@NonNull String pageType, Bundle bundle) {
        switch (pageType) {
            // Does nothing, because the phone page is set up in initData.
            case "page_type_phone":

                break;
            case "page_type_sms":
                hideFragment(currentFragment);
                SmsCheckFragment smsCheckFragment =
                        (SmsCheckFragment) findFragmentByTag("page_type_smsregister");
                SmsCheckPresenter presenter = new SmsCheckPresenter();
                // Page settings are written into the caller's bundle only when a new fragment is
                // made, so bundle must be non-null on this path. A reused fragment keeps its
                // earlier arguments.
                if (smsCheckFragment == null) {
                    bundle.putString("sms_type", "0");
                    bundle.putString("page_title", "填写验证码");
                    bundle.putString("page_tip", "验证码已发送至您的手机号码 %s");
                    smsCheckFragment = SmsCheckFragment.newFragment(bundle);
                }
                smsCheckFragment.setPresenter(presenter);
                addFragmentWithTag(smsCheckFragment, "page_type_smsregister");
                currentFragment = smsCheckFragment;
                break;
            case "page_type_finish":
                hideFragment(currentFragment);
                RegisterFragment registerFragment =
                        (RegisterFragment) findFragmentByTag("page_type_register");
                // A new presenter is made even when the fragment is reused, and it replaces the
                // one the fragment held.
                RegisterPresenter registerPresenter = new RegisterPresenter();
                if (registerFragment == null) {
                    registerFragment = RegisterFragment.newFragment(bundle);
                }
                registerFragment.setPresenter(registerPresenter);
                addFragmentWithTag(registerFragment, "page_type_register");
                currentFragment = registerFragment;
                break;
        }
    }
}
