/*
 * Connects a SetPasswordFragment to its inflated layout. The constructor looks up each required
 * view by id in the source view and stores it in the target's fields. For seven views it also
 * installs a debouncing click listener that forwards to a handler method on the target. Each
 * clickable view is kept in a private field of this binder so that unbind can detach its listener
 * later. Construction must happen on the UI thread once the layout exists, and unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.jalvirex.android.login.module.setpassword.haslogin;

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

public class SetPasswordFragment_ViewBinding<T extends SetPasswordFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * This field and the six below hold the clicked views so unbind can remove their listeners;
     * the target's own fields are nulled separately, and the back view has no target field at all.
     */
    private View passwordEyeView;

    private View passwordClearView;

    private View passwordEyeAgainView;

    private View passwordClearAgainView;

    private View nextButtonView;

    private View skipView;

    private View backView;

    @UiThread
    public SetPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, so the
        // layout must contain every id used here; the description string only labels that failure.
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        // A view that is both a field and a click source is looked up once as a plain View and
        // then cast, so the same instance gets the listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_password_eye, "field 'mIvPasswordEye' and method 'onMIvPasswordEyeClicked'");
        target.mIvPasswordEye = Utils.castView(view, R.id.iv_password_eye, "field 'mIvPasswordEye'", ImageView.class);
        passwordEyeView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordEyeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'mIvPasswordClear' and method 'onMIvPasswordClearClicked'");
        target.mIvPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'mIvPasswordClear'", ImageView.class);
        passwordClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordClearClicked();
            }
        });
        target.mElPassword = Utils.findRequiredViewAsType(source, R.id.el_password, "field 'mElPassword'", ErrorLine.class);
        target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onMIvPasswordEyeAgainClicked'");
        target.mIvPasswordEyeAgain = Utils.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'", ImageView.class);
        passwordEyeAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordEyeAgainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain' and method 'onMIvPasswordClearAgainClicked'");
        target.mIvPasswordClearAgain = Utils.castView(view, R.id.iv_password_clear_again, "field 'mIvPasswordClearAgain'", ImageView.class);
        passwordClearAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvPasswordClearAgainClicked();
            }
        });
        target.mElPasswordAgain = Utils.findRequiredViewAsType(source, R.id.el_password_again, "field 'mElPasswordAgain'", ErrorLine.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onMTvSkipClicked'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvSkipClicked();
            }
        });
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        // The back arrow is only a click source: no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMIvBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // fails here instead of reaching the already nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops its references to views of the layout being destroyed.
        target.mEdtPassword = null;
        target.mIvPasswordEye = null;
        target.mIvPasswordClear = null;
        target.mElPassword = null;
        target.mEdtPasswordAgain = null;
        target.mIvPasswordEyeAgain = null;
        target.mIvPasswordClearAgain = null;
        target.mElPasswordAgain = null;
        target.mBtnNext = null;
        target.mTvSkip = null;
        target.mClContent = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the fragment.
        passwordEyeView.setOnClickListener(null);
        passwordEyeView = null;

        passwordClearView.setOnClickListener(null);
        passwordClearView = null;

        passwordEyeAgainView.setOnClickListener(null);
        passwordEyeAgainView = null;

        passwordClearAgainView.setOnClickListener(null);
        passwordClearAgainView = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        skipView.setOnClickListener(null);
        skipView = null;

        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, so the binder counts as unbound only once every field and listener has
        // been released.
        this.target = null;
    }
}
