/*
 * Shows three condensed financial statement tables for one stock: profit, debt and cash flow.
 * Tapping a table or one of its rows opens a detail activity. onCreateView binds the views, while
 * presenter creation, listener wiring and the first data request are posted to the framework
 * handler and run one millisecond later. The presenter fetches the data and hands a Bundle back
 * through showListData. That Bundle fills each table from a serialized column-2 value, with bundle
 * keys and row-label arrays chosen by market (Hong Kong or not) and by the table's mark. The stock
 * identity and showType reach the presenter through the getter overrides at the end.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTableCol2Value;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.activity.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter.FinanceListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view.SimpleFinanceTable;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 简版行情详情 信息列表
 */
public class FinanceInfoListFragment extends BaseStockInfoFragment implements View
        .OnClickListener, AdapterView.OnItemClickListener, LimitedInfoListContract.LimitedInfoListView {


    /**
     * Table widgets from the layout, bound in findViews and filled in showData.
     */
    private SimpleFinanceTable mSimpleProfitTable;
    private SimpleFinanceTable mSimpleDebtTable;
    private SimpleFinanceTable mSimpleCashFlowTable;

    /**
     * One adapter per table, created once in initObject and reused by every later showData call.
     */
    private FinanceListAdapter mProfitListAdapter;
    private FinanceListAdapter mCashFlowListAdapter;
    private FinanceListAdapter mDebtListAdapter;

    /**
     * Created in the posted setup, so it is null until that runs; setListeners, initData,
     * onDestroy and fragmentViewRelease all check for that.
     */
    private FinanceInfoListFragmentPresenter presenter;
    /**
     * Sent to the presenter as the service type through getShowType; it stays 8 unless newInstance
     * supplies another value.
     */
    public int showType = 8;

    /**
     * Values are stored in fields rather than in the arguments Bundle, so a fragment rebuilt by
     * the system through its no-argument constructor starts with showType 8.
     */
    public static FinanceInfoListFragment newInstance(BasicStockBean basicStock, int showType) {
        FinanceInfoListFragment stockInfoClsFragment = new FinanceInfoListFragment();
        stockInfoClsFragment.basicStockBean = basicStock;
        stockInfoClsFragment.showType = showType;
        return stockInfoClsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the inflated root when the view is created again, so inflation happens once per
        // instance. findViews still runs every time and rebinds the same widgets.
        if (null == root) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        findViews();
        // The rest of setup runs 1 ms later, after onCreateView has returned. initObject must come
        // first because setListeners and initData both do nothing without a presenter. isCreated
        // becomes true only after the data request has been started.
        JalvirexInitializer.getInstance().getHandler().postDelayed(() -> {
            initObject();
            initViews();
            setListeners();
            initData();
            isCreated = true;
        }, 1);
        return root;
    }

    @Override
    public void onDestroy() {
        // Ends the view subscription made in initObject; the presenter is null if the fragment is
        // destroyed before the posted setup ran.
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_info_financial_affairs;
    }

    @Override
    protected void findViews() {
        // The casts require SimpleFinanceTable widgets under these ids. The same string resources
        // used for the titles here are used again by onClick as the detail table title.
        mSimpleProfitTable = (SimpleFinanceTable) root.findViewById(R.id.sft_profit);
        mSimpleDebtTable = (SimpleFinanceTable) root.findViewById(R.id.sft_debt);
        mSimpleCashFlowTable = (SimpleFinanceTable) root.findViewById(R.id.sft_cashFlow);

        mSimpleProfitTable.setTableTitle(R.string.finance_table_profit);
        mSimpleDebtTable.setTableTitle(R.string.finance_table_debt);
        mSimpleCashFlowTable.setTableTitle(R.string.finance_table_cashFlow);
    }

    @Override
    protected void initViews() {

    }


    @Override
    public void initObject() {
        super.initObject();
        // The presenter is built and subscribed once per fragment, but init() runs on every call,
        // so a service dropped by release() is recreated before the next request.
        if (presenter == null) {
            presenter = new FinanceInfoListFragmentPresenter(this);
            presenter.subscriber(this);
        }
        presenter.init();
        if (mProfitListAdapter == null) {
            mProfitListAdapter = new FinanceListAdapter(mActivity);
        }

        if (mDebtListAdapter == null) {
            mDebtListAdapter = new FinanceListAdapter(mActivity);
        }

        if (mCashFlowListAdapter == null) {
            mCashFlowListAdapter = new FinanceListAdapter(mActivity);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showData(Object o) {
        super.showData(o);
        // Anything other than a Bundle, including null, is ignored and leaves the tables as they
        // were.
        if (!(o instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) o;

        // Hong Kong stocks, flagged by isGGT or isHK, use the bundle_hk_ keys and a single label
        // array per table, and attach the adapter through the table's own setAdapter.
        if (isGGT || isHK) { //港股
            FinanceTableCol2Value mFinaceProfitTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_hk_key_profit");
            // A missing entry skips only that table; the other two are still filled.
            if (mFinaceProfitTable != null) {
                mProfitListAdapter.setColsData(R.array.table_hk_finance_col1_profit, mFinaceProfitTable.getCol2());
                mSimpleProfitTable.setAdapter(mProfitListAdapter);
                mSimpleProfitTable.setViews(mActivity);
                mSimpleProfitTable.setTableKind(mFinaceProfitTable.getTableSeason());

            }

            FinanceTableCol2Value mFinanceDebtTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_hk_key_deft");
            if (mFinanceDebtTable != null) {
                mDebtListAdapter.setColsData(R.array.table_hk_finance_col1_debt, mFinanceDebtTable.getCol2());
                mSimpleDebtTable.setAdapter(mDebtListAdapter);
                mSimpleDebtTable.setViews(mActivity);
                mSimpleDebtTable.setTableKind(mFinanceDebtTable.getTableSeason());
            }

            FinanceTableCol2Value mFinanceCashFlowTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_hk_key_cash_flow");
            if (mFinanceCashFlowTable != null) {
                mCashFlowListAdapter.setColsData(R.array.table_hk_finance_col1_cashFlow, mFinanceCashFlowTable.getCol2());
                mSimpleCashFlowTable.setAdapter(mCashFlowListAdapter);
                mSimpleCashFlowTable.setViews(mActivity);
                mSimpleCashFlowTable.setTableKind(mFinanceCashFlowTable.getTableSeason());
            }

        } else {
            // Other markets pick the row-label array by mark: "2" selects the table_notfinance_
            // labels and "1" the table_finance_ labels. Any other mark leaves the adapter's
            // columns as they were, but the adapter is still attached. The mark must be non-null
            // because equals is called on it.
            FinanceTableCol2Value mFinaceProfitTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_profit");
            if (mFinaceProfitTable != null) {
                if (mFinaceProfitTable.getMark().equals("2")) {
                    mProfitListAdapter.setColsData(R.array.table_notfinance_col1_profit, mFinaceProfitTable.getCol2());
                } else if (mFinaceProfitTable.getMark().equals("1")) {
                    mProfitListAdapter.setColsData(R.array.table_finance_col1_profit, mFinaceProfitTable.getCol2());
                }
                // Here the adapter goes onto the body ListView directly rather than through the
                // table's setAdapter.
                mSimpleProfitTable.getTableBodyListView().setAdapter(mProfitListAdapter);
                mSimpleProfitTable.setViews(mActivity);
                mSimpleProfitTable.setTableKind(mFinaceProfitTable.getTableSeason());
            }

            FinanceTableCol2Value mFinanceDebtTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_deft");
            if (mFinanceDebtTable != null) {
                if (mFinanceDebtTable.getMark().equals("2")) {
                    mDebtListAdapter.setColsData(R.array.table_notfinance_col1_debt, mFinanceDebtTable.getCol2());
                } else if (mFinanceDebtTable.getMark().equals("1")) {
                    mDebtListAdapter.setColsData(R.array.table_finance_col1_debt, mFinanceDebtTable.getCol2());
                }
                mSimpleDebtTable.getTableBodyListView().setAdapter(mDebtListAdapter);
                mSimpleDebtTable.setViews(mActivity);
                mSimpleDebtTable.setTableKind(mFinanceDebtTable.getTableSeason());
            }

            FinanceTableCol2Value mFinanceCashFlowTable = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_cash_flow");
            if (mFinanceCashFlowTable != null) {
                if (mFinanceCashFlowTable.getMark().equals("2")) {
                    mCashFlowListAdapter.setColsData(R.array.table_notfinance_col1_cashFlow, mFinanceCashFlowTable.getCol2());
                } else if (mFinanceCashFlowTable.getMark().equals("1")) {
                    mCashFlowListAdapter.setColsData(R.array.table_finance_col1_cashFlow, mFinanceCashFlowTable.getCol2());
                }
                mSimpleCashFlowTable.getTableBodyListView().setAdapter(mCashFlowListAdapter);
                mSimpleCashFlowTable.setViews(mActivity);
                mSimpleCashFlowTable.setTableKind(mFinanceCashFlowTable.getTableSeason());
            }
        }
    }

    @Override
    protected void setListeners() {
        // Wiring is skipped without a presenter; the posted setup creates one in initObject just
        // before this call.
        if (presenter == null) {
            return;
        }

        // Tapping anywhere on a table and tapping any of its body rows both open the detail
        // screen.
        mSimpleProfitTable.setOnClickListener(this);
        mSimpleDebtTable.setOnClickListener(this);
        mSimpleCashFlowTable.setOnClickListener(this);

        mSimpleProfitTable.getTableBodyListView().setOnItemClickListener(this);
        mSimpleDebtTable.getTableBodyListView().setOnItemClickListener(this);
        mSimpleCashFlowTable.getTableBodyListView().setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        if (presenter != null) {
            // Starts the request; results arrive later through showListData.
            presenter.getInfoData();
        }
    }


    /**
     * Load errors and load completion leave the tables unchanged.
     */
    @Override
    public void showListLoadingError() {
    }

    @Override
    public void showListLoadingFinish() {
    }

    @Override
    public void fragmentViewRelease(int mType) {
        super.fragmentViewRelease(mType);
        // The presenter drops its service and parameters here, and the next initObject call
        // recreates the service through presenter.init().
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Clicks made while no activity is attached are ignored, because the titles are read from
        // its resources.
        if (mActivity == null) {
            return;
        }

        // Each table id maps to its title string; for example, a tap on sft_debt sends the
        // finance_table_debt text as tableTitle.
        if (id == R.id.sft_profit) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_profit));
        } else if (id == R.id.sft_debt) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_debt));
        } else if (id == R.id.sft_cashFlow) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_cashFlow));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the clicked list's tag as the table title, so each body list must carry a non-null
        // tag. Position and id are ignored, so every row of a table opens the same detail screen.
        startFinanceTableDetailActivity(((ListView) parent).getTag().toString());
    }

    private void startFinanceTableDetailActivity(String tableTitle) {
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set below.
        // Android requires that flag when starting an activity from outside an activity context.
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), FinanceDetailFragmentActivity.class);

        intent.putExtra("tableTitle", tableTitle);
        // The detail activity receives the table title plus the stock's name, market, code and
        // type under these extra keys.
        intent.putExtra("stockName", getName());
        intent.putExtra("market", getStockMarket());
        intent.putExtra("stockCode", getStockCode());
        intent.putExtra("stockType", getStockType());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void showListData(Object data) {
        // Presenter results take the same path as direct showData calls.
        showData(data);
    }

    @Override
    public int getShowType() {
        return showType;
    }

    /**
     * These getters return inherited fields and are read again by the presenter on every request.
     */
    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockType() {
        return mType;
    }
}
