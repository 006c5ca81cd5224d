/*
 * Assigns the no-data layout and the agreement web view to PrivacyAgreementFragment's fields;
 * unbind nulls them and throws if it is called a second time.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.zhyt.android.R;

public class PrivacyAgreementFragment_ViewBinding<T extends PrivacyAgreementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacyAgreementFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mMyWebView = Utils.findRequiredViewAsType(source, R.id.wv_detail_agreement, "field 'mMyWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlNoData = null;
    target.mMyWebView = null;

    this.target = null;
  }
}
