/*
 * Shows a plate's quote list as expandable groups in a RecyclerView with pinned group heads, fed
 * by PlateListFragmentPresenter. initObject creates the presenter if none was set, then the
 * adapter with four view types and the grid manager, and initViews later binds them to the
 * RecyclerView. The presenter pushes group lists through showEmptyData and showData, and the
 * adapter calls back into convert to bind each row by its view type. Group heads open the more
 * list through openListMore, and stock rows open the details screen with the stock list of their
 * own service type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * 板块详情子列表
 */
public class PlateListFragment extends BaseQuoteListFragment implements View.OnClickListener, QuoteListFragmentContract.PlateListView<PlateListFragmentPresenter>, QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>, OnHeaderClickListener {

    /**
     * Set through setPresenter or created in initObject when still null; setListeners, initData
     * and the stock row click in convert all depend on it being non-null.
     */
    private PlateListFragmentPresenter presenter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Keyed by view type: 900 is a group head, 0 a list row, 1 a grid row and 99 an empty tip, the
     * same values convert switches on.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Built in initObject from the adapter, the context and 12, and set as the RecyclerView's
     * layout manager in initViews.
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
        // Hands the base fragment the same presenter under the shared contract type.
        return presenter;
    }

    @Override
    protected void findViews() {
        // Both views are read from root, the view inflated from the layout that obtainLayoutId
        // returns.
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);

        // With zero durations and no change animation, rows that get new quote values are redrawn
        // in place instead of cross-fading on every update.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }

        // getItemAnimator can return null or another animator type, and instanceof is false for
        // null, so the cast only runs on a SimpleItemAnimator.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // Action 8 is the one case the presenter's registerListener handles: it makes the
        // presenter this layout's pull-to-refresh listener.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Puts the presenter's current result list on screen first; showEmptyData ignores it while
        // that list is empty. A request is then made only when isVisibleToUser is true and
        // isResumed is false.
        presenter.showEmptyList();
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // Uses adapter and gridManger, so initObject must have run before this method.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));

        // The 900 passed to the builder is the group head view type registered with the adapter in
        // initObject.
        QuotePinnedHeadDecoration headDecoration = new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout, R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        // Guards against a header click arriving before initObject has created the
                        // adapter.
                        if (adapter == null) {
                            return;
                        }

                        if (id == R.id.module_expand_list_title_layout) {
                            // position indexes adapter.getData(), and the head's current expanded
                            // state picks collapse or expand, so each click toggles the group.
                            if (adapter.getData().get(position).isExpanded()) {
                                adapter.collapse(adapter.getData().get(position), position);
                            } else {
                                adapter.expand(adapter.getData().get(position), position);
                            }
                        } else if (id == R.id.module_expand_list_title_more) {
                            openListMore((QuoteListHeadBeanDef) adapter.getData().get(position));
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
        recyclerView.addItemDecoration(headDecoration);
        recyclerView.setLayoutManager(gridManger);
        // Groups start open; a later click on a head collapses only that group.
        adapter.expandAll();
    }

    /**
     * Opens the more list for a group head, from the pinned header or the head's more button.
     * 6001, 6002 and 6003 are converted to the more list's service types 1002, 1003 and 1004
     * with a fixed index 1, 2 and 3. Any other type sends index 0 and keeps its own service type.
     */
    private void openListMore(QuoteListHeadBeanDef headBeanDef) {
        // OthersListShowInfoActivity is told which fragment to host by class name, and is asked
        // not to show a title.
        Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
        intent.putExtra("isShowTitle", false);
        int currentIndex = 0;
        int listType = headBeanDef.getListServerType();
        // 列表服务类型转换为更多列表的服务类型
        switch (listType) {
            case 6001:
                listType = 1002;
                currentIndex = 1;
                break;
            case 6002:
                listType = 1003;
                currentIndex = 2;
                break;
            case 6003:
                listType = 1004;
                currentIndex = 3;
                break;
        }
        intent.putExtra("serviceType", listType);
        intent.putExtra("currentIndex", currentIndex);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from mContext even when that context is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setPresenter(PlateListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        // The presenter constructor calls getFragmentConfig, which reads mContext, so mContext has
        // to be set by the time this runs.
        if (presenter == null) {
            presenter = new PlateListFragmentPresenter(this);
        }

        // Each pair is a view type and its layout id; the types must match those set on items by
        // the presenter and those handled in convert.
        adapter = new QuoteListAdapter<>(mContext, new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout});
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // Looked up by this fragment's class and passed to the presenter's module when the
        // presenter is built.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> mHeadBeans) {
        // Receives the presenter's resultList each time a service type's data has been merged into
        // it.
        adapter.postSetDataList(mHeadBeans);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> mHeadBeans) {
        // Null and empty lists are skipped, so an empty result never clears what is already on
        // screen.
        if (adapter != null && !VerifyUtils.isEmptyList(mHeadBeans)) {
            adapter.forcedSetDataList(mHeadBeans);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // Binds one row by the view type the adapter gave it; view types without a case are left
        // unbound.
        switch (baseViewHolder.getItemViewType()) {
            case 900:
                QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) baseViewHolder;
                QuoteListHeadBeanDef listHeadBeanDef = (QuoteListHeadBeanDef) item;

                // The title is always set, but an empty title hides the head and its split line,
                // so the group shows only its rows.
                headHolder.setTitle(listHeadBeanDef.getHeadTitle());
                if (VerifyUtils.isEmptyStr(listHeadBeanDef.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }

                // The icon reflects the state at bind time, while the click listener reads
                // isExpanded again when tapped, so each tap toggles from the current state at the
                // holder's current layout position.
                headHolder.refreshExpandIconState(((AbstractExpandableItem) item).isExpanded());
                headHolder.setItemViewOnClickListener((View v) -> {
                    if (((AbstractExpandableItem) item).isExpanded()) {
                        ((QuoteListDefHeadHolder) baseViewHolder).expendLayout(false);
                        adapter.collapse(((QuoteListHeadBeanDef) item), baseViewHolder.getLayoutPosition());
                    } else {
                        ((QuoteListDefHeadHolder) baseViewHolder).expendLayout(true);
                        adapter.expand(((QuoteListHeadBeanDef) item), baseViewHolder.getLayoutPosition());
                    }
                });

                // The more icon on the head opens the same more list as the pinned header's more
                // button.
                headHolder.setMoreImgClickListener((View v) -> openListMore((QuoteListHeadBeanDef) item));
                break;
            case 99:
                QuoteEmptyHolder holder = (QuoteEmptyHolder) baseViewHolder;
                QuoteListItemBean itemHolder = (QuoteListItemBean) item;
                holder.setEmptyTipValue(itemHolder.getEmptyTip());
                break;
            case 0:
                QuoteListItemHolder itemHolder1 = (QuoteListItemHolder) baseViewHolder;
                QuoteListItemBean listItemBean = (QuoteListItemBean) item;
                // An empty item puts its tip text in the second value column and sets nothing
                // else.
                if (listItemBean.isEmpty()) {
                    itemHolder1.setValue2(listItemBean.getEmptyTip());
                } else {
                    String value1 = "";
                    int color;
                    // changeRate is held as a fraction and scaled by 100 before formatting, so
                    // 0.0123 becomes 1.23 and then gets a "%" suffix; its sign picks the up, down
                    // or neutral price color from QuotationConfigUtils.
                    double changeRate = listItemBean.getChangeRate();
                    if (changeRate > 0) {
                        value1 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        color = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                    } else if (changeRate < 0) {
                        value1 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        color = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                    } else {
                        value1 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                        color = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                    }
                    // The code column shows the market string immediately followed by the code,
                    // and the second value column shows getCacheCol1.
                    itemHolder1.setName(listItemBean.getName()).setCode(listItemBean.getMarket() + listItemBean.getCode())
                            .setValue1(value1)
                            .setValue1Color(color)
                            .setValue1TvTypeface(Typeface.DEFAULT_BOLD)
                            .setValue2(listItemBean.getCacheCol1())
                            .setValue2Color(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color))
                            .setValue2TvTypeface(Typeface.DEFAULT);
                    // Sends the whole sub-item list of this row's service type together with this
                    // row's index in it, both taken from the presenter at click time.
                    itemHolder1.setItemViewOnClickListener((View v) -> {
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serverType = listItemBean.getListServerType();
                        intent.putExtra("StockListIndex", presenter.getResultListByServerType(serverType).indexOf(item));
                        intent.putParcelableArrayListExtra("StockList", presenter.getResultListByServerType(serverType));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            default:
                break;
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
    public void onHeaderClick(View component, int position, int pos) {

    }

    @Override
    public void onHeaderLongClick(View component, int position, int pos) {

    }

    @Override
    public void onHeaderDoubleClick(View component, int position, int pos) {

    }

    @Override
    public void onRefresh() {
    }
}
