/*
 * Connects the views of the longer info list screen to its activity. register attaches this object
 * as click, item-click, pull-to-refresh or swipe listener, depending on the id the caller passes.
 * The back button and a swipe-back finish the activity. The refresh button and a pull-down both
 * call onDownRefresh, and a pull-up calls onUpRefresh, so paging and reloading stay in the
 * activity. Tapping a row reads that row's InfoBean from the list's InfoListAdapter. It then
 * starts InfoListDetailsActivity with the bean's fields and a mapped service type as extras.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.info.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListDetailsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListMoreActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.adapter.InfoListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

public class InfoListMoreController extends ListenerControllerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {
    /**
     * Custom register ids; each selects a case that casts the view without a check, so a view of
     * the wrong type throws ClassCastException.
     */
    public static final int ON_PULL_TO_REFRESH = 999;
    public static final int ON_SWIPE_BACK = 1000;

    private InfoListMoreActivity mInfoListMoreActivity;

    public InfoListMoreController(InfoListMoreActivity mInfoListMoreActivity) {
        this.mInfoListMoreActivity = mInfoListMoreActivity;
    }

    @Override
    public void register(int i, View view) {
        switch (i) {

            case ListenerController.LISTENER_ID_1:
                view.setOnClickListener(this);
                break;
            case ListenerController.LISTENER_ID_4:
                ((AbsListView) view).setOnItemClickListener(this);
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_info_list_more_btn_back) {
            mInfoListMoreActivity.finish();
        } else if (id == R.id.activity_info_list_more_btn_refresh) {
            // The refresh button takes the same path as a pull-down gesture.
            mInfoListMoreActivity.onDownRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        mInfoListMoreActivity.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        mInfoListMoreActivity.onUpRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(mInfoListMoreActivity, InfoListDetailsActivity.class);
        // The adapter must be an InfoListAdapter whose getList holds InfoBean objects; position i
        // indexes that list directly.
        InfoBean bean = (InfoBean) ((InfoListAdapter) adapterView.getAdapter()).getList().get(i);
        intent.putExtra("id", bean.getId());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("media", bean.getMedia());
        intent.putExtra("is_message", bean.getIs_message());
        intent.putExtra("filepath", bean.getFilepath());
        // Uses infopubldate unless it is null or empty, in which case publdate is sent; e.g.
        // infopubldate "" with publdate set sends publdate.
        intent.putExtra("updateTime", (bean.getInfopubldate() == null || "".equals(bean.getInfopubldate()) ? bean.getPubldate() : bean.getInfopubldate()));
        // Maps the list's service type to the details type: 1 gives 2, 3 gives 4, 5 gives 6; any
        // other value adds no serviceType extra at all.
        if (mInfoListMoreActivity.getServiceType() == 1) {
            intent.putExtra("serviceType", 2);
        } else if (mInfoListMoreActivity.getServiceType() == 3) {
            intent.putExtra("serviceType", 4);
        } else if (mInfoListMoreActivity.getServiceType() == 5) {
            intent.putExtra("serviceType", 6);
        }
        mInfoListMoreActivity.startActivity(intent);


    }

    @Override
    public void onSwip() {
        mInfoListMoreActivity.finish();
    }

}
