/*
 * Looks up the two text views of DetailExplainViewHolder in source and stores them in its fields;
 * unbind drops both references and the binding's own target. A missing or wrongly typed view makes
 * the constructor throw IllegalStateException.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

public class DetailExplainViewHolder_ViewBinding implements Unbinder {
  private DetailExplainViewHolder target;

  @UiThread
  public DetailExplainViewHolder_ViewBinding(DetailExplainViewHolder target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailExplainViewHolder target = this.target;
    // Calling unbind twice throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvContent = null;
  }
}
