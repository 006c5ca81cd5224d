/*
 * Shows the settings screen for custom watchlist groups: three switches reflect the pipe-separated
 * flags in QuotationConfigUtils.sCustomizeSetting, and a RecyclerView lists the groups and lets
 * the user reorder them by dragging. The fragment only owns views, while the presenter attached in
 * newInstance installs the listeners in setListeners, fetches groups in initData and pushes
 * results back through showListData. initViews reads mSetting and binds the adapter, so initObject
 * must have run before it. Dragging is started through startDrag, which the presenter calls from
 * its drag-touch callback, and onDestroy hands cleanup to the presenter before the base class
 * tears down.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.CustomizeListAdapter;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.ItemDragAndSwipeCallback;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;

public class CustomizeOptionalSettingFragment extends BaseTkHqFragment implements CustomizeOptionalSettingContract.CustomizeOptionalSettingView {

    /**
     * Assigned only through setPresenter; the null checks below keep a fragment built without
     * newInstance from crashing, but such a fragment then gets no listeners and no data.
     */
    private CustomizeOptionalSettingContract.CustomizeOptionalSettingViewPresenter mPresenter;

    private SwitchView mSwitchViewHs;
    private SwitchView mSwitchViewGg;
    private SwitchView mSwitchViewCc;
    private RecyclerView mCustomizeList;
    private TextView mAddNewCustomizeView;
    private CustomizeListAdapter adapter;
    private RecyclerView.ItemDecoration decoration;
    /**
     * Snapshot of sCustomizeSetting taken in initObject; index 0 drives mSwitchViewHs, 1 drives
     * mSwitchViewGg (the hk switch) and 2 drives mSwitchViewCc.
     */
    private String[] mSetting;
    private View mNoDataTv;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Use this factory instead of the constructor, because only the presenter's constructor fills
     * mPresenter.
     */
    public static CustomizeOptionalSettingFragment newInstance() {
        CustomizeOptionalSettingFragment fragment = new CustomizeOptionalSettingFragment();
        // the presenter registers itself on the fragment
        new CustomizeOptionalSettingPresenter(fragment);
        return fragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_customize_setting_layout;
    }

    @Override
    public void initObject() {
        // split takes a regex, so the pipe must be escaped; for example "1|0|1" yields
        // {"1","0","1"}.
        mSetting = QuotationConfigUtils.sCustomizeSetting.split("\\|");
        adapter = new CustomizeListAdapter(R.layout.fragment_customize_list_item_layout, mContext);
        // The callback wraps the adapter so touch gestures act on the adapter's items; START and
        // END are set as its swipe directions.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        decoration = new DividerGridItemDecoration(mContext);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mCustomizeList);
        // With long-press toggling switched off here, a drag begins when the presenter's
        // onDragTouch calls startDrag on this fragment.
        adapter.enableDragItem(mItemTouchHelper);
        adapter.setToggleDragOnLongPress(false);
        ((DividerGridItemDecoration) decoration).setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15.0F));
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mSwitchViewHs = (SwitchView) root.findViewById(R.id.fragment_customize_setting_switch_hs);
            mSwitchViewGg = (SwitchView) root.findViewById(R.id.fragment_customize_setting_switch_hk);
            mSwitchViewCc = (SwitchView) root.findViewById(R.id.fragment_customize_setting_switch_cc);
            mCustomizeList = (RecyclerView) root.findViewById(R.id.fragment_customize_setting_list);
            mAddNewCustomizeView = (TextView) root.findViewById(R.id.fragment_customize_setting_add_new_one);
            mNoDataTv = root.findViewById(R.id.fragment_customize_setting_list_no_data);
        }
    }

    @Override
    protected void setListeners() {
        if (mPresenter!=null) {
            // The flag values must match the switches in the presenter's registerListener
            // overloads: 1 sets a click listener, 2 a switch listener, 153 the delete/rename
            // callback and 154 the item drag listener.
            mPresenter.registerListener(1,mAddNewCustomizeView);
            mPresenter.registerListener(153,adapter);
            mPresenter.registerListener(154,adapter);
            mPresenter.registerListener(2,mSwitchViewHs);
            mPresenter.registerListener(2,mSwitchViewGg);
            mPresenter.registerListener(2,mSwitchViewCc);
        }
    }

    @Override
    protected void initData() {
        if (mPresenter!=null) {
            mPresenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        // Only the exact string "1" turns a switch on; mSetting needs at least three parts or this
        // indexing throws ArrayIndexOutOfBoundsException.
        if ("1".equals(mSetting[0])) {
            mSwitchViewHs.setChecked(true);
        } else {
            mSwitchViewHs.setChecked(false);
        }
        if ("1".equals(mSetting[1])) {
            mSwitchViewGg.setChecked(true);
        } else {
            mSwitchViewGg.setChecked(false);
        }
        if ("1".equals(mSetting[2])) {
            mSwitchViewCc.setChecked(true);
        } else {
            mSwitchViewCc.setChecked(false);
        }
        // The layout manager is set before the adapter is bound and the divider is added.
        mCustomizeList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(mCustomizeList);
        mCustomizeList.addItemDecoration(decoration);
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showListData(List<CustomizeBean> data) {
        // A null or empty list hides the RecyclerView and shows the no-data view instead.
        if (data == null || data.isEmpty()) {
            mCustomizeList.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mCustomizeList.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);
            // The first non-empty result goes through setNewData; later results replace the
            // adapter's existing items.
            if (adapter.isNoData()) {
                adapter.setNewData(data);
            } else {
                adapter.replaceData(data);
            }
        }
    }

    @Override
    public CustomizeListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void startDrag(BaseViewHolder viewHolder) {
        // The helper is created in initObject, so a drag request before that is ignored.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void setPresenter(CustomizeOptionalSettingContract.CustomizeOptionalSettingViewPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class is destroyed, so its pending
        // subscriptions are disposed while the view still exists.
        if (mPresenter != null) {
            mPresenter.onRelease();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

}
