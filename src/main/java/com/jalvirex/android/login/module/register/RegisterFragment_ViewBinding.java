/*
 * Connects the register screen's views to a RegisterFragment. The constructor looks up each
 * required view by id in source, casts it and stores it in a field of target. It also gives six of
 * the views click listeners that call target's handler methods, and keeps those six views so they
 * can be released later. unbind() undoes this: it nulls target's fields, removes the listeners and
 * drops target. A second unbind() therefore throws. The constructor is marked to run on the UI
 * thread.
 */
package com.jalvirex.android.login.module.register;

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

/**
 * T may be RegisterFragment or any subclass. Target stays set until unbind() clears it, and that
 * null is how a repeated unbind is detected.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the six clickable views is kept in its own field so unbind() can remove its listener.
   * The close view has no field on target, so this is its only reference.
   */
  private View clearPasswordView ;

  private View eyePasswordView ;

  private View clearPasswordAgainView ;

  private View eyePasswordAgainView ;

  private View submitView ;

  private View closeView ;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when the id is missing or the view has another type. The
    // quoted description names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    View view;
    // The lookup and the cast are done in separate steps because the same View is needed both for
    // the target field and for the listener below.
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
    target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
    clearPasswordView = view;
    // DebouncingOnClickListener ignores clicks until the current click has been handled and the
    // main thread re-enables it. A fast double tap therefore reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
    target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
    eyePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordEyeClicked();
      }
    });
    target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain' and method 'onMIvPasswordClearAgainClicked'");
    target.mIvPasswordClearAgain = Utils.castView(view, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain'", ImageView.class);
    clearPasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordClearAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onMIvPasswordEyeAgainClicked'");
    target.mIvPasswordEyeAgain = Utils.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'", ImageView.class);
    eyePasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPasswordEyeAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onMBtnSubmitClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSubmitClicked();
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // No cast is made here because mLlContent is held as a plain View.
    target.mLlContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    // The close button only gets a click handler. No field is assigned, so its description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, meaning unbind() was called twice.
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

    // Removing each listener drops the anonymous listener objects, which hold a reference to
    // target.
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    eyePasswordView.setOnClickListener(null);
    eyePasswordView = null;
    clearPasswordAgainView.setOnClickListener(null);
    clearPasswordAgainView = null;
    eyePasswordAgainView.setOnClickListener(null);
    eyePasswordAgainView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Cleared last, so the null check at the top of unbind() catches a later call.
    this.target = null;
  }
}
