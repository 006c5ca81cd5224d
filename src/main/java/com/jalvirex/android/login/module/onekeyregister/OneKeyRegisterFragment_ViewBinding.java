/*
 * Binds OneKeyRegisterFragment's views and click handlers to the inflated layout: the constructor
 * looks up the register button, the activate text view and the back view, stores the first two in
 * the fragment's fields, and routes each click to the matching fragment method. unbind reverses
 * all of it and can run only once.
 */
package com.jalvirex.android.login.module.onekeyregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class OneKeyRegisterFragment_ViewBinding<T extends OneKeyRegisterFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View viewOneKeyRegister;

  private View viewActive;

  private View viewBack;

  @UiThread
  public OneKeyRegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.btn_onekeyregister, "field 'mOneKeyRegister' and method 'onBtnRegisterClicked'");
    target.mOneKeyRegister = Utils.castView(view, R.id.btn_onekeyregister, "field 'mOneKeyRegister'", Button.class);
    viewOneKeyRegister = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not start two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_active, "field 'mActiveBtn' and method 'onActiveClicked'");
    target.mActiveBtn = Utils.castView(view, R.id.iv_active, "field 'mActiveBtn'", TextView.class);
    viewActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActiveClicked();
      }
    });
    // The back view is only needed for its click, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOneKeyRegister = null;
    target.mActiveBtn = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    viewOneKeyRegister.setOnClickListener(null);
    viewOneKeyRegister = null;
    viewActive.setOnClickListener(null);
    viewActive = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
