/*
 * Binds the fl container of a SelectStockDetailsListFragment from its root view and clears it
 * again on unbind.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class SelectStockDetailsListFragment_ViewBinding<T extends SelectStockDetailsListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SelectStockDetailsListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no view with id fl, or if that view is not a FrameLayout.
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fl = null;

        this.target = null;
    }
}
