/*
 * ButterKnife binding for ShareDialog. The constructor finds the cancel text and the share grid in
 * the source view, assigns them to the dialog's fields and routes cancel clicks to onShareCancel.
 * unbind undoes all of it.
 */
package com.jalvirex.zhyt.android.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View shareCancelView;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "field 'mTvShareCancel' and method 'onShareCancel'");
    target.mTvShareCancel = Utils.castView(view, R.id.tv_share_cancel, "field 'mTvShareCancel'", TextView.class);
    shareCancelView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap calls onShareCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareCancel();
      }
    });
    target.mRcvShareList = Utils.findRequiredViewAsType(source, R.id.rcv_share_list, "field 'mRcvShareList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here; ShareDialog.cleanPopState avoids that by nulling its unbinder
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShareCancel = null;
    target.mRcvShareList = null;

    // Clearing the listener means the view no longer holds a reference to the dialog.
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;

    this.target = null;
  }
}
