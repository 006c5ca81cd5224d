/*
 * ButterKnife binding that finds the tab layout and view pager by id in HardenInfoFragment's view,
 * and clears both fields on unbind.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HardenInfoFragment_ViewBinding implements Unbinder {
  private HardenInfoFragment target;

  @UiThread
  public HardenInfoFragment_ViewBinding(HardenInfoFragment target, View source) {
    this.target = target;

    // A missing id or a different widget type raises IllegalStateException naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HardenInfoFragment target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
