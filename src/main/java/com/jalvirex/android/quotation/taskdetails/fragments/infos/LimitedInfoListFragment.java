/*
 * Shows a short, limited list of information items for one stock, with a link that opens the full
 * list in another screen. The fragment is the view, and it hands all loading to its presenter. The
 * view is returned at once, and the presenter and adapter setup and the data request run in a task
 * posted to the framework handler. The presenter reads market, code, type and show type back
 * through the getters. Results come back through showListData or showListLoadingError, which
 * switch between the loading, list and error panels.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListMoreActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.adapter.InfoListAdapter;
import com.jalvirex.android.quotation.views.ListViewInLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class LimitedInfoListFragment extends BaseStockInfoFragment implements View.OnClickListener, LimitedInfoListContract.LimitedInfoListView {
    private ListViewInLinearLayout listInScrollView;
    private InfoListAdapter mInfoListAdapter;
    private LinearLayout mLimitMoreTv;
    private LinearLayout mLoadingLl;
    private LinearLayout mLoadingError;

    private LimitedInfoListFragmentPresenter presenter;
    /**
     * Selects the kind of list, with 1, 3 and 5 handled. It is sent to the adapter, to the
     * presenter's request and to the more screen.
     */
    public int showType = 1;

    public static LimitedInfoListFragment newInstance(BasicStockBean basicStockBean , int showType)
    {
        LimitedInfoListFragment dispFragment = new LimitedInfoListFragment();
        dispFragment.basicStockBean = basicStockBean;
        dispFragment.showType = showType;
        return dispFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root that already exists is reused, so a view built on an earlier pass is returned
        // again instead of being inflated a second time.
        if(root == null)
        {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }

        // This runs at once so the view fields are set before the posted task uses them in
        // setListeners and the visibility methods.
        findViews();

        // The posted task runs after this method has returned the view, so the presenter and data
        // request begin only once the fragment has its view.
        JalvirexInitializer.getInstance().getHandler().postDelayed(()->
        {
            initObject();
            initViews();
            setListeners();
            initData();
            isVisible = true;
            isCreated = true;
        },1);

        return root;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_limit_info_list_layout;
    }

    @Override
    public void onDestroy() {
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
    protected void findViews() {
        if(null != root) {
            listInScrollView = (ListViewInLinearLayout) root.findViewById(R.id.fragment_limit_info_lv);
            mLimitMoreTv = (LinearLayout) root.findViewById(R.id.fragment_limit_info_more_list);
            mLoadingLl = (LinearLayout) root.findViewById(R.id.fragment_limit_info_list_loading);
            mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_limit_info_list_loading_error);
        }
    }

    @Override
    public void initObject()
    {
        // presenter.init runs on every call, so it rebuilds the service that fragmentViewRelease
        // cleared, and a later initData can load again.
        super.initObject();
        if (presenter == null) {
            presenter = new LimitedInfoListFragmentPresenter();
            presenter.subscriber(this);
        }

        presenter.init();

        if (mInfoListAdapter == null) {
            mInfoListAdapter = new InfoListAdapter(mActivity,false);
            mInfoListAdapter.setNeedSummary(false);
        }
    }

    @Override
    public void showData(Object result)
    {
        super.showData(result);
        // A null result or an empty list both end in the error panel. Any other result must be an
        // ArrayList, because the cast is not checked.
        if (result != null) {
            ArrayList infoList = (ArrayList) result;
            if (infoList.size() != 0) {

                // The more link shows only when a full page came back. With a page size of 5,
                // three items hide it and five items show it.
                if (infoList.size() < presenter.getPageSize()) {
                    mLimitMoreTv.setVisibility(View.GONE);
                } else {
                    mLimitMoreTv.setVisibility(View.VISIBLE);
                }
                if (mInfoListAdapter != null) {
                    mInfoListAdapter.setList(infoList);
                    mInfoListAdapter.setServiceType(showType);
                    mInfoListAdapter.notifyDataSetChanged();
                    // This leaves the more link alone, so the visibility set just above stays in
                    // place.
                    showListLoadingFinish();
                } else {
                    showListLoadingError();
                }
                return;
            }
        }

        showListLoadingError();
    }



    @Override
    protected void setListeners() {
        // mLimitMoreTv is set only in findViews when root exists, so this needs findViews to have
        // found the views first.
        mLimitMoreTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_limit_info_more_list) {
            int serviceType = showType;
            Intent intent = new Intent(mActivity, InfoListMoreActivity.class);
            intent.putExtra("stockMarket", getStockMarket());
            intent.putExtra("stockCode", getStockCode());
            intent.putExtra("serviceType", serviceType);
            intent.putExtra("queryFlag", 2);
            // Types 1, 3 and 5 add a title with a type-specific suffix and the same catalog ids
            // the presenter uses. Any other type sends neither a title nor a catalog id.
            if (serviceType == 1) {
                intent.putExtra("title", getName() + "-新闻");
                intent.putExtra("catalogId", "4");
            } else if (serviceType == 3) {
                intent.putExtra("title", getName() + "-研报");
                intent.putExtra("catalogId", "6");
            } else if (serviceType == 5) {
                intent.putExtra("title", getName() + "-公告");
                intent.putExtra("catalogId", "2");
            }
            // Sets FLAG_ACTIVITY_NEW_TASK before the more screen is started from the fragment's
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }


    @Override
    protected void initData()
    {
        if(null != presenter) {
            // The presenter returns without a request if its service has been released or no view
            // is subscribed.
            presenter.getInfoData();
        }
    }

    @Override
    protected void initViews()
    {
        if(null != listInScrollView) {
            listInScrollView.setAdapter(mInfoListAdapter);
        }
    }


    @Override
    public void showListLoadingError() {
        // Hides the more link as well, so it cannot be tapped when the list failed to load or came
        // back empty.
        mLoadingLl.setVisibility(View.GONE);
        listInScrollView.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
        mLimitMoreTv.setVisibility(View.GONE);
    }


    @Override
    public void showListLoadingFinish() {
        listInScrollView.setVisibility(View.VISIBLE);
        mLoadingLl.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    @Override
    public void fragmentViewRelease(int serviceType) {
        super.fragmentViewRelease(serviceType);
        if(null != presenter) {
            // Clears the presenter's service and parameters. Loading stays off until initObject
            // calls init again.
            presenter.release();
        }
    }

    @Override
    public void onCurrentPageLoading(int currPage) {

    }

    @Override
    public void showListData(Object dataList) {
        // Sends the presenter's success result through the same null, empty and page-size checks
        // as showData.
        showData(dataList);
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
    public String getStockType() {
        return mType;
    }
}
