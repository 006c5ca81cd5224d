/*
 * Binds the fragment's widget fields to the views in its layout root and releases them again. The
 * constructor looks up every view by its id and stores it in the matching field. It must run
 * before the fragment touches any widget field. unbind sets those same fields back to null and can
 * succeed only once per binding.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class QuanGoldMineFragment_ViewBinding<T extends QuanGoldMineFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is cleared by unbind, which also marks the binding as
   * used.
   */
  protected T target;

  /**
   * Must run on the UI thread. source is the inflated layout root that holds all the ids below.
   */
  @UiThread
  public QuanGoldMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the layout, so
    // a missing view shows up when binding rather than later as a null.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.mSearchingImg = Utils.findRequiredViewAsType(source, R.id.sesrch_pro, "field 'mSearchingImg'", ProgressBar.class);
    target.mSearchedImg = Utils.findRequiredViewAsType(source, R.id.search_imageview, "field 'mSearchedImg'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mEditText'", EditText.class);
    target.mCleanEditView = Utils.findRequiredViewAsType(source, R.id.search_imageview_clean, "field 'mCleanEditView'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // The tab underlines are looked up as plain View, so the layout may use any view type for
    // them.
    target.tab1Line = Utils.findRequiredView(source, R.id.tab1_line, "field 'tab1Line'");
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", LinearLayout.class);
    target.tab2Line = Utils.findRequiredView(source, R.id.tab2_line, "field 'tab2Line'");
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.tab3Line = Utils.findRequiredView(source, R.id.tab3_line, "field 'tab3Line'");
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", LinearLayout.class);
    target.tab4Line = Utils.findRequiredView(source, R.id.tab4_line, "field 'tab4Line'");
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", LinearLayout.class);
    target.tab5Line = Utils.findRequiredView(source, R.id.tab5_line, "field 'tab5Line'");
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", LinearLayout.class);
    target.tab6Line = Utils.findRequiredView(source, R.id.tab6_line, "field 'tab6Line'");
    target.tab6 = Utils.findRequiredViewAsType(source, R.id.tab6, "field 'tab6'", LinearLayout.class);
    target.subTab1Img = Utils.findRequiredViewAsType(source, R.id.sub_tab1_img, "field 'subTab1Img'", ImageView.class);
    target.subTab1 = Utils.findRequiredViewAsType(source, R.id.sub_tab1, "field 'subTab1'", LinearLayout.class);
    target.subTab2Img = Utils.findRequiredViewAsType(source, R.id.sub_tab2_img, "field 'subTab2Img'", ImageView.class);
    target.subTab2 = Utils.findRequiredViewAsType(source, R.id.sub_tab2, "field 'subTab2'", LinearLayout.class);
    target.subTab3Img = Utils.findRequiredViewAsType(source, R.id.sub_tab3_img, "field 'subTab3Img'", ImageView.class);
    target.subTab3 = Utils.findRequiredViewAsType(source, R.id.sub_tab3, "field 'subTab3'", LinearLayout.class);
    target.subTab1Txt = Utils.findRequiredViewAsType(source, R.id.sub_tab1_txt, "field 'subTab1Txt'", TextView.class);
    target.subTab2Txt = Utils.findRequiredViewAsType(source, R.id.sub_tab2_txt, "field 'subTab2Txt'", TextView.class);
    target.subTab3Txt = Utils.findRequiredViewAsType(source, R.id.sub_tab3_txt, "field 'subTab3Txt'", TextView.class);
    target.tab1Txt = Utils.findRequiredViewAsType(source, R.id.tab1_txt, "field 'tab1Txt'", TextView.class);
    target.tab2Txt = Utils.findRequiredViewAsType(source, R.id.tab2_txt, "field 'tab2Txt'", TextView.class);
    target.tab3Txt = Utils.findRequiredViewAsType(source, R.id.tab3_txt, "field 'tab3Txt'", TextView.class);
    target.tab4Txt = Utils.findRequiredViewAsType(source, R.id.tab4_txt, "field 'tab4Txt'", TextView.class);
    target.tab5Txt = Utils.findRequiredViewAsType(source, R.id.tab5_txt, "field 'tab5Txt'", TextView.class);
    target.tab6Txt = Utils.findRequiredViewAsType(source, R.id.tab6_txt, "field 'tab6Txt'", TextView.class);
  }

  /**
   * Nulls every widget field so the fragment no longer holds the views. Any further use of these
   * fields before binding again will hit null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor set, in the same order.
    target.date = null;
    target.week = null;
    target.explain = null;
    target.bg = null;
    target.mSearchingImg = null;
    target.mSearchedImg = null;
    target.mEditText = null;
    target.mCleanEditView = null;
    target.fl = null;
    target.tab1Line = null;
    target.tab1 = null;
    target.tab2Line = null;
    target.tab2 = null;
    target.tab3Line = null;
    target.tab3 = null;
    target.tab4Line = null;
    target.tab4 = null;
    target.tab5Line = null;
    target.tab5 = null;
    target.tab6Line = null;
    target.tab6 = null;
    target.subTab1Img = null;
    target.subTab1 = null;
    target.subTab2Img = null;
    target.subTab2 = null;
    target.subTab3Img = null;
    target.subTab3 = null;
    target.subTab1Txt = null;
    target.subTab2Txt = null;
    target.subTab3Txt = null;
    target.tab1Txt = null;
    target.tab2Txt = null;
    target.tab3Txt = null;
    target.tab4Txt = null;
    target.tab5Txt = null;
    target.tab6Txt = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
