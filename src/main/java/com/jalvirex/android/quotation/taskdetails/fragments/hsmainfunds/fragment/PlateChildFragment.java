/*
 * Shows a sector list as a horizontally scrollable table. initObject parses the header layout from
 * a string-array resource and builds the presenter with the field ids and header beans. initViews
 * gives the header and the rows one shared column width, and setListeners hands the views to the
 * presenter. initData asks the presenter for the list, and the presenter reports back through
 * showListData and setTitleGroupName. Resume and pause are forwarded to the presenter, and
 * onDestroy ends it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.adapter.HsMainFundsQuickAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter.PlateChildFragmentPresenter;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 板块子fragment
 */
public class PlateChildFragment extends BaseMainFundsFragment implements IHsMainFundsContract.IPlateView {


	private LinearLayout mNoDataLl;
	private RecyclerView mRecyclerView;
	private SmartRefreshLayout mSmartRefreshLayout;
	private TwoWayHeadView mHeadView;
	private TextView mHeadNameTv;
	/**
	 * Field ids handed to the presenter when it is first built in initObject.
	 */
	private int[]      mHeadFields; // 行情字段
	/**
	 * Never reassigned, only cleared and refilled by initObject; the same list object goes to the
	 * presenter and the header view.
	 */
	private ArrayList<TwoWayHeadBean> mHeadBeans = new ArrayList<>();
	private PlateChildFragmentPresenter mPresenter;
	private HsMainFundsQuickAdapter     mAdapter;
	/**
	 * Kept so a later initViews can remove the old divider before adding a new one.
	 */
	private DividerGridItemDecoration   mDivider;

	public static PlateChildFragment newInstance() {
		return new PlateChildFragment();
	}

	@Override
	public int obtainLayoutId() {
		return R.layout.fragment_tk_hq_plate_child_layout;
	}

	/**
	 * Shuts the presenter down with onDestroy and then unSubscribe, before the base fragment tears
	 * itself down.
	 */
	@Override
	public void onDestroy() {
		if (null != mPresenter) {
			mPresenter.onDestroy();
			mPresenter.unSubscribe();
		}
		super.onDestroy();
	}

	@Override
	public void initObject() {
		mHeadFields = new int[]{21, 22, 24, 63, 38, 1, 64, 65, 14, 7, 59, 60};
		String[] layouts = mContext.getResources().getStringArray(R.array.HsMainFundsPlate);
		mHeadBeans.clear();
		// Each resource entry must split on ':' into at least five parts: a numeric field id, two
		// flags that are true only for the text "1", and two strings. A shorter entry throws
		// ArrayIndexOutOfBoundsException.
		for (String layout : layouts) {
			String[] split = layout.split(":");
			int filed = NumberUtils.parseInt(split[0]);
			mHeadBeans.add(new TwoWayHeadBean(filed, "1".equals(split[1]), "1".equals(split[2]), split[3], split[4]));
		}

		// The null check keeps one presenter across repeated initObject calls, so it subscribes to
		// this view only once.
		if (null == mPresenter) {
			mPresenter = new PlateChildFragmentPresenter(mContext, mHeadFields, mHeadBeans);
			mPresenter.subscriber(this);
		}
	}

	@Override
	public void lazyLoad() {
		// Loads only once the view exists, the page is visible and data has not been loaded yet.
		if (isCreate && isVisible && !isInitDate) {
			initData();
		}
	}

	@Override
	protected void findViews() {
		mHeadNameTv = (TextView) root.findViewById(R.id.fragment_tk_hq_plate_title_tv);
		mHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_tk_hq_plate_head_view);
		mSmartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.fragment_tk_hq_plate_smart_refresh);
		mRecyclerView = (RecyclerView) root.findViewById(R.id.fragment_tk_hq_plate_recycle_view);
		mNoDataLl = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_plate_child_no_data_ll);

		// Zero durations and no change animations let replaceData update rows in place without
		// visible movement.
		RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
		if (itemAnimator != null) {
			itemAnimator.setAddDuration(0);
			itemAnimator.setChangeDuration(0);
			itemAnimator.setMoveDuration(0);
			itemAnimator.setRemoveDuration(0);
		}
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}
	}

	@Override
	protected void setListeners() {
		// Registers nothing when no presenter exists. The refresh layout is registered under two
		// keys.
		if (null != mPresenter) {
			mPresenter.registerListener(1, mHeadNameTv);
			mPresenter.registerListener(9995, mHeadView);
			mPresenter.registerListener(9997, mSmartRefreshLayout);
			mPresenter.registerListener(9996, mSmartRefreshLayout);
			mPresenter.registerListener(9994, mRecyclerView);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (null != mPresenter) {
			mPresenter.getDataList();
		}
	}

	@Override
	protected void initViews() {
		DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext);
		divider.setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15));
		float width = calItemWidth(mContext);
		if (null != mHeadView) {
			// With three or fewer columns the header draws no right-hand icon.
			if (mHeadBeans.size() <= 3) {
				mHeadView.setDrawRightIcon(false);
			}
			mHeadView.setItemWidth(width);
			mHeadView.setTwoChoiceTextViews(mHeadBeans, false);
		}
		mAdapter = new HsMainFundsQuickAdapter(R.layout.hq_item_optional_layout, mContext, mHeadView);
		mAdapter.setItemWidth(width);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		divider.setLastItemDraw(true);
		// Removing the previous divider first keeps repeated initViews calls from stacking
		// decorations.
		if (mDivider != null) {
			mRecyclerView.removeItemDecoration(mDivider);
		}
		mDivider = divider;
		mRecyclerView.addItemDecoration(divider);
		mAdapter.bindToRecyclerView(mRecyclerView);
	}

	@Override
	public void fragmentOnResume() {
		if (null != mPresenter) {
			mPresenter.onResume();
		}
	}

	@Override
	public void fragmentOnPause() {
		if (null != mPresenter) {
			mPresenter.onPause();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only while the page is visible.
		if (isVisible) {
			initData();
		}
	}

	@Override
	public void showListData(List<TwoWayItemBean> list) {
		// A null or empty list shows the no-data view. A non-empty list with no adapter yet shows
		// the list area but leaves its rows unchanged.
		if (null != list && list.size() > 0) {
			showListView(true);
			if (null != mAdapter) {
				mAdapter.replaceData(list);
			}
		} else {
			showListView(false);
		}
	}


	/**
	 * Gives the no-data view and the refresh area opposite visibility.
	 */
	public void showListView(boolean isShow) {
		if (mNoDataLl != null) {
			mNoDataLl.setVisibility(isShow ? View.GONE : View.VISIBLE);
		}
		if (mSmartRefreshLayout != null) {
			mSmartRefreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public SmartRefreshLayout getSmartRefreshLayout() {
		return mSmartRefreshLayout;
	}

	@Override
	public void setTitleGroupName(String name) {
		if (mHeadNameTv != null) {
			mHeadNameTv.setText(name);
		}
	}

	/**
	 * Screen width minus 115dp, split into three, plus 0.5. For a 1080px screen at density 3,
	 * 115dp is 345px, so (1080 - 345) / 3 + 0.5 = 245.5px.
	 */
	private float calItemWidth(Context context) {
		return (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 115)) / 3 + 0.5f;
	}

}
