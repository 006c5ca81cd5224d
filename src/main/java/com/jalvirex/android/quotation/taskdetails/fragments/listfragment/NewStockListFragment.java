/*
 * Fragment that shows a new-stock quote list as groups in a RecyclerView, with expandable headers
 * and pinned headers. initObject creates the presenter if none was injected, then builds the
 * adapter, which maps view types to layouts, and a grid layout manager. The later setup steps all
 * use these objects, so initObject has to run first. The presenter pushes rows in through
 * showEmptyData and showData. The adapter renders each row through convert, which branches on view
 * type. Header taps expand or collapse a group or open a "more" screen, and stock-row taps open
 * the details screen with that group's list and the row's index.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.NewStockCalendarCountBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteCustomItemHolder;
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
 * Acts as the presenter's view, as the adapter's per-row binder, as the binder for the custom
 * calendar row, and as a header click listener, though its own header callbacks are empty.
 */
public class NewStockListFragment extends BaseQuoteListFragment implements QuoteListFragmentContract.NewStockListView<NewStockListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack, OnHeaderClickListener {

    /**
     * Comes from setPresenter or, if that was never called, is created in initObject. setListeners
     * and the row click handlers dereference it without a null check.
     */
    private NewStockListFragmentPresenter presenter;

    private RecyclerView recyclerView;
    /**
     * Holds the flattened list of headers and their visible children. The positions passed to the
     * click handlers index into adapter.getData().
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Built in initObject from the adapter with 12 as its third argument, and installed in
     * initViews.
     */
    private QuoteListGridManger gridManger;
    private SmartRefreshLayout refreshLayout;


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


    /**
     * Returns null until setPresenter or initObject has run.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return this.presenter;
    }


    @Override
    protected void findViews() {
        // Relies on root already being inflated from obtainLayoutId's layout; both ids come from
        // that layout.
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = (RecyclerView) root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // Setting every animation duration to zero makes inserts, removals, moves and changes
        // apply instantly, so frequent quote refreshes and expand/collapse don't animate rows.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Turning off change animations stops notifyItemChanged from cross-fading the row. The
        // instanceof test also skips this step when there is no animator.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // Needs presenter to be non-null, so initObject or setPresenter must have run first.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Fills the list with placeholder rows before any real data arrives. A real fetch is
        // requested here only when isVisibleToUser is true and isResumed is false.
        presenter.showEmptyList();
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is attached before the decorations and layout manager are added, and
        // expandAll runs last, so all groups start expanded.
        adapter.bindToRecyclerView(recyclerView);
        QuoteListDecoration listDecoration = new QuoteListDecoration(mContext);
        recyclerView.addItemDecoration(listDecoration);
        // The 900 passed to the builder is the same key registered for the header layout in
        // initObject. Headers are pinned only if the two values match.
        QuotePinnedHeadDecoration decoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout,
                        R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        // A pinned-header tap can arrive when no adapter exists; in that case it
                        // is ignored.
                        if (null == adapter) {
                            return;
                        }
                        // A tap on the title area toggles the group at position; that item must be
                        // a BaseQuoteListHeadBean, or the cast fails.
                        if (id == R.id.module_expand_list_title_layout) {
                            //实现展开或关闭列表
                            if (((BaseQuoteListHeadBean) adapter.getData().get(position)).isExpanded()) {
                                adapter.collapse((MultiItemEntity) adapter.getData().get(position), position);
                            } else {
                                adapter.expand((MultiItemEntity) adapter.getData().get(position), position);
                            }
                        } else if (id == R.id.module_expand_list_title_more) {
                            // Opens ListMoreFragment inside OthersListShowInfoActivity, with no
                            // title and this group's server type as the serviceType extra.
                            QuoteListHeadBeanDef headBean = (QuoteListHeadBeanDef) adapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", headBean.getListServerType());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext
                            // is not an Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onHeaderDoubleClick(View view, int id, int position) {

                    }

                    @Override
                    public void onHeaderLongClick(View view, int id, int position) {
                    }
                }).create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridManger);
        adapter.expandAll();
    }

    @Override
    public void setPresenter(NewStockListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        if (this.presenter == null) {
            this.presenter = new NewStockListFragmentPresenter(this);
        }
        // Each pair maps a view type to a layout: 900 header, 98 custom row, 0 stock row, 99 empty
        // row. These keys must match the case labels in convert.
        adapter = new QuoteListAdapter<>(
                mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout}
        );
        adapter.setConvertCallBack(this);
        // Uses the adapter that was just built, so the order of these two steps matters.
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // Module configuration is looked up by this fragment's own class.
        return QuoteListConfigUtils.getQuoteListModules(mContext, this.getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> resultList) {
        adapter.postSetDataList(resultList);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> emptyList) {
        // A list that VerifyUtils.isEmptyList rejects, or a call made before the adapter exists,
        // leaves the current rows unchanged.
        if (null != adapter && !VerifyUtils.isEmptyList(emptyList)) {
            adapter.forcedSetDataList(emptyList);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity itemBean) {
        // View types other than the four registered ones are not bound.
        switch (helper.getItemViewType()) {
            case 900:
                QuoteListDefHeadHolder defHeadHolder = (QuoteListDefHeadHolder) helper;
                QuoteListHeadBeanDef headEntity = (QuoteListHeadBeanDef) itemBean;
                defHeadHolder.setTitle(headEntity.getHeadTitle());
                // A header with an empty title hides both the head and its split line and gets no
                // click listeners. Its group still shows, but without a visible header.
                if (VerifyUtils.isEmptyStr(headEntity.getHeadTitle())) {
                    defHeadHolder.hideHead();
                    defHeadHolder.hideHeadSplit();
                } else {
                    defHeadHolder.showHead();
                    defHeadHolder.showHeadSplit();
                    // The subtitle row and the expand icon follow the group's current expanded
                    // state on every bind, so a recycled holder doesn't keep another group's
                    // state.
                    AbstractExpandableItem expandableItem = (AbstractExpandableItem) itemBean;
                    if (expandableItem.isExpanded()) {
                        defHeadHolder.showSubTitleLl();
                    } else {
                        defHeadHolder.hideSubTitleLl();
                    }
                    defHeadHolder.refreshExpandIconState(((AbstractExpandableItem) itemBean).isExpanded());
                    // The position is read with getLayoutPosition at tap time rather than at bind
                    // time. That keeps it correct after groups above have expanded or collapsed
                    // since the bind.
                    defHeadHolder.setItemViewOnClickListener(v -> {

                        if (((AbstractExpandableItem) itemBean).isExpanded()) {
                            ((QuoteListDefHeadHolder) helper).expendLayout(false);
                            adapter.collapse((QuoteListHeadBeanDef) itemBean, helper.getLayoutPosition());
                            defHeadHolder.hideSubTitleLl();
                        } else {
                            ((QuoteListDefHeadHolder) helper).expendLayout(true);
                            adapter.expand((QuoteListHeadBeanDef) itemBean, helper.getLayoutPosition());
                            defHeadHolder.showSubTitleLl();
                        }
                    });
                    // Does the same as the pinned header's "more" path, so the inline and pinned
                    // headers open the same screen.
                    defHeadHolder.setMoreImgClickListener(v -> {
                        QuoteListHeadBeanDef headBean = (QuoteListHeadBeanDef) itemBean;
                        Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                        intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                        intent.putExtra("isShowTitle", false);
                        intent.putExtra("serviceType", headBean.getListServerType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 98:
                QuoteCustomItemHolder customItemHolder = (QuoteCustomItemHolder) helper;
                QuoteCustomItemBean quoteCustomItemBean = (QuoteCustomItemBean) itemBean;
                // Inflates the new-stock calendar layout into the custom row, then calls back into
                // quoteCustomListConvert to fill it.
                customItemHolder.setContentView(R.layout.fragment_new_stock_calendar_layout)
                        .setConvertCallBack(this)
                        .convertView(helper, quoteCustomItemBean);
                break;
            case 0:
                QuoteListItemHolder listItemHolder = (QuoteListItemHolder) helper;
                QuoteListItemBean listItemBean = (QuoteListItemBean) itemBean;
                // For a placeholder item, name, code and value1 are blanked and the tip goes into
                // value2. The click listener is cleared so a recycled holder can't keep a previous
                // stock's listener.
                if (listItemBean.isEmpty()) {
                    listItemHolder.setName("")
                            .setCode("")
                            .setValue1("")
                            .setValue2(listItemBean.getEmptyTip());
                    listItemHolder.setItemViewOnClickListener((View.OnClickListener) null);
                } else {
                    // The color of value1 follows the sign of changeRate, not of value1. The
                    // percent column's color follows cacheCol2 separately.
                    String value1 = NumberUtils.format(listItemBean.getCacheCol1(), listItemBean.getType());
                    double increase = listItemBean.getChangeRate();
                    // cacheCol2 holds a fraction. For example, 0.0523 is scaled to 5.23, passed to
                    // NumberUtils.format with 2, and given a trailing "%". All three branches
                    // build the text the same way; only the color differs.
                    float value2 = NumberUtils.parseFloat(listItemBean.getCacheCol2());
                    int increaseColor;
                    if (increase > 0) {
                        increaseColor = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (increase < 0) {
                        increaseColor = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        increaseColor = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    String addPercent;
                    int addPercentColor;
                    if (value2 > 0) {
                        addPercent = NumberUtils.format(value2 * 100, 2, true) + "%";
                        addPercentColor = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (value2 < 0) {
                        addPercent = NumberUtils.format(value2 * 100, 2, true) + "%";
                        addPercentColor = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        addPercent = NumberUtils.format(value2 * 100, 2, true) + "%";
                        addPercentColor = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    listItemHolder.setName(listItemBean.getName())
                            .setCode(listItemBean.getCode())
                            .setValue1(value1)
                            .setValue1Color(increaseColor)
                            .setValue2(addPercent)
                            .setValue2Color(addPercentColor);
                    // The presenter's list for this row's server type is passed as the details
                    // screen's list. The row's index in it comes from indexOf, which gives -1 if
                    // the item is not in that list.
                    listItemHolder.setItemViewOnClickListener(view -> {
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serverType = listItemBean.getListServerType();
                        intent.putExtra("StockListIndex", presenter.getResultListByServerType(serverType).indexOf(itemBean));
                        intent.putParcelableArrayListExtra(
                                "StockList",
                                presenter.getResultListByServerType(serverType));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 99:
                // The empty-row type takes a QuoteListItemBean and shows only its tip.
                QuoteEmptyHolder emptyHolder = (QuoteEmptyHolder) helper;
                QuoteListItemBean emptyBean = (QuoteListItemBean) itemBean;
                emptyHolder.setEmptyTipValue(emptyBean.getEmptyTip());
                break;
        }

    }

    @Override
    public void quoteCustomListConvert(BaseViewHolder helper, QuoteCustomItemBean itemBean) {
        // Expects the row's result bean to be a NewStockCalendarCountBean; any other type makes
        // the cast throw.
        Object bean = itemBean.getResultBean();
        NewStockCalendarCountBean countBean = (NewStockCalendarCountBean) bean;
    }

    /**
     * These header callbacks are empty. Pinned-header taps go to the anonymous listener built in
     * initViews instead.
     */
    @Override
    public void onHeaderClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderDoubleClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {

    }

    /**
     * The resume, pause and refresh hooks do no work in this fragment.
     */
    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void onRefresh() {

    }
}
