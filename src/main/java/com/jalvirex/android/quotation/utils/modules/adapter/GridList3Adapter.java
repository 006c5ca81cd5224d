/*
 * Builds grid cells with a text label and an image from a list of items. A cell is inflated only
 * when none is recycled, and both views are cached in a ViewHolder tag. Each bind clears the label
 * to an empty string rather than a dash. It then calls the optional OnGet3ViewListener to fill the
 * label and image.
 */
package com.jalvirex.android.quotation.utils.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class GridList3Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList mDataList; //数据列表
    private OnGet3ViewListener mListener = null;

    public GridList3Adapter(Context mContext, ArrayList mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public interface OnGet3ViewListener {
        void onGetView(Object itemData, int position, ViewHolder viewHolder);
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null, since size is called on it
        // directly.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the grid without attaching, so the grid's LayoutParams are built
            // from the cell root's attributes.
            convertView = mInflater.inflate(R.layout.module_grid_list_3_item, parent, false);
            viewHolder.col1 = (TextView) convertView.findViewById(R.id.module_grid_list_3_item_col1);
            viewHolder.col2 = (ImageView) convertView.findViewById(R.id.module_grid_list_3_item_col2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the label is cleared. The image on a recycled cell stays as the earlier item left
        // it unless the listener sets it for this item.
        viewHolder.col1.setText("");
        if (mListener != null) {
            mListener.onGetView(getItem(position), position, viewHolder);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView col1;
        public ImageView col2;
    }

    public void setOnGetViewListener(OnGet3ViewListener mListener) {
        this.mListener = mListener;
    }
}
