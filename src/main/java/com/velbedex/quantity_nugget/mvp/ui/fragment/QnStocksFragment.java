/*
 * Shows one tab's list of stocks, which can be sorted and refreshed, and hands the presenter the
 * query values it reads back through the View2 getters. newInstance stores the tab index in the
 * arguments. initData reads it, builds the sort header, wires up the list, then has the presenter
 * set up the refresh layout and request data. Picking a sort column (onSortValue) or receiving a
 * keyword Message (setData) overwrites the sortField, sortOrder or keyword state, then resets the
 * adapter and requests again, so the presenter's next read sees the new values. The injected list,
 * adapter and layout manager must be in place before initData, because initRecyclerView uses all
 * three.
 */
package com.velbedex.quantity_nugget.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.quantity_nugget.component.DaggerQnStocksComponent;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.presenter.QnStocksPresenter;
import com.velbedex.quantity_nugget.mvp.ui.activity.QNDetailActivity;
import com.velbedex.witinvest.commonres.view.sort.SortData;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述：量化股票列表fragment
 */
public class QnStocksFragment extends BaseFragment<QnStocksPresenter> implements QnStocksContract.View2, SortRadioGroup.Listenner {

    /**
     * The item click handler reads this list by adapter position, so its order must match the rows
     * the adapter shows.
     */
    @Inject
    List<ResQNStock> stocks;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RecyclerView.LayoutManager layoutManager;

    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.sort_radio_group)
    SortRadioGroup sortRadioGroup;

    /**
     * Tab index from the arguments. It picks sort columns 2 and 3 and is handed to the presenter
     * through getTabType.
     */
    private int tabType;
    /**
     * Stays null until a sort is picked; getSortOrder then fills in "asc".
     */
    private String sortOrder;

    /**
     * Stays null until a sort is picked; getSortField then fills in "symbol".
     */
    private String sortField;

    /**
     * Null until setLoadMoreListener is called. While it is null, drag events are ignored.
     */
    private LoadMoreListener loadMoreListener;

    /**
     * Search keyword taken from a what == 1 Message in setData. It is null until then and is
     * returned by getKeyword.
     */
    String keyword;

    /**
     * The tab index goes into the arguments under "tabType". initData reads it back with a default
     * of 0.
     */
    public static QnStocksFragment newInstance(int tabType) {
        QnStocksFragment fragment = new QnStocksFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys 0 (symbol) and 1 (y) are always present. Keys 2 and 3 depend on tabType 0 to 4, and any
     * other value leaves only two entries. For example, tabType 2 gives key 2 "returnB1d" and key
     * 3 "returnB5d".
     */
    private void initSortRadio() {
        HashMap<Integer, SortData> map = new HashMap<>();
        map.put(0, new SortData(false, "symbol", getString(R.string.qn_name)));
        map.put(1, new SortData(true, "y", getString(R.string.qn_score)));
        switch (tabType) {
            case 0:
                map.put(3, new SortData(true, "deviation2_5", getString(R.string.qn_quantity_deviate)));
                map.put(2, new SortData(true, "deviation1_5", getString(R.string.qn_quantity_price_deviate)));
                break;
            case 1:
                map.put(3, new SortData(true, "zhuliRatio", getString(R.string.qn_large_contrast)));
                map.put(2, new SortData(true, "netMfRatio", getString(R.string.qn_active_contrast)));
                break;
            case 2:
                map.put(3, new SortData(true, "returnB5d", getString(R.string.qn_5day_up)));
                map.put(2, new SortData(true, "returnB1d", getString(R.string.qn_1day_up)));
                break;
            case 3:
                map.put(3, new SortData(true, "turnoverB5d", getString(R.string.qn_5day_turnover)));
                map.put(2, new SortData(true, "turnoverB1d", getString(R.string.qn_1day_turnover)));
                break;
            case 4:
                map.put(3, new SortData(true, "returnSd5", getString(R.string.qn_5day_fluctuate)));
                map.put(2, new SortData(true, "returnSd1", getString(R.string.qn_1day_fluctuate)));
                break;
        }
        // Order values for the group; getSortOrder falls back to the first one, "asc".
        String[] orders = new String[]{"asc", "desc"};
        sortRadioGroup.addDatas(map, orders);
        // After this, a column pick in the group calls back into onSortValue on this fragment.
        sortRadioGroup.setListenner(this);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        // The click handler is attached only when the injected adapter is a DefaultAdapter; with
        // any other adapter, row taps do nothing.
        if (adapter instanceof DefaultAdapter) {
            ((DefaultAdapter) adapter).setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position) {
                    // Guards against a position past the end of the list, such as a tap that
                    // arrives after the list has shrunk, so get never throws.
                    if (stocks != null && stocks.size() > position) {
                        ResQNStock item = stocks.get(position);
                        QNDetailActivity.start(getActivity(), item.getName(), item.getSymbol());
                    }
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires each time the user starts dragging, wherever the list is, and always
                // passes true.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(true);
                    }
                }
            }
        });
        // The adapter is attached only after the click and scroll listeners are registered.
        recyclerView.setAdapter(adapter);
    }

    /**
     * A callback that the owner registers through setLoadMoreListener. This fragment calls it only
     * from the scroll listener, with the value true.
     */
    public interface LoadMoreListener {
        public void onLoadMore(boolean isLoadMore);
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns the search keyword.
     */
    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    @Override
    public String getSortOrder() {
        // TextUtils.isEmpty treats both null and "" as empty. The fallback is saved into the
        // field, so later calls return the same value.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "asc";
        }
        return this.sortOrder;
    }

    @Override
    public String getSortField() {
        // Same as getSortOrder: a null or empty field becomes "symbol" and stays so.
        if (TextUtils.isEmpty(sortField)) {
            sortField = "symbol";
        }
        return this.sortField;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Expects the fragment to have been built through newInstance. Without arguments,
        // getArguments() is null and this line throws.
        this.tabType = getArguments().getInt("tabType", 0);
        initSortRadio();
        initRecyclerView();
        // The refresh layout is handed to the presenter before the first request.
        mPresenter.initList(refreshLayout);
        mPresenter.requestData();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qn_stocks, container, false);
    }

    @Override
    public void killMyself() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            DefaultAdapter.releaseAllHolder(recyclerView);
        }
    }

    @Override
    public void onSortValue(String sortField, String sortOrder) {
        // Both values are stored before the request, so the presenter reads the new pair through
        // getSortField and getSortOrder. The presenter call is skipped if injection has not
        // happened yet.
        this.sortOrder = sortOrder;
        this.sortField = sortField;
        if (mPresenter != null) {
            mPresenter.resetAdapter();
            mPresenter.requestData();
        }
    }

    @Override
    public void setData(@Nullable Object data) {
        // Only a Message with what == 1 changes anything. Every other object or code is ignored.
        if (data != null && data instanceof Message) {
            Message msg = (Message) data;
            switch (msg.what) {
                case 1:
                    // If the Bundle has no "Keyword" entry, keyword becomes null.
                    keyword = msg.getData().getString("Keyword");
                    // The adapter is reset before requesting, so the results for the new keyword
                    // are not appended to the old rows.
                    mPresenter.resetAdapter();
                    mPresenter.requestData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects the presenter,
        // list, adapter and layout manager into this fragment.
        DaggerQnStocksComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }
}
