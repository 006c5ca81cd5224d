/*
 * Shows a grouped quote list in a RecyclerView inside a SmartRefreshLayout, with data supplied by
 * FuturesInListPresenter. initObject creates the presenter and a multi-type adapter, and findViews
 * and initViews wire the RecyclerView. initData then shows a placeholder list and asks the
 * presenter for data. The presenter calls back through showData and showEmptyData. The adapter
 * calls convert for each row, which binds it according to its view type, and header rows can open
 * a "more" screen for their service type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteEmptyHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteGridItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListDefHeadHolder;
import com.jalvirex.android.quotation.utils.QuoteListConfigUtils;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.OnHeaderClickListener;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.quotation.views.adapter.util.QuoteListDecoration;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class FuturesInListFragment extends BaseQuoteListFragment implements QuoteListFragmentContract
        .FuturesInListView<FuturesInListPresenter>, QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity,
        BaseViewHolder>,
        OnHeaderClickListener
{
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private QuoteListGridManger gridManger;
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    private FuturesInListPresenter presenter;

    @Override
    public int obtainLayoutId()
    {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject()
    {
        // The presenter constructor already calls getFragmentConfig, which reads mContext, so
        // mContext must be set before initObject runs.
        if (presenter == null)
        {
            presenter = new FuturesInListPresenter(this);
        }
        // item view type -> layout
        adapter = new QuoteListAdapter<>(mContext,
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout},
                new Integer[]{2, R.layout.tk_hq_quote_list_page_grid_layout},
                new Integer[]{3, R.layout
                        .tk_hq_quote_list_function_grid_item_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout},
                new Integer[]{901, R.layout.tk_hq_quote_list_head_rg_layout});
        // The adapter calls convert on this fragment for every row it binds. View types registered
        // above that have no case in convert (2, 3, 98 and 901) get no binding there.
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    protected void findViews()
    {
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);

        // Zeroing every duration makes rows redraw in place when quotes refresh, instead of
        // animating each update.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null)
        {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // The instanceof check also skips the cast when the animator is null or of another type.
        if (itemAnimator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners()
    {
        // 8: refresh listener
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData()
    {
        // showEmptyList pushes the presenter's resultList through showEmptyData, so the
        // placeholder list is in place before any fetch returns.
        presenter.showEmptyList();
        // Data is requested only when the page is visible and isResumed is false; otherwise
        // nothing is fetched here.
        if (isVisibleToUser && !isResumed)
        {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews()
    {
        recyclerView.setPadding(0, 0, 0, 0);
        // The adapter is bound before the decoration and layout manager are set, and expandAll
        // then opens every group it holds.
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        recyclerView.setLayoutManager(gridManger);
        adapter.expandAll();
    }

    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter()
    {
        return presenter;
    }

    @Override
    public QuoteListConfigBean getFragmentConfig()
    {
        // The configuration is looked up by the runtime class, so a subclass would get its own
        // entry.
        return QuoteListConfigUtils.getQuoteListModules(mContext, getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> beans)
    {
        // Null or empty lists are ignored, so an empty result leaves the previous rows on screen.
        if (adapter != null && !VerifyUtils.isEmptyList(beans))
        {
            adapter.postSetDataList(beans);
        }
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> beans)
    {
        if (this.adapter == null || VerifyUtils.isEmptyList(beans))
        {
            return;
        }
        // Uses forcedSetDataList instead of showData's postSetDataList, and likewise skips null or
        // empty input.
        adapter.forcedSetDataList(beans);
    }

    @Override
    public void fragmentOnResume()
    {
    }

    @Override
    public void fragmentOnPause()
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void setPresenter(FuturesInListPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item)
    {
        switch (helper.getItemViewType())
        {
            case 1:
                QuoteGridItemHolder itemHolder = ((QuoteGridItemHolder) helper);
                QuoteListItemBean bean = ((QuoteListItemBean) item);
                double changeRate = bean.getChangeRate();
                int color;
                // Example: a changeRate of 0.015 gives the up colour, -0.2 the down colour and 0
                // the neutral colour. The same colour is applied to the price and to both change
                // columns.
                if (changeRate > 0)
                {
                    color = QuotationConfigUtils.sPriceUpColorInt;
                }
                else if (changeRate < 0)
                {
                    color = QuotationConfigUtils.sPriceDownColorInt;
                }
                else
                {
                    color = QuotationConfigUtils.sPriceNorColorInt;
                }
                // The price column shows the item's getCacheCol1 value, and the two change columns
                // show the preformatted rate and value strings.
                itemHolder.setCol1(bean.getName()).setCol2(bean.getCacheCol1())
                        .setCol2Color(color)
                        .setCol3_1(bean.getChangeRateStr()).setCol3_1Color(color).setCol3_2(bean.getChangeValueStr())
                        .setCol3_2Color(color);
                break;
            case 99:
                QuoteEmptyHolder holder = ((QuoteEmptyHolder) helper);
                QuoteListItemBean tipItem = ((QuoteListItemBean) item);
                holder.setEmptyTipValue(tipItem.getEmptyTip());
                break;
            case 900:
                QuoteListDefHeadHolder headHolder = ((QuoteListDefHeadHolder) helper);
                QuoteListHeadBeanDef headBeanDef = (QuoteListHeadBeanDef) item;
                headHolder.setTitle(headBeanDef.getHeadTitle());
                // setTitle runs first in every case. An empty title then hides both the header and
                // its split line.
                if (VerifyUtils.isEmptyStr(headBeanDef.getHeadTitle()))
                {
                    headHolder.hideHead();
                    headHolder.hideHeadSplit();
                }
                else
                {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                FuturesInListFragment fragment = this;
                // The listener is set again on every bind, so a recycled holder always opens the
                // service type of the item it currently shows.
                headHolder.setMoreImgClickListener(v -> {
                    QuoteListHeadBeanDef headBean = ((QuoteListHeadBeanDef) item);
                    Intent intent = new Intent(fragment.getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType", headBean.getListServerType());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run on mContext even when it is
                    // not an Activity. The new screen hosts ListMoreFragment without a title, for
                    // the header's service type.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.mContext.startActivity(intent);
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderLongClick(View view, int groupPosition, int childPosition)
    {

    }

    @Override
    public void onHeaderClick(View view, int groupPosition, int childPosition)
    {

    }

    @Override
    public void onHeaderDoubleClick(View view, int groupPosition, int childPosition)
    {

    }
}
