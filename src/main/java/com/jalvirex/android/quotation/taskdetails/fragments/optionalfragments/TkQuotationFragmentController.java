/*
 * Handles the click actions of the quotation container's header. The edit button asks the fragment
 * to show the manager list, search starts StockSearchActivityT, and the skin icon opens a skin
 * popup. A popup choice updates the icon and stores "1", "2" or "3" under TK_HQ_SKIN_CHANGE_TYPE,
 * the value changeSkinIcon reads. When the current skin differs from the one chosen, it shows a
 * change dialog and loads the other skin through SkinCompatManager, then broadcasts a global
 * action once loading succeeds.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.SkinCompatManager;
import com.jalvirex.skin.utils.SkinLoaderListener;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

/**
 * @desc    : 自选股模块逻辑处理类
 */

public class TkQuotationFragmentController  extends BaseFragmentController implements View.OnClickListener , RadioGroup.OnCheckedChangeListener{

	/**
	 * The owning fragment, through which every handler gets its context and calls back.
	 */
	private TkQuotationFragment tkQuotationFragment;

	public TkQuotationFragmentController(TkQuotationFragment tkQuotationFragment) {
		this.tkQuotationFragment = tkQuotationFragment;
	}

	@Override
	public void register(int ui , View view) {
		// LISTENER_ID_1 attaches this object as a click listener. LISTENER_ID_2 casts the view, so
		// it must be a RadioGroup. Other ids are ignored.
		switch (ui){
			case ListenerController.LISTENER_ID_1:		// 点击事件
				view.setOnClickListener(this);
				break;
			case ListenerController.LISTENER_ID_2:		// 单选组切换事件
				((RadioGroup)view).setOnCheckedChangeListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void register(int ui , IModule module) {

	}

	@Override
	public void onClick(View view) {
		// Clicks are dropped once the fragment has no context, such as after it is detached.
		if(tkQuotationFragment == null || tkQuotationFragment.getContext() == null){
			return ;
		}
		int id = view.getId();
		if (id == R.id.hq_optional_left_edit_tv) {
			tkQuotationFragment.showMangerListFragment();
		} else if (id == R.id.hq_optional_search_img) {		//查询
			Intent intent = new Intent(tkQuotationFragment.getContext() , StockSearchActivityT.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the fragment's context is
			// not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			tkQuotationFragment.getContext().startActivity(intent);
		} else if (id == R.id.hq_optional_skinning) {
			changeSkin(view);
		}
	}

	private void changeSkin(final View view) {
		if (tkQuotationFragment == null)
			return;
		// Both values are read once, when the popup opens. Every choice compares against this
		// captured skin name, and changeType, defaulting to "2", tells the popup which option is
		// current.
		final String currentVersion = SkinPreferencesUtils.getSkinKayName(tkQuotationFragment.getContext());
		final String changeType = PreferencesUtil.getString(tkQuotationFragment.getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "2");
		DialogUtils.showSkinPOP(tkQuotationFragment.getContext(), view, changeType, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.fragment_hq_skin_select_up_auto) {
					((ImageView) view).setImageResource(R.drawable.tk_hq_auto_skin_icon);
					int hour = DateUtils.getHourNow();
					// Automatic mode wants the default skin from 6:00 to 18:59 and the night skin
					// otherwise. For example, at hour 20 with the current skin not "night", it
					// switches to night; at hour 10 with "night", it switches back.
					if(hour < 19 && hour >= 6){
						if("night".equals(currentVersion)){
							showSkinDialog(currentVersion);
							// changeSkin(String) loads the opposite of the name passed, so passing
							// the current skin switches away from it.
							changeSkin(currentVersion);
						}
					}else{
						if(!"night".equals(currentVersion)) {
							showSkinDialog(currentVersion);
							changeSkin(currentVersion);
						}
					}
					// Only the automatic choice sets sAutoAlarmSkin to true; the two manual
					// choices clear it.
					QuotationConfigUtils.sAutoAlarmSkin = true;
					PreferencesUtil.putString(tkQuotationFragment.getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "3");

				} else if (v.getId() == R.id.fragment_hq_skin_select_up_black) {
					((ImageView) view).setImageResource(R.drawable.theme_hq_theme_white);
					// The black option targets the night skin, so it loads only when the current
					// skin is not already night.
					if(!"night".equals(currentVersion)) {
						showSkinDialog(currentVersion);
						changeSkin(currentVersion);
					}
					QuotationConfigUtils.sAutoAlarmSkin = false;
					PreferencesUtil.putString(tkQuotationFragment.getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "1");
				} else if (v.getId() == R.id.fragment_hq_skin_select_up_while) {
					((ImageView) view).setImageResource(R.drawable.theme_hq_theme_black);
					// The white option targets the default skin, so it loads only when the current
					// skin is night.
					if("night".equals(currentVersion)) {
						showSkinDialog(currentVersion);
						changeSkin(currentVersion);
					}

					QuotationConfigUtils.sAutoAlarmSkin = false;
					PreferencesUtil.putString(tkQuotationFragment.getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "2");
				}
			}
		});
	}

	/**
	 * Kept so the callback can dismiss the dialog it belongs to; it is set back to null
	 * afterwards.
	 */
	private Dialog dialog;
	void showSkinDialog(String currentVersion) {
		Context curActivity = JalvirexInitializer.getInstance().getCurActivity();
		// The dialog uses the current activity when the framework has one and falls back to the
		// fragment's context.
		dialog = DialogUtils.showSkinChangeDialog((curActivity == null) ? tkQuotationFragment.getContext() : curActivity,currentVersion,new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					dialog.cancel();
					dialog = null ;
				}
			}

			@Override
			public void failCallBack(String errCode, String errMsg) {

			}
		});
	}

	/**
	 * Any name other than "night" loads the night skin with bottom navigation color 1; "night"
	 * loads the "" skin with color 0. The price color is set before loading starts, so it changes
	 * even if loading fails.
	 */
	public void changeSkin(String currentVersion){
		if(!"night".equals(currentVersion)) {
			QuotationConfigUtils.sPriceNorColorInt = tkQuotationFragment.getContext().getResources().getColor(R.color.tk_hq_price_nor_color_night);
			SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("night", new SkinLoaderListener() {
				@Override
				public void onSuccess() {
					TransactionJumpHelper.getInstance().getExternalInteraction().changeBottomNavigationColor(1);
					// The success action is posted 20 ms later on the framework handler; a failure
					// only shows the error message as a toast.
					JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 发布事件通知
							GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");
						}
					},20);
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFailed(String errMsg) {
					ToastUtils.Toast(tkQuotationFragment.getContext(), errMsg);
				}
			});
		}else{	// 恢复默认皮肤
			QuotationConfigUtils.sPriceNorColorInt = tkQuotationFragment.getContext().getResources().getColor(R.color.tk_hq_price_nor_color);
			SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("", new SkinLoaderListener() {
				@Override
				public void onSuccess() {
					TransactionJumpHelper.getInstance().getExternalInteraction().changeBottomNavigationColor(0);
					JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 发布事件通知
							GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");
						}
					},20);

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFailed(String errMsg) {
					ToastUtils.Toast(tkQuotationFragment.getContext(), errMsg);
				}
			});
		}
	}



	/**
	 * Radio group changes are accepted but trigger no action.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
	}
}
