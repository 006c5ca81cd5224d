/*
 * Shows the ten buy and ten sell price levels of one security as a pull-to-refresh list. Header
 * text views show total buy and sell volume and average buy and sell price. onCreateView builds
 * the view once and wires a presenter, an adapter over mDataList and the refresh listener, then
 * calls lazyLoad. The presenter is a TenStallsListPresenter unless one was injected through
 * setPresenter. The presenter fetches or receives quotes and calls setLoadData with the rows, the
 * largest volume and the previous close; setLoadData fills the header from the presenter's getters
 * and refills mDataList. Rows are coloured against the inherited yesterdayPrice, so
 * setYesterdayPrice redraws the list when it changes.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.annotation.SuppressLint;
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
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.TenStallsBean;
import com.jalvirex.android.quotation.views.HorPillarView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

public class TenStallsListFragment extends BaseStockLevelTwoFragment implements StockTenShellsFragmentTaskContract.LevelFragment {

    /**
     * Backing list handed to the adapter in initObject; setLoadData clears and refills this same
     * instance instead of replacing it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<TenStallsBean> mDataList;

    private TextView mAvgBuyPriceTv;
    private TextView mAvgSellPriceTv;

    private TextView mTotleBuyNumTv;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    private BaseHQListAdapter<ViewHolder, TenStallsBean> listAdapter;
    private TextView mTotleSellNumTv;

    /**
     * Largest single-level volume across both sides, kept as the string the presenter sent; every
     * row's pillars parse it as their full-scale value.
     */
    private String mMaxVol;

    //1.俩参数
    public static TenStallsListFragment newInstance(String market, String code) {
        // Puts market and code into the arguments bundle under the keys "market" and "code".
        Bundle bundle = new Bundle();
        bundle.putString("market", market);
        bundle.putString("code", code);
        TenStallsListFragment tenStallsListFragment = new TenStallsListFragment();
        tenStallsListFragment.setArguments(bundle);
        return tenStallsListFragment;
    }

    /**
     * Uses the caller's bundle as given and stores selectType in the inherited delegate field,
     * which getLevelShowType returns.
     */
    public static TenStallsListFragment newInstance(Bundle arguments, int selectType) {
        TenStallsListFragment tenStallsListFragment = new TenStallsListFragment();
        tenStallsListFragment.setArguments(arguments);
        tenStallsListFragment.delegate = selectType;
        return tenStallsListFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while root is null; later calls return the cached root, so the listener
        // registration and lazyLoad are not repeated on view recreation.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
            initObject();
            initViews();
            setListeners();
            // isPrepared has to be set before lazyLoad, whose guard returns early until it is
            // true.
            isPrepared = true;
            lazyLoad();
        }
        return root;
    }

    /**
     * Set either by the presenter's constructor calling setPresenter, or by initObject when
     * nothing was injected beforehand.
     */
    private StockTenShellsFragmentTaskContract.LevelPresenter levelPresenter;

    @Override
    public void setPresenter(Object presenter) {
        // The argument must implement LevelPresenter or the cast throws ClassCastException.
        this.levelPresenter = (StockTenShellsFragmentTaskContract.LevelPresenter) presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_ten_stalls_list_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
        // Keeps an injected presenter; otherwise creates one, whose constructor calls setPresenter
        // back with itself.
        if (levelPresenter == null) {
            levelPresenter = new TenStallsListPresenter(this);
        }
        mDataList = new ArrayList<TenStallsBean>();
        // The adapter holds mDataList itself, which is why setLoadData mutates that list in place.
        listAdapter = new BaseHQListAdapter<>(mActivity, ViewHolder.class, R.layout.fragment_level_ten_stalls_list_item, mDataList);
    }

    @Override
    protected void findViews() {
        // Without an inflated root nothing is looked up and the view fields stay null.
        if(root != null){
            pullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.fragment_level_ten_stalls_list_layout_list);

            mTotleBuyNumTv = (TextView) root.findViewById(R.id.fragment_level_ten_stalls_total_buy_vol);
            mAvgBuyPriceTv = (TextView) root.findViewById(R.id.fragment_level_ten_stalls_total_buy_price);
            mTotleSellNumTv = (TextView) root.findViewById(R.id.fragment_level_ten_stalls_total_sell_vol);
            mAvgSellPriceTv = (TextView) root.findViewById(R.id.fragment_level_ten_stalls_total_sell_price);

            // The inner ListView is the one that receives the adapter in initViews; its dividers
            // are removed.
            mListView = pullToRefreshListView.getRefreshableView();
            mListView.setDivider(null);
            // 设置刷新时间
            pullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    /**
     * TenStallsListPresenter.registerListener acts only on type 8, making the presenter the
     * pull-to-refresh listener so that a pull-down calls loadData.
     */
    @Override
    protected void setListeners() {
        //注册tenStallsListFragment业务侦听器
        levelPresenter.registerListener(8, pullToRefreshListView);
    }


    @Override
    protected void initData() {
        // Reached through lazyLoad; the presenter's loadData requests the quote and answers
        // through setLoadData and refreshComplete.
        super.initData();
        levelPresenter.loadData();
    }


    @Override
    protected void initViews() {
        // Binds one row; the sell and buy halves are filled independently, and a value of -1 on
        // either side means empty.
        listAdapter.setUseAdapterCallGetBack(new UniversalUseAdapterCallGetBack<ViewHolder, TenStallsBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void getViewBack(ViewHolder holder, TenStallsBean tenStallsBean, final int position) {
                if (tenStallsBean != null) {
                    // Title is the sell label text with the level number appended, e.g. level 3
                    // shows the label followed by 3.
                    holder.mSellTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_sell) + tenStallsBean.getPosition());
                    // A -1 price shows "--" and hides that side's pillar; real prices are
                    // formatted with a precision chosen from the stock type.
                    if (tenStallsBean.getSellPrice() == -1) { //表示空
                        holder.mSellPriceTv.setText("--");
                        holder.mSellVw.setVisibility(View.GONE);
                    } else {
                        holder.mSellVw.setVisibility(View.VISIBLE);
                        holder.mSellPriceTv.setText(NumberUtils.format(tenStallsBean.getSellPrice(), StockTypeUtils.type2int(getStockType())));
                    }

                    if (tenStallsBean.getSellVolume() == -1) { //表示空
                        holder.mSellVolumeTv.setText("--");
                    } else {
                        holder.mSellVolumeTv.setText(NumberUtils.formatToChineseCount(tenStallsBean.getSellVolume()));
                    }

                    holder.mBuyTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_buy) + tenStallsBean.getPosition());

                    if (tenStallsBean.getBuyPrice() == -1) { //表示空
                        holder.mBuyPriceTv.setText("--");
                        holder.mBuyVw.setVisibility(View.GONE);

                    } else {
                        holder.mBuyVw.setVisibility(View.VISIBLE);
                        holder.mBuyPriceTv.setText(NumberUtils.format(tenStallsBean.getBuyPrice(), StockTypeUtils.type2int(getStockType())));
                    }

                    if (tenStallsBean.getBuyVolume() == -1) { //表示空
                        holder.mBuyVolumeTv.setText("--");
                    } else {
                        holder.mBuyVolumeTv.setText(NumberUtils.formatToChineseCount(tenStallsBean.getBuyVolume()));
                    }

                    // Both pillars are scaled against the shared mMaxVol, so the longest bar
                    // belongs to the level with the largest volume on either side.
                    holder.mBuyVw.setDataValue(NumberUtils.parseDouble(mMaxVol), tenStallsBean.getBuyVolume());

                    holder.mSellVw.setDataValue(NumberUtils.parseDouble(mMaxVol), tenStallsBean.getSellVolume());

                    // Colour compares the price with the previous close: with yesterdayPrice
                    // 10.00, a buy price of 9.98 takes the down colour, 10.02 the up colour, and
                    // exactly 10.00 the skin's normal price colour.
                    if (tenStallsBean.getBuyPrice() != -1) {
                        if (tenStallsBean.getBuyPrice() < yesterdayPrice) {
                            holder.mBuyVw.setPillarColor(QuotationConfigUtils.sPriceDownColorInt);
                            holder.mBuyPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        } else if (tenStallsBean.getBuyPrice() > yesterdayPrice) {
                            holder.mBuyVw.setPillarColor(QuotationConfigUtils.sPriceUpColorInt);
                            holder.mBuyPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        } else {
                            int ints = SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
                            holder.mBuyVw.setPillarColor(ints);
                            holder.mBuyPriceTv.setTextColor(ints);
                        }
                    }
                    // Same three-way colouring for the sell side, skipped when the sell price is
                    // empty.
                    if (tenStallsBean.getSellPrice() != -1) {
                        if (tenStallsBean.getSellPrice() < yesterdayPrice) {
                            holder.mSellVw.setPillarColor(QuotationConfigUtils.sPriceDownColorInt);
                            holder.mSellPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        } else if (tenStallsBean.getSellPrice() > yesterdayPrice) {
                            holder.mSellVw.setPillarColor(QuotationConfigUtils.sPriceUpColorInt);
                            holder.mSellPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        } else {
                            int ints = SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
                            holder.mSellVw.setPillarColor(ints);
                            holder.mSellPriceTv.setTextColor(ints);
                        }
                    }
                }
            }

            @Override
            public ViewHolder createViewHolder(Class<ViewHolder> holderClass, View convertView) throws IllegalAccessException, java.lang.InstantiationException {
                // Created by reflection, which needs ViewHolder to be a static nested class with a
                // no-argument constructor.
                ViewHolder viewHolder = holderClass.newInstance();
                viewHolder.mLayoutLl = (LinearLayout) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_ll);
                viewHolder.mSellTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_sell_title);
                viewHolder.mSellPriceTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_sell_price);
                viewHolder.mSellVolumeTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_sell_volume);
                viewHolder.mSellVw = (HorPillarView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_sell_view);

                viewHolder.mBuyTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_buy_title);
                viewHolder.mBuyPriceTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_buy_price);
                viewHolder.mBuyVolumeTv = (TextView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_buy_view);
                viewHolder.mBuyVw = (HorPillarView) convertView.findViewById(R.id.fragment_level_ten_stalls_list_item_buy_volume);
                return viewHolder;
            }
        });
        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        mListView.setAdapter(listAdapter);
    }


    /**
     * Static so that holderClass.newInstance can create it without an enclosing fragment instance.
     */
    public static class ViewHolder {
        LinearLayout mLayoutLl;
        TextView mSellTv;
        TextView mSellPriceTv;
        TextView mSellVolumeTv;
        HorPillarView mSellVw;

        TextView mBuyTv;
        TextView mBuyPriceTv;
        TextView mBuyVolumeTv;
        HorPillarView mBuyVw;
    }

    @Override
    public void fragmentViewRelease(int onDestroy) {
        super.fragmentViewRelease(onDestroy);
        // Unregisters the presenter from the refresh manager so periodic refresh calls to loadData
        // stop after the view is released.
        levelPresenter.release();
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void setLoadData(int dataResult, Object... values) {
        // values must be rows, max volume string and previous close string in that order, as
        // TenStallsListPresenter passes them; dataResult is not read. A null or empty row list
        // leaves the screen unchanged.
        ArrayList<TenStallsBean> bean = (ArrayList<TenStallsBean>) values[0];
        if (bean != null && bean.size() > 0) {
            mMaxVol = (String) values[1];

            // yesterdayPrice is updated before the list is redrawn below, so row colours use the
            // new close.
            yesterdayPrice = NumberUtils.parseFloat((String) values[2]);

            // Totals and averages come from the presenter's getters, which analysisTenStallsData
            // fills before calling setLoadData; this needs the presenter to be a
            // TenStallsListPresenter. A total of exactly 0 shows "--".
            if (((TenStallsListPresenter) levelPresenter).getTotleBuyNum() == 0) {
                mTotleBuyNumTv.setText("--");
            } else {
                mTotleBuyNumTv.setText(NumberUtils.formatToChineseCount(((TenStallsListPresenter) levelPresenter).getTotleBuyNum()));
            }

            if (((TenStallsListPresenter) levelPresenter).getTotleSellNum() == 0) {
                mTotleSellNumTv.setText("--");
            } else {
                mTotleSellNumTv.setText(NumberUtils.formatToChineseCount(((TenStallsListPresenter) levelPresenter).getTotleSellNum()));
            }

            double mAvgBuyPrice = ((TenStallsListPresenter) levelPresenter).getAvgBuyPrice();
            double mAvgSellPrice = ((TenStallsListPresenter) levelPresenter).getAvgSellPrice();

            // Normal price colour from the current skin, used for averages equal to the close and
            // for zero or negative averages.
            int ints = SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);


            if (mAvgBuyPrice == 0) {
                mAvgBuyPriceTv.setText("--");
            } else {
                // Uses mType directly, the same value getStockType returns, to pick the price
                // precision.
                mAvgBuyPriceTv.setText(NumberUtils.format(mAvgBuyPrice, StockTypeUtils.type2int(mType)));
            }

            if (mAvgSellPrice == 0) {
                mAvgSellPriceTv.setText("--");
            } else {
                mAvgSellPriceTv.setText(NumberUtils.format(mAvgSellPrice, StockTypeUtils.type2int(mType)));
            }

            // Only positive averages get the up or down colour, parsed here from the colour
            // strings; e.g. previous close 10.00 and average buy 10.05 gives the up colour.
            if (mAvgBuyPrice > 0) {
                if (mAvgBuyPrice > yesterdayPrice) {
                    mAvgBuyPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAvgBuyPrice < yesterdayPrice) {
                    mAvgBuyPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    mAvgBuyPriceTv.setTextColor(ints);
                }
            } else {
                mAvgBuyPriceTv.setTextColor(ints);
            }

            if (mAvgSellPrice > 0) {
                if (mAvgSellPrice > yesterdayPrice) {
                    mAvgSellPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAvgSellPrice < yesterdayPrice) {
                    mAvgSellPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    mAvgSellPriceTv.setTextColor(ints);
                }
            } else {
                mAvgSellPriceTv.setTextColor(ints);
            }

            // Refills the adapter's own list and notifies it; listAdapter is null only before
            // initObject has run.
            if (listAdapter != null) {
                mDataList.clear();
                mDataList.addAll(bean);
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void setYesterdayPrice(float yesterdayPrice) {
        // Redraws only when the close actually changes, since every row's colour depends on it.
        if (this.yesterdayPrice != yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLevelShowType() {
        // delegate holds the selectType passed to newInstance(Bundle, int).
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
    public String getFragmentName() {
        return "十档界面";
    }

    @Override
    public void lazyLoad() {
        // Loads only after the view is built, only while visible, and not when isInitDate is set.
        if (!isPrepared || !isVisible || isInitDate) {
            return;
        }

        initData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingError() {

    }


    @Override
    public void refreshComplete() {
        // Called after every load outcome, whether success, empty or failure, so it ends both pull
        // directions and stamps the label with the current time.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void push(QuoteItem item, ArrayList<OrderQuantityItem> buyItems, ArrayList<OrderQuantityItem> sellItems) {
        // Forwards a pushed quote only when the presenter implements NetworkManager.IPush, which
        // TenStallsListPresenter does.
        if (levelPresenter != null && levelPresenter instanceof NetworkManager.IPush) {
            ((NetworkManager.IPush) levelPresenter).push(item, buyItems, sellItems);
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        // Same forwarding for HTTP pushes; TenStallsListPresenter's pushHttp does nothing with
        // them.
        if (levelPresenter != null && levelPresenter instanceof NetworkManager.IPush) {
            ((NetworkManager.IPush) levelPresenter).pushHttp(quoteResponse);
        }
    }
}
