/*
 * Attaches three views of the main screen to the fields of a MainActivity and later detaches them.
 * The constructor looks each view up by id in the source view and stores it on the target. unbind
 * reverses this and may run only once.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.views.BaseViewPager;
import com.jalvirex.zhyt.android.views.IndicatorScrollView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	/**
	 * Holds the activity from construction until unbind, where it is set to null to mark the
	 * bindings as cleared.
	 */
	protected T target;

	@UiThread
	public MainActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Utils.findRequiredViewAsType throws if the id is absent or the view has another type,
		// and the quoted field name appears in that error.
		target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.bvp_main, "field 'mBaseViewPager'", BaseViewPager.class);
		target.mViewLine = Utils.findRequiredView(source, R.id.view_main_line, "field 'mViewLine'");
		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.isv_main_indicator, "field 'mIndicator'", IndicatorScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Because target is nulled below, a second unbind call fails here instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBaseViewPager = null;
		target.mViewLine = null;
		target.mIndicator = null;

		// Dropping the reference last means the state check above rejects any later call.
		this.target = null;
	}
}
