/*
 * Shows a sectioned quote list: expandable sections with pinned headers, a custom card showing two
 * quota blocks, ordinary quote rows and empty-tip rows, all in one RecyclerView. initObject builds
 * the presenter, a multi-type adapter and a grid manager. initViews relies on that adapter and
 * grid manager, so initObject must run before it. The presenter pushes section lists into
 * showEmptyData and showData. The adapter calls back into convert for each visible row, which
 * binds it by view type and wires taps to header toggling, a "more" screen or a stock detail
 * screen.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.GGTQuotaBean;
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

public class GGTListFragment extends BaseQuoteListFragment implements QuoteListFragmentContract.GGTListView<GGTListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>, QuoteCustomItemHolder.QuoteCustomItemConvertCallBack,
        OnHeaderClickListener {

    /**
     * Returns whichever presenter setPresenter injected or initObject created; it is null until
     * one of those has run.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private GGTListFragmentPresenter presenter;
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    private QuoteListGridManger gridManger;

    /**
     * These three overrides only delegate to the base class and add no behaviour.
     */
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
    protected void findViews() {
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = (RecyclerView) root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // Zero durations make data-driven add, move, change and remove updates appear immediately
        // instead of animating each time quotes refresh.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Disabling change animations stops rebound rows from cross-fading; the instanceof check
        // keeps the cast from failing when a different animator is installed.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // Passes the refresh layout to the presenter along with the argument 8; this fragment has
        // no pull-to-refresh handling of its own.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Placeholder sections go in first so the list has structure before data arrives. A fetch
        // starts here only when the page is visible and isResumed is false; otherwise nothing is
        // loaded at this point.
        presenter.showEmptyList();

        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is bound before the decorations and layout manager are added, and expandAll
        // at the end acts on the bound list.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));

        // Headers are pinned for view type 900, the same type registered for the head layout in
        // initObject. Only the two listed view ids report clicks to the listener below.
        QuotePinnedHeadDecoration quotePinnedHeadDecoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout, R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        // The guard returns early if a header click arrives when no adapter
                        // exists.
                        if (adapter == null) {
                            return;
                        }

                        // The title area toggles the section open or closed. The cast assumes the
                        // reported position holds a head bean.
                        if (id == R.id.module_expand_list_title_layout) {
                            if (((BaseQuoteListHeadBean) adapter.getData().get(position)).isExpanded()) {
                                adapter.collapse((MultiItemEntity) adapter.getData().get(position), position);
                            } else {
                                adapter.expand((MultiItemEntity) adapter.getData().get(position), position);
                            }
                        } else if (id == R.id.module_expand_list_title_more) {
                            // The more button opens ListMoreFragment inside
                            // OthersListShowInfoActivity and passes the section's server type.
                            // FLAG_ACTIVITY_NEW_TASK lets mContext start it even when that context
                            // is not an activity.
                            QuoteListHeadBeanDef headBeanDeft = (QuoteListHeadBeanDef) adapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", headBeanDeft.getListServerType());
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

                })
                .create();

        recyclerView.addItemDecoration(quotePinnedHeadDecoration);

        recyclerView.setLayoutManager(gridManger);

        // Every section starts expanded once the list is bound.
        adapter.expandAll();
    }

    @Override
    public void setPresenter(GGTListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        if (this.presenter == null) {
            // A presenter is created only when none was injected through setPresenter first.
            this.presenter = new GGTListFragmentPresenter(this);
        }

        // Each pair maps a view type to its layout: 900 head, 98 custom quota card, 0 ordinary
        // row, 99 empty row. convert switches on the same numbers, so the two must change
        // together.
        adapter = new QuoteListAdapter<>(mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout});
        adapter.setConvertCallBack(this);

        // The grid manager is built on the adapter here because initViews installs it as the
        // layout manager.
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // The module config is looked up by the runtime class, so each list fragment class
        // resolves its own configuration.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> result) {
        // Presenter results replace the adapter data through postSetDataList, while placeholders
        // use forcedSetDataList.
        adapter.postSetDataList(result);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> emptyList) {
        // Returns without change if the adapter is not built yet. It also returns on a null or
        // empty list, so an empty placeholder never wipes rows already shown.
        if (adapter == null) {
            return;
        }

        if (VerifyUtils.isEmptyList(emptyList)) {
            return;
        }
        adapter.forcedSetDataList(emptyList);
    }

    @Override
    public void convert(BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            // The custom card inflates the quota layout into its holder and hands binding back to
            // quoteCustomListConvert through this callback.
            case 98:
                ((QuoteCustomItemHolder) holder)
                        .setContentView(R.layout.fragment_ggtlist_quota)
                        .setConvertCallBack(this)
                        .convertView(holder, (QuoteCustomItemBean) item);
                break;
            case 900:
                QuoteListDefHeadHolder headHolderDef = (QuoteListDefHeadHolder) holder;
                final QuoteListHeadBeanDef headBeanDef = (QuoteListHeadBeanDef) item;
                headHolderDef.setTitle(headBeanDef.getHeadTitle());
                // A section with a blank title hides both its head and its split line, so only its
                // rows show.
                if (VerifyUtils.isEmptyStr(headBeanDef.getHeadTitle())) {
                    headHolderDef.hideHead();
                    headHolderDef.hideHeadSplit();
                } else {
                    headHolderDef.showHead();
                    headHolderDef.showHeadSplit();
                }

                headHolderDef.refreshExpandIconState(((AbstractExpandableItem) item).isExpanded());

                // The click position is read when the tap happens, not captured at bind time,
                // because rows shift as sections expand and collapse.
                headHolderDef.setItemViewOnClickListener(view -> {
                    if (((AbstractExpandableItem) item).isExpanded()) {
                        ((QuoteListDefHeadHolder) holder).expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef) item, holder.getLayoutPosition());
                    } else {
                        ((QuoteListDefHeadHolder) holder).expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef) item, holder.getLayoutPosition());
                    }
                });

                headHolderDef.setMoreImgClickListener(view -> {
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType", headBeanDef.getListServerType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;

            case 0:
                QuoteListItemHolder itemHolder = (QuoteListItemHolder) holder;
                final QuoteListItemBean itemBean = (QuoteListItemBean) item;
                // An empty row only shows its tip. Name and code are cleared and taps do nothing,
                // and the early return skips the colours.
                if (itemBean.isEmpty()) {
                    itemHolder.setName("").setCode("").setValue2(itemBean.getEmptyTip());
                    itemHolder.setItemViewOnClickListener(view -> {
                    });
                    return;
                }

                // The price is formatted according to the item's type. The change rate is a
                // fraction scaled by 100 to two decimals, so 0.0123 becomes 1.23 followed by "%".
                String value1 = NumberUtils.format(itemBean.getCacheCol1(), itemBean.getType());
                double sChg = itemBean.getChangeRate();

                String sValue2;
                int color;
                // All three branches build the same text and differ only in colour. Positive uses
                // the up colour, negative the down colour, and exactly zero the neutral one. Both
                // value columns share that colour.
                if (sChg > 0) {
                    sValue2 = NumberUtils.format(sChg * 100, 2, true) + "%";
                    color = QuotationConfigUtils.sPriceUpColorInt;
                } else if (sChg < 0) {
                    sValue2 = NumberUtils.format(sChg * 100, 2, true) + "%";
                    color = QuotationConfigUtils.sPriceDownColorInt;
                } else {
                    sValue2 = NumberUtils.format(sChg * 100, 2, true) + "%";
                    color = QuotationConfigUtils.sPriceNorColorInt;
                }

                itemHolder.setName(itemBean.getName()).setCode(itemBean.getCode())
                        .setValue1(value1).setValue1Color(color)
                        .setValue2(sValue2).setValue2Color(color);

                // The detail screen gets the section's whole result list plus this item's index in
                // it. List.indexOf gives -1 if the item is not in that list.
                itemHolder.setItemViewOnClickListener(view -> {
                    Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                    int listServerType = itemBean.getListServerType();
                    intent.putExtra("StockListIndex",
                            presenter.getResultListByServerType(listServerType).indexOf(item));
                    intent.putParcelableArrayListExtra("StockList",
                            presenter.getResultListByServerType(listServerType));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 99:
                // Empty rows of type 99 show only their tip text.
                QuoteEmptyHolder emptyHolder = (QuoteEmptyHolder) holder;
                QuoteListItemBean emptyBean = (QuoteListItemBean) item;
                emptyHolder.setEmptyTipValue(emptyBean.getEmptyTip());
                break;
        }
    }

    @Override
    public void quoteCustomListConvert(BaseViewHolder holder, final QuoteCustomItemBean item) {
        // The cast assumes this card's result bean is a GGTQuotaBean.
        GGTQuotaBean resultBean = (GGTQuotaBean) item.getResultBean();

        // A block is filled only when its market status string is non-empty. Otherwise the holder
        // keeps whatever text its layout or an earlier binding left.
        if (!VerifyUtils.isEmptyStr(resultBean.getChaHGTMarketStatus())) {
            // A remaining amount of exactly zero shows "--" instead of a formatted number.
            if (resultBean.getdHGTRemainAmount() == 0) {
                holder.setText(R.id.fragment_ggtlist_quota_ggtedu, "--");
            } else {
                holder.setText(R.id.fragment_ggtlist_quota_ggtedu,
                        NumberUtils.formatToChinesePri(resultBean.getdHGTRemainAmount()));
            }
            // The second figure is initial minus remaining. With initial 520 and remaining 400 it
            // is 120, formatted through formatToChinesePri. A difference of exactly zero shows
            // "--".
            double left = resultBean.getdHGTInitAmount() - resultBean.getdHGTRemainAmount();
            if (left == 0) {
                holder.setText(R.id.fragment_ggtlist_quota_zjlr, "--");
            } else {
                holder.setText(R.id.fragment_ggtlist_quota_zjlr,
                        NumberUtils.formatToChinesePri(left));
            }
        }

        // The same rules apply to the second block, written to the sgtlist view ids.
        if (!VerifyUtils.isEmptyStr(resultBean.getChaSGTMarketStatus())) {
            if (resultBean.getdSGTRemainAmount() == 0) {
                holder.setText(R.id.fragment_sgtlist_quota_ggtedu, "--");
            } else {
                holder.setText(R.id.fragment_sgtlist_quota_ggtedu,
                        NumberUtils.formatToChinesePri(resultBean.getdSGTRemainAmount()));
            }
            double left = resultBean.getdSGTInitAmount() - resultBean.getdSGTRemainAmount();
            if (left == 0) {
                holder.setText(R.id.fragment_sgtlist_quota_zjlr, "--");
            } else {
                holder.setText(R.id.fragment_sgtlist_quota_zjlr,
                        NumberUtils.formatToChinesePri(left));
            }
        }
    }

    /**
     * The pause and resume callbacks are left empty, so this fragment does nothing extra on them.
     */
    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    /**
     * These header callbacks of the fragment itself do nothing. Pinned header clicks are handled
     * by the listener given to the decoration in initViews.
     */
    @Override
    public void onHeaderClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {

    }

    @Override
    public void onHeaderDoubleClick(View view, int id, int position) {

    }

    /**
     * onRefresh does nothing in this class.
     */
    @Override
    public void onRefresh() {

    }
}
