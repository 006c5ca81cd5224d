/*
 * Shows bond quote groups in a RecyclerView with expandable, pinned headers, while
 * BondListFragmentPresenter loads the data and pushes finished lists back through showData and
 * showEmptyData. initObject creates the presenter (unless setPresenter supplied one), the
 * multi-view-type adapter and the grid manager. It must therefore run before setListeners,
 * initViews and initData, which use those objects, and findViews must run before setListeners and
 * initViews, which use the views it looks up. convert binds each row by its view type and wires
 * clicks. A header toggles its group or opens a "more" screen, and a quote row opens the detail
 * screen with its whole group.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.BaseQuoteListHolder;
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

public class BondListFragment extends BaseQuoteListFragment implements View.OnClickListener,
        QuoteListFragmentContract.BondListView<BondListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack,
        OnHeaderClickListener {
    /**
     * Supplied by setPresenter or created in initObject with this fragment as its view, so the
     * presenter can call showData and getFragmentConfig back.
     */
    private BondListFragmentPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built in initObject; initViews, showData and the click handlers all assume it already
     * exists.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Three columns, built from the adapter so it can size rows by the adapter's items.
     */
    private QuoteListGridManger gridManger;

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


    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        // Null until initObject or setPresenter has run.
        return presenter;
    }

    @Override
    protected void findViews() {
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);

        // Quote refreshes rewrite rows often, so every animation duration is zeroed to make
        // updated rows appear in place without add, move or fade effects.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Only SimpleItemAnimator offers this switch, which stops the cross-fade RecyclerView
        // plays when a changed item is rebound.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // Id 8 is the one case the presenter handles; it casts the view to SmartRefreshLayout and
        // sets itself as the pull-to-refresh listener.
        presenter.registerListener(8, refreshLayout);

    }

    @Override
    protected void initData() {
        // Shows the presenter's default list first; showEmptyData keeps the current data when that
        // list is empty.
        presenter.showEmptyList();
        // Requests every group at once only while the page is visible and not yet resumed.
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is bound first so the decorations and layout manager added below attach to a
        // RecyclerView that already has its data source.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        // View type 900 is the header layout registered in initObject, so only header rows are
        // pinned; clicks on the two listed child ids reach the listener below.
        QuotePinnedHeadDecoration decoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout,R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int subscript) {
                        // Guards clicks that arrive before initObject has built the adapter.
                        if (adapter==null)return;

                        // Subscript is the index of the pinned header in the adapter's data, so
                        // the group at that index is collapsed if open and expanded if closed.
                        if (id==R.id.module_expand_list_title_layout){
                            if (adapter.getData().get(subscript).isExpanded()){
                                adapter.collapse(adapter.getData().get(subscript),subscript);
                            }else {
                                adapter.expand(adapter.getData().get(subscript),subscript);
                            }
                        }else if (id==R.id.module_expand_list_title_more){
                            // Assumes the clicked header is a QuoteListHeadBeanDef. The generic
                            // list activity receives ListMoreFragment's class name plus the title
                            // and service type, and FLAG_ACTIVITY_NEW_TASK lets mContext start it
                            // even when it is not an Activity context.
                            QuoteListHeadBeanDef def    = (QuoteListHeadBeanDef) adapter.getData().get(subscript);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle",false);
                            intent.putExtra("title",def.getHeadTitle());
                            intent.putExtra("serviceType",def.getListServerType());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onHeaderDoubleClick(View view, int id, int subscript) {

                    }

                    @Override
                    public void onHeaderLongClick(View view, int id, int subscript) {

                    }

                }).create();


        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(gridManger);

        // Runs after the adapter is bound, so every group starts open.
        adapter.expandAll();
    }

    public void setPresenter(BondListFragmentPresenter presenter) {
        this.presenter = presenter;
    }


    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    public void initObject() {
        if (presenter == null) {
            presenter = new BondListFragmentPresenter(this);
        }
        // Each pair maps a view type to its layout: 900 header, 0 list row, 98 custom row, 1 grid
        // row and 99 empty tip. These are the cases in convert and the 0 or 1 layout type the
        // presenter stamps on each item.
        adapter = new QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder>(mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout}
        );
        // convert in this class does all row binding.
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 3);
    }

    /*获取配置参数*/
    public QuoteListConfigBean getFragmentConfig() {
        // The config is looked up by this class, so a subclass would receive its own module set.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    public void showData(ArrayList<BaseQuoteListHeadBean> listBeans) {
        // The presenter passes its own resultList here after each rebuild.
        adapter.postSetDataList(listBeans);
    }

    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> resultList) {
        // Replaces the data only when the adapter exists and the list has entries, so an early
        // call or an empty list leaves the screen unchanged.
        if (adapter != null && !VerifyUtils.isEmptyList(resultList)) {
            adapter.forcedSetDataList(resultList);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity itemEntity) {
        // These view types are the ones registered with the adapter in initObject.
        switch (helper.getItemViewType()) {
            case 900:
                QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) helper;
                final QuoteListHeadBeanDef data = (QuoteListHeadBeanDef) itemEntity;
                headHolder.setTitle(data.getHeadTitle());
                // Headers without a title hide both the header and its split line, so the group
                // appears without a title bar.
                if (VerifyUtils.isEmptyStr(data.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                // The expand icon follows the bean's current expanded flag each time the row is
                // rebound.
                headHolder.refreshExpandIconState(((AbstractExpandableItem<?>) itemEntity).isExpanded());
                // getLayoutPosition is read at click time, so the toggle targets the row's current
                // position even after other groups expanded or collapsed above it.
                headHolder.setItemViewOnClickListener(view -> {
                    if (((AbstractExpandableItem<?>) itemEntity).isExpanded()) {
                        ((QuoteListDefHeadHolder) helper).expendLayout(false);
                        adapter.collapse(data, helper.getLayoutPosition());


                    } else {
                        ((QuoteListDefHeadHolder) helper).expendLayout(true);
                        adapter.expand(data, helper.getLayoutPosition());
                    }
                });
                headHolder.setMoreImgClickListener(view -> {
                    QuoteListHeadBeanDef def = (QuoteListHeadBeanDef) itemEntity;
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("title", def.getHeadTitle());
                    intent.putExtra("serviceType", def.getListServerType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                return;
            case 0:
                QuoteListItemHolder itemHolder = (QuoteListItemHolder) helper;
                QuoteListItemBean quoteListItemBean = (QuoteListItemBean) itemEntity;
                // A placeholder item shows only its tip in the second column and skips the price
                // formatting.
                if (quoteListItemBean.isEmpty()) {
                    itemHolder.setValue2(quoteListItemBean.getEmptyTip());
                    return;
                }
                String value1;
                // The rate is a fraction multiplied by 100 before formatting to two places, so
                // 0.0123 shows as 1.23 followed by a percent sign. The up, down or neutral colour
                // is chosen by its sign.
                double changeRate = quoteListItemBean.getChangeRate();
                String value2;
                int value2Color;
                // The first column is formatted according to the item's type.
                value1 = NumberUtils.format(quoteListItemBean.getCacheCol1(), quoteListItemBean.getType());
                if (changeRate > 0) {
                    value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    value2Color = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                } else if (changeRate < 0) {
                    value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    value2Color = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                } else {
                    value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    value2Color = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                }


                // Both value columns take the colour chosen from the change rate.
                itemHolder.setName(quoteListItemBean.getName())
                        .setCode(quoteListItemBean.getCode())
                        .setValue1(value1)
                        .setValue1Color(value2Color)
                        .setValue2(value2)
                        .setValue2Color(value2Color);

                // The detail screen receives the whole list for this row's server type plus this
                // item's index in it, so the user can page through that group; indexOf is -1 if
                // the item is no longer in that list.
                itemHolder.setItemViewOnClickListener(view -> {
                    Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                    int listServerType = quoteListItemBean.getListServerType();
                    intent.putExtra("StockListIndex", presenter.getResultListByServerType(listServerType).indexOf(itemEntity));
                    intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(listServerType));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });

                return;
            case 99:
                ((QuoteEmptyHolder) helper).setEmptyTipValue(((QuoteListItemBean) itemEntity).getEmptyTip());

                return;
            case 98:
                ((QuoteCustomItemHolder)helper)
                        .setContentView(R.layout.tk_hq_quote_list_more_item_layout)
                        .setConvertCallBack(this)
                        .convertView(helper, (QuoteCustomItemBean) itemEntity);
                return;


        }
    }

    @Override
    public void quoteCustomListConvert(BaseViewHolder helper, QuoteCustomItemBean quoteCustomItemBean) {
        ((BaseQuoteListHolder)helper).setItemViewOnClickListener(v->{

        });
    }

    @Override
    public void onHeaderClick(View view, int id, int subscript) {

    }


    @Override
    public void onHeaderDoubleClick(View view, int id, int subscript) {

    }

    @Override
    public void onHeaderLongClick(View view, int id, int subscript) {

    }

    @Override
    public void onRefresh() {

    }

    public void fragmentOnResume() {

    }

    public void fragmentOnPause() {

    }


}
