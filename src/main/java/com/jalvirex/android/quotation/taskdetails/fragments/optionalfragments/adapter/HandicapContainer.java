/*
 * Supplies the rows of a two-sided price ladder to a RecyclerListAdapter, which calls newHolder to
 * create views, bindView to fill a position and getCount for the row total. Callers fill shared
 * state through the setters: price and volume lists, the previous close, a number format type, the
 * row count and the panel height. bindView reads that state on every bind. The first half of the
 * rows are sell levels and the rest are buy levels, with a divider shown at the first buy row.
 * Each price is colored by comparing it with the previous close.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util.PanKouUtil;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 买卖盘口
 */
public class HandicapContainer extends RecyclerListAdapter.RecyclerGeneralContainer {

    /**
     * Prices by row position. The setters copy into this list, so the caller's list is not kept.
     */
    private List<Double> priceList = new ArrayList<>();
    private List<Double> amountList = new ArrayList<>();
    /**
     * Row total reported to the adapter. It is set on its own, apart from the list sizes, so rows
     * past a list's end get no price or volume text from bindView.
     */
    private int count = 0;
    private double yesterdayPrice;
    private int type;
    private float height = 0f;
    /**
     * Derived in setHeight and applied in bindView only while height is above zero.
     */
    private int rowHeight = 0;
    private AdapterView.OnItemClickListener itemClickListener;

    public HandicapContainer(Context context) {
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int type) {
        // Times the inflate and logs how long it took and on which thread.
        long startTimeNewHolder = System.currentTimeMillis();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.handicap_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        long endTimeNewHolder = System.currentTimeMillis();
        Log.i("@@@", "----newHolder--所在线程 " + Thread.currentThread().getName() + "----耗时-----" + (endTimeNewHolder - startTimeNewHolder));
        return viewHolder;
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        long startTimeBindView = System.currentTimeMillis();
        ViewHolder viewHolder = (ViewHolder) holder;
        // Applies the same height to every row so the rows split the panel evenly. LayoutParams
        // are reset only when the height differs, which avoids a relayout on every bind.
        if (this.height > 0) {
            RecyclerView.LayoutParams lpItem = (RecyclerView.LayoutParams) viewHolder.getRootView().getLayoutParams();
            if (lpItem.height != this.rowHeight) {
                lpItem.height = this.rowHeight;
                viewHolder.getRootView().setLayoutParams(lpItem);
            }
        }
        showTitle(position, viewHolder);
        showPriceValueColor(position, viewHolder);
        showVolume(position, viewHolder);
        long endTimeBindView = System.currentTimeMillis();
        Log.i("@@@", "----bindView--所在线程 " + Thread.currentThread().getName() + "----耗时-----" + (endTimeBindView - startTimeBindView));
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Hands the click to an AdapterView listener with a null parent and the current time as the id
     * argument.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, view, position, System.currentTimeMillis());
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTitle(int position, ViewHolder viewHolder) {
        // Splits the rows at count / 2. With count 10, i = 5: positions 0 to 4 get the sell labels
        // 5 down to 1, and positions 5 to 9 get the buy labels 1 to 5. With an odd count of 11
        // there are six buy rows.
        int i = count / 2;
        if (position < i) {
            viewHolder.mNameTv.setText("卖" + (i - position));
        } else if (position >= i) {
            viewHolder.mNameTv.setText("买" + (position + 1 - i));
        }
        // The divider shows only on the first buy row, between the two halves.
        if (position == i) {
            viewHolder.mLineImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLineImg.setVisibility(View.GONE);
        }
    }

    private void showPriceValueColor(int position, ViewHolder viewHolder) {
        // A position with no price is left as it is, so a reused view keeps its earlier text.
        if (priceList.size() > position) {
            double price = priceList.get(position);

            // A zero price means no quote. It shows "--" in the neutral color.
            if (price == 0) {
                viewHolder.mNowTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                viewHolder.mNowTv.setText("--");
                return;
            }

            int uColor = QuotationConfigUtils.sPriceUpColorInt;
            int dColor = QuotationConfigUtils.sPriceDownColorInt;
            int fColor = QuotationConfigUtils.sPriceNorColorInt;

            @ColorInt
            int priceColor = fColor;
            // Price above the previous close uses the up color, below it the down color, and equal
            // the neutral color.
            if (price > yesterdayPrice) {
                priceColor = uColor;
            } else if (price < yesterdayPrice) {
                priceColor = dColor;
            }
            viewHolder.mNowTv.setTextColor(priceColor);
            // Precision follows the type set through setType.
            viewHolder.mNowTv.setText(NumberUtils.format(String.valueOf(price), type));
        }
    }

    private void showVolume(int position, ViewHolder viewHolder) {
        // As with prices, a position past the end of amountList is not touched.
        if (amountList.size() > position) {
            viewHolder.mVolumeTv.setText(PanKouUtil.getVolume(amountList.get(position), "--"));
        }
    }

    /**
     * Returns the live internal list, so a caller's edits change what later binds show.
     */
    public List<Double> getPriceList() {
        return priceList;
    }

    public List<Double> getAmountList() {
        return amountList;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null list is ignored and keeps the previous volumes. Otherwise the contents are replaced.
     */
    public void setAmountList(List<Double> amountList) {
        if (amountList != null) {
            this.amountList.clear();
            this.amountList.addAll(amountList);
        }
    }

    public void setPriceList(List<Double> priceList) {
        if (priceList != null) {
            this.priceList.clear();
            this.priceList.addAll(priceList);
        }
    }

    /**
     * Call before setHeight, because setHeight divides by the current count.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Call after setCount, because rowHeight uses the count at call time. For example, height
     * 305 and count 10 give ceil(30.5) = 31. With count 0, rowHeight keeps its previous value.
     */
    public void setHeight(float height) {
        this.height = height;

        if (height > 0 && this.count > 0) {
            this.rowHeight = (int) Math.ceil(height / this.count);
        }
    }

    private class ViewHolder extends RecyclerListAdapter.RecyclerGeneralHolder {
        private TextView mNameTv;
        private TextView mNowTv;
        private TextView mVolumeTv;
        private View mLineImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mNowTv = (TextView) itemView.findViewById(R.id.tv_price);
            mVolumeTv = (TextView) itemView.findViewById(R.id.tv_volume);
            mLineImg = itemView.findViewById(R.id.divider);
        }
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
