/*
 * Shows quotation data as a RecyclerView of collapsible sections, where each head bean owns item
 * rows that the adapter renders by view type. initObject builds the presenter, adapter and grid
 * manager, and must run before setListeners, initData and initViews, which all dereference them.
 * findViews looks up the refresh layout and the list. setListeners hands the refresh layout to the
 * presenter. initViews adds the decorations and the layout manager. The presenter pushes head-bean
 * lists back through showData and showEmptyData, and convert binds each row; head taps expand,
 * collapse or open a "more" screen, and item taps open a detail screen.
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

public class FundListFragment extends BaseQuoteListFragment implements View.OnClickListener,
        QuoteListFragmentContract.FundListView<FundListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack, OnHeaderClickListener {

    /**
     * Top-level data is the head beans; read by convert, the pinned-header listener and showData,
     * and null until initObject runs.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Built in initObject with a span count of 3 and installed as the layout manager in initViews.
     */
    private QuoteListGridManger gridManger;
    /**
     * May be injected through setPresenter before initObject, which only creates a presenter when
     * none was set.
     */
    private FundListFragmentPresenter presenter;
    private RecyclerView recyclerView;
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void findViews() {
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // Zeroing every duration makes each showData rebind update rows in place rather than
        // animating them.
        final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        // instanceof is false for null, so this check also covers a missing animator.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // 8 is the only type the presenter's registerListener handles; it casts the view to
        // SmartRefreshLayout and sets the presenter as its refresh listener.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Shows the placeholder sections the presenter parsed in its constructor; showEmptyData
        // ignores an empty list.
        presenter.showEmptyList();
        // Live data is requested here only when the fragment is visible and not yet resumed;
        // otherwise initData only shows the placeholder list.
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        // The decoration pins rows of view type 900, the same type initObject maps to the head
        // layout, and reports taps on the two click ids to the listener below.
        final QuotePinnedHeadDecoration headDecoration = new QuotePinnedHeadDecoration
                .Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout, R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        // Guards against a header tap arriving before initObject has created the
                        // adapter.
                        if (adapter == null) {
                            return;
                        }
                        if (id == R.id.module_expand_list_title_layout) {

                            // The bean at the tapped position is treated as the head, and its
                            // current expanded flag picks collapse or expand.
                            if (adapter.getData().get(position).isExpanded()) {
                                adapter.collapse(adapter.getData().get(position), position);
                            } else {
                                adapter.expand(adapter.getData().get(position), position);
                            }

                        } else if (id == R.id.module_expand_list_title_more) {
                            // The pinned head is read as a QuoteListHeadBeanDef, which supplies
                            // the title and server type passed to the "more" screen.
                            final QuoteListHeadBeanDef listHeadBean =
                                    (QuoteListHeadBeanDef) adapter.getData().get(position);
                            final Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("title", listHeadBean.getHeadTitle());
                            String request_type;
                            // The server type to request_type mapping matches the type values the
                            // presenter's getListData sends, so the two switches must change
                            // together; for example 40003 gives "19", and any unlisted type falls
                            // back to "3" like 40001.
                            switch (listHeadBean.getListServerType()) {
                                case 40001:
                                    request_type = "3";
                                    break;
                                case 40002:
                                    request_type = "4";
                                    break;
                                case 40003:
                                    request_type = "19";
                                    break;
                                case 40004:
                                    request_type = "11";
                                    break;
                                case 40005:
                                    request_type = "12";
                                    break;
                                case 40006:
                                    request_type = "20";
                                    break;
                                default:
                                    request_type = "3";
                                    break;
                            }
                            // serviceType is the same 8002 for every section; the opened activity
                            // is told by class name to host ListMoreFragment, without its own
                            // title bar.
                            intent.putExtra("serviceType", 8002);
                            intent.putExtra("request_type", request_type);
                            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from mContext
                            // even when it is not an Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }

                    // Long and double taps on a pinned head do nothing.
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
        // Opens every section, so item rows are visible as soon as data is bound.
        adapter.expandAll();
    }

    @Override
    public void setPresenter(FundListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 初始化布局.
     */
    @Override
    public int obtainLayoutId() {
        // The layout must hold the refresh layout and list ids that findViews looks up.
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        // Keeps a presenter injected through setPresenter instead of replacing it.
        if (presenter == null) {
            presenter = new FundListFragmentPresenter(this);
        }
        // Each pair maps a view type to its row layout: 900 head, 0 list row, 98 custom row, 1
        // grid row, 99 empty row; the presenter sets items to 1 or 0 depending on the config's
        // grid flag.
        adapter = new QuoteListAdapter<>(mContext,
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout});
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 3);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // Called from the presenter's constructor during initObject, so mContext must already be
        // set; the config is chosen by this fragment's class.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> baseQuoteListHeadBeans) {
        // When called from showObserveData, this is the presenter's own resultList instance each
        // time, rebuilt in place.
        adapter.postSetDataList(baseQuoteListHeadBeans);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> baseQuoteListHeadBeans) {
        // A null adapter or an empty list leaves the current rows untouched.
        if (adapter != null && !VerifyUtils.isEmptyList(baseQuoteListHeadBeans)) {
            adapter.forcedSetDataList(baseQuoteListHeadBeans);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity entity) {
        // The adapter creates a holder class per view type, so each case casts holder and entity
        // to the pair it registered.
        switch (holder.getItemViewType()) {
            case 900:
                final QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) holder;
                final QuoteListHeadBeanDef listHeadBean = (QuoteListHeadBeanDef) entity;
                // The title is always set; an empty title hides both the head and its split line
                // instead of showing a blank head.
                headHolder.setTitle(listHeadBean.getHeadTitle());   //设置标题
                if (VerifyUtils.isEmptyStr(listHeadBean.getHeadTitle())) {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                //设置展开状态
                headHolder.refreshExpandIconState(((AbstractExpandableItem) entity).isExpanded());
                //设置点击展开事件
                headHolder.setItemViewOnClickListener(view -> {
                    if (((AbstractExpandableItem) entity).isExpanded()) {
                        headHolder.expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef) entity, holder.getLayoutPosition());
                    } else {
                        headHolder.expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef) entity, holder.getLayoutPosition());
                    }
                });
                // Builds the same "more" intent as the pinned-header listener, with the same
                // server type mapping.
                headHolder.setMoreImgClickListener(view -> {
                    final QuoteListHeadBeanDef listHeadBean1 = (QuoteListHeadBeanDef) entity;
                    final Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("title", listHeadBean1.getHeadTitle());
                    String request_type;
                    switch (listHeadBean1.getListServerType()) {
                        case 40001:
                            request_type = "3";
                            break;
                        case 40002:
                            request_type = "4";
                            break;
                        case 40003:
                            request_type = "19";
                            break;
                        case 40004:
                            request_type = "11";
                            break;
                        case 40005:
                            request_type = "12";
                            break;
                        case 40006:
                            request_type = "20";
                            break;
                        default:
                            request_type = "3";
                            break;
                    }
                    intent.putExtra("serviceType", 8002);
                    intent.putExtra("request_type", request_type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 0:
                final QuoteListItemHolder itemHolder = (QuoteListItemHolder) holder;
                final QuoteListItemBean bean = (QuoteListItemBean) entity;
                // Placeholder beans only show their tip in the second value; no click listener is
                // attached in this branch.
                if (bean.isEmpty()) {
                    itemHolder.setValue2(bean.getEmptyTip());
                } else {
                    // The first value is formatted according to the item's own type.
                    final String value1 = NumberUtils.format(bean.getCacheCol1(), bean.getType());
                    // The change rate is a fraction scaled by 100. For example, 0.0123 becomes
                    // 1.23, is formatted to two places and gets "%" appended. Its sign chooses the
                    // up, down or neutral colour, and both values share that colour.
                    final double changeRate = bean.getChangeRate();
                    int colorType;
                    String value2;
                    if (changeRate > 0) {
                        colorType = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
                        value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    } else if (changeRate < 0) {
                        colorType = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
                        value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    } else {
                        colorType = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
                        value2 = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    }
                    itemHolder.setName(bean.getName()).setCode(bean.getCode())
                            .setValue1(value1).setValue1Color(colorType)
                            .setValue2(value2).setValue2Color(colorType);
                    // The detail screen gets the whole item list of this row's section plus this
                    // entity's position in it, as found by indexOf.
                    itemHolder.setItemViewOnClickListener(v -> {
                        final Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        final int listServerType = bean.getListServerType();
                        final int index = presenter.getResultListByServerType(listServerType).indexOf(entity);
                        intent.putExtra("StockListIndex", index);
                        intent.putParcelableArrayListExtra("StockList",
                                presenter.getResultListByServerType(listServerType));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 98:
                // Registers this fragment as the QuoteCustomItemConvertCallBack, whose method is
                // quoteCustomListConvert below.
                final QuoteCustomItemHolder customItemHolder = (QuoteCustomItemHolder) holder;
                customItemHolder.setContentView(R.layout.tk_hq_quote_list_more_item_layout)
                        .setConvertCallBack(this)
                        .convertView(holder, (QuoteCustomItemBean) entity);
                break;
            case 99:
                // Empty-type rows only carry the tip text set by the presenter or module.
                final QuoteListItemBean itemBean = (QuoteListItemBean) entity;
                ((QuoteEmptyHolder) holder).setEmptyTipValue(itemBean.getEmptyTip());
                break;
        }
    }

    /**
     * Custom rows get a click listener that does nothing.
     */
    @Override
    public void quoteCustomListConvert(BaseViewHolder holder, QuoteCustomItemBean bean) {
        ((BaseQuoteListHolder) holder).setItemViewOnClickListener(v -> {
        });
    }

    /**
     * These header callbacks on the fragment itself are empty; pinned-header taps go to the
     * anonymous listener built in initViews.
     */
    @Override
    public void onHeaderClick(View view, int viewId, int position) {

    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {


    }

    @Override
    public void onHeaderDoubleClick(View view, int viewId, int position) {

    }

    /**
     * Lifecycle hooks from the base fragment, left empty here.
     */
    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }
}
