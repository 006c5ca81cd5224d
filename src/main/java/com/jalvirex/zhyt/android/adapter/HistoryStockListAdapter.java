/*
 * Shows historical stock entries grouped by day. For each date, the first row the adapter
 * classifies gets a header layout with the date and a count, and later rows for that date get a
 * plain layout. getItemViewType formats each entry's timestamp as a yyyy-MM-dd string and records
 * header positions in headerDates, and onBindViewHolder reads that map to label the header. A
 * position's type must therefore be computed before the position is bound, which is the order
 * RecyclerView uses. setDataList resets the map and removeDataList shifts its keys to keep them in
 * line with list positions; rows colour the profit text by sign, and tapping a row's content opens
 * the stock page.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.HistoryStockBean;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;
import com.jalvirex.zhyt.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HistoryStockListAdapter extends DataAdapter<List<HistoryStockBean.DataBean>> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_HEADER as a plain row.
     */
    public static final int TYPE_HEADER = 99;
    public static final int TYPE_NO_HEADER = 100;
    private List<HistoryStockBean.DataBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Keys are the positions that get the header layout; each value is the yyyy-MM-dd date that
     * position heads.
     */
    private Map<Integer, String> headerDates = new HashMap<>();


    public HistoryStockListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_stock_list_head, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_stock_list_no_head, viewGroup, false);
            return new NoHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header branch binds the same fields as the plain branch, plus the group date from
        // headerDates and the count from getNum followed by 只.
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder recyclerViewHolder = (HeaderViewHolder) viewHolder;
            HistoryStockBean.DataBean dataBean = dataList.get(position);
            recyclerViewHolder.rootLayout.setVisibility(View.VISIBLE);
            // Reads the date recorded by getItemViewType for this position; with no entry the map
            // returns null and the label is left empty.
            recyclerViewHolder.timeView.setText(headerDates.get(position));
            recyclerViewHolder.countView.setText(dataBean.getNum() + "只");
            recyclerViewHolder.stockNameView.setText(dataBean.getName());
            recyclerViewHolder.stockCodeView.setText(dataBean.getSymbol());
            recyclerViewHolder.enterPriceView.setText(dataBean.getPreCloseTest());
            recyclerViewHolder.daysView.setText(dataBean.getHoldPeriodTest());
            // Negative profit takes the first colour and zero or positive profit the second, e.g.
            // -1.5 takes the first branch and 0 the second.
            if (dataBean.getProfit() < 0) {
                recyclerViewHolder.holdingIncomeView.setTextColor(Color.parseColor("#02B311"));
            } else {
                recyclerViewHolder.holdingIncomeView.setTextColor(Color.parseColor("#FF2525"));
            }
            recyclerViewHolder.holdingIncomeView.setText(dataBean.getProfitTest());
            recyclerViewHolder.contentLayout.setOnClickListener(v -> openStockFromHeader(dataBean, v));
        } else {
            NoHeaderViewHolder recyclerViewHolder = (NoHeaderViewHolder) viewHolder;
            HistoryStockBean.DataBean dataBean = dataList.get(position);

            recyclerViewHolder.stockNameView.setText(dataBean.getName());
            recyclerViewHolder.stockCodeView.setText(dataBean.getSymbol());
            recyclerViewHolder.enterPriceView.setText(dataBean.getPreCloseTest());
            recyclerViewHolder.daysView.setText(dataBean.getHoldPeriodTest());
            // Same sign rule as the header branch, so header rows and plain rows colour profit
            // alike.
            if (dataBean.getProfit() < 0) {
                recyclerViewHolder.holdingIncomeView.setTextColor(Color.parseColor("#02B311"));
            } else {
                recyclerViewHolder.holdingIncomeView.setTextColor(Color.parseColor("#FF2525"));
            }
            recyclerViewHolder.holdingIncomeView.setText(dataBean.getProfitTest());
            recyclerViewHolder.contentLayout.setOnClickListener(v -> openStockFromItem(dataBean, v));
        }

    }

    /**
     * 打开个股详情页
     *
     * @param dataBean
     * @param v
     */
    private static void openStockFromHeader(HistoryStockBean.DataBean dataBean, View v) {
        // Sends {"stock_code": symbol, "market": exchange} with the userEquity label, the same
        // payload the plain-row handler builds.
        Map<String, String> map = new HashMap<>();
        map.put("stock_code", dataBean.getSymbol());
        map.put("market", dataBean.getExchange());
        MutualHqUtils.startStockPage("userEquity", new JSONObject(map));
    }

    /**
     * 打开个股详情
     *
     * @param dataBean
     * @param v
     */
    private static void openStockFromItem(HistoryStockBean.DataBean dataBean, View v) {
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
    public int getItemViewType(int position) {
        // The timestamp goes to TimeUtils as a decimal string and is cut to a day, so entries from
        // the same day give equal strings.
        String dateString = TimeUtils.timeStamp2Date(String.valueOf(dataList.get(position).getDateStamp()), "yyyy-MM-dd");
        // Example: three entries from one day at positions 0, 1 and 2. Position 0 finds the date
        // absent, stores it and becomes TYPE_HEADER. Positions 1 and 2 find the date under another
        // key and become TYPE_NO_HEADER. Asking again for position 0 still gives TYPE_HEADER,
        // because its key is already in the map.
        if (headerDates.values().contains(dateString) && !headerDates.keySet().contains(position)) {
            return TYPE_NO_HEADER;
        } else {
            // Recording the date here is what lets later positions and onBindViewHolder see it;
            // storing under an existing key overwrites that key's date.
            headerDates.put(position, dateString);
        }
        return TYPE_HEADER;
    }

    @Override
    public void setDataList(List<HistoryStockBean.DataBean> dataBeanList) {
        dataList.clear();
        dataList.addAll(dataBeanList);
        // The map is cleared along with the list because its keys are positions in the old list.
        headerDates.clear();
    }

    @Override
    public void addDataList(List<HistoryStockBean.DataBean> dataBeanList) {
        // Appended rows take positions after the existing ones, so the recorded header positions
        // stay valid and the map is kept.
        dataList.addAll(dataBeanList);
    }

    @Override
    public void removeDataList(int position) {
        // Later positions shift down by one, and headerDates keys are shifted to match.
        dataList.remove(position);
        Map<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> entry : headerDates.entrySet()) {
            int key = entry.getKey();
            // The removed position's own entry is dropped; e.g. removing 2 from keys {0, 2, 5}
            // leaves {0, 4}.
            if (key < position) {
                shifted.put(key, entry.getValue());
            } else if (key > position) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        // The shifted copy is built first and then swapped in, so the old map is never changed
        // while it is being iterated.
        headerDates = shifted;
    }

    /**
     * Holds the plain row's views; contentLayout takes the tap.
     */
    private static class NoHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView stockCodeView;
        private TextView stockNameView;
        private TextView enterPriceView;
        private TextView daysView;
        private TextView holdingIncomeView;
        private LinearLayout contentLayout;

        public NoHeaderViewHolder(View itemView) {
            super(itemView);
            stockCodeView = itemView.findViewById(R.id.stock_code);
            stockNameView = itemView.findViewById(R.id.stock_name);
            enterPriceView = itemView.findViewById(R.id.enter_price);
            daysView = itemView.findViewById(R.id.days);
            holdingIncomeView = itemView.findViewById(R.id.holding_income);
            contentLayout = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Adds the group root, date and count views to the fields of the plain row.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView countView;
        private TextView stockCodeView;
        private TextView stockNameView;
        private TextView enterPriceView;
        private TextView daysView;
        private TextView holdingIncomeView;
        private LinearLayout contentLayout;
        private RelativeLayout rootLayout;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            timeView = itemView.findViewById(R.id.time);
            countView = itemView.findViewById(R.id.count);
            stockCodeView = itemView.findViewById(R.id.stock_code);
            stockNameView = itemView.findViewById(R.id.stock_name);
            enterPriceView = itemView.findViewById(R.id.enter_price);
            daysView = itemView.findViewById(R.id.days);
            holdingIncomeView = itemView.findViewById(R.id.holding_income);
            contentLayout = itemView.findViewById(R.id.content);
        }
    }
}
