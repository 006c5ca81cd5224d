/*
 * Shows a sectioned quote list in a RecyclerView inside a SmartRefreshLayout, with the presenter
 * producing the rows and this fragment binding each row according to its view type. initObject
 * creates the presenter (unless one was injected), a QuoteListAdapter that maps numeric view types
 * to layouts, and the grid layout manager. findViews, initViews and setListeners then attach these
 * to the views, and initData shows an empty list before an optional first load. The presenter
 * hands finished row lists back through showData and showEmptyData, and the adapter calls convert
 * for every row it binds; convert fills the holders, colors values by the sign of their change,
 * and attaches taps that open detail, more-list or web pages. The horizontal index row seen in
 * convert is kept in fields so that updatePositionData can later write pushed prices into it. An
 * EventBus subscription, registered in onCreate and removed in onDestroy, re-initialises the index
 * list when the index settings change.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.event.HSListIndexSettingEvent;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.HsMainFundsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteHorItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListFunctionItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListGridManger;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.BaseQuoteListHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteCustomItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteEmptyHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteFunctionGridItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteGridItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteHorListItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListDefHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder2;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListUpDownHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.others.TkHqWebLoadFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.StockChangeFragment;
import com.jalvirex.android.quotation.utils.QuoteListConfigUtils;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.OnHeaderClickListener;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.quotation.views.adapter.util.QuoteListDecoration;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.util.PushUtils;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the view side of the HS list contract, as the adapter's bind callback, as the
 * custom-item bind callback and as the header click listener; all three header callbacks are empty
 * here.
 */
public class HSListFragment extends BaseQuoteListFragment
        implements QuoteListFragmentContract.HSListView<HSListFragmentPresenter>,
        QuoteListAdapter.QuoteListAdapterConvertCallBack<MultiItemEntity, BaseViewHolder>,
        QuoteCustomItemHolder.QuoteCustomItemConvertCallBack,
        OnHeaderClickListener {

    /**
     * Either injected through setPresenter or created in initObject; setListeners, initData, the
     * tap handlers and the header binds dereference it without a check, so it must exist before
     * the views are wired.
     */
    private HSListFragmentPresenter presenter;
    /**
     * Used here only to hand it to the presenter in setListeners.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Built in initObject and attached to recyclerView only in initViews, so initObject has to run
     * first.
     */
    private QuoteListGridManger gridManger;//LayoutManager
    /**
     * Holds the mixed list of header and row entries; convert is its bind callback and showData
     * swaps its contents.
     */
    private QuoteListAdapter<BaseQuoteListHeadBean, BaseViewHolder> adapter;
    /**
     * Inner list of the horizontal index row, taken the first time a type-4 row binds;
     * updatePositionData treats it as the signal that the index row exists and is laid out.
     */
    private RecyclerView mIndexRecyclerView;
    /**
     * Data of the horizontal index row, replaced on every type-4 bind; updatePositionData edits
     * its rows in place and redraws from it.
     */
    private QuoteHorItemBean mIndexBean;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pass-through to the base fragment; no behaviour is added here.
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
     * Left empty: this fragment does no extra work on the base class's resume and pause hooks.
     */
    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {

    }

    /**
     * Gives the base class the same presenter instance, typed as the general list-presenter
     * contract.
     */
    @Override
    QuoteListFragmentContract.QuoteListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus实例获取初始化
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard keeps a second onCreate on the same instance from registering
            // twice, which EventBus rejects with an exception; onDestroy undoes the registration.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void findViews() {
        // Both views are read from root, so this must run after the base class has set it; the
        // casts assume the layout from obtainLayoutId holds these types under these ids.
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.tk_hq_fragment_quoteList_rf);//刷新控件，外部空间
        recyclerView = (RecyclerView) root.findViewById(R.id.tk_hq_fragment_quoteList_rv);//列表控件

        // Every animation duration is set to zero so that rows refreshed again and again through
        // postSetDataList redraw in place instead of fading or sliding; getItemAnimator returns
        // null when animations were switched off, hence the check.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        //解决闪烁bug
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * The value 8 is passed as is; the presenter takes over refresh callbacks and mode on
     * refreshLayout, so both presenter and refreshLayout must already be set.
     */
    @Override
    protected void setListeners() {
        //设置刷新回调和刷新模式
        presenter.registerListener(8, refreshLayout);
    }

    /**
     * Always shows an empty list first, so the adapter has placeholder rows before any data
     * arrives.
     */
    @Override
    protected void initData() {
        //第一次加载数据显示空数据列表
        presenter.showEmptyList();
        // A fetch starts here only when the base class's flags say the page is visible and not yet
        // resumed; otherwise no data request is made from this method.
        if (isVisibleToUser && !isResumed) {
            presenter.getListData();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is bound before the layout manager and the decoration are set; all three
        // rely on objects built in initObject.
        adapter.bindToRecyclerView(recyclerView);
        QuoteListDecoration dividerItemDecoration = new QuoteListDecoration(mContext);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(gridManger);
        // Keeps up to eight off-screen row views cached so they can be reattached without a fresh
        // bind.
        recyclerView.setItemViewCacheSize(8);
        //默认使用扩展
        adapter.expandAll();
    }

    /**
     * Lets a caller supply the presenter; initObject then keeps it instead of building a new one.
     */
    @Override
    public void setPresenter(HSListFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        // The layout that findViews searches for the refresh layout and the list.
        return R.layout.tk_hq_fragment_quote_list_layout;
    }

    //初始化Adapter和LayoutManager
    @Override
    public void initObject() {
        //初始化p层
        if (presenter == null) {
            // Built only when none was injected; the presenter is given this fragment as its view.
            presenter = new HSListFragmentPresenter(this);
        }
        //初始化适配器
        adapter = new QuoteListAdapter(mContext,
                new Integer[]{
                        0, R.layout.tk_hq_quote_list_list_item_layout
                },
                new Integer[]{
                        1,
                        R.layout.tk_hq_quote_list_grid_item_layout
                },
                new Integer[]{
                        3,
                        R.layout.tk_hq_quote_list_function_grid_item_layout
                },
                new Integer[]{
                        4,
                        R.layout.tk_hq_quote_list_hor_list_item_layout
                },
                new Integer[]{
                        98,
                        R.layout.tk_hq_quote_list_custom_item_layout
                },
                new Integer[]{
                        900, R.layout.tk_hq_quote_list_head_def_layout
                },
                new Integer[]{
                        99,
                        R.layout.tk_hq_quote_list_empty_layout
                },
                new Integer[]{
                        901, R.layout.tk_hq_quote_list_head_rg_layout
                },
                new Integer[]{
                        902,
                        R.layout.tk_hq_quote_list_head_rg2_layout
                },
                new Integer[]{
                        96,
                        R.layout.tk_hq_quote_list_hs_up_down_layout
                }
        );
        // Each Integer pair above maps a view type to its layout: 0 list row, 1 grid cell, 3
        // function cell, 4 horizontal index row, 96 up/down row, 98 custom item, 99 empty row, and
        // 900, 901 and 902 the three header styles. convert switches on the same numbers, so a new
        // type must be added in both places. Registering this fragment routes every bind to
        // convert, and the grid manager built next takes the adapter, so the adapter must exist
        // first.
        adapter.setConvertCallBack(this);
        //初始化行列
        gridManger = new QuoteListGridManger(adapter, mContext, 12);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown; the check mirrors the guarded registration in
        // onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public QuoteListConfigBean getFragmentConfig() {
        // The lookup key is the runtime class, so a subclass would read its own configuration
        // rather than this class's.
        return QuoteListConfigUtils.getQuoteListModules(mContext, this.getClass());
    }

    //所有主要数据展示都集中于此
    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> resultArrays) {
        // Null or empty results are ignored, so the list keeps its current rows instead of going
        // blank; nothing happens either before initObject has built the adapter.
        if (null != adapter && !VerifyUtils.isEmptyList(resultArrays)) {
            adapter.postSetDataList(resultArrays);
        }
    }

    @Override
    public void showData(ArrayList<BaseQuoteListHeadBean> resultArrays, boolean canChangePlate) {
        if (null != adapter && !VerifyUtils.isEmptyList(resultArrays)) {
            // The canChangePlate flag is not read; this overload differs from the other only by
            // passing 0 as the second argument to postSetDataList.
            adapter.postSetDataList(resultArrays, 0);
        }
    }

    @Override
    public void showEmptyData(ArrayList<BaseQuoteListHeadBean> resultArrays) {
        if (null != adapter && !VerifyUtils.isEmptyList(resultArrays)) {
            // Uses forcedSetDataList instead of postSetDataList; empty or null input is still
            // skipped.
            adapter.forcedSetDataList(resultArrays);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND) // 在后台线程执行
    public void indexSettingChange(HSListIndexSettingEvent event) {
        //数据刷新
        if (null != presenter) {
            // Runs on an EventBus background thread rather than the main thread, and only asks the
            // presenter to rebuild the index list; nothing happens while presenter is unset.
            presenter.initHSIndexList();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // The holder's view type selects the branch, and each branch casts holder and item to the
        // classes registered for that number, so a mismatch throws ClassCastException; types not
        // listed fall to default and stay unbound.
        switch (helper.getItemViewType()) {
            case 0:
                QuoteListItemHolder listItemHolder = (QuoteListItemHolder) helper;
                final QuoteListItemBean listItemBean = (QuoteListItemBean) item;

                // The first value is always the price text in cacheCol1 and only its color is
                // chosen below; every branch of the switch assigns the second value and both
                // colors.
                String value2 = null;
                int value2Color = 0;
                int value1Color = 0;

                // The server type decides what the second column shows and how both columns are
                // colored.
                switch (listItemBean.getListServerType()) {
                    case 1005:
                    case 1006:
                    case 1008:
                    case 1017:
                    case 1018:
                    case 1019:
                        // For this group of six types the second column starts as the change-rate
                        // text.
                        value2 = listItemBean.getChangeRateStr();
                        //判断是否涨跌
                        double rate =
                                listItemBean.getChangeRate();
                        // The price color follows the sign of the change rate, with the skin's
                        // item price color when the rate is exactly zero.
                        if (rate > 0) {
                            //涨
                            value1Color = QuotationConfigUtils.sPriceUpColorInt;
                        } else if (rate < 0) {
                            //跌
                            value1Color = QuotationConfigUtils.sPriceDownColorInt;
                        } else {
                            //平
                            value1Color = SkinCompatResources.getInstance()
                                    .getColor(R.color.tk_hq_item_price_tv_color);
                        }

                        // Three of the six types replace the second value with cacheCol2 plus a
                        // percent sign.
                        if (listItemBean.getListServerType() == 1006
                                || listItemBean.getListServerType() == 1019
                                || listItemBean.getListServerType() == 1018) {
                            value2 = listItemBean.getCacheCol2() + "%";
                            // That value is colored by the sign of cacheCol2 itself, so "-1.25"
                            // becomes "-1.25%" in the down color even while the price may be
                            // up-colored; the other three types reuse the price color.
                            float col2 = NumberUtils.parseFloat(listItemBean.getCacheCol2());
                            if (col2 > 0) {
                                value2Color = QuotationConfigUtils.sPriceUpColorInt;
                            } else if (col2 < 0) {
                                value2Color = QuotationConfigUtils.sPriceDownColorInt;
                            } else {
                                value2Color = SkinCompatResources.getInstance()
                                        .getColor(R.color.tk_hq_item_price_tv_color);
                            }
                        } else {
                            value2Color = value1Color;
                        }
                        break;
                    case 1020:
                        String col2 = listItemBean.getCacheCol2();
                        // cacheCol2 is read as a fraction and shown as a percentage: "0.0345"
                        // times 100 gives 3.45, which is formatted with 2 as the precision
                        // argument and suffixed with "%". The second column uses the fixed main
                        // text color; only the price follows the change rate, neutral at zero.
                        value2 = NumberUtils.format(NumberUtils.parseDouble(col2) * 100, 2) + "%";
                        value2Color = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
                        //判断是否涨跌
                        double rate2 = listItemBean.getChangeRate();
                        if (rate2 > 0) {
                            //涨
                            value1Color = QuotationConfigUtils.sPriceUpColorInt;
                        } else if (rate2 < 0) {
                            //跌
                            value1Color = QuotationConfigUtils.sPriceDownColorInt;
                        } else {
                            //平
                            value1Color = QuotationConfigUtils.sPriceNorColorInt;
                        }
                        break;
                    case 1016:
                        String cacheCol2 = listItemBean.getCacheCol2();
                        double d = NumberUtils.parseDouble(cacheCol2);
                        double df = d * 10000;
                        // cacheCol2 is multiplied by 10000 before formatToChinese, so 1.5 becomes
                        // 15000. The second column's color comes from the sign of the raw value
                        // and the price color from the change rate, both neutral at zero.
                        value2 = NumberUtils.formatToChinese(df, 2, true);
                        if (d > 0) {
                            value2Color = QuotationConfigUtils.sPriceUpColorInt;
                        } else if (d < 0) {
                            value2Color = QuotationConfigUtils.sPriceDownColorInt;
                        } else {
                            value2Color = QuotationConfigUtils.sPriceNorColorInt;
                        }
                        //判断是否涨跌
                        double rate3 = listItemBean.getChangeRate();
                        if (rate3 > 0) {
                            //涨
                            value1Color = QuotationConfigUtils.sPriceUpColorInt;
                        } else if (rate3 < 0) {
                            //跌
                            value1Color = QuotationConfigUtils.sPriceDownColorInt;
                        } else {
                            //平
                            value1Color = QuotationConfigUtils.sPriceNorColorInt;
                        }
                        break;
                    default:
                        // Any other type shows cacheCol2 unchanged in the main text color.
                        value2 = listItemBean.getCacheCol2();
                        value2Color = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
                        //判断是否涨跌
                        double rate1 = listItemBean.getChangeRate();
                        // Here a zero rate gives the main text color, not the neutral price color
                        // used in the branches above.
                        if (rate1 > 0) {
                            //涨
                            value1Color = QuotationConfigUtils.sPriceUpColorInt;
                        } else if (rate1 < 0) {
                            //跌
                            value1Color = QuotationConfigUtils.sPriceDownColorInt;
                        } else {
                            //平
                            value1Color = SkinCompatResources.getInstance()
                                    .getColor(R.color.tk_hq_main_tv_color);
                        }
                        break;
                }
                // For server type 1019 the code column shows market and code joined, so market "A"
                // and code "123" display as "A123"; every other type shows the code alone.
                listItemHolder.
                        setName(listItemBean.getName())
                        .setCode(listItemBean.getListServerType()
                                == 1019 ?
                                listItemBean.getMarket() + listItemBean.getCode() :
                                listItemBean.getCode())
                        .setValue1(listItemBean.getCacheCol1()).setValue1Color(value1Color)
                        .setValue2(value2).setValue2Color(value2Color);
                // The list is read from the presenter when the row is tapped, not when it is
                // bound, so the detail page opens on the list as it stands then; indexOf gives -1
                // if the item is no longer in it.
                listItemHolder.setItemViewOnClickListener(view -> {
                    //跳转到详情多页面
                    Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                    int serverType = listItemBean.getListServerType();
                    intent.putExtra("StockListIndex",
                            presenter.getResultListByServerType(serverType).indexOf(item));
                    intent.putParcelableArrayListExtra("StockList",
                            presenter.getResultListByServerType(serverType));
                    // The flag lets the start succeed when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 1:
                QuoteGridItemHolder gridItemHolder = (QuoteGridItemHolder) helper;
                final QuoteListItemBean gridItemBean = (QuoteListItemBean) item;
                // This type colors price, rate text and amount text together by the sign of
                // cacheCol3, parsed as a double.
                if (gridItemBean.getListServerType() == 1001) {
                    //判断是否涨跌
                    int priceColor = 0;
                    int changeRateColor = 0;
                    int changeValueColor = 0;
                    double changeRate = NumberUtils.parseDouble(gridItemBean.getCacheCol3());
                    if (changeRate > 0) {
                        //涨
                        priceColor = QuotationConfigUtils.sPriceUpColorInt;
                        changeRateColor = QuotationConfigUtils.sPriceUpColorInt;
                        changeValueColor = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (changeRate < 0) {
                        //跌
                        priceColor = QuotationConfigUtils.sPriceDownColorInt;
                        changeRateColor = QuotationConfigUtils.sPriceDownColorInt;
                        changeValueColor = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        //平
                        priceColor = QuotationConfigUtils.sPriceNorColorInt;
                        changeRateColor = QuotationConfigUtils.sPriceNorColorInt;
                        changeValueColor = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    gridItemHolder.setCol1(gridItemBean.getName())
                            .setCol2(gridItemBean.getCacheCol1()).setCol2Color(priceColor)
                            .setCol3_1(gridItemBean.getChangeRateStr()).setCol3_1Color(changeRateColor)
                            .setCol3_2(gridItemBean.getChangeValueStr()).setCol3_2Color(changeValueColor);
                    // Same detail jump as a list row, keyed by this cell's server type.
                    gridItemHolder.setItemViewOnClickListener(view -> {
                        //跳转到详情多页面
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serverType1 = gridItemBean.getListServerType();
                        intent.putExtra("StockListIndex",
                                presenter.getResultListByServerType(serverType1).indexOf(item));
                        intent.putParcelableArrayListExtra("StockList",
                                presenter.getResultListByServerType(serverType1));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                } else {
                    // Despite their names these two hold colors. The sign of cacheCol14 colors the
                    // price in cacheCol1, and the sign of cacheCol15 colors cacheCol4.
                    int changeRate = 0;
                    int changeValue = 0;
                    String col14 = gridItemBean.getCacheCol14();
                    String col15 = gridItemBean.getCacheCol15();
                    float col14f = NumberUtils.parseFloat(col14);
                    float col15f = NumberUtils.parseFloat(col15);
                    // For example, "1.2" and "-0.3" give an up-colored price and a down-colored
                    // fourth column, and zero in either gives the neutral color.
                    if (col14f > 0) {
                        //涨
                        changeRate = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (col14f < 0) {
                        //跌
                        changeRate = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        //平
                        changeRate = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    if (col15f > 0) {
                        //涨
                        changeValue = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (col15f < 0) {
                        //跌
                        changeValue = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        //平
                        changeValue = QuotationConfigUtils.sPriceNorColorInt;
                    }
                    // The middle value, cacheCol2, always uses the item name color, whatever the
                    // signs.
                    gridItemHolder.setCol1(gridItemBean.getName())
                            .setCol2(gridItemBean.getCacheCol1()).setCol2Color(changeRate)
                            .setCol3_1(gridItemBean.getCacheCol2()).setCol3_1Color(SkinCompatResources
                            .getInstance()
                            .getColor(R.color.tk_hq_item_name_tv_color))
                            .setCol3_2(gridItemBean.getCacheCol4())
                            .setCol3_2Color(changeValue);
                    gridItemHolder.setItemViewOnClickListener(view -> {
                        //跳转到详情多页面
                        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
                        int serverType1 = gridItemBean.getListServerType();
                        intent.putExtra("StockListIndex",
                                presenter.getResultListByServerType(serverType1).indexOf(item));
                        intent.putParcelableArrayListExtra("StockList",
                                presenter.getResultListByServerType(serverType1));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 3:
                QuoteFunctionGridItemHolder functionGridItemHolder =
                        (QuoteFunctionGridItemHolder) helper;
                final QuoteListFunctionItemBean functionGridItemBean =
                        (QuoteListFunctionItemBean) item;

                // A function cell opens a page chosen by its server type; a type with no branch
                // below gets a listener that does nothing.
                functionGridItemHolder.setName(functionGridItemBean.getName())
                        .setIconRes(functionGridItemBean.getIconResIDStr())
                        .setNeedNewIcon(functionGridItemBean.isNeedNewIcon())
                        .setItemViewOnClickListener(view -> {
                            // Hosts StockChangeFragment in OthersListShowInfoActivity with that
                            // activity's title hidden; the intent is built with getActivity() but
                            // started from the initializer's context.
                            if (functionGridItemBean.getListServerType() == 1913) {
                                Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                                intent.putExtra("fragmentPath",
                                        StockChangeFragment.class.getName());
                                intent.putExtra("isShowTitle", false);
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the JalvirexInitializer context rather than from an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                            } else if (functionGridItemBean.getListServerType() == 1911) {
                                // Hosts the web-load fragment; its class name comes from a new
                                // instance, and the page address comes from the HQ_RL_URL_HTTP
                                // entry of ConfigManager.
                                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                                intent.putExtra("isShowTitle", false);
                                intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
                                // The skin name is read on every tap, so a skin changed after
                                // binding still selects the matching style.
                                String currentSkinName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                                String priorityValue = ConfigManager.getInstance().getAddressConfigBean("HQ_RL_URL_HTTP").getPriorityValue();
                                String webUrl = priorityValue;
                                // A '?' is added only when missing, so parameters can be appended
                                // directly after it.
                                if (!priorityValue.endsWith("?")) {
                                    webUrl = priorityValue + "?";
                                }
                                // A configured value "base" becomes "base?isH5=false&tabIndex=0",
                                // then "&cssType=black" is added under the "night" skin and
                                // "&cssType=red" under any other.
                                webUrl = webUrl + "isH5=false&tabIndex=0";
                                if ("night".equals(currentSkinName)) {
                                    webUrl += "&cssType=black";
                                } else {
                                    webUrl = webUrl + "&cssType=red";
                                }
                                intent.putExtra("webUrl", webUrl);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                            } else if (functionGridItemBean.getListServerType() == 1912) {
                                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                                intent.putExtra("isShowTitle", false);
                                intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
                                String currentSkinName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                                // Same pattern, with the address taken from the HQ_DC_URL_HTTP
                                // entry.
                                String priorityValue = ConfigManager.getInstance().getAddressConfigBean("HQ_DC_URL_HTTP").getPriorityValue();
                                String webUrl = priorityValue;
                                if (!priorityValue.endsWith("?")) {
                                    webUrl = priorityValue + "?";
                                }
                                // Here cssType follows the '?' directly with no other parameter,
                                // so "base" becomes "base?cssType=red" outside the "night" skin.
                                if ("night".equals(currentSkinName)) {
                                    webUrl += "cssType=black";
                                } else {
                                    webUrl = webUrl + "cssType=red";
                                }
                                intent.putExtra("webUrl", webUrl);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                            } else if (functionGridItemBean.getListServerType() == 1915) {
                                // Hosts HsMainFundsFragment the same way as the stock change page,
                                // with no web address.
                                Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                                intent.putExtra("fragmentPath",
                                        HsMainFundsFragment.class.getName());
                                intent.putExtra("isShowTitle", false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                            } else if (functionGridItemBean.getListServerType() == 1916) {
                                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
                                intent.putExtra("isShowTitle", false);
                                intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
                                String currentSkinName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                                // Same pattern, with the address taken from the HQ_FXRL_URL_HTTP
                                // entry.
                                String priorityValue = ConfigManager.getInstance().getAddressConfigBean("HQ_FXRL_URL_HTTP").getPriorityValue();
                                String webUrl = priorityValue;
                                if (!priorityValue.endsWith("?")) {
                                    webUrl = priorityValue + "?";
                                }
                                // A fixed parameter string is appended and themeType is chosen
                                // from the skin instead of cssType: "base" becomes
                                // "base?moduleType=2&isH5=false&channel=1&isShowBack=true&themeType=red_theme"
                                // outside the "night" skin.
                                webUrl = webUrl + "moduleType=2&isH5=false&channel=1&isShowBack=true";
                                if ("night".equals(currentSkinName)) {
                                    webUrl += "&themeType=black_theme";
                                } else {
                                    webUrl = webUrl + "&themeType=red_theme";
                                }
                                intent.putExtra("webUrl", webUrl);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                            }
                        });
                break;
            case 4:
                QuoteHorListItemHolder horListItemHolder = (QuoteHorListItemHolder) helper;
                // Shows the horizontal index row; its bean is kept in mIndexBean so that pushes
                // can edit it later.
                horListItemHolder.showHeadSplit();
                mIndexBean = (QuoteHorItemBean) item;
                horListItemHolder.showData(mIndexBean);
                // Only the first inner list seen is kept; later binds replace mIndexBean but leave
                // this field as it is.
                if (mIndexRecyclerView == null) {
                    mIndexRecyclerView = horListItemHolder.getRecyclerView();
                }
                break;
            case 98:
                QuoteCustomItemHolder customItemHolder = (QuoteCustomItemHolder) helper;
                final QuoteCustomItemBean customItemBean = (QuoteCustomItemBean) item;
                // The custom item gets the more-item layout and calls back into
                // quoteCustomListConvert, which attaches the jump to the more page.
                customItemHolder.
                        setContentView(R.layout.tk_hq_quote_list_more_item_layout)
                        .setConvertCallBack(this).convertView(helper, customItemBean);
                break;
            case 96:
                QuoteListUpDownHolder upDownListItemHolder = (QuoteListUpDownHolder) helper;
                final QuoteCustomItemBean upDownItemBean = (QuoteCustomItemBean) item;
                // The up/down row is given the whole bean and draws it itself.
                upDownListItemHolder.setData(upDownItemBean);

                break;
            case 99://空数据
                QuoteEmptyHolder quoteEmptyHolder = ((QuoteEmptyHolder) helper);
                QuoteListItemBean quoteListItemBean = (QuoteListItemBean) item;
                // The placeholder row shows the tip text carried by its bean.
                quoteEmptyHolder.setEmptyTipValue(quoteListItemBean.getEmptyTip());
                break;
            case 900://默认标题
                QuoteListDefHeadHolder headHolder = (QuoteListDefHeadHolder) helper;
                QuoteListHeadBeanDef headBeanDef = (QuoteListHeadBeanDef) item;
                headHolder.setTitle(headBeanDef.getHeadTitle());
                // With an empty title the header bar is hidden, and its split line stays visible
                // only for server type 1910; with a title, both are shown.
                if (VerifyUtils.isEmptyStr(headBeanDef.getHeadTitle())) {
                    //隐藏标题布局
                    headHolder.hideHead();
                    if (headBeanDef.getListServerType() == 1910) {
                        headHolder.showHeadSplit();
                    } else {
                        headHolder.hideHeadSplit();
                    }
                } else {
                    headHolder.showHead();
                    headHolder.showHeadSplit();
                }
                //更多按钮
                headHolder.setMoreImgClickListener(v -> {
                    // The more button opens ListMoreFragment for this header's server type.
                    QuoteListHeadBeanDef headBeanDef1 = (QuoteListHeadBeanDef) item;
                    Intent intent = new Intent(getActivity(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ListMoreFragment.class
                            .getName());
                    intent.putExtra("isShowTitle", false);
                    intent.putExtra("serviceType",
                            headBeanDef1.getListServerType());
                    //更多页面传Tab的index
                    switch (headBeanDef1.getListServerType()) {
                        // Types 1002, 1003 and 1004 also pass currentIndex 1, 2 or 3; every other
                        // type passes no currentIndex.
                        case 1002:
                            intent.putExtra("currentIndex", 1);
                            break;
                        case 1003:
                            intent.putExtra("currentIndex", 2);
                            break;
                        case 1004:
                            intent.putExtra("currentIndex", 3);
                            break;
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                });
                break;
            case 901://头部多选单行6个
                QuoteListRGHeadHolder rgHeadHolder = ((QuoteListRGHeadHolder) helper);
                QuoteListHeadBeanRG headBeanRG = (QuoteListHeadBeanRG) item;
                // The six labels are the description names of the first six sub-module configs of
                // this header's group, so the group needs at least six entries or get throws
                // IndexOutOfBoundsException; the list is fetched again for each label.
                rgHeadHolder.setRb1TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(0)).getDescriptionName())
                        .setRb2TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(1)).getDescriptionName())
                        .setRb3TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(2)).getDescriptionName())
                        .setRb4TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(3)).getDescriptionName())
                        .setRb5TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(4)).getDescriptionName())
                        .setRb6TextValue(((QuoteListConfigBean) presenter.getSubModuleConfigBeans(headBeanRG.getGroupPosition()).get(5)).getDescriptionName())
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap is matched to a button by view id and forwarded with the
                                // group position and the holder as index 0 to 5; the checked state
                                // is left to the presenter.
                                if (view.getId() == rgHeadHolder.getRadioButton1().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 0);
                                } else if (view.getId() == rgHeadHolder.getRadioButton2().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 1);
                                } else if (view.getId() == rgHeadHolder.getRadioButton3().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 2);
                                } else if (view.getId() == rgHeadHolder.getRadioButton4().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 3);
                                } else if (view.getId() == rgHeadHolder.getRadioButton5().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 4);
                                } else if (view.getId() == rgHeadHolder.getRadioButton6().getId()) {
                                    presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                            rgHeadHolder, 5);
                                }
                            }
                        });
                break;
            case 902://头部多选10个
                QuoteListRGHeadHolder2 rgHeadHolder2 = ((QuoteListRGHeadHolder2) helper);
                QuoteListHeadBeanRG headBeanRG2 = (QuoteListHeadBeanRG) item;
                // Ten labels are read below, so the holder is filled and wired only when the group
                // has at least ten sub-modules; with fewer, it keeps its previous labels and
                // listener.
                ArrayList<QuoteListConfigBean> subModuleConfigBeans = presenter.getSubModuleConfigBeans(headBeanRG2.getGroupPosition());
                if (subModuleConfigBeans.size() > 9) {
                    rgHeadHolder2.setGroupTitle(headBeanRG2.getGroupTitle())
                            .setRb1TextValue(subModuleConfigBeans.get(0).getDescriptionName())
                            .setRb2TextValue(subModuleConfigBeans.get(1).getDescriptionName())
                            .setRb3TextValue(subModuleConfigBeans.get(2).getDescriptionName())
                            .setRb4TextValue(subModuleConfigBeans.get(3).getDescriptionName())
                            .setRb5TextValue(subModuleConfigBeans.get(4).getDescriptionName())
                            .setRb6TextValue(subModuleConfigBeans.get(5).getDescriptionName())
                            .setRb7TextValue(subModuleConfigBeans.get(6).getDescriptionName())
                            .setRb8TextValue(subModuleConfigBeans.get(7).getDescriptionName())
                            .setRb9TextValue(subModuleConfigBeans.get(8).getDescriptionName())
                            .setRb10TextValue(subModuleConfigBeans.get(9).getDescriptionName())
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Buttons 1 to 5 clear getRadioGroup2 and buttons 6 to 10
                                    // clear getRadioGroup before the presenter marks index 0 to 9
                                    // for this group.
                                    if (view.getId() == rgHeadHolder2.getRadioButton1().getId()) {
                                        rgHeadHolder2.getRadioGroup2().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 0);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton2().getId()) {
                                        rgHeadHolder2.getRadioGroup2().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 1);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton3().getId()) {
                                        rgHeadHolder2.getRadioGroup2().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 2);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton4().getId()) {
                                        rgHeadHolder2.getRadioGroup2().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 3);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton5().getId()) {
                                        rgHeadHolder2.getRadioGroup2().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 4);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton6().getId()) {
                                        rgHeadHolder2.getRadioGroup().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 5);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton7().getId()) {
                                        rgHeadHolder2.getRadioGroup().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 6);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton8().getId()) {
                                        rgHeadHolder2.getRadioGroup().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 7);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton9().getId()) {
                                        rgHeadHolder2.getRadioGroup().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 8);
                                    } else if (view.getId() == rgHeadHolder2.getRadioButton10().getId()) {
                                        rgHeadHolder2.getRadioGroup().clearCheck();
                                        presenter.setChecked(((QuoteListHeadBeanRG) item).getGroupPosition(),
                                                rgHeadHolder2, 9);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes a pushed quote into the rows of the horizontal index bean and redraws that row. It
     * does nothing until a type-4 row has bound and its inner list has a holder at position 0.
     * preClosePriceByMarket is keyed by market followed by code and may be null.
     */
    public void updatePositionData(JSONObject jsonObject, HashMap<String,Double> preClosePriceByMarket) {
        if (mIndexRecyclerView != null && mIndexRecyclerView.findViewHolderForAdapterPosition(0) != null) {
            ArrayList<QuoteListItemBean> dataArray = mIndexBean.getDataArray();
            for (int i = 0; i < dataArray.size(); i++) {
                QuoteListItemBean quoteListItemBean = dataArray.get(i);
                // Each row is checked against the push using its market, code and type; only rows
                // for which checkPushDataLegal returns false are updated.
                boolean dataLegal = PushUtils.checkPushDataLegal(jsonObject, quoteListItemBean.getMarket(), quoteListItemBean.getCode(), quoteListItemBean.getType());
                if (!dataLegal) {
                    String now = null;
                    // The price field name depends on the index type; for a type neither check
                    // accepts, now stays null.
                    if (StockTypeUtils.isSZIndex(quoteListItemBean.getType())) {
                        now = jsonObject.optString("now");
                    } else if (StockTypeUtils.isHKIndex(quoteListItemBean.getType())) {
                        now = jsonObject.optString("nowPrice");
                    }
                    float newPrice = NumberUtils.parseFloat(now);
                    // The fallback close is used only when the row's own close is zero or less, so
                    // a known close is kept; the map value is turned into text and parsed back to
                    // a float.
                    if (quoteListItemBean.getLastClosePrice() <= 0 && preClosePriceByMarket!=null) {
                        //市场和代码
                        String stockSingle=quoteListItemBean.getMarket()+quoteListItemBean.getCode();
                        Double preClose = preClosePriceByMarket.get(stockSingle);
                        quoteListItemBean.setLastClosePrice(NumberUtils.parseFloat(preClose + ""));
                    }
                    // The price, change rate and change amount are overwritten only when both the
                    // previous close and the new price are positive. This keeps a zero close out of
                    // the divisor, and a push without a usable price leaves the row as it was.
                    // For example, a new price of 10.5 against a close of 10.0 gives a change rate
                    // of 0.05.
                    if (quoteListItemBean.getLastClosePrice() > 0 && newPrice > 0) {
                        // The raw pushed text, not the parsed float, becomes the displayed price.
                        quoteListItemBean.setCacheCol1(now);
                        quoteListItemBean
                                .setChangeRate((newPrice - quoteListItemBean.getLastClosePrice()) /
                                        quoteListItemBean.getLastClosePrice());
                        // The rate text is the plain string conversion of the fraction, about 0.05
                        // in the example above, with no percent sign or rounding.
                        quoteListItemBean
                                .setChangeRateStr(quoteListItemBean.getChangeRate() + "");
                        // For example, 10.5 against 10.0 gives a change amount of 0.5.
                        float changeAmt = (float) (newPrice - quoteListItemBean.getLastClosePrice());
                        quoteListItemBean.setChangeValue(changeAmt);
                        quoteListItemBean.setChangeValueStr(changeAmt + "");
                    }
                }
            }
            try {
                // The outer list's holder at adapter position 1 is redrawn from the edited bean.
                // If that position holds another holder type, the cast fails, the exception is
                // swallowed and nothing is redrawn; the edits still stay in mIndexBean for the
                // next bind.
                QuoteHorListItemHolder tz_conception_list_in_item_rv =
                        (QuoteHorListItemHolder) recyclerView
                                .findViewHolderForAdapterPosition(1);
                if (null != tz_conception_list_in_item_rv) {
                    tz_conception_list_in_item_rv.showData(mIndexBean);
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Refresh callbacks were handed to the presenter in setListeners; this one does nothing.
     */
    @Override
    public void onRefresh() {//刷新接口
    }

    /**
     * Header taps, double taps and long presses are accepted but ignored.
     */
    @Override
    public void onHeaderClick(View view, int position, int viewType) {
    }

    @Override
    public void onHeaderDoubleClick(View view, int position, int viewType) {

    }

    @Override
    public void onHeaderLongClick(View view, int position, int viewType) {

    }

    /**
     * 更多按钮点击，跳转到更多页面
     */
    @Override
    public void quoteCustomListConvert(BaseViewHolder helper, QuoteCustomItemBean item) {
        //跳转到更多页面
        final int serviceType = item.getListServierType();
        ((BaseQuoteListHolder) helper).setItemViewOnClickListener(view -> {
            // The server type is read when the custom item binds and captured by the listener, so
            // a tap opens ListMoreFragment for the value current at bind time, with the activity's
            // own title hidden.
            Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
            intent.putExtra("isShowTitle", false);
            intent.putExtra("serviceType", serviceType);
            //部分服务类型需要传递排序参数
            if (serviceType == 1017 || serviceType == 1018) {
                // Server types 1017 and 1018 also send sort_order 1; every other type sends no
                // sort_order.
                intent.putExtra("sort_order", 1);
            }
            // NEW_TASK lets the start succeed when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
    }
}
