/*
 * Looks up the three views VersionDescFragment needs in the given root view and assigns them to
 * its fields; no click listeners are set. unbind nulls those fields and the stored target, and a
 * second call throws IllegalStateException.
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

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class VersionDescFragment_ViewBinding<T extends VersionDescFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VersionDescFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvUpdateMsg = Utils.findRequiredViewAsType(source, R.id.rv_history_updata_msg, "field 'mRvUpdateMsg'", RecyclerView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvUpdateMsg = null;
    target.mLlLoading = null;
    target.mLlNoData = null;

    this.target = null;
  }
}
