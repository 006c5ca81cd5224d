/*
 * Looks up the views of the phone-binding fragment's layout, stores them in the fragment's fields,
 * and sends clicks on five of those views to the fragment's handler methods. The constructor must
 * run once against the inflated layout before the fragment uses any of those fields. unbind()
 * reverses every step and may run only once: it nulls the fields, removes the listeners and marks
 * the binding as cleared.
 */
package com.jalvirex.android.login.module.uumslogin;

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

public class UUMSPhoneBindingFragment_ViewBinding<T extends UUMSPhoneBindingFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); unbind() uses null here to tell that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * This field and the four below keep the views that got click listeners, so unbind() can detach
   * those listeners. The back view has no fragment field, so this holder is its only reference.
   */
  private View phoneClearView;

  private View sendSmsView;

  private View smsTicketClearView;

  private View confirmView;

  private View backView;

  @UiThread
  public UUMSPhoneBindingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    // The view is fetched once and then cast, so the same instance fills the fragment field and
    // receives the listener. The description string names both the field and the handler for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onMIvPhoneClearClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    phoneClearView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onMIvPhoneClearClicked only once. The same applies to the other four listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvPhoneClearClicked();
      }
    });
    target.mElPhone = Utils.findRequiredViewAsType(source, R.id.el_phone, "field 'mElPhone'", ErrorLine.class);
    target.mClPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'mClPhone'", ConstraintLayout.class);
    target.mEdtSmsTicket = Utils.findRequiredViewAsType(source, R.id.edt_sms_ticket, "field 'mEdtSmsTicket'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onMTvSendSmsClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear' and method 'onMIvSmsTicketClearClicked'");
    target.mIvSmsTicketClear = Utils.castView(view, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear'", ImageView.class);
    smsTicketClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvSmsTicketClearClicked();
      }
    });
    target.mClSmsTicket = Utils.findRequiredViewAsType(source, R.id.cl_sms_ticket, "field 'mClSmsTicket'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onMBtnComfirmClicked'");
    target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnComfirmClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
    target.mCbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mCbUserProtocol'", CheckBox.class);
    target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    target.mLlUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'mLlUserProtocol'", LinearLayout.class);
    // Only a handler is bound here and no field, so backView is the sole reference the binding
    // keeps to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMIvCloseClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws here instead of failing later on already-nulled view
    // holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvTip = null;
    target.mEdtPhone = null;
    target.mIvPhoneClear = null;
    target.mElPhone = null;
    target.mClPhone = null;
    target.mEdtSmsTicket = null;
    target.mTvSendSms = null;
    target.mIvSmsTicketClear = null;
    target.mClSmsTicket = null;
    target.mBtnComfirm = null;
    target.mLlContent = null;
    target.mErrorLine = null;
    target.mCbUserProtocol = null;
    target.mTvUserProtocol = null;
    target.mLlUserProtocol = null;

    // The listeners capture the fragment, so they are removed before the holders are dropped;
    // otherwise the views would keep the fragment reachable after unbinding.
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    smsTicketClearView.setOnClickListener(null);
    smsTicketClearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
