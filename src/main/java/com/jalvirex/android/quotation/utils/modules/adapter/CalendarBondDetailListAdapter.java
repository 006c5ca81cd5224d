/*
 * Turns a list of items into four-column rows for a list view. Each row is inflated once, and its
 * text views are kept in a ViewHolder that is set as the row's tag. On every getView call the
 * columns are reset to "-", then an optional OnGetViewListener fills them from the item, and a
 * skinned selector background is applied last. With no listener set, every row shows only dashes.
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

public class CalendarBondDetailListAdapter extends BaseAdapter{

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ArrayList mDataList = null; //数据列表
	private OnGetViewListener mListener = null;

	/**
	 * Keeps the caller's list by reference rather than a copy, so later edits to it show after
	 * notifyDataSetChanged. The list must be non-null because getCount calls size on it directly.
	 */
	public CalendarBondDetailListAdapter(Context mContext, ArrayList mDataList)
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
		// The id is just the position, so an id does not follow an item if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.module_four_type_1_new_bound_detail_item, parent, false);
			viewHolder.col1 = (TextView) convertView.findViewById(R.id.module_four_type_1_col1);
			viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_four_type_1_col2);
			viewHolder.col3 = (TextView) convertView.findViewById(R.id.module_four_type_1_col3);
			viewHolder.col4 = (TextView) convertView.findViewById(R.id.module_four_type_1_col4);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The reset comes before the callback so that a recycled row never keeps the previous
		// item's text in a column the listener leaves alone.
		viewHolder.col1.setText("-");
		viewHolder.col2.setText("-");
		viewHolder.col3.setText("-");
		viewHolder.col4.setText("-");
		if(mListener != null)
		{
			mListener.onGetView(getItem(position), position, viewHolder);
		}

		// The background is set on every call, not only at inflation, so it is fetched from the
		// skin resources each time a row is bound.
		ViewCompat.setBackground(convertView,
				SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_selector_list_item_gray));

		return convertView;
	}
	public class ViewHolder
	{
		public TextView col1;
		public TextView col2;
		public TextView col3;
		public TextView col4;
	}

	public void setOnGetViewListener(OnGetViewListener mListener)
	{
		this.mListener = mListener;
	}
}
