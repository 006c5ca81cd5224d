/*
 * Binds a list of items to calendar rows holding nine text views: two first-column views, a tag
 * next to them, a head tag, and paired views under the third and fourth columns. Each row is
 * inflated once, and its views are cached in a ViewHolder kept as the view tag. On every bind, all
 * nine fields are set to "-" before an optional OnGetViewListener writes the real values from the
 * item. A skinned selector background is applied to the row at the end of each bind, after the
 * listener has run.
 */
package com.jalvirex.android.quotation.utils.modules.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

public class CalendarListAdapter extends BaseAdapter{

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private ArrayList mDataList = null; //数据列表
    private OnGetViewListener mListener = null;

    /**
     * The list reference is stored as given. getCount and getItem use it without a null check, so
     * the adapter needs a non-null list.
     */
    public CalendarListAdapter(Context mContext, ArrayList mDataList)
    {
        this.mContext        = mContext;
        this.mDataList         = mDataList;
        this.mInflater         = LayoutInflater.from(mContext);
    }

    /**
     * The listener receives the raw item, its index and the holder, and it decides which of the
     * nine fields to fill. It is handed only the holder, not the row view.
     */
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
        // Position doubles as the id, so an id names a slot in the list, not a particular item.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            // The row is inflated against the parent without being attached, so the parent can
            // build LayoutParams from the row root's layout attributes.
            convertView = mInflater.inflate(R.layout.module_four_col_canlendar_item, parent, false);
            viewHolder.col1_1 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col1_1);
            viewHolder.col1_1_tag = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col1_1_tag);
            viewHolder.col1_2 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col1_2);
            viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col2);
            viewHolder.col3 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col3);
            viewHolder.col3_1 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col3_1);
            viewHolder.col4 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col4);
            viewHolder.col4_1 = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col4_1);
            viewHolder.col1_head_tag = (TextView) convertView.findViewById(R.id.module_four_col_2_item_col1_head_tag);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Every field is reset here, including both tags. Otherwise a recycled row would carry the
        // earlier item's tag text into a row where the listener skips that tag.
        viewHolder.col1_1.setText("-");
        viewHolder.col1_2.setText("-");
        viewHolder.col2.setText("-");
        viewHolder.col3.setText("-");
        viewHolder.col3_1.setText("-");
        viewHolder.col4.setText("-");
        viewHolder.col4_1.setText("-");
        viewHolder.col1_1_tag.setText("-");
        viewHolder.col1_head_tag.setText("-");
        if(mListener != null)
        {
            mListener.onGetView(getItem(position), position, viewHolder);
        }
        // Runs after the callback, so any background reached and set through the holder's views on
        // the row itself is replaced by the skinned selector.
        ViewCompat.setBackground(convertView,
                SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_selector_list_item_gray));

        return convertView;
    }
    public class ViewHolder
    {
        public TextView col1_1;
        public TextView col1_1_tag;
        public TextView col1_2;
        public TextView col1_head_tag;
        public TextView col2;
        public TextView col3;
        public TextView col3_1;
        public TextView col4;
        public TextView col4_1;
    }

    public void setOnGetViewListener(OnGetViewListener mListener)
    {
        this.mListener = mListener;
    }
}
