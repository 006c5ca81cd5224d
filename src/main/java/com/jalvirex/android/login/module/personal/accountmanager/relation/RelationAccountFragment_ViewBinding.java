/*
 * Connects the fragment's annotated fields and click handlers to the views in its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the target. Four of the views also get click listeners that forward to the fragment's handler
 * methods. unbind undoes all of this and clears the target, so it can run only once per binding.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class RelationAccountFragment_ViewBinding<T extends RelationAccountFragment> implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    protected T target;
    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewIvBack;
    private View viewTvHistory;
    private View viewIvTip;
    private View viewTvAdd;

    @UiThread
    public RelationAccountFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id; the description names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'onMTvHistoryClicked'");
        target.mTvHistory = Utils.castView(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
        viewTvHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvHistoryClicked();
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_tip, "field 'mIvTip' and method 'onMIvTipClicked'");
        target.mIvTip = Utils.castView(view, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
        viewIvTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvTipClicked();
            }
        });
        target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
        // No cast is needed because the field is a plain View.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onMTvAddClicked'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvAddClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind fails fast here, because the first one cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvBack = null;
        target.mTvHistory = null;
        target.mClTitle = null;
        target.mTvTip = null;
        target.mIvTip = null;
        target.mRecy = null;
        target.mLine1 = null;
        target.mTvAdd = null;

        // Listeners are removed so the views no longer hold references to the fragment through the
        // handlers.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvHistory.setOnClickListener(null);
        viewTvHistory = null;
        viewIvTip.setOnClickListener(null);
        viewIvTip = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;

        this.target = null;
    }
}
