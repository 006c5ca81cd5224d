/*
 * Shows a grouped, expandable list of index quotes whose rows come from a presenter. initObject
 * creates the presenter if none was injected, an adapter with four view types (900 group header, 0
 * quote row, 98 custom tip, 99 empty), a 12-span grid manager and the icon helper. findViews finds
 * the refresh layout and RecyclerView. initViews binds the adapter, adds the divider and
 * pinned-header decorations and sets the grid manager, so it needs initObject and findViews to
 * have run first. The presenter sends rows to showData or showEmptyData, and convert then binds
 * each row by its view type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListDefHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.IndexAdapterHelper;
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
 * 全球指数
 */
public class GlobalIndexListFragment extends BaseQuoteListFragment implements View.OnClickListener, QuoteListFragmentContract.GlobalIndexListView<GlobalIndexListFragmentPresenter>, QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>
        ,QuoteCustomItemHolder.QuoteCustomItemConvertCallBack,OnHeaderClickListener{

    /**
     * Pull-to-refresh container; only passed to the presenter in setListeners.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Either injected through setPresenter or created in initObject; getPresenter returns null
     * until one of these has run.
     */
    private GlobalIndexListFragmentPresenter presenter;
    /**
     * Created in initObject; the null checks in showEmptyData and the header click listener guard
     * against callbacks that arrive before that.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;

    /**
     * Looks up index icons by code in convert; obtained through getInstance rather than
     * constructed.
     */
    private IndexAdapterHelper indexAdapterHelper;

    /**
     * Grid layout manager built over the adapter with 12 spans; it is only attached in initViews.
     */
    private QuoteListGridManger gridManger;

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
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
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void findViews() {
        refreshLayout = root.findViewById(R.id.tk_hq_fragment_quoteList_rf);
        recyclerView = root.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // Setting every animation duration to zero makes inserts, removals, moves and changes show
        // at once as the quote data is replaced.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        // With change animations off, notifyItemChanged rebinds the same holder in place instead
        // of cross-fading between an old and a new holder.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void setListeners() {
        // Passes the refresh layout to the presenter with the constant 8; the fragment does no
        // refresh handling of its own.
        presenter.registerListener(8, refreshLayout);
    }

    @Override
    protected void initData() {
        // Fills the list with placeholder rows first, so something is shown before any data
        // arrives.
        presenter.showEmptyList();
        // Fetches at once only when the page is visible to the user and not yet resumed.
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setPadding(0,0,0,0);
        // The adapter must be bound before the decorations below, because they read their items
        // from it.
        adapter.bindToRecyclerView(recyclerView);
        //设置分割线
        recyclerView.addItemDecoration(new QuoteListDecoration(mContext));
        //固定分组头部
        QuotePinnedHeadDecoration decoration= new QuotePinnedHeadDecoration.Builder(900)
                .setClickIds(R.id.module_expand_list_title_layout,R.id.module_expand_list_title_more)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {

                        // The decoration can report a click before initObject has created the
                        // adapter.
                        if (adapter == null){
                            return;
                        }
                        if (id == R.id.module_expand_list_title_layout){
                            // Toggles the group at the clicked adapter position: an expanded
                            // header collapses its children and a collapsed one expands them.
                            if (adapter.getData().get(position).isExpanded()) {
                                adapter.collapse(adapter.getData().get(position), position);
                            } else {
                                adapter.expand(adapter.getData().get(position), position);
                            }
                        }else if (id == R.id.module_expand_list_title_more){
                            // The cast only holds because the two click ids exist only in the
                            // header layout, so position always points to a header bean.
                            QuoteListHeadBeanDef itemBean = (QuoteListHeadBeanDef)adapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                            intent.putExtra("isShowTitle", false);
                            intent.putExtra("serviceType", itemBean.getListServerType());
                            // NEW_TASK is needed because the activity is started from mContext and
                            // not from an Activity; the list type is passed as serviceType.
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
        recyclerView.addItemDecoration(decoration);
        // The layout manager is set after the decorations and uses the 12 spans configured in
        // initObject.
        recyclerView.setLayoutManager(gridManger);



        // Groups start expanded, so their children are shown as soon as data is set.
        adapter.expandAll();
    }

    @Override
    public void setPresenter(GlobalIndexListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    @Override
    public void initObject() {
        // An injected presenter is kept; a new one is only built when none was set.
        if (presenter == null) {
            presenter = new GlobalIndexListFragmentPresenter(this);
        }
        // Each pair maps a view type to its layout; these types are the same numbers the pinned
        // decoration and the switch in convert use.
        adapter = new QuoteListAdapter<>(mContext, new Integer[]{900, R.layout.tk_hq_quote_list_head_def_layout},
                new Integer[]{0, R.layout.tk_hq_quote_list_list_item_layout},
                new Integer[]{98, R.layout.tk_hq_quote_list_custom_item_layout},
                new Integer[]{99, R.layout.tk_hq_quote_list_empty_layout});
        adapter.setConvertCallBack(this);
        gridManger = new QuoteListGridManger(adapter,mContext,12);
        indexAdapterHelper = IndexAdapterHelper.getInstance(mContext);
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // The module configuration is looked up by this fragment's class.
        return QuoteListConfigUtils.getQuoteListModules(mContext, this.getClass());
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> list) {
        adapter.postSetDataList(list);
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> list) {
        // A null or empty list is ignored, so the rows already shown stay in place.
        if (adapter != null && !VerifyUtils.isEmptyList(list)) {
            adapter.forcedSetDataList(list);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the view type that was registered with the adapter in initObject.
        int itemType = helper.getItemViewType();
        switch (itemType){
            case 98:
               ((QuoteCustomItemHolder)helper).setContentView(R.layout.tk_hq_hk_time_delay_tip_layout).setConvertCallBack(this).convertView(helper,(QuoteCustomItemBean) item);
                break;
            case 900:
                QuoteListDefHeadHolder holder = (QuoteListDefHeadHolder)helper;
                QuoteListHeadBeanDef headIndex = (QuoteListHeadBeanDef)item;
                holder.setTitle(headIndex.getHeadTitle());
                // A header with an empty title hides both the title bar and its divider.
                if (VerifyUtils.isEmptyStr(headIndex.getHeadTitle())){
                    holder.hideHead();
                    holder.hideHeadSplit();
                }else {
                    holder.showHead();
                    holder.showHeadSplit();
                }
                // Brings the arrow in line with the group's current state each time the row is
                // rebound.
                holder.refreshExpandIconState(((AbstractExpandableItem) item).isExpanded());
                // Reads getLayoutPosition when the click happens and not at bind time, so the
                // position stays correct after rows have been inserted or removed above it.
                holder.setItemViewOnClickListener(v->{

                    if (((AbstractExpandableItem) item).isExpanded()){
                        ((QuoteListDefHeadHolder)helper).expendLayout(false);
                        adapter.collapse((QuoteListHeadBeanDef) item,helper.getLayoutPosition());
                    }else {
                        ((QuoteListDefHeadHolder)helper).expendLayout(true);
                        adapter.expand((QuoteListHeadBeanDef) item,helper.getLayoutPosition());
                    }
                });

                // Opens the same "more" page as the pinned header's more button, for this group's
                // list type.
                holder.setMoreImgClickListener(v -> {
                    QuoteListHeadBeanDef itemBean = (QuoteListHeadBeanDef)item;
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType", itemBean.getListServerType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 0:{
                QuoteListItemHolder holder1 = (QuoteListItemHolder)helper;
                QuoteListItemBean bean= (QuoteListItemBean)item;
                // A placeholder bean shows only its tip text in the second value column.
                if (bean.isEmpty()) {
                    holder1.setValue2(bean.getEmptyTip());
                } else {
                    holder1.setFlagIconVisible(true);
                    ViewGroup.LayoutParams params = holder1.getFlagImg().getLayoutParams();
                    // The flag icon is given a fixed width of 30 dp, converted to pixels for the
                    // device.
                    params.width = (int) ScreenUtils.dp2px(mContext, 30);
                    holder1.getFlagImg().setLayoutParams(params);




                    // For these two list types the icon is a drawable named after the lowercased
                    // code; all other types use a resource id found by code.
                    if(bean.getListServerType() == 3009||bean.getListServerType() == 3008){
                        String imageName = bean.getCode().toLowerCase();
                        Drawable flagDrawable = indexAdapterHelper.getDrawableByName(mContext, imageName);
                        holder1.setFlagIcon(flagDrawable);
                    }else {
                        int imageResId = indexAdapterHelper.getIndexDrawable(mContext, bean.getCode());
                        // -1 means the helper found no icon, and then no icon is set.
                        if(imageResId!=-1){
                            holder1.setFlagIcon(imageResId);
                        }
                    }

                    // The first column is the cached value, formatted according to the bean's
                    // type.
                    String col1 = NumberUtils.format(bean.getCacheCol1(), bean.getType());
                    // changeRate is a fraction: 0.0123 becomes 1.23 and is shown as "1.23%" with
                    // two decimals. All three branches format the same way and only the color
                    // differs.
                    double rate = bean.getChangeRate();
                    int color = 0;
                    String col2 = "";
                    if (rate > 0) {
                        col2 = NumberUtils.format(rate * 100D, 2, true) + "%";
                        color = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (rate < 0) {
                        col2 = NumberUtils.format(rate * 100D, 2, true) + "%";
                        color = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        col2 = NumberUtils.format(rate * 100D, 2, true) + "%";
                        color = QuotationConfigUtils.sPriceNorColorInt;
                    }

                    // The code view is hidden and the name centered, so each row shows only the
                    // name next to its flag.
                    holder1.getCodeTv().setVisibility(View.GONE);
                    holder1.getNameTv().setGravity(Gravity.CENTER);

                    // The value and the percentage share one color, so both columns show the
                    // direction of the change.
                    holder1.setName(bean.getName()).setCode(bean.getCode()).setValue1(col1)
                            .setValue1Color(color)
                            .setValue2(col2)
                            .setValue2Color(color);
                }
            }
                break;
            case 99:
                // Empty rows carry a QuoteListItemBean, and only its tip text is shown.
                QuoteEmptyHolder emptyHolder = ((QuoteEmptyHolder)helper);
                QuoteListItemBean quoteListItemBean = (QuoteListItemBean)item;
                emptyHolder.setEmptyTipValue(quoteListItemBean.getEmptyTip());
                break;
        }
    }

    /**
     * Unused: the pinned-header decoration uses its own anonymous listener, not this fragment.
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

    @Override
    public void quoteCustomListConvert(BaseViewHolder helper, QuoteCustomItemBean bean) {
        // The result bean must be a non-null Boolean, since it is cast and unboxed. true hides the
        // tip's top margin line and its layout; false wires the close button to onClick.
        boolean isTimeTipVisible = (boolean)bean.getResultBean();
        if (isTimeTipVisible){
            helper.itemView.findViewById(R.id.module_expand_group_top_margin_line).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.fragment_hs_list_layout).setVisibility(View.GONE);
        }else {
            (helper.itemView.findViewById(R.id.tk_hq_fragment_quoteList_hk_timeTip_close)).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The close button only asks the presenter to remove the tip; the fragment changes no
        // views itself.
        if (R.id.tk_hq_fragment_quoteList_hk_timeTip_close == v.getId()){
            presenter.closeTimeTipView();
        }
    }

    /**
     * No work is done on resume or pause here.
     */
    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    /**
     * Refresh is not handled in this method; the layout was handed to the presenter in
     * setListeners.
     */
    @Override
    public void onRefresh() {
    }
}
