/*
 * Binds tvTime from the inflated layout into HardenDecodeActivity and clears it again on unbind.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HardenDecodeActivity_ViewBinding implements Unbinder {
  private HardenDecodeActivity target;

  @UiThread
  public HardenDecodeActivity_ViewBinding(HardenDecodeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with id tv_time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HardenDecodeActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
