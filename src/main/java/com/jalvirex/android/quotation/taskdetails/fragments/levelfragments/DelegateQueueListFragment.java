/*
 * Shows a stock's order queue in one of two modes chosen by delegate. In mode 1 (five levels) it
 * uses a pull-to-refresh list and hides the click view. In mode 0 it swaps that list for a
 * ListViewInLinearLayout and shows the click view. A presenter, either injected through
 * setPresenter or created here as DelegateQueueListPresenter, loads data and receives pushes
 * forwarded from push and pushHttp. It calls back setLoadData with buy and sell OrderQuantityItem
 * lists, which become the list rows and the header totals. onCreateView builds and wires the views
 * once, then sets isPrepared and calls lazyLoad, so loading waits until the view exists and the
 * page is visible.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DelegateQueueBean;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.details.StockLevelTwoFragment;
import com.jalvirex.android.quotation.views.HorPillarView;
import com.jalvirex.android.quotation.views.ListViewInLinearLayout;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * 委托队列页面（5档列表 , 明细列表 , 委托队列列表）
 */
public class DelegateQueueListFragment extends BaseStockLevelTwoFragment implements StockDelegateFragmentTaskContract.LevelFragment {
    /**
     * A cell whose quantity is above this gets a tinted background, so 1000 is tinted and 999
     * stays transparent.
     */
    private final int MAX_VOL = 999;
    private int tagNumb = -1;
    private LinearLayout mChildRootView;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;

    private StockDelegateFragmentTaskContract.LevelPresenter mPresenter;

    /**
     * Given to the adapter at construction; setLoadData only clears and refills this same list and
     * then notifies the adapter.
     */
    private ArrayList<DelegateQueueBean> mArrayList;
    private BaseHQListAdapter<ViewHolder, DelegateQueueBean> mBaseHQListAdapter;
    private TextView mSellTradeNum;
    private TextView mSellTradeHandRatio;
    private TextView mSellBigHandNum;
    private TextView mBuyTradeNum;
    private TextView mBuyTradeHandRatio;
    private TextView mBuyBigHandNum;
    private HorPillarView mSellHorPillarView;
    private HorPillarView mBuyHorPillarView;
    private View mClickView;

    public DelegateQueueListFragment() {

    }

    public static DelegateQueueListFragment newInstance(Bundle bundle, int delegate) {
        DelegateQueueListFragment fragment = new DelegateQueueListFragment();
        fragment.setArguments(bundle);
        fragment.delegate = delegate;
        return fragment;
    }

    /**
     * Sets only tagNumb, so delegate keeps its default of 1.
     */
    public static DelegateQueueListFragment newInstance(int tagNumb) {
        DelegateQueueListFragment fragment = new DelegateQueueListFragment();
        fragment.tagNumb = tagNumb;
        return fragment;
    }

    /**
     * @param delegate       0 班长队列 1 5档列表
     */
    public static DelegateQueueListFragment newInstance(BasicStockBean basicStockBean, int delegate) {
        // The stock goes into a field rather than the arguments Bundle, and Android restores only
        // arguments when it recreates a fragment.
        DelegateQueueListFragment fragment = new DelegateQueueListFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.delegate = delegate;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skipping super when root already exists keeps the setup chain from running twice on the
        // same views.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
            initObject();
            initViews();
            setListeners();
            // isPrepared is set only after every view is wired, so lazyLoad and fragmentOnResume
            // never reach null views. Calling lazyLoad here covers a visibility hint that arrived
            // before the view existed.
            isPrepared = true;
            lazyLoad();
        }
        return root;
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type throws ClassCastException here.
        this.mPresenter = (StockDelegateFragmentTaskContract.LevelPresenter) presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_delegate_queue_list_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
        // Keeps a presenter injected earlier or one findViews already created in mode 0.
        if (mPresenter == null) {
            mPresenter = new DelegateQueueListPresenter(this);
        }

        mArrayList = new ArrayList<>();
        mBaseHQListAdapter = new BaseHQListAdapter<>(mActivity, ViewHolder.class, R.layout.fragment_level_delegate_queue_list_item, mArrayList);
    }


    @Override
    protected void findViews() {
        if (root == null) {
            return;
        }
        mClickView = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_click);
        mChildRootView = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_ll);
        mSellTradeNum = root.findViewById(R.id.fragment_level_entrust_queue_sell_trade_num);
        mSellTradeHandRatio = root.findViewById(R.id.fragment_level_entrust_queue_sell_trade_hand_ratio);
        mBuyTradeNum = root.findViewById(R.id.fragment_level_entrust_queue_buy_trade_num);
        mBuyTradeHandRatio = root.findViewById(R.id.fragment_level_entrust_queue_buyl_trade_hand_ratio);
        mSellHorPillarView = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_big_sell_hand_horPillar);
        mBuyHorPillarView = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_big_buy_hand_horPillar);
        mPullToRefreshListView = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_list);
        mSellBigHandNum = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_big_sell_hand);
        mBuyBigHandNum = root.findViewById(R.id.fragment_level_delegate_queue_list_layout_big_buy_hand);
        // Pulling is disabled both ways, so the widget acts as a plain list holder.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mListView.setDivider(null);
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));

        // Mode 0 puts a ListViewInLinearLayout at the same child index. Its layout params are
        // MATCH_PARENT wide and WRAP_CONTENT high. Nulling the pull view makes setListeners and
        // refreshComplete skip it. The presenter is created here because findViews runs before
        // initObject.
        if (delegate == 0){
            int index = mChildRootView.indexOfChild(mPullToRefreshListView);
            mListView = new ListViewInLinearLayout(mChildRootView.getContext());
            mListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            mChildRootView.removeView(mPullToRefreshListView);
            mChildRootView.addView(mListView, index);
            mPullToRefreshListView = null;
            if (mPresenter == null) {
                mPresenter = new DelegateQueueListPresenter(this);
            }
            mPresenter.registerListener(4, mListView);
        }
        // Repeated because in mode 0 mListView is now the newly created list.
        mListView.setDivider(null);
    }


    @Override
    protected void setListeners() {
        if (mPresenter != null) {
            // The list registers under 4 and the click view under 1. The pull view registers under
            // 8 only in mode 1, where it still exists.
            mPresenter.registerListener(4, mListView);
            if (mPullToRefreshListView != null) {
                mPresenter.registerListener(8, mPullToRefreshListView);
            }
            mPresenter.registerListener(1, mClickView);

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // super runs first and sets isInitDate, so a later lazyLoad does not load again.
        mPresenter.loadData();
    }

    @Override
    public void lazyLoad() {
        // Loads at most once, and only when the view is built and the page is visible; otherwise
        // it waits for the next visibility change.
        if (isPrepared && isVisible && !isInitDate) {
            initData();
        }
    }

    @Override
    protected void initViews() {
        // Mode 1 hides the click view; every other value of delegate shows it.
        if (delegate == 1){//5档
            mClickView.setVisibility(View.GONE);
        }else {//委托
            mClickView.setVisibility(View.VISIBLE);
        }
        mBaseHQListAdapter.setUseAdapterCallGetBack(new UniversalUseAdapterCallGetBack<ViewHolder, DelegateQueueBean>() {
            @Override
            public ViewHolder createViewHolder(Class<ViewHolder> viewHolderClass, View convertView) throws IllegalAccessException, java.lang.InstantiationException {
                // ViewHolder is built by reflection, so it needs the public no-argument
                // constructor it has now.
                ViewHolder viewHolder = viewHolderClass.newInstance();
                viewHolder.mLayoutLl = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_ll);
                viewHolder.mSellTv1 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_sell1);
                viewHolder.mSellTv2 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_sell2);
                viewHolder.mSellTv3 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_sell3);
                viewHolder.mBuyTv1 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_buy1);
                viewHolder.mBuyTv2 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_buy2);
                viewHolder.mBuyTv3 = convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_buy3);
                return viewHolder;
            }

            @Override
            public void getViewBack(ViewHolder holder, DelegateQueueBean bean, int position) {
                // Each cell follows the same rule. A zero quantity leaves it blank and
                // transparent. Any other value is shown with no decimals and tinted when above
                // MAX_VOL: for example, 1200 is tinted and 500 is not. Every branch sets the
                // background because rows are recycled and would otherwise keep an old tint.
                if (bean.getSell1() == 0) {
                    holder.mSellTv1.setText("");
                    holder.mSellTv1.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float sell1 = bean.getSell1();
                    holder.mSellTv1.setText(NumberUtils.format(sell1, 0, false));
                    if (sell1 > MAX_VOL) {
                        holder.mSellTv1.setBackgroundColor(Color.parseColor("#5546a32d"));
                    } else {
                        holder.mSellTv1.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

                if (bean.getSell2() == 0) {
                    holder.mSellTv2.setText("");
                    holder.mSellTv2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float sell2 = bean.getSell2();
                    holder.mSellTv2.setText(NumberUtils.format(sell2, 0, false));
                    if (sell2 > MAX_VOL) {
                        holder.mSellTv2.setBackgroundColor(Color.parseColor("#5546a32d"));
                    } else {
                        holder.mSellTv2.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

                // The third column also uses -2 to draw "•••" in a different text colour. The
                // other branches reset the skin text colour so a recycled row does not keep the
                // dots colour.
                if (bean.getSell3() == 0) {
                    holder.mSellTv3.setText("");
                    holder.mSellTv3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    holder.mSellTv3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (bean.getSell3() == -2) {
                    holder.mSellTv3.setText("•••");
                    holder.mSellTv3.setTextColor(Color.parseColor("#46a32d"));
                    holder.mSellTv3.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float sell3 = bean.getSell3();
                    holder.mSellTv3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    holder.mSellTv3.setText(NumberUtils.format(sell3, 0, false));
                    if (sell3 > MAX_VOL) {
                        holder.mSellTv3.setBackgroundColor(Color.parseColor("#5546a32d"));
                    } else {
                        holder.mSellTv3.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }


                // The buy side mirrors the sell side but uses its own tint colour.
                if (bean.getBuy1() == 0) {
                    holder.mBuyTv1.setText("");
                    holder.mBuyTv1.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float buy1 = bean.getBuy1();
                    holder.mBuyTv1.setText(NumberUtils.format(buy1, 0, false));
                    if (buy1 > MAX_VOL) {
                        holder.mBuyTv1.setBackgroundColor(Color.parseColor("#55de4c39"));
                    } else {
                        holder.mBuyTv1.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

                if (bean.getBuy2() == 0) {
                    holder.mBuyTv2.setText("");
                    holder.mBuyTv2.setBackgroundColor(Color.parseColor("#00000000"));

                } else {
                    float buy2 = bean.getBuy2();
                    holder.mBuyTv2.setText(NumberUtils.format(buy2, 0, false));
                    if (buy2 > MAX_VOL) {
                        holder.mBuyTv2.setBackgroundColor(Color.parseColor("#55de4c39"));
                    } else {
                        holder.mBuyTv2.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

                if (bean.getBuy3() == 0) {
                    holder.mBuyTv3.setText("");
                    holder.mBuyTv3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    holder.mBuyTv3.setBackgroundColor(Color.parseColor("#00000000"));

                } else if (bean.getBuy3() == -2) {
                    holder.mBuyTv3.setText("•••");
                    holder.mBuyTv3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    holder.mBuyTv3.setTextColor(Color.parseColor("#de4c39"));
                    holder.mBuyTv3.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    float buy3 = bean.getBuy3();
                    holder.mBuyTv3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    holder.mBuyTv3.setText(NumberUtils.format(buy3, 0, false));
                    if (buy3 > MAX_VOL) {
                        holder.mBuyTv3.setBackgroundColor(Color.parseColor("#55de4c39"));
                    } else {
                        holder.mBuyTv3.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }

            }
        });
        mListView.setAdapter(mBaseHQListAdapter);
    }


    @Override
    public void fragmentOnResume() {
        // Resumes the presenter only when the page is prepared and visible. The parent must also
        // be either a StockLevelTwoFragment whose selected market plus code matches this stock, or
        // a LevelListsFragment. With no parent, or any other parent, nothing resumes.
        if (isPrepared && isVisible){
            if (getParentFragment() != null && getParentFragment() instanceof StockLevelTwoFragment
                    && (mMarket + mCode).equalsIgnoreCase(StockDetailsHelper.newInstance().getSelectedFragmentMarketCode())) {
                mPresenter.onResume();
            } else if (getParentFragment() != null && getParentFragment() instanceof LevelListsFragment){
                mPresenter.onResume();
            }
        }
    }

    @Override
    public void fragmentOnPause() {
        // Pauses without checking visibility or parent, unlike the resume path.
        mPresenter.onPause();
    }

    @Override
    public void setLoadData(int methodId, Object... args) {
        // args[0] is the buy list and args[1] the sell list; calls with fewer than two args change
        // nothing. Only the last buy item and the first sell item are passed on. When both lists
        // are empty, mode 0 keeps its old rows, or fills placeholder rows if it has none; mode 1
        // keeps whatever rows it had.
        if (args.length > 1){
            ArrayList<OrderQuantityItem> buy = (ArrayList<OrderQuantityItem>) args[0];
            ArrayList<OrderQuantityItem> sell = (ArrayList<OrderQuantityItem>) args[1];
            OrderQuantityItem buyItem = null, sellItem = null;
            if (delegate == 0){
                if ((buy != null && buy.size() > 0) || (sell != null && sell.size() > 0)){
                    mArrayList.clear();
                    if (buy != null && buy.size() > 0 ){
                        buyItem = buy.get(buy.size() - 1);
                    }
                    if (sell != null && sell.size() > 0){
                        sellItem = sell.get(0);
                    }
                    mArrayList.addAll(mPresenter.transDetailLateBuySell(buyItem, sellItem));
                }else if (mArrayList.size() == 0){
                    mArrayList.clear();
                    mArrayList.addAll(mPresenter.createEmptyData());
                }
            }else {
                if ((buy != null && buy.size() > 0) || (sell != null && sell.size() > 0)){
                    mArrayList.clear();
                    if (buy != null && buy.size() > 0 ){
                        buyItem = buy.get(buy.size() - 1);
                    }
                    if (sell != null && sell.size() > 0){
                        sellItem = sell.get(0);
                    }
                    mArrayList.addAll(mPresenter.transListLateBuySell(buyItem, sellItem));
                }
            }
            // Notifies even when the rows were left unchanged.
            mBaseHQListAdapter.notifyDataSetChanged();

            // The header is recomputed only when at least one side has data; otherwise the
            // previous totals stay on screen.
            if ((buy != null && buy.size() > 0) || (sell != null && sell.size() > 0)){
                if (buy != null && buy.size() > 0 ){
                    buyItem = buy.get(buy.size() - 1);
                }
                if (sell != null && sell.size() > 0){
                    sellItem = sell.get(0);
                }
                float[] delegateTitle = mPresenter.getDelegateTitle(buyItem, sellItem);
                setDelegateTitle(delegateTitle);
            }
        }
    }

    private void setDelegateTitle(float[] delegateTitle) {
        // Each value is rounded to zero decimals by formatting and parsing it back. Slots 0/1 hold
        // the sell/buy counts, 4/5 the hand totals and 6/7 the big-hand totals.
        float sellTradeNum = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[0], 0, true));
        float buyTradeNum = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[1], 0, true));
        NumberUtils.parseFloat(NumberUtils.format(delegateTitle[2], 0, true));
        NumberUtils.parseFloat(NumberUtils.format(delegateTitle[3], 0, true));
        float sellTradeHand = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[4], 0, true));
        float buyTradeHand = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[5], 0, true));
        float sellBigHand = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[6], 0, true));
        float buyBigHand = NumberUtils.parseFloat(NumberUtils.format(delegateTitle[7], 0, true));
        if (mSellTradeNum != null) {
            mSellTradeNum.setText(NumberUtils.format(sellTradeNum, 0, false));
        }
        if (mSellTradeHandRatio != null) {
            // Ratio of hands to count with one decimal: 250 hands over 100 gives 2.5. A zero count
            // shows 0.0 instead of an infinite or NaN quotient.
            mSellTradeHandRatio.setText(NumberUtils.format(sellTradeNum == 0 ? 0.0 : sellTradeHand/sellTradeNum, 1, false));
        }
        if (mSellBigHandNum != null) {
            mSellBigHandNum.setText(NumberUtils.format(sellBigHand, 0, false));
        }
        if (mSellHorPillarView != null) {
            // The pillar gets the hand total and the big-hand total for the same side.
            mSellHorPillarView.setDataValue(sellTradeHand, sellBigHand);
            mSellHorPillarView.setPillarColor(Color.parseColor("#46a32d"));
        }
        if (mBuyTradeNum != null) {
            mBuyTradeNum.setText(NumberUtils.format(buyTradeNum, 0, false));
        }
        if (mBuyTradeHandRatio != null) {
            mBuyTradeHandRatio.setText(NumberUtils.format(buyTradeNum == 0 ? 0.0 : buyTradeHand/buyTradeNum, 1, false));
        }
        if (mBuyBigHandNum != null) {
            mBuyBigHandNum.setText(NumberUtils.format(buyBigHand, 0, false));
        }
        if (mBuyHorPillarView != null) {
            mBuyHorPillarView.setDataValue(buyTradeHand, buyBigHand);
            mBuyHorPillarView.setPillarColor(Color.parseColor("#de4c39"));
        }
    }

    @Override
    public void setYesterdayPrice(float yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    @Override
    public int getLevelShowType() {
        // Exposes the mode chosen at construction: 0 or 1.
        return delegate;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockType() {
        return mType;
    }

    @Override
    public String getStockName() {
        return mName;
    }

    @Override
    public void refreshComplete() {
        // Only mode 1 still has a pull view to finish.
        if (mPullToRefreshListView != null){
            mPullToRefreshListView.onPullDownRefreshComplete();
            mPullToRefreshListView.onPullUpRefreshComplete();
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public void fragmentViewRelease(int type) {
        super.fragmentViewRelease(type);
        // The presenter is released after the base class releases its views.
        mPresenter.release();
    }


    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> bsArray1, ArrayList<OrderQuantityItem> dsArray1) {
        // Pushes are dropped unless the presenter also implements IPush.
        if (mPresenter != null && mPresenter instanceof NetworkManager.IPush) {
            ((NetworkManager.IPush) mPresenter).push(quoteItem, bsArray1, dsArray1);
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        if (mPresenter != null && mPresenter instanceof NetworkManager.IPush) {
            ((NetworkManager.IPush) mPresenter).pushHttp(quoteResponse);
        }
    }
    public static class ViewHolder{
        TextView mSellTv1;//卖
        TextView mSellTv2;
        TextView mSellTv3;
        TextView mBuyTv1;//买
        TextView mBuyTv2;
        TextView mBuyTv3;
        LinearLayout mLayoutLl;
    }

    @Override
    public String getFragmentName() {
        return "委托队列";
    }
}
