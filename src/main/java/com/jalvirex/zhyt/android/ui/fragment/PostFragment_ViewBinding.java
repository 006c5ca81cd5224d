/*
 * Connects PostFragment's fields to views in the inflated layout and routes clicks on
 * join_members, buy_now and customer_service to onViewClicked. The constructor looks up each
 * required view, failing if an id is missing or has another type. It keeps the three clickable
 * views so unbind can remove their listeners. unbind nulls the fragment's fields and may run only
 * once.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class PostFragment_ViewBinding<T extends PostFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can detach their listeners.
   */
  private View viewJoinMembers;

  private View viewBuyNow;

  private View viewCustomerService;

  @UiThread
  public PostFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.join_members, "field 'joinMembers' and method 'onViewClicked'");
    target.joinMembers = Utils.castView(view, R.id.join_members, "field 'joinMembers'", TextView.class);
    viewJoinMembers = view;
    // DebouncingOnClickListener ignores further clicks until the reset posted by the previous
    // click has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onViewClicked'");
    target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toCustomerService = Utils.findRequiredViewAsType(source, R.id.to_customer_service, "field 'toCustomerService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onViewClicked'");
    target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", ImageView.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.img = null;
    target.joinMembers = null;
    target.buyNow = null;
    target.toCustomerService = null;
    target.customerService = null;

    // Removing the listeners drops the anonymous objects that still reference target.
    viewJoinMembers.setOnClickListener(null);
    viewJoinMembers = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;

    this.target = null;
  }
}
