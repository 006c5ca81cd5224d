/*
 * Shows a grouped, collapsible quote list in a RecyclerView and acts as the view for
 * KCBListFragmentPresenter. initObject creates the presenter, the multi-type adapter and the grid
 * manager, so it must run before findViews, setListeners, initData and initViews, which all use
 * them. The presenter pushes whole lists through showEmptyData and showData, and the adapter calls
 * convert for each row to bind list, grid, header, empty or custom rows by view type. Header taps
 * toggle a group or open a "more" screen for that group's server type; item taps open the detail
 * screen with the group's items.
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

import java.util.ArrayList;

/**
 * The adapter calls back into this class through QuoteListAdapterConvertCallBack and
 * QuoteCustomItemConvertCallBack; the presenter calls back into it through the KCBListView
 * contract.
 */
public class KCBListFragment extends BaseQuoteListFragment implements
        View.OnClickListener,
        QuoteListFragmentContract.KCBListView<KCBListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack, OnHeaderClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps the flat list of headers and their expanded sub-items, which convert binds
     * row by row.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    private QuoteListGridManger gridManger;

    /**
     * Created in initObject unless setPresenter supplied one first; it stays null until then.
     */
    private KCBListFragmentPresenter presenter;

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
     * Gives the base fragment the same presenter instance used by the listeners and the row
     * clicks.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void findViews() {
        // root is the inflated obtainLayoutId layout, so it must already exist when this runs.
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);

        //关闭默认的动画效果
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        // Turning off change animations stops changed rows from cross-fading every time a new list
        // is pushed.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // The id 8 must match the value the presenter checks in registerListener; any other id
        // leaves the refresh layout with no listener.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Shows the rows the presenter built in its constructor; showEmptyData does nothing if
        // that list is empty.
        presenter.showEmptyList();
        // isVisibleToUser and isResumed come from the base fragment; data is requested here only
        // when the page is visible and not yet resumed.
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        adapter.bindToRecyclerView(recyclerView);
        //添加间隙
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        // The pinned header is keyed to view type 900, the same type the adapter maps to the
        // header layout, and its clicks on the two listed ids reach the listener below.
        final QuotePinnedHeadDecoration decoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout, R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int ID, int position) {
                        // Returns early if initObject has not run yet.
                        if (adapter == null) return;

                        if (ID == R.id.module_expand_list_title_layout) {
                            // The position must hold a header bean; a tap on the title layout
                            // collapses an open group and expands a closed one.
                            if (((BaseQuoteListHeadBean) adapter.getData().get(position)).isExpanded()) {
                                adapter.collapse((MultiItemEntity) adapter.getData().get(position), position);
                            } else {
                                adapter.expand((MultiItemEntity) adapter.getData().get(position), position);
                            }
                        } else if (ID == R.id.module_expand_list_title_more) {
                            // Opens the list-more screen for the header's server type; the
                            // new-task flag lets the start work when mContext is not an Activity
                            // context.
                            QuoteListHeadBeanDef headerBean = (QuoteListHeadBeanDef) adapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", headerBean.getListServerType());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onHeaderLongClick(View view, int ID, int position) {

                    }

                    @Override
                    public void onHeaderDoubleClick(View view, int ID, int position) {

                    }
                })
                .create();
        recyclerView.addItemDecoration(decoration);

        //设置自定义的layoutManager
        recyclerView.setLayoutManager(gridManger);

        // Every group starts expanded, so all sub-rows show on the first draw.
        adapter.expandAll();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(KCBListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        if (presenter == null) {
            presenter = new KCBListFragmentPresenter(this);
        }

        // Each pair maps a view type to a layout: 900 header, 0 list row, 98 custom row, 1 grid
        // cell, 99 empty tip. The presenter sets items to 1 or 0, and convert switches on the same
        // numbers.
        adapter = new QuoteListAdapter<>(mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout});
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // The config is looked up by the fragment's runtime class, so a subclass gets its own
        // modules.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> list) {
        // Receives the presenter's shared resultList, which is the same object on every update.
        adapter.postSetDataList(list);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> list) {
        // An empty or null-adapter push is skipped, which leaves any rows already shown unchanged.
        if (adapter != null && !VerifyUtils.isEmptyList(list))
            adapter.forcedSetDataList(list);
    }

    @Override
    public void convert(BaseViewHolder multiViewHolder, MultiItemEntity item) {
        // The holder's view type chooses the cast for both holder and bean; an item whose type
        // does not match its bean class would fail the cast.
        switch (multiViewHolder.getItemViewType()) {
            case 0:
                QuoteListItemHolder listItemHolder = (QuoteListItemHolder) multiViewHolder;
                QuoteListItemBean listItemBean = (QuoteListItemBean) item;
                // Empty placeholder rows clear the stock fields, show only the tip in the value2
                // column and get a click listener that does nothing.
                if (listItemBean.isEmpty()) {
                    int norColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                    listItemHolder
                            .setName("").setCode("")
                            .setValue1("").setValue1Color(norColor)
                            .setValue2(listItemBean.getEmptyTip()).setValue2Color(norColor);
                    listItemHolder.setItemViewOnClickListener(v -> {
                    });
                } else {

                    // Price is formatted by the item's type. The change rate is a fraction: 0.0123
                    // becomes 1.23, formatted to two decimals, then "%" is added to give 1.23%.
                    String curPriceStr = NumberUtils.format(listItemBean.getCacheCol1(), listItemBean.getType());

                    //涨跌幅保留2位小数
                    double changeRate = listItemBean.getChangeRate();
                    String changeRateStr;
                    int stateColor;

                    // Only the colour depends on the sign: above zero takes the up colour, below
                    // zero the down colour, and exactly zero the normal colour.
                    if (changeRate > 0) {
                        changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        stateColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                    } else if (changeRate < 0) {
                        changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        stateColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                    } else {
                        changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        stateColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                    }
                    listItemHolder
                            .setName(listItemBean.getName()).setCode(listItemBean.getCode())
                            .setValue1(curPriceStr).setValue1Color(stateColor)
                            .setValue2(changeRateStr).setValue2Color(stateColor);

                    // StockList is the presenter's item list for this row's server type.
                    // StockListIndex is this item's position in it, which is -1 if the item is not
                    // in that list.
                    listItemHolder.setItemViewOnClickListener(v -> {
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serviceType = listItemBean.getListServerType();
                        intent.putExtra("StockListIndex", presenter.getResultListByServerType(serviceType).indexOf(item));
                        intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(serviceType));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 1:
                QuoteGridItemHolder gridItemHolder = (QuoteGridItemHolder) multiViewHolder;
                QuoteListItemBean gridItemBean = (QuoteListItemBean) item;
                // Grid rows show the name, the price, the change and its rate, all in the colour of
                // the rate's sign, and open the detail like list rows.
                double gridChangeRate = gridItemBean.getChangeRate();
                // Grid cells use the pre-parsed int colours, while list rows parse the colour
                // strings on each bind.
                int gridColor = gridChangeRate > 0 ? QuotationConfigUtils.sPriceUpColorInt
                        : gridChangeRate < 0 ? QuotationConfigUtils.sPriceDownColorInt : QuotationConfigUtils.sPriceNorColorInt;
                gridItemHolder.setCol1(gridItemBean.getName())
                        .setCol2(NumberUtils.format(gridItemBean.getCacheCol1(), gridItemBean.getType())).setCol2Color(gridColor)
                        .setCol3_1(NumberUtils.format(gridItemBean.getChangeValue(), gridItemBean.getType())).setCol3_1Color(gridColor)
                        .setCol3_2(NumberUtils.format(gridChangeRate * 100, 2, true) + "%").setCol3_2Color(gridColor);
                gridItemHolder.setItemViewOnClickListener(v -> {
                    Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                    int serviceType = gridItemBean.getListServerType();
                    intent.putExtra("StockListIndex", presenter.getResultListByServerType(serviceType).indexOf(item));
                    intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(serviceType));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 900:
                final QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) multiViewHolder;
                QuoteListHeadBeanDef defHeadBean = (QuoteListHeadBeanDef) item;
                headHolder.setTitle(defHeadBean.getHeadTitle());
                // A header with an empty title hides both the title bar and its split line.
                if (VerifyUtils.isEmptyStr(defHeadBean.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                // Rebinding restores the arrow to the item's current expanded state, since holders
                // are reused.
                headHolder.refreshExpandIconState(((AbstractExpandableItem) item).isExpanded());
                // getLayoutPosition gives the header's current row, so the expand or collapse
                // starts at the right place after earlier groups change size.
                headHolder.setItemViewOnClickListener(v -> {
                    if (((AbstractExpandableItem) item).isExpanded()) {
                        headHolder.expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef) item, headHolder.getLayoutPosition());
                    } else {
                        headHolder.expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef) item, headHolder.getLayoutPosition());
                    }
                });
                // Does the same as the pinned header's "more" tap, so both paths open the same
                // screen.
                headHolder.setMoreImgClickListener(v -> {
                    QuoteListHeadBeanDef headerBean = (QuoteListHeadBeanDef) item;
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType", headerBean.getListServerType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 99:
                QuoteEmptyHolder emptyHolder = (QuoteEmptyHolder) multiViewHolder;
                // Rows of type 99 come from a QuoteListItemBean that carries only the tip text.
                emptyHolder.setEmptyTipValue(((QuoteListItemBean) item).getEmptyTip());
                break;
            case 98:
                QuoteCustomItemHolder customItemHolder = (QuoteCustomItemHolder) multiViewHolder;
                // The custom holder inflates the more-item layout, then calls
                // quoteCustomListConvert on this fragment to bind it.
                customItemHolder.setContentView(R.layout.tk_hq_quote_list_more_item_layout)
                        .setConvertCallBack(this)
                        .convertView(multiViewHolder, (QuoteCustomItemBean) item);
                break;
            // Any other view type is left as the holder inflated it.
            default:
                break;
        }
    }


    @Override
    public void fragmentOnPause() {
    }

    @Override
    public void fragmentOnResume() {
    }

    @Override
    public void quoteCustomListConvert(BaseViewHolder customHolder, QuoteCustomItemBean item) {
        BaseQuoteListHolder baseQuoteHolder = (BaseQuoteListHolder) customHolder;

        // Custom rows get a click listener that does nothing.
        baseQuoteHolder.setItemViewOnClickListener(v -> {

        });
    }

    /**
     * The fragment's own header callbacks are empty; pinned header clicks go to the listener built
     * in initViews.
     */
    @Override
    public void onHeaderClick(View view, int ID, int position) {

    }

    @Override
    public void onHeaderDoubleClick(View view, int ID, int position) {

    }

    @Override
    public void onHeaderLongClick(View view, int ID, int position) {

    }

    /**
     * Pull-to-refresh is routed to the presenter by registerListener, not to this method.
     */
    @Override
    public void onRefresh() {
    }
}
