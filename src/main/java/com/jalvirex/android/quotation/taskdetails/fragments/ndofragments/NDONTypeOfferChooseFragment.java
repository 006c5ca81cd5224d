/*
 * Implements a filter screen where the user picks a target from a wheel-picker dialog, one of six
 * tactic options (codes 1-6), one of four lever options (codes 7-10) and a doing mode (11 or 12)
 * through a radio group. initObject reads the previous selections and the stock list from the
 * fragment arguments and builds the display names. findViews binds the views, setListeners hands
 * them to the presenter, and initViews highlights the restored selections. The view callbacks
 * change the held codes and restyle the options. clickFilter then posts all four values as an
 * NDOFilterEvent on EventBus and finishes the host activity.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.event.NDOFilterEvent;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.quotation.views.wheelPicker.ArrayWheelAdapter;
import com.jalvirex.android.quotation.views.wheelPicker.WheelView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class NDONTypeOfferChooseFragment extends BaseTkHqFragment
	implements NDONTypeOfferTaskContract.NTypeOfferChooseView{

	/**
	 * Comes from setPresenter when one is injected; otherwise initObject creates a
	 * NDONTypeOfferChoosePresenter bound to this view.
	 */
	private NDONTypeOfferTaskContract.NTypeOfferViewPresenter ndonTypeOfferPresenter;
	private ImageView  mBackImg;
	private TextView mChooseTv;
	private RadioGroup mActionGroup;
	private RelativeLayout mShotUp,mMidUp,mLongUp,mShotDown,mMidDown,mLongDown;
	private ImageView mshotUpImg,mMidUpImg,mLongUpImg,mShotDownImg,mMidDownImg,mLongDownImg;
	private RelativeLayout mLeverRl1,mLeverRl2,mLeverRl3,mLeverRl4;
	private ImageView mLeverImg1,mLeverImg2,mLeverImg3,mLeverImg4;
	private TextView mLvTv1,mLvTv2,mLvTv3,mLvTv4;
	private TextView mShortUpTv1,mShortUpTv2,mMidUpTv1,mMidUpTv2,mLongUpTv1,mLongUpTv2;
	private TextView mShotDownTv1,mShotDownTv2,mMidDownTv1,mMidDownTv2,mLongDownTv1,mLongDownTv2;
	private TextView mNDOChooseTv;
	/**
	 * initObject replaces this with the list from the arguments, and it stays index-aligned with
	 * etfs.
	 */
	private ArrayList<BasicStockBean> stockBeans = new ArrayList();
	/**
	 * Display names parallel to stockBeans, used both for the label and for the wheel adapter, so
	 * every index stored in etfCheckIndex or wheelCheckedIndex must fall in 0..etfs.length-1.
	 */
	private String[] etfs;
	/**
	 * Built lazily on the first showChoose and reused on later opens, so its adapter keeps the
	 * etfs array from that first build.
	 */
	private SelfAdaptionDialog dialog;
	/**
	 * Colors for the selected state (the choose pair) and the unselected state (the plain pair);
	 * initViews resolves all four through the skin resources.
	 */
	private int mainColorChoose;
	private int secondColorChoose;
	private int mainColor;
	private int secondColor;
	/**
	 * Committed target index; clickFilter reports this value, and only selectChoose changes it
	 * after start-up.
	 */
	private int etfCheckIndex = 0;//已经选择的条目
	/**
	 * Pending wheel position, written as the wheel scrolls and committed only when the confirm
	 * button is pressed.
	 */
	private int wheelCheckedIndex;
	/**
	 * Tactic code in 1-6; 1 is the default when no argument is supplied.
	 */
	private int tacticsTempType = 1;//暂缓的操作记录
	/**
	 * Lever code in 7-10, defaulting to 7.
	 */
	private int leverTempType = 7;
	/**
	 * Doing code, 11 or 12, defaulting to 11.
	 */
	private int tempDoingType = 11;

	/**
	 * An injected presenter is kept, and initObject then skips creating its own.
	 */
	@Override
	public void setPresenter(NDONTypeOfferTaskContract.NTypeOfferViewPresenter presenter) {
		this.ndonTypeOfferPresenter = presenter;
	}

	@Override
	public int obtainLayoutId() {
		return R.layout.fragment_ndo_n_type_offer_choose_layout;
	}

	/**
	 * Restores the four selection codes with the same defaults as the field initializers, so a
	 * missing key changes nothing. It then derives etfs from the stock list. Example: three beans
	 * produce a three-name etfs in list order, and etfCheckIndex 2 later shows the third name.
	 */
	@Override
	public void initObject() {

		Bundle bundle = getArguments();
		if(bundle!=null){
			etfCheckIndex = bundle.getInt("etfCheckIndex",0);
			tacticsTempType = bundle.getInt("tacticsTempType",1);
			leverTempType = bundle.getInt("leverTempType",7);
			tempDoingType = bundle.getInt("tempDoingType",11);

			// getParcelableArrayList returns null for an absent key, which the next check turns
			// into an empty list.
			stockBeans = bundle.getParcelableArrayList("stockBeans");
			if(stockBeans==null){
				stockBeans = new ArrayList<>();
			}
			// An empty list still gets one blank OptionalBean and a single label, so stockBeans
			// and etfs both have length 1 and the default index 0 stays valid.
			if(stockBeans.size()==0){
				OptionalBean stockBean = new OptionalBean();
				stockBeans.add(stockBean);
				etfs = new String[]{"全部标的"};
			}else{
				etfs = new String[stockBeans.size()];
				for (int i = 0; i < stockBeans.size(); i++) {
					etfs[i] = stockBeans.get(i).getName();
				}
			}
		}

		// Creates the presenter here so that setListeners, which dereferences it without a check,
		// has one to use.
		if(ndonTypeOfferPresenter==null){
			ndonTypeOfferPresenter = new NDONTypeOfferChoosePresenter(this);
		}
	}

	/**
	 * Every view is looked up from root; when root is null all view fields stay null, which is
	 * what the null checks in initViews and the click handlers guard against.
	 */
	@Override
	protected void findViews() {
		if(root!=null){
			mBackImg =  root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_back);

			mChooseTv = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_ndo_choose);

			mShotUp = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_up);
			mMidUp = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_up);
			mLongUp = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_up);
			mShotDown = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_down);
			mMidDown = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_down);
			mLongDown = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_down);

			mshotUpImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_up_img);
			mMidUpImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_up_img);
			mLongUpImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_up_img);
			mShotDownImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_down_img);
			mMidDownImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_down_img);
			mLongDownImg = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_down_img);

			mShortUpTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_up_1);
			mShortUpTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_up_2);
			mMidUpTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_up_1);
			mMidUpTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_up_2);
			mLongUpTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_up_1);
			mLongUpTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_up_2);
			mShotDownTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_down_1);
			mShotDownTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_short_down_2);
			mMidDownTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_down_1);
			mMidDownTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_down_2);
			mLongDownTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_down_1);
			mLongDownTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_long_down_2);

			mLeverRl1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever1);
			mLeverRl2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever2);
			mLeverRl3 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever3);
			mLeverRl4 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever4);

			mLeverImg1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever1_img);
			mLeverImg2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever2_img);
			mLeverImg3 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever3_img);
			mLeverImg4 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever4_img);

			mLvTv1 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever1_tv);
			mLvTv2 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever2_tv);
			mLvTv3 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever3_tv);
			mLvTv4 = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever4_tv);

			mActionGroup = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_action_group);

			mNDOChooseTv = root.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_choose);
		}
	}

	/**
	 * Listener type 2 is used only for the radio group, and every other control uses type 1.
	 */
	@Override
	protected void setListeners() {
		// listener type 1 for clickable views, 2 for the radio group
		ndonTypeOfferPresenter.registerListener(1,mBackImg);
		ndonTypeOfferPresenter.registerListener(1,mChooseTv);
		ndonTypeOfferPresenter.registerListener(1,mShotUp);
		ndonTypeOfferPresenter.registerListener(1,mMidUp);
		ndonTypeOfferPresenter.registerListener(1,mLongUp);
		ndonTypeOfferPresenter.registerListener(1,mShotDown);
		ndonTypeOfferPresenter.registerListener(1,mMidDown);
		ndonTypeOfferPresenter.registerListener(1,mLongDown);
		ndonTypeOfferPresenter.registerListener(1,mLeverRl1);
		ndonTypeOfferPresenter.registerListener(1,mLeverRl2);
		ndonTypeOfferPresenter.registerListener(1,mLeverRl3);
		ndonTypeOfferPresenter.registerListener(1,mLeverRl4);
		ndonTypeOfferPresenter.registerListener(2,mActionGroup);
		ndonTypeOfferPresenter.registerListener(1,mNDOChooseTv);
	}

	/**
	 * Only the option that matches each restored code is given the selected styling; all other
	 * options keep their inflated look. This method indexes etfs and dereferences views, so it
	 * relies on initObject and findViews having run first.
	 */
	@Override
	protected void initViews() {
		mainColorChoose = SkinCompatResources.getInstance().getColor
			(R.color.tk_hq_theme_color);
		secondColorChoose = SkinCompatResources.getInstance().getColor
			(R.color.tk_hq_theme_color_shade);
		mainColor = SkinCompatResources.getInstance().getColor
			(R.color.tk_hq_main_tv_color);
		secondColor = SkinCompatResources.getInstance().getColor
			(R.color.tk_hq_other_tv_color);
		// The label shows the restored target, e.g. etfCheckIndex 0 with an empty argument list
		// shows the single fallback label.
		if(mChooseTv!=null){
			mChooseTv.setText(etfs[etfCheckIndex]);
		}
		// tactics 1-6: short/mid/long up, short/mid/long down
		switch (tacticsTempType){
			case 1:
				if(mShotUp!=null){
					mShotUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mshotUpImg!=null){
					mshotUpImg.setVisibility(View.VISIBLE);
				}
				mShortUpTv1.setTextColor(mainColorChoose);
				mShortUpTv2.setTextColor(secondColorChoose);
				break;
			case 2:
				if(mMidUp!=null){
					mMidUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mMidUpImg!=null){
					mMidUpImg.setVisibility(View.VISIBLE);
				}
				mMidUpTv1.setTextColor(mainColorChoose);
				mMidUpTv2.setTextColor(secondColorChoose);
				break;
			case 3:
				if(mLongUp!=null){
					mLongUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLongUpImg!=null){
					mLongUpImg.setVisibility(View.VISIBLE);
				}
				mLongUpTv1.setTextColor(mainColorChoose);
				mLongUpTv2.setTextColor(secondColorChoose);
				break;
			case 4:
				if(mShotDown!=null){
					mShotDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mShotDownImg!=null){
					mShotDownImg.setVisibility(View.VISIBLE);
				}

				mShotDownTv1.setTextColor(mainColorChoose);
				mShotDownTv2.setTextColor(secondColorChoose);
				break;
			case 5:
				if(mMidDown!=null){
					mMidDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mMidDownImg!=null){
					mMidDownImg.setVisibility(View.VISIBLE);
				}
				mMidDownTv1.setTextColor(mainColorChoose);
				mMidDownTv2.setTextColor(secondColorChoose);
				break;
			case 6:
				if(mLongDown!=null){
					mLongDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLongDownImg!=null){
					mLongDownImg.setVisibility(View.VISIBLE);
				}
				mLongDownTv1.setTextColor(mainColorChoose);
				mLongDownTv2.setTextColor(secondColorChoose);
				break;
		}

		// lever 7-10: lever options 1-4
		switch (leverTempType){
			case 7:
				if(mLeverRl1!=null){
					mLeverRl1.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLeverImg1!=null){
					mLeverImg1.setVisibility(View.VISIBLE);
				}
				mLvTv1.setTextColor(mainColorChoose);
				break;
			case 8:
				if(mLeverRl2!=null){
					mLeverRl2.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLeverImg2!=null){
					mLeverImg2.setVisibility(View.VISIBLE);
				}
				mLvTv2.setTextColor(mainColorChoose);
				break;
			case 9:
				if(mLeverRl3!=null){
					mLeverRl3.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLeverImg3!=null){
					mLeverImg3.setVisibility(View.VISIBLE);
				}
				mLvTv3.setTextColor(mainColorChoose);
				break;
			case 10:
				if(mLeverRl4!=null){
					mLeverRl4.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
				}
				if(mLeverImg4!=null){
					mLeverImg4.setVisibility(View.VISIBLE);
				}
				mLvTv4.setTextColor(mainColorChoose);
				break;
		}

		// doing 11: all, 12: active
		switch (tempDoingType){
			case 11:
				mActionGroup.check(R.id.fragment_ndo_n_type_offer_choose_layout_action_button_all);
				break;
			case 12:
				mActionGroup.check(R.id.fragment_ndo_n_type_offer_choose_layout_action_button_active);
				break;
		}

	}

	/**
	 * No data is loaded here; all state comes from the arguments read in initObject.
	 */
	@Override
	protected void initData() {
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Leaves without posting an event, so selections changed on this screen are dropped; only
	 * clickFilter reports them.
	 */
	@Override
	public void goBack() {
		if(getActivity()!=null){
			getActivity().finish();
		}
	}

	/**
	 * Cancel closes without touching etfCheckIndex, and confirm commits the wheel position through
	 * selectChoose. The dialog sits at the bottom, is as wide as the screen and is 240dp tall.
	 */
	@Override
	public void showChoose() {
		// The dialog is built once and reused. The anonymous listeners update wheelCheckedIndex,
		// which is set to etfCheckIndex each time the dialog opens.
		if (dialog==null){
			dialog = DialogUtils.showWheelPickerDialog(mContext, "", "取消", "确认",
				false, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Both dismiss and cancel are called, the same pair used in closeChoose
						// and the confirm handler.
						if(dialog!=null){
							dialog.dismiss();
							dialog.cancel();
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// If the user confirms without scrolling, wheelCheckedIndex still equals
						// the etfCheckIndex set before showing, so the selection is unchanged.
						selectChoose(wheelCheckedIndex);
						if(dialog!=null){
							dialog.dismiss();
							dialog.cancel();
						}
					}
				},new ArrayWheelAdapter<>(Arrays.asList(etfs)),new WheelView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(final int index) {
						wheelCheckedIndex = index;
					}
				});
			// Gravity and size are applied only when the dialog is built, because the reused
			// instance keeps them.
			dialog.setGravity(Gravity.BOTTOM,(int)ScreenUtils.getScreenWidth(mContext), (int)ScreenUtils.dp2px(mContext,240f));
		}
		// Each open resets the wheel to the committed index. Example: committed 1, scrolled to 4,
		// cancelled; reopening shows 1 and wheelCheckedIndex is 1 again.
		WheelView wheelView = dialog.getView().findViewById(R.id.activity_dialog_days_picker_wheel);
		wheelView.setCurrentItem(etfCheckIndex);
		wheelCheckedIndex = etfCheckIndex;
		dialog.showDialog();
	}

	/**
	 * Closes the picker without committing the wheel position.
	 */
	@Override
	public void closeChoose() {
		if(dialog!=null){
			dialog.dismiss();
			dialog.cancel();
		}
	}

	/**
	 * Commits a target index and refreshes the label; checkIndex must lie within etfs, because it
	 * is used directly as an array index.
	 */
	@Override
	public void selectChoose(int checkIndex) {
		etfCheckIndex = checkIndex;
		if(mChooseTv!=null){
			mChooseTv.setText(etfs[checkIndex]);
		}
	}

	/**
	 * Packs the committed target index and the three codes into one event and posts it before
	 * finishing the host activity. When the fragment is not attached, nothing is posted and the
	 * screen stays.
	 */
	@Override
	public void clickFilter() {
		if(getActivity()!=null){
			NDOFilterEvent filterEvent = new NDOFilterEvent();
			filterEvent.setCheckIndex(etfCheckIndex);
			filterEvent.setTactics(tacticsTempType);
			filterEvent.setLever(leverTempType);
			filterEvent.setDoing(tempDoingType);
			EventBus.getDefault().post(filterEvent);
			getActivity().finish();

		}
	}

	/**
	 * Moves the highlight in two phases: it first restores the unselected styling of the current
	 * tactic, then applies the selected styling to the new one. Example: going from 1 to 4 grays
	 * the short-up option and highlights the short-down one. Tapping the already selected option
	 * does nothing, so a tactic cannot be cleared.
	 */
	@Override
	public void tacticsClick(int type) {
		if(tacticsTempType!=type){
			switch (tacticsTempType){
				case 1:
					if(mShotUp!=null){
						mShotUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mshotUpImg!=null){
						mshotUpImg.setVisibility(View.GONE);
					}
					mShortUpTv1.setTextColor(mainColor);
					mShortUpTv2.setTextColor(secondColor);
					break;
				case 2:
					if(mMidUp!=null){
						mMidUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mMidUpImg!=null){
						mMidUpImg.setVisibility(View.GONE);
					}
					mMidUpTv1.setTextColor(mainColor);
					mMidUpTv2.setTextColor(secondColor);
					break;
				case 3:
					if(mLongUp!=null){
						mLongUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLongUpImg!=null){
						mLongUpImg.setVisibility(View.GONE);
					}
					mLongUpTv1.setTextColor(mainColor);
					mLongUpTv2.setTextColor(secondColor);
					break;
				case 4:
					if(mShotDown!=null){
						mShotDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mShotDownImg!=null){
						mShotDownImg.setVisibility(View.GONE);
					}
					mShotDownTv1.setTextColor(mainColor);
					mShotDownTv2.setTextColor(secondColor);
					break;
				case 5:
					if(mMidDown!=null){
						mMidDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mMidDownImg!=null){
						mMidDownImg.setVisibility(View.GONE);
					}
					mMidDownTv1.setTextColor(mainColor);
					mMidDownTv2.setTextColor(secondColor);
					break;
				case 6:
					if(mLongDown!=null){
						mLongDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLongDownImg!=null){
						mLongDownImg.setVisibility(View.GONE);
					}
					mLongDownTv1.setTextColor(mainColor);
					mLongDownTv2.setTextColor(secondColor);
					break;
			}
			// A type outside 1-6 still unstyles the old option and is stored, leaving no tactic
			// highlighted.
			switch (type){
				case 1:
					if(mShotUp!=null){
						mShotUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mshotUpImg!=null){
						mshotUpImg.setVisibility(View.VISIBLE);
					}
					mShortUpTv1.setTextColor(mainColorChoose);
					mShortUpTv2.setTextColor(secondColorChoose);
					break;
				case 2:
					if(mMidUp!=null){
						mMidUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mMidUpImg!=null){
						mMidUpImg.setVisibility(View.VISIBLE);
					}
					mMidUpTv1.setTextColor(mainColorChoose);
					mMidUpTv2.setTextColor(secondColorChoose);
					break;
				case 3:
					if(mLongUp!=null){
						mLongUp.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLongUpImg!=null){
						mLongUpImg.setVisibility(View.VISIBLE);
					}
					mLongUpTv1.setTextColor(mainColorChoose);
					mLongUpTv2.setTextColor(secondColorChoose);
					break;
				case 4:
					if(mShotDown!=null){
						mShotDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mShotDownImg!=null){
						mShotDownImg.setVisibility(View.VISIBLE);
					}

					mShotDownTv1.setTextColor(mainColorChoose);
					mShotDownTv2.setTextColor(secondColorChoose);
					break;
				case 5:
					if(mMidDown!=null){
						mMidDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mMidDownImg!=null){
						mMidDownImg.setVisibility(View.VISIBLE);
					}
					mMidDownTv1.setTextColor(mainColorChoose);
					mMidDownTv2.setTextColor(secondColorChoose);
					break;
				case 6:
					if(mLongDown!=null){
						mLongDown.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLongDownImg!=null){
						mLongDownImg.setVisibility(View.VISIBLE);
					}
					mLongDownTv1.setTextColor(mainColorChoose);
					mLongDownTv2.setTextColor(secondColorChoose);
					break;
			}
			// The code is stored only after both switches, because the first switch needs the old
			// value to know which option to unstyle.
			tacticsTempType = type;
		}

	}

	/**
	 * Uses the same two-phase swap as tacticsClick for lever codes 7-10. Example: going from 7 to
	 * 9 grays lever option 1 and highlights option 3, recoloring only the single text of each. A
	 * repeated tap on the current lever is ignored.
	 */
	@Override
	public void leverClick(int type) {
		if(leverTempType!=type){
			switch (leverTempType){
				case 7:
					if(mLeverRl1!=null){
						mLeverRl1.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLeverImg1!=null){
						mLeverImg1.setVisibility(View.GONE);
					}
					mLvTv1.setTextColor(mainColor);
					break;
				case 8:
					if(mLeverRl2!=null){
						mLeverRl2.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLeverImg2!=null){
						mLeverImg2.setVisibility(View.GONE);
					}
					mLvTv2.setTextColor(mainColor);
					break;
				case 9:
					if(mLeverRl3!=null){
						mLeverRl3.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLeverImg3!=null){
						mLeverImg3.setVisibility(View.GONE);
					}
					mLvTv3.setTextColor(mainColor);
					break;
				case 10:
					if(mLeverRl4!=null){
						mLeverRl4.setBackgroundResource(R.drawable.theme_circle_ndo_choose_gray_text);
					}
					if(mLeverImg4!=null){
						mLeverImg4.setVisibility(View.GONE);
					}
					mLvTv4.setTextColor(mainColor);
					break;
			}
			switch (type){
				case 7:
					if(mLeverRl1!=null){
						mLeverRl1.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLeverImg1!=null){
						mLeverImg1.setVisibility(View.VISIBLE);
					}
					mLvTv1.setTextColor(mainColorChoose);
					break;
				case 8:
					if(mLeverRl2!=null){
						mLeverRl2.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLeverImg2!=null){
						mLeverImg2.setVisibility(View.VISIBLE);
					}
					mLvTv2.setTextColor(mainColorChoose);
					break;
				case 9:
					if(mLeverRl3!=null){
						mLeverRl3.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLeverImg3!=null){
						mLeverImg3.setVisibility(View.VISIBLE);
					}
					mLvTv3.setTextColor(mainColorChoose);
					break;
				case 10:
					if(mLeverRl4!=null){
						mLeverRl4.setBackgroundResource(R.drawable.theme_circle_ndo_choose_blue_text);
					}
					if(mLeverImg4!=null){
						mLeverImg4.setVisibility(View.VISIBLE);
					}
					mLvTv4.setTextColor(mainColorChoose);
					break;
			}
			// Stored after the swap so that the unstyling switch above saw the previous lever.
			leverTempType = type;
		}
	}

	/**
	 * Only records the code. The radio group draws its own checked state, so no restyling is
	 * needed, and the value is not range-checked before clickFilter sends it.
	 */
	@Override
	public void doingCLick(int type) {
		tempDoingType = type;
	}

	@Override
	public void fragmentOnResume() {

	}

	@Override
	public void fragmentOnPause() {

	}
}
