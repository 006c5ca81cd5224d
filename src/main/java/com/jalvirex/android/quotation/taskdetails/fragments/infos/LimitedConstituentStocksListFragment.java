/*
 * Shows a short, non-scrolling list of constituent stocks for the stock or plate held by the base
 * fragment, filled by LimitedConstituentStocksListPresenter through the view contract.
 * onCreateView runs findViews, initObject, initViews, setListeners and initData in that order,
 * because binding the adapter needs both the views and the adapter, and the first request needs an
 * initialised presenter. Results arrive through showIndexData into showData, which refills the
 * shared baseFieldBeans list that the adapter renders and that item clicks hand to the details
 * screen. A footer click opens a full list screen whose service type depends on market and
 * showType, and hide/show toggles the presenter between stop and resume.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.adapter.PlateIndexListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class LimitedConstituentStocksListFragment extends BaseStockInfoFragment implements View.OnClickListener, LimitedConstituentStocksListContract.LimitedConstituentStocksListView, BaseQuickAdapter.OnItemClickListener {

    /**
     * The adapter is built on this same list, and showData refills it in place. Because item
     * clicks pass this list to the details screen, the row positions match.
     */
    private ArrayList<BaseFieldBean> baseFieldBeans = new ArrayList<>();

    private RecyclerView mListView;
    private LinearLayout mFooterTv;
    private LinearLayout mLoadingErrorLl;

    /**
     * The parent info fragment, which may be null. It is told to show the constituent section once
     * non-empty data arrives.
     */
    private BaseStockInfoFragment infosFragment;
    private PlateIndexListAdapter plateIndexListAdapter;

    private LimitedConstituentStocksListPresenter presenter;
    private DividerGridItemDecoration decoration;

    /**
     * The values are set on fields, not on a Bundle, so they exist only on this instance.
     */
    public static LimitedConstituentStocksListFragment newInstance(BaseStockInfoFragment infoFragment, BasicStockBean stockBean, int showType) {
        LimitedConstituentStocksListFragment stocksInfoFragment = new LimitedConstituentStocksListFragment();
        stocksInfoFragment.basicStockBean = stockBean;
        stocksInfoFragment.showType = showType;
        stocksInfoFragment.infosFragment = infoFragment;
        return stocksInfoFragment;
    }

    /**
     * Chooses the presenter's sort and order and the service type used by the "more" footer. The
     * code handles 1 to 4, and 1 is the default.
     */
    public int showType = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only the first time, but the setup steps still run on every call.
        // initObject and initViews guard with null checks so the presenter, adapter, decoration
        // and binding are created only once.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // The order matters. initViews needs the list view and the adapter, setListeners needs the
        // footer and the adapter, and initData needs the module that presenter.init creates.
        findViews();
        initObject();
        initViews();
        setListeners();
        initData();
        // isCreated gates onHiddenChanged, so hide/show events before the view exists are ignored.
        isVisible = true;
        isCreated = true;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_limit_info_index_list_layout;
    }

    @Override
    public void fragmentOnResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Once created, hiding stops the presenter's module and showing it again resumes it.
        if (isCreated) {
            isVisible = !hidden;
            if (hidden) {
                fragmentOnPause();
            } else {
                fragmentOnResume();
            }
        }
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mListView = root.findViewById(R.id.fragment_info_index_lv);
            mLoadingErrorLl = root.findViewById(R.id.fragment_info_index_error);
            // The footer is inflated without a parent because initViews attaches it as the adapter
            // footer. It uses the base fragment's inflater.
            mFooterTv = (LinearLayout) inflater.inflate(R.layout.fragment_info_index_adapter_footer, null);
            // Zero durations, plus turning off change animations, make replaceData swap rows in
            // place instead of animating each refresh.
            final RecyclerView.ItemAnimator itemAnimator = mListView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setAddDuration(0);
                itemAnimator.setChangeDuration(0);
                itemAnimator.setMoveDuration(0);
                itemAnimator.setRemoveDuration(0);
            }

            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
    }

    /**
     * Must run after findViews and initObject, or the footer or adapter is still null.
     */
    @Override
    protected void setListeners() {
        mFooterTv.setOnClickListener(this);
        plateIndexListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initObject() {
        super.initObject();
        // The presenter is created and subscribed once. init still runs on every view creation so
        // it can pick a module that matches the current stock type.
        if (presenter == null) {
            presenter = new LimitedConstituentStocksListPresenter();
            presenter.subscriber(this);
        }
        presenter.init();
        if (plateIndexListAdapter == null) {
            // The adapter gets baseFieldBeans itself, not a copy made here.
            plateIndexListAdapter = new PlateIndexListAdapter(R.layout.tk_hq_plate_index_list_item, baseFieldBeans, mActivity, showType);
        }
        if (decoration == null) {
            decoration = new DividerGridItemDecoration(mActivity);
            decoration.setPaddingLeft((int) ScreenUtils.dp2px(mActivity, 15));
        }
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.getIndexData();
        }
    }

    @Override
    protected void initViews() {
        // A non-null recycler view means the adapter is already bound. This guard avoids adding
        // the footer and divider decoration a second time.
        if (plateIndexListAdapter.getRecyclerView() == null) {
            if (mListView != null) {
                plateIndexListAdapter.bindToRecyclerView(mListView);
                plateIndexListAdapter.addFooterView(mFooterTv);

                // Turns off the list's own vertical scrolling.
                mListView.setLayoutManager(new LinearLayoutManager(mActivity) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                mListView.addItemDecoration(decoration);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view has the footer text id. The extras tell the list screen
        // which fragment to host and which query to run.
        if (v.getId() == R.id.fragment_info_index_adapter_footer_text) {//更多
            boolean isHK = StockTypeUtils.isHK(getStockType());
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", ListMoreFragment.class.getName());
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("isShowTitle", false);
            // For plate ("BK") markets only showType 1 to 3 set a service type, and the plate code
            // joins market and code, for example "BK" + "0001" gives "BK0001".
            if ("BK".equalsIgnoreCase(getStockMarket())) {
                switch (getShowType()) {
                    case 1:
                        intent.putExtra("serviceType", 9007);
                        break;
                    case 2:
                        intent.putExtra("serviceType", 9008);
                        break;
                    case 3:
                        intent.putExtra("serviceType", 9009);
                        break;
                }
                intent.putExtra("plate_code", getStockMarket() + getStockCode());
            } else {
                // For other markets, showType 3 sets a type only when not HK and 4 only for HK.
                // Any other combination sends no serviceType extra.
                switch (getShowType()) {
                    case 1:
                        if (isHK) {
                            intent.putExtra("serviceType", 9004);
                        } else {
                            intent.putExtra("serviceType", 9001);
                        }
                        break;
                    case 2:
                        if (isHK) {
                            intent.putExtra("serviceType", 9005);
                        } else {
                            intent.putExtra("serviceType", 9002);
                        }
                        break;
                    case 3:
                        if (!isHK) {
                            intent.putExtra("serviceType", 9003);
                        }
                        break;
                    case 4:
                        if (isHK) {
                            intent.putExtra("serviceType", 9006);
                        }
                        break;
                }
                // Source type 2 builds "code.market" with the market converted for that source.
                // Otherwise the format is "market:code", for example "SH" and "000001" give
                // "SH:000001".
                boolean isSzy = DataSource.getInstance().getSourceType() == 2 ? true : false;
                String indexCode = "";
                if (isSzy) {
                    indexCode = getStockCode() + "." + SzyTransUtil.transMarketToSzy(getStockType() + "", getStockMarket());
                } else {
                    indexCode = getStockMarket() + ":" + getStockCode();
                }
                // HK overrides both formats with the bare stock code.
                if (isHK) indexCode = getStockCode();
                intent.putExtra("index_market_code", indexCode);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, StockDetailsFragmentsActivity.class);
            // The whole list and the tapped position are passed so the details screen can open on
            // that row.
            intent.putParcelableArrayListExtra("StockList", ObjectUtil.transFieldBean(this.getBaseFieldBeans()));
            intent.putExtra("StockListIndex", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void showIndexData(Object mIndexDataList, int serviceType) {
        // The service type is ignored and every delivery takes the same path.
        showData(mIndexDataList);
    }

    @Override
    public void showData(Object data) {
        super.showData(data);
        if (plateIndexListAdapter == null) {
            return;
        }
        // Assumes the presenter delivers an ArrayList of BaseFieldBean. Any other type throws
        // ClassCastException here.
        ArrayList<BaseFieldBean> dataList = (ArrayList<BaseFieldBean>) data;
        // The error view appears only when the very first delivery is empty and nothing is shown
        // yet. A later empty delivery clears the list but keeps the footer.
        if (dataList.size() == 0 && plateIndexListAdapter.isDataEmpty() && isFirstShow) {
            // 加载失败的
            showListIndexLoadingError();
            return;
        }
        if (dataList.size() > 0) {
            if (infosFragment != null) {
                infosFragment.setIndexConstStockVisibility(View.VISIBLE);
            }
        }
        mFooterTv.setVisibility(View.VISIBLE);
        showListIndexLoadingFinish();
        isFirstShow = false;
        // Refilling in place keeps the adapter's list reference the same object.
        if (baseFieldBeans.size() > 0) {
            baseFieldBeans.clear();
        }
        baseFieldBeans.addAll(dataList);
        // setNewData is used for the first fill and replaceData after that.
        if (plateIndexListAdapter.isDataEmpty()) {
            plateIndexListAdapter.setNewData(baseFieldBeans);
        } else {
            plateIndexListAdapter.replaceData(baseFieldBeans);
        }
    }

    /**
     * Cleared by the first delivery that gets past the error check.
     */
    private boolean isFirstShow = true;

    @Override
    public void showListIndexLoading() {
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (mLoadingErrorLl != null) {
            mLoadingErrorLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showListIndexLoadingFinish() {
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (mLoadingErrorLl != null) {
            mLoadingErrorLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showListIndexLoadingError() {
        if (mListView != null) {
            mListView.setVisibility(View.GONE);
        }
        if (mLoadingErrorLl != null) {
            mLoadingErrorLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fragmentViewRelease(int position) {
        super.fragmentViewRelease(position);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void fragmentViewOnDestroy() {
        super.fragmentViewOnDestroy();
    }

    /**
     * These contract getters expose the base fragment's stock fields and the showType to the
     * presenter.
     */
    @Override
    public ArrayList<BaseFieldBean> getBaseFieldBeans() {
        return baseFieldBeans;
    }

    @Override
    public Activity getMainActivity() {
        return mActivity;
    }

    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public int getStockType() {
        return mTypeInt;
    }
}
