/*
 * Connects each view field of DataReturnViewHolder to its view in the row layout, and later cuts
 * those links. The constructor looks up thirteen ids in source and assigns the views straight into
 * the holder's package-visible fields; unbind nulls the same fields. The two must stay in step: a
 * field added to the holder needs a lookup here and a matching null in unbind.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

public class DataReturnViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is what the already-cleared check tests.
   */
  private DataReturnViewHolder target;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException when the id is
   * missing from source, and the typed form also throws when the view is not of the given class;
   * the quoted field name goes into that message.
   */
  @UiThread
  public DataReturnViewHolder_ViewBinding(DataReturnViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvIc1 = Utils.findRequiredViewAsType(source, R.id.tv_ic1, "field 'tvIc1'", TextView.class);
    target.tvIc2 = Utils.findRequiredViewAsType(source, R.id.tv_ic2, "field 'tvIc2'", TextView.class);
    target.tvNewValue1 = Utils.findRequiredViewAsType(source, R.id.tv_new_value1, "field 'tvNewValue1'", TextView.class);
    target.tvNewValue2 = Utils.findRequiredViewAsType(source, R.id.tv_new_value2, "field 'tvNewValue2'", TextView.class);
    target.ivRequestion1 = Utils.findRequiredViewAsType(source, R.id.iv_requestion1, "field 'ivRequestion1'", ImageView.class);
    target.ivRequestion2 = Utils.findRequiredViewAsType(source, R.id.iv_requestion2, "field 'ivRequestion2'", ImageView.class);
    // Label containers need no cast, so the untyped lookup is used.
    target.llLabel1 = Utils.findRequiredView(source, R.id.ll_label1, "field 'llLabel1'");
    target.llLabel2 = Utils.findRequiredView(source, R.id.ll_label2, "field 'llLabel2'");
    target.rbValidity1 = Utils.findRequiredViewAsType(source, R.id.rating_bar1, "field 'rbValidity1'", AppCompatRatingBar.class);
    target.rbValidity2 = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'rbValidity2'", AppCompatRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataReturnViewHolder target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer references the holder either.
    this.target = null;

    // After this the holder's fields are null, so a later bind of a ContentBean on it would throw
    // NullPointerException.
    target.tvTitle = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvIc1 = null;
    target.tvIc2 = null;
    target.tvNewValue1 = null;
    target.tvNewValue2 = null;
    target.ivRequestion1 = null;
    target.ivRequestion2 = null;
    target.llLabel1 = null;
    target.llLabel2 = null;
    target.rbValidity1 = null;
    target.rbValidity2 = null;
  }
}
