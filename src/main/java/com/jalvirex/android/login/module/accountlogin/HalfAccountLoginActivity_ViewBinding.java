/*
 * Connects the half-screen account login activity to its layout by looking up each view by id,
 * storing it in the activity's fields, and routing clicks to the activity's handler methods. The
 * constructor does all lookups and listener wiring in one pass and keeps every clicked view in its
 * own field. unbind reverses this by nulling the activity's fields and detaching every listener,
 * and it must run at most once per binding, because a second call throws.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.VerifyCode;

public class HalfAccountLoginActivity_ViewBinding<T extends HalfAccountLoginActivity> implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and null afterwards marks
   * the binding as already cleared.
   */
  protected T target;

  /**
   * view2 to view8 hold each view that got a click listener, so unbind can detach those listeners
   * even after the activity's own fields are nulled.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  @UiThread
  public HalfAccountLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails fast if the id is absent or the view has another type, and the
    // quoted string names the field in that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mElAccount = Utils.findRequiredViewAsType(source, R.id.el_account, "field 'mElAccount'", ErrorLine.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    // A view that needs both a field and a handler is fetched once as a plain View, then cast for
    // the field, so the same instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    view2 = view;
    // The debouncing listener drops rapid repeated clicks, and doClick forwards the click to the
    // activity's handler with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
    target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordClearClicked();
      }
    });
    target.mElPassword = Utils.findRequiredViewAsType(source, R.id.el_password, "field 'mElPassword'", ErrorLine.class);
    target.mEdtTicket = Utils.findRequiredViewAsType(source, R.id.edt_ticket, "field 'mEdtTicket'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", VerifyCode.class);
    view = Utils.findRequiredView(source, R.id.iv_ticket_clear, "field 'mIvTicketClear' and method 'onMIvTicketClearClicked'");
    target.mIvTicketClear = Utils.castView(view, R.id.iv_ticket_clear, "field 'mIvTicketClear'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvTicketClearClicked();
      }
    });
    target.mElTicket = Utils.findRequiredViewAsType(source, R.id.el_ticket, "field 'mElTicket'", ErrorLine.class);
    target.mClTicket = Utils.findRequiredViewAsType(source, R.id.cl_ticket, "field 'mClTicket'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onMBtnLoginClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mIvAccountClear' and method 'onMIvAccountClearClicked'");
    target.mIvAccountClear = Utils.castView(view, R.id.iv_account_clear, "field 'mIvAccountClear'", ImageView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvAccountClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_more, "field 'mIvAccountMore' and method 'onMTvAcctMoreClicked'");
    target.mIvAccountMore = Utils.castView(view, R.id.iv_account_more, "field 'mIvAccountMore'", ImageView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAcctMoreClicked();
      }
    });
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    // The back button binds only a handler and no field, so view8 is its sole reference for later
    // detaching.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check and the clearing below act on one
    // snapshot.
    T target = this.target;
    // A second unbind, or unbind after a failed construction, stops here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mEdtAccount = null;
    target.mElAccount = null;
    target.mEdtPassword = null;
    target.mIvPasswordEye = null;
    target.mIvPasswordClear = null;
    target.mElPassword = null;
    target.mEdtTicket = null;
    target.mVerifyCode = null;
    target.mIvTicketClear = null;
    target.mElTicket = null;
    target.mClTicket = null;
    target.mBtnLogin = null;
    target.mIvAccountClear = null;
    target.mIvAccountMore = null;
    target.mClContent = null;

    // Detaching the listeners matters because each anonymous listener captures the target, and a
    // view that outlives the activity would otherwise keep it reachable.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;

    // Nulling the target last turns any later unbind into the exception above.
    this.target = null;
  }
}
