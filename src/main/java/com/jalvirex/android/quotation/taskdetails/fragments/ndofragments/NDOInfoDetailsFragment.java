/*
 * Shows a paged list of contract trades with a footer for loading more. initObject reads stock
 * name, market, code and type from the arguments and creates the presenter and adapter, then
 * findViews and initViews wire up the pull-to-refresh list and a hidden footer. Data flows from
 * the presenter's getData(1) into showData, which hands the bean to the adapter. The adapter then
 * calls getViewBack for each row to fill a DetailsHolder built by createViewHolder. Paging goes
 * through the presenter's shared page counter, which loading more advances and a refresh resets to
 * 1.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;

/**
 * 交易
 */
public class NDOInfoDetailsFragment extends BaseTkHqFragment implements UniversalUseAdapterCallGetBack<NDOInfoDetailsFragment.DetailsHolder,
        DealDetailsBean>, INDOInfoTaskContract.INDOInfoChildView {
    private PullToRefreshInScrollListView mRefreshView;
    private ListView mListView;
    private INDOInfoTaskContract.INDOInfoChildPresenter mPresenter;
    private String mCode;
    private String mMarket;
    private String mType;
    private String mName;
    private BaseHQListAdapter<DetailsHolder, DealDetailsBean> mAdapter;
    private LinearLayout mFootView;
    private TextView mFootTextView;
    /**
     * Numeric form of mType, used to format prices according to the stock type.
     */
    private int mTypeInt;

    /**
     * 获取实例
     */
    public static NDOInfoDetailsFragment newInstance(Bundle bundle) {
        // The bundle must carry stockName, stockMarket, stockCode and stockType strings, which
        // initObject reads later.
        NDOInfoDetailsFragment fragment = new NDOInfoDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_ndo_info_details_layout;
    }

    @Override
    public void setPresenter(INDOInfoTaskContract.INDOInfoChildPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showData(Object bean) {
        // A bean that is not a DealDetailsBean, or that lacks its lists, throws inside the try and
        // is only printed, leaving the list as it was.
        try {

            DealDetailsBean detailsBean = (DealDetailsBean) bean;
            // The footer appears once the first non-empty result arrives and is not hidden again
            // here.
            if (detailsBean.getDealTimeList().size() > 0) {
                if (mFootView.getVisibility() == View.GONE) {
                    mFootView.setVisibility(View.VISIBLE);
                }
            }

            // Row count comes from the price list while getViewBack indexes rows through the time
            // list, so both lists are expected to have the same length.
            mAdapter.setDataBean(detailsBean,detailsBean.getDealPriceList().size());
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void initObject() {
        mName = getArguments().getString("stockName");
        mMarket = getArguments().getString("stockMarket");
        mCode = getArguments().getString("stockCode");
        mType = getArguments().getString("stockType");
        mTypeInt=StockTypeUtils.type2int(mType);

        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is set
        // when it returns; the check keeps a presenter that was set from outside.
        if (mPresenter == null) {
            mPresenter = new NDOInfoChildPresenter(this);
        }
        // The adapter starts with no data and a count of 0 until showData supplies a bean.
        mAdapter = new BaseHQListAdapter<>(getActivity(),DetailsHolder.class, R.layout.item_fragment_ndo_details, null, 0);
        mAdapter.setUseAdapterCallGetBack(this);


    }

    @Override
    protected void findViews() {
        mRefreshView = (PullToRefreshInScrollListView) root.findViewById(R.id.fragment_ndo_infoDetails_lv);
        mListView = mRefreshView.getRefreshableView();
    }

    @Override
    protected void setListeners() {
        // Needs mFootView to have been created in initViews before this runs, otherwise the call
        // throws a NullPointerException.
        mFootView.setOnClickListener(v -> getNextPageData());
    }

    @Override
    protected void initData() {
        // Asks for service type 1, the paged trade list, using the presenter's current page.
        if (mPresenter != null) {
            mPresenter.getData(1);
        }

    }

    private void getNextPageData() {
        // The presenter must be an NDOInfoChildPresenter, since paging state lives only on that
        // class; the page is raised before the request so the presenter asks for the larger size.
        final int finalPage = (((NDOInfoChildPresenter) mPresenter).getPage()) + 1;
        ((NDOInfoChildPresenter) mPresenter).setPage(finalPage);
        mPresenter.getData(1, new ICallBack() {

            @Override
            public void successCallBack(Object bean) {
                // With pageCount 20 and finalPage 2, fewer than 40 entries means nothing new came
                // back, so the toast shows and the page is rolled back to 1.
                if (((DealDetailsBean) bean).getDealTimeList().size() < finalPage * ((NDOInfoChildPresenter) mPresenter).getPageCount()) {
                    ToastUtils.Toast(getActivity(),"暂无更多数据");
                    ((NDOInfoChildPresenter) mPresenter).setPage(finalPage - 1);
                } else {
                    showData(bean);
                }
            }

            // Rolls the page back so the next tap asks for the same page again.
            @Override
            public void failCallBack(String code, String message) {
                ((NDOInfoChildPresenter) mPresenter).setPage(finalPage - 1);
            }
        });
    }

    @Override
    protected void initViews() {
        // The footer is built after the adapter is attached and stays hidden until showData finds
        // rows.
        mListView.setAdapter(mAdapter);

        //创建足布局
        mFootView = new LinearLayout(getActivity());
        //设置足布局的宽高
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(getActivity(),46));
        mFootView.setGravity(Gravity.CENTER);  //文本居中显示
        mFootView.setLayoutParams(params);
        //给足布局添加子View 为了方便点击事件的设置，这里将文本封装到布局中
        mFootTextView = new TextView(getActivity());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFootTextView.setLayoutParams(textViewParams);
        mFootTextView.setText("点击加载更多");
        mFootTextView.setTextColor(getResources().getColor(R.color.tk_hq_theme_color));
        mFootTextView.setTextSize(12);
        //足布局 添加子View
        mFootView.addView(mFootTextView);
        mFootView.setVisibility(View.GONE);
        mListView.addFooterView(mFootView);
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 so the refresh reloads only the first pageCount rows.
        if (mPresenter != null) {
            ((NDOInfoChildPresenter) mPresenter).setPage(1);
            mPresenter.getData(1);
        }
    }

    @Override
    public void fragmentOnResume() {
        initData();
        mPresenter.getData(1);
    }

    @Override
    public void fragmentOnPause() {
        // Clears the presenter's subscriptions so responses that arrive while paused are not
        // delivered to the view.
        mPresenter.onStop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getViewBack(DetailsHolder viewHolder, DealDetailsBean bean, int temp) {
           int position;
           List<String> dealTimeList=bean.getDealTimeList();
            int count = dealTimeList.size();
        List<Double> dealPriceList=bean.getDealPriceList();
        List dealHandAmountList=bean.getDealHandAmountList();
        List addPositionList=bean.getAddPositionList();
        List<Integer> shStatusList=bean.getShStatusList();

            // Rows are filled from the end of the lists, reversing their order: with 5 entries,
            // row 0 shows index 4 and row 4 shows index 0.
            position = count - 1 - temp;
            viewHolder.mTimeTv.setText(dealTimeList.get(position));
            // The price is formatted according to the stock type parsed in initObject.
            viewHolder.mPriceTv.setText(NumberUtils.format(dealPriceList.get(position),mTypeInt ));
            viewHolder.mHandTv.setText(dealHandAmountList.get(position)+"");
            viewHolder.mAddDepotTv.setText(addPositionList.get(position)+"");

        /**
         * -1未知，0多开，1空开，2多平，3空平
         4双开，5双平，6多换，7空换
         */
            switch (shStatusList.get(position)) {
                case -1:
                    viewHolder.mMultiLevelTv.setText("未知");
                    break;
                case 0:
                    viewHolder.mMultiLevelTv.setText("多开");
                    break;
                case 1:
                    viewHolder.mMultiLevelTv.setText("空开");
                    break;
                case 2:
                    viewHolder.mMultiLevelTv.setText("多平");
                    break;
                case 3:
                    viewHolder.mMultiLevelTv.setText("空平");
                    break;
                case 4:
                    viewHolder.mMultiLevelTv.setText("双开");
                    break;
                case 5:
                    viewHolder.mMultiLevelTv.setText("双平");
                    break;
                case 6:
                    viewHolder.mMultiLevelTv.setText("多换");
                    break;
                case 7:
                    viewHolder.mMultiLevelTv.setText("空换");
                    break;
                // Any code outside -1 to 7 clears the label, so a reused row does not keep an old
                // status.
                default:
                    viewHolder.mMultiLevelTv.setText("");
                    break;
            }
    }

    @Override
    public DetailsHolder createViewHolder(Class holderClass, View view) throws Fragment.InstantiationException, IllegalAccessException {
        // Binds the five text views of one row layout once, so getViewBack only has to set text.
        DetailsHolder holder = new DetailsHolder();
        holder.mTimeTv = view.findViewById(R.id.item_ndo_details_time_tv);
        holder.mPriceTv = view.findViewById(R.id.item_ndo_details_price_tv);
        holder.mHandTv = view.findViewById(R.id.item_ndo_details_hand_tv);
        holder.mAddDepotTv = view.findViewById(R.id.item_ndo_details_addDepot_tv);
        holder.mMultiLevelTv = view.findViewById(R.id.item_ndo_details_multiLevel_tv);

        return holder;
    }

    static class DetailsHolder {
        TextView mTimeTv;
        TextView mPriceTv;
        TextView mHandTv;
        TextView mAddDepotTv;
        TextView mMultiLevelTv;

    }

    /**
     * Code and market are read by the presenter to build each service type 1 and type 5 request.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its module when the fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
