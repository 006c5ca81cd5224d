/*
 * Shows the SMS check for binding a phone number as a dialog built on SmsCheckDialogFragment. The
 * dialog gets its own presenter, the phone in its arguments, and titles and button texts for the
 * binding flow.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.personal.accountmanager.SmsCheckDialogFragment;
import com.jalvirex.android.login.module.personal.accountmanager.SmsCheckDialogPresenter;

/**
 * 绑定手机号的短信验证弹窗
 */
public class UUMSPhoneBindingDialog extends SmsCheckDialogFragment {

    public static UUMSPhoneBindingDialog newInstance(String phone) {
        UUMSPhoneBindingDialog fragment = new UUMSPhoneBindingDialog();
        fragment.setPresenter(new SmsCheckDialogPresenter());
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 短信验证码所需要的类型
     */
    @Override
    public String getSmsType() {
        // Returns the same SMS type value, "5", that UUMSPhoneBindingFragment's mvpView reports.
        return "5";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view first. The setters then hide cancel, show the title,
        // style the confirm text and make the send-code text tappable before the view is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setCancelVisiable(false);
        setTitleVisiable(true);
        setTitle("验证手机号码");
        setConfirmText("立即绑定");
        setConfirmTextColor(getContext().getResources().getColor(R.color.login_theme_color));
        setSendSmsText("获取验证码");
        setSendSmsClickable(true);
        return rootView;
    }
}
