/*
 * Wires a set-password fragment to its layout. The constructor looks up each required view in
 * source, casts it to the fragment field's type, stores it on target, and attaches click listeners
 * that forward to the fragment's handler methods. The clickable views are also kept in private
 * fields so that unbind can detach their listeners later. unbind is meant to run once after
 * construction: it clears the fragment's view fields and the listener references so the views can
 * be released.
 */
package com.jalvirex.android.login.module.setpassword.withoutlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SetPasswordWithoutLoginFragment_ViewBinding<T extends SetPasswordWithoutLoginFragment> implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are held in these fields only so that unbind can remove their listeners.
   */
  private View closeView;

  private View passwordClearView;

  private View passwordEyeView;

  private View passwordClearAgainView;

  private View submitView;

  private View passwordEyeAgainView;

  @UiThread
  public SetPasswordWithoutLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is found once, then cast into its
    // field and given a listener.
    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source. A layout missing any of these ids therefore fails here, not later with a null
    // field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
    target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
    passwordClearView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMIvPasswordClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMIvPasswordEyeClicked();
      }
    });
    target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain' and method 'onMIvPasswordClearAgainClicked'");
    target.mIvPasswordClearAgain = Utils.castView(view, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain'", ImageView.class);
    passwordClearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMIvPasswordClearAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onMIvPasswordEyeAgainClicked'");
    target.mIvPasswordEyeAgain = Utils.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'", ImageView.class);
    passwordEyeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMIvPasswordEyeAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onMBtnSubmitClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMBtnSubmitClicked();
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // mLlContent is bound as a plain View with no cast, so any view type at ll_content is
    // accepted.
    target.mLlContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
    // The close icon has a click handler but no fragment field, so closeView is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMIvCloseClicked();
      }
    });
  }

  /**
   * Clears everything the constructor set. A second call finds target null and throws
   * IllegalStateException instead of touching null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtPassword = null;
    target.mIvPasswordClear = null;
    target.mIvPasswordEye = null;
    target.mEdtPasswordAgain = null;
    target.mIvPasswordClearAgain = null;
    target.mIvPasswordEyeAgain = null;
    target.mBtnSubmit = null;
    target.mTvTip = null;
    target.mLlContent = null;
    target.mErrorLine = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and the views would otherwise keep it reachable.
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    passwordClearAgainView.setOnClickListener(null);
    passwordClearAgainView = null;
    passwordEyeAgainView.setOnClickListener(null);
    passwordEyeAgainView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // target is nulled last so that the check at the top sees the binding as cleared.
    this.target = null;
  }
}
