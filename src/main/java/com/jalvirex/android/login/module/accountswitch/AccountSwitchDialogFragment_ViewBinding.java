/*
 * Connects AccountSwitchDialogFragment's annotated fields and click handlers to its inflated
 * views, as requested by ButterKnife.bind in convertView. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the target. It also gives the cancel,
 * logout, add and open-face views a DebouncingOnClickListener that calls the matching handler.
 * Those four views are kept here so unbind can remove their listeners; unbind then clears all nine
 * fields and the target, and a second call throws.
 */
package com.jalvirex.android.login.module.accountswitch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class AccountSwitchDialogFragment_ViewBinding<T extends AccountSwitchDialogFragment>
    implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View cancelView;
  private View logoutView;
  private View addView;
  private View openFaceView;

  @UiThread
  public AccountSwitchDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and handler
    // in the message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCancelClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRecyAccountList = Utils.findRequiredViewAsType(source, R.id.recy_account_list, "field 'mRecyAccountList'", RecyclerView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onMTvLogoutClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLogoutClicked();
      }
    });
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onMTvAddClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_face, "field 'mTvOpenFace' and method 'onMTvOpenFaceClicked'");
    target.mTvOpenFace = Utils.castView(view, R.id.tv_open_face, "field 'mTvOpenFace'", TextView.class);
    openFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvOpenFaceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the fragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mRecyAccountList = null;
    target.mViewLine = null;
    target.mTvLogout = null;
    target.mViewLine2 = null;
    target.mTvAdd = null;
    target.mTvOpenFace = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the fragment after teardown.
    cancelView.setOnClickListener(null);
    cancelView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    addView.setOnClickListener(null);
    addView = null;
    openFaceView.setOnClickListener(null);
    openFaceView = null;

    // Clearing the target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
