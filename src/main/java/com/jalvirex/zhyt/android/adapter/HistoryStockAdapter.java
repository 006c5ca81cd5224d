/*
 * Shows a flat list of historical stock entries, one history_stock_item row per entry with its
 * name, symbol, entry price text and reason. The rows live in a private list that setDataList
 * replaces and addDataList extends. None of these data methods calls a notify method, so the
 * caller has to notify the RecyclerView after changing data. Tapping a row opens the stock detail
 * page through MutualHqUtils with the entry's symbol and exchange.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.HistoryStockBean;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HistoryStockAdapter extends DataAdapter<List<HistoryStockBean.DataBean>> {

    /**
     * The adapter owns this list; setDataList copies entries into it instead of keeping the
     * caller's list.
     */
    private List<HistoryStockBean.DataBean> dataList = new ArrayList<>();
    private Context context;

    public HistoryStockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_stock_item, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) viewHolder;
        // position must be below dataList.size().
        HistoryStockBean.DataBean dataBean = dataList.get(position);
        recyclerViewHolder.stockNameView.setText(dataBean.getName());
        recyclerViewHolder.stockCodeView.setText(dataBean.getSymbol());
        recyclerViewHolder.enterPriceView.setText(dataBean.getPreCloseTest());
        recyclerViewHolder.enterReasonView.setText(dataBean.getReason());
        // The listener captures this row's bean, so rebinding a recycled holder replaces it with
        // the new row's bean.
        recyclerViewHolder.itemView.setOnClickListener(v -> openStockPage(dataBean, v));
    }

    /**
     * 打开个股详情页
     *
     * @param dataBean
     * @param v
     */
    private static void openStockPage(HistoryStockBean.DataBean dataBean, View v) {
        // Builds a JSON object of the form {"stock_code": symbol, "market": exchange} and passes
        // it to MutualHqUtils with the userEquity label.
        Map<String, String> map = new HashMap<>();
        map.put("stock_code", dataBean.getSymbol());
        map.put("market", dataBean.getExchange());
        MutualHqUtils.startStockPage("userEquity", new JSONObject(map));
    }

    @Override
    public int getItemCount() {

        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }


    @Override
    public void setDataList(List<HistoryStockBean.DataBean> dataBeanList) {
        // Clearing first makes this a replacement; passing an empty list leaves zero rows.
        dataList.clear();
        dataList.addAll(dataBeanList);
    }

    @Override
    public void addDataList(List<HistoryStockBean.DataBean> dataBeanList) {
        dataList.addAll(dataBeanList);
    }

    @Override
    public void removeDataList(int position) {
        // Removes by index and shifts later rows down by one; an index outside the list throws
        // IndexOutOfBoundsException.
        dataList.remove(position);
    }

    /**
     * Looks up the four text views once per inflated row, so binding needs no further lookups.
     */
    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView stockCodeView;
        private TextView stockNameView;
        private TextView enterPriceView;
        private TextView enterReasonView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            stockCodeView = itemView.findViewById(R.id.stock_code);
            stockNameView = itemView.findViewById(R.id.stock_name);
            enterPriceView = itemView.findViewById(R.id.enter_price);
            enterReasonView = itemView.findViewById(R.id.enter_reason);
        }
    }
}
