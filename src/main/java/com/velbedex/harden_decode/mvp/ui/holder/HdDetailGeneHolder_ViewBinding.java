/*
 * Connects HdDetailGeneHolder to its row layout. The constructor looks up each bound id under the
 * item view and assigns the TextView to the matching holder field, and unbind later clears the
 * same sixteen fields. The constructor must finish before bindGene runs, since bindGene
 * dereferences every field. unbind may run only once per binding.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HdDetailGeneHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private HdDetailGeneHolder target;

  /**
   * Runs on the UI thread. Utils.findRequiredViewAsType throws if the id is absent under source or
   * the view is not a TextView, and the quoted field name is what appears in that error.
   */
  @UiThread
  public HdDetailGeneHolder_ViewBinding(HdDetailGeneHolder target, View source) {
    this.target = target;

    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    target.tvUpSection1 = Utils.findRequiredViewAsType(source, R.id.tv_up_section1, "field 'tvUpSection1'", TextView.class);
    target.tvUpSection2 = Utils.findRequiredViewAsType(source, R.id.tv_up_section2, "field 'tvUpSection2'", TextView.class);
    target.tvUpSection3 = Utils.findRequiredViewAsType(source, R.id.tv_up_section3, "field 'tvUpSection3'", TextView.class);
    target.tvMorrowUp1 = Utils.findRequiredViewAsType(source, R.id.tv_morrow_up1, "field 'tvMorrowUp1'", TextView.class);
    target.tvMorrowUp2 = Utils.findRequiredViewAsType(source, R.id.tv_morrow_up2, "field 'tvMorrowUp2'", TextView.class);
    target.tvMorrowUp3 = Utils.findRequiredViewAsType(source, R.id.tv_morrow_up3, "field 'tvMorrowUp3'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call finds null and throws IllegalStateException instead of touching the fields again.
    HdDetailGeneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference means the holder no longer reaches the layout's views through
    // these fields once unbound.
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;
    target.tvDay1 = null;
    target.tvDay2 = null;
    target.tvDay3 = null;
    target.tvUpSection1 = null;
    target.tvUpSection2 = null;
    target.tvUpSection3 = null;
    target.tvMorrowUp1 = null;
    target.tvMorrowUp2 = null;
    target.tvMorrowUp3 = null;
    target.tvNumber = null;
  }
}
