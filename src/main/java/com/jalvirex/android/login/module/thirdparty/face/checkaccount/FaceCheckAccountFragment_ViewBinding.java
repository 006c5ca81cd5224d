/*
 * Binds the account fragment's fields to views in a given root and routes clicks on five views to
 * its click handlers, then undoes all of it on unbind. The constructor looks each view up by id
 * through ButterKnife's required-view lookup, which fails if a view is absent or of the wrong
 * type, and keeps the clickable views so unbind can remove their listeners. unbind may run once;
 * afterwards the target and the stored views are null.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FaceCheckAccountFragment_ViewBinding<T extends FaceCheckAccountFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the click listeners set on them.
   */
  private View backView;
  private View moreAccountView;
  private View clearView;
  private View nextView;
  private View acctTypeView;

  @UiThread
  public FaceCheckAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    // castView checks that the found view is an ImageView, naming the field in the error if it is
    // not.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so the handler runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_account, "field 'mIvMoreAccount' and method 'onMIvMoreAccountClicked'");
    target.mIvMoreAccount = Utils.castView(view, R.id.iv_more_account, "field 'mIvMoreAccount'", ImageView.class);
    moreAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvMoreAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onMIvClearClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvClearClicked();
      }
    });
    // Bound as a field but given no click handler.
    target.mElAccount = Utils.findRequiredViewAsType(source, R.id.el_account, "field 'mElAccount'", ErrorLine.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mIvMoreAcctType = Utils.findRequiredViewAsType(source, R.id.iv_more_acct_type, "field 'mIvMoreAcctType'", ImageView.class);
    target.mTvAcctType = Utils.findRequiredViewAsType(source, R.id.tv_acct_type, "field 'mTvAcctType'", TextView.class);
    // This container gets only a click handler and no field, since the fragment declares no field
    // for it.
    view = Utils.findRequiredView(source, R.id.cl_acct_type, "method 'onMClAcctTypeClicked'");
    acctTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMClAcctTypeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the view tree be released while the fragment object
    // lives on.
    target.mIvBack = null;
    target.mIvMoreAccount = null;
    target.mIvClear = null;
    target.mElAccount = null;
    target.mBtnNext = null;
    target.mEdtAccount = null;
    target.mIvMoreAcctType = null;
    target.mTvAcctType = null;

    backView.setOnClickListener(null);
    backView = null;
    moreAccountView.setOnClickListener(null);
    moreAccountView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    acctTypeView.setOnClickListener(null);
    acctTypeView = null;

    // Clearing the target last is what makes the guard above reject later calls.
    this.target = null;
  }
}
