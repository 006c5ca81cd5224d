/*
 * Connects SmsCheckFragmentNew to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's field, and hooks five tappable views to the fragment's click
 * handlers through debouncing listeners. unbind reverses this: it nulls the fragment's view
 * fields, removes the listeners and drops the target, so a second call throws. The fragment
 * creates it through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.jalvirex.android.login.module.smscheck.smschecknew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;

public class SmsCheckFragmentNew_ViewBinding<T extends SmsCheckFragmentNew> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The click-bound views are kept so unbind can remove their listeners.
   */
  private View phoneClearView;

  private View sendSmsView;

  private View smsTicketClearView;

  private View confirmView;

  private View backView;

  @UiThread
  public SmsCheckFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    View view;
    // Found once, then both cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onMIvPhoneClearClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
    phoneClearView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      public void doClick(View p0) {
        target.onMTvSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear' and method 'onMIvSmsTicketClearClicked'");
    target.mIvSmsTicketClear = Utils.castView(view, R.id.iv_sms_ticket_clear, "field 'mIvSmsTicketClear'", ImageView.class);
    smsTicketClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvSmsTicketClearClicked();
      }
    });
    target.mClSmsTicket = Utils.findRequiredViewAsType(source, R.id.cl_sms_ticket, "field 'mClSmsTicket'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onMBtnComfirmClicked'");
    target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnComfirmClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
    // iv_back has no field; it is looked up only to attach the close handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMIvCloseClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first leaves target null.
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

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the fragment.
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
