/*
 * Butter Knife binding for the about-us screen. The constructor finds each of the three required
 * text views, casts it into the fragment's field and installs a debouncing click listener that
 * forwards to onClick. Each view is also kept in a field here, so that unbind can detach its
 * listener and then clear every reference.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  protected T target;

  private View viewGw;

  private View viewHotline;

  private View viewWxPublic;

  @UiThread
  public AboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error thrown when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_about_us_gw, "field 'mTvGw' and method 'onClick'");
    target.mTvGw = Utils.castView(view, R.id.tv_about_us_gw, "field 'mTvGw'", TextView.class);
    viewGw = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us_hotline, "field 'mTvHotline' and method 'onClick'");
    target.mTvHotline = Utils.castView(view, R.id.tv_about_us_hotline, "field 'mTvHotline'", TextView.class);
    viewHotline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us_wx_public, "field 'mTvWxPublic' and method 'onClick'");
    target.mTvWxPublic = Utils.castView(view, R.id.tv_about_us_wx_public, "field 'mTvWxPublic'", TextView.class);
    viewWxPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGw = null;
    target.mTvHotline = null;
    target.mTvWxPublic = null;

    // Removing the listeners stops the views from holding a path back to the fragment.
    viewGw.setOnClickListener(null);
    viewGw = null;
    viewHotline.setOnClickListener(null);
    viewHotline = null;
    viewWxPublic.setOnClickListener(null);
    viewWxPublic = null;

    this.target = null;
  }
}
