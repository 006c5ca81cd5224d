/*
 * Butter Knife binding that looks up the required background image view into the fragment's field
 * and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

// Generated code from Butter Knife. Do not modify!
public class ChanceFragment_ViewBinding<T extends ChanceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not an ImageView.
    target.mIvChanceBg = Utils.findRequiredViewAsType(source, R.id.iv_chance_bg, "field 'mIvChanceBg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvChanceBg = null;

    this.target = null;
  }
}
