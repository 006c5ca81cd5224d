/*
 * Binds the QuantityNuggetActivity's views with ButterKnife. The constructor looks up eight views
 * by id, casts each one to its field's type and assigns it. It also connects the explain
 * checkbox's checked-change listener to the activity's onChange. unbind reverses this: it clears
 * every field, detaches the listener, and may run only once per binding.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.commonres.view.recyclerviewpager.RecyclerViewPager;
import com.velbedex.witinvest.quantitynugget.R;

public class QuantityNuggetActivity_ViewBinding implements Unbinder {
  private QuantityNuggetActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the listener after the
   * cbExplain field has been cleared.
   */
  private View cbExplainView;

  @UiThread
  public QuantityNuggetActivity_ViewBinding(final QuantityNuggetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a mismatch fails here at bind time.
    target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recycler_view_pager, "field 'recyclerViewPager'", RecyclerViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // Looked up as a plain View first because it serves both the cbExplain field and the onChange
    // listener below.
    view = Utils.findRequiredView(source, R.id.cb_explain, "field 'cbExplain' and method 'onChange'");
    target.cbExplain = Utils.castView(view, R.id.cb_explain, "field 'cbExplain'", CheckBox.class);
    cbExplainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes each checked state to onChange, including changes made in code such as
        // cbExplain.setChecked(true) in onLoadMore.
        target.onChange(isChecked);
      }
    });
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuantityNuggetActivity target = this.target;
    // A second unbind throws instead of running again, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPager = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvDate = null;
    target.editSearch = null;
    target.cbExplain = null;
    target.llIndicator = null;
    target.rlBanner = null;

    ((CompoundButton) cbExplainView).setOnCheckedChangeListener(null);
    cbExplainView = null;
  }
}
