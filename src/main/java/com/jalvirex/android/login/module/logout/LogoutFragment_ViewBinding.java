/*
 * Connects LogoutFragment's annotated fields to the views in the inflated layout and wires four
 * views to their click handlers. The constructor looks up each required view and assigns it to the
 * fragment, keeping the clickable views in its own fields. unbind later sets every fragment field
 * to null, removes those click listeners and marks the binding as cleared.
 */
package com.jalvirex.android.login.module.logout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;

public class LogoutFragment_ViewBinding<T extends LogoutFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewBtnComfirm;

  private View viewTvSendSms;

  private View viewIvBack;

  private View viewIvTicketClear;

  @UiThread
  public LogoutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the layout lacks the id or
    // the view has another type, so a layout change fails at bind time rather than later.
    target.mTextAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTextAccount'", TextView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mElAccount = Utils.findRequiredViewAsType(source, R.id.el_account, "field 'mElAccount'", ErrorLine.class);
    target.mEdtTicket = Utils.findRequiredViewAsType(source, R.id.edt_ticket, "field 'mEdtTicket'", EditText.class);
    target.mElTicket = Utils.findRequiredViewAsType(source, R.id.el_ticket, "field 'mElTicket'", ErrorLine.class);
    // One lookup serves both the field and its click handler; the description names both so an
    // error message points at either.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onBtnConfirmClicked'");
    target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
    viewBtnComfirm = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a fast double tap on confirm calls onBtnConfirmClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onSendSmsClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    viewTvSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ticket_clear, "field 'mIvTicketClear' and method 'onClearTicketClicked'");
    target.mIvTicketClear = Utils.castView(view, R.id.iv_ticket_clear, "field 'mIvTicketClear'", ImageView.class);
    viewIvTicketClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearTicketClicked();
      }
    });
    target.mCbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mCbUserProtocol'", CheckBox.class);
    target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    target.mLlUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'mLlUserProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextAccount = null;
    target.mClContent = null;
    target.mElAccount = null;
    target.mEdtTicket = null;
    target.mElTicket = null;
    target.mBtnComfirm = null;
    target.mTvSendSms = null;
    target.mIvBack = null;
    target.mIvTicketClear = null;
    target.mCbUserProtocol = null;
    target.mTvUserProtocol = null;
    target.mLlUserProtocol = null;

    // Removing the listeners keeps the views from calling back into the fragment after unbind.
    viewBtnComfirm.setOnClickListener(null);
    viewBtnComfirm = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvTicketClear.setOnClickListener(null);
    viewIvTicketClear = null;

    this.target = null;
  }
}
