/*
 * Holder for an empty-state row: it accepts a ResPattern the same way the regular pattern holder
 * does, but binds nothing to its view.
 */
package com.velbedex.pattern_recognize.mvp.ui.holder;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;

public class PatternEmptyViewHolder extends BaseHolder {

    public PatternEmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void bindPattern(ResPattern pattern, int position) {

    }

    @Override
    public void setData(Object data, int position) {
        // A non-ResPattern item throws ClassCastException here.
        bindPattern((ResPattern) data, position);
    }
}
