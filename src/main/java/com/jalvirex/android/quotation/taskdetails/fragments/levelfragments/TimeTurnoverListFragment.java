/*
 * Shows a stock's deal-by-deal trades in a pull-to-refresh list. It is created through newInstance
 * with a market and code bundle. initObject makes a TimeTurnoverListPresenter when none was
 * injected and builds an adapter that renders each DealDetailsBean into a reused ViewHolder. The
 * presenter drives the data: it calls setLoadData to replace or append rows, and refreshComplete
 * to stop the pull indicators. Resume and pause are forwarded to the presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * 分时成交界面
 */
public class TimeTurnoverListFragment extends BaseStockLevelTwoFragment implements StockTimeTurnoverFragmentTaskContract.LevelFragment {

    private PullToRefreshListView mPullToRefreshListView;//listView 切片下拉刷新控件
    private ListView mListView;
    private ArrayList<DealDetailsBean> mArrayList;
    /**
     * Either injected through setPresenter or created in initObject; findViews, setListeners and
     * initData all call it without a null check.
     */
    private StockTimeTurnoverFragmentTaskContract.LevelPresenter mPresenter;
    private BaseHQListAdapter<ViewHolder, DealDetailsBean> baseHQListAdapter;

    /**
     * Stores the arguments under the keys "market" and "code"; the other overload takes a
     * caller-built bundle unchanged.
     */
    public static TimeTurnoverListFragment newInstance(String stockMarket, String stockCode) {
        Bundle bundle = new Bundle();
        bundle.putString("market", stockMarket);
        bundle.putString("code", stockCode);
        TimeTurnoverListFragment instance = new TimeTurnoverListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    public static TimeTurnoverListFragment newInstance(Bundle bundle) {
        TimeTurnoverListFragment instance = new TimeTurnoverListFragment();
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * Must keep a public no-argument constructor, because createViewHolder builds it reflectively
     * with Class.newInstance.
     */
    public static class ViewHolder {
        LinearLayout mLayoutLl;
        TextView minute;//时间
        TextView price;//价格
        TextView turnover;//成交量

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_time_turnover_list_layout;
    }

    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type fails here with ClassCastException.
        mPresenter = (StockTimeTurnoverFragmentTaskContract.LevelPresenter) presenter;
    }

    @Override
    public void initObject() {
        getArguments().getString("market");
        getArguments().getString("code");
        // Keeps an injected presenter instead of replacing it.
        if (mPresenter == null) {
            mPresenter = new TimeTurnoverListPresenter(this);
        }

        mArrayList = new ArrayList<>();

        // The adapter is built over mArrayList; setLoadData later reads the list back through
        // getDataList.
        baseHQListAdapter = new BaseHQListAdapter<>(mActivity, ViewHolder.class, R.layout.fragment_level_time_turnover_list_item, mArrayList);

    }


    @Override
    protected void findViews() {
        mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.fragment_level_time_turnover_list_layout_list);

        mListView = mPullToRefreshListView.getRefreshableView();
        // Row dividers are removed; alternating row backgrounds in getViewBack separate the rows
        // instead.
        mListView.setDivider(null);

        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));//上次更新时间的标签
        mPullToRefreshListView.setPullLoadEnabled(true);//是否上拉加载更多
    }

    @Override
    protected void setListeners() {
        // Hands the pull-to-refresh view to the presenter together with category 8.
        mPresenter.registerListener(8, mPullToRefreshListView);
    }

    @Override
    protected void initData() {
        mPresenter.loadData();
    }

    @Override
    protected void initViews() {
        baseHQListAdapter.setUseAdapterCallGetBack(new UniversalUseAdapterCallGetBack<ViewHolder, DealDetailsBean>() {
            @Override
            public void getViewBack(ViewHolder viewHolder, DealDetailsBean dealDetailsBean, int position) {
                SpannableString SpannableString;

                // Integer.parseInt throws on a null or non-numeric mark, so the bean must carry a
                // digit string.
                int mark = Integer.parseInt(dealDetailsBean.getMark());//0:买盘 1:卖盘

                if (mark == 0) {
                    // Mark 0 appends "B" and colours only that last character, e.g. "120" becomes
                    // "120B" with the span covering index 3 to 4.
                    String priceStr = NumberUtils.formatToChinese2(dealDetailsBean.getHandAmount(), 2, true);
                    priceStr = priceStr + "B";
                    SpannableString = new SpannableString(priceStr);
                    SpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)), priceStr.length() - 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (mark == 1) {
                    // Mark 1 appends "S" in the down colour, again colouring only the suffix.
                    String priceStr = NumberUtils.formatToChinese2(dealDetailsBean.getHandAmount(), 2, true);
                    priceStr = priceStr + "S";
                    SpannableString = new SpannableString(priceStr);
                    SpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)), priceStr.length() - 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // Any other mark appends "-" with no colour span.
                    String priceStr = NumberUtils.formatToChinese2(dealDetailsBean.getHandAmount(), 2, true);
                    priceStr = priceStr + "-";
                    SpannableString = new SpannableString(priceStr);
                }

                viewHolder.turnover.setText(SpannableString);
                viewHolder.minute.setText(dealDetailsBean.getMinute());
                viewHolder.price.setText(dealDetailsBean.getPrice());


                // Even positions use the second background and odd ones the default, which gives
                // striped rows.
                if (position % 2 == 0) {
                    viewHolder.mLayoutLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_list_item_second_bg));
                } else {
                    viewHolder.mLayoutLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_list_item_def_bg));
                }

            }

            @Override
            public ViewHolder createViewHolder(Class<ViewHolder> tClass, View view) throws IllegalAccessException, java.lang.InstantiationException {

                // Builds the holder reflectively and binds its four views once per inflated row
                // view.
                ViewHolder viewHolder = tClass.newInstance();
                viewHolder.mLayoutLl = (LinearLayout) view.findViewById(R.id.fragment_level_time_turnover_list_item_ll);
                viewHolder.minute = (TextView) view.findViewById(R.id.fragment_level_time_turnover_list_item_time);
                viewHolder.price = (TextView) view.findViewById(R.id.fragment_level_time_turnover_list_item_price);
                viewHolder.turnover = (TextView) view.findViewById(R.id.fragment_level_time_turnover_list_item_turnover);
                return viewHolder;
            }
        });

        mListView.setAdapter(baseHQListAdapter);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void fragmentOnResume() {
        mPresenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        mPresenter.onPause();
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyArrayList, ArrayList<OrderQuantityItem> sellArrayList) {
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoadingError() {
    }

    @Override
    public void setYesterdayPrice(float yesterdayPrice) {
        // Redraws the list only when the value actually changes, because the field lives in the
        // base fragment and repeated equal calls would otherwise refresh needlessly.
        if (this.yesterdayPrice != yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
            baseHQListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getLevelShowType() {
        return delegate;
    }

    @Override
    public void refreshComplete() {
        // Does nothing before findViews has set the list view.
        if (mPullToRefreshListView != null) {
            //刷新完成
            mPullToRefreshListView.onPullDownRefreshComplete();
            mPullToRefreshListView.onPullUpRefreshComplete();
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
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
    public void setLoadData(int mark, Object... pamer) {
        // Expects the row list as the first vararg.
        ArrayList<DealDetailsBean> data = (ArrayList<DealDetailsBean>) pamer[0];

        // Ignores the call when the adapter isn't built yet or the data is null, so existing rows
        // stay.
        if (baseHQListAdapter != null && data != null) {
            // Works on the adapter's own list, so notifyDataSetChanged shows the change.
            ArrayList<DealDetailsBean> mArrayList = baseHQListAdapter.getDataList();

            // Mark 1 replaces every row; any other mark appends, e.g. 20 held rows plus 10 sent
            // with mark 0 give 30.
            if (mark == 1) {
                mArrayList.clear();
            }
            mArrayList.addAll(data);
            baseHQListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getFragmentName() {
        return "分时成交界面";
    }

}
