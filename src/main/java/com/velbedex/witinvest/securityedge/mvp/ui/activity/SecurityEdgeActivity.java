/*
 * Shows a searchable, sortable stock list with a banner pager above it, with data loading handled
 * by SecurityEdgePresenter. The component built in setupActivityComponent injects the adapters,
 * layout managers, the stock list and the banner data, and initData then uses all of them.
 * initData wires the views, registers the presenter as the sort listener and starts the first
 * request sorted by symbol in ascending order. The presenter can read the search text through
 * getKeyword and set the header date through setDate. Tapping a row opens
 * SecurityEdgeDetailActivity for the item at that position in stockInfos.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.RecyclerViewPager;
import com.velbedex.witinvest.commonres.view.sort.SortData;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.commonsdk.utils.TimeHelper;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.di.SecurityEdgeActivityComponent;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgePresenter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered under this route path so other modules can open the screen by its route string rather
 * than by class.
 */
@Route(path = "/security_edge/SecurityEdgeActivity")
public class SecurityEdgeActivity extends BaseActivity<SecurityEdgePresenter> implements SecurityEdgeContract.SecurityEdgeView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_pager)
    RecyclerViewPager recyclerViewPager;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.cb_explain)
    CheckBox cbExplain;
    @BindView(R.id.sort_radio_group)
    SortRadioGroup sortRadioGroup;

    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * Row taps index this list with the adapter position, so it must hold the items in the same
     * order the adapter displays them.
     */
    @Inject
    List<ResStockInfo> stockInfos;

    @Inject
    RecyclerView.LayoutManager pagerLayoutManager;
    @Inject
    BannerPageAdapter bannerAdapter;
    @Inject
    List<String> bannerDatas;

    /**
     * Stays null until the first text change, so getKeyword returns null before the user has typed
     * anything.
     */
    private String searchKeyword;

    // 显示左右边浮层复选框
    @OnCheckedChanged(R.id.cb_explain)
    void onChange(boolean isChecked){
        // Checked hides the banner pager; because dragging the list checks the box, scrolling also
        // hides the banner.
        recyclerViewPager.setVisibility(isChecked?View.GONE:View.VISIBLE);
    }

    // 设置排列指标
    private void initSortData() {
        // Keys 0 to 3 fix the column order. The second argument of each SortData is the field name
        // used for sorting, and it matches the "symbol" that initData passes to setSort.
        HashMap<Integer, SortData> indexSelectHashMap = new HashMap();
        indexSelectHashMap.put(0, new SortData(false, "symbol", getString(R.string.se_name)));
        indexSelectHashMap.put(1, new SortData(false, "close", getString(R.string.se_close_price)));
        indexSelectHashMap.put(2, new SortData(true, "pctChg", getString(R.string.se_up_scope)));
        indexSelectHashMap.put(3, new SortData(true, "safeMargin", getString(R.string.se_module_name)));

        // Sort directions handed to the group along with the columns; initData starts with "asc".
        String[] orders = new String[]{"asc","desc"};

        sortRadioGroup.addDatas(indexSelectHashMap,orders);

        // The presenter itself receives sort changes, so this call must come after injection has
        // set mPresenter.
        sortRadioGroup.setListenner(mPresenter);
    }

    private void addSearchListener() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke resets paging and sends a new request, with no delay or
                // batching. The keyword is stored first so getKeyword already returns the new
                // text when the presenter reads it. Cleared text is stored as "", not null.
                if (null!=mPresenter){
                    searchKeyword = s.toString();
                    mPresenter.reset();
                    mPresenter.requestData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public String getKeyword() {
        return searchKeyword;
    }

    // 设置日期
    @Override
    public void setDate(int date) {
        tvDate.setText(TimeHelper.getYYYYSlashMMDD(date));
        tvWeek.setText(TimeHelper.getWeek(date));
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }


    /**
     * The banner data and the layout manager are applied before the adapter is attached, so the
     * pager has both when it first lays out.
     */
    private void initPagerView() {
        bannerAdapter.setDatas(bannerDatas);
        ArmsUtils.configRecyclerView(recyclerViewPager,pagerLayoutManager);
        recyclerViewPager.setAdapter(bannerAdapter);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);

        recyclerViewPager.setSinglePageFling(false);

    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView,layoutManager);
        // Only a DefaultAdapter exposes an item click listener; with any other injected adapter,
        // tapping a row does nothing.
        if (adapter instanceof DefaultAdapter){
            ((DefaultAdapter) adapter).setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position) {
                    if (stockInfos!=null){
                        ResStockInfo resStockInfo = stockInfos.get(position);

                        // The whole record is passed along with the name and symbol, so the detail
                        // screen receives it as an Intent extra without a second lookup.
                        SecurityEdgeDetailActivity.start(getHostActivity(),resStockInfo.getName(),resStockInfo.getSymbol(),resStockInfo);
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the start of a user drag checks the box, which hides the banner through
                // onChange; the idle and settling states leave it unchanged.
                if (newState== RecyclerView.SCROLL_STATE_DRAGGING){
                    cbExplain.setChecked(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Attached last, once the click listener and the layout manager are in place.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Views and listeners are set up before any request is made, so the first result already
        // has a list and a sort group to show it in.
        initPagerView();
        initRecyclerView();
        addSearchListener();
        initSortData();

        SecurityEdgePresenter presenter = mPresenter;
        if (null!=presenter){
            // The initial sort matches the "symbol" column and the "asc" order declared in
            // initSortData, and the refresh layout is handed over before requestData so the first
            // load can use it.
            presenter.setSort("symbol","asc");
            presenter.setRefreshLayout(refreshLayout);
            presenter.requestData();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this,Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this,true);
        return R.layout.activity_security_edge;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's component with the activity as its view and fills the @Inject
        // fields; initData relies on every one of them.
        SecurityEdgeActivityComponent
                .builder().appComponent(appComponent).view(this)
                .build().inject(this);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message rather than showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the holders of both lists before the base class tears down, while the views are
        // still attached.
        DefaultAdapter.releaseAllHolder(recyclerView);
        DefaultAdapter.releaseAllHolder(recyclerViewPager);
        super.onDestroy();
    }
}
