/*
 * Binds UserCenterFragment's annotated fields to views found in the given root view and wires
 * eight views so that a click calls the fragment's onClick. Every view that gets a listener is
 * also kept in a field of its own, so unbind can detach it later. Share and feedback have only a
 * click binding and set no fragment field. unbind clears the fragment's view fields, the listeners
 * and the stored target, and a second call throws IllegalStateException. Any id missing from the
 * layout makes the required lookup throw during construction.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof it already ran.
   */
  protected T target;

  /**
   * This and the fields below hold views only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewArrowMine;

  private View viewHotLine;

  private View viewSetting;

  private View viewLogout;

  private View viewShare;

  private View viewEquity;

  private View viewOnline;

  private View viewFeedback;

  @UiThread
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for every view that needs both a field and a listener.
    View view;
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.civ_user_center, "field 'mCircleImageView'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_center_nickname, "field 'mTvNickName'", TextView.class);
    // The description string goes into the exception message if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_user_center_arrow_mine, "field 'mLlArrowMine' and method 'onClick'");
    // castView checks the found view is a LinearLayout before it is assigned, instead of failing
    // later with a bare cast.
    target.mLlArrowMine = Utils.castView(view, R.id.ll_user_center_arrow_mine, "field 'mLlArrowMine'", LinearLayout.class);
    viewArrowMine = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // is released on the main looper. The fragment's AntiShake check then runs inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_hotline, "field 'mTvHotLine' and method 'onClick'");
    target.mTvHotLine = Utils.castView(view, R.id.tv_user_center_hotline, "field 'mTvHotLine'", TextView.class);
    viewHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_setting, "field 'mTvSetting' and method 'onClick'");
    target.mTvSetting = Utils.castView(view, R.id.tv_user_center_setting, "field 'mTvSetting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.tv_user_center_logout, "field 'mTvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon is only shown or hidden by the fragment, so it gets a field and no listener.
    target.mIvUserBack = Utils.findRequiredViewAsType(source, R.id.iv_user_back, "field 'mIvUserBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_center_equity, "field 'tvUserCenterEquity' and method 'onClick'");
    target.tvUserCenterEquity = Utils.castView(view, R.id.tv_user_center_equity, "field 'tvUserCenterEquity'", TextView.class);
    viewEquity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_online, "field 'tvUserCenterOnline' and method 'onClick'");
    target.tvUserCenterOnline = Utils.castView(view, R.id.tv_user_center_online, "field 'tvUserCenterOnline'", TextView.class);
    viewOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound here, so the fragment has no field for this view; the reference
    // lives only in viewShare.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Feedback, like share, is bound by method only.
    view = Utils.findRequiredView(source, R.id.tv_user_feedback, "method 'onClick'");
    viewFeedback = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after they are unbound.
    target.mCircleImageView = null;
    target.mTvNickName = null;
    target.mLlArrowMine = null;
    target.mTvHotLine = null;
    target.mTvSetting = null;
    target.mTvLogout = null;
    target.mIvUserBack = null;
    target.tvUserCenterEquity = null;
    target.tvUserCenterOnline = null;

    // Each anonymous listener captures target, so removing it releases the fragment from the view.
    viewArrowMine.setOnClickListener(null);
    viewArrowMine = null;
    viewHotLine.setOnClickListener(null);
    viewHotLine = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewEquity.setOnClickListener(null);
    viewEquity = null;
    viewOnline.setOnClickListener(null);
    viewOnline = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
