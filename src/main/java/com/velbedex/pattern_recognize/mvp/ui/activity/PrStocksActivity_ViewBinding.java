/*
 * Links PrStocksActivity's six view fields to views in the given source, looked up by id: the
 * refresh layout, the list, the count text, the image, the name and the description. unbind clears
 * all six fields and drops the target, so it succeeds only once.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.pattern_recognize.R;

public class PrStocksActivity_ViewBinding implements Unbinder {
    private PrStocksActivity target;

    @UiThread
    public PrStocksActivity_ViewBinding(PrStocksActivity target, View source) {
        this.target = target;

        // ButterKnife throws if a required id is missing from source or the view has a different
        // type. So activity_pr_stocks must contain all six ids with these view classes.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrStocksActivity target = this.target;
        // A second unbind finds the target already null and throws, rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared after the target reference is dropped, so the binding no longer
        // holds the activity.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvCount = null;
        target.ivImg = null;
        target.tvName = null;
        target.tvDesc = null;
    }
}
