/*
 * Shows one sortable, pageable ranking list. newInstance stores the header beans, header field
 * ids, module, list type, request type and sort and order in fields, and initObject hands them to
 * a new ListMoreChildPresenter. The presenter attaches itself through setPresenter, requests rows
 * through the module and pushes them back through showListData. Each call into the presenter is
 * guarded by a null check, so until setPresenter has run, loading, listeners and lifecycle
 * forwarding do nothing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.adapter.ListMoreQuickAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * The sortable, pageable list of the ranking screen (ListMoreFragment): a header of columns over
 * the rows; ListMoreChildPresenter requests and converts the data.
 */
public class ListMoreChildFragment extends BaseTkHqFragment implements ListMoreFragmentContract.ListMoreChildView {

    /**
     * Gets the presenter's listeners for both 9997 and 9996, and is handed out through
     * getSmartRefreshLayout.
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Shown in place of the rows whenever showListData receives no rows.
     */
    private LinearLayout mNoDataLl;
    /**
     * Column header; it is sized in initViews, handed to the adapter, and gets listeners 9995 and
     * 9993.
     */
    private TwoWayHeadView mHeadView;
    private ListMoreQuickAdapter mAdapter;

    /**
     * The factory's arguments are kept only in these fields and are read once, when initObject
     * builds the presenter.
     */
    private ArrayList<TwoWayHeadBean> mHeadBeans;
    private int[] mHeadFields;
    private ListMoreFragmentModuleImpl mModule;
    private int mListType;
    private String mType;
    private int mSort;
    private int mOrder;

    private ListMoreFragmentContract.ListMoreChildPresenter mPresenter;

    /**
     * Sort and order are ints here, while the request type is a string.
     */
    public static ListMoreChildFragment newInstance(ArrayList<TwoWayHeadBean> headBeans, int[] headFields,
                                                    ListMoreFragmentModuleImpl module, int listType,
                                                    String type, int sort, int order) {
        ListMoreChildFragment fragment = new ListMoreChildFragment();
        fragment.mHeadBeans = headBeans;
        fragment.mHeadFields = headFields;
        fragment.mModule = module;
        fragment.mListType = listType;
        fragment.mType = type;
        fragment.mSort = sort;
        fragment.mOrder = order;
        return fragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_tk_hq_hs_child_layout;
    }

    @Override
    protected void findViews() {
        // root is the view inflated from obtainLayoutId by the base class.
        mHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_tk_hq_hs_head_view);
        mSmartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.fragment_tk_hq_hs_smart_refresh);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.fragment_tk_hq_hs_recycle_view);
        mNoDataLl = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_plate_child_no_data_ll);
    }

    @Override
    public void initObject() {
        // Builds the presenter only once. The constructor's result is not kept, so mPresenter is
        // filled only when the presenter calls setPresenter with itself.
        if (mPresenter == null) {
            new ListMoreChildPresenter(this, mModule, mHeadBeans, mHeadFields, mListType, mType, mSort, mOrder);
        }
    }

    @Override
    protected void initViews() {
        // The header and the adapter share one width, so header cells and row cells line up.
        float itemWidth = calItemWidth(mContext);
        // Without header beans the header is not set up, but the adapter still gets the width and
        // the head view.
        if (mHeadBeans != null) {
            mHeadView.setItemWidth(itemWidth);
            mHeadView.setTwoChoiceTextViews(mHeadBeans, false);
        }
        // The adapter gets the head view as well as the list type.
        mAdapter = new ListMoreQuickAdapter(R.layout.hq_item_optional_layout, mContext, mListType, mHeadView);
        mAdapter.setItemWidth(itemWidth);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData() {
        // Asks for the first page with the type and sort given to the presenter's constructor.
        if (mPresenter != null) {
            mPresenter.getDataList();
        }
    }

    @Override
    protected void setListeners() {
        if (mPresenter != null) {
            // The numeric flags pick which listener the presenter attaches; their meaning lives in
            // the presenter's registerListener.
            mPresenter.registerListener(9997, mSmartRefreshLayout);
            mPresenter.registerListener(9996, mSmartRefreshLayout);
            mPresenter.registerListener(9995, mHeadView);
            mPresenter.registerListener(9993, mHeadView);
            mPresenter.registerListener(9994, mRecyclerView);
        }
    }

    /**
     * A tab of the host screen switched the request type.
     */
    public void getListData(String type) {
        // Leaves the request to the presenter; nothing happens here if no presenter is attached
        // yet.
        if (mPresenter != null) {
            mPresenter.getDataList(type);
        }
    }

    /**
     * A tab of the host screen switched the request type and the list's service type.
     */
    public void getListData(String type, String listType) {
        if (mPresenter != null) {
            mPresenter.getDataList(type, listType);
        }
    }

    @Override
    public void setPresenter(ListMoreFragmentContract.ListMoreChildPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showListData(ArrayList<TwoWayItemBean> list) {
        // A null list and an empty list both count as no data. For example, an empty list shows
        // mNoDataLl and clears the adapter.
        boolean hasData = list != null && list.size() > 0;
        if (mNoDataLl != null) {
            mNoDataLl.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
        if (mAdapter != null) {
            // An empty list is passed rather than null, so stale rows from the last load are
            // removed.
            mAdapter.replaceData(hasData ? list : new ArrayList<TwoWayItemBean>());
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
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

    /**
     * A refresh reloads with getDataList(), the same call as the first load.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the base class tears down the fragment.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Splits the screen width, less a fixed 115 dp, into three equal columns.
     */
    private float calItemWidth(Context context) {
        float allOtherWidth = ScreenUtils.dp2px(context, 115.0F);
        // If dp2px gives 345 px on a 1080 px screen, the width is (1080 - 345) / 3 + 0.5 = 245.5.
        // The result stays a float.
        return (ScreenUtils.getScreenWidth(context) - allOtherWidth) / 3 + 0.5f;
    }
}
