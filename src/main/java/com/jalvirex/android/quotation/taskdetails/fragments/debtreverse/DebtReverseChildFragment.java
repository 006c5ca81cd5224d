/*
 * Shows one bond reverse-repo list in a ListView with pull-to-refresh, with a presenter loading
 * the list chosen by the flag argument. newInstance stores the flag, and initObject reads it and
 * builds the presenter and adapter. findViews and initViews wire up the widgets, and the presenter
 * answers through showData or showNOData. getViewBack fills each row with the term, the rate, the
 * interest on a fixed amount and the formatted usable date. Loading starts when the page becomes
 * visible or on refresh, and the presenter is told when the page is hidden.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.debtreverse.bean.DebtReverseBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * @Description: 债券逆回购列表
 */

public class DebtReverseChildFragment extends BaseTkHqFragment implements UniversalUseAdapterCallGetBack<DebtReverseChildFragment.DebtListHolder, DebtReverseBean>,
                                                                          DebtReverseChildFragmentTaskContract.DebtReverseChildView<DebtReverseChildFragmentTaskContract.DebtReverseChildFragmentPresenter>{

    private TextView mTipTv;//暂无数据
    private View mFootView;//footview
    private ListView mListView;//列表
    private TextView mShouYiTitleTv;
    private ProgressBar mProgressBar;

    private SmartRefreshLayout          mRefreshView;
    private ArrayList<DebtReverseBean>  mDataList;
    private BaseHQListAdapter<DebtListHolder,DebtReverseBean> mAdapter;

    //flag 参数用于区分请求的列表, 缺省为 "3"
    private String flag = "";

    /**
     * Comes from setPresenter or, if still null, is created in initObject.
     */
    private DebtReverseChildFragmentTaskContract.DebtReverseChildFragmentPresenter mPresenter;

    /**
     * The flag goes into the fragment arguments so it survives the framework recreating the
     * fragment.
     */
    public static DebtReverseChildFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        DebtReverseChildFragment fragment = new DebtReverseChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(DebtReverseChildFragmentTaskContract.DebtReverseChildFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_debt_reverse_list_child;
    }

    /**
     * fragmentOnResume runs before isVisibled is updated, so it sees the old value: data loads
     * only on a change from hidden to visible, and repeated true calls don't reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            fragmentOnResume();
        } else {
            fragmentOnPause();
        }

        isVisibled = isVisibleToUser;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Whether the page was last reported visible; fragmentOnPause resets it.
     */
    private boolean isVisibled = false;

    @Override
    public void fragmentOnResume() {
        // The presenter check covers visibility calls that arrive before initObject has created
        // it.
        if (!isVisibled && getUserVisibleHint() && mPresenter != null) {
            initData();
            mPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        isVisibled = false;
        if (mPresenter != null) {
            mPresenter.onHide();
        }
    }

    @Override
    public void initObject() {
        Bundle bundle = getArguments();
        // A missing bundle and a missing key both fall back to "3".
        if(bundle!=null){
            this.flag = bundle.getString("flag","3");
        }else{
            this.flag = "3";
        }

        if (mPresenter == null) {
            mPresenter = new DebtReverseChildPresenter(this);
        }

        // The adapter is built on mDataList and calls back into createViewHolder and getViewBack
        // for each row.
        mDataList = new ArrayList<>();
        mAdapter = new BaseHQListAdapter<DebtListHolder, DebtReverseBean>(mContext, DebtListHolder.class, R.layout.fragment_debt_reverse_list_item, mDataList);
        mAdapter.setUseAdapterCallGetBack(this);
    }

    /**
     * 查找页面控件
     */
    @Override
    protected void findViews() {
        mRefreshView = (SmartRefreshLayout)root.findViewById(R.id.tk_hq_debt_reverse_child_list_refreshView);
        mListView = (ListView) root.findViewById(R.id.tk_hq_debt_reverse_child_list_lv);
        mTipTv = (TextView) root.findViewById(R.id.fragment_new_stock_list_tv);
        mShouYiTitleTv = (TextView) root.findViewById(R.id.tk_hq_debt_reverse_child_list_title_shouYi_tv);
        mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_new_stock_list_progressbar);

        //==================获得 footView==================
        mFootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_debt_child_list_footer, null);
        mListView.addFooterView(mFootView);
        //===============End==================
    }

    @Override
    protected void setListeners() {
        // Registers the list and the refresh layout with the presenter under separate numeric
        // tags; mPresenter is used here without a null check.
        mPresenter.registerListener(4, mListView);
        mPresenter.registerListener(8, mRefreshView);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.getReverseListData(flag);
        }
    }

    @Override
    public void showData(ArrayList<DebtReverseBean> debtReverseBeen) {
        // Refresh is finished before the null check, so the indicator stops on both outcomes;
        // after onDestroy, mRefreshView is null and this step is skipped.
        if(mRefreshView!=null){
            mRefreshView.finishRefresh();
        }
        // A non-null empty list hides the tip and shows no rows; only null shows the no-data tip.
        if (debtReverseBeen != null ) {
            closeNOData();
            mDataList.clear();
            mAdapter.getDataList().clear();
            mAdapter.getDataList().addAll(debtReverseBeen);
            mAdapter.notifyDataSetChanged();
        } else {
            showNOData();
        }
    }

    @Override
    public void showNOData() {
        if (mTipTv != null) {
            // Hides the progress bar and shows the tip's parent; the tip text is set only when the
            // tip itself isn't GONE.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            ((View) mTipTv.getParent()).setVisibility(View.VISIBLE);
            if (mTipTv.getVisibility() != View.GONE) {
                mTipTv.setVisibility(View.VISIBLE);
                mTipTv.setText("暂无数据");
            }
        }
    }

    @Override
    public void closeNOData(){
        if (mTipTv != null) {
            ((View) mTipTv.getParent()).setVisibility(View.GONE);
        }
    }
    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        if(mAdapter!=null){
            mListView.setAdapter(mAdapter);
        }
        //显示对应的收益类型
        if(mShouYiTitleTv!=null){
            // Flag "4" switches the column title to the 1,000 return, matching getPrice1q in
            // getViewBack; any other flag gets the 100,000 title.
            mShouYiTitleTv.setText("4".equals(flag)?"1千收益(元)":"10万收益(元)");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void getViewBack(DebtListHolder holder, DebtReverseBean dataModel, int position) {
        // The term is the last three characters of the name parsed as a number, so a name ending
        // in "007" shows "7天期"; the name needs at least three characters.
        holder.varietyNameTv.setText((NumberUtils.parseInt(dataModel.getName().substring(dataModel.getName().length()-3,dataModel.getName().length()))) +"天期");
        holder.mCodeTv.setText(dataModel.getCode());
        // The rate is formatted to three decimals with a "%" suffix.
        holder.annualBenefitRateTv.setText(NumberUtils.format(dataModel.getAnnualBenefitRate(), 3, true)+"%");
        int interestCycle = dataModel.getInterestCycle();
        //flag 为 4 时显示 1千收益, 否则显示 10万收益
        String price = "4".equals(flag)?getPrice1q(dataModel.getAnnualBenefitRate(), interestCycle):getPrice10w(dataModel.getAnnualBenefitRate(), interestCycle);
        holder.shiWanReturnTv.setText(price);
        holder.interestCycleTv.setText(""+interestCycle+"天");
        holder.moneyCanUseDayTv.setText(parseMoneyCanUseDay(dataModel.getMoneyCanUseDay()));

    }

    @Override
    public DebtListHolder createViewHolder(Class<DebtListHolder> holderClass, View view) throws Fragment.InstantiationException, IllegalAccessException {
        DebtListHolder holder = new DebtListHolder();
        holder.varietyNameTv =(TextView)view.findViewById(R.id.hq_fragment_optional_item_name);
        holder.mCodeTv = (TextView)view.findViewById(R.id.hq_fragment_optional_item_code);
        holder.annualBenefitRateTv = (TextView)view.findViewById(R.id.tk_hq_debt_reverse_child_list_item_annualBenefitRateTv);
        holder.shiWanReturnTv = (TextView)view.findViewById(R.id.tk_hq_debt_reverse_child_list_item_shiWanReturnTv);
        holder.interestCycleTv = (TextView)view.findViewById(R.id.tk_hq_debt_reverse_child_list_item_interestCycleTv);
        holder.moneyCanUseDayTv = (TextView)view.findViewById(R.id.tk_hq_debt_reverse_child_list_item_moneyCanUseDayTv);
        return holder;
    }

    /**
     * 用于格式化 moneyCanUseDay 日期显示格式
     */
    private String parseMoneyCanUseDay(String str){
        // Expects at least six characters: "ABCDEFGH" becomes "ABCD", a line break, then "EF-GH".
        // Shorter or null input throws inside the try and returns "--".
        try{
            //0,4 -- 4,6 -- 6,str.length()
            return str.substring(0,4) + "\n" + str.substring(4,6) + "-" + str.substring(6,str.length());
        }catch (Throwable e){
        }

        return "--";
    }

    /**
     * 得到 10万收益 价格
     * @param years 市场利率
     * @param days 期限
     */
    private String getPrice10w(float years, int days){
        //  使用公式: 10万 × 利率 × 期限 / 365  [利率为百分数]
        double price = years * 1000.0F * days / 365.0F;
        // The rate is a percentage, so 100,000 × rate / 100 reduces to rate × 1000; a rate of 2.5
        // over 7 days gives 2.5 × 1000 × 7 / 365 ≈ 47.945. A NumberFormatException from formatting
        // leaves an empty string.
        String p = "";

        try{
            p = NumberUtils.format(price, 3, true);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return p;
    }

    /**
     * 得到 1千收益 价格
     * @param years 市场利率
     * @param days 期限
     */
    private String getPrice1q(float years, int days){
        //  使用公式: 1千 × 利率 × 期限 / 365  [利率为百分数]
        double price = years * 10.0F * days / 365.0F;

        // Same formula for 1,000, where 1000 × rate / 100 = rate × 10; a rate of 2.5 over 7 days
        // gives 175 / 365 ≈ 0.479.
        String p = "";
        try{
            p = NumberUtils.format(price, 3, true);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return p;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the refresh layout makes later showData calls skip finishRefresh.
        mRefreshView = null;
    }

    /**
     * createViewHolder fills these fields once per row view, and getViewBack reuses them on every
     * bind.
     */
    static class DebtListHolder {
        TextView varietyNameTv, mCodeTv,annualBenefitRateTv,shiWanReturnTv,interestCycleTv,moneyCanUseDayTv;
    }

}
