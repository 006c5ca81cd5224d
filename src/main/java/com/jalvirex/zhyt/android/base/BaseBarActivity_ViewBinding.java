/*
 * Unbinder that fills the four toolbar and container view fields of a BaseBarActivity from a root
 * view and clears them again on unbind. Each lookup is required, so a layout missing any of these
 * ids makes construction throw instead of leaving a null field.
 */
package com.jalvirex.zhyt.android.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class BaseBarActivity_ViewBinding<T extends BaseBarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseBarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvToolbarRight'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_activity_base_bar_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvToolbarRight = null;
    target.mContainer = null;

    // Dropping the target reference lets the activity be collected and marks this binding as
    // spent.
    this.target = null;
  }
}
