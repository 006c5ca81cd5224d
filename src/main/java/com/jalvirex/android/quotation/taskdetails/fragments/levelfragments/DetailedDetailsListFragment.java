/*
 * Shows a stock's tick-by-tick trades in a pull-to-refresh list and acts as the view side of a
 * presenter contract. The view is built once in onCreateView: views are found, the presenter and
 * adapter are created, rows are bound and each view is handed to the presenter, then the first
 * load runs lazily. The presenter sends rows back through setLoadData and sets the previous close
 * through setYesterdayPrice, which decides each price's color. Resume, pause and release are
 * passed on to the presenter, and resume is also gated on visibility and on which parent fragment
 * holds this one.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.DetailedDetailsListBean;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.details.StockLevelTwoFragment;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 类描述：二级页面--逐笔明细--列表界面
 */
public class DetailedDetailsListFragment extends BaseStockLevelTwoFragment implements StockDetailedFragmentTaskContract.LevelFragment {

    //绑定前View对象
    private View mClickView;

    /**
     * Either injected through setPresenter or created in initObject when still null, so an
     * injected presenter is only used if setPresenter runs before onCreateView.
     */
    private StockDetailedFragmentTaskContract.LevelPresenter mPresenter;

    //列表控件
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Bound to arrayList below; setLoadData clears and refills that same list object instead of
     * replacing the field, then notifies this adapter.
     */
    private BaseHQListAdapter<DetailedViewHolder, DetailedDetailsListBean> mListAdapter;
    private ArrayList<DetailedDetailsListBean> arrayList;

    /**
     * 初始化有参碎片
     */
    public static DetailedDetailsListFragment newInstance(Bundle bundle, int type) {
        DetailedDetailsListFragment fragment = new DetailedDetailsListFragment();
        fragment.setArguments(bundle);
        fragment.delegate = type;
        return fragment;
    }

    /**
     * 全局初始化有参碎片
     */
    public static DetailedDetailsListFragment newInstance(BasicStockBean basicStockBean, int type) {
        DetailedDetailsListFragment fragment = new DetailedDetailsListFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.delegate = type;
        return fragment;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a LevelPresenter.
        mPresenter = (StockDetailedFragmentTaskContract.LevelPresenter) presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept across calls, so when the view is requested again the setup is skipped and
        // the same view is returned. The order matters: initViews needs the views from findViews
        // and the adapter from initObject, and setListeners needs both the views and the
        // presenter.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            //初始化控件对象
            findViews();
            //初始化对象
            initObject();
            //初始化控件
            initViews();
            //设置监听
            setListeners();
            // Must be set before lazyLoad, whose guard would otherwise stop the first load.
            isPrepared = true;
            //初始化数据
            lazyLoad();
        }

        return root;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_detailed_details_list_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
        if (mPresenter == null) {
            mPresenter = new DetailedDetailsListPresenter(this);
        }

        arrayList = new ArrayList<>();
        // The holder class is passed so the adapter can create holders through the callback set in
        // initViews.
        mListAdapter = new BaseHQListAdapter<>(mActivity, DetailedDetailsListFragment.DetailedViewHolder.class, R.layout.fragment_level_detailed_details_list_item, arrayList);
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mClickView = root.findViewById(R.id.fragment_level_detailed_details_list_layout_click);
            mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.fragment_level_detailed_details_list_layout_list);
            // The inner ListView is what gets the adapter and a listener; removing the divider
            // draws rows with no separators.
            mListView = mPullToRefreshListView.getRefreshableView();
            mListView.setDivider(null);
            // Pull-up loading is enabled, and the label starts with the current time as month/day
            // hour:minute:second.
            mPullToRefreshListView.setPullLoadEnabled(true);
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    protected void setListeners() {
        if (mPresenter != null) {
            // The presenter attaches its own listeners; the integer passed with each view is
            // interpreted by the presenter. Nothing is registered if no presenter exists.
            mPresenter.registerListener(8, mPullToRefreshListView);
            mPresenter.registerListener(4, mListView);
            mPresenter.registerListener(1, mClickView);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first, then the presenter fetches the rows, which come back through
        // setLoadData.
        mPresenter.loadData();
    }

    @Override
    public void lazyLoad() {
        // Loads only after onCreateView has set isPrepared, while the fragment is visible, and
        // while isInitDate is false.
        if (isPrepared && isVisible && !isInitDate) {
            initData();
        }
    }

    @Override
    protected void initViews() {
        //绑定前设置界面详细显示,或者设置默认界面展示
        //数据控制绑定
        if (delegate == 1) {
            mClickView.setVisibility(View.GONE);
        } else {
            mClickView.setVisibility(View.VISIBLE);
        }


        //初始化ListView内容
        mListAdapter.setUseAdapterCallGetBack(new UniversalUseAdapterCallGetBack<DetailedViewHolder, DetailedDetailsListBean>() {

            @Override
            public DetailedViewHolder createViewHolder(Class<DetailedViewHolder> holderClass, View itemView) throws IllegalAccessException, java.lang.InstantiationException {
                // Class.newInstance needs an accessible no-argument constructor, which the public
                // static nested DetailedViewHolder has by default.
                DetailedViewHolder holder = holderClass.newInstance();
                holder.mLayoutLl = (LinearLayout) itemView.findViewById(R.id.fragment_level_delegate_details_list_item_ll);
                holder.minuteLeft = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_time_left);
                holder.priceLeft = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_price_left);
                holder.iconLeft = (ImageView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_icon_left);
                holder.volumeLeft = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_volume_left);

                holder.minuteRight = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_time_right);
                holder.priceRight = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_price_right);
                holder.iconRight = (ImageView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_icon_right);
                holder.volumeRight = (TextView) itemView.findViewById(R.id.fragment_level_detailed_details_list_item_volume_right);
                return holder;
            }

            @Override
            public void getViewBack(DetailedViewHolder holder, DetailedDetailsListBean bean, int position) {
                holder.minuteLeft.setText(bean.getMinuteLeft());
                // The number of decimals comes from the stock type. Price color compares against
                // yesterdayPrice: zero means no reference yet and gives the neutral color; with
                // yesterday 10.00, a price of 10.05 gets the up color, 9.98 the down color and
                // 10.00 the neutral one.
                holder.priceLeft.setText(NumberUtils.format(bean.getPriceLeft(), StockTypeUtils.type2int(getStockType())));
                //判断涨幅设置颜色
                if (yesterdayPrice == 0) {
                    holder.priceLeft.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                } else if (yesterdayPrice > bean.getPriceLeft()) {
                    holder.priceLeft.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else if (yesterdayPrice < bean.getPriceLeft()) {
                    holder.priceLeft.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else {
                    holder.priceLeft.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }


                //根据数据设置图标显隐及资源
                if (bean.getIconLeft() == 0) {
                    // An icon value of 0 shows the down image and 1 the up image; any other value
                    // uses INVISIBLE rather than GONE, so the icon keeps its space and the columns
                    // stay aligned.
                    holder.iconLeft.setVisibility(View.VISIBLE);
                    holder.iconLeft.setBackgroundResource(R.drawable.tk_hq_detailed_five_down);
                } else if (bean.getIconLeft() == 1) {
                    holder.iconLeft.setVisibility(View.VISIBLE);
                    holder.iconLeft.setBackgroundResource(R.drawable.tk_hq_detailed_five_up);
                } else {
                    holder.iconLeft.setVisibility(View.INVISIBLE);
                }

                //设置文字及颜色
                SpannableString mSpannableString;
                // The mark is matched case-insensitively and a null mark falls to the last branch
                // without error. Only the appended letter is colored: if the formatted volume is
                // five characters long, the span covers index 5 to 6, so B is drawn in the up
                // color and S in the down color. Any other mark gets an uncolored dash.
                if ("B".equalsIgnoreCase(bean.getMarkLeft())) {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeLeft()) + "B";
                    mSpannableString = new SpannableString(temp);
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)), temp.length() - 1, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("S".equalsIgnoreCase(bean.getMarkLeft())) {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeLeft()) + "S";
                    mSpannableString = new SpannableString(temp);
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)), temp.length() - 1, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeLeft()) + "-";
                    mSpannableString = new SpannableString(temp);
                }
                // A new span string is set on every bind, so a recycled row never keeps the mark
                // color of an earlier trade.
                holder.volumeLeft.setText(mSpannableString);


                // The right half repeats the left-half rules using the right-side fields of the
                // same bean.
                holder.minuteRight.setText(bean.getMinuteRight());
                holder.priceRight.setText(NumberUtils.format(bean.getPriceRight(), StockTypeUtils.type2int(getStockType())));
                //判断涨幅设置颜色
                if (yesterdayPrice == 0) {
                    holder.priceRight.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                } else if (yesterdayPrice > bean.getPriceRight()) {
                    holder.priceRight.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else if (yesterdayPrice < bean.getPriceRight()) {
                    holder.priceRight.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else {
                    holder.priceRight.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }


                //根据数据设置图标显隐及资源
                if (bean.getIconRight() == 0) {
                    holder.iconRight.setVisibility(View.VISIBLE);
                    holder.iconRight.setBackgroundResource(R.drawable.tk_hq_detailed_five_down);
                } else if (bean.getIconRight() == 1) {
                    holder.iconRight.setVisibility(View.VISIBLE);
                    holder.iconRight.setBackgroundResource(R.drawable.tk_hq_detailed_five_up);
                } else {
                    holder.iconRight.setVisibility(View.INVISIBLE);
                }

                //设置文字及颜色
                SpannableString mRightSpannableString;
                // Same mark rule as the left half: only the trailing B or S is colored, other
                // marks get an uncolored dash.
                if ("B".equalsIgnoreCase(bean.getMarkRight())) {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeRight()) + "B";
                    mRightSpannableString = new SpannableString(temp);
                    mRightSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)), temp.length() - 1, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("S".equalsIgnoreCase(bean.getMarkRight())) {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeRight()) + "S";
                    mRightSpannableString = new SpannableString(temp);
                    mRightSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)), temp.length() - 1, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    String temp = NumberUtils.formatToChineseCount(bean.getVolumeRight()) + "-";
                    mRightSpannableString = new SpannableString(temp);
                }
                holder.volumeRight.setText(mRightSpannableString);
            }
        });

        // Rows appear once setLoadData fills the list and notifies the adapter.
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public void fragmentOnResume() {
        // Resumes the presenter only when prepared and visible and, under StockLevelTwoFragment,
        // only if market plus code matches the selected one case-insensitively (market "SH" with
        // code "600000" must match "sh600000"). Under LevelListsFragment no code check is made;
        // any other parent or none skips the resume.
        if (isPrepared && isVisible) {
            //当前碎片标识
            //需要做判断当前切换界面是否正确
            // 需要判断当前父类的碎片控制命令,当前显示碎片,不显示碎片则不更新界面
            if (getParentFragment() != null && getParentFragment() instanceof StockLevelTwoFragment
                    && (mMarket + mCode).equalsIgnoreCase(StockDetailsHelper.newInstance().getSelectedFragmentMarketCode())) {
                mPresenter.onResume();
            } else if (getParentFragment() != null && getParentFragment() instanceof LevelListsFragment) {
                mPresenter.onResume();
            }
        }
    }

    @Override
    public void fragmentOnPause() {
        // Unlike resume, pause is passed on with no visibility or parent check.
        mPresenter.onPause();
    }

    @Override
    public void fragmentViewRelease(int number) {
        super.fragmentViewRelease(number);
        // The base class releases first, then the presenter releases its own work.
        mPresenter.release();
    }

    @Override
    public void setLoadData(int state, Object... obj) {
        // The adapter is created in initObject, so data arriving before the view exists is
        // dropped.
        if (mListAdapter == null) {
            return;
        }

        // The state argument is not used; the first extra must be the list of rows.
        ArrayList<DetailedDetailsListBean> arrayList =    (ArrayList<DetailedDetailsListBean>)obj[0];
        // A null or empty list leaves the rows already shown in place instead of clearing the
        // screen.
        if (arrayList != null && arrayList.size() > 0) {
            // Refilling the same list object the adapter was built with is what lets
            // notifyDataSetChanged show the new rows.
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setYesterdayPrice(float yesterdayClose) {
        // Nothing is redrawn here; rows pick up the new colors the next time they are bound.
        this.yesterdayPrice = yesterdayClose;
    }

    @Override
    public void refreshComplete() {
        //列表刷新收回
        if (mPullToRefreshListView != null) {
            // Both directions are completed because either a pull-down or a pull-up may have
            // started the refresh, and the label is stamped with the current time.
            mPullToRefreshListView.onPullDownRefreshComplete();
            mPullToRefreshListView.onPullUpRefreshComplete();
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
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
    public void onRefresh() {

    }

    @Override
    public int getLevelShowType() {
        // Returns the type given to newInstance.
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
    public void push(QuoteItem mQuoteItem, ArrayList<OrderQuantityItem> buy5List, ArrayList<OrderQuantityItem> sell5List) {

    }

    @Override
    public void pushHttp(QuoteResponse data) {

    }

    @Override
    public String getFragmentName() {
        return "逐笔明细界面";
    }


    /**
     * Caches each row's views; its fields are filled once in createViewHolder and read on every
     * getViewBack.
     */
    public static class DetailedViewHolder {
        //实例化缓存区对象
        LinearLayout mLayoutLl;
        TextView minuteLeft;
        TextView priceLeft;
        ImageView iconLeft;
        TextView volumeLeft;

        TextView minuteRight;
        TextView priceRight;
        ImageView iconRight;
        TextView volumeRight;
    }
}
