/*
 * Adapts a list of stock beans for a horizontal RecyclerView and shows each stock's name. A row
 * gets the selected color when its market and code match the stored selection or its position
 * equals the selected index, and the default color otherwise. The constructors read colors from
 * the skin resources. setItems, setData and setRecycleView keep local references that
 * setSelectedStock and bindView rely on. Item clicks are forwarded to an optional listener
 * together with the recycler view and the adapter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.List;

public class HorStocksListRecycleContainer<T extends BasicStockBean> extends RecyclerListAdapter.RecyclerGeneralContainer<T> {

    private List<T> dataList;

    private RecyclerListAdapter.RecyclerGeneralClickListener itemClickListener;

    private String selectedMarket = "";
    private String selectedCode = "";

    /**
     * Position highlighted by index; setSelectedStock sets it to -1, so afterwards only a market
     * and code match highlights a row.
     */
    private int selectedIndex;

    private int selectedColor;
    private int defaultColor;

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    public HorStocksListRecycleContainer(int selectedIndex){
        this.defaultColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        this.selectedColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Uses a caller-supplied selected color in place of the theme color.
     */
    public HorStocksListRecycleContainer(int selectedIndex, int selectedColor) {
        this.defaultColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
    }

    @Override
    public void setItems(RecyclerView.Adapter adapter, List<T> dataList) {
        super.setItems(adapter, dataList);
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public void setData(List<T> data) {
        super.setData(data);
        this.dataList = data;
    }

    @Override
    public void setRecycleView(RecyclerView recycleView) {
        super.setRecycleView(recycleView);
        this.recyclerView = recycleView;
    }

    public HorStocksListRecycleContainer setDefaultTextColor(int defaultColor) {
        this.defaultColor = defaultColor;
        return this;
    }

    public HorStocksListRecycleContainer setSelectedTextColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * Only the first selection, made while no market or code is stored, scans the list and calls
     * notifyDataSetChanged; later calls just store the new pair. The scan keeps the last matching
     * index, or 0 if nothing matches, so a match at index 5 gives position 5.
     */
    public HorStocksListRecycleContainer setSelectedStock(String market, String code) {
        int position = 0;
        boolean refresh = false;

        if (VerifyUtils.isEmptyStr(this.selectedMarket) && VerifyUtils.isEmptyStr(this.selectedCode)) {
            refresh = true;

            // dataList must already be set through setItems or setData; market compares
            // case-insensitively and code exactly.
            for (int i = 0; i < this.dataList.size(); i++) {
                T dataItem = this.dataList.get(i);

                if (market.equalsIgnoreCase(dataItem.getMarket()) && code.equals(dataItem.getCode())) {
                    position = i;
                }
            }
        }

        this.selectedMarket = market;
        this.selectedCode = code;
        this.selectedIndex = -1;

        if(null != adapter && refresh) {
            adapter.notifyDataSetChanged();
        }

        // The layout manager must be a LinearLayoutManager. When nothing is laid out yet, the last
        // visible index is -1 and the scroll is posted 300 ms later so it runs after layout; if
        // rows are already visible, no scroll happens.
        if(null != recyclerView){
            LinearLayoutManager layoutMgr = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleIndex = layoutMgr.findLastVisibleItemPosition();
            if(-1 == lastVisibleIndex) {
                final int scrollPosition = position;
                recyclerView.postDelayed(() -> recyclerView.scrollToPosition(scrollPosition), 300);
            }
        }

        return this;
    }


    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // A missing list or a position past its end leaves the holder as it was.
        if (null == dataList || dataList.size() <= position) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        BasicStockBean dataItem = dataList.get(position);

        viewHolder.setValue(dataItem.getName());

        // Both stored strings must be non-empty to match; an index match is a separate, second way
        // to highlight.
        boolean isSelected = !VerifyUtils.isEmptyStr(selectedCode)
                && !VerifyUtils.isEmptyStr(selectedMarket)
                && selectedMarket.equalsIgnoreCase(dataItem.getMarket())
                && selectedCode.equals(dataItem.getCode());

        boolean isSelectIndex = position == selectedIndex;

        if (isSelected || isSelectIndex) {
            viewHolder.setTextColor(selectedColor);
        } else {
            viewHolder.setTextColor(defaultColor);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.tk_hq_stock_hor_stocks_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Clicks are ignored until a listener is set.
        if(null != itemClickListener) {
            itemClickListener.onItemClickListener(recyclerView, adapter, view, position);
        }
    }

    public void setItemClickListener(RecyclerListAdapter.RecyclerGeneralClickListener clickListener) {
        itemClickListener = clickListener;
    }

    private class ViewHolder extends RecyclerListAdapter.RecyclerGeneralHolder {

        private TextView mNameTv;

        public ViewHolder(View view) {
            super(view);
            mNameTv = (TextView) view.findViewById(R.id.tk_hq_stock_hor_stockRv_item_name);
        }

        @SuppressLint("SetTextI18n")
        public ViewHolder setValue(String name) {
            // Appending "" turns a null name into the text "null" instead of passing null.
            mNameTv.setText(name + "");
            return this;
        }

        @SuppressLint("SetTextI18n")
        public ViewHolder setTextColor(int color) {
            mNameTv.setTextColor(color);
            return this;
        }

        @SuppressLint("SetTextI18n")
        public ViewHolder setTextSize(int size) {
            mNameTv.setTextSize(size);
            return this;
        }
    }
}
