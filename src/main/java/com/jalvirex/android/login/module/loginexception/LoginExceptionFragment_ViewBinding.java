/*
 * Binds the back button and the normal-trade-login entry of a LoginExceptionFragment and passes
 * their clicks to onMIvBackClicked and onMLlNormalTradeLoginClicked. Both views are kept here so
 * that unbind can clear their listeners, then null the fragment's fields and the target. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.jalvirex.android.login.module.loginexception;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class LoginExceptionFragment_ViewBinding<T extends LoginExceptionFragment>
    implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewLlNormalTradeLogin;

  /**
   * Both lookups are required, so a layout that lacks either id, or holds a view of another type
   * there, throws while binding.
   */
  @UiThread
  public LoginExceptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method "
        + "'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal_trade_login, "field "
        + "'mLlNormalTradeLogin' and method 'onMLlNormalTradeLoginClicked'");
    target.mLlNormalTradeLogin =
        Utils.castView(view, R.id.ll_normal_trade_login, "field 'mLlNormalTradeLogin'", LinearLayout.class);
    viewLlNormalTradeLogin = view;
    // The debounced listener ignores a second tap that arrives before the first click is handled,
    // so a quick double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlNormalTradeLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mLlNormalTradeLogin = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlNormalTradeLogin.setOnClickListener(null);
    viewLlNormalTradeLogin = null;

    // Clearing the target marks the bindings as released, and a later unbind fails on that check.
    this.target = null;
  }
}
