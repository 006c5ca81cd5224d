/*
 * Wires a SetNickNameFragment to its layout. It assigns the edit text, counter and commit views to
 * the fragment's fields. It forwards after-text-changed events to afterTextChanged and commit taps
 * to onClick. It keeps the edit view, its watcher and the commit view, so unbind can remove
 * exactly those listeners and null the fields.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class SetNickNameFragment_ViewBinding<T extends SetNickNameFragment> implements Unbinder {
    protected T target;

    private View nickNameEditView;
    private TextWatcher nickNameEditTextWatcher;
    private View commitView;

    @UiThread
    public SetNickNameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports
        // everything that needed it.
        view = Utils.findRequiredView(source, R.id.edt_set_nick_name, "field 'mEditText' and method 'afterTextChanged'");
        target.mEditText = Utils.castView(view, R.id.edt_set_nick_name, "field 'mEditText'", EditText.class);
        nickNameEditView = view;
        // Only afterTextChanged is forwarded; the other two callbacks do nothing.
        nickNameEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(nickNameEditTextWatcher);
        target.mLimitNumber = Utils.findRequiredViewAsType(source, R.id.tv_set_nickname_limit_number, "field 'mLimitNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_nickname_commit, "field 'mCommit' and method 'onClick'");
        target.mCommit = Utils.castView(view, R.id.tv_set_nickname_commit, "field 'mCommit'", TextView.class);
        commitView = view;
        // DebouncingOnClickListener drops a tap that arrives before the main thread has run the
        // reset posted after the previous one, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditText = null;
        target.mLimitNumber = null;
        target.mCommit = null;

        ((TextView) nickNameEditView).removeTextChangedListener(nickNameEditTextWatcher);
        // The watcher is removed just above, before its reference is dropped; otherwise the edit
        // text would keep calling into the fragment.
        nickNameEditTextWatcher = null;
        nickNameEditView = null;

        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
