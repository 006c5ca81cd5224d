/*
 * Binds the views of the account-activation screen into fields of an ActiveFragment and sends
 * clicks on six of them to the fragment's handler methods. The constructor finds each view by id
 * in the given root, casts it to the field's type and stores it. The six clickable views are also
 * kept here so that unbind can remove their listeners. unbind belongs to teardown: it nulls every
 * field it set, detaches the listeners and clears the target, and a second call throws.
 */
package com.jalvirex.android.login.module.active;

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

public class ActiveFragment_ViewBinding<T extends ActiveFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held only so that unbind can clear their listeners after the target's
   * fields have been nulled.
   */
  private View viewBtnComfirm;

  private View viewTvSendSms;

  private View viewIvBack;

  private View viewOneKeyReg;

  private View viewIvTicketClear;

  private View viewIvPhoneClear;

  /**
   * Every lookup is required: a missing id or a view of another type makes the ButterKnife helpers
   * throw, and the quoted field and method text goes into the message.
   */
  @UiThread
  public ActiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mElAccount = Utils.findRequiredViewAsType(source, R.id.el_account, "field 'mElAccount'", ErrorLine.class);
    target.mEdtTicket = Utils.findRequiredViewAsType(source, R.id.edt_ticket, "field 'mEdtTicket'", EditText.class);
    target.mElTicket = Utils.findRequiredViewAsType(source, R.id.el_ticket, "field 'mElTicket'", ErrorLine.class);
    // Each clickable view is found once, cast into the field, remembered and then given a
    // listener, so the field and the handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onBtnConfirmClicked'");
    target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
    viewBtnComfirm = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap does not run onBtnConfirmClicked twice.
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
    view = Utils.findRequiredView(source, R.id.tv_onekeyreg, "field 'mOneKeyRegBtn' and method 'onOneKeyRegBtnClicked'");
    target.mOneKeyRegBtn = Utils.castView(view, R.id.tv_onekeyreg, "field 'mOneKeyRegBtn'", TextView.class);
    viewOneKeyReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOneKeyRegBtnClicked();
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
    // The account clear view is stored in the field named mIvPhoneClear and calls
    // onClearAccountClicked.
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mIvPhoneClear' and method 'onClearAccountClicked'");
    target.mIvPhoneClear = Utils.castView(view, R.id.iv_account_clear, "field 'mIvPhoneClear'", ImageView.class);
    viewIvPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearAccountClicked();
      }
    });
    // The three protocol views are bound without listeners, so unbind has nothing to detach for
    // them.
    target.mCbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mCbUserProtocol'", CheckBox.class);
    target.mTvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    target.mLlUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'mLlUserProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is the only state showing whether the bindings are still live, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtAccount = null;
    target.mClContent = null;
    target.mElAccount = null;
    target.mEdtTicket = null;
    target.mElTicket = null;
    target.mBtnComfirm = null;
    target.mTvSendSms = null;
    target.mIvBack = null;
    target.mOneKeyRegBtn = null;
    target.mIvTicketClear = null;
    target.mIvPhoneClear = null;
    target.mCbUserProtocol = null;
    target.mTvUserProtocol = null;
    target.mLlUserProtocol = null;

    // Removing the listeners releases the anonymous listeners, which capture the target, so the
    // views no longer keep the fragment reachable.
    viewBtnComfirm.setOnClickListener(null);
    viewBtnComfirm = null;
    viewTvSendSms.setOnClickListener(null);
    viewTvSendSms = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewOneKeyReg.setOnClickListener(null);
    viewOneKeyReg = null;
    viewIvTicketClear.setOnClickListener(null);
    viewIvTicketClear = null;
    viewIvPhoneClear.setOnClickListener(null);
    viewIvPhoneClear = null;

    this.target = null;
  }
}
