/*
 * Web activity that applies skin-aware colors to its bottom line, root background and title bar,
 * and lets two config keys decide the status bar color.
 */
package com.jalvirex.android.quotation.bases;

import android.os.Bundle;

import com.android.jalvirex.framework.activity.TKWebFragmentActivity;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

public class HQWebFragmentActivity extends TKWebFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate returns, so the color overrides below run after the parent's
		// creation step.
		initViews();
	}

	@Override
	protected void initViews(){
		super.initViews();
		setBottomLineColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_web_title_bottom_lineColor));
		setRootBgColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_window_background));
		setTitleBarColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_action_bar_background));
	}

	@Override
	protected int initStatusBarColor() {
		String configValue = QuotationConfigUtils.getConfigValue("IS_SHOW_STATUS_BAR_COLOR");
		// Only the exact string "true" selects the theme color; null, "TRUE" or any other value
		// gives -1.
		return "true".equals(configValue) ? R.color.tk_hq_theme_color : -1;
	}

	@Override
	protected boolean enableStatusBarColor() {
		String configValue = QuotationConfigUtils.getConfigValue("IS_NEED_SHOW_STATUS_BAR_COLOR");
		// Enabled unless the value is exactly "false", so a missing key (null) turns it on.
		return !"false".equals(configValue);
	}
}
