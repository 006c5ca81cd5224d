/*
 * Hosts one child list inside a header bar: either the watchlist (TkOptionalFragment) or the quote
 * list (QuoteListFragment), chosen by the type given to newInstance and restored from saved state
 * under "showType". onCreateView runs the setup in a fixed order: inflate once, find the header
 * views, restore state, create the child and controller, set the title and add or show the child,
 * set the skin icon, then register clicks. Visibility changes from setUserVisibleHint,
 * onHiddenChanged and fragmentOnResume/fragmentOnPause all pass through makeOnResume, which
 * forwards them to the active child through notify. Header clicks are handled by
 * TkQuotationFragmentController, which calls back into the public show methods here.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.FragmentUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.QuoteListFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

/**
 * @desc    : 行情自选股集成fragment,包括自选列表和行情列表
 */
public class TkQuotationFragment extends BaseTkHqFragment {

	/**
	 * Key under which setNetConnection registers its socket listener.
	 */
	private static final String TAG = "TkQuotationFragment";
	private View mLeftBackImg;					//左侧返回按钮
	private View mLeftEditTv;						//左侧编辑按钮
	private TextView mTitleNameTv;			//界面标题文字
	private View mSearchImg;						//搜索按钮
	private ImageView mSKinIng;					//换肤

	/**
	 * The two type constants also serve as the child fragment tags ("0" and "1"), because
	 * initViews passes the same number to showFragment and onGetSaveInstanceState looks the child
	 * up by it.
	 */
	public static final int FRAGMENT_OPTION = 0;
	public static final int FRAGMENT_LIST = 1;

	private TkOptionalFragment  optionalFragment ;
	private QuoteListFragment quoteListFragment;

	private TkQuotationFragmentController mController;
	/**
	 * Starts as the watchlist type, is set by newInstance and is written to saved state, so a
	 * restored fragment shows the same child.
	 */
	private int mFragmentType = FRAGMENT_OPTION;

	private FragmentManager fragmentManager ;

	/**
	 * The index should be FRAGMENT_OPTION or FRAGMENT_LIST; any other value leaves both child
	 * fields null, so initObject, initViews and makeOnResume create and show nothing.
	 */
	public static TkQuotationFragment newInstance(int index){
		TkQuotationFragment fragment = new TkQuotationFragment();
		fragment.mFragmentType = index;
		return fragment;
	}

	@Override
	public int obtainLayoutId() {
		return R.layout.fragment_hq_quotation;
	}

	/**
	 * Only the child for the current type is created. The null checks keep a child that
	 * onGetSaveInstanceState already found in the child manager, since that runs earlier in
	 * onCreateView.
	 */
	@Override
	public void initObject() {
		if(mFragmentType == FRAGMENT_OPTION){
			if(optionalFragment == null){
				optionalFragment = TkOptionalFragment.newInstance();
			}
		}else if(mFragmentType == FRAGMENT_LIST){
			if(quoteListFragment == null){
				quoteListFragment = QuoteListFragment.newInstance();
			}
		}

		if(mController == null){
			mController = new TkQuotationFragmentController(this);
		}

		if(fragmentManager == null){
			fragmentManager = getChildFragmentManager();
		}

	}

	@Override
	protected void findViews() {
		if(root != null) {
			mLeftBackImg = root.findViewById(R.id.hq_optional_left_back_img);
			mLeftEditTv = root.findViewById(R.id.hq_optional_left_edit_tv);
			mTitleNameTv = root.findViewById(R.id.hq_optional_title_tv);
			mSearchImg = root.findViewById(R.id.hq_optional_search_img);
			mSKinIng = root.findViewById(R.id.hq_optional_skinning);
		}
	}

	/**
	 * Each of the four header views is registered with LISTENER_ID_1, so the controller becomes
	 * its click listener. This needs mController from initObject, and each view must exist in the
	 * layout, because register calls setOnClickListener on it directly.
	 */
	@Override
	protected void setListeners() {
		// 7974913: 注册点击事件
		mController.register(ListenerController.LISTENER_ID_1 , mSKinIng);
		mController.register(ListenerController.LISTENER_ID_1 , mLeftBackImg);
		mController.register(ListenerController.LISTENER_ID_1 , mLeftEditTv);
		mController.register(ListenerController.LISTENER_ID_1 , mSearchImg);
	}

	/**
	 * Shared by setUserVisibleHint and onHiddenChanged and read by makeOnResume. It keeps the last
	 * visibility even when isCreate is still false.
	 */
	private boolean isVisibleToUser = false ;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser ;
		// isCreate is only set at the end of onCreateView, so a hint that arrives before the views
		// exist is stored but not forwarded.
		if(isCreate){
			if (!isVisibleToUser) {
				makeOnResume(false);
			} else { // 可见
				makeOnResume(true);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isVisibleToUser = !hidden;
		if(isCreate){
			if(hidden){
				makeOnResume(false);
			}else{
				makeOnResume(true);
			}
		}
	}

	/**
	 * If the page is not visible to the user, the child is told false whatever isVisible says. For
	 * example, fragmentOnResume calling makeOnResume(true) while hidden still gives notify(false).
	 * When the page is visible, the child gets isVisible, and the skin icon is refreshed on true.
	 */
	private void makeOnResume(boolean isVisible){
		if(isVisibleToUser){
			if(mFragmentType == FRAGMENT_OPTION){
				if(optionalFragment != null){
					optionalFragment.notify(isVisible);
					if(isVisible){
						changeSkinIcon();
					}
				}
			}else if(mFragmentType == FRAGMENT_LIST){
				if(quoteListFragment != null){
					quoteListFragment.notify(isVisible);
					if(isVisible){
						changeSkinIcon();
					}
				}
			}
		}else{
			if(mFragmentType == FRAGMENT_OPTION){
				if(optionalFragment != null){
					optionalFragment.notify(false);
				}
			}else if(mFragmentType == FRAGMENT_LIST){
				if(quoteListFragment != null){
					quoteListFragment.notify(false);
				}
			}
		}
	}

	@Override
	protected void initData() {
		changeSkinIcon();
		EventHelper.getInstance().setObjID("tk.hq.app.1.100001").putEvent(2);
	}

	/**
	 * "3" is the value the controller stores when the automatic skin option is chosen. The other
	 * icons match what the controller sets after a manual choice: the night skin shows
	 * theme_hq_theme_white and any other skin shows theme_hq_theme_black.
	 */
	public void changeSkinIcon(){
		// Returns without change when called before a context or the skin view is available.
		if(mContext == null || mSKinIng == null){
			return;
		}
		if("3".equals(PreferencesUtil.getString(mContext, "TK_HQ_SKIN_CHANGE_TYPE"))){
			mSKinIng.setImageResource(R.drawable.tk_hq_auto_skin_icon);
		}else{
			if("night".equalsIgnoreCase(SkinPreferencesUtils.getSkinKayName(mContext))) {
				mSKinIng.setImageResource(R.drawable.theme_hq_theme_white);
			}else{
				mSKinIng.setImageResource(R.drawable.theme_hq_theme_black);
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	protected void initViews() {
		// The title and child follow mFragmentType, and showFragment receives 0 or 1 so that the
		// child's tag equals its type constant.
		if(mFragmentType == FRAGMENT_OPTION){
			if(mTitleNameTv != null) {
				mTitleNameTv.setText(mContext.getResources().getString(R.string.tk_hq_self_choose_name));
			}
			showFragment(0);
		}else if(mFragmentType == FRAGMENT_LIST){
			if(mTitleNameTv != null) {
				mTitleNameTv.setText(mContext.getResources().getString(R.string.tk_hq_quote_list_name));
			}
			showFragment(1);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	//index = 0 自选股列表   index = 1 行情列表
	public void showFragment(int index){
		if(index == 0){
			mLeftEditTv.setVisibility(View.VISIBLE);
		}else{
			mLeftEditTv.setVisibility(View.GONE);
		}
		if(fragmentManager == null){
			fragmentManager = getChildFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if(mFragmentType == FRAGMENT_OPTION){
			if(optionalFragment == null){
				return;
			}
			if(!FragmentUtil.isAddToManager(fragmentManager, ""+index) && !optionalFragment.isAdded()){
				transaction.add(R.id.hq_optional_content_fl, optionalFragment , ""+index);
			}
			// commitAllowingStateLoss lets the transaction run even after state has been saved.
			// The child is then notified as visible straight away, without checking
			// isVisibleToUser.
			transaction.show(optionalFragment).commitAllowingStateLoss();
			optionalFragment.notify(true);
		}else if(mFragmentType == FRAGMENT_LIST){
			if(quoteListFragment == null){
				return;
			}
			if(!FragmentUtil.isAddToManager(fragmentManager, ""+index) && !quoteListFragment.isAdded()){
				transaction.add(R.id.hq_optional_content_fl, quoteListFragment , ""+index);
			}
			transaction.show(quoteListFragment).commitAllowingStateLoss();
			quoteListFragment.notify(true);
		}
	}

	public void showMangerListFragment(){
		if(optionalFragment != null) {
			optionalFragment.showMangerListFragment();
		}
	}

	/**
	 * Passes the index through unchanged; in watchlist mode quoteListFragment stays null, so
	 * nothing happens.
	 */
	public void showListByIndex(int index){
		if(quoteListFragment != null){
			quoteListFragment.changeIndexByIndex(index);
		}
	}

	/**
	 * Maps 0 to ALL, 1 to HS, 2 to HK and 3 to CC; any other index keeps the initial ALL. For
	 * example, 2 gives OptionalType.HK. The same label string is passed for every type.
	 */
	public void showOptionalByIndex(int index){
		if(optionalFragment != null){
			OptionalType type = OptionalType.ALL;
			switch (index){
				case 0:
					type = OptionalType.ALL;
					break;
				case 1:
					type = OptionalType.HS;
					break;
				case 2:
					type = OptionalType.HK;
					break;
				case 3:
					type = OptionalType.CC;
					break;
			}
			optionalFragment.changeOptionalShowType(type , "我的自选");
		}
	}


	@Override
	public void fragmentOnResume() {
		// Sets the shared preference flag to true while this page is resumed; fragmentOnPause
		// writes false.
		PreferencesUtil.putBoolean(JalvirexInitializer.getInstance().getContext(),"TK_HQ_AI_SKIN_CHANGE_ENABLE",true);
		makeOnResume(true);
	}

	@Override
	public void fragmentOnPause() {
		PreferencesUtil.putBoolean(JalvirexInitializer.getInstance().getContext(),"TK_HQ_AI_SKIN_CHANGE_ENABLE",false);
		makeOnResume(false);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Loads the tip flags into QuotationConfigUtils before any child reads them.
		initOptionDetailSetting();
		// root stays set until onDestroy, so inflating and sizing the status bar spacer happen
		// once, while the later steps run each time a view is requested.
		if (root == null){
			root = inflater.inflate(obtainLayoutId(), container, false);
			// When that config value is "true", the spacer view is set to screen width by status
			// bar height.
			if("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("OPTIONAL_ACTION_BAR_STATE_VIEW"))) {
				int statusBarHeight = ScreenUtils.getStatusBarHeight(root.getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ScreenUtil.getScreenWidth(root.getContext()), statusBarHeight);
				root.findViewById(R.id.hq_optional_actionBar_StatusBarView).setLayoutParams(layoutParams);
			}
		}
		findViews();
		// State is restored before initObject so that the child fragment re-created by the
		// framework is reused instead of a second one being made.
		if(savedInstanceState != null){
			onGetSaveInstanceState(savedInstanceState);
		}
		initObject();
		initViews();
		initData();
		setListeners();
		isCreate = true ;
		return root;
	}

	@Override
	public void onGetSaveInstanceState(Bundle savedInstanceState) {
		super.onGetSaveInstanceState(savedInstanceState);
		// The child is found by a tag equal to its type constant, which matches the tag
		// showFragment used when adding it. If none is found, a new instance is created and
		// showFragment adds it later.
		if(savedInstanceState != null){
			mFragmentType = savedInstanceState.getInt("showType" , FRAGMENT_OPTION);
			if(fragmentManager == null){
				fragmentManager = getChildFragmentManager();
			}
			if(mFragmentType == FRAGMENT_OPTION){
				optionalFragment = (TkOptionalFragment) fragmentManager.findFragmentByTag(FRAGMENT_OPTION + "");
				if(optionalFragment == null){
					optionalFragment = TkOptionalFragment.newInstance();
				}
			}else if(mFragmentType == FRAGMENT_LIST){
				quoteListFragment = (QuoteListFragment) fragmentManager.findFragmentByTag(FRAGMENT_LIST + "");
				if(quoteListFragment == null){
					quoteListFragment = QuoteListFragment.newInstance();
				}
			}
			if(mController == null){
				mController = new TkQuotationFragmentController(this);
			}
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("showType" , mFragmentType);
	}

	private void initOptionDetailSetting(){
		// The zd tip flag defaults to true. The ss tip flag defaults to whether the NEED_SHOW_SMSM
		// config equals "true", and a stored preference overrides it. Both are static and shared
		// by all readers.
		boolean isShowTips = PreferencesUtil.getBoolean(mContext, "hq_jsybzd_setting",true);
		QuotationConfigUtils.isShowSSTips = PreferencesUtil.getBoolean(mContext, "hq_smsm_setting","true".equals(QuotationConfigUtils.getConfigValue("NEED_SHOW_SMSM")));
		QuotationConfigUtils.isShowZdTips = isShowTips;
	}

	private void setNetConnection() {
		NetWorkService.getInstance().registerSocketConnectListener(TAG, new NetWorkService.SocketConnectListener() {
			@Override
			public void onConnectSuccess(String connectType, String socketKey) {
				// Only connections of the two quotation socket types trigger onRefresh; failures
				// are ignored.
				if (!TextUtils.isEmpty(connectType)
						&& (("HQ_HK_URL_SOCKET".equals(connectType)
						|| "HQ_URL_SOCKET".equals(connectType)))) {
					onRefresh();
				}
			}

			@Override
			public void onConnectFail(String connectType, String errCode, String errMsg) {

			}
		});
	}

	@Override
	public void onDestroy() {
		// Drops the view, controller, children and manager, so a later onCreateView starts by
		// inflating again.
		root = null;
		mController = null;
		quoteListFragment = null;
		optionalFragment = null;
		fragmentManager = null;
		super.onDestroy();
	}

	@Override
	public void showGuidView() {
		super.showGuidView();
		// The guide is forwarded only in watchlist mode.
		if(mFragmentType == FRAGMENT_OPTION){
			if(optionalFragment != null){
				optionalFragment.showGuidView();
			}
		}
	}
}
