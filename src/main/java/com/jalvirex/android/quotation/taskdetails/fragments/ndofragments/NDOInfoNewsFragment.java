/*
 * Reads the instrument's name, market, code and type from its arguments and reports the code,
 * market and type through the child-view getters; its presenter, data, refresh and lifecycle hooks
 * have empty bodies.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.os.Bundle;

import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.tk_hq_quotation.R;

public class NDOInfoNewsFragment extends BaseTkHqFragment implements INDOInfoTaskContract.INDOInfoChildView{

    private String mName, mMarket, mCode, mType;

    /**
     * Attaches the bundle that initObject later reads, so getArguments() must be non-null before
     * that call.
     */
    public static NDOInfoNewsFragment newInstance(Bundle bundle) {
        NDOInfoNewsFragment fragment = new NDOInfoNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_ndo_info_news_layout;
    }

    @Override
    public void setPresenter(INDOInfoTaskContract.INDOInfoChildPresenter presenter) {

    }

    @Override
    protected void initViews() {}

    @Override
    protected void setListeners() {}

    @Override
    public void showData(Object data) {

    }

    @Override
    public void initObject() {
        // Uses the same argument keys as the other child fragments; each value is null if its key
        // is absent.
        mName = getArguments().getString("stockName");
        mMarket = getArguments().getString("stockMarket");
        mCode = getArguments().getString("stockCode");
        mType = getArguments().getString("stockType");
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void fragmentOnResume() {
    }

    @Override
    public void fragmentOnPause() {
    }

    /**
     * Returns the value stored by initObject, or null before it has run.
     */
    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getMarket() {
        return mMarket;
    }

    @Override
    public String getType() {
        return mType;
    }
}
