/*
 * Shows the user's smart-watch alert list in a pull-to-refresh RecyclerView with pinned group
 * headers, and hands loading, deletion and state tracking to SmartWatchMyselfListPresenter. The
 * presenter is built in initObject and fills the list through showData with an ordered map of
 * header beans. The fragment switches between the loading, empty and list views. Showing or
 * resuming the fragment reloads data and registers the presenter with RxRefreshMangerHelper;
 * hiding or pausing unregisters it. Header-expand and slide-menu changes from the adapter go to
 * the presenter so later reloads can restore them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.adapter.SmartWatchListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemHeadBean;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.util.PinnedHeaderItemDecoration;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SmartWatchMyselfListFragment extends BaseTkHqFragment implements
        BackPressInterface, SmartWatchMyselfListContract.MyselfListView,
        SmartWatchListAdapter.SmartWatchAdapterInterface
        , BaseQuickAdapter.OnItemClickListener {


    private RecyclerView recyclerView;
    private SmartWatchListAdapter<SmartWatchListItemHeadBean, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private View noDataLl;

    private View loadingView;
    /**
     * Stays -1 until initObject reads the "serverType" argument. Value 0 turns on auto-grouping
     * and clickable rows; the presenter maps 0, 1 and 2 to a status filter.
     */
    private int serverType = -1;

    private View.OnClickListener tradeClickListener;
    private View.OnClickListener deleteClickListener;

    private PinnedHeaderItemDecoration mDecoration;
    private SmartWatchMyselfListContract.MyselfListPresenter listPresenter;

    /**
     * Stores the type under the "serverType" key, which initObject reads back with -1 as the
     * default.
     */
    public static SmartWatchMyselfListFragment newInstance(int type) {
        SmartWatchMyselfListFragment fragment = new SmartWatchMyselfListFragment();
        Bundle args = new Bundle();
        args.putInt("serverType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Showing the fragment reloads and registers for timed refresh; hiding it unregisters, so no
     * timed loads run while it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listPresenter.getData();
            listPresenter.onResume();
        } else {
            listPresenter.onStop();
        }
    }

    @Override
    public void fragmentOnResume() {
        // A hidden fragment can still be resumed; the check keeps it from loading or registering
        // in that case.
        if (!isHidden()) {
            listPresenter.getData();
            listPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        listPresenter.onStop();
    }


    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.hq_swartwatch_myself_list_fragment;
    }

    @Override
    public void initObject() {
        serverType = getArguments().getInt("serverType", -1);
        listPresenter = new SmartWatchMyselfListPresenter(this);
        //服务类型为0的时候才需要进行自动对数据分组
        listPresenter.setNeedAutoGroup(serverType == 0);
        // The adapter starts with an empty list; rows arrive later through showData.
        adapter = new SmartWatchListAdapter<>(serverType, new ArrayList<>(), mContext);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setItemStateCallBack(this);
        listPresenter.setServerType(serverType);
        //设置分组标题固定item
        mDecoration = new PinnedHeaderItemDecoration.Builder(0)
                .enableDivider(true)
                .setClickIds(R.id.view_expand_list_title_expand)
                .disableHeaderClick(false)
                .create();
    }


    @Override
    public void showData(LinkedHashMap<String, SmartWatchListItemHeadBean> stringListLinkedHashMap) {
        // An empty map falls through to the no-data view, and so does a null adapter. The inner
        // null check repeats the outer one.
        if (adapter != null && stringListLinkedHashMap.size() != 0) {
            if (adapter != null) {
                loadingView.setVisibility(View.GONE);
                noDataLl.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Replaces the adapter's list in place with the map's values, in insertion order,
                // so groups appear in the order the presenter built them. It then calls expandAll
                // before the single notify.
                adapter.getData().clear();
                adapter.getData().addAll(stringListLinkedHashMap.values());
                adapter.expandAll();
                adapter.notifyDataSetChanged();
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void findViews() {
        refreshLayout = root.findViewById(R.id.hq_smart_watch_mySelf_list_smf);
        recyclerView = root.findViewById(R.id.hq_smart_watch_mySelf_list_rv);
        noDataLl = root.findViewById(R.id.hq_smart_watch_mySelf_no_data_ll);
        loadingView = root.findViewById(R.id.hq_smart_watch_mySelf_loading);
    }

    @Override
    protected void setListeners() {
        // Each row view's tag carries its SmartWatchListItemBean. Strategy type "0" opens a buy
        // through the external trade interaction, and any other value opens a sell. The type is
        // passed as a string, and the last two arguments are empty.
        tradeClickListener = view -> {
            if (view.getTag() != null) {
                SmartWatchListItemBean itemBean = (SmartWatchListItemBean) view.getTag();
                if ("0".equals(itemBean.getStrategyType())) {
                    TransactionJumpHelper.getInstance().getExternalInteraction()
                            .buyStockEx(itemBean.getMarket(), itemBean.getCode(), itemBean.getName(), itemBean.getType() + "", "", "");
                } else {
                    TransactionJumpHelper.getInstance().getExternalInteraction()
                            .sellStockEx(itemBean.getMarket(), itemBean.getCode(), itemBean.getName(), itemBean.getType() + "", "", "");
                }

            }
        };

        deleteClickListener = view -> {
            if (view.getTag() != null) {
                // Closes the open slide menu before deleting. After the server confirms the
                // delete, the presenter reloads the whole list.
                adapter.closeSlideItem();
                if (listPresenter != null) {
                    listPresenter.deleteByWarnID(((SmartWatchListItemBean) view.getTag()).getWarnId());
                }
            }
        };

        adapter.setTradClickListener(tradeClickListener);
        adapter.setDeleteClickListener(deleteClickListener);
        adapter.setOnItemClickListener(this);
        // Type 8 is the only code registerListener handles: the presenter becomes the layout's
        // OnRefreshListener, so pull-to-refresh reaches the presenter's onRefresh and not this
        // empty one.
        listPresenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        listPresenter.getData();
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh only; paging with load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the serverType 0 list opens a settings screen; rows in the other lists ignore taps.
        if (serverType != 0) {
            return;
        }
        //字段整理
        SmartWatchListItemBean bean = (SmartWatchListItemBean) view.getTag();

        String watchStrategy = bean.getStrategy();
        // This local variable shadows the field and holds the item's strategy type, not the list's
        // server type.
        String serverType = bean.getStrategyType();
        // An empty strategy type opens the index-reminder settings. Any other value opens the AB
        // settings, whose title and viewType SmartABSettingHelper picks from the strategy and
        // strategy type.
        if (VerifyUtils.isEmptyStr(serverType)) {
            //跳转指数提醒
            Intent watchIntent = new Intent(mContext, OthersListShowInfoActivity.class);
            watchIntent.putExtra("fragmentPath", SmartWatchIndexSettingFragment.class.getName());
            watchIntent.putExtra("title", "指数提醒");
            watchIntent.putExtra("isNeedRefresh", false);
            watchIntent.putExtra("stockCode", bean.getCode());
            watchIntent.putExtra("stockMarket", bean.getMarket());
            watchIntent.putExtra("stockName", bean.getName());
            watchIntent.putExtra("rightTitle", "我的盯盘");
            watchIntent.putExtra("stockType", "" + bean.getType());
            watchIntent.putExtra("bringInInfoBean", bean);
            mContext.startActivity(watchIntent);
        } else {
            //跳转AB提醒
            Intent abIntent = new Intent(mContext, OthersListShowInfoActivity.class);
            abIntent.putExtra("fragmentPath", SmartWatchABSettingFragment.class.getName());
            abIntent.putExtra("title", SmartABSettingHelper.getActionBarTitleByStrategyType(watchStrategy, serverType));
            abIntent.putExtra("isNeedRefresh", false);
            abIntent.putExtra("stockCode", bean.getCode());
            abIntent.putExtra("stockMarket", bean.getMarket());
            abIntent.putExtra("stockName", bean.getName());
            abIntent.putExtra("rightTitle", "我的盯盘");
            abIntent.putExtra("stockType", "" + bean.getType());
            abIntent.putExtra("viewType", SmartABSettingHelper.getFragmentServiceByStrategyType(watchStrategy, serverType));
            abIntent.putExtra("bringInInfoBean", bean);
            mContext.startActivity(abIntent);
        }
    }


    @Override
    public void setPresenter(SmartWatchMyselfListContract.MyselfListPresenter presenter) {
        this.listPresenter = presenter;
    }


    @Deprecated
    public void deleteViewCallBack(int groupPosition, int childPosition, SmartWatchListItemBean itemBeans, List<String> headCodeList, LinkedHashMap<String, List<SmartWatchListItemBean>> listAllData) {
        if (listPresenter != null) {
            listPresenter.deleteByWarnID(itemBeans.getWarnId());
        }
    }


    @Override
    public SmartWatchListAdapter<SmartWatchListItemHeadBean, BaseViewHolder> getAdapter() {
        return this.adapter;
    }

    @Override
    public void headExpandCallBack(boolean isExpanded, SmartWatchListItemHeadBean headBean) {
        listPresenter.headExpandState(isExpanded, headBean);
    }

    @Override
    public void slidStateChangeCallBack(boolean isOpen, SmartWatchListItemBean itemBean) {
        listPresenter.sideChangeState(isOpen, itemBean);
    }

}
