/*
 * Shows a stock's price-by-volume list, with one row per traded price, its volume and a horizontal
 * bar scaled against the largest volume. The view tree is built once. SharePriceListPresenter is
 * created unless one was injected, and every clickable or refreshable view is handed to it through
 * numeric listener codes. The presenter writes loaded rows into this fragment's adapter list
 * through setDataList and sorts that list in place via getDataList. It then calls back
 * changeArrowImg, notifyAdapterChange and refreshComplete. The first load runs from lazyLoad once
 * onCreateView has marked the view prepared and the page is visible; timed refresh is switched on
 * in fragmentOnResume and off in fragmentOnPause or fragmentViewRelease.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.SharePriceListBean;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.details.StockLevelTwoFragment;
import com.jalvirex.android.quotation.views.HorPillarView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * 分价列表
 */
public class SharePriceListFragment extends BaseStockLevelTwoFragment implements StockSharePriceFragmentTaskContract.LevelFragment {

    /**
     * Header area that opens the level-two list screen; initViews hides it when delegate is 1.
     */
    private View mClickView;
    /**
     * Sort headers: changeArrowImg sets each arrow image to down, up or neutral, and both arrows
     * and both labels are registered with the presenter as click targets.
     */
    private ImageView mPriceArrow;
    private TextView mPriceArrowTv;
    private TextView mVolArrowTv;
    private ImageView mVolumeArrow;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Inner list of the pull-to-refresh wrapper; the adapter and item clicks attach here, while
     * refresh events attach to the wrapper.
     */
    private ListView mListView;

    private StockSharePriceFragmentTaskContract.LevelPresenter mPresenter;

    /**
     * Backing list of the adapter, assigned only in initObject; the presenter sorts and refills
     * its contents in place, so this same instance must stay bound to the adapter.
     */
    private ArrayList<SharePriceListBean> mArrayList;
    private BaseHQListAdapter<SharePriceViewHolder, SharePriceListBean> baseHQListAdapter;

    public SharePriceListFragment() {

    }

    /**
     * Sets the stock bean and display mode directly on fields instead of through fragment
     * arguments.
     */
    public static SharePriceListFragment newInstance(BasicStockBean basicStockBean, int delegate) {
        SharePriceListFragment fragment = new SharePriceListFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.delegate = delegate;
        return fragment;
    }

    /**
     * Passes market and code as arguments under the keys market and code; no display mode is set
     * here.
     */
    public static SharePriceListFragment newInstance(String stockMarket, String stockCode) {
        Bundle bundle = new Bundle();
        bundle.putString("market", stockMarket);
        bundle.putString("code", stockCode);
        SharePriceListFragment fragment = new SharePriceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the caller's extras as arguments and sets the display mode; mode 0 allows navigation to
     * the detail screen, mode 1 hides the header click area.
     */
    public static SharePriceListFragment newInstance(Bundle extras, int delegate) {
        SharePriceListFragment fragment = new SharePriceListFragment();
        fragment.setArguments(extras);
        fragment.delegate = delegate;
        return fragment;
    }


    @Override
    public void setPresenter(Object presenter) {
        // Called from SharePriceListPresenter's constructor; any other presenter type fails this
        // cast with ClassCastException.
        mPresenter = (StockSharePriceFragmentTaskContract.LevelPresenter) presenter;
    }

    /**
     * Called to have the fragment instantiate its user interface
     * view. The view is created only once and reused afterwards.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached root and skip setup. Order matters: views are found first,
        // initObject creates the presenter and adapter that initViews and setListeners use, and
        // isPrepared must be true before lazyLoad or it loads nothing.
        if (null == root) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
            initObject();
            initViews();
            setListeners();
            isPrepared = true;
            /**初始化的时候去调用LoadData的方法*/
            lazyLoad();
        }
        return root;
    }

    /**
     * 返回当前布局文件id
     */
    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_share_price_list_layout;
    }

    /**
     * 初始化没有控件对应的对象（如：Adapter、Presenter）
     */
    @Override
    public void initObject() {
        // Creating the presenter also sets mPresenter through the setPresenter call in its
        // constructor.
        super.initObject();
        if (null == mPresenter) {
            mPresenter = new SharePriceListPresenter(this);
        }
        mArrayList = new ArrayList<>();
        // Rows inflate the item layout; their holders are built by the callback set in initViews.
        baseHQListAdapter = new BaseHQListAdapter<>(mActivity,
                SharePriceViewHolder.class,
                R.layout.fragment_level_share_price_list_item,
                mArrayList);
    }

    @Override
    protected void findViews() {
        if (null != root) {
            mClickView = root.findViewById(R.id.fragment_level_share_price_list_layout_click);
            mPriceArrow = root.findViewById(R.id.fragment_level_share_price_list_layout_price_arrow);
            mPriceArrowTv = root.findViewById(R.id.fragment_level_share_price_list_layout_price);
            mVolArrowTv = root.findViewById(R.id.fragment_level_share_price_list_layout_volume);
            mVolumeArrow = root.findViewById(R.id.fragment_level_share_price_list_layout_volume_arrow);
            mPullToRefreshListView = root.findViewById(R.id.fragment_level_share_price_list_layout_list);
            // Dividers are removed; rows are told apart by the alternating backgrounds set in
            // getViewBack.
            mListView = mPullToRefreshListView.getRefreshableView();
            mListView.setDivider(null);
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    protected void setListeners() {
        // The presenter tells the headers and the detail area apart by view id in onClick, so all
        // click targets share one listener; with no presenter nothing is registered.
        if (null != mPresenter) {
            // 8: 下拉刷新 1: 点击 4: 条目点击
            mPresenter.registerListener(8, mPullToRefreshListView);
            mPresenter.registerListener(1, mPriceArrow);
            mPresenter.registerListener(1, mPriceArrowTv);
            mPresenter.registerListener(1, mVolumeArrow);
            mPresenter.registerListener(1, mVolArrowTv);
            mPresenter.registerListener(4, mListView);
            mPresenter.registerListener(1, mClickView);
        }
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The fetch is asynchronous; rows arrive later through the presenter's callback.
        mPresenter.loadData();
    }

    /**
     * 初始化或者刷新view数据
     */
    @Override
    public void lazyLoad() {
        // 页面即可见，view也已初始化完成，开始获取数据
        if (isPrepared && isVisible) {
            // 当前如果已经开始获取数据，就不在继续
            if (!isInitDate) {
                // 获取数据
                initData();
            }
        }
    }

    @Override
    protected void initViews() {
        //如果是个股列表初始化的SharePriceListFragment
        if (1 == delegate) {
            // Besides hiding this area, jump2Detail in the presenter navigates only when the mode
            // is 0.
            mClickView.setVisibility(View.GONE);
        } else {
            mClickView.setVisibility(View.VISIBLE);
        }

        // Each row is bound with the price formatted using digits chosen from the stock type, the
        // volume through formatToChineseCount, the bar filled to the row's share of 1.0, a
        // background by position parity and a price color against yesterdayPrice.
        baseHQListAdapter.setUseAdapterCallGetBack(
                new UniversalUseAdapterCallGetBack<SharePriceViewHolder, SharePriceListBean>() {
                    @Override
                    public void getViewBack(SharePriceViewHolder viewHolder,
                                            SharePriceListBean sharePriceListBean,
                                            int position) {
                        float price = sharePriceListBean.getPrice();
                        viewHolder.mPrice.setText(NumberUtils.format(
                                price,
                                StockTypeUtils.type2int(getStockType())));
                        viewHolder.mVolume.setText(NumberUtils.formatToChineseCount(sharePriceListBean.getVolume()));
                        // Percentage is volume divided by the largest volume of the load, so the
                        // busiest price fills the bar and a row at 0.4 fills two fifths of it.
                        viewHolder.mPro.setDataValue(1.0, sharePriceListBean.getPercentage());
                        if (position % 2 == 0) {
                            viewHolder.mLayoutLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_list_item_def_bg));
                        } else {
                            viewHolder.mLayoutLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_list_item_second_bg));
                        }
                        // 根据价格对比昨收设置价格颜色
                        if (price > yesterdayPrice) {
                            // Example: with a previous close of 10.00, a row at 10.05 gets the up
                            // color, 9.98 the down color and exactly 10.00 the neutral color.
                            viewHolder.mPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                        } else if (price < yesterdayPrice) {
                            viewHolder.mPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                        } else {
                            viewHolder.mPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        }
                    }

                    @Override
                    public SharePriceViewHolder createViewHolder(Class<SharePriceViewHolder> mVHClazz,
                                                                 View convertView)
                            throws IllegalAccessException, java.lang.InstantiationException {
                        // SharePriceViewHolder is a static nested class with an implicit
                        // no-argument constructor, which newInstance needs; its four views are
                        // looked up once per inflated row.
                        SharePriceViewHolder tempViewHolder = mVHClazz.newInstance();
                        tempViewHolder.mLayoutLl = convertView.findViewById(R.id.fragment_level_share_price_list_item_ll);
                        tempViewHolder.mPrice = convertView.findViewById(R.id.fragment_level_share_price_list_item_price);
                        tempViewHolder.mVolume = convertView.findViewById(R.id.fragment_level_share_price_list_item_volume);
                        tempViewHolder.mPro = convertView.findViewById(R.id.fragment_level_share_price_list_item_volume_pro);
                        return tempViewHolder;
                    }
                });
        mListView.setAdapter(baseHQListAdapter);
    }


    /**
     * Returns the live adapter list, not a copy; after sorting it in place the caller must call
     * notifyAdapterChange.
     */
    public ArrayList<SharePriceListBean> getDataList() {
        return mArrayList;
    }

    /**
     * Copies items into the existing adapter list rather than swapping the reference, so the
     * adapter keeps its list and the caller's list is untouched by later in-place sorts. The
     * adapter is not notified here.
     */
    public void setDataList(ArrayList<SharePriceListBean> list) {
        if (null != mArrayList) {
            mArrayList.clear();
            mArrayList.addAll(list);
        }
    }

    public void notifyAdapterChange() {
        if (baseHQListAdapter != null) {
            baseHQListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * type 0 is the price column and 1 the volume column; mode 0 shows the down arrow, 1 the up
     * arrow, anything else the neutral arrow. For these two types the other column is reset to
     * neutral, so changeArrowImg(1, 0) shows volume down and price neutral.
     */
    public void changeArrowImg(int type, int mode) {
        if (0 == type) {
            if (0 == mode) {
                mPriceArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_down));
            } else if (1 == mode) {
                mPriceArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_up));
            } else {
                mPriceArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_nomal));
            }
            mVolumeArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_nomal));
        } else if (1 == type) {
            if (0 == mode) {
                mVolumeArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_down));
            } else if (1 == mode) {
                mVolumeArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_up));
            } else {
                mVolumeArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_nomal));
            }
            mPriceArrow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_nomal));
        }
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> bsArray, ArrayList<OrderQuantityItem> tsArray) {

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


    /**
     * Filled by createViewHolder: mLayoutLl takes the row background and mPro draws the volume
     * bar.
     */
    public static class SharePriceViewHolder {
        RelativeLayout mLayoutLl;
        TextView mPrice;
        TextView mVolume;
        HorPillarView mPro;
    }

    /**
     * 组件需要在页面显示时调用此方法
     */
    @Override
    public void fragmentOnResume() {
        // Timed refresh resumes only for a prepared, visible page whose parent is either
        // StockLevelTwoFragment showing this stock or LevelListsFragment. The stock check joins
        // market then code and compares it, ignoring case, with StockDetailsHelper's selected
        // value.
        if (isPrepared && isVisible) {
            if ((null != getParentFragment()) && (getParentFragment() instanceof StockLevelTwoFragment)
                    && (mMarket + mCode).equalsIgnoreCase(StockDetailsHelper.newInstance().getSelectedFragmentMarketCode())) {
                mPresenter.onResume();
            } else if ((null != getParentFragment()) && (getParentFragment() instanceof LevelListsFragment)) {
                mPresenter.onResume();
            }
        }
    }

    /**
     * 组件需要在页面隐藏时调用此方法
     */
    @Override
    public void fragmentOnPause() {
        // Pausing unregisters without the visibility and parent checks that guard resuming.
        mPresenter.onPause();
    }

    /**
     * 当前组件不再使用，释放当前组件占用的资源
     */
    @Override
    public void fragmentViewRelease(int viewplager) {
        super.fragmentViewRelease(viewplager);
        // Base release runs first, then the presenter stops timed refresh.
        mPresenter.release();
    }

    @Override
    public void setLoadData(int type, Object... args) {
        // args[0] must be an ArrayList of SharePriceListBean; a null or empty list leaves the
        // current rows shown, and unlike the presenter's load path this neither re-sorts nor
        // updates arrows.
        ArrayList<SharePriceListBean> list = (ArrayList<SharePriceListBean>) args[0];
        if ((null != list) && (list.size() > 0) && (null != baseHQListAdapter)) {
            mArrayList.clear();
            mArrayList.addAll(list);
            baseHQListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 设置昨收价
     */
    @Override
    public void setYesterdayPrice(float yesterdayPrice) {
        // Only stored; shown rows pick up new price colors the next time the adapter rebinds them.
        this.yesterdayPrice = yesterdayPrice;
    }

    @Override
    public int getLevelShowType() {
        // The presenter's jump2Detail reads this as the mode deciding whether navigation is
        // allowed.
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

    /**
     * 停止下拉刷新动画
     */
    @Override
    public void refreshComplete() {
        // Ends both pull directions and stamps the label with the current time; the presenter
        // calls this after both successful and failed loads.
        if (null != mPullToRefreshListView) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            mPullToRefreshListView.onPullUpRefreshComplete();
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public String getFragmentName() {
        return "分价列表";
    }

}
