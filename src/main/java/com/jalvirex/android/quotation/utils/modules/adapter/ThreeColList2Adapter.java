/*
 * Renders rows from a list of items. Each row has a LinearLayout with buy and sell text views, a
 * second LinearLayout, an image and four more text views, all cached in a ViewHolder tag after the
 * first inflation. The buy and sell text colors are read from QuotationConfigUtils once, when a
 * row is created. getView writes no placeholders. It passes the item, the position, the holder and
 * the row view to an optional OnGetViewListener, which sets every field it wants shown.
 */
package com.jalvirex.android.quotation.utils.modules.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class ThreeColList2Adapter extends BaseAdapter
{
    private Context mContext ;
    private LayoutInflater mInflater;
    private ArrayList mDataList; //数据列表
    private OnGetViewListener mListener;

    public ThreeColList2Adapter(Context mContext, ArrayList mDataList)
    {
        this.mContext= mContext;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public interface OnGetViewListener
    {
        /**
         * The row view is passed along with the holder, so the listener can change the row itself
         * and not only its cached children.
         */
        public void onGetView(Object itemData, int position, ViewHolder viewHolder, View view);
    }

    @Override
    public int getCount()
    {
        return mDataList.size();
    }

    public Object getItem(int position)
    {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.module_three_col_list_2_item, null);
            viewHolder.mLinearLayoutBuySell = (LinearLayout)convertView.findViewById(R.id.module_three_col_2_item_buy_sell_ll);
            viewHolder.buy =  (TextView)convertView.findViewById(R.id.module_three_col_2_item_buy_tv);
            viewHolder.sell =  (TextView)convertView.findViewById(R.id.module_three_col_2_item_sell_tv);
            viewHolder.mLinearLayoutStock = (LinearLayout)convertView.findViewById(R.id.module_three_col_2_item_stock_ll);
            viewHolder.coll1 = (ImageView) convertView.findViewById(R.id.module_three_col_2_item_col1);
            viewHolder.col2_1 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col2_1);
            viewHolder.col2_2 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col2_2);
            viewHolder.col3 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col3);
            viewHolder.col4 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col4);
            // Color.parseColor throws IllegalArgumentException if a configured string is not a
            // color it accepts, so both config values must parse by the time the first row is
            // built.
            viewHolder.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            viewHolder.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            convertView.setTag(viewHolder);
        }
        else
        {
            // The colors are set only at inflation, so a recycled row keeps the colors read when
            // it was created; a later change to the config strings reaches only newly inflated
            // rows.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // No defaults are written before this call, so any field the listener skips still shows
        // the previous item's data on a recycled row.
        if(mListener != null)
        {
            mListener.onGetView(getItem(position), position, viewHolder,convertView);
        }
        return convertView;
    }
    public class ViewHolder
    {
        public LinearLayout mLinearLayoutBuySell;
        public TextView buy;
        public TextView sell;

        public LinearLayout mLinearLayoutStock;
        public ImageView  coll1;
        public TextView col2_1;
        public TextView col2_2;
        public TextView col3;
        public TextView col4;
    }

    public void setOnGetViewListener(OnGetViewListener mListener)
    {
        this.mListener = mListener;
    }
}
