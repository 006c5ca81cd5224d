/*
 * Supplies grid cells built from a layout with a LinearLayout container and four text views,
 * reusing each inflated cell through a ViewHolder kept in its tag. On every getView the four text
 * views are reset to "-". An optional OnGetViewListener then fills them from the item at that
 * position and can also change the container. No background is applied here, so anything beyond
 * the text is left to the layout and the listener.
 */
package com.jalvirex.android.quotation.utils.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class GridList1Adapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Taken as passed in the constructor; getCount reads its size with no null check.
     */
    private ArrayList mDataList = null; //数据列表
    private OnGetViewListener mListener = null;

    public GridList1Adapter(Context mContext, ArrayList mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public interface OnGetViewListener {
        public void onGetView(Object itemData, int position, ViewHolder viewHolder);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout attributes are not turned into
            // LayoutParams at this point.
            convertView = mInflater.inflate(R.layout.module_grid_list_1_item, null);
            viewHolder.lin1 = (LinearLayout) convertView.findViewById(R.id.module_grid_list_1_item_lin1);
            viewHolder.col1 = (TextView) convertView.findViewById(R.id.module_grid_list_1_item_col1);
            viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_grid_list_1_item_col2);
            viewHolder.col3_1 = (TextView) convertView.findViewById(R.id.module_grid_list_1_item_col3_1);
            viewHolder.col3_2 = (TextView) convertView.findViewById(R.id.module_grid_list_1_item_col3_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // lin1 is not reset, so any change the listener makes to it stays on a recycled cell until
        // the listener sets it again.
        viewHolder.col1.setText("-");
        viewHolder.col2.setText("-");
        viewHolder.col3_1.setText("-");
        viewHolder.col3_2.setText("-");
        if (mListener != null) {
            mListener.onGetView(getItem(position), position, viewHolder);
        }
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout lin1;
        public TextView col1;
        public TextView col2;
        public TextView col3_1;
        public TextView col3_2;
    }

    public void setOnGetViewListener(OnGetViewListener mListener) {
        this.mListener = mListener;
    }
}
