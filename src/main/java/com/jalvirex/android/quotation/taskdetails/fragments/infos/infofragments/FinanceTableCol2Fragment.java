/*
 * Shows one column of a finance table: a season heading over a list of string values, with "--"
 * placeholder rows when the column is empty. The value bean and the row count must be set through
 * setFinanceTableCol2Value before the view is created, because initData reads them straight away.
 * onCreateView runs initData, findViews, initViews and setListeners in that order. The column's
 * list view is then paired both ways, through addPuppetListView, with the first-column list from
 * the host activity and with every other column fragment's list. updateData redraws the column
 * after its bean has changed.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTableCol2Value;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.activity.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view.RelationActionListView;
import com.jalvirex.android.tk_hq_quotation.R;

public class FinanceTableCol2Fragment extends TKFragment implements IBaseFragment {
    private View mRootView;

    /** 显示季度 */
    private TextView mTvTableSeason;
    /** 数据显示 ListView */
    private RelationActionListView mLvCol2;

    private FinanceTableCol2Value mFinanceTableCol2Value;

    /** 容器 Activity */
    private FinanceDetailFragmentActivity mActivity;

    private ArrayAdapter<String> mAdapter;

    private RelationActionListView mLvCol1;

    /** 每个表的数量 */
    private int oneTableShowNumber = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_finance_tablle_col2, container, false);
        // initData needs only the activity and the bean, so it runs before the views are found;
        // initViews then needs both the views and the adapter it builds.
        initData();
        findViews();
        initViews();
        setListeners();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mActivity = null;
        mFinanceTableCol2Value = null;
    }

    @Override
    protected void findViews() {
        // 显示季度
        mTvTableSeason = (TextView) mRootView.findViewById(R.id.tv_tableSeason);
        // 数据显示 ListView
        mLvCol2 = (RelationActionListView) mRootView.findViewById(R.id.lv_detailTableCol_2);
    }

    @Override
    protected void initData() {
        // 容器 Activity
        mActivity = (FinanceDetailFragmentActivity) getActivity();

        mAdapter = new ArrayAdapter<>(mActivity, R.layout.item_finance_table_col_2);

        // 判断是否有数据
        if (mFinanceTableCol2Value.getCol2().size() == 0) {
            for (int i = 0; i < oneTableShowNumber; i++) {
                mFinanceTableCol2Value.getCol2().add("--");
            }
        }

        mAdapter.addAll(mFinanceTableCol2Value.getCol2());

        // The first-column list comes from the host activity and must exist here, because
        // registerRelationAction pairs with it without a null check.
        mLvCol1 = mActivity.getLvCol1();
    }

    @Override
    protected void initViews() {
        // 当前为选中状态
        mLvCol2.setSelected(true);

        // 显示季度
        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());

        // 数据显示 ListView
        mLvCol2.setAdapter(mAdapter);

        // 注册列表联动操作
        registerRelationAction();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    /**
     * 注册listView操作
     */
    private void registerRelationAction() {
        // Each pairing is added in both directions, so either list can reach the other.
        mLvCol2.addPuppetListView(mLvCol1);
        mLvCol1.addPuppetListView(mLvCol2);

        for (FinanceTableCol2Fragment fragment : mActivity.getFragmentList()) {
            RelationActionListView lvCol2 = fragment.getLvCol2();

            // Fragments whose views have not been created yet return null here and are skipped;
            // they pair with this one when they run their own registration.
            if (lvCol2 == null) {
                continue;
            }

            // Skipping itself keeps the list from being added as its own puppet.
            if (fragment == this) {
                continue;
            }

            lvCol2.addPuppetListView(this.mLvCol2);
            this.mLvCol2.addPuppetListView(lvCol2);
        }
    }

    @Override
    public void onRefresh() {

    }

    public void updateData() {
        // The adapter is null before onCreateView and after onDestroy, so calls outside that span
        // do nothing.
        if (mAdapter == null) {
            return;
        }

        mAdapter.clear();

        // 判断是否有数据
        if (mFinanceTableCol2Value.getCol2().size() == 0) {
            for (int i = 0; i < oneTableShowNumber; i++) {
                mFinanceTableCol2Value.getCol2().add("--");
            }
        }

        mAdapter.addAll(mFinanceTableCol2Value.getCol2());
        mAdapter.notifyDataSetChanged();

        // 显示季度
        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
    }

    public FinanceTableCol2Value getFinanceTableCol2Value() {
        return mFinanceTableCol2Value;
    }

    /**
     * Must be called before the fragment's view is created, since initData reads both values
     * without null checks.
     */
    public void setFinanceTableCol2Value(FinanceTableCol2Value mFinanceTableCol2Value, int oneTableShowNumber) {
        this.oneTableShowNumber = oneTableShowNumber;
        this.mFinanceTableCol2Value = mFinanceTableCol2Value;
    }

    public RelationActionListView getLvCol2() {
        return mLvCol2;
    }

}
