/*
 * Shows the stocks of a chosen custom group as a horizontally scrollable table, with a dialog for
 * picking the group. initObject parses the header layout from a string-array resource and builds
 * the presenter once. initData queries the groups, sets a sort and then requests the list. The
 * presenter calls back through showListData, setTitleGroupName, showOptionalGroup and
 * refreshOptionalGroup, and the last two share the dialog and its adapter. Resume, pause and
 * destroy are forwarded to the presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.DialogCallBack;
import com.jalvirex.android.aqf.interfaces.ItemClickListener;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.adapter.HsMainFundsQuickAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter.SelfChooseChildFragmentPresenter;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 沪深主力子自选
 */
public class SelfChooseChildFragment extends BaseMainFundsFragment implements IHsMainFundsContract.ISelfChooseView {


	private LinearLayout                        mNoDataLl;
	private RecyclerView                        mRecyclerView;
	private SmartRefreshLayout                  mSmartRefreshLayout;
	private TwoWayHeadView                      mHeadView;
	/**
	 * Field ids handed to the presenter when it is first built in initObject.
	 */
	private int[]                               mHeadFields; // 行情字段
	/**
	 * Never reassigned, only cleared and refilled by initObject.
	 */
	private ArrayList<TwoWayHeadBean>           mHeadBeans  = new ArrayList<>();
	private SelfChooseChildFragmentPresenter    mPresenter;
	private HsMainFundsQuickAdapter             mAdapter;
	private DividerGridItemDecoration           mDivider;
	private TextView                            mHeadNameTv;
	private TextView                            mOptionNorTipTextView;
	/**
	 * The group dialog's list adapter, captured through the dialog callback. It is null until the
	 * dialog reports it, and cancelling the dialog resets it to null.
	 */
	private BaseQuickAdapter                    quickAdapter;
	/**
	 * The group dialog currently open, or null. Each close from this class sets it back to null so
	 * showOptionalGroup can open a new one.
	 */
	private Dialog                              mDialog     = null;


	public static SelfChooseChildFragment newInstance() {
		return new SelfChooseChildFragment();
	}

	@Override
	public int obtainLayoutId() {
		return R.layout.fragment_tk_hq_self_choose_child_layout;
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
		mHeadFields = new int[]{21, 22, 23, 24, 3, 12, 120, 138, 2, 1, 136, 137, 14, 7, 98, 99};
		String[] layouts = mContext.getResources().getStringArray(R.array.HsMainFunds);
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
			mPresenter = new SelfChooseChildFragmentPresenter(mContext, mHeadFields, mHeadBeans);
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
		mHeadNameTv = (TextView) root.findViewById(R.id.fragment_tk_hq_self_choose_name_tv);
		mHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_tk_hq_self_choose_head_view);
		mSmartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.fragment_tk_hq_self_choose_smart_refresh);
		// Stops load-more from triggering while the rows do not fill the refresh area.
		mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		mRecyclerView = (RecyclerView) root.findViewById(R.id.fragment_tk_hq_self_choose_recycle_view);
		mNoDataLl = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_self_choose_no_data_ll);
		mOptionNorTipTextView = (TextView) root.findViewById(R.id.fragment_tk_hq_self_choose_no_data_tip);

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
		// Registers nothing when no presenter exists. Here the refresh layout is registered under
		// one key only.
		if (null != mPresenter) {
			mPresenter.registerListener(1, mHeadNameTv);
			mPresenter.registerListener(9995, mHeadView);
			mPresenter.registerListener(9997, mSmartRefreshLayout);
			mPresenter.registerListener(9994, mRecyclerView);
		}
	}

	@Override
	protected void initData() {
		// Each call, pull-to-refresh included, queries the groups again and sets the sort to 17, 1
		// before fetching. Any sort chosen in between is replaced on every reload.
		if (null != mPresenter) {
			mPresenter.searchGroup();  //查询分组
			mPresenter.setSortMethod(17, 1);   //设置默认排序
			mPresenter.getDataList();   //排序后请求数据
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
		mAdapter = new HsMainFundsQuickAdapter(R.layout.hq_item_optional_layout,
				mContext
				, mHeadView);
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
		// A missing adapter also counts as no data here, so the no-data view is shown instead.
		if (null != list && list.size() > 0 && null != mAdapter) {
			showListView(true);
			mAdapter.replaceData(list);
		} else {
			showListView(false);
			// The tip text follows the presenter's optional type. CC picks one message, and any
			// other type or a missing presenter picks the other.
			if (null != mPresenter && mPresenter.getOptionalType() == OptionalType.CC) { //持仓
				mOptionNorTipTextView.setText(getContext().getResources().getString(R.string.tk_hq_main_funds_no_chicang_stock));
			} else {
				mOptionNorTipTextView.setText(getContext().getResources().getString(R.string.tk_hq_main_funds_no_option_stock));
			}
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

	/**
	 * Screen width minus 115dp, split into three, plus 0.5. For a 1080px screen at density 3,
	 * 115dp is 345px, so (1080 - 345) / 3 + 0.5 = 245.5px.
	 */
	private float calItemWidth(Context context) {
		return (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 115)) / 3 + 0.5f;
	}

	@Override
	public void setTitleGroupName(String name) {
		if (mHeadNameTv != null) {
			mHeadNameTv.setText(name);
		}
	}

	@Override
	public void showOptionalGroup(List<CustomizeBean> list) {
		// Opens a dialog only when none is showing. Otherwise the call does nothing, and
		// refreshOptionalGroup is what updates an open dialog.
		if (null == mDialog || !mDialog.isShowing()) {
			mDialog = null;
			mDialog = DialogUtils.showOptionalGroupingDialog(getContext(),
					"取消",
					"我的自选分组"

					, ""
					, v -> {
						// Cancel drops the captured adapter and the dialog reference, so
						// refreshOptionalGroup leaves them alone afterwards.
						quickAdapter = null;
						DialogUtils.closeDialog(mDialog);
						mDialog = null;
					}
					, v -> {

					}, v -> {
					}, new ItemClickListener() {
						@Override
						public <T> void onItemClickListener(T t, View view, int position) {
							// Choosing a row passes its CustomizeBean to the presenter and then
							// closes the dialog.
							mPresenter.selectCustomize((CustomizeBean) t);
							DialogUtils.closeDialog(mDialog);
							mDialog = null;
						}
					}, new DialogCallBack<BaseQuickAdapter, Dialog>() {
						@Override
						public void onDialogViewCallBack(BaseQuickAdapter baseQuickAdapter, Dialog dialog) {
							// Keeps the dialog's adapter so refreshOptionalGroup can replace its
							// rows later.
							quickAdapter = baseQuickAdapter;
						}
					}, list);
		}
	}

	@Override
	public void refreshOptionalGroup(List<CustomizeBean> list) {
		// Does nothing unless the dialog is open and has handed over its adapter.
		if (null != quickAdapter && null != mDialog && mDialog.isShowing()) {
			quickAdapter.replaceData(list);
			// Scrolls each checked row to the top with offset 0, so when several are checked the
			// last one ends at the top. For example, a checked third item means i = 2 is scrolled
			// to the top. The cast needs the dialog list to use a LinearLayoutManager.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					RecyclerView recyclerView = quickAdapter.getRecyclerView();
					recyclerView.scrollToPosition(i);
					((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
				}
			}
		}
	}
}
