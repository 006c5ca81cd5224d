/*
 * Binds the login fragment's layout views to its fields and wires its click handlers. The
 * constructor looks up each view by resource id under source and casts it to the field's type. For
 * each of the twelve clickable views it also installs a debouncing listener that calls the
 * matching method on the target and keeps the uncast view in a private field. unbind undoes all of
 * this in one pass: it nulls every bound field on the target, removes the twelve listeners and
 * drops the target. Calling unbind again then throws, because target is already null.
 */
package com.jalvirex.android.login.module.phonelogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.VerifyCode;

public class PhoneLoginFragment_ViewBinding<T extends PhoneLoginFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * This and the other eleven view fields below are held only so unbind can remove their click
     * listeners. The target's own fields are nulled first, so these are the last remaining
     * handles.
     */
    private View viewIvClose;

    private View viewTvLoginTypeBtn;

    private View viewIvPhoneClear;

    private View viewTvSendSms;

    private View viewIvSmsTicketClear;

    private View viewIvPasswordEye;

    private View viewIvPasswordClear;

    private View viewVerifyCode;

    private View viewIvTicketClear;

    private View viewBtnComfirm;

    private View viewTvSetPassword;

    private View viewTvResetPassword;

    @UiThread
    public PhoneLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A scratch variable reused for every view that needs both a cast field and a listener.
        View view;
        // The lookup and the cast are done as two steps because the uncast View is also stored in
        // viewIvClose for unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseBtn' and method 'onMIvCloseClicked'");
        target.mCloseBtn = Utils.castView(view, R.id.iv_close, "field 'mCloseBtn'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener collapses rapid repeated taps into one call. The anonymous class
        // captures target, which is why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvCloseClicked();
            }
        });
        // The login-type toggle view is routed to onCheckcodeloginClicked.
        view = Utils.findRequiredView(source, R.id.tv_logintypebtn, "field 'mLoginTypeBtn' and method 'onCheckcodeloginClicked'");
        target.mLoginTypeBtn = Utils.castView(view, R.id.tv_logintypebtn, "field 'mLoginTypeBtn'", TextView.class);
        viewTvLoginTypeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckcodeloginClicked();
            }
        });
        // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
        // call, so no extra reference is kept.
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onMIvPhoneClearClicked'");
        target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
        viewIvPhoneClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvPhoneClearClicked();
            }
        });
        // For each input, three views are bound in turn: the error-line view (ErrorLine), its
        // surrounding ConstraintLayout, and then the next input. The same pattern repeats for the
        // SMS code, password and ticket inputs.
        target.mElPhone = Utils.findRequiredViewAsType(source, R.id.el_phone, "field 'mElPhone'", ErrorLine.class);
        target.mClPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'mClPhone'", ConstraintLayout.class);
        target.mEdtSmsTicket = Utils.findRequiredViewAsType(source, R.id.edt_sms_ticket, "field 'mEdtSmsTicket'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onMTvSendSmsClicked'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
        viewTvSendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvSendSmsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear' and method 'onMIvSmsTicketClearClicked'");
        target.mIvSmsTicketClear = Utils.castView(view, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear'", ImageView.class);
        viewIvSmsTicketClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvSmsTicketClearClicked();
            }
        });
        target.mElSmsTicket = Utils.findRequiredViewAsType(source, R.id.el_sms_ticket, "field 'mElSmsTicket'", ErrorLine.class);
        target.mClSmsTicket = Utils.findRequiredViewAsType(source, R.id.cl_sms_ticket, "field 'mClSmsTicket'", ConstraintLayout.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        // The password eye is clickable and calls onPasswordEyeClicked. The password EditText
        // above it has no handler.
        view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onPasswordEyeClicked'");
        target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
        viewIvPasswordEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordEyeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
        target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
        viewIvPasswordClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvPasswordClearClicked();
            }
        });
        target.mElPassword = Utils.findRequiredViewAsType(source, R.id.el_password, "field 'mElPassword'", ErrorLine.class);
        target.mClPassword = Utils.findRequiredViewAsType(source, R.id.cl_password, "field 'mClPassword'", ConstraintLayout.class);
        target.mEdtTicket = Utils.findRequiredViewAsType(source, R.id.edt_ticket, "field 'mEdtTicket'", EditText.class);
        // The VerifyCode view is itself clickable and routes to onMVerifyCodeClicked, next to the
        // mEdtTicket input.
        view = Utils.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode' and method 'onMVerifyCodeClicked'");
        target.mVerifyCode = Utils.castView(view, R.id.verify_code, "field 'mVerifyCode'", VerifyCode.class);
        viewVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMVerifyCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ticket_clear, "field 'mIvTicketClear' and method 'onMIvTicketClearClicked'");
        target.mIvTicketClear = Utils.castView(view, R.id.iv_ticket_clear, "field 'mIvTicketClear'", ImageView.class);
        viewIvTicketClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvTicketClearClicked();
            }
        });
        target.mElTicket = Utils.findRequiredViewAsType(source, R.id.el_ticket, "field 'mElTicket'", ErrorLine.class);
        target.mClTicket = Utils.findRequiredViewAsType(source, R.id.cl_ticket, "field 'mClTicket'", ConstraintLayout.class);
        // The confirm button calls onMBtnComfirmClicked. The misspelt name must match the target's
        // field and method exactly.
        view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onMBtnComfirmClicked'");
        target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
        viewBtnComfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnComfirmClicked();
            }
        });
        // Both the set-password and reset-password texts are clickable and each has its own
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_set_password, "field 'mTvSetPassword' and method 'onMTvSetPasswordClicked'");
        target.mTvSetPassword = Utils.castView(view, R.id.tv_set_password, "field 'mTvSetPassword'", TextView.class);
        viewTvSetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvSetPasswordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'mTvResetPassword' and method 'onMTvResetPasswordClicked'");
        target.mTvResetPassword = Utils.castView(view, R.id.tv_reset_password, "field 'mTvResetPassword'", TextView.class);
        viewTvResetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvResetPasswordClicked();
            }
        });
        // The remaining views are bound without handlers.
        target.mRecyFastLogin = Utils.findRequiredViewAsType(source, R.id.recy_fast_login, "field 'mRecyFastLogin'", RecyclerView.class);
        target.mRlSetPassword = Utils.findRequiredViewAsType(source, R.id.rl_set_password, "field 'mRlSetPassword'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // mRllineTip is bound as a plain View with no cast, so any view type under that id is
        // accepted.
        target.mRllineTip = Utils.findRequiredView(source, R.id.rl_line_tip, "field 'mRllineTip'");
        target.mCbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mCbUserProtocol'", CheckBox.class);
        target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
        target.mLlUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'mLlUserProtocol'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and all the clears below use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields stops it from holding views of a layout that is being torn
        // down.
        target.mCloseBtn = null;
        target.mLoginTypeBtn = null;
        target.mEdtPhone = null;
        target.mIvPhoneClear = null;
        target.mElPhone = null;
        target.mClPhone = null;
        target.mEdtSmsTicket = null;
        target.mTvSendSms = null;
        target.mIvSmsTicketClear = null;
        target.mElSmsTicket = null;
        target.mClSmsTicket = null;
        target.mEdtPassword = null;
        target.mIvPasswordEye = null;
        target.mIvPasswordClear = null;
        target.mElPassword = null;
        target.mClPassword = null;
        target.mEdtTicket = null;
        target.mVerifyCode = null;
        target.mIvTicketClear = null;
        target.mElTicket = null;
        target.mClTicket = null;
        target.mBtnComfirm = null;
        target.mTvSetPassword = null;
        target.mTvResetPassword = null;
        target.mRecyFastLogin = null;
        target.mRlSetPassword = null;
        target.mLlContent = null;
        target.mRllineTip = null;
        target.mCbUserProtocol = null;
        target.mTvUserProtocol = null;
        target.mLlUserProtocol = null;

        // Removing each listener breaks the reference from the view to the anonymous listener,
        // which captures target.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvLoginTypeBtn.setOnClickListener(null);
        viewTvLoginTypeBtn = null;
        viewIvPhoneClear.setOnClickListener(null);
        viewIvPhoneClear = null;
        viewTvSendSms.setOnClickListener(null);
        viewTvSendSms = null;
        viewIvSmsTicketClear.setOnClickListener(null);
        viewIvSmsTicketClear = null;
        viewIvPasswordEye.setOnClickListener(null);
        viewIvPasswordEye = null;
        viewIvPasswordClear.setOnClickListener(null);
        viewIvPasswordClear = null;
        viewVerifyCode.setOnClickListener(null);
        viewVerifyCode = null;
        viewIvTicketClear.setOnClickListener(null);
        viewIvTicketClear = null;
        viewBtnComfirm.setOnClickListener(null);
        viewBtnComfirm = null;
        viewTvSetPassword.setOnClickListener(null);
        viewTvSetPassword = null;
        viewTvResetPassword.setOnClickListener(null);
        viewTvResetPassword = null;

        // Done last. From here on this binding counts as cleared.
        this.target = null;
    }
}
