/*
 * Binds VersionInfoFragment's five view fields from the given root view and routes clicks on the
 * version-check and version-description rows to the fragment's onClick through ButterKnife's
 * debouncing listener. The two clickable views are also kept in fields so unbind can detach their
 * listeners. unbind nulls the fragment's fields, the stored views and the target, and a repeated
 * call throws IllegalStateException.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class VersionInfoFragment_ViewBinding<T extends VersionInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Both fields exist only so unbind can clear the listeners set in the constructor.
   */
  private View viewVersionCheck;

  private View viewVersionDesc;

  @UiThread
  public VersionInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitleVersion = Utils.findRequiredViewAsType(source, R.id.tv_title_version_name, "field 'mTvTitleVersion'", TextView.class);
    // One required lookup serves both the field, through castView, and the listener.
    view = Utils.findRequiredView(source, R.id.ll_version_check, "field 'mLlVersionCheck' and method 'onClick'");
    target.mLlVersionCheck = Utils.castView(view, R.id.ll_version_check, "field 'mLlVersionCheck'", LinearLayout.class);
    viewVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tip and item-name labels are only written by the fragment, so they get no listener.
    target.mTvVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_version_red_tip, "field 'mTvVersionTip'", TextView.class);
    target.mTvItemVersion = Utils.findRequiredViewAsType(source, R.id.tv_item_version_name, "field 'mTvItemVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_desc, "field 'mLlVersionDesc' and method 'onClick'");
    target.mLlVersionDesc = Utils.castView(view, R.id.ll_version_desc, "field 'mLlVersionDesc'", LinearLayout.class);
    viewVersionDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitleVersion = null;
    target.mLlVersionCheck = null;
    target.mTvVersionTip = null;
    target.mTvItemVersion = null;
    target.mLlVersionDesc = null;

    // The listeners capture target, so they are removed to release the fragment from the views.
    viewVersionCheck.setOnClickListener(null);
    viewVersionCheck = null;
    viewVersionDesc.setOnClickListener(null);
    viewVersionDesc = null;

    this.target = null;
  }
}
