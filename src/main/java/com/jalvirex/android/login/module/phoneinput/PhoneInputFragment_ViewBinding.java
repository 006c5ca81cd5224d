/*
 * Connects PhoneInputFragment's fields to views looked up by id in the inflated layout and routes
 * taps on the clear icon, next button and close icon to the fragment's handler methods. The
 * constructor does all lookups, and unbind undoes them, after which the binding cannot be used
 * again.
 */
package com.jalvirex.android.login.module.phoneinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.view.ErrorLine;

public class PhoneInputFragment_ViewBinding<T extends PhoneInputFragment> implements Unbinder
{
	protected T target;

	private View viewIvPhoneClear;
	private View viewBtnNext;
	private View viewIvClose;

	@UiThread
	public PhoneInputFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the given description if the id is missing or
		// the view has another type.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
		viewIvPhoneClear = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onMIvPhoneClearClicked'");
		target.mIvPhoneClear = Utils.castView(viewIvPhoneClear, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
		// The debouncing listener guards against a rapid double tap calling the handler twice.
		viewIvPhoneClear.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onMIvPhoneClearClicked();
			}
		});
		viewBtnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
		target.mBtnNext = Utils.castView(viewBtnNext, R.id.btn_next, "field 'mBtnNext'", Button.class);
		viewBtnNext.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onMBtnNextClicked();
			}
		});
		target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
		target.mErrorLine = Utils.findRequiredViewAsType(source, R.id.error_line, "field 'mErrorLine'", ErrorLine.class);
		// The close icon has no field, so its view is kept only to remove the listener in unbind.
		viewIvClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
		viewIvClose.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onMIvCloseClicked();
			}
		});
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		// A second unbind throws, since target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mEdtPhone = null;
		target.mIvPhoneClear = null;
		target.mBtnNext = null;
		target.mTvTip = null;
		target.mErrorLine = null;

		// Listeners are removed so the views no longer hold the fragment after unbind.
		viewIvPhoneClear.setOnClickListener(null);
		viewIvPhoneClear = null;
		viewBtnNext.setOnClickListener(null);
		viewBtnNext = null;
		viewIvClose.setOnClickListener(null);
		viewIvClose = null;

		this.target = null;
	}

}
