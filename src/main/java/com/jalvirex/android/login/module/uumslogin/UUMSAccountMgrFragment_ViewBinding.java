/*
 * Wires the account-manager fragment's views for ButterKnife. The constructor looks up the back
 * icon, the title layout and the list in the source view and stores them on the target's fields.
 * It also gives the back icon a debounced click that calls onMIvBackClicked, and unbind reverses
 * all of this.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class UUMSAccountMgrFragment_ViewBinding<T extends UUMSAccountMgrFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back icon's click listener after the target's field has been
   * cleared.
   */
  private View viewBack;

  @UiThread
  public UUMSAccountMgrFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mClTitle = null;
    target.mRecy = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
