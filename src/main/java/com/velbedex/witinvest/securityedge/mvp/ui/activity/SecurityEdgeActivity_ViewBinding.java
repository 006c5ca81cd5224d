/*
 * Binds SecurityEdgeActivity's view fields to the views with the matching ids in its layout and
 * routes check changes on the explain checkbox to onChange. The constructor looks up each required
 * view by id and throws if one is missing or has the wrong type. unbind reverses this: it nulls
 * every field and detaches the checkbox listener. A binding can be cleared only once, because
 * unbind drops target and throws on a second call.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.RecyclerViewPager;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.securityedge.R;

public class SecurityEdgeActivity_ViewBinding implements Unbinder {
  private SecurityEdgeActivity target;

  /**
   * Kept apart from target.cbExplain so unbind can still reach the checkbox to remove its listener
   * after the activity field has been nulled.
   */
  private View cbExplainView;

  @UiThread
  public SecurityEdgeActivity_ViewBinding(final SecurityEdgeActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recycler_view_pager, "field 'recyclerViewPager'", RecyclerViewPager.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    // Looked up as a plain View first because this view serves both a field and a listener; the
    // description names both so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.cb_explain, "field 'cbExplain' and method 'onChange'");
    target.cbExplain = Utils.castView(view, R.id.cb_explain, "field 'cbExplain'", CheckBox.class);
    cbExplainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes on only the new checked state; the button argument is not used.
        target.onChange(p1);
      }
    });
    target.sortRadioGroup = Utils.findRequiredViewAsType(source, R.id.sort_radio_group, "field 'sortRadioGroup'", SortRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityEdgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws instead of nulling an
    // activity that has already been released.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewPager = null;
    target.editSearch = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.cbExplain = null;
    target.sortRadioGroup = null;

    ((CompoundButton) cbExplainView).setOnCheckedChangeListener(null);
    cbExplainView = null;
  }
}
