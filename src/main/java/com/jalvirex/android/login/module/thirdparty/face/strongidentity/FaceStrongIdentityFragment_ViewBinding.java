/*
 * Connects the fragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each view by id and stores it in the target, and for the four clickable
 * views it installs a debounced listener that forwards to the matching handler. Those four views
 * are kept so unbind can remove their listeners. unbind then nulls every target field and its own
 * reference, so a second call fails.
 */
package com.jalvirex.android.login.module.thirdparty.face.strongidentity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;

public class FaceStrongIdentityFragment_ViewBinding<T extends FaceStrongIdentityFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach the click listener from each of these four views.
   */
  private android.view.View backView;
  private android.view.View clearView;
  private android.view.View passwordEyeView;
  private android.view.View nextView;

  @UiThread
  public FaceStrongIdentityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if the layout
    // lacks the id, so a missing view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    // castView throws if the found view is not of the declared type.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvBackClicked();
      }
    });
    // Views with no click handler are found and cast in a single step.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'mTvPasswordTip'", TextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onMIvClearClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordEyeClicked();
      }
    });
    target.mClPassword = Utils.findRequiredViewAsType(source, R.id.cl_password, "field 'mClPassword'", ConstraintLayout.class);
    target.mElPassword = Utils.findRequiredViewAsType(source, R.id.el_password, "field 'mElPassword'", ErrorLine.class);
    // The Next handler starts a submit, so the debounce keeps a quick double tap from starting two
    // identity checks.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these lets the fragment drop its references to views that belong to a destroyed
    // layout.
    target.mIvBack = null;
    target.mRlTitle = null;
    target.mTvTip = null;
    target.mTvAccount = null;
    target.mTvPasswordTip = null;
    target.mEdtPassword = null;
    target.mIvClear = null;
    target.mIvPasswordEye = null;
    target.mClPassword = null;
    target.mElPassword = null;
    target.mBtnNext = null;

    // Removing listeners breaks the link each anonymous listener holds back to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
