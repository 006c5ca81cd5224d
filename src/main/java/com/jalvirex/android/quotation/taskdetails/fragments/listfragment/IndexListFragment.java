/*
 * Shows an expandable, grouped quote list in a RecyclerView with pull-to-refresh, and an
 * IndexListFragmentPresenter supplies its data. initObject creates the presenter (unless one was
 * injected through setPresenter), an adapter that maps view types 900, 0, 1 and 99 to layouts, and
 * the grid manager that takes that adapter. findViews, setListeners and initViews then connect
 * those objects to the inflated views. The presenter pushes the merged list back through showData
 * and showEmptyData, and the adapter calls convert for each bound row to fill header, list-item
 * and empty holders. Header taps expand or collapse a group, the header's "more" control opens a
 * more-list screen, and item taps open a detail screen with the rows of that item's group.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteEmptyHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListDefHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListItemHolder;
import com.jalvirex.android.quotation.utils.QuoteListConfigUtils;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.OnHeaderClickListener;
import com.jalvirex.android.quotation.views.adapter.entity.AbstractExpandableItem;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.quotation.views.adapter.util.QuoteListDecoration;
import com.jalvirex.android.quotation.views.adapter.util.QuotePinnedHeadDecoration;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * The fragment acts as the presenter's view and as the adapter's convert callback. The
 * OnClickListener and OnHeaderClickListener methods it implements are empty, so header clicks on
 * pinned headers go through the anonymous listener built in initViews.
 */
public class IndexListFragment extends BaseQuoteListFragment implements
        View.OnClickListener,
        QuoteListFragmentContract.IndexListView<IndexListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        OnHeaderClickListener {


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Gives the base class the presenter that setPresenter or initObject stored.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void findViews() {
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // With every duration set to zero, list updates from the presenter redraw rows at once
        // instead of animating them.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Turning off change animations stops the animator from cross-fading a row each time it is
        // rebound with new values.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // The presenter attaches its refresh listener only when it receives 8, so any other number
        // leaves pull-to-refresh with no handler.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Shows the list that the presenter's constructor built from config before any network
        // data arrives. The fetch then runs only while the fragment is visible and not yet
        // resumed.
        presenter.showEmptyList();
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // Depends on initObject having created the adapter and the grid manager. The 900 passed to
        // the pinned-header builder matches the header view type, so the 900 rows are the ones
        // that pin.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        QuotePinnedHeadDecoration decoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout, R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        // Clicks on a pinned header can arrive before the adapter exists, so they
                        // are ignored until it does.
                        if (adapter == null) {
                            return;
                        }
                        if (id == R.id.module_expand_list_title_layout) {
                            // The position is the adapter position of the pinned header, and a tap
                            // toggles that group between expanded and collapsed.
                            if (adapter.getData().get(position).isExpanded()) {
                                adapter.collapse(adapter.getData().get(position), position);
                            } else {
                                adapter.expand(adapter.getData().get(position), position);
                            }
                        } else if (id == R.id.module_expand_list_title_more) {
                            // The group's list server type is passed as "serviceType", so the
                            // more-list screen knows which list to load in ListMoreFragment.
                            QuoteListHeadBeanDef item = (QuoteListHeadBeanDef) adapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", item.getListServerType());
                            // The activity is started from mContext, and this flag lets
                            // startActivity work even when that context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onHeaderLongClick(View view, int id, int position) {
                    }

                    @Override
                    public void onHeaderDoubleClick(View view, int id, int position) {
                    }
                }).create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridManger);

        // Expands every group so that its rows are visible on first display.
        adapter.expandAll();

    }


    /**
     * Found in findViews.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initObject after the adapter, because its constructor takes the adapter.
     */
    private QuoteListGridManger gridManger;
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Either injected through setPresenter or created in initObject.
     */
    private IndexListFragmentPresenter presenter;


    @Override
    public void setPresenter(IndexListFragmentPresenter nIndexListPresenter) {
        presenter = nIndexListPresenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        // Keeps a presenter that was injected through setPresenter. The presenter's constructor
        // calls getFragmentConfig, which reads mContext, so mContext must already be set at this
        // point.
        if (presenter == null) {
            presenter = new IndexListFragmentPresenter(this);
        }
        // view type -> layout: 900 head, 0 list item, 1 grid item, 99 empty
        adapter = new QuoteListAdapter<>(mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout}
        );
        // The adapter calls convert for each row it binds.
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // The config is looked up by the runtime class, so a subclass of this fragment gets its
        // own module configuration.
        return QuoteListConfigUtils.getQuoteListModules(mContext, this.getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> resultList) {
        adapter.postSetDataList(resultList);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> resultList) {
        // A list that VerifyUtils reports as empty is ignored, so the rows already shown stay in
        // place.
        if (adapter != null && !VerifyUtils.isEmptyList(resultList)) {
            adapter.forcedSetDataList(resultList);
        }
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity itemEntity) {
        // Each view type is bound by its own branch: 900 is a header, 0 is a list item and 99 is
        // an empty placeholder.
        switch (holder.getItemViewType()) {
            case 900:
                QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) holder;
                QuoteListHeadBeanDef headData = (QuoteListHeadBeanDef) itemEntity;
                headHolder.setTitle(headData.getHeadTitle());
                // A group with no title keeps its rows but hides its header bar and split line.
                if (VerifyUtils.isEmptyStr(headData.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                // Holders are recycled, so the expand icon is reset from the item's state on each
                // bind.
                headHolder.refreshExpandIconState(((AbstractExpandableItem) itemEntity).isExpanded());
                // The listener reads isExpanded when it is tapped, not when the row is bound, and
                // it uses the holder's current layout position. A tap always toggles the group's
                // current state.
                headHolder.setItemViewOnClickListener(v -> {
                    if (((AbstractExpandableItem) itemEntity).isExpanded()) {
                        ((QuoteListDefHeadHolder) holder).expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef) itemEntity, holder.getLayoutPosition());
                    } else {
                        ((QuoteListDefHeadHolder) holder).expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef) itemEntity, holder.getLayoutPosition());
                    }
                });
                headHolder.setMoreImgClickListener(v -> {
                    QuoteListHeadBeanDef bean = (QuoteListHeadBeanDef) itemEntity;
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType", bean.getListServerType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 0:
                QuoteListItemHolder itemHolder = (QuoteListItemHolder) holder;
                QuoteListItemBean itemBean = (QuoteListItemBean) itemEntity;
                // An empty row shows only its tip in the second value column and gets no click
                // listener.
                if (itemBean.isEmpty()) {
                    itemHolder.setValue2(itemBean.getEmptyTip());
                } else {
                    // The current value is formatted according to the item's type.
                    String nowValue = NumberUtils.format(itemBean.getCacheCol1(), itemBean.getType());
                    // The rate is treated as a fraction and multiplied by 100 before formatting
                    // with a % suffix, so 0.0123 becomes 1.23 before formatting. A positive rate
                    // picks the up color, a negative one the down color and zero the neutral
                    // color. Both value columns use the chosen color.
                    double upRate = itemBean.getChangeRate();
                    int valueColor;
                    String upRateStr;
                    if (upRate > 0) {
                        upRateStr = NumberUtils.format(upRate * 100, 2, true) + "%";
                        valueColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                    } else if (upRate < 0) {
                        upRateStr = NumberUtils.format(upRate * 100, 2, true) + "%";
                        valueColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                    } else {
                        upRateStr = NumberUtils.format(upRate * 100, 2, true) + "%";
                        valueColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                    }
                    itemHolder
                            .setName(itemBean.getName())
                            .setCode(itemBean.getCode())
                            .setValue1(nowValue)
                            .setValue1Color(valueColor)
                            .setValue2(upRateStr)
                            .setValue2Color(valueColor)
                    ;
                    // The detail screen receives every row of this item's group plus this item's
                    // index in that list, so it can page through the item's siblings.
                    itemHolder.setItemViewOnClickListener(v -> {
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serviceType = itemBean.getListServerType();
                        // The group is looked up by the server type that the presenter stamped on
                        // the row during the merge.
                        intent.putExtra("StockListIndex", presenter.getResultListByServerType(serviceType).indexOf(itemEntity));
                        intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(serviceType));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 99:
                // View type 99 rows show only the empty tip carried by their bean.
                QuoteEmptyHolder emptyHolder = (QuoteEmptyHolder) holder;
                QuoteListItemBean emtyBean = (QuoteListItemBean) itemEntity;
                emptyHolder.setEmptyTipValue(emtyBean.getEmptyTip());
                break;
        }
    }


    @Override
    public void onHeaderClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderDoubleClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {

    }

    @Override
    public void onRefresh() {

    }


}
