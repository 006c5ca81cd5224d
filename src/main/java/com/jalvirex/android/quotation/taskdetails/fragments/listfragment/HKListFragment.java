/*
 * Shows grouped, expandable quote lists in a RecyclerView and binds every row type itself. The
 * presenter pushes lists in through showData and showEmptyData. The adapter calls back into
 * convert for each row, and convert picks a layout by view type: 0 for list rows, 1 for grid
 * cells, 98 for the custom tip, 99 for the empty row and 900 for group headers. Header rows of
 * type 900 are also pinned by a decoration. Taps open either the stock detail screen or a "more"
 * list screen. initObject must run before setListeners and initViews, because it creates the
 * presenter, adapter and grid manager that they use.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteCustomItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteEmptyHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteGridItemHolder;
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
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * The class's own OnHeaderClickListener methods are empty. Clicks on pinned headers go to the
 * anonymous listener built in initViews instead.
 */
public class HKListFragment extends BaseQuoteListFragment
        implements View.OnClickListener,
        QuoteListFragmentContract.HKListView<HKListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity,BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack,
        OnHeaderClickListener {


    /**
     * Looked up from root in findViews; initViews later binds the adapter and layout manager to
     * it.
     */
    private RecyclerView recyclerView;

    /**
     * Only handed to the presenter in setListeners; this class never touches it again.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Either injected through setPresenter or created in initObject when still null. The view
     * callbacks and click handlers all read it.
     */
    private HKListFragmentPresenter presenter;

    /**
     * Holds the grouped rows, with headers of type 900 and children of types 0, 1, 98 and 99.
     * convert does all of its binding.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Layout manager created in initObject from the adapter and installed on the RecyclerView in
     * initViews.
     */
    private QuoteListGridManger gridManger;

    /**
     * Delegates unchanged to the base class; kept as a public override point.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns null until setPresenter or initObject has supplied a presenter.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void findViews() {
        // root has to be inflated from obtainLayoutId's layout before this runs, or both lookups
        // fail.
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // All durations are set to zero so that frequent quote updates replace rows instantly.
        // Turning off change animations also stops the cross-fade that a SimpleItemAnimator plays
        // when a changed row is rebound.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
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
        // Passes the refresh layout to the presenter along with the value 8. presenter must
        // already exist, which initObject ensures.
        presenter.registerListener(8,refreshLayout);
    }

    @Override
    protected void initData() {
        // Placeholder rows are shown first so the list has content before data arrives. Data is
        // fetched here only when the fragment is visible and not resumed. For example,
        // visible=true with isResumed=false fetches; any other combination skips the fetch.
        presenter.showEmptyList();
        if(isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is bound before the decorations and layout manager are added, so they act on
        // a RecyclerView that already has its data source.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        // 900 matches the header view type registered in initObject, so those rows are the ones
        // pinned. The two click ids are the title bar and the "more" button, and the listener
        // below tells them apart.
        QuotePinnedHeadDecoration decoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout,R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View v, int id, int pos) {
                        // A pinned header can be tapped before initObject has built the adapter;
                        // in that case the tap is ignored.
                        if (adapter == null) {
                            return;
                        }
                        // Tapping the title toggles the group at pos. If expanded, it collapses;
                        // otherwise it expands.
                        if (id == R.id.module_expand_list_title_layout) {
                            if (adapter.getData().get(pos).isExpanded()) {
                                adapter.collapse(adapter.getData().get(pos),pos);
                            } else {
                                adapter.expand(adapter.getData().get(pos),pos);
                            }
                        } else if (id == R.id.module_expand_list_title_more) {
                            // The cast assumes the row at pos is a header, which holds because
                            // only type-900 rows are pinned.
                            QuoteListHeadBeanDef headBeanDef = (QuoteListHeadBeanDef) adapter.getData().get(pos);
                            Intent intent = new Intent(getActivity(),OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath",ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle",false);
                            intent.putExtra("serviceType",headBeanDef.getListServerType());
                            // NEW_TASK is needed because the activity is started from mContext
                            // rather than from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onHeaderDoubleClick(View v, int id, int pos) {

                    }

                    @Override
                    public void onHeaderLongClick(View v, int id, int pos) {

                    }
                }).create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridManger);
        // Every group starts open once the adapter is attached.
        adapter.expandAll();
    }


    @Override
    public void setPresenter(HKListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        if (presenter == null) {
            presenter = new HKListFragmentPresenter(this);
        }
        // Pairs of view type and layout id
        adapter = new QuoteListAdapter<BaseQuoteListHeadBean,BaseViewHolder>(
                mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{98,R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{99,R.layout.tk_hq_quote_list_empty_layout});
        // Routes all row binding through this fragment's convert.
        adapter.setConvertCallBack(this);
        // Built from the adapter created just above, so this line must stay after it.
        gridManger = new QuoteListGridManger(adapter,mContext,12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // Module configuration is looked up by this fragment's runtime class.
        return QuoteListConfigUtils.getQuoteListModules(mContext,getClass());
    }




    /**
     * Rebinds a single visible cell in place instead of notifying the adapter. If the row is off
     * screen, the holder is null and nothing happens. If the holder is not a QuoteGridItemHolder,
     * the cast throws and the empty catch drops the update.
     */
    public void updatePositionData(QuoteListItemBean listItemBeanDef, int position) {
        QuoteGridItemHolder viewHolder = null;
        try {
            viewHolder = (QuoteGridItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                // convert switches on the holder's own view type, so a grid holder goes through
                // case 1.
                convert(viewHolder,listItemBeanDef);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> list) {
        // Normal data path. It hands the whole grouped list to the adapter through
        // postSetDataList.
        adapter.postSetDataList(list);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> list) {
        // Calls that arrive before initObject has built the adapter are ignored.
        if (adapter == null) {
            return;
        }
        // An empty list is dropped, so whatever rows are on screen stay.
        if (VerifyUtils.isEmptyList(list)) {
            return;
        }
        adapter.forcedSetDataList(list);
    }



    @Override
    public void onRefresh() {
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity listItemBeanDef) {
        // Each case casts the holder and item to the classes paired with that view type. A row
        // whose item class does not match its type would throw here.
        switch (holder.getItemViewType()) {
            case 0:{
                QuoteListItemHolder listHolder = (QuoteListItemHolder) holder;
                QuoteListItemBean entity = (QuoteListItemBean) listItemBeanDef;
                // An empty entry shows only its tip; the other columns and any click listener
                // left from an earlier bind are cleared.
                if (entity.isEmpty()) {
                    listHolder.setName("").setCode("").setValue1("").setValue2(entity.getEmptyTip());
                    listHolder.setItemViewOnClickListener((View.OnClickListener) null);
                    return;
                }

                // Column 1 is cacheCol1 formatted with the precision chosen by the entity's type.
                String value1 = NumberUtils.format(entity.getCacheCol1(),entity.getType());
                String value2;
                int value1Color;
                int value2Color;
                double percent = entity.getChangeRate();
                // These four server types show a turnover figure in column 2, in the plain text
                // colour. Only value1 is coloured by the sign of the change rate. All other types
                // show the change rate as a percentage, in the same colour as value1.
                if (entity.getListServerType() == 2005 ||
                        entity.getListServerType() == 2008 ||
                        entity.getListServerType() == 2009 ||
                        entity.getListServerType() == 2010) {
                    // cacheCol2 is parsed as a float before being turned into a turnover string.
                    value2 = NumberUtils.formatToChineseTurnover(NumberUtils.parseFloat(entity.getCacheCol2()));
                    if (percent > 0) {
                        value1Color = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (percent < 0) {
                        value1Color = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        value1Color = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    value2Color = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
                } else {
                    if (percent > 0) {
                        // The rate is stored as a fraction. For example, 0.0123 becomes 1.23, is
                        // formatted to 2 decimals, and then has "%" appended.
                        value2 = NumberUtils.format(percent * 100, 2, true) + "%";
                        value1Color = QuotationConfigUtils.sPriceUpColorInt;
                        value2Color = value1Color;
                    } else if (percent < 0) {
                        value2 = NumberUtils.format(percent * 100, 2, true) + "%";
                        value1Color = QuotationConfigUtils.sPriceDownColorInt;
                        value2Color = value1Color;
                    } else {
                        value2 = NumberUtils.format(percent * 100, 2, true) + "%";
                        value1Color = QuotationConfigUtils.sPriceNorColorInt;
                        value2Color = value1Color;
                    }
                }
                listHolder.setName(entity.getName())
                        .setCode(entity.getCode())
                        .setValue1(value1)
                        .setValue1Color(value1Color)
                        .setValue2(value2)
                        .setValue2Color(value2Color);
                // The listener is replaced on every bind, so a recycled holder always opens the
                // item it currently shows. The index comes from the presenter's result list for
                // the same server type. It is -1 if the item is not in that list.
                listHolder.setItemViewOnClickListener((view)->{
                    Intent intent = new Intent(mContext,StockDetailsFragmentsActivity.class);
                    int listPageIndex = entity.getListServerType();
                    intent.putExtra("StockListIndex", presenter.getResultListByServerType(listPageIndex).indexOf(listItemBeanDef));
                    intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(listPageIndex));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            }
            case 1:{
                QuoteGridItemHolder groupHolder = (QuoteGridItemHolder) holder;
                QuoteListItemBean entity = (QuoteListItemBean) listItemBeanDef;

                // An empty grid cell writes only its tip into the first column.
                if (entity.isEmpty()) {
                    groupHolder.setCol1(entity.getEmptyTip());
                    return;
                }

                // Type 2001 cells show last price, change and change rate, all in one colour set
                // by the rate's sign. Positive values get an explicit "+". For example, a rate of
                // 0.015 becomes "+", then the formatted 1.50, then "%".
                if(entity.getListServerType() == 2001){
                    String change_rate;
                    String last_px;
                    String change;
                    int numberColor;
                    double changeRate = entity.getChangeRate();
                    if(changeRate > 0){
                        change_rate="+"+ NumberUtils.format(changeRate*100,2 , true)+"%";
                        change="+"+NumberUtils.format(entity.getChangeValue(),entity.getType());
                        last_px=NumberUtils.format(entity.getCacheCol1(),entity.getType());
                        numberColor = QuotationConfigUtils.sPriceUpColorInt;
                    } else if(changeRate<0){
                        change_rate=NumberUtils.format(changeRate*100,2 , true)+"%";
                        change=NumberUtils.format(entity.getChangeValue(),entity.getType());
                        last_px=NumberUtils.format(entity.getCacheCol1(),entity.getType());
                        numberColor = QuotationConfigUtils.sPriceDownColorInt;
                    }else{
                        change_rate=NumberUtils.format(changeRate*100,2 , true)+"%";
                        change=NumberUtils.format(entity.getChangeValue(),entity.getType());
                        last_px=NumberUtils.format(entity.getCacheCol1(),entity.getType());
                        numberColor = QuotationConfigUtils.sPriceNorColorInt;
                    }

                    groupHolder.setCol1(entity.getName());
                    // Price and change columns are filled only when cacheCol1 has text. Otherwise
                    // only the name is set.
                    if (!VerifyUtils.isEmptyStr(entity.getCacheCol1())) {
                        groupHolder.setCol2(last_px)
                                .setCol2Color(numberColor)
                                .setCol3_1(change)
                                .setCol3_1Color(numberColor)
                                .setCol3_2(change_rate)
                                .setCol3_2Color(numberColor);
                    }
                    // Opens the detail screen the same way as list rows do, with the item's index
                    // and the full list for its server type.
                    groupHolder.setItemViewOnClickListener((clickView)->{
                        Intent intent = new Intent(mContext,StockDetailsFragmentsActivity.class);

                        int listPageIndex = entity.getListServerType();
                        intent.putExtra("StockListIndex", presenter.getResultListByServerType(listPageIndex).indexOf(listItemBeanDef));
                        intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(listPageIndex));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }else{
                    String col2;
                    String col3_2;
                    int col2Color;
                    int col3_2Color;

                    // In the other grid types, cacheCol1 and cacheCol4 are fractions shown as
                    // percentages, each coloured by its own sign. For example, "-0.02" becomes -2,
                    // is shown as that number formatted to 2 decimals plus "%", and uses the down
                    // colour. cacheCol2 is shown as raw text in the name colour.
                    double up_down_num = NumberUtils.parseDouble(entity.getCacheCol1());
                    double amplitude = NumberUtils.parseDouble(entity.getCacheCol4());
                    if (up_down_num > 0) {
                        col2Color = QuotationConfigUtils.sPriceUpColorInt;
                        col2 = NumberUtils.format(up_down_num * 100, 2, true) + "%";
                    }  else if (up_down_num < 0) {
                        col2Color = QuotationConfigUtils.sPriceDownColorInt;
                        col2 = NumberUtils.format(up_down_num * 100, 2, true) + "%";
                    } else {
                        col2Color = QuotationConfigUtils.sPriceNorColorInt;
                        col2 = NumberUtils.format(up_down_num * 100, 2, true) + "%";
                    }

                    if (amplitude > 0) {
                        col3_2Color = QuotationConfigUtils.sPriceUpColorInt;
                        col3_2 = NumberUtils.format(amplitude * 100, 2, true) + "%";
                    } else if (amplitude < 0) {
                        col3_2Color = QuotationConfigUtils.sPriceDownColorInt;
                        col3_2 = NumberUtils.format(amplitude * 100, 2, true) + "%";
                    } else {
                        col3_2Color = QuotationConfigUtils.sPriceNorColorInt;
                        col3_2 = NumberUtils.format(amplitude * 100, 2, true) + "%";
                    }

                    groupHolder.setCol1(entity.getName())
                            .setCol2(col2)
                            .setCol2Color(col2Color)
                            .setCol3_1(entity.getCacheCol2())
                            .setCol3_1Color(SkinCompatResources.getInstance().getColor(R.color.tk_hq_item_name_tv_color))
                            .setCol3_2(col3_2)
                            .setCol3_2Color(col3_2Color);
                    // Opens the "more" list for this cell. Its name is passed as the title and its
                    // code as plate_code, with service type fixed at 2011 whatever the cell's own
                    // type.
                    groupHolder.setItemViewOnClickListener((clickView)->{
                        Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                        intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                        intent.putExtra("isShowTitle", false);
                        intent.putExtra("title", entity.getName());
                        intent.putExtra("plate_code", entity.getCode());

                        intent.putExtra("serviceType", 2011);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });


                }


                break;
            }
            // The holder inflates the tip layout and binds it back through this fragment's
            // quoteCustomListConvert.
            case 98:{
                ((QuoteCustomItemHolder)holder)
                        .setContentView(R.layout.tk_hq_hk_time_delay_tip_layout)
                        .setConvertCallBack(this)
                        .convertView(holder, (QuoteCustomItemBean) listItemBeanDef);
                break;
            }
            case 99:{
                // Empty rows carry their tip in a QuoteListItemBean, not a header bean.
                QuoteListItemBean entity = (QuoteListItemBean) listItemBeanDef;
                ((QuoteEmptyHolder)holder).setEmptyTipValue(entity.getEmptyTip());
                break;
            }
            case 900:{
                QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) holder;
                QuoteListHeadBeanDef headBeanDef = (QuoteListHeadBeanDef) listItemBeanDef;
                headHolder.setTitle(headBeanDef.getHeadTitle());

                // A header with an empty title hides both its title bar and its divider, leaving
                // the group without a visible head.
                if (VerifyUtils.isEmptyStr(headBeanDef.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                // The arrow icon follows the group's stored expanded flag, so a recycled header
                // shows its current state.
                headHolder.refreshExpandIconState(((AbstractExpandableItem)listItemBeanDef).isExpanded());
                // getLayoutPosition is read at tap time, not at bind time. This keeps the position
                // correct after earlier groups have expanded or collapsed.
                headHolder.setItemViewOnClickListener((clickView)->{
                    if (((AbstractExpandableItem)listItemBeanDef).isExpanded()) {
                        ((QuoteListDefHeadHolder)holder).expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef)listItemBeanDef,holder.getLayoutPosition());
                    } else {
                        ((QuoteListDefHeadHolder)holder).expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef)listItemBeanDef,holder.getLayoutPosition());
                    }
                });

                // Matches the pinned header's "more" action: it opens ListMoreFragment with this
                // header's server type.
                headHolder.setMoreImgClickListener(
                        (clickView)->{
                            QuoteListHeadBeanDef stockHeadDef = (QuoteListHeadBeanDef) listItemBeanDef;
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", stockHeadDef.getListServerType());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                );
                break;
            }
        }
    }

    @Override
    public void quoteCustomListConvert(BaseViewHolder holder, QuoteCustomItemBean item) {
        // resultBean is unboxed as a Boolean. When true, the top margin line is shown and the list
        // layout inside the item is hidden. When false, the close button is wired to onClick.
        if ((Boolean)item.getResultBean()) {
            holder.itemView.findViewById(R.id.module_expand_group_top_margin_line).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.fragment_hs_list_layout).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.tk_hq_fragment_quoteList_hk_timeTip_close).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tip's close button is handled here; the presenter decides how the tip goes
        // away.
        if(R.id.tk_hq_fragment_quoteList_hk_timeTip_close == v.getId()) {
            presenter.closeTimeTipView();
        }
    }

    /**
     * Empty because header taps are handled by the pinned decoration's own listener in initViews.
     */
    @Override
    public void onHeaderClick(View v, int id, int pos) {

    }

    @Override
    public void onHeaderDoubleClick(View v, int id, int pos) {

    }

    @Override
    public void onHeaderLongClick(View v, int id, int pos) {

    }

    /**
     * Both lifecycle hooks from the contract are left empty; the fetch on visibility happens in
     * initData.
     */
    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }
}
