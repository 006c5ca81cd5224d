/*
 * Lets the user set five moving-average periods for the K-line chart, each held in an edit box
 * paired with an on/off switch and stored through PreferencesUtil. initObject creates the
 * presenter and loads the five switch flags and periods. findViews binds the widgets from root,
 * setListeners hands every box and switch to the presenter, and initViews writes the loaded values
 * into the widgets, so it needs both earlier steps to have run. The presenter calls back through
 * this view to map a widget id to its partner widget or preference key, to save values and to show
 * a prompt. onBackPressed checks the slots in order and stops at the first bad one.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * @description 均线设置fragment
 */
public class StockSettingAverageLine extends BaseTkHqFragment implements BackPressInterface, StockSettingAverageContract.StockSettingAverageView{


	private EditText mFirstEt;
	private SwitchView mFirstSv;
	private EditText mSecondEt;
	private SwitchView mSecondSv;
	private EditText mThirdEt;
	private SwitchView mThirdSv;
	private EditText mFourEt;
	private SwitchView mFourSv;
	private EditText mFifEt;
	private SwitchView mFifSv;

	/**
	 * Holds the prompt opened by showTipDialog so that its button listener can dismiss it and then
	 * clear the field.
	 */
	private Dialog dialog;
	/**
	 * Switch states read in initObject; they are used only to seed the widgets in initViews and
	 * are not updated when the user toggles a switch.
	 */
	private boolean mABooleanFirst;
	private boolean mABooleanSecond;
	private boolean mABooleanThird;
	private boolean mABooleanFour;
	private boolean mABooleanFif;
	/**
	 * Periods read in initObject; with the defaults, the fifth box shows "0" because its period
	 * defaults to 0.
	 */
	private int firstMaNum = 0;
	private int secondMaNum = 0;
	private int thirdMaNum = 0;
	private int fourthMaNum = 0;
	private int fifthMaNum = 0;
	private StockSettingAverageContract.StockSettingAveragePresenter presenter;
	@Override
	protected void initData() {

	}

	@Override
	public int obtainLayoutId() {
		return R.layout.tk_hq_fragment_setting_k_average_layout;
	}

	/**
	 * The presenter's constructor calls setPresenter(this), so the field is filled by that call as
	 * well as by this assignment. The preference keys read here must match the strings returned by
	 * getKayByAssociatedViewId, or saved values would never be read back.
	 */
	@Override
	public void initObject() {
		if (presenter == null) {
			presenter = new StockSettingAveragePresenter(this);
		}
		mABooleanFirst = PreferencesUtil.getBoolean (mContext, "TK_HQ_K_SETTING_MA_FIRST", true);
		mABooleanSecond = PreferencesUtil.getBoolean (mContext, "TK_HQ_K_SETTING_MA_SECOND", true);
		mABooleanThird = PreferencesUtil.getBoolean (mContext, "TK_HQ_K_SETTING_MA_THIRD", true);
		mABooleanFour = PreferencesUtil.getBoolean (mContext, "TK_HQ_K_SETTING_MA_FOUR", true);
		// The first four slots default to on, while the fifth defaults to off.
		mABooleanFif = PreferencesUtil.getBoolean (mContext, "TK_HQ_K_SETTING_MA_FIF", false);

		firstMaNum = PreferencesUtil.getInt (mContext, "first_option_average", 5);
		secondMaNum = PreferencesUtil.getInt (mContext, "second_option_average", 10);
		thirdMaNum = PreferencesUtil.getInt (mContext, "third_option_average", 20);
		fourthMaNum = PreferencesUtil.getInt (mContext, "fourth_option_average", 60);
		fifthMaNum = PreferencesUtil.getInt (mContext, "fifth_option_average", 0);
	}

	@Override
	protected void findViews() {
		// If root is null, every widget field stays null.
		if (null != root) {
			mFirstEt = (EditText) root.findViewById (R.id.tk_hq_fragment_setting_k_average_fir_et);
			mFirstSv = (SwitchView) root.findViewById (R.id.tk_hq_fragment_setting_k_average_fir_sch);
			mSecondEt = (EditText) root.findViewById (R.id.tk_hq_fragment_setting_k_average_sec_et);
			mSecondSv = (SwitchView) root.findViewById (R.id.tk_hq_fragment_setting_k_average_sec_sch);
			mThirdEt = (EditText) root.findViewById (R.id.tk_hq_fragment_setting_k_average_the_et);
			mThirdSv = (SwitchView) root.findViewById (R.id.tk_hq_fragment_setting_k_average_the_sch);
			mFourEt = (EditText) root.findViewById (R.id.tk_hq_fragment_setting_k_average_four_et);
			mFourSv = (SwitchView) root.findViewById (R.id.tk_hq_fragment_setting_k_average_four_sch);
			mFifEt = (EditText) root.findViewById (R.id.tk_hq_fragment_setting_k_average_fif_et);
			mFifSv = (SwitchView) root.findViewById (R.id.tk_hq_fragment_setting_k_average_fif_sch);
		}
	}

	@Override
	protected void setListeners() {

		// The codes must match the cases in the presenter's registerListener, where an unknown
		// code is silently ignored. With no presenter, no listeners are attached at all.
		if (null != presenter) {
			// 2454: 文本变化监听
			presenter.registerListener (2454, mFirstEt);
			presenter.registerListener (2454, mSecondEt);
			presenter.registerListener (2454, mThirdEt);
			presenter.registerListener (2454, mFourEt);
			presenter.registerListener (2454, mFifEt);

			// 2457: 焦点变化监听
			presenter.registerListener (2457, mFirstEt);
			presenter.registerListener (2457, mSecondEt);
			presenter.registerListener (2457, mThirdEt);
			presenter.registerListener (2457, mFourEt);
			presenter.registerListener (2457, mFifEt);

			// 2455: 开关状态监听
			presenter.registerListener (2455, mFirstSv);
			presenter.registerListener (2455, mSecondSv);
			presenter.registerListener (2455, mThirdSv);
			presenter.registerListener (2455, mFourSv);
			presenter.registerListener (2455, mFifSv);
		}
	}

	@Override
	protected void initViews() {
		// The last argument is not read by initInputSwitchView.
		initInputSwitchView (mFirstEt, firstMaNum, mABooleanFirst, mFirstSv, 0);
		initInputSwitchView (mSecondEt, secondMaNum, mABooleanSecond, mSecondSv, 0);
		initInputSwitchView (mThirdEt, thirdMaNum, mABooleanThird, mThirdSv, 0);
		initInputSwitchView (mFourEt, fourthMaNum, mABooleanFour, mFourSv, 0);
		initInputSwitchView (mFifEt, fifthMaNum, mABooleanFif, mFifSv, 0);
	}
	@Override
	public void setPresenter(StockSettingAverageContract.StockSettingAveragePresenter presenter) {
		this.presenter = presenter;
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
	/**
	 *
	 * @param num 值
	 * @param open true表示开启 false表示关闭
	 */
	@SuppressLint ( "SetTextI18n" )
	@Override
	public void initInputSwitchView(TextView view, int num, boolean open, SwitchView switchView, int colorType) {
		// The text is written in both branches, and only the enabled state and the colour differ.
		// For example, with the defaults the fifth slot ends up with its switch off and a disabled
		// box showing "0" in the other-text colour.
		if (open) { //显示
			if (null != switchView) {
				switchView.setOpened (true);
			}
			if (null != view) {
				view.setEnabled (true);
				view.setText ("" + num);
			}
			// Called even when view is null, because changeInputViewTextColor performs its own
			// null check.
			changeInputViewTextColor(view, SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
		} else {
			if (null != switchView) {
				switchView.setOpened (false);
			}
			if (null != view) {
				view.setEnabled (false);
				view.setText ("" + num);
			}
			changeInputViewTextColor(view, SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
		}

	}

	@Override
	public void changeInputViewTextColor(TextView view, int color) {
		if (null != view) {
			view.setTextColor(color);
		}
	}


	@Override
	public void setToggleViewStatus(SwitchView switchView, boolean opened) {
		if (null != switchView) {
			switchView.setOpened(opened);
		}
	}

	/**
	 * Works in both directions: a box id returns its switch, and a switch id returns its box. Any
	 * other id returns null, and the presenter treats that as a switch with no box.
	 */
	@Override
	public View getViewByAssociatedViewId(int viewId) {
		if (viewId == R.id.tk_hq_fragment_setting_k_average_fir_et) {
			return mFirstSv;
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_sec_et) {
			return mSecondSv;
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_the_et) {
			return mThirdSv;
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_four_et) {
			return mFourSv;
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_fif_et) {
			return mFifSv;
		} 


		// 传进来的参数是switchView控件id值
		else if (viewId == R.id.tk_hq_fragment_setting_k_average_fir_sch) {
            return mFirstEt;
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_sec_sch) {
            return mSecondEt;
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_the_sch) {
            return mThirdEt;
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_four_sch) {
            return mFourEt;
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_fif_sch) {
            return mFifEt;
        }
		return null;
	}

	/**
	 * Box ids give the integer period keys and switch ids give the boolean on/off keys, the same
	 * strings used in initObject. Any other id gives null.
	 */
	@Override
	public String getKayByAssociatedViewId(int viewId) {
		if (viewId == R.id.tk_hq_fragment_setting_k_average_fir_et) {
			return "first_option_average";
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_sec_et) {
			return "second_option_average";
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_the_et) {
			return "third_option_average";
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_four_et) {
			return "fourth_option_average";
		} else if (viewId == R.id.tk_hq_fragment_setting_k_average_fif_et) {
			return "fifth_option_average";
		} 


		// 传进来的参数是switchView控件id值
		else if (viewId == R.id.tk_hq_fragment_setting_k_average_fir_sch) {
            return "TK_HQ_K_SETTING_MA_FIRST";
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_sec_sch) {
            return "TK_HQ_K_SETTING_MA_SECOND";
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_the_sch) {
            return "TK_HQ_K_SETTING_MA_THIRD";
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_four_sch) {
            return "TK_HQ_K_SETTING_MA_FOUR";
        } else if (viewId == R.id.tk_hq_fragment_setting_k_average_fif_sch) {
            return "TK_HQ_K_SETTING_MA_FIF";
        }
		return null;
	}

	/**
	 * A null or empty key, such as the one returned for an unknown id, saves nothing.
	 */
	@Override
	public void doMaQekouCheckChangeSave(String ma_quekou, int maNum) {
		if (!TextUtils.isEmpty (ma_quekou)) {
			PreferencesUtil.putInt(mContext, ma_quekou, maNum);
		}
	}

	@Override
	public void doMaSwitchCheckChangeSave(String ma_check, boolean isCheckd) {
		if (!TextUtils.isEmpty (ma_check)) {
			PreferencesUtil.putBoolean(mContext, ma_check, isCheckd);
		}
	}

	@NonNull
	@Override
	public Context getContext() {
		return this.mContext;
	}

	/**
	 * Nothing is shown if any of the three strings is null or empty.
	 */
	@Override
	public void showTipDialog(String title, String msg,  String negativeTitle) {
		if (TextUtils.isEmpty (title) || TextUtils.isEmpty (msg) || TextUtils.isEmpty (negativeTitle)) {
			return;
		}
		dialog = DialogUtils.showPromptDialog(mContext, title, msg, negativeTitle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button dismisses and cancels the dialog, then drops the reference so a later
				// prompt starts fresh.
				if (dialog.isShowing ()) {
					dialog.dismiss();
					dialog.cancel ();
					dialog = null;
				}
			}
		});
	}

	/**
	 * Checks slots first to fifth and returns false at the first failure. checkInputLegal saves
	 * each legal open slot as it goes, so slots before a failing one are already stored. It
	 * returns true when all slots pass or when there is no presenter.
	 */
	@Override
	public boolean onBackPressed(Activity activity) {
		if (null != presenter) {
			boolean i;
			i = presenter.checkInputLegal(mFirstEt, mFirstSv);
			if (!i) {
				return false;
			} else {
                // 证明有效
                i = presenter.checkInputLegal(mSecondEt, mSecondSv);
                if (!i) { //非法
                    return false;
                } else {
                    i = presenter.checkInputLegal(mThirdEt, mThirdSv);
                    if (!i) { //非法
                        return false;
                    } else {
                        i = presenter.checkInputLegal(mFourEt, mFourSv);
                        if (!i) { //非法
                            return false;
                        } else {
                            i = presenter.checkInputLegal(mFifEt, mFifSv);
                            if (!i) { //非法
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }
			}
		} else {
			return true;
		}
	}
}
