/*
 * Binds the fragment's RecyclerView: the constructor looks up rcv_me_feedback in the source view
 * and assigns it to the target field, failing if it is absent, and unbind clears that field and
 * the target.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

/**
 * Desc:   我的反馈
 */
public class MeFeedbackFragment_ViewBinding<T extends MeFeedbackFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MeFeedbackFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRcvMeFeedback = Utils.findRequiredViewAsType(source, R.id.rcv_me_feedback, "field 'mRcvMeFeedback'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRcvMeFeedback = null;

        this.target = null;
    }
}
