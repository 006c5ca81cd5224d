/*
 * Binds PrePageFragment's views and click handlers to a root view for its @BindView and @OnClick
 * members. The constructor looks up each required view, fails when one is missing, and wires
 * debounced click listeners to onMBtnComfirmClicked and onBackClicked. unbind clears the fields
 * and listeners and may run only once per binding.
 */
package com.jalvirex.android.login.module.prepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class PrePageFragment_ViewBinding<T extends PrePageFragment> implements Unbinder {
  protected T target;

  private View btnComfirmView;

  private View ivBackView;

  @UiThread
  public PrePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRecyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'mRecyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirm, "field 'mBtnComfirm' and method 'onMBtnComfirmClicked'");
    target.mBtnComfirm = Utils.castView(view, R.id.btn_comfirm, "field 'mBtnComfirm'", Button.class);
    btnComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMBtnComfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    // The back icon has no field on the target, so its view is kept here only to clear its
    // listener in unbind.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTip = null;
    target.mRecyList = null;
    target.mBtnComfirm = null;

    btnComfirmView.setOnClickListener(null);
    btnComfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
