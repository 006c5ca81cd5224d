/*
 * Connects AccountCheckFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, checks its type, assigns it to the fragment and, for the
 * seven clickable views, installs a listener that calls the matching handler method. It keeps
 * those clickable views so that unbind can remove their listeners later. unbind then sets every
 * fragment field to null and drops its own target, so it can run only once.
 */
package com.jalvirex.android.login.module.personal.accountmanager.accountcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class AccountCheckFragment_ViewBinding<T extends AccountCheckFragment> implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can take its listener off again.
   */
  private View ivBackView;

  private View btnRelationView;

  private View tvAcctTypeView;

  private View tvCurAccountTypeView;

  private View ivAccountClearView;

  private View ivPasswordEyeView;

  private View ivPasswordClearView;

  @UiThread
  public AccountCheckFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception containing this description if the id is not in the
    // layout. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    // Views that have no click handler are looked up and type-checked in a single call and are not
    // kept for unbind.
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mClInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'mClInput'", ConstraintLayout.class);
    target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'mBtnRelation' and method 'onMBtnRelationClicked'");
    target.mBtnRelation = Utils.castView(view, R.id.btn_relation, "field 'mBtnRelation'", Button.class);
    btnRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnRelationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acct_type, "field 'mTvAcctType' and method 'onAcctTypeClicked'");
    target.mTvAcctType = Utils.castView(view, R.id.tv_acct_type, "field 'mTvAcctType'", TextView.class);
    tvAcctTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcctTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cur_account_type, "field 'mTvCurAccountType' and method 'onCurAccountTypeClicked'");
    target.mTvCurAccountType = Utils.castView(view, R.id.tv_cur_account_type, "field 'mTvCurAccountType'", TextView.class);
    tvCurAccountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurAccountTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mIvAccountClear' and method 'onAccountClearClicked'");
    target.mIvAccountClear = Utils.castView(view, R.id.iv_account_clear, "field 'mIvAccountClear'", ImageView.class);
    ivAccountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    ivPasswordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onPasswordClearClicked'");
    target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
    ivPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClearClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mClTitle = null;
    target.mEdtAccount = null;
    target.mLine = null;
    target.mEdtPassword = null;
    target.mClInput = null;
    target.mErrorLine = null;
    target.mBtnRelation = null;
    target.mTvAcctType = null;
    target.mTvCurAccountType = null;
    target.mIvAccountClear = null;
    target.mIvPasswordEye = null;
    target.mIvPasswordClear = null;

    // Removing the listeners stops later clicks on these views from calling into the fragment once
    // its fields are null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnRelationView.setOnClickListener(null);
    btnRelationView = null;
    tvAcctTypeView.setOnClickListener(null);
    tvAcctTypeView = null;
    tvCurAccountTypeView.setOnClickListener(null);
    tvCurAccountTypeView = null;
    ivAccountClearView.setOnClickListener(null);
    ivAccountClearView = null;
    ivPasswordEyeView.setOnClickListener(null);
    ivPasswordEyeView = null;
    ivPasswordClearView.setOnClickListener(null);
    ivPasswordClearView = null;

    this.target = null;
  }
}
