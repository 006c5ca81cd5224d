/*
 * Connects a ResetPasswordFragment's view fields and click handlers to views in an inflated
 * layout, and undoes that connection later. The constructor looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. For each clickable view it
 * installs a DebouncingOnClickListener that forwards to the matching target method. Each clickable
 * view is also kept in a private field so that unbind can remove its listener. unbind should run
 * once after construction: it nulls the target's fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package com.jalvirex.android.login.module.resetpassword;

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

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {

    /**
     * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * This field and the five view fields below are held only so unbind can reach each clickable
     * view and clear its listener.
     */
    private View viewSubmitButton;

    private View viewPasswordClear;

    private View viewPasswordClearAgain;

    private View viewPasswordEye;

    private View viewPasswordEyeAgain;

    /**
     * The close icon has no field on the target, so this is the only reference kept to it.
     */
    private View viewClose;

    @UiThread
    public ResetPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has the
        // wrong type. The quoted description names the field in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
        // The submit view is looked up once and used twice: it is cast into mBtnSubmit and it gets
        // a click listener. That is why the description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewSubmitButton = view;
        // The debouncing listener ignores a click that arrives before the previously accepted
        // click has been posted back to the main thread, so a rapid double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // The local view is reused for each clickable view. Each one is saved to its own field
        // before the next assignment, so no reference is lost.
        view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
        target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
        viewPasswordClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordClearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain' and method 'onMIvPasswordClearAgainClicked'");
        target.mIvPasswordClearAgain = Utils.castView(view, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain'", ImageView.class);
        viewPasswordClearAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordClearAgainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
        target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
        viewPasswordEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordEyeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onMIvPasswordEyeAgainClicked'");
        target.mIvPasswordEyeAgain = Utils.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'", ImageView.class);
        viewPasswordEyeAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordEyeAgainClicked();
            }
        });
        // Bound as a plain View with no cast and no listener.
        target.mLlContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
        // The close icon gets only a click handler and no target field, so unbind only clears its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
        viewClose = view;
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
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After these assignments the fragment no longer holds views from this layout, and any
            // later access to these fields sees null.
            target.mTvTitle = null;
            target.mEdtPassword = null;
            target.mEdtPasswordAgain = null;
            target.mBtnSubmit = null;
            target.mTvTip = null;
            target.mIvPasswordClear = null;
            target.mIvPasswordClearAgain = null;
            target.mIvPasswordEye = null;
            target.mIvPasswordEyeAgain = null;
            target.mLlContent = null;
            target.mErrorLine = null;
            // Each listener is removed before its field is nulled; once the field is null, this
            // object has no way back to that view.
            this.viewSubmitButton.setOnClickListener(null);
            this.viewSubmitButton = null;
            this.viewPasswordClear.setOnClickListener(null);
            this.viewPasswordClear = null;
            this.viewPasswordClearAgain.setOnClickListener(null);
            this.viewPasswordClearAgain = null;
            this.viewPasswordEye.setOnClickListener(null);
            this.viewPasswordEye = null;
            this.viewPasswordEyeAgain.setOnClickListener(null);
            this.viewPasswordEyeAgain = null;
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            // Cleared last; any further unbind call now throws.
            this.target = null;
        }
    }
}
