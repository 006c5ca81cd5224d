/*
 * Binds MainPageFragment's scroll view, avatar, search and lookout layouts, message icon and
 * customer-service layout by id, and sends clicks on the avatar, the lookout layout, the message
 * button and the navigation text to onViewClick. The message button and navigation text get
 * listeners only, with no field on the fragment. unbind nulls the six fields and removes the four
 * listeners, and throws IllegalStateException on a second call.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.views.TKPullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainPageFragment_ViewBinding<T extends MainPageFragment> implements Unbinder {
  protected T target;

  private View userCenterView;

  private View lookoutView;

  private View messageButtonView;

  private View navigationView;

  @UiThread
  public MainPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tprsv_homepage_scroll, "field 'mScrollView'", TKPullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_homepage_usercenter, "field 'mIvUserCenter' and method 'onViewClick'");
    target.mIvUserCenter = Utils.castView(view, R.id.iv_homepage_usercenter, "field 'mIvUserCenter'", CircleImageView.class);
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The search layout gets no click listener here, so taps on it do not reach onViewClick
    // through this binding.
    target.mLlSearche = Utils.findRequiredViewAsType(source, R.id.ll_homepage_search, "field 'mLlSearche'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_homepage_lookout, "field 'mLlLookout' and method 'onViewClick'");
    target.mLlLookout = Utils.castView(view, R.id.ll_homepage_lookout, "field 'mLlLookout'", LinearLayout.class);
    lookoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", LinearLayout.class);
    // Only a listener is attached; messageButtonView is kept just so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rl_message_but, "method 'onViewClick'");
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClick'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mScrollView = null;
    target.mIvUserCenter = null;
    target.mLlSearche = null;
    target.mLlLookout = null;
    target.mIvMessage = null;
    target.customerService = null;

    // The four listeners reference the fragment, so they are removed along with the fields.
    userCenterView.setOnClickListener(null);
    userCenterView = null;
    lookoutView.setOnClickListener(null);
    lookoutView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
