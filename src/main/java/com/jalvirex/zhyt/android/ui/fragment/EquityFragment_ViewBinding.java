/*
 * Connects EquityFragment's fields to the views of its inflated layout by id, and routes clicks on
 * the avatar, nickname, open-member and free-trial views to onViewClicked through debouncing
 * listeners. The four clickable views are also kept in private fields so that unbind can clear
 * their listeners. unbind then nulls every bound field, and a second unbind throws
 * IllegalStateException.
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
import com.jalvirex.zhyt.android.views.VerticalScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EquityFragment_ViewBinding<T extends EquityFragment> implements Unbinder {
  protected T target;

  private View civUserCenterView;

  private View nicknameView;

  private View freeSevenView;

  private View openMemberView;

  @UiThread
  public EquityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_user_center, "field 'civUserCenter' and method 'onViewClicked'");
    target.civUserCenter = Utils.castView(view, R.id.civ_user_center, "field 'civUserCenter'", CircleImageView.class);
    civUserCenterView = view;
    // All four clickable views call the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_nickname, "field 'tvUserCenterNickname' and method 'onViewClicked'");
    target.tvUserCenterNickname = Utils.castView(view, R.id.tv_user_center_nickname, "field 'tvUserCenterNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_member, "field 'tvOpenMember' and method 'onViewClicked'");
    target.tvOpenMember = Utils.castView(view, R.id.tv_open_member, "field 'tvOpenMember'", TextView.class);
    openMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept here.
    target.imgIsMember = Utils.findRequiredViewAsType(source, R.id.img_is_member, "field 'imgIsMember'", ImageView.class);
    target.tvEquitySurplusDays = Utils.findRequiredViewAsType(source, R.id.tv_equity_surplus_days, "field 'tvEquitySurplusDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_seven, "field 'freeSeven' and method 'onViewClicked'");
    target.freeSeven = Utils.castView(view, R.id.free_seven, "field 'freeSeven'", TextView.class);
    freeSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.verticalScrollTextView = Utils.findRequiredViewAsType(source, R.id.vertical_scroll_text_view, "field 'verticalScrollTextView'", VerticalScrollTextView.class);
    target.memberNoteLl = Utils.findRequiredViewAsType(source, R.id.member_note_ll, "field 'memberNoteLl'", LinearLayout.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated call hits the null check and throws
    // instead of clearing a second time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUserCenter = null;
    target.tvUserCenterNickname = null;
    target.tvOpenMember = null;
    target.imgIsMember = null;
    target.tvEquitySurplusDays = null;
    target.freeSeven = null;
    target.itemLayout = null;
    target.verticalScrollTextView = null;
    target.memberNoteLl = null;
    target.rightTxt = null;

    // Each anonymous listener holds the fragment, so the listeners are removed as well as the
    // field references.
    civUserCenterView.setOnClickListener(null);
    civUserCenterView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    openMemberView.setOnClickListener(null);
    openMemberView = null;
    freeSevenView.setOnClickListener(null);
    freeSevenView = null;
  }
}
