package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.interfaces.IPushLifeCycle;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util.AsynchronousSimpleChartUtil;
import com.jalvirex.android.quotation.views.adapter.BaseItemDraggableAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 多股同列
 */
public class MultiplesStocksAdapter extends BaseItemDraggableAdapter<OptionalBean, MultiplesStocksAdapter.MultiplesStocksViewHolder> implements IPush, IPushLifeCycle, NetworkManager.IPush {

    private static final String TAG = "MultiplesStocksAdapter";
    private final Object clockRegister = new Object();
    private final Object clockPushData = new Object();
    private HashMap<String, AsynchronousSimpleChartUtil> mCatchUtils = new HashMap<>();
    private ArrayList<String> sdList = new ArrayList<>();
    private ArrayList<String> szList = new ArrayList<>();
    private StringBuilder pushSDRegistered = new StringBuilder();
    private int sourceType = DataSource.getInstance().getSourceType();

    public MultiplesStocksAdapter(int layoutResId, @Nullable Context context) {
        super(layoutResId, context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(MultiplesStocksViewHolder helper, OptionalBean item) {
        helper.mStockName.setText(VerifyUtils.isEmptyStrEx(item.getName()) ? "--" : item.getName());
        String s;
        if (item.getNow() == 0.0) {
            s = "0.00" + "  " + "0.00" + "%";
        } else {
            s = NumberUtils.format(item.getNow(), item.getType()) + "  " + NumberUtils.format(item.getChangeRatio() * 100, 2, false) + "%";
        }

        helper.mStockPriceChangeRate.setText(s);


        if (item.getChangeRatio() > 0) {
            ColorDrawable mDrawable = new ColorDrawable(QuotationConfigUtils.sPriceUpColorInt);
            ViewCompat.setBackground(helper.mHeadRl, mDrawable);
        } else if (item.getChangeRatio() < 0) {
            ColorDrawable mDrawable = new ColorDrawable(QuotationConfigUtils.sPriceDownColorInt);
            ViewCompat.setBackground(helper.mHeadRl, mDrawable);
        } else {
            ColorDrawable mDrawable = new ColorDrawable(QuotationConfigUtils.sPricelowColorInt);
            ViewCompat.setBackground(helper.mHeadRl, mDrawable);
        }

        String mCatchUtilsKey = item.getMarket() + item.getCode();
        AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = chartUtil(mCatchUtilsKey, item);
        asynchronousSimpleChartUtil.loadEmptyChart(helper);

    }

    /**
     * The chart util cached under key, read under the mCatchUtils lock. When none is cached and
     * createFrom is not null, one is built from createFrom and cached.
     */
    private AsynchronousSimpleChartUtil chartUtil(String key, OptionalBean createFrom) {
        synchronized (mCatchUtils) {
            AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = mCatchUtils.get(key);
            if (asynchronousSimpleChartUtil == null && createFrom != null) {
                asynchronousSimpleChartUtil = new AsynchronousSimpleChartUtil(createFrom);
                mCatchUtils.put(key, asynchronousSimpleChartUtil);
            }
            return asynchronousSimpleChartUtil;
        }
    }

    @Override
    protected MultiplesStocksViewHolder createBaseViewHolder(ViewGroup parent, int layout) {
        return new MultiplesStocksViewHolder(getItemView(layout, parent));
    }

    /**
     * 设置多股同列的可见区间
     */
    public void setVisibleInterval(int fistPosition, int lastPosition) {
        synchronized (clockRegister) {
            sdList.clear();

            cancelPush();

            RecyclerView recyclerView = getRecyclerView();

            for (int i = 0; i < getItemCount(); i++) {
                OptionalBean optionalBean = getItem(i);
                if (ObjectUtil.isNUll(optionalBean)) {
                    continue;
                }
                String mCatchUtilsKey = optionalBean.getMarket() + optionalBean.getCode();

                if (i >= fistPosition && i <= lastPosition) {
                    MultiplesStocksViewHolder multiplesStocksViewHolder = (MultiplesStocksViewHolder) recyclerView.findViewHolderForAdapterPosition(i);

                    AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = chartUtil(mCatchUtilsKey, optionalBean);
                    asynchronousSimpleChartUtil.setVisible(true);
                    asynchronousSimpleChartUtil.loadChartTimeShareData(multiplesStocksViewHolder);


                    if (sourceType == 1) {
                        makeSDPushStr(optionalBean);
                    } else if (sourceType == 2) {
                        makeSZPushStr(optionalBean);
                    }


                } else {
                    AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = chartUtil(mCatchUtilsKey, null);
                    if (asynchronousSimpleChartUtil != null) {
                        asynchronousSimpleChartUtil.setVisible(false);
                    }
                }

            }

            initPush();
        }
    }


    @Override
    public void initPush() {
        if (sourceType == 2) {

            if (!ObjectUtil.isEmpty(szList)) {
                TCPManager.getInstance().subscribe(szList.toArray(new String[0]));
            }

        } else if (sourceType == 1) {

            if (!ObjectUtil.isEmpty(sdList)) {
                SubscribePrice.sendSubRequest(sdList);
            }
        }
    }

    private void makeSDPushStr(OptionalBean optionalBean) {
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(optionalBean.getType())) {
            // 港股
            pushSDRegistered.append(optionalBean.getCode());
            while (pushSDRegistered.length() < 8) {
                pushSDRegistered.append("\u0000");
            }
        } else if (StockTypeUtils.isGGT(optionalBean.getType())) {
            // 港股通
            pushSDRegistered.append(optionalBean.getMarket()).append("0").append(optionalBean.getCode());
        } else if (StockTypeUtils.isNDO(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getCode());
        } else {
            if (!StockTypeUtils.isBk(optionalBean.getType())) {
                pushSDRegistered.append(optionalBean.getMarket()).append(optionalBean.getCode());
            }
        }
        if (!TextUtils.isEmpty(pushSDRegistered.toString()) && !sdList.contains(pushSDRegistered.toString())) {
            sdList.add(pushSDRegistered.toString());
        }

    }

    private void makeSZPushStr(OptionalBean optionalBean) {
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(optionalBean.getType()) || StockTypeUtils.isGGT(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getCode()).append(".").append("hk");
        } else {
            pushSDRegistered.append(optionalBean.getCode()).append(".").append(optionalBean.getMarket().toLowerCase());
        }

        if (!TextUtils.isEmpty(pushSDRegistered.toString()) && !szList.contains(pushSDRegistered.toString())) {
            szList.add(pushSDRegistered.toString());
        }
    }

    @Override
    public void cancelPush() {
        if (sourceType == 2) {
            TCPManager.getInstance().unsubscribe(szList.toArray(new String[0]));
            szList.clear();
        } else if (sourceType == 1) {
            SubscribePrice.cancelRequest();
            sdList.clear();
        }
        cleanDisposable();
    }

    @Override
    public void register() {
        PushMangerHelper.getInstance().register(TAG, this);
    }

    @Override
    public void unRegister() {
        PushMangerHelper.getInstance().unRegister(TAG);

    }

    @Override
    public void pushQuotationData(int type, @NonNull JSONObject jsonObject) {
        synchronized (clockPushData) {
            String mCatchUtilsKey = jsonObject.optString("mStockCode");
            AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = chartUtil(mCatchUtilsKey, null);
            if (asynchronousSimpleChartUtil != null && asynchronousSimpleChartUtil.isVisible()) {
                asynchronousSimpleChartUtil.pushQuotationData(type, jsonObject);
            }
        }
    }

    public void cleanDisposable() {
        synchronized (mCatchUtils) {
            for (Map.Entry<String, AsynchronousSimpleChartUtil> asynchronousSimpleChartUtilEntry : mCatchUtils.entrySet()) {
                AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = asynchronousSimpleChartUtilEntry.getValue();
                asynchronousSimpleChartUtil.cleanDisposable();
            }
        }
    }

    @Override
    public void push(QuoteItem item, ArrayList<OrderQuantityItem> bidOrderQueue, ArrayList<OrderQuantityItem> askOrderQueue) {
        synchronized (clockPushData) {
            if (ObjectUtil.isNUll(item)) {
                return;
            }
            // 形如 "代码.市场"，转成 "市场代码" 作为缓存键
            String[] stockCodeArr = item.symbol.split("\\.");
            if (stockCodeArr.length != 2) {
                return;
            }

            String mCatchUtilsKey = stockCodeArr[1].toUpperCase() + stockCodeArr[0];
            AsynchronousSimpleChartUtil asynchronousSimpleChartUtil = chartUtil(mCatchUtilsKey, null);
            if (asynchronousSimpleChartUtil != null) {
                asynchronousSimpleChartUtil.push(item, bidOrderQueue, askOrderQueue);
            }
        }
    }

    @Override
    public void pushHttp(QuoteResponse netTransactionRsp) {

    }

    public static class MultiplesStocksViewHolder extends BaseViewHolder {
        public LinearLayout mHeadRl;
        public SimpleChartView simpleChartView;
        public TextView mStockName;
        public TextView mStockPriceChangeRate;

        MultiplesStocksViewHolder(View view) {
            super(view);
            mHeadRl = itemView.findViewById(R.id.fragment_tk_hq_multiple_stocks_item_rl);
            simpleChartView = itemView.findViewById(R.id.fragment_tk_hq_multiple_stocks_item_chart);
            mStockName = itemView.findViewById(R.id.fragment_tk_hq_multiple_stocks_item_name);
            mStockPriceChangeRate = itemView.findViewById(R.id.fragment_tk_hq_multiple_stocks_item_price_and_change_rate);
        }
    }
}
