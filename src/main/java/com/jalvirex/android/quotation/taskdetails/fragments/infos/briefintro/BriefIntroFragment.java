/*
 * Shows five text blocks for one stock, each filled by its own presenter request. Creating the
 * view finds the text views, subscribes a presenter once, and fires all five requests with the
 * same stock code and market. Each answer arrives in its own callback and rewrites only its own
 * block. A refresh repeats the five requests, and destroying the fragment unsubscribes the
 * presenter before the base class is torn down.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.briefintro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.beans.BriefIntroConstitute;
import com.jalvirex.android.quotation.beans.BriefIntroIndicator;
import com.jalvirex.android.quotation.beans.BriefIntroReferral;
import com.jalvirex.android.quotation.beans.BriefIntroShareholder;
import com.jalvirex.android.quotation.beans.BriefIntroTrend;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 股票详情 -- 简介: key indicators, related facts, the income trend, the income constitution and
 * the top shareholders of the stock, each in its own block.
 */
public class BriefIntroFragment extends BaseStockInfoFragment implements BriefIntroContract.BriefIntroView {

    private BriefIntroPresenter mPresenter;

    private TextView mIndicatorTv;
    private TextView mReferralTv;
    private TextView mTrendTv;
    private TextView mConstituteTv;
    private TextView mShareholderTv;

    /**
     * Sets the stock bean field directly on the new instance, with no arguments bundle.
     */
    public static BriefIntroFragment newInstance(BasicStockBean stockBean) {
        BriefIntroFragment fragment = new BriefIntroFragment();
        fragment.basicStockBean = stockBean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and kept. A later onCreateView reuses it, but still finds
        // the views, checks the presenter and fires the five requests again.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        findViews();
        initObject();
        initData();
        isVisible = true;
        // isCreated turns true only here, after the first requests, so an onRefresh before the
        // view exists sends nothing.
        isCreated = true;
        return root;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_brief_intro;
    }

    @Override
    protected void findViews() {
        // With no root view the text view fields stay null, and each answer callback then returns
        // early.
        if (root != null) {
            mIndicatorTv = (TextView) root.findViewById(R.id.fragment_brief_intro_indicator_tv);
            mReferralTv = (TextView) root.findViewById(R.id.fragment_brief_intro_referral_tv);
            mTrendTv = (TextView) root.findViewById(R.id.fragment_brief_intro_trend_tv);
            mConstituteTv = (TextView) root.findViewById(R.id.fragment_brief_intro_constitute_tv);
            mShareholderTv = (TextView) root.findViewById(R.id.fragment_brief_intro_shareholder_tv);
        }
    }

    @Override
    public void initObject() {
        super.initObject();
        // The null check keeps a single presenter and a single subscription across repeated view
        // creation.
        if (mPresenter == null) {
            mPresenter = new BriefIntroPresenter();
            mPresenter.subscriber(this);
        }
    }

    @Override
    protected void initData() {
        // Skips every request when no presenter exists, for example if initObject has not run.
        if (mPresenter == null) {
            return;
        }
        // One map holds stock_code and market, and the same instance is passed to all five
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put("stock_code", mCode);
        params.put("market", mMarket);
        mPresenter.doGetBriefIntroIndicator(params);
        mPresenter.doGetBriefIntroReferral(params);
        mPresenter.doGetBriefIntroTrend(params);
        mPresenter.doGetBriefIntroConstitute(params);
        mPresenter.doGetBriefIntroShareholder(params);
    }

    @Override
    public void onRefresh() {
        // Only acts after the first onCreateView; before that, the text views and the presenter
        // may not exist.
        if (isCreated) {
            initData();
        }
    }

    @Override
    public void fragmentOnResume() {
    }

    @Override
    public void fragmentOnPause() {
    }

    @Override
    public void onDestroy() {
        // Drops the presenter's link to this view before the base class is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBriefIntroIndicator(BriefIntroIndicator briefIntroIndicator) {
        if (mIndicatorTv == null) {
            return;
        }
        // A missing answer or missing data shows the placeholder. The other four blocks behave
        // differently and keep their previous text.
        if (briefIntroIndicator == null || briefIntroIndicator.getData() == null) {
            mIndicatorTv.setText("--");
            return;
        }
        BriefIntroIndicator.DataBean data = briefIntroIndicator.getData();
        // Builds six lines: the report date text, then five lines that each hold two labelled
        // values separated by four spaces.
        mIndicatorTv.setText(data.getReportDateDesc()
                + "\n市盈率 " + data.getPe() + "    市净率 " + data.getPb()
                + "\n每股收益 " + data.getEps() + "    每股净资产 " + data.getBps()
                + "\n营业总收入 " + data.getTotalIncome() + "    同比 " + data.getTotalIncomeYoy()
                + "\n净利润 " + data.getNetProfit() + "    同比 " + data.getNetProfitYoy()
                + "\n总股本 " + data.getTotalShareCapital() + "    总市值 " + data.getTotalMarketValue());
    }

    @Override
    public void onBriefIntroReferral(BriefIntroReferral briefIntroReferral) {
        if (mReferralTv == null || briefIntroReferral == null || briefIntroReferral.getData() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Each item becomes title, two spaces, content and a newline, and trim then drops the last
        // newline. Items A with x and B with y therefore show as two lines, A  x and B  y. An
        // empty list clears the block.
        for (BriefIntroReferral.DataBean bean : briefIntroReferral.getData()) {
            text.append(bean.getTitle()).append("  ").append(bean.getContent()).append('\n');
        }
        mReferralTv.setText(text.toString().trim());
    }

    @Override
    public void onBriefIntroTrend(BriefIntroTrend briefIntroTrend) {
        if (mTrendTv == null || briefIntroTrend == null || briefIntroTrend.getData() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // One line per period: the date stamp, then two labelled figures, in the order the answer
        // lists them.
        for (BriefIntroTrend.DataBean bean : briefIntroTrend.getData()) {
            text.append(bean.getDateStamp()).append("  营业总收入 ").append(bean.getYyzsr())
                    .append("  归母净利润 ").append(bean.getGsjlr()).append('\n');
        }
        mTrendTv.setText(text.toString().trim());
    }

    @Override
    public void onBriefIntroConstitute(BriefIntroConstitute briefIntroConstitute) {
        if (mConstituteTv == null || briefIntroConstitute == null || briefIntroConstitute.getData() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // One line per part: name, income and ratio, separated by two spaces.
        for (BriefIntroConstitute.DataBean bean : briefIntroConstitute.getData()) {
            text.append(bean.getName()).append("  ").append(bean.getIncome()).append("  ").append(bean.getRatio()).append('\n');
        }
        mConstituteTv.setText(text.toString().trim());
    }

    @Override
    public void onBriefIntroShareholder(BriefIntroShareholder briefIntroShareholder) {
        if (mShareholderTv == null || briefIntroShareholder == null || briefIntroShareholder.getData() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // One line per holder: name, shares, ratio and change. A null list leaves the old text in
        // place.
        for (BriefIntroShareholder.DataBean bean : briefIntroShareholder.getData()) {
            text.append(bean.getName()).append("  ").append(bean.getShares()).append("  ").append(bean.getRatio())
                    .append("  ").append(bean.getChange()).append('\n');
        }
        mShareholderTv.setText(text.toString().trim());
    }
}
