/*
 * Lists the preset stocks from SmartWatchConfigUtils as choices for the smart-watch target.
 * initObject creates the adapter and backing list, findViews and initViews bind the ListView to
 * the adapter, and initData copies the configured stocks in. Tapping a row posts a
 * SmartWatchSearchEvent with type 2 and that stock on the default EventBus, then finishes the host
 * activity.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.utils.SmartWatchConfigUtils;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能盯盘 品种切换列表
 */
public class SmartWatchIndexChangeFragment extends BaseTkHqFragment implements AdapterView.OnItemClickListener {
    private StockCodeSearchAdapter mAdapter;
    private ListView mListView;
    /**
     * Backs both the adapter and click handling, so a row position indexes straight into this
     * list.
     */
    private ArrayList<OptionalBean> stockList;

    @Override
    public int obtainLayoutId() {
        return R.layout.hq_smart_watch_index_change_fragment_layout;
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initObject() {
        mAdapter = new StockCodeSearchAdapter(mContext, true);
        stockList = new ArrayList<>();
    }

    @Override
    protected void findViews() {
        mListView = root.findViewById(R.id.hq_smart_watch_index_chang_lv);
    }

    @Override
    protected void setListeners() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // A null config leaves the list empty. addAll appends, so running initData again would add
        // duplicate rows.
        if (SmartWatchConfigUtils.getSmartWatchIndexChangeBean() != null) {
            stockList.addAll(SmartWatchConfigUtils.getSmartWatchIndexChangeBean());
            if (mAdapter != null) {
                mAdapter.setDataList(stockList, "");
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void initViews() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posts only when the list has items, and it relies on adapter rows staying in the same
        // order as stockList.
        if (stockList != null && stockList.size() > 0) {
            SmartWatchSearchEvent smartWatchSearchEvent = new SmartWatchSearchEvent();
            smartWatchSearchEvent.setType(2);
            smartWatchSearchEvent.setStockBean(stockList.get(position));
            EventBus.getDefault().post(smartWatchSearchEvent);
        }
        // Finishes whether or not an event was posted. The cast requires the fragment's context to
        // be an Activity.
        if (mContext != null) {
            ((Activity) mContext).finish();
        }
    }
}
