/*
 * Connects PatternReActivity's tabLayout and viewPager fields to the views with ids tab_layout and
 * view_pager in the given source view. unbind clears those fields and drops the target, so the
 * binding can be released only once.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.pattern_recognize.R;

public class PatternReActivity_ViewBinding implements Unbinder {
    private PatternReActivity target;

    @UiThread
    public PatternReActivity_ViewBinding(PatternReActivity target, View source) {
        this.target = target;

        // ButterKnife throws if either view is absent from source or has a different type, so the
        // layout must contain both ids.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatternReActivity target = this.target;
        // A second unbind finds the target already null and throws, rather than silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
