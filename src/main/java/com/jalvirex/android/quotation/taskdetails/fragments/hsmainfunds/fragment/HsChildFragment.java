/*
 * One page of the main-funds pager: a header of columns above a RecyclerView of rows, driven by
 * HsChildFragmentPresenter through the ICommonView contract. initObject parses the header columns
 * from a string array and builds the presenter with a fixed field-code array; initViews sizes the
 * header and adapter with a column width derived from the screen width; setListeners hands the
 * header, refresh layout and list to the presenter keyed by action codes. Data is requested once
 * on the first visible creation through lazyLoad and again on onRefresh while visible, and comes
 * back through showListData.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.adapter.HsMainFundsQuickAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter.HsChildFragmentPresenter;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力资金
 */
public class HsChildFragment extends BaseMainFundsFragment implements IHsMainFundsContract.ICommonView {

    private SmartRefreshLayout   mSmartRefreshLayout;         //刷新控件
    private RecyclerView         mRecyclerView;
    private LinearLayout         mNoDataLl;                   //暂时没有数据

    private TwoWayHeadView mHeadView;
    private ArrayList<TwoWayHeadBean> mHeadBeans = new ArrayList<>();

    private HsMainFundsQuickAdapter mAdapter;
    private DividerGridItemDecoration mDivider;

    private HsChildFragmentPresenter mPresenter;
    private int[]mHeadFields;

    public static HsChildFragment newInstance() {
        return new HsChildFragment();
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_tk_hq_hs_child_layout;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.unSubscribe();
        }
        super.onDestroy();

    }

    @Override
    public void initObject() {
        mHeadFields = new int[]{
        		21,
        		22,
        		23,
        		24,
        		3,
        		12,
        		120,
        		138,
        		2,
        		1,
        		136,
				137,
        		14,
        		7,
                98,
                99,
                 };

        String[] headTxts = mContext.getResources().getStringArray(R.array.HsMainFunds);
        // Cleared first so a repeated initObject does not duplicate columns.
        mHeadBeans.clear();
        // Each entry needs at least five colon-separated parts, code:default:sortable:text:text;
        // for example "5:1:0:a:b" gives field 5, isDefault true, isCanSort false. Fewer parts
        // throw ArrayIndexOutOfBoundsException.
        for (String headTxt : headTxts) {
            String textTemp = headTxt;
            String[] subTxt = textTemp.split(":");
            int fieldCode = NumberUtils.parseInt(subTxt[0]);
            boolean isDefault = "1".equals(subTxt[1]);
            boolean isCanSort = "1".equals(subTxt[2]);
            mHeadBeans.add(new TwoWayHeadBean(fieldCode, isDefault, isCanSort, subTxt[3], subTxt[4]));
        }

        // The presenter is built and subscribed only once and survives view re-creation.
        if (mPresenter == null) {
            mPresenter = new HsChildFragmentPresenter(mHeadFields,mHeadBeans);
            mPresenter.subscriber(this);
        }
    }

    @Override
    public void lazyLoad() {
        // Loads only on the first time the page is both created and visible; super.initData sets
        // isInitDate so later calls skip.
        if (isCreate && isVisible && !isInitDate) {
            initData();
        }
    }

    @Override
    protected void findViews() {
        mHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_tk_hq_hs_head_view);
        mSmartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.fragment_tk_hq_hs_smart_refresh);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.fragment_tk_hq_hs_recycle_view);
        mNoDataLl = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_plate_child_no_data_ll);

        // Zero durations and no change animation stop rows from flashing each time replaceData
        // swaps the list.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        if (mPresenter != null) {
            // The action codes tell the presenter which role each registered widget plays.
            mPresenter.registerListener(IHsMainFundsContract.ICommonAction.ON_HEAD_SORT_CLICK, mHeadView);
            mPresenter.registerListener(IHsMainFundsContract.ICommonAction.ON_DOWN_REFRESH,mSmartRefreshLayout);
            mPresenter.registerListener(IHsMainFundsContract.ICommonAction.ON_UP_LOAD_MORE,mSmartRefreshLayout);
            mPresenter.registerListener(IHsMainFundsContract.ICommonAction.ON_SCROLL_CHANGE,mRecyclerView);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (mPresenter != null) {
            mPresenter.getDataList();
        }
    }

    @Override
    protected void initViews() {

        DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext);
        divider.setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15));

        float itemWidth = calItemWidth(mContext);
        if (mHeadView != null) {
            // The column width below is one third of the free width, so with three or fewer
            // columns the right icon is turned off.
            if(mHeadBeans.size() <=3 ){
            	mHeadView.setDrawRightIcon(false);
            }
            mHeadView.setItemWidth(itemWidth);
            mHeadView.setTwoChoiceTextViews(mHeadBeans, false);
        }

        mAdapter = new HsMainFundsQuickAdapter(R.layout.hq_item_optional_layout, mContext,mHeadView);
        // Set before bindToRecyclerView so holders are created with this width.
        mAdapter.setItemWidth(itemWidth);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        divider.setLastItemDraw(true);
        // Removes the divider added by an earlier initViews on the reused root so dividers do not
        // stack.
        if (mDivider != null) {
            mRecyclerView.removeItemDecoration(mDivider);
        }
        mDivider = divider;
        mRecyclerView.addItemDecoration(divider);
        mAdapter.bindToRecyclerView(mRecyclerView);

    }

    @Override
    public void fragmentOnResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads only while visible; unlike lazyLoad it calls initData directly, regardless of
        // isInitDate.
        if (isVisible) {
            initData();
        }
    }

    @Override
    public void showListData(List<TwoWayItemBean> list) {
        // A null or empty list shows the no-data view and leaves the adapter's previous rows in
        // place.
        if (list != null && list.size() > 0) {
            showListView(true);
            if (mAdapter != null) {
                mAdapter.replaceData(list);
            }
        } else {
            showListView(false);
        }
    }

    public void showListView(boolean state) {
        if (mNoDataLl != null) {
            mNoDataLl.setVisibility(state ? View.GONE : View.VISIBLE);
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    private float calItemWidth(Context context) {
        float allOtherWidth = ScreenUtils.dp2px(context, 115.0F);
        // Example: a 1080 px screen at density 3 makes 115 dp = 345 px, so (1080 - 345) / 3 + 0.5
        // = 245.5.
        return (ScreenUtils.getScreenWidth(context) - allOtherWidth) / 3 + 0.5f;
    }
}
