/*
 * Butter Knife binding that looks up the required item container into the fragment's field and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

// Generated code from Butter Knife. Do not modify!
public class AllFunctionFragment_ViewBinding<T extends AllFunctionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllFunctionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing from the layout or the view is not a LinearLayout.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;

    this.target = null;
  }
}
