/*
 * Unbinder for BaseBarDiaActivity. The constructor resolves five ids under the root view and
 * assigns them to the activity's fields, and unbind sets those same fields and its own target to
 * null. Each lookup is required and type-checked, so an absent id or a view of another class
 * throws while binding.
 */
package com.jalvirex.zhyt.android.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class BaseBarDiaActivity_ViewBinding<T extends BaseBarDiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseBarDiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.shortLine = Utils.findRequiredViewAsType(source, R.id.short_line, "field 'shortLine'", TextView.class);
    target.shortFace = Utils.findRequiredViewAsType(source, R.id.short_face, "field 'shortFace'", TextView.class);
    // tb_toolbar is read as a RelativeLayout here, so the dia layout must use that class for that
    // id, not a Toolbar.
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.shortLine = null;
    target.shortFace = null;
    target.tbToolbar = null;
    target.back = null;

    this.target = null;
  }
}
