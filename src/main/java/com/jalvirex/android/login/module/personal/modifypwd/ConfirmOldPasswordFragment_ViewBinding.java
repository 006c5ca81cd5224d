/*
 * Connects ConfirmOldPasswordFragment's annotated fields and click handlers to the views of an
 * inflated layout, then releases them again in unbind. The constructor looks up each required id,
 * casts it to the field's type and, for the four clickable ids, installs a debouncing listener
 * that calls the fragment's handler. It keeps those four views so that unbind can clear their
 * listeners. It is meant to be used once: a second unbind throws.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

/**
 * @Description: 确认旧密码界面
 */
public class ConfirmOldPasswordFragment_ViewBinding<T extends ConfirmOldPasswordFragment> implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the click listener; the same applies to the three fields
     * below.
     */
    private View backView;

    private View passwordEyeView;

    private View passwordClearView;

    private View confirmView;

    @UiThread
    public ConfirmOldPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for each clickable view, and after each step it is stored in that
        // view's field.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being dispatched, so rapid taps call the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvBackClicked();
            }
        });
        // Views with no handler are found and cast in one call; a missing id or a wrong type
        // throws, and the description string names the field in that error.
        target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onPasswordEyeClicked'");
        target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
        passwordEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordEyeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
        target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
        passwordClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvPasswordClearClicked();
            }
        });
        // The password field gets no listener here; the fragment adds its text watcher after
        // binding.
        target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'mEdtOldPassword'", EditText.class);
        target.mClOldPassword = Utils.findRequiredViewAsType(source, R.id.cl_old_password, "field 'mClOldPassword'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onMBtnConfirmClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnConfirmClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the views that were
        // already cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mIvBack = null;
        target.mClTitle = null;
        target.mIvPasswordEye = null;
        target.mIvPasswordClear = null;
        target.mEdtOldPassword = null;
        target.mClOldPassword = null;
        target.mBtnConfirm = null;

        // Each listener is removed before the reference is dropped, so the view no longer points
        // back to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        passwordEyeView.setOnClickListener(null);
        passwordEyeView = null;
        passwordClearView.setOnClickListener(null);
        passwordClearView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;


        // Cleared last; its null value is what the guard at the top of this method checks.
        this.target = null;
    }
}
