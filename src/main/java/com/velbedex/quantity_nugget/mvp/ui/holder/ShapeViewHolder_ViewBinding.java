/*
 * Binds the five text views of a ShapeViewHolder. It looks up each id in the row view and stores
 * the view in the holder's field, then clears those fields on unbind. The constructor runs on the
 * UI thread and must finish before the holder reads its fields.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

public class ShapeViewHolder_ViewBinding implements Unbinder {
    private ShapeViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from the row layout or is not a
     * TextView, so a layout change fails here rather than at first use.
     */
    @UiThread
    public ShapeViewHolder_ViewBinding(ShapeViewHolder target, View source) {
        this.target = target;

        target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
        target.tvStockSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'tvStockSymbol'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShapeViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStockName = null;
        target.tvStockSymbol = null;
        target.tvScore = null;
        target.tvLabel1 = null;
        target.tvLabel2 = null;
    }
}
