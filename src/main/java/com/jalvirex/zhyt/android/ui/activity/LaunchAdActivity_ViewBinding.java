/*
 * Wires the two LaunchAdActivity view fields to their layout views by id, and clears them again.
 * The constructor fails if either view is missing or has the wrong type. unbind may run only once:
 * it nulls target, so a second call throws IllegalStateException.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class LaunchAdActivity_ViewBinding<T extends LaunchAdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LaunchAdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvAdImage = Utils.findRequiredViewAsType(source, R.id.iv_launch_ad_bg, "field 'mIvAdImage'", ImageView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_launch_ad_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvAdImage = null;
    target.mTvSkip = null;

    this.target = null;
  }
}
