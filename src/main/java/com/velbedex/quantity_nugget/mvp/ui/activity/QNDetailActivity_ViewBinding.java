/*
 * Binds QNDetailActivity's swipeRefreshLayout and recyclerView fields to views found by id under
 * the given root view, and clears them again in unbind.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

/**
 * 详情
 */
public class QNDetailActivity_ViewBinding implements Unbinder {
    private QNDetailActivity target;

    @UiThread
    public QNDetailActivity_ViewBinding(QNDetailActivity target, View view) {
        this.target = target;

        // A missing view, or one of another type, raises an error that names the field instead of
        // leaving it null.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        QNDetailActivity target = this.target;
        // unbind works only once: target is cleared first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;

    }
}
