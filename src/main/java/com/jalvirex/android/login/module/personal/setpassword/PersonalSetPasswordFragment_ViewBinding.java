/*
 * Connects the five annotated fields of a PersonalSetPasswordFragment to views in its inflated
 * layout and wires the back and confirm buttons to the fragment's handlers. The constructor looks
 * up each id, casts the view to the field's type and stores it on the target. The two clickable
 * views are also kept here so that unbind() can remove their listeners. unbind() nulls the fields,
 * removes the listeners and clears target, so a second call throws.
 */
package com.jalvirex.android.login.module.personal.setpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;

public class PersonalSetPasswordFragment_ViewBinding<T extends PersonalSetPasswordFragment> implements Unbinder {
    /**
     * Non-null only while the bindings are active; unbind() checks it to detect a repeated call.
     */
    protected T target;

    private View backView;
    private View confirmView;

    @UiThread
    public PersonalSetPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View back = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
        target.mIvBack = Utils.castView(back, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = back;
        // The listener captures target and forwards each debounced click to onMIvBackClicked, so
        // rapid repeated taps do not each trigger it.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMIvBackClicked();
            }
        });

        // These views have no handler, so the lookup and the cast happen in one call and no
        // private copy is kept.
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
        target.mEdtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'mEdtPasswordAgain'", EditText.class);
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
        // Guards against a second unbind, when the fields and listeners are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvBack = null;
        target.mEdtPassword = null;
        target.mEdtPasswordAgain = null;
        target.mErrorLine = null;
        target.mBtnConfirm = null;

        // Removing the listeners breaks the chain from the views back to the fragment that the
        // captured target creates.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
