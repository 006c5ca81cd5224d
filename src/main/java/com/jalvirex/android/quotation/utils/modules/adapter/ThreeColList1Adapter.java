/*
 * Adapts a possibly null list of items into three-column rows whose first column has two text
 * views. A null list yields zero rows, and getItem returns null. Otherwise rows are inflated once,
 * cached through a ViewHolder tag, reset to "-" in all four text views, and passed to an optional
 * OnGetViewListener that writes the item's values.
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

public class ThreeColList1Adapter extends BaseAdapter
{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ArrayList mDataList = null; //数据列表
	private OnGetViewListener mListener = null;

	public ThreeColList1Adapter(Context mContext, ArrayList mDataList)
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
		// A null list counts as empty, so the list view draws no rows and does not call getView.
		if(mDataList == null)
		{
			return 0;
		}

		return mDataList.size();
	}

	public Object getItem(int position)
	{
		// This also guards against null, but with a non-null list an out-of-range position still
		// throws from ArrayList.get.
		return mDataList == null ? null : mDataList.get(position);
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
			// Inflated without a parent, so no parent LayoutParams are generated from the row
			// root's attributes here.
			convertView = mInflater.inflate(R.layout.module_three_col_list_1_item,null);
			viewHolder.col1_1 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col1_1);
			viewHolder.col1_2 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col1_2);
			viewHolder.col2 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col2);
			viewHolder.col3 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col3);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The dashes go in before the callback so that a recycled row does not show old values in
		// columns the listener skips.
		viewHolder.col1_1.setText("-");
		viewHolder.col1_2.setText("-");
		viewHolder.col2.setText("-");
		viewHolder.col3.setText("-");
		if(mListener != null)
		{
			mListener.onGetView(getItem(position), position, viewHolder);
		}
		return convertView;
	}
	public class ViewHolder
	{
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
	}

	public void setOnGetViewListener(OnGetViewListener mListener)
	{
		this.mListener = mListener;
	}
}
