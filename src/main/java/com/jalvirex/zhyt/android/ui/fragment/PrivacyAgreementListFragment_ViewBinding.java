/*
 * Assigns the no-data layout and the agreement RecyclerView to PrivacyAgreementListFragment's
 * fields; unbind nulls them and throws if it is called again.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class PrivacyAgreementListFragment_ViewBinding<T extends PrivacyAgreementListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacyAgreementListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_agreement_list, "field 'mRcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlNoData = null;
    target.mRcvList = null;

    this.target = null;
  }
}
