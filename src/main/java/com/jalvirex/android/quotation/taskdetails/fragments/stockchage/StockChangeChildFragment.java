/*
 * Shows one category of stock-change records, either the watchlist (serverType 1) or all stocks
 * (serverType 2), for a selected date. initObject reads the arguments and creates a
 * StockChangeChildPresenter, and setListeners hands it the SmartRefreshLayout for pull-to-refresh
 * and load-more. The presenter calls back showData and appendData, and convert binds each bean to
 * a row using the presenter's label and colour helpers. Visibility changes route to
 * fragmentOnResume and fragmentOnPause, which start and stop the presenter's auto refresh. A
 * StockChangeEvent received while attached reloads the first page, and tapping a row opens the
 * detail screen with the whole list.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.StockChangeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.event.StockChangeEvent;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.SimpleListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DESC：盘口异动-各分类fragment
 */
public class StockChangeChildFragment extends BaseTkHqFragment
        implements StockChangeChildTaskContract.IStockChangeChildView, BaseQuickAdapter.OnItemClickListener, SimpleListAdapter.ConvertCallBack<StockChangeBean, BaseViewHolder>
{

    /**
     * The header row and the refresh layout are shown only while the list has rows; noDataView
     * replaces them when a result is empty.
     */
    private View itemHeadLl;
    private View noDataView;
    private TextView noDataTipTv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Null checks in initData and fragmentOnResume guard calls made before initObject has created
     * the presenter.
     */
    private StockChangeChildTaskContract.IStockChangeChildPresenter presenter;
    //列表适配
    private SimpleListAdapter<StockChangeBean, BaseViewHolder> listAdapter;

    /**
     * Stays false until setUserVisibleHint(true) is called, so onResume alone does not start auto
     * refresh for a page that has not been shown.
     */
    private boolean isVisibleToUser;
    /**
     * Keeps the default of 1 when the fragment is created without arguments.
     */
    private int serverType = 1; //1、自选服务   2、盘口异动服务
    /**
     * Stored with dashes; getSelectTime strips them before the value is sent in requests.
     */
    private String selectTime;

    /**
     * 界面初始化
     *
     * @param serverType 1、自选服务   2、盘口异动服务
     */
    public static StockChangeChildFragment newInstance(int serverType, String time)
    {
        // The values go in the arguments Bundle so that initObject can read them back, with
        // defaults, after the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putInt("serverType", serverType);
        bundle.putString("selectTime", time);

        StockChangeChildFragment fragment = new StockChangeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int obtainLayoutId()
    {
        return R.layout.tk_hq_stock_change_child_fragment_layout;
    }

    @Override
    public void setPresenter(StockChangeChildTaskContract.IStockChangeChildPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * 当 Fragment 对用户可见或不可见时Fragment回调该方法
     * 当打开新Fragment,老Fragment只是隐藏，并未销毁，所以需要判断用户可见性
     *
     * @param isVisibleToUser true 可见  false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before fragmentOnResume runs, because that method checks this flag.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser)
        {
            this.fragmentOnResume();
        }
        else
        {
            this.fragmentOnPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts auto refresh only for the page the user can see.
        if (isVisibleToUser)
        {
            this.fragmentOnResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops auto refresh on every pause, whether or not the page was visible.
        this.fragmentOnPause();
    }

    @Override
    public void initObject()
    {

        // Without arguments, selectTime stays null and getSelectTime returns "". A null or absent
        // time argument falls back to DateFormantUtil's current short date.
        if (this.getArguments() != null)
        {
            this.serverType = this.getArguments().getInt("serverType", 1);
            this.selectTime = this.getArguments().getString("selectTime", DateFormantUtil.getStringDateShort());
        }

        // Replaces any presenter given earlier through setPresenter.
        this.presenter = new StockChangeChildPresenter(this);
        listAdapter = new SimpleListAdapter<>(R.layout.tk_hq_stock_change_child_fragment_item, mContext);
        listAdapter.setConvertCallBack(this);
    }

    @Override
    protected void findViews()
    {
        itemHeadLl = root.findViewById(R.id.tk_hq_stockChangeChild_itemHeadLl);
        noDataView = root.findViewById(R.id.tk_hq_stockChangeChild_noData_ll);
        noDataTipTv = root.findViewById(R.id.tk_hq_stockChangeChild_noData_tipTv);
        refreshLayout = root.findViewById(R.id.tk_hq_stockChangeChild_smRef);
        recyclerView = root.findViewById(R.id.tk_hq_stockChangeChild_rv);

    }

    @Override
    protected void setListeners()
    {
        // The id 8 is the only case the presenter's registerListener handles; it installs the
        // refresh and load-more listeners.
        this.presenter.registerListener(8, refreshLayout);
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData()
    {
        if (this.presenter != null)
        {
            // Loads the first page. The presenter resets its paging marker and replaces the list.
            this.presenter.getDataList();
        }
    }

    /**
     * Runs on a background thread, but the presenter observes results on the UI scheduler, so
     * showData still touches views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSelectTypeChange(StockChangeEvent event)
    {
        this.initData();
    }

    @Override
    protected void initViews()
    {
        // Any serverType other than 1 gets the all-stocks empty-state message.
        if (serverType == 1)
        {
            noDataTipTv.setText(this.getResources().getText(R.string.tk_hq_stock_change_no_zx_data_tip));
        }
        else
        {
            noDataTipTv.setText(this.getResources().getText(R.string.tk_hq_stock_change_no_hs_data_tip));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(mContext);
        // Insets dividers 15dp from the left, converted to pixels, and also draws one under the
        // last row.
        decoration.setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15));
        decoration.setLastItemDraw(true);
        recyclerView.addItemDecoration(decoration);
        listAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void fragmentOnResume()
    {
        if (this.presenter != null && isVisibleToUser)
        {
            this.presenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause()
    {
        if (this.presenter != null)
        {
            this.presenter.onStop();
        }
    }



    /***************************列表实现**************************/

    /**
     * 显示第一页列表数据
     *
     * @param dataList
     */
    @Override
    public void showData(ArrayList<StockChangeBean> dataList)
    {
        // Replaces the whole list. An empty result switches to the no-data view and hides the list
        // and its header.
        listAdapter.setNewData(dataList);
        if(dataList.size()>0){
            noDataView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            itemHeadLl.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            itemHeadLl.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多数据
     *
     * @param dataList
     */
    @Override
    public void appendData(ArrayList<StockChangeBean> dataList)
    {
        if (dataList != null)
        {
            // Appends to the adapter's own data list and redraws everything. The presenter calls
            // this only with non-empty batches, so in practice the list stays visible.
            listAdapter.getData().addAll(dataList);
            listAdapter.notifyDataSetChanged();

            if(dataList.size()>0){
                noDataView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                itemHeadLl.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                itemHeadLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取列表数据数量
     *
     * @return
     */
    @Override
    public int getListCount()
    {
        // The presenter's auto refresh sends this as the request count, so it re-fetches as many
        // rows as the adapter now holds. The value 21 is returned only before the adapter exists.
        if (listAdapter != null)
        {
            return listAdapter.getItemCount();
        }
        return 21;
    }

    /**
     * 获取分页page
     *
     * @return
     */
    @Override
    public int getPageNumber()
    {
        // Always 1, because paging runs on the presenter's position marker rather than page
        // numbers.
        return 1;
    }

    /**
     * 获取刷新控件
     *
     * @return
     */
    @Override
    public SmartRefreshLayout getRefreshView()
    {
        return refreshLayout;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup group, int viewType)
    {
        return null;
    }

    @Override
    public void onRefresh()
    {
    }

    /** 接口：StockChangeChildTaskContract.IStockChangeChildView */

    /**
     * 获取数据类型
     * 1、自选
     * 2、盘口异动
     *
     * @return
     */
    @Override
    public int getServerType()
    {
        return serverType;
    }

    /**
     * 获取选择时间
     *
     * @return
     */
    @Override
    public String getSelectTime()
    {
        // A value such as yyyy-MM-dd becomes yyyyMMdd. A null or empty value gives "".
        if (!VerifyUtils.isEmptyStr(selectTime))
        {
            return selectTime.replace("-", "");
        }

        return "";
    }

    /**
     * 设置选择时间
     *
     * @param selectTime
     */
    @Override
    public void setSelectTime(String selectTime)
    {
        // Changing the date reloads the first page at once.
        this.selectTime = selectTime;
        this.initData();
    }

    /**
     * 实现  SimpleListAdapter.ConvertCallBack 方法
     *
     * @param helper
     * @param item
     */
    @Override
    public void convert(BaseViewHolder helper, StockChangeBean item)
    {

        // The second element is a colour int stored as a decimal string. It is parsed back here,
        // and negative ARGB values such as opaque colours parse correctly. Both the value and the
        // type label take that colour.
        String[] changeValues = presenter.getChangeValueByType(item.getChangeType(), item.getChangeValue(), item.getType());
        helper.setText(R.id.tk_hq_stockChangeChild_item_nameTv, item.getName())
                .setText(R.id.tk_hq_stockChangeChild_item_timeTv, item.getChangeTime())
                .setText(R.id.tk_hq_stockChangeChild_item_infoTv, changeValues[0])
                .setTextColor(R.id.tk_hq_stockChangeChild_item_infoTv, Integer.parseInt(changeValues[1]))
                .setText(R.id.tk_hq_stockChangeChild_item_typeTv, presenter.getChangeDescriptionByType(item.getChangeType()))
                .setTextColor(R.id.tk_hq_stockChangeChild_item_typeTv, Integer.parseInt(changeValues[1]));
    }

    /***************************事件实现**************************/
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Registering in onAttach and unregistering in onDetach limits event delivery to the time
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转到详情页
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Passes the tapped position and the adapter's full list. The cast requires the list items
        // to be Parcelable. FLAG_ACTIVITY_NEW_TASK allows the start from mContext whether or not
        // it is an Activity.
        Intent start_intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
        start_intent.putExtra("StockListIndex", position);
        start_intent.putParcelableArrayListExtra("StockList", (ArrayList<? extends Parcelable>) adapter.getData());
        start_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(start_intent);
    }
}
