/*
 * Fills list rows for stock quotes: each StockFieldBean item sets name, code and price, and the
 * constructor's type argument picks what the third column shows. Types 1 and 2, and any unlisted
 * value, show change percent; 3 shows turnover rate; 4 shows traded amount. Text color follows the
 * sign of getChange, but which views get colored depends on the type. createBaseViewHolder builds
 * a PlateIndexViewHolder that caches the four TextViews convert writes to.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;

/**
 * @description 指数列表适配器
 */

public class PlateIndexListAdapter extends BaseQuickAdapter<BaseFieldBean, PlateIndexListAdapter.PlateIndexViewHolder> {

    // 决定第三列显示的内容
    private int showType;

    /**
     * showType is fixed at construction; nothing in this class changes it later.
     */
    public PlateIndexListAdapter(@LayoutRes int layoutResId, @Nullable List<BaseFieldBean> data, @Nullable Context mContext, int type) {
        super(layoutResId, data, mContext);
        this.showType = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(PlateIndexViewHolder holder, BaseFieldBean item) {
        // Items of any other BaseFieldBean subtype are left as they are: nothing is set on the
        // holder.
        if (item instanceof StockFieldBean) {
            StockFieldBean bean = (StockFieldBean) item;
            holder.nameView.setText(bean.getStockName());
            holder.codeView.setText(bean.getStockCode());
            holder.priceView.setText(NumberUtils.format(bean.getCurPri(), bean.getType()));
            switch (showType) {
                case 1:
                case 2:
                    //涨跌幅
                    holder.changeView.setText(NumberUtils.format(bean.getChangePer() * 100, 2, false) + "%");
                    // The ratio is scaled by 100 before formatting, so a getChangePer of 0.0123
                    // becomes 1.23 and then gains a trailing %. Here both the price and change
                    // views take the up, down or neutral color.
                    if (bean.getChange() > 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (bean.getChange() < 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                    break;
                case 3:
                    //换手率
                    if (StockTypeUtils.isGGT(bean.getType())) {
                        holder.changeView.setText(NumberUtils.format(bean.getHsl(), 2, false) + "%");
                    } else {
                        holder.changeView.setText(NumberUtils.format(bean.getHsl() * 100, 2, false) + "%");
                    }

                    // For types 3 and 4 only the price is colored; the third column keeps whatever
                    // color it already had.
                    if (bean.getChange() > 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (bean.getChange() < 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                    break;
                case 4:
                    //成交额
                    holder.changeView.setText(NumberUtils.formatToChineseTurnover(bean.getAmount()));

                    if (bean.getChange() > 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (bean.getChange() < 0) {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        holder.priceView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                    break;
                default:
                    // Same text as types 1 and 2, but here only the third column is colored and
                    // the price keeps its existing color.
                    holder.changeView.setText(NumberUtils.format(bean.getChangePer() * 100, 2, false) + "%");
                    if (bean.getChange() > 0) {
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (bean.getChange() < 0) {
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        holder.changeView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                    break;
            }
        }
    }


    @Override
    protected PlateIndexViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {

        // Wraps the view from getItemView so convert can use the cached TextView fields instead of
        // looking them up on each bind.
        return new PlateIndexViewHolder(getItemView(viewType, parent));
    }

    static final class PlateIndexViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeView;

        public PlateIndexViewHolder(View view) {
            super(view);

            // If itemView is null the four fields stay null.
            if (null != itemView) {
                nameView = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_name);
                codeView = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_code);

                // The price sits in the layout's col_2 view and the third-column value in col_3.
                priceView = (TextView) itemView.findViewById(R.id.tk_hq_index_plate_index_item_col_2);
                changeView = (TextView) itemView.findViewById(R.id.tk_hq_index_plate_index_item_col_3);
            }
        }
    }
}
