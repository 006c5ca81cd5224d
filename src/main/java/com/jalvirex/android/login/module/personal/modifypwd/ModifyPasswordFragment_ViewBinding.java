/*
 * Connects the views of an inflated modify-password layout to the fields and click handlers of a
 * ModifyPasswordFragment, and later undoes that connection. The constructor looks up each view id
 * in the source view and casts it to the field's type. It then stores the result on the target.
 * Six of the views are clickable: each of these is also kept in a private field and given a
 * DebouncingOnClickListener that calls one target method. unbind() reverses all of this by nulling
 * the twelve target fields, removing the six listeners and clearing the target, so each binding
 * can be released only once.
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
import com.jalvirex.android.login.view.ErrorLine;

public class ModifyPasswordFragment_ViewBinding<T extends ModifyPasswordFragment> implements Unbinder {
    /**
     * Held so that unbind() can null the fragment's fields; a null value means the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * These six views are kept only so that unbind() can remove their click listeners; the typed
     * references on the target are nulled separately.
     */
    private View passwordEyeView;
    private View passwordClearView;
    private View confirmPasswordEyeView;
    private View confirmPasswordClearView;
    private View backView;
    private View confirmView;

    @UiThread
    public ModifyPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View passwordEye = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onPasswordEyeClicked'");
        target.mIvPasswordEye = Utils.castView(passwordEye, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
        passwordEyeView = passwordEye;
        // The anonymous listener captures target and forwards each debounced click to the
        // fragment's handler, so rapid repeated taps do not each trigger it.
        passwordEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPasswordEyeClicked();
            }
        });

        View passwordClear = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
        target.mIvPasswordClear = Utils.castView(passwordClear, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
        passwordClearView = passwordClear;
        passwordClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMIvPasswordClearClicked();
            }
        });

        View confirmPasswordEye = Utils.findRequiredView(source, R.id.iv_confirm_password_eye, "field 'mIvConfirmPasswordEye' and method 'onConfirmPasswordEyeClicked'");
        target.mIvConfirmPasswordEye = Utils.castView(confirmPasswordEye, R.id.iv_confirm_password_eye, "field 'mIvConfirmPasswordEye'", ImageView.class);
        confirmPasswordEyeView = confirmPasswordEye;
        confirmPasswordEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmPasswordEyeClicked();
            }
        });

        View confirmPasswordClear = Utils.findRequiredView(source, R.id.iv_confirm_password_clear, "field 'mIvConfirmPasswordClear' and method 'onMIvConfirmPasswordClearClicked'");
        target.mIvConfirmPasswordClear = Utils.castView(confirmPasswordClear, R.id.iv_confirm_password_clear, "field 'mIvConfirmPasswordClear'", ImageView.class);
        confirmPasswordClearView = confirmPasswordClear;
        confirmPasswordClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMIvConfirmPasswordClearClicked();
            }
        });

        View back = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
        target.mIvBack = Utils.castView(back, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMIvBackClicked();
            }
        });

        // These views have no click handler, so findRequiredViewAsType does the lookup and the
        // cast in one step, and no private copy is kept.
        target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        // mLine is bound as a plain View, with no cast to a narrower type.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
        target.mClInput = Utils.findRequiredViewAsType(source, R.id.cl_input, "field 'mClInput'", ConstraintLayout.class);
        target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);

        View confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onMBtnConfirmClicked'");
        target.mBtnConfirm = Utils.castView(confirm, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMBtnConfirmClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, which keeps the listeners from being
        // cleared twice on views that are no longer held.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fragment's references stops it from holding a view hierarchy that has been
        // destroyed.
        target.mIvPasswordEye = null;
        target.mIvPasswordClear = null;
        target.mIvConfirmPasswordEye = null;
        target.mIvConfirmPasswordClear = null;
        target.mIvBack = null;
        target.mClTitle = null;
        target.mEdtPassword = null;
        target.mLine = null;
        target.mEdtPasswordAgain = null;
        target.mClInput = null;
        target.mErrorLine = null;
        target.mBtnConfirm = null;

        // Removing each listener breaks the chain from the view back to the fragment that the
        // captured target creates.
        passwordEyeView.setOnClickListener(null);
        passwordEyeView = null;
        passwordClearView.setOnClickListener(null);
        passwordClearView = null;
        confirmPasswordEyeView.setOnClickListener(null);
        confirmPasswordEyeView = null;
        confirmPasswordClearView.setOnClickListener(null);
        confirmPasswordClearView = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // Cleared last, because its null state is what makes a repeated unbind() throw.
        this.target = null;
    }
}
