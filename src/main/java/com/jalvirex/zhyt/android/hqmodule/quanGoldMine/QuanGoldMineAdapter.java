/*
 * Binds DataBean items into RecyclerView rows, where the constructor's type picks how the three
 * tab columns are filled. Each row shows name and symbol, then type-specific scores and
 * percentages colored by sign. The adapter keeps its own copy of the data, which setDataList
 * replaces and addDataList extends, and onBindViewHolder reads that copy by position. Tapping a
 * row opens QuanGoldMineDetailsActivity with the row's name, symbol and code.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails.QuanGoldMineDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class QuanGoldMineAdapter extends DataAdapter<List<QuanGoldMineListBean.DataBean>> {

    /**
     * Owned list: setDataList copies elements into it rather than keeping the caller's list, so
     * later changes to the caller's list don't show up here.
     */
    private List<QuanGoldMineListBean.DataBean> dataList = new ArrayList<>();

    private Context context;

    /**
     * Set once in the constructor and never changed, so every row of one adapter takes the same
     * branch of onBindViewHolder; a value outside 1 to 6 matches no branch and leaves the three
     * tab cells as they were.
     */
    private int type;

    /**
     * Parsed once here instead of on every bind: gray for neutral values, green for negative, red
     * for zero or positive.
     */
    private int grayColor;
    private int greenColor;
    private int redColor;
    private int whiteColor;

    public QuanGoldMineAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        grayColor = Color.parseColor("#666666");
        greenColor = Color.parseColor("#02B311");
        redColor = Color.parseColor("#FF2525");
        whiteColor = Color.parseColor("#FFFFFF");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.quan_gold_mine_item, viewGroup, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        // Position must be within dataList, whose size getItemCount reports.
        QuanGoldMineListBean.DataBean bean = dataList.get(position);
        viewHolder.nameView.setText(bean.getName());
        viewHolder.codeView.setText(bean.getSymbol());
        if (type == 1) {
            String ytest = bean.getYtest();
            // A minus sign anywhere in the text marks the score negative and colors it green;
            // anything else, including zero, is red.
            if (ytest.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(ytest);
            // ytest must parse as a double; y then picks both the tab2 bucket and the tab3 label.
            double y = Double.parseDouble(ytest);
            viewHolder.tab2View.setTextColor(grayColor);
            // Buckets are contiguous ranges closed on the upper end, e.g. y = -75 falls in (-100,
            // -50] and shows "<45%", and y = 60 falls in (50, 100] and shows ">60%".
            if (y <= -100) {
                viewHolder.tab2View.setText("<40%");
            } else if (y > -100 && y <= -50) {
                viewHolder.tab2View.setText("<45%");
            } else if (y > -50 && y <= 0) {
                viewHolder.tab2View.setText("<50%");
            } else if (y > 0 && y <= 50) {
                viewHolder.tab2View.setText(">50%");
            } else if (y > 50 && y <= 100) {
                viewHolder.tab2View.setText(">60%");
            } else if (y > 100) {
                viewHolder.tab2View.setText(">70%");
            }
            // Three bands on the same y: above 50, above -50 up to 50, and -50 or below; e.g. y =
            // -50 gets the third label and y = 0 the middle one.
            if (y > 50) {
                viewHolder.tab3View.setBackgroundResource(R.drawable.shape_corner_ff2d3b_bg);
                viewHolder.tab3View.setText("加仓");
            } else if (y > -50) {
                viewHolder.tab3View.setBackgroundResource(R.drawable.shape_corner_2d8ded_bg);
                viewHolder.tab3View.setText("观望");
            } else {

                viewHolder.tab3View.setBackgroundResource(R.drawable.shape_corner_00a50a_bg);
                viewHolder.tab3View.setText("减仓");

            }
            // Only type 1 styles tab3 as a white 12sp badge on a drawable; the other types set
            // 14sp and clear the background.
            viewHolder.tab3View.setTextColor(whiteColor);
            viewHolder.tab3View.setTextSize(12);
        } else if (type == 2) {
            String vpf = bean.getVolPriceFactorTest();
            if (vpf.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(vpf);
            // The two deviation values are formatted by ConstantHelper, given a percent sign and
            // shown in gray whatever their sign.
            viewHolder.tab2View.setText(ConstantHelper.getFormatTxt(bean.getDeviation1_5()) + "%");
            viewHolder.tab2View.setTextColor(grayColor);
            viewHolder.tab3View.setText(ConstantHelper.getFormatTxt(bean.getDeviation2_5()) + "%");
            viewHolder.tab3View.setTextColor(grayColor);
            viewHolder.tab3View.setTextSize(14);
            viewHolder.tab3View.setBackground(null);
        } else if (type == 3) {
            String fff = bean.getFundFactorScoreTest();
            if (fff.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(fff);
            // Unlike tab1, these colors come from the numeric value: below zero is green, zero or
            // above is red.
            double ratio = bean.getNetMfRatio();
            if (ratio < 0) {
                viewHolder.tab2View.setTextColor(greenColor);
            } else {
                viewHolder.tab2View.setTextColor(redColor);
            }
            viewHolder.tab2View.setText(ConstantHelper.getFormatTxt(ratio) + "%");

            double zhuliRatio = bean.getZhuliRatio();
            if (zhuliRatio < 0) {
                viewHolder.tab3View.setTextColor(greenColor);
            } else {
                viewHolder.tab3View.setTextColor(redColor);
            }
            viewHolder.tab3View.setText(ConstantHelper.getFormatTxt(zhuliRatio) + "%");
            viewHolder.tab3View.setTextSize(14);
            viewHolder.tab3View.setBackground(null);
        } else if (type == 4) {
            String tff = bean.getTrendFactorScoreTest();
            if (tff.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(tff);
            double tff1d = bean.getReturnB1d();
            if (tff1d < 0) {
                viewHolder.tab2View.setTextColor(greenColor);
            } else {
                viewHolder.tab2View.setTextColor(redColor);
            }
            viewHolder.tab2View.setText(ConstantHelper.getFormatTxt(tff1d) + "%");

            double tff5d = bean.getReturnB5d();
            if (tff5d < 0) {
                viewHolder.tab3View.setTextColor(greenColor);
            } else {
                viewHolder.tab3View.setTextColor(redColor);
            }
            viewHolder.tab3View.setText(ConstantHelper.getFormatTxt(tff5d) + "%");
            viewHolder.tab3View.setTextSize(14);
            viewHolder.tab3View.setBackground(null);
        } else if (type == 5) {
            String tof = bean.getTurnoverFactorScoreTest();
            if (tof.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(tof);

            // Turnover values stay gray regardless of sign, as do the type 6 returns below.
            double turnoverB1d = bean.getTurnoverB1d();
            viewHolder.tab2View.setTextColor(grayColor);
            viewHolder.tab2View.setText(ConstantHelper.getFormatTxt(turnoverB1d) + "%");

            double turnoverB5d = bean.getTurnoverB5d();
            viewHolder.tab3View.setTextColor(grayColor);
            viewHolder.tab3View.setText(ConstantHelper.getFormatTxt(turnoverB5d) + "%");
            viewHolder.tab3View.setTextSize(14);
            viewHolder.tab3View.setBackground(null);
        } else if (type == 6) {
            String sff = bean.getSurgeFactorScoreTest();
            if (sff.contains("-")) {
                viewHolder.tab1View.setTextColor(greenColor);
            } else {
                viewHolder.tab1View.setTextColor(redColor);
            }
            viewHolder.tab1View.setText(sff);
            double returnSd1 = bean.getReturnSd1();
            viewHolder.tab2View.setTextColor(grayColor);
            viewHolder.tab2View.setText(ConstantHelper.getFormatTxt(returnSd1) + "%");

            double returnSd5 = bean.getReturnSd5();
            viewHolder.tab3View.setTextColor(grayColor);
            viewHolder.tab3View.setText(ConstantHelper.getFormatTxt(returnSd5) + "%");

            viewHolder.tab3View.setTextSize(14);
            viewHolder.tab3View.setBackground(null);
        }

        // The listener captures this binding's bean, so each rebind replaces it with the item now
        // at that position.
        viewHolder.itemView.setOnClickListener((View v) -> {
            openDetails(bean, v);
        });

    }

    /**
     * Extras map title to the name, symbol to the symbol, and exchange to the value of getTsCode;
     * the activity is started from the context given to the constructor.
     */
    private void openDetails(QuanGoldMineListBean.DataBean item, View v) {
        Intent intent = new Intent(context, QuanGoldMineDetailsActivity.class);
        intent.putExtra("title", item.getName());
        intent.putExtra("symbol", item.getSymbol());
        intent.putExtra("exchange", item.getTsCode());
        context.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, so it matches what onBindViewHolder indexes.
        return dataList != null ? dataList.size() : 0;

    }

    @Override
    public void setDataList(List<QuanGoldMineListBean.DataBean> dataList) {
        // Clears then copies, replacing all rows; a null argument makes addAll throw
        // NullPointerException.
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Override
    public void addDataList(List<QuanGoldMineListBean.DataBean> dataList) {
        // Appends after the existing rows without checking for duplicates.
        this.dataList.addAll(dataList);
    }

    @Override
    public void removeDataList(int position) {
        // Removes by index and shifts later rows up; an index outside the list throws
        // IndexOutOfBoundsException; only the backing list changes here.
        dataList.remove(position);
    }

    /**
     * Looks up the five TextViews once per inflated row by their ids in quan_gold_mine_item, so
     * binding doesn't repeat findViewById.
     */
    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView codeView;
        private TextView tab1View;
        private TextView tab2View;
        private TextView tab3View;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            codeView = itemView.findViewById(R.id.code);
            tab1View = itemView.findViewById(R.id.tab1);
            tab2View = itemView.findViewById(R.id.tab2);
            tab3View = itemView.findViewById(R.id.tab3);

        }
    }
}
