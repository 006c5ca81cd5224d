/*
 * Feeds grid cells that each show four text views (col1, col2, col4_1, col4_2) from a list of
 * items. A cell is inflated only when no recycled view is offered, and its text views are cached
 * in a ViewHolder placed in the tag. Each bind writes "-" to all four views before an optional
 * OnGetViewListener replaces them with data from the item. The adapter reads nothing from the item
 * itself; all of that is done in the listener.
 */
package com.jalvirex.android.quotation.utils.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class GridList2Adapter extends BaseAdapter
{
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private ArrayList mDataList = null; //数据列表
    private OnGetViewListener mListener = null;

    /**
     * The list is kept as passed, not copied, and getCount reads its size with no null check.
     */
    public GridList2Adapter(Context mContext, ArrayList mDataList)
    {
        this.mContext 		= mContext;
        this.mDataList 		= mDataList;
        this.mInflater 		= LayoutInflater.from(mContext);
    }

    public interface OnGetViewListener
    {
        public void onGetView(Object itemData, int position, ViewHolder viewHolder);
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
        // The id is the position, so it changes when items move.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.module_grid_list_2_item, null);
            viewHolder.col1 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col1);
            viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col2);
            viewHolder.col4_1 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col4_1);
            viewHolder.col4_2 = (TextView) convertView.findViewById(R.id.module_grid_list_2_item_col4_2);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled view always carries a holder here, because every inflated cell gets one
            // set as its tag before it is returned.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Dashes are written before the listener runs, so a column it does not set shows "-"
        // instead of an earlier item's value.
        viewHolder.col1.setText("-");
        viewHolder.col2.setText("-");
        viewHolder.col4_1.setText("-");
        viewHolder.col4_2.setText("-");

        if(mListener != null)
        {
            mListener.onGetView(getItem(position), position, viewHolder);
        }
        return convertView;
    }
    public class ViewHolder
    {
        public TextView col1;
        public TextView col2;
        public TextView col4_1;
        public TextView col4_2;
    }

    public void setOnGetViewListener(OnGetViewListener mListener)
    {
        this.mListener = mListener;
    }
}
