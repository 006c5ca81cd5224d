/*
 * Binds the views of an AccountLoginFragment layout to the fragment's fields and routes clicks on
 * eleven of them to its handler methods. The constructor looks up each view by id in the given
 * root, casts it to the field's type and stores it on the fragment. Clickable views also get a
 * debouncing listener and are kept in this object's own fields. unbind must follow exactly once
 * when the views go away: it clears the fragment's fields, detaches every listener and drops the
 * target, so a second call fails.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.VerifyCode;

public class AccountLoginFragment_ViewBinding<T extends AccountLoginFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value is what marks the bindings as already released.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; views bound without a
   * click handler are not stored.
   */
  private View viewBack;

  private View viewAcctType;

  private View viewAcctTypeMore;

  private View viewPasswordEye;

  private View viewPasswordClear;

  private View viewTicketClear;

  private View viewLogin;

  private View viewQuestion;

  private View viewSecuritySettings;

  private View viewAccountClear;

  private View viewAccountMore;

  /**
   * Every id must exist in source and match its expected class. A missing id or wrong type makes
   * the Butterknife Utils call throw, so binding stops part way with earlier fields already set.
   */
  @UiThread
  public AccountLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception text when the id is missing; it has no
    // effect on a successful lookup.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onBackClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // The account field gets no click handler, so only the fragment field is set and no reference
    // is kept here.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_acct_type, "field 'mTvAcctType' and method 'onMTvAcctTypeClicked'");
    target.mTvAcctType = Utils.castView(view, R.id.tv_acct_type, "field 'mTvAcctType'", TextView.class);
    viewAcctType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAcctTypeClicked();
      }
    });
    // The arrow icon beside the account type calls the same handler as the type text, so tapping
    // either triggers one action.
    view = Utils.findRequiredView(source, R.id.iv_acct_type_more, "field 'mIvAcctTypeMore' and method 'onMTvAcctTypeClicked'");
    target.mIvAcctTypeMore = Utils.castView(view, R.id.iv_acct_type_more, "field 'mIvAcctTypeMore'", ImageView.class);
    viewAcctTypeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAcctTypeClicked();
      }
    });
    // ErrorLine and VerifyCode are this module's own view classes, bound without any click
    // handling.
    target.mElAccount = Utils.findRequiredViewAsType(source, R.id.el_account, "field 'mElAccount'", ErrorLine.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    viewPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvPasswordEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
    target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
    viewPasswordClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvPasswordClearClicked();
      }
    });
    target.mElPassword = Utils.findRequiredViewAsType(source, R.id.el_password, "field 'mElPassword'", ErrorLine.class);
    target.mEdtTicket = Utils.findRequiredViewAsType(source, R.id.edt_ticket, "field 'mEdtTicket'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", VerifyCode.class);
    view = Utils.findRequiredView(source, R.id.iv_ticket_clear, "field 'mIvTicketClear' and method 'onMIvTicketClearClicked'");
    target.mIvTicketClear = Utils.castView(view, R.id.iv_ticket_clear, "field 'mIvTicketClear'", ImageView.class);
    viewTicketClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvTicketClearClicked();
      }
    });
    target.mElTicket = Utils.findRequiredViewAsType(source, R.id.el_ticket, "field 'mElTicket'", ErrorLine.class);
    target.mClTicket = Utils.findRequiredViewAsType(source, R.id.cl_ticket, "field 'mClTicket'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onMBtnLoginClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion' and method 'onMTvQuestionClicked'");
    target.mTvQuestion = Utils.castView(view, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvQuestionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security_settings, "field 'mTvSecuritySettings' and method 'onMTvSecuritySettingsClicked'");
    target.mTvSecuritySettings = Utils.castView(view, R.id.tv_security_settings, "field 'mTvSecuritySettings'", TextView.class);
    viewSecuritySettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSecuritySettingsClicked();
      }
    });
    target.mRecyFastLogin = Utils.findRequiredViewAsType(source, R.id.recy_fast_login, "field 'mRecyFastLogin'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mIvAccountClear' and method 'onMIvAccountClearClicked'");
    target.mIvAccountClear = Utils.castView(view, R.id.iv_account_clear, "field 'mIvAccountClear'", ImageView.class);
    viewAccountClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvAccountClearClicked();
      }
    });
    // This icon's handler is onMTvAcctMoreClicked, distinct from the onMTvAcctTypeClicked used by
    // both account type views.
    view = Utils.findRequiredView(source, R.id.iv_account_more, "field 'mIvAccountMore' and method 'onMTvAcctMoreClicked'");
    target.mIvAccountMore = Utils.castView(view, R.id.iv_account_more, "field 'mIvAccountMore'", ImageView.class);
    viewAccountMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAcctMoreClicked();
      }
    });
    // The content container is bound last; its lookup also throws if the layout lacks cl_content.
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
  }

  /**
   * Must run once after the constructor; calling it again hits the null target check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's view fields lets the views be collected even while the fragment
    // object lives on.
    target.mBackBtn = null;
    target.mEdtAccount = null;
    target.mTvAcctType = null;
    target.mIvAcctTypeMore = null;
    target.mElAccount = null;
    target.mEdtPassword = null;
    target.mIvPasswordEye = null;
    target.mIvPasswordClear = null;
    target.mElPassword = null;
    target.mEdtTicket = null;
    target.mVerifyCode = null;
    target.mIvTicketClear = null;
    target.mElTicket = null;
    target.mClTicket = null;
    target.mBtnLogin = null;
    target.mTvQuestion = null;
    target.mTvSecuritySettings = null;
    target.mRecyFastLogin = null;
    target.mIvAccountClear = null;
    target.mIvAccountMore = null;
    target.mClContent = null;

    // Each listener captures target, so removing the listeners cuts the link from the views back
    // to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAcctType.setOnClickListener(null);
    viewAcctType = null;
    viewAcctTypeMore.setOnClickListener(null);
    viewAcctTypeMore = null;
    viewPasswordEye.setOnClickListener(null);
    viewPasswordEye = null;
    viewPasswordClear.setOnClickListener(null);
    viewPasswordClear = null;
    viewTicketClear.setOnClickListener(null);
    viewTicketClear = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewSecuritySettings.setOnClickListener(null);
    viewSecuritySettings = null;
    viewAccountClear.setOnClickListener(null);
    viewAccountClear = null;
    viewAccountMore.setOnClickListener(null);
    viewAccountMore = null;

    // Cleared last, after all work on target, so the guard above fires on any later call.
    this.target = null;
  }
}
