/*
 * Feeds a RecyclerView with one card per strategy entry, showing the strategy name, one or two tag
 * chips, success rate, average profit and the entry's Top1Bean details. Rows live in a private
 * list: setDataList replaces it, addDataList extends it and removeDataList shrinks it.
 * onBindViewHolder reads that list by position, so the list and the RecyclerView's item count must
 * stay in step. Tapping a row opens SelectStockDetailsActivity with that row's bean, using the
 * Context given to the constructor.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.ui.activity.SelectStockDetailsActivity;
import com.jalvirex.zhyt.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectStockAdapter extends DataAdapter<List<SelectStockBean.DataBean>> {
    /**
     * Only used to start the details activity; rows are inflated from the parent's own context
     * instead.
     */
    private Context context;

    public SelectStockAdapter(Context context) {
        this.context = context;
    }

    /**
     * Field initializers run before the constructor body, so this list exists even though it is
     * declared after the constructor. It is never reassigned, so setDataList copies into it.
     */
    private List<SelectStockBean.DataBean> dataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies layout params for the row's root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_stock_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        final SelectStockBean.DataBean dataBean = dataList.get(position);
        viewHolder.dkTrendView.setText(dataBean.getStrategyName());
        // tags holds either a single tag or a comma-separated pair; with a comma, only the first
        // two parts are shown and any further parts are ignored.
        String tags = dataBean.getTags();
        if (tags.contains(",")) {
            String[] split = tags.split(",");
            viewHolder.shortLineView.setText(split[0]);
            // The first part picks a background only for 短线, 中线 or 长线; any other text leaves the
            // background unchanged.
            if (split[0].equals("短线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select_corner_bg);
            } else if (split[0].equals("中线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select2_corner_bg);
            } else if (split[0].equals("长线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select3_corner_bg);
            }
            // Set visible again because a recycled holder may have been hidden by the single-tag
            // branch below.
            viewHolder.shortFaceView.setVisibility(View.VISIBLE);
            viewHolder.shortFaceView.setText(split[1]);
            if (split[1].equals("基本面")) {
                viewHolder.shortFaceView.setBackgroundResource(R.drawable.shape_select1_corner_bg);
            } else if (split[1].equals("资金面")) {
                viewHolder.shortFaceView.setBackgroundResource(R.drawable.shape_select4_corner_bg);
            } else if (split[1].equals("技术面")) {
                viewHolder.shortFaceView.setBackgroundResource(R.drawable.shape_select6_corner_bg);
            } else if (split[1].equals("情绪面")) {
                viewHolder.shortFaceView.setBackgroundResource(R.drawable.shape_select5_corner_bg);
            }
        } else {
            // With no comma there is one chip, and that tag may be any of the seven values, so all
            // seven backgrounds are checked. For example, "技术面" alone gets
            // shape_select6_corner_bg, the same drawable it gets as a second part.
            viewHolder.shortFaceView.setVisibility(View.GONE);
            viewHolder.shortLineView.setText(tags);
            if (tags.equals("短线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select_corner_bg);
            } else if (tags.equals("中线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select2_corner_bg);
            } else if (tags.equals("长线")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select3_corner_bg);
            } else if (tags.equals("基本面")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select1_corner_bg);
            } else if (tags.equals("资金面")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select4_corner_bg);
            } else if (tags.equals("技术面")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select6_corner_bg);
            } else if (tags.equals("情绪面")) {
                viewHolder.shortLineView.setBackgroundResource(R.drawable.shape_select5_corner_bg);
            }
        }
        viewHolder.successRateView.setText(dataBean.getSuccessRateTest());
        // The colour follows the sign of the numeric avgProfit while the text comes from
        // getProfitTest. For example, -0.5 takes #02B311 and 0 takes #FF2525. Both branches set a
        // colour, so a recycled row never keeps the previous item's colour.
        if (dataBean.getAvgProfit() < 0) {
            viewHolder.avgProfitView.setTextColor(Color.parseColor("#02B311"));
        } else {
            viewHolder.avgProfitView.setTextColor(Color.parseColor("#FF2525"));
        }
        viewHolder.avgProfitView.setText(dataBean.getProfitTest());
        SelectStockBean.DataBean.Top1Bean top1 = dataBean.getTop1();
        viewHolder.stockNameView.setText(top1.getName());
        viewHolder.enterPriceView.setText(top1.getPreCloseTest());
        String timeStamp2Date = TimeUtils.timeStamp2Date(String.valueOf(top1.getDateStamp()), "MM-dd");
        viewHolder.enterTimeView.setText(timeStamp2Date+"入选");
        viewHolder.saleTimeView.setText(top1.getHoldPeriodTest());
        // Same sign rule: top1.getProfit decides the colour and getProfitTest supplies the text.
        if (top1.getProfit() < 0) {
            viewHolder.holdingIncomeView.setTextColor(Color.parseColor("#02B311"));
        } else {
            viewHolder.holdingIncomeView.setTextColor(Color.parseColor("#FF2525"));
        }
        viewHolder.holdingIncomeView.setText(top1.getProfitTest());
        // The lambda captures this position's bean; rebinding the holder replaces the listener.
        viewHolder.itemView.setOnClickListener(v -> openStockDetails(dataBean, v));
    }

    private void openStockDetails(SelectStockBean.DataBean dataBean, View v) {
        Intent intent = new Intent(context, SelectStockDetailsActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 设置集合里面的数据
     *
     * @param dataList
     */
    @Override
    public void setDataList(List<SelectStockBean.DataBean> dataList) {
        // Clearing first makes this a replace, and copying means later changes to the caller's
        // list do not reach the adapter. A null argument throws after the old rows are already
        // gone. None of these three methods notifies the RecyclerView.
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * 添加集合数据
     *
     * @param dataList
     */
    @Override
    public void addDataList(List<SelectStockBean.DataBean> dataList) {
        this.dataList.addAll(dataList);
    }

    /**
     * 移除集合数据
     *
     * @param position
     */
    @Override
    public void removeDataList(int position) {
        // Later rows shift down by one; for example, removing 2 from five rows moves old row 3 to
        // position 2. An index outside 0..size-1 throws IndexOutOfBoundsException.
        this.dataList.remove(position);
    }

    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView dkTrendView;
        private TextView shortLineView;
        private TextView successRateView;
        private TextView avgProfitView;
        private TextView stockNameView;
        private TextView enterPriceView;
        private TextView enterTimeView;
        private TextView shortFaceView;
        private TextView saleTimeView;
        private TextView holdingIncomeView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            dkTrendView = itemView.findViewById(R.id.dk_trend);
            shortLineView = itemView.findViewById(R.id.short_line);
            successRateView = itemView.findViewById(R.id.success_rate);
            avgProfitView = itemView.findViewById(R.id.avg_profit);
            stockNameView = itemView.findViewById(R.id.stock_name);
            enterPriceView = itemView.findViewById(R.id.enter_price);
            enterTimeView = itemView.findViewById(R.id.enter_time);
            shortFaceView = itemView.findViewById(R.id.short_face);
            saleTimeView = itemView.findViewById(R.id.sale_time);
            holdingIncomeView = itemView.findViewById(R.id.holding_income);
        }
    }
}
