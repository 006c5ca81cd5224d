/*
 * Connects the security settings dialog to its layout by finding the list and the cancel and
 * confirm texts, and by routing those two texts' clicks to the dialog's handlers. The views that
 * got listeners are kept so unbind can detach them, and unbind clears the dialog's fields and
 * throws if called twice.
 */
package com.jalvirex.android.login.module.accountlogin.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class SecuritySettingDialogFragment_ViewBinding<T extends SecuritySettingDialogFragment> implements Unbinder {
  protected T target;

  private View view2;

  private View view3;

  @UiThread
  public SecuritySettingDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view; its value is copied into view2 or view3 before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvConfirmClicked();
      }
    });
    // mRecy gets only a field and no click handler, so it is not kept for listener removal.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here instead of touching
    // the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mRecy = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;

    this.target = null;
  }
}
