/*
 * Shows one tab's list of ResTodayHarden rows in a RecyclerView, with swipe-to-refresh and
 * scroll-triggered paging. Dagger fills the layout manager, adapter, labels and row list in
 * setupFragmentComponent. initData then writes the four header labels, wires the list and refresh
 * listener, attaches Paginate and asks the presenter for the first page. The presenter drives two
 * separate indicators: showLoading and hideLoading toggle the swipe spinner, while showLoadingMore
 * and hideLoadingMore flip the flag that holds back further onLoadMore calls. A pull reloads with
 * loadHardenList(true), and reaching the list end requests the next page with false.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.paginate.Paginate;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.di.component.DaggerHIStocksComponent;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.presenter.HIStocksPresenter;
import com.velbedex.harden_decode.mvp.ui.adapter.HardenInfoAdapter;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * <pre>
 *     desc   : 涨停股票列表
 * </pre>
 */
public class HIStocksFragment extends BaseFragment<HIStocksPresenter> implements HIStocksContract.HIStocksContractView
        , SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_label4)
    TextView tvLabel4;
    // 分页加载
    private Paginate paginate;
    /**
     * This flag is what the paginate callback reports as isLoading(). Only
     * showLoadingMore/hideLoadingMore change it, separately from the swipe spinner.
     */
    private boolean loading;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    List<ResTodayHarden> hardens;
    @Inject
    List<String> labels;

    /**
     * tabType comes back from getTabType() and is passed to the adapter's setType(). The view
     * itself always inflates fragment_histocks.
     */
    public static HIStocksFragment newInstance(int tabType, boolean isFull) {
        HIStocksFragment fragment = new HIStocksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        bundle.putBoolean("isFull", isFull);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * labels must hold at least four entries: indices 0 to 3 are read, and a shorter list throws
     * IndexOutOfBoundsException.
     */
    private void setupLabels() {
        tvLabel1.setText(labels.get(0));
        tvLabel2.setText(labels.get(1));
        tvLabel3.setText(labels.get(2));
        tvLabel4.setText(labels.get(3));
    }

    /**
     * getArguments() must be non-null, which newInstance guarantees, and isFull falls back to
     * false. When the adapter is a HardenInfoAdapter, it receives this tab's type so it can render
     * that variant.
     */
    private void setupRecyclerView() {
        // 全屏时列表高度撑满
        boolean isFull = getArguments().getBoolean("isFull", false);
        if (isFull) {
            // The cast requires the refresh layout's parent to be a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeRefreshLayout.setLayoutParams(params);
        }
        // 设置类型
        if (adapter instanceof HardenInfoAdapter) {
            ((HardenInfoAdapter) adapter).setType(getTabType());
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // The layout manager is configured before the adapter is attached.
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The paginate is built once per view, so a later initData does not attach a second one to the
     * same RecyclerView.
     */
    private void setupPaginate() {
        if (paginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // 加载下一页
                    mPresenter.loadHardenList(false);
                }

                @Override
                public boolean isLoading() {
                    return loading;
                }

                // Because this never reports all items loaded, the loading flag alone decides
                // whether another page may be requested.
                @Override
                public boolean hasLoadedAllItems() {
                    // 一直加载
                    return false;
                }
            };
            // A threshold of 0 means onLoadMore fires only once the last item is reached, not a
            // few rows earlier.
            paginate = Paginate.with(recyclerView, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();
            // Turns off the library's loading row at the start, so no placeholder item is appended
            // until the flag changes.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public int getTabType() {
        // Falls back to 0 when the argument is absent, which makes the tab type 0 and the adapter
        // type 0.
        return getArguments().getInt("tabType", 0);
    }

    @Override
    public void showLoadingMore() {
        // While true, Paginate skips onLoadMore through isLoading(), so scrolling during a fetch
        // does not request the same page twice.
        loading = true;
    }

    @Override
    public void hideLoadingMore() {
        loading = false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupLabels();
        setupRecyclerView();
        setupPaginate();
        // true asks for the first page, the same request onRefresh makes.
        mPresenter.loadHardenList(true);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_histocks, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unbinding detaches the paginate from the RecyclerView that is going away. Nulling it
        // lets setupPaginate build a new one for the next view instead of keeping a stale one.
        if (paginate != null) {
            paginate.unbind();
            paginate = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        // The view field is null before binding and after HIStocksFragment_ViewBinding.unbind, so
        // a late presenter callback does nothing instead of throwing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onRefresh() {
        // If no presenter has been injected, the pull does nothing.
        if (null != mPresenter) mPresenter.loadHardenList(true);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app graph and this view, then injects mPresenter and the
        // @Inject fields. initData reads them, so this must run first.
        DaggerHIStocksComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }
}
