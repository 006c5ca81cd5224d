/*
 * Connects the fragment's view fields to its layout. The constructor looks up each id in source
 * and stores the view, cast to the declared type, in the matching field, and unbind sets every one
 * of those fields back to null. Field names and types here must match the fragment's @BindView
 * declarations.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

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

public class ValueDecryptionFragment_ViewBinding<T extends ValueDecryptionFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is null after unbind, which marks this binding as
   * used up.
   */
  protected T target;

  @UiThread
  public ValueDecryptionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is missing from
    // source or the view is not of the given class. A layout change therefore shows up at binding
    // time rather than later as a null field.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.mSearchingImg = Utils.findRequiredViewAsType(source, R.id.sesrch_pro, "field 'mSearchingImg'", ProgressBar.class);
    target.mSearchedImg = Utils.findRequiredViewAsType(source, R.id.search_imageview, "field 'mSearchedImg'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mEditText'", EditText.class);
    target.mCleanEditView = Utils.findRequiredViewAsType(source, R.id.search_imageview_clean, "field 'mCleanEditView'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.performanceImg = Utils.findRequiredViewAsType(source, R.id.performance_img, "field 'performanceImg'", ImageView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", LinearLayout.class);
    target.valueMoneyImg = Utils.findRequiredViewAsType(source, R.id.value_money_img, "field 'valueMoneyImg'", ImageView.class);
    target.valueMoney = Utils.findRequiredViewAsType(source, R.id.value_money, "field 'valueMoney'", LinearLayout.class);
    target.spaceImg = Utils.findRequiredViewAsType(source, R.id.space_img, "field 'spaceImg'", ImageView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.week = null;
    target.explain = null;
    target.bg = null;
    target.mSearchingImg = null;
    target.mSearchedImg = null;
    target.mEditText = null;
    target.mCleanEditView = null;
    target.fl = null;
    target.performanceImg = null;
    target.performance = null;
    target.valueMoneyImg = null;
    target.valueMoney = null;
    target.spaceImg = null;
    target.space = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind fail the
    // check above.
    this.target = null;
  }
}
