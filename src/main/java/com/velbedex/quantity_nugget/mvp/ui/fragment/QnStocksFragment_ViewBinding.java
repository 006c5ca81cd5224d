/*
 * Attaches the fragment's refresh layout, list and sort group views by id when the constructor
 * runs. findRequiredViewAsType throws if an id is missing or the view has a different type, so the
 * layout must contain all three. unbind clears the three fields and drops the target, and after
 * that the fragment must not touch them.
 */
package com.velbedex.quantity_nugget.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.quantitynugget.R;

public class QnStocksFragment_ViewBinding implements Unbinder {
  private QnStocksFragment target;

  @UiThread
  public QnStocksFragment_ViewBinding(QnStocksFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sortRadioGroup = Utils.findRequiredViewAsType(source, R.id.sort_radio_group, "field 'sortRadioGroup'", SortRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QnStocksFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.sortRadioGroup = null;
  }
}
