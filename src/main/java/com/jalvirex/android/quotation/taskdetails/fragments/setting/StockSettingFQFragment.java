/*
 * Lets the user choose one of three K-line adjustment modes, stored as code 1, 2 or 3 under
 * "ror_option_setting_new" with 2 as the default. Clicking a row checks its radio button, unchecks
 * the other two and saves that code at once. initViews restores the checks from the stored code,
 * and onStop posts a StockSettingStatus(2) event on the default EventBus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 复权设置fragment
 */
public class StockSettingFQFragment extends BaseTkHqFragment implements BackPressInterface {


	/**
	 * Each mode has a clickable row layout and the radio button it checks.
	 */
	private LinearLayout mkLineBfqLl;
	private RadioButton mKLineBfqRb;
	private LinearLayout mKLineQfqLl;
	private RadioButton mKLineQfqRb;
	private LinearLayout mKLineHfqLl;
	private RadioButton mKLineHfqRb;

	@Override
	protected void initData() {

	}

	@Override
	public int obtainLayoutId() {
		return R.layout.tk_hq_fragment_setting_k_fq_layout;
	}

	@Override
	public void initObject() {
	}


	@Override
	protected void findViews() {

		if (null != root) {
			mkLineBfqLl = (LinearLayout) root.findViewById (R.id.tk_hq_fragment_setting_k_line_bfq_ll);
			mKLineBfqRb = (RadioButton) root.findViewById (R.id.tk_hq_fragment_setting_k_line_bfq_rb);
			mKLineQfqLl = (LinearLayout) root.findViewById (R.id.tk_hq_fragment_setting_k_line_qfq_ll);
			mKLineQfqRb = (RadioButton) root.findViewById (R.id.tk_hq_fragment_setting_k_line_qfq_rb);
			mKLineHfqLl = (LinearLayout) root.findViewById (R.id.tk_hq_fragment_setting_k_line_hfq_ll);
			mKLineHfqRb = (RadioButton) root.findViewById (R.id.tk_hq_fragment_setting_k_line_hqf_rb);

		}
	}

	@Override
	protected void setListeners() {
		// 1: 不复权, 2: 前复权, 3: 后复权
		if (null != mkLineBfqLl) {
			// The rows, not the buttons, take the clicks. Because exclusivity is kept by hand,
			// every listener must set all three buttons.
			mkLineBfqLl.setOnClickListener(v -> {
				if (null != mKLineBfqRb) {
					mKLineBfqRb.setChecked(true);
				}
				if (null != mKLineQfqRb) {
					mKLineQfqRb.setChecked(false);
				}

				if (null != mKLineHfqRb) {
					mKLineHfqRb.setChecked(false);
				}
				PreferencesUtil.putInt(mContext, "ror_option_setting_new", 1);
			});
		}

		if (null != mKLineQfqLl) {
			mKLineQfqLl.setOnClickListener(v -> {
				if (null != mKLineBfqRb) {
					mKLineBfqRb.setChecked(false);
				}
				if (null != mKLineQfqRb) {
					mKLineQfqRb.setChecked(true);
				}
				if (null != mKLineHfqRb) {
					mKLineHfqRb.setChecked(false);
				}
				PreferencesUtil.putInt(mContext, "ror_option_setting_new", 2);
			});
		}

		if (null != mKLineHfqLl) {
			mKLineHfqLl.setOnClickListener(v -> {
				if (null != mKLineBfqRb) {
					mKLineBfqRb.setChecked(false);
				}
				if (null != mKLineQfqRb) {
					mKLineQfqRb.setChecked(false);
				}
				if (null != mKLineHfqRb) {
					mKLineHfqRb.setChecked(true);
				}
				PreferencesUtil.putInt(mContext, "ror_option_setting_new", 3);
			});
		}
	}

	@Override
	protected void initViews() {
		// A stored code outside 1 to 3 leaves all three buttons as they are.
		int fqValue = PreferencesUtil.getInt (mContext, "ror_option_setting_new", 2);
		if (fqValue == 1) {
			if (null != mKLineBfqRb) {
				mKLineBfqRb.setChecked(true);
			}
			if (null != mKLineQfqRb) {
				mKLineQfqRb.setChecked(false);
			}
			if (null != mKLineHfqRb) {
				mKLineHfqRb.setChecked(false);
			}
		} else if (fqValue == 2) {
			if (null != mKLineBfqRb) {
				mKLineBfqRb.setChecked(false);
			}
			if (null != mKLineQfqRb) {
				mKLineQfqRb.setChecked(true);
			}
			if (null != mKLineHfqRb) {
				mKLineHfqRb.setChecked(false);
			}
		} else if (fqValue == 3) {
			if (null != mKLineBfqRb) {
				mKLineBfqRb.setChecked(false);
			}
			if (null != mKLineQfqRb) {
				mKLineQfqRb.setChecked(false);
			}
			if (null != mKLineHfqRb) {
				mKLineHfqRb.setChecked(true);
			}
		}
	}

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, whether or not the choice changed.
        EventBus.getDefault().post(new StockSettingFragment.StockSettingStatus(2));
    }

    @Override
	public void fragmentOnResume() {

	}

	@Override
	public void fragmentOnPause() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public boolean onBackPressed(Activity activity) {
		// Always allows leaving, since each choice is already saved when it is clicked.
		return true;
	}
}
